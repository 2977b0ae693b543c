package unnamed;

import java.util.List;

import javax.swing.JComponent;

/** Builds the settings of an element: its sections, their panel and their text. */
public interface Handler {

	JComponent buildPanel(Element3 element);

	SettingEntry[] buildSections(Element3 element);

	String describe(Element3 element);

	SettingGroup buildMainGroup(Element3 element);

	List<SettingEntry> buildInfoSection(Element3 element);

	SettingEntry buildCreatorSection(Element3 element);
}
