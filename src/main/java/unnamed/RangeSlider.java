package unnamed;

import java.util.function.Function;

import javax.swing.JSlider;

/** A slider over decimal values from a minimum to a maximum in steps; its whole-number positions count the steps. */
public class RangeSlider extends JSlider {

	private static final long serialVersionUID = 1L;

	private final double minimum;
	private final double step;

	public RangeSlider(double minimum, double maximum, double step) {
		super(0, (int) Math.round((maximum - minimum) / step));
		this.minimum = minimum;
		this.step = step;
	}

	/** The decimal value of a position. */
	public Function<Integer, Double> getValueFunction() {
		return position -> minimum + position * step;
	}

	public double getDoubleValue() {
		return getValueFunction().apply(getValue());
	}

	/** Moves to the position nearest the value. */
	public void setDoubleValue(double value) {
		setValue((int) Math.round((value - minimum) / step));
	}
}
