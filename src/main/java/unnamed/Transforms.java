package unnamed;

/** The program's standard transforms. */
public final class Transforms {

    private Transforms() {
    }

    /** The transform that changes nothing. */
    public static c.r getDefault() {
        final c.r transform = new c.r();
        transform.setIdentity();
        return transform;
    }
}
