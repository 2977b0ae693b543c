package unnamed;

/** Features of the program that the licence or the command line switch on. */
public enum FeatureFlag {
    EVAL, MSCREATOR, MY4D_EXTENDED, POCFeatures, ProtectedProjectReading, SMART_ONLY, SafeMode, Sharing2All, TOUCH_SCREEN, ExportFormat_STEP, ImportAutoload, view3D, DEMOL_VIEW, DEMOL_EDIT, CloudSegmentation, ObjectConstruction, DebugMode, AutoDetection, COLLISION, RFTAG, VolumeObjectCreation;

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

    /** True when one of the flags is on. */
    public static boolean anyEnabled(FeatureFlag... flags) {
        for (FeatureFlag flag : flags) {
            if (flag.isEnabled()) {
                return true;
            }
        }
        return false;
    }
}
