/*
 * Feeds image-read progress into a PageTiler. Each progress event passes the tiler's current
 * progress as the base, plus share times the percentage done. On completion the option can be set
 * back to the tiler's progress. Only imageProgress and imageComplete act; the other callbacks do
 * nothing.
 */
package unnamed;

import javax.imageio.ImageReader;
import javax.imageio.event.IIOReadProgressListener;

/** Moves the tiling's progress over its share (fl_init) while the source image is read; with reset the value goes back after the read. */
public class ReadProgressListener implements IIOReadProgressListener {

    private final PageTiler tiler;
    private final float share;
    private final Option2 option;
    private final boolean reset;

    public ReadProgressListener(PageTiler tiler, float share, Option2 option, boolean reset, ImageReader reader) {
        this.tiler = tiler;
        this.share = share;
        this.option = option;
        this.reset = reset;
    }

    @Override
    public void imageProgress(ImageReader source, float percentageDone) {
        // Example: with share 0.25 and 40 percent read, the added amount is 10, on top of the
        // tiler's current progress.
        tiler.updateProgress(option, true, tiler.progress, share * percentageDone, null);
    }

    @Override
    public void imageComplete(ImageReader source) {
        // Without reset, or with no option, the option keeps the value the last progress event
        // gave it.
        if (reset && option != null) {
            option.setValue((int) tiler.progress);
        }
    }

    @Override
    public void sequenceStarted(ImageReader source, int minIndex) {
    }

    @Override
    public void sequenceComplete(ImageReader source) {
    }

    @Override
    public void imageStarted(ImageReader source, int imageIndex) {
    }

    @Override
    public void thumbnailStarted(ImageReader source, int imageIndex, int thumbnailIndex) {
    }

    @Override
    public void thumbnailProgress(ImageReader source, float percentageDone) {
    }

    @Override
    public void thumbnailComplete(ImageReader source) {
    }

    @Override
    public void readAborted(ImageReader source) {
    }
}
