package unnamed;

/** The default display settings of the viewers: no grid, fitted to the scene, as a viewer is made. */
public final class ViewDefaults {

    private static final ViewProfile PROFILE = new ViewProfile(false, true);

    private ViewDefaults() {
    }

    public static ViewProfile getProfile() {
        return PROFILE;
    }
}
