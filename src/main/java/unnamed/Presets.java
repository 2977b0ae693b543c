package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The reverse-scroll settings of the views (the bindings tab): the amount, and the options of its section. */
public class Presets {
	private static int amount;
	private static final List<model.Option> options = new ArrayList<>();

	public static void b(int value) {
		amount = value;
	}

	public static int s() {
		return amount;
	}

	public static int getSelected() {
		return s();
	}

	public static List<model.Option> n() {
		return options;
	}

	/** The title of the section (hidden text). */
	public static Messages o() {
		return Messages.EMPTY;
	}
}
