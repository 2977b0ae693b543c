package unnamed;

/** The licence system a licence belongs to. */
public enum LicenceKind {
	LICENSE4J, CRYPTLEX
}
