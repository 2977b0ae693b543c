package unnamed;

/** The display quality of the program, with the view mode each level shows. */
public enum QualityLevel {
    NONE(ViewMode3.ORIG),
    MEDIUM(ViewMode3.Z),
    HIGH(ViewMode3.Z);

    private final ViewMode3 viewMode;

    QualityLevel(ViewMode3 viewMode) {
        this.viewMode = viewMode;
    }

    public boolean matches(QualityLevel other) {
        return this == other;
    }

    public ViewMode3 getViewMode() {
        return viewMode;
    }

    public ViewMode3 getBaseViewMode() {
        return getViewMode();
    }
}
