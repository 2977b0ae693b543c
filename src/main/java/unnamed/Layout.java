package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The main window's calendar: the hours of the displayed day, with a line at the displayed time. */
public class Layout extends JPanel
{
	private static final long serialVersionUID = 1L;

	public static long viewFrom;
	public static long viewTo;
	public static int viewStep;
	public static int viewGroup;
	public static int viewOrder;
	public static String viewFilter;

	private final MainFrame frame;
	private final Calendar displayedTime = Calendar.getInstance();
	private JScrollPane scrollPane;

	public Layout(MainFrame frame) {
		this.frame = frame;
	}

	public Calendar getDisplayedTime() {
		return displayedTime;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/** The height of one hour: doubled when the document's view is expanded. */
	private int rowHeight() {
		return frame.getController() != null && frame.getController().isExpanded() ? 40 : 20;
	}

	/** The height of the 24 hours. */
	public int computeHeight() {
		return 24 * rowHeight();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		final int row = rowHeight();
		final int width = scrollPane != null ? scrollPane.getViewport().getWidth() : getWidth();
		g.setColor(Color.LIGHT_GRAY);
		for (int hour = 0; hour < 24; hour++) {
			g.drawLine(0, hour * row, width, hour * row);
			g.drawString(String.valueOf(hour), 2, hour * row + g.getFontMetrics().getAscent());
		}
		final int y = (int) ((displayedTime.get(Calendar.HOUR_OF_DAY) + displayedTime.get(Calendar.MINUTE) / 60.0) * row);
		g.setColor(Color.RED);
		g.drawLine(0, y, width, y);
	}
}
