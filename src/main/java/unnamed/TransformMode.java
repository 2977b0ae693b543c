package unnamed;

/** The ways a part can be transformed: none (default), moved or turned. */
public enum TransformMode {
	DEFAULT, TRANSLATE, ROTATE
}
