package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The scroll settings of the views (the bindings tab): smoothing, scroll amount and acceleration. */
public class Rates {
	private static SmoothingMode mode = SmoothingMode.SMOOTH;
	private static int amount;
	private static double acceleration;
	private static final List<model.Option> options = new ArrayList<>();

	public static void a(SmoothingMode value) {
		mode = value;
	}

	public static SmoothingMode q() {
		return mode;
	}

	public static void b(int value) {
		amount = value;
	}

	public static void b(double value) {
		acceleration = value;
	}

	public static double r() {
		return amount;
	}

	public static int getPrimaryRate() {
		return (int) r();
	}

	public static double getSecondaryRate() {
		return acceleration;
	}

	public static List<model.Option> o() {
		return options;
	}

	/** The title of the section (hidden text). */
	public static Messages p() {
		return Messages.EMPTY;
	}
}
