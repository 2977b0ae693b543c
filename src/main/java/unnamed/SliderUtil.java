package unnamed;

import java.awt.Dimension;

import javax.swing.JSlider;
import javax.swing.JTable;

/** Sizes of the settings panels and the fitting of their tables. */
final class SliderUtil {

	/** The size of a settings panel. */
	static final Dimension PANEL_SIZE = new Dimension(300, 200);

	static final int MARGIN_TOP = 5;

	static final int MARGIN_LEFT = 5;

	private SliderUtil() {
	}

	/** Fits the visible height of the table to its rows. */
	static void configure(Preferences preferences, JTable table) {
		table.setPreferredScrollableViewportSize(
				new Dimension(PANEL_SIZE.width, table.getRowHeight() * table.getRowCount()));
	}

	/** Shows the slider's value, as the function writes it, in its tool tip. */
	static void setValueTooltip(JSlider slider, java.util.function.Function<Integer, String> text) {
		slider.setToolTipText(text.apply(slider.getValue()));
		slider.addChangeListener(e -> slider.setToolTipText(text.apply(slider.getValue())));
	}
}
