package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/** A panel showing an image fitted into it, with a title and a caption; it listens to its own mouse. */
public class ImageView extends JPanel implements MouseListener, MouseMotionListener {
	private static final long serialVersionUID = 1L;

	private BufferedImage image;
	private final String title;
	private final String caption;

	public ImageView(BufferedImage image, String title, String caption) {
		this.image = image;
		this.title = title;
		this.caption = caption;
		setToolTipText(caption == null || caption.isEmpty() ? null : caption);
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public ImageView(BufferedImage image, String title, String caption, Color background) {
		this(image, title, caption);
		setBackground(background);
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		repaint();
	}

	/** The transform from image to panel coordinates: the image scaled to fit, centred. */
	public AffineTransform viewTransform() {
		if (image == null || image.getWidth() == 0 || image.getHeight() == 0) {
			return new AffineTransform();
		}
		double scale = Math.min((double) getWidth() / image.getWidth(), (double) getHeight() / image.getHeight());
		if (scale <= 0) {
			scale = 1;
		}
		AffineTransform t = new AffineTransform();
		t.translate((getWidth() - image.getWidth() * scale) / 2, (getHeight() - image.getHeight() * scale) / 2);
		t.scale(scale, scale);
		return t;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		update(g);
	}

	/** Draws the image through the view transform. */
	@Override
	public void update(Graphics g) {
		if (image != null) {
			((Graphics2D) g).drawImage(image, viewTransform(), null);
		}
		for (ImageLayer layer : layers) {
			layer.paint((Graphics2D) g, viewTransform());
		}
	}

	/** The layers drawn over the image, the first at the bottom. */
	private final java.util.List<ImageLayer> layers = new java.util.ArrayList<>();

	/** Puts the layer at {@code index}; with {@code repaint} the view is drawn anew. */
	public void addLayer(int index, ImageLayer layer, boolean repaint) {
		layers.add(Math.min(index, layers.size()), layer);
		if (repaint) {
			repaint();
		}
	}

	public void clearLayers() {
		layers.clear();
		repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	/** Redraws, so that what follows the mouse moves. */
	@Override
	public void mouseMoved(MouseEvent e) {
		repaint();
	}
}
