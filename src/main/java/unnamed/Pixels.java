package unnamed;

/** Packs colour components into an opaque RGB pixel. */
public final class Pixels {

    private Pixels() {
    }

    public static int pack(int red, int green, int blue) {
        return 0xff000000 | (red & 0xff) << 16 | (green & 0xff) << 8 | blue & 0xff;
    }
}
