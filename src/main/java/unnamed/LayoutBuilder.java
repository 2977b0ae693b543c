package unnamed;

import net.miginfocom.swing.MigLayout;

/** Makes a MigLayout of its layout, column and row constraints. */
public class LayoutBuilder {

	private final String layout;

	private final String columns;

	private final String rows;

	public LayoutBuilder(String layout, String columns, String rows) {
		this.layout = layout;
		this.columns = columns;
		this.rows = rows;
	}

	public MigLayout create() {
		return new MigLayout(layout, columns, rows);
	}
}
