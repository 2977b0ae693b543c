package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Calendar;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The main window's calendar: the view the controller holds, in 24 rows. Its range runs from the view's start to its
 * end; an empty range is the day of its start (the displayed day while no start is set). The pages whose date lies in
 * the range and whose label holds the view's filter are lines with their label; the displayed time is a red line.
 */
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

	/** The height of one row: doubled when the document's view is expanded. */
	private static int rowHeight(Document4 controller) {
		return controller != null && controller.isExpanded() ? 40 : 20;
	}

	/** The height of the 24 rows. */
	public int computeHeight() {
		return 24 * rowHeight(frame.getController());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		final Document4 controller = frame.getController();
		if (controller != null) {
			paintView(g, controller);
		}
	}

	/** Paints the controller's view. */
	void paintView(Graphics g, Document4 controller) {
		final int row = rowHeight(controller);
		final int width = scrollPane != null ? scrollPane.getViewport().getWidth() : getWidth();
		long from = controller.getViewFrom();
		long to = controller.getViewTo();
		if (to <= from) {
			final Calendar day = (Calendar) displayedTime.clone();
			if (from > 0) {
				day.setTimeInMillis(from);
			}
			day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			day.set(Calendar.MILLISECOND, 0);
			from = day.getTimeInMillis();
			day.add(Calendar.DAY_OF_MONTH, 1);
			to = day.getTimeInMillis();
		}
		final double scale = 24.0 * row / (to - from);
		g.setColor(Color.LIGHT_GRAY);
		for (int r = 0; r < 24; r++) {
			g.drawLine(0, r * row, width, r * row);
			g.drawString(String.format("%1$td.%1$tm %1$tR", from + (to - from) * r / 24), 2, r * row + g.getFontMetrics().getAscent());
		}
		g.setColor(Color.BLUE);
		for (Page page : controller.getPages()) {
			final java.util.Date date = controller.getPageDate(page);
			final String filter = controller.getViewFilter();
			if (date != null && date.getTime() >= from && date.getTime() <= to
					&& (filter == null || String.valueOf(page.getLabel()).contains(filter))) {
				final int y = (int) ((date.getTime() - from) * scale);
				g.drawLine(width / 2, y, width, y);
				g.drawString(String.valueOf(page.getLabel()), width / 2, Math.max(y - 2, g.getFontMetrics().getAscent()));
			}
		}
		final int y = (int) ((displayedTime.getTimeInMillis() - from) * scale);
		g.setColor(Color.RED);
		g.drawLine(0, y, width, y);
	}
}
