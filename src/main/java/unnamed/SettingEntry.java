package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** A row or a group of the settings of an element. */
public abstract class SettingEntry {

	/** Adds the lines that describe this entry, indented by {@code depth}. */
	public abstract void appendTo(List<String> lines, int depth);

	/** The component that shows this entry. */
	public abstract JComponent createComponent();

	static String indent(int depth) {
		return "\t".repeat(depth);
	}
}
