/*
 * Shows one BufferedImage stretched to the panel's current size, replacing it whenever setImage is
 * called. Every repaint logs a static tag, and while the static sharedState array is non-null each
 * repaint also increments Counter's count. All instances share that array, and setImage swaps in a
 * new array whenever Counter.getFlags() is non-zero.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Null until setImage is called; paintComponent then paints only the background.
	 */
	private BufferedImage image = null;
	/**
	 * Static, so all panels share it; paintComponent counts repaints only while it is non-null.
	 */
	private static int[] sharedState = null;
	private static final String tag;
	
	static {
		if (getSharedState() != null) setSharedState(new int[2]);
		// decodes the log tag, XOR-masked with a key and a 7-step pattern
		char[] chars = "".toCharArray();
		int pos = 0;
		// The length check keeps the do-while from indexing an empty array, because a do-while
		// body runs at least once.
		if (chars.length > 0) do {
			int mask;
			switch (pos % 7) {
			case 0:
				mask = 21;
				break;
			case 1:
				mask = 104;
				break;
			case 2:
				mask = 67;
				break;
			case 3:
				mask = 71;
				break;
			case 4:
				mask = 65;
				break;
			case 5:
				mask = 75;
				break;
			default:
				mask = 110;
				break;
			}
			// Each character is XORed with 36 XOR the mask, and the mask repeats every seven
			// positions.
			chars[pos] = (char) (chars[pos] ^ (36 ^ mask));
			pos++;
		} while (pos < chars.length);
		tag = new String(chars).intern();
	}

	/**
	 * Stores the image without calling repaint, so callers must trigger a repaint to see it.
	 */
	public void setImage(BufferedImage image) {
		int[] value = getSharedState();
		this.image = image;
		int i = 0;
		i++;
		i--;
		if(Counter.getFlags()!= 0) setSharedState(new int[4]);
	}
	
	@Override
	public void paintComponent(Graphics g) {
	    int[] value = getSharedState();
		// Clearing the background first keeps stale pixels from showing around or behind the
		// image.
		super.paintComponent(g);
		AppLog.LOG.debug(tag);
		if (image != null) {
			// The source rectangle covers the whole image and the destination covers the whole
			// panel, so the image is scaled to fit with no regard to aspect ratio.
			g.drawImage(image, 0, 0, getWidth(), getHeight(), 0, 0, image.getWidth(),
					image.getHeight(), null);
		}
		if(value!= null) {
			int count = Counter.getCount();
			count++;
			Counter.setCount(count);
		}
	}

	public static void setSharedState(int[] state) {
		sharedState = state;
	}

	public static int[] getSharedState() {
		return sharedState;
	}

}
