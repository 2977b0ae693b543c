package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/** The settings panel of an element: the panel that the {@link Handler} registered for the element's type builds. */
public class ElementSettingsPanel extends BasePanel {

	private static final long serialVersionUID = 1L;

	public ElementSettingsPanel(AppContext2 owner) {
		super(owner);
		setLayout(new BorderLayout());
		registerHandler(Preferences.class, new PreferenceSettings());
	}

	/** Builds the model's settings anew; a type without a handler shows the placeholder. */
	@Override
	public void refresh() {
		final Handler handler = model == null ? null : registry.get(model.getClass());
		removeAll();
		add(handler == null ? createPlaceholder() : new JScrollPane(handler.buildPanel(model)));
		changed = false;
		revalidate();
		repaint();
	}

	/** Opens the settings panel of the element in a window over the component. */
	public static void open(AppContext2 owner, Element3 element, Component parent) {
		final ElementSettingsPanel panel = new ElementSettingsPanel(owner);
		panel.setModel(element);
		panel.refresh();
		final JDialog dialog = new JDialog(SwingUtilities.getWindowAncestor(parent));
		dialog.add(panel);
		dialog.pack();
		dialog.setVisible(true);
	}

	/** The settings of the program's preferences: the builder's rows, led by a direction, the binding's table and the run settings' table. */
	static class PreferenceSettings extends AbstractSettingsBuilder {

		@Override
		public List<SettingEntry> buildLeadingRows(Element3 element) {
			final List<SettingEntry> rows = super.buildLeadingRows(element);
			rows.add(new SettingItem(new Messages(null, "Direction"), DrawMode.EULER_ANGLES_PIVOT, element, null) {
				@Override
				public CoordinateType getCoordinateType() {
					return CoordinateType.DIRECTION3;
				}

				@Override
				public JComponent createComponent() {
					return new FormPanel(this, null, new JPanel()).createComponent();
				}
			});
			rows.add(new SettingItem(new Messages(null, "Table"), ComponentKey.LIST_ASSEMBLY, element, null) {
				@Override
				public JComponent createComponent() {
					return new TableBinding(this).getComponent();
				}
			});
			rows.add(new SettingItem(new Messages(null, "Run settings"), PropertyKey.NONE, element, null) {
				@Override
				public JComponent createComponent() {
					final AppConfig config = new AppConfig();
					config.debug = AppContext2.debugMode;
					final JTable table = new JTable(new ValueTableModel(config));
					table.setDefaultRenderer(String.class, new ContextCellRenderer(new PropertyMap()));
					return new JScrollPane(table);
				}
			});
			return rows;
		}
	}
}
