package unnamed;

/** A part of the scene that the commands of the program run. */
public interface Component2
{
	String getDisplayName();

	/** The revision of the part: how often it has been changed. */
	int getRevision();

	java.util.Date getCreationDate();

	/** When the part was last changed, or null when it never was. */
	java.util.Date getModificationDate();

	/** Sets how the part is drawn (the mode on or off), telling the program's window when {@code notify}. */
	void setFlag(DrawMode mode, boolean value, boolean notify);

	/** The name the nudge panel logs the part by. */
	default String H() {
		return getDisplayName();
	}

	default String X() {
		return getDisplayName();
	}

	/** Whether the part can be transformed in the mode in the view; none can unless a kind of part says so. */
	default boolean a(TransformMode mode, Viewport viewport) {
		return false;
	}

	/** The pivot of the part: the point it turns round. */
	default Geometry2.Point3 cm() {
		return new Geometry2.Point3();
	}

	/** Applies the nudge's transform to the part when {@code made}; kinds of parts that can move do so. */
	default void a(org.jogamp.java3d.Transform3D transform, boolean made) {
	}

	/** Tells the program the part changed. */
	default void c0() {
	}
}
