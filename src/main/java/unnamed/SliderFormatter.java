package unnamed;

import java.util.Hashtable;
import java.util.function.Function;

import javax.swing.JLabel;
import javax.swing.JSlider;

/** Puts labels under a slider: its lowest, middle and highest value, as the given formatter writes them. */
public final class SliderFormatter {

	private SliderFormatter() {
	}

	/** Labels the slider's lowest, middle and highest value with the formatter's text. */
	public static void setLabelFormatter(JSlider slider, Function<Integer, String> formatter) {
		Hashtable<Integer, JLabel> labels = new Hashtable<>();
		int min = slider.getMinimum();
		int max = slider.getMaximum();
		labels.put(min, new JLabel(formatter.apply(min)));
		labels.put((min + max) / 2, new JLabel(formatter.apply((min + max) / 2)));
		labels.put(max, new JLabel(formatter.apply(max)));
		slider.setLabelTable(labels);
		slider.setPaintLabels(true);
	}

	/** Labels the slider with its plain numbers. */
	public static void setDefaultLabels(JSlider slider) {
		setLabelFormatter(slider, String::valueOf);
	}
}
