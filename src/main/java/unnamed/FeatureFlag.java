package unnamed;

/** Features of the program that the licence or the command line switch on. */
public enum FeatureFlag {
    EVAL, MSCREATOR, MY4D_EXTENDED, POCFeatures, ProtectedProjectReading, SMART_ONLY, SafeMode, TOUCH_SCREEN;

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return isEnabled();
    }

    public String getLabel() {
        return name();
    }
}
