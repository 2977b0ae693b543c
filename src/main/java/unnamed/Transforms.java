package unnamed;

/** The program's standard transforms. */
public final class Transforms {

    private Transforms() {
    }

    /** The transform that changes nothing. */
    public static c.MatrixTransform getDefault() {
        final c.MatrixTransform transform = new c.MatrixTransform();
        transform.setIdentity();
        return transform;
    }
}
