package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A group of settings rows, with an optional label and header, laid out as its kind says. */
public class SettingGroup extends SettingEntry {

	private final Messages label;

	/** 0, or one of {@link AbstractSettingsBuilder#KIND_ROWS}, {@code KIND_COLUMNS}, {@code KIND_GRID}. */
	private final int kind;

	private final Environment header;

	private final SettingEntry[] children;

	/** Whether the group's rows can be used, or null when they always can. */
	private AtomicBoolean toggle;

	public SettingGroup(Messages label, int kind, Environment header, SettingEntry... children) {
		this.label = label;
		this.kind = kind;
		this.header = header;
		this.children = children;
	}

	public SettingGroup(Messages label, int kind, SettingEntry... children) {
		this(label, kind, null, children);
	}

	public SettingGroup(Messages label, SettingEntry[] children) {
		this(label, 0, null, children);
	}

	public SettingGroup(Messages label, List<SettingEntry> children) {
		this(label, 0, null, children.toArray(new SettingEntry[0]));
	}

	public SettingGroup withToggle(AtomicBoolean toggle) {
		this.toggle = toggle;
		return this;
	}

	@Override
	public void appendTo(List<String> lines, int depth) {
		if (label != null) {
			lines.add(indent(depth) + label);
		}
		for (SettingEntry child : children) {
			child.appendTo(lines, depth + 1);
		}
	}

	@Override
	public JComponent createComponent() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, kind == AbstractSettingsBuilder.KIND_COLUMNS ? BoxLayout.LINE_AXIS : BoxLayout.PAGE_AXIS));
		if (label != null) {
			panel.setBorder(BorderFactory.createTitledBorder(label.toString()));
		}
		for (SettingEntry child : children) {
			panel.add(child.createComponent());
		}
		Bindings.setEnabledRecursively(panel, toggle == null || toggle.get());
		return panel;
	}
}
