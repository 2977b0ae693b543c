package unnamed;

import net.miginfocom.swing.MigLayout;

/** The texts of a setting or a layout: its text, description, hint and note. */
public class TextBuilder extends Environment {

	private String text;

	private String description;

	private String hint;

	private String note;

	public TextBuilder() {
	}

	public TextBuilder(String text, String description, String hint) {
		this.text = text;
		this.description = description;
		this.hint = hint;
	}

	public TextBuilder text(String text) {
		this.text = text;
		return this;
	}

	public TextBuilder description(String description) {
		this.description = description;
		return this;
	}

	public TextBuilder hint(String hint) {
		this.hint = hint;
		return this;
	}

	public TextBuilder note(String note) {
		this.note = note;
		return this;
	}

	public TextBuilder layoutConstraints(String constraints) {
		return text(constraints);
	}

	public TextBuilder columnConstraints(String constraints) {
		return description(constraints);
	}

	public TextBuilder rowConstraints(String constraints) {
		return hint(constraints);
	}

	/** The layout of the texts taken as the layout, column and row constraints. */
	public MigLayout build() {
		return new MigLayout(text, description, hint);
	}

	@Override
	public String toString() {
		return text;
	}

	public TextBuilder columns(String constraints) {
		return columnConstraints(constraints);
	}

	public TextBuilder rows(String constraints) {
		return rowConstraints(constraints);
	}
}
