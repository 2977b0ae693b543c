package unnamed;

import javax.swing.AbstractButton;

/** The owner of a table whose cells may show a button per column. */
public class RowContext {

	/** Gives the button of a column, or null; none when this is null. */
	public ButtonProvider buttonProvider;

	/** Gives the button shown in the cells of a column. */
	public interface ButtonProvider {

		/** The button of the column, or null when the column has none. */
		AbstractButton getButton(Integer column);
	}
}
