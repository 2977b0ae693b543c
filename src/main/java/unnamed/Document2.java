package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;

/** The window of a view's picture: the picture on an editor canvas where the user places the points of its elements. */
public class Document2 extends JDialog {

    private static Counter[] counters = new Counter[1];

    /** The transform of the canvas's picture to the screen, as last drawn. */
    AffineTransform transform = new AffineTransform();
    /** The elements drawn over the picture. */
    final List<CanvasElement> elements = new ArrayList<>();
    /** The element the user is placing, or null. */
    CanvasElement selected;
    /** True during the click that selected the element, so that this click does not place it yet. */
    boolean selecting;
    /** The canvas that shows the picture. */
    final EditorCanvas view;

    private final AppContext3 host;
    private Object value;
    private Path savedImage;

    /** The window of the viewer's picture, for the project. */
    public Document2(ProjectInstance project, BaseTool2 viewer, AppContext3 host) {
        this(host.getFrame(), viewer, host);
    }

    /** The window of the POV content's picture, over the frame. */
    public Document2(Frame owner, AppContext content, AppContext3 host) {
        this(owner, (Component) content, host);
    }

    private Document2(Frame owner, Component subject, AppContext3 host) {
        super(owner);
        this.host = host;
        final BufferedImage picture = pictureOf(subject);
        this.view = new EditorCanvas(this, picture, subject == null ? null : subject.getName(), null);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(view, BorderLayout.CENTER);
        final javax.swing.JButton save = new javax.swing.JButton();
        save.addActionListener(e -> saveImage(picture));
        getContentPane().add(save, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    /** Opens the dialog that saves the picture to a file. */
    private void saveImage(BufferedImage picture) {
        try {
            new ImageSaveDialog(this, picture, host).setVisible(true);
        } catch (RuntimeException e) {
            AppLog.logger.error(e.getMessage());
        }
    }

    /** A picture of the component as it is shown (1x1 when it has no size). */
    private static BufferedImage pictureOf(Component subject) {
        int width = subject == null ? 1 : Math.max(1, subject.getWidth());
        int height = subject == null ? 1 : Math.max(1, subject.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        if (subject != null && subject.getWidth() > 0 && subject.getHeight() > 0) {
            Graphics2D g = image.createGraphics();
            subject.paint(g);
            g.dispose();
        }
        return image;
    }

    public static Counter[] counters() {
        return counters;
    }

    public static Counter[] getCounters() {
        return counters();
    }

    /** Takes the value the user gave the selected element. */
    void apply(Object value) {
        this.value = value;
    }

    /** Ends the placing of the elements. */
    void finishSelection() {
        selecting = false;
        selected = null;
    }

    /** Shows the picture and its elements anew. */
    public void refresh() {
        selecting = false;
        view.repaint();
    }

    /** Remembers the file the picture was saved to. */
    public void onImageSaved(Path file) {
        savedImage = file;
    }
}
