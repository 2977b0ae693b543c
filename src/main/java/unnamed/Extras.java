package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The further options of the bindings tab: the options of its section. */
public class Extras {
	private static final List<model.Option> options = new ArrayList<>();

	public static List<model.Option> n() {
		return options;
	}

	/** The title of the section (hidden text). */
	public static Messages o() {
		return Messages.EMPTY;
	}
}
