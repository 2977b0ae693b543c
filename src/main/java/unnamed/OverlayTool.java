package unnamed;

import org.jogamp.java3d.BranchGroup;

/**
 * Non-interactive overlay tool that accepts no canvas and builds no overlay.
 */
class OverlayTool extends BaseTool2 {

    final OverlayRenderer overlay;

    /**
     * Constructs overlay tool.
     * @param ui shared overlay renderer instance
     * @param ctx application context
     * @param md tool mode
     * @param shareGroup whether participates in view group sync
     * @param n tool name
     */
    OverlayTool(final OverlayRenderer ui, AppContext2 ctx, ToolMode md, boolean shareGroup, String n) {
        super(ctx, md, shareGroup, n);
        overlay = ui;
    }

    /**
     * Overlay panels never accept active tool.
     * @param ctx canvas context (ignored)
     * @return false always
     */
    @Override
    public boolean accepts(SceneCanvas ctx) {
        return false;
    }

    /**
     * Builds no overlay.
     * @param ctx active canvas (ignored)
     * @param branch provided scene branch (ignored)
     * @return null always
     */
    @Override
    public BranchGroup buildOverlay(SceneCanvas ctx, BranchGroup branch) {

        return null;
    }
}
