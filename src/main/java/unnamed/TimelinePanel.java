/*
 * Paints the pages of the current document as marks along a time axis, one row per page. Each
 * mark's x position scales the page date between the document's first and last dates across the
 * visible width.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The main window's summary: the pages of the document on one line from the first to the last date. */
public class TimelinePanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Height of one page row in pixels; each mark is inset 2 px top and bottom.
	 */
	private static final int ROW_HEIGHT = 20;

	private final MainFrame frame;
	private JScrollPane scrollPane;

	public TimelinePanel(MainFrame frame, Folder folder) {
		this.frame = frame;
	}

	public void setScrollPane(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}

	/** One row for each page, at least one. */
	public int computeHeight() {
		final Document4 controller = frame.getController();
		// With three pages this gives 60; with no controller or no pages it gives 20.
		return ROW_HEIGHT * Math.max(1, controller == null ? 0 : controller.getPages().size());
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		final Document4 controller = frame.getController();
		if (controller == null) {
			return;
		}
		final ArrayList<Page> pages = controller.getPages();
		// Uses the viewport width when scrolled, so the axis fits the visible area.
		final int width = scrollPane != null ? scrollPane.getViewport().getWidth() : getWidth();
		final long first = controller.getFirstDate().getTime();
		// At least 1 ms, so equal first and last dates cannot divide by zero.
		final long span = Math.max(1L, controller.getLastDate().getTime() - first);
		g.setColor(Color.BLUE);
		for (int i = 0; i < pages.size(); i++) {
			final Date date = controller.getPageDate(pages.get(i));
			// Pages without a date get no mark but still keep their row.
			if (date != null) {
				// With first 0, last 1000, a date of 500 and width 201: x = 500 × 200 / 1000 =
				// 100.
				final int x = (int) ((date.getTime() - first) * (width - 1) / span);
				g.fillRect(x, i * ROW_HEIGHT + 2, 3, ROW_HEIGHT - 4);
			}
		}
	}
}
