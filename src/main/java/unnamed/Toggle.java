package unnamed;

/** The lock and colour switches of a view's content; a value: each change gives a new toggle. */
public final class Toggle {

    public static final Toggle DEFAULT = new Toggle(false, ColorMode.GRAY);

    private final boolean locked;
    private final ColorMode colorMode;

    private Toggle(boolean locked, ColorMode colorMode) {
        this.locked = locked;
        this.colorMode = colorMode;
    }

    public boolean isLocked() {
        return locked;
    }

    /** The colour mode: in colour or in grey. */
    public ColorMode getColorMode() {
        return colorMode;
    }

    public Toggle toggledLock() {
        return new Toggle(!locked, colorMode);
    }

    public Toggle toggledColor() {
        return new Toggle(locked, colorMode == ColorMode.COLOR ? ColorMode.GRAY : ColorMode.COLOR);
    }
}
