package unnamed;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Records the frames of a SceneCanvas to a file (a GIF sequence, one frame per tick); reports 100 once the file is finished. */
public class Recorder {

    private SceneCanvas canvas;
    private final Consumer<Float> progress;
    private final Timer timer = new Timer(100, e -> capture());
    private ImageWriter writer;
    private ImageOutputStream out;

    public Recorder(SceneCanvas canvas, Consumer<Float> progress) {
        this.canvas = canvas;
        this.progress = progress;
    }

    public SceneCanvas getCanvas() {
        return canvas;
    }

    /** Records from that canvas from now on. */
    public void setCanvas(SceneCanvas canvas) {
        this.canvas = canvas;
    }

    /** Opens the file and records the first frame; false when it cannot be written. */
    public boolean start(Path path) {
        try {
            writer = ImageIO.getImageWritersByFormatName("gif").next();
            out = ImageIO.createImageOutputStream(path.toFile());
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            capture();
            timer.start();
            return true;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            release();
            return false;
        }
    }

    private void capture() {
        int width = Math.max(1, canvas.getWidth()), height = Math.max(1, canvas.getHeight());
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        canvas.paint(frame.getGraphics());
        try {
            writer.writeToSequence(new javax.imageio.IIOImage(frame, null, null), null);
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /** Ends the recording and finishes the file, then reports 100 on the event thread; false when nothing is recording or it cannot be closed. */
    public boolean stop() {
        if (writer == null) {
            return false;
        }
        timer.stop();
        try {
            writer.endWriteSequence();
            out.close();
            writer.dispose();
            writer = null;
            SwingUtilities.invokeLater(() -> progress.accept(100f));
            return true;
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            release();
            return false;
        }
    }

    private void release() {
        try {
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        if (writer != null) {
            writer.dispose();
        }
        writer = null;
        out = null;
    }
}
