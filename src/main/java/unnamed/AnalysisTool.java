/*
 * In manual mode, clears the model's node in the canvas tree, applies the picks to the canvas, and
 * then highlights part of the detector's selected item. The highlight is built only when the item
 * exists, its bounds pass BoundingBox.isValid, and Intersection.compute returns non-null for the
 * bounds scaled by 0.5 and the item's transform matrix. The highlight is attached to the same
 * model node that was cleared. The busy flag is then cleared.
 */
package unnamed;

import java.util.Set;

/**
 * Tool that applies a manual selection to the model, then highlights the bounds of the
 * detector's selected item, scaled by 0.5, within the model's group.
 */
class AnalysisTool extends BaseTool2 {

    /**
     * Holds the most recently built highlight; a call that builds none leaves it unchanged.
     */
    Highlight highlight;
    final Detector detector;

    private static final String highlightLabel;

    AnalysisTool(final Detector detector, AppContext2 ctx, ToolMode md, boolean participatesInViewGroup, String n) {
        super(ctx, md, participatesInViewGroup, n);
        this.detector = detector;
    }

    @Override
    public void applySelection(Set<ExportItem> picks, ItemModel model, boolean additiveMerge) {
        // Abort if not in manual mode
        if (mode != ToolMode.MANUAL) {
            // Returning here also skips the setBusy(false) call at the end.
            return;
        }

        // Clearing first removes anything the node held, including a highlight from an earlier
        // call, before the new selection is applied.
        canvas.getTree().getNode(model).clear();

        // Apply selection state
        canvas.applySelection(picks, model, additiveMerge);

        ExportItem item = detector.getSelectedItem();
        if (item != null) {
            BoundingBox bb = item.getBounds();
            if (BoundingBox.isValid(bb)) {
                // The scale is applied to the box object returned by getBounds, before the
                // intersection is computed.
                bb.scale(0.5);
                Intersection intersection = Intersection.compute(bb, item.getTransformMatrix());
                if (intersection != null) {
                    highlight = new Highlight(model.getName(), null, true, AnalysisTool.highlightLabel);
                    highlight.apply(intersection, HighlightMode.ISOLATE);

                    // The highlight goes under the model's node, so the next call's clear removes
                    // it.
                    canvas.getTree().getNode(model).add(highlight, true);
                }
            }
        }

        canvas.setBusy(false);
    }

    static {

        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 115;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 85;
                    break;
                case 4:
                    mask = 75;
                    break;
                case 5:
                    mask = 84;
                    break;
                default:
                    mask = 125;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (27 ^ mask));
            index++;
        } while (index < chars.length);
        highlightLabel = new String(chars).intern();
    }
}
