package unnamed;

/** Features of the program that the licence or the command line switch on. */
public enum FeatureFlag {
    EVAL, MSCREATOR, MY4D_EXTENDED, POCFeatures, ProtectedProjectReading, SMART_ONLY, SafeMode, Sharing2All, TOUCH_SCREEN, ExportFormat_STEP;

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getValue() {
        return isEnabled();
    }

    public boolean isActive() {
        return isEnabled();
    }

    public String getLabel() {
        return name();
    }

    public String getTitle() {
        return getLabel();
    }

    /** What the feature does; the descriptions are hidden text. */
    public String getDescription() {
        return "";
    }

    /** Whether the feature is on; the code shows no table of features by edition. */
    public boolean isAvailable() {
        return isEnabled();
    }

    public boolean d() {
        return isEnabled();
    }
}
