/*
 * Holds two fixed display flags for a viewer: whether its grid shows and whether it auto-fits.
 */
package unnamed;

/** The display settings a viewer is shown with. */
public class ViewProfile {

    /**
     * Both fields are final, so a profile never changes once made.
     */
    private final boolean gridVisible;
    private final boolean autoFit;

    public ViewProfile(boolean gridVisible, boolean autoFit) {
        this.gridVisible = gridVisible;
        this.autoFit = autoFit;
    }

    public boolean isGridVisible() {
        return gridVisible;
    }

    public boolean isAutoFit() {
        return autoFit;
    }
}
