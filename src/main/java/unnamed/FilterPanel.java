/*
 * Search bar that turns the text typed into its field into a filter condition and hands it to
 * registered FilterListeners. The constructor parses each filter spec into a PropertyMap, then
 * builds a text field, a clear button and one checkbox per parsed filter inside a hidden panel
 * that a toggle button shows or hides. onTextChanged, run by each checkbox, calls applyFilters to
 * chain a Condition for every checked filter with OR and send it in a FilterEvent; reset, run by
 * the clear button and by Escape, sends onFilterCleared and restores the placeholder look. Keys
 * and the field font come from a static table filled in the class initializer.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import net.miginfocom.swing.MigLayout;

public class FilterPanel extends JPanel {
	private final static Font fieldFont;

	private final static String labelKey;

	private final static String valueKey;

	private final static String operatorKey;

	private final static String typeKey;

	private final static String listKey;

	private final static String iconKey;

	AppContext2 owner;

	JTextField searchField;

	/**
	 * Placeholder shown in the search field; onTextChanged does nothing while the field holds
	 * exactly this text, and reset and Escape put it back.
	 */
	String emptyText = Messages.get(FilterPanel.strings[3]);

	Color errorColor = null;

	/**
	 * Idle colour; activeColor replaces it once onTextChanged sees real text.
	 */
	private Color defaultColor = Color.GRAY;

	private Color activeColor = Color.BLUE;

	/**
	 * True from the first real text until reset; it makes the switch to the active look, the
	 * Escape binding and the enabling of the clear button happen once per filtering session.
	 */
	private boolean modified = false;

	/**
	 * One map per filter spec; addFilterCheckboxes later stores each filter's checkbox into its
	 * map, which applyFilters reads to decide whether that filter takes part.
	 */
	private ArrayList<PropertyMap> filters = null;

	private JButton clearButton;

	private final EventListenerList listeners = new EventListenerList();

	/**
	 * When Checks.isEmpty reports it empty, every checkbox starts selected.
	 */
	private String[] selectedValues = null;

	/**
	 * Registers the listener at most once: each already registered listener is compared with ==
	 * and a match returns early, so the add happens only after the whole array has been checked.
	 */
	public void addFilterListener(FilterListener filterListener) {
		FilterListener[] existing = listeners.getListeners(FilterListener.class);
		int[] guardValue = getGuard();
		int index = 0;
		int[] guardCopy = guardValue;
		boolean shouldAdd;
		if (guardCopy != null)
			shouldAdd = false;
		else
			shouldAdd = true;
		while (true) {
			if (shouldAdd) {
				if (index >= existing.length) {
					listeners.add(FilterListener.class, filterListener);
					return;
				}
				shouldAdd = false;
				continue;
			}
			if (existing[index] == filterListener)
				return;
			index++;
			shouldAdd = true;
		}
	}

	public void removeFilterListener(FilterListener filterListener) {
		listeners.remove(FilterListener.class, filterListener);
	}

	public FilterListener[] getFilterListeners() {
		return listeners.getListeners(FilterListener.class);
	}

	/** Lets {@code listener} (a table of the main window) follow this panel's filter. */
	public void bind(FilterListener listener) {
		addFilterListener(listener);
	}

	/**
	 * Bound only while modified is true; clears the filter unless the field already shows the
	 * placeholder, and asks the owner to refresh either way.
	 */
	ActionListener escapeAction = event -> {
			if (!searchField.getText().equals(emptyText)) {
				reset();
				searchField.setText(emptyText);
			}
			if (owner != null)
				owner.refresh();
		};

	private void registerEscape() {
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// Condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Escape works while focus is
		// anywhere in the window, not just in the field.
		registerKeyboardAction(escapeAction, keyStroke, 2);
	}

	private void unregisterEscape() {
		unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
	}

	/** Lets the table follow this panel's filter. */
	public void setTable(FilterListener table) {
		bind(table);
	}

	public FilterPanel(AppContext2 appContext, String[] filterSpecs) {
		this(appContext, filterSpecs, null);
	}

	/**
	 * filters and selectedValues must be set before buildLayout, because the checkboxes are built
	 * from the parsed filters and preselected from selectedValues.
	 */
	public FilterPanel(AppContext2 owner, String[] filterSpecs, String[] selectedValues) {
		int[] guardValue = getGuard();
		int[] guardCopy = guardValue;
		this.owner = owner;
		filters = parseFilters(filterSpecs);
		this.selectedValues = selectedValues;
		buildLayout();
		if (guardCopy != null) {
			int count = Counter.getCount();
			count += 1;
			Counter.setCount(count);
		}
	}

	/**
	 * Each spec is split into parts and each part into a key/value pair; keys are matched by
	 * hashCode then equals. One key stores a caption looked up via Messages under strings[29], one
	 * stores Condition.parseType(value) under typeKey, one stores Condition.parseOperator(value)
	 * under listKey, one stores the raw value under valueKey, and any other key is logged as a
	 * warning.
	 */
	private static ArrayList<PropertyMap> parseFilters(String[] filterSpecs) {
		ArrayList<PropertyMap> list = new ArrayList<>();
		int[] guardValue = getGuard();
		int index = 0;
		int[] guardCopy = guardValue;
		boolean shouldAdd;
		if (guardCopy != null)
			shouldAdd = false;
		else
			shouldAdd = true;
		while (true) {
			if (shouldAdd) {
				if (index >= filterSpecs.length)
					return list;
				shouldAdd = false;
				continue;
			}
			String[] parts = filterSpecs[index].trim().split("");
			PropertyMap map = new PropertyMap();
			int partIndex = 0;
			int innerIndex;
			if (guardCopy != null)
				innerIndex = 0;
			else
				innerIndex = 1;
			while (true) {
				if (innerIndex != 0) {
					if (partIndex >= parts.length) {
						list.add(map);
						index++;
						shouldAdd = true;
						break;
					}
					innerIndex = 0;
					continue;
				}
				String[] pair = parts[partIndex].trim().split("");
				entryDone:
				{
					// Parts that do not split into exactly two pieces are skipped silently,
					// without the warning.
					if (pair.length == 2) {
						String key = pair[0].trim();
						String value = pair[1].trim();
						String keyName = key;
						unknownEntry:
						{
							typeEntry:
							{
								listEntry:
								{
									// The equals check after each hash match keeps a colliding but
									// different key from being taken for a known one.
									switch (key.hashCode()) {
										case -1221270899: {
											if (!keyName.equals(strings[28])) {
												break unknownEntry;
											}
											String caption = Messages.get(new StringBuilder(strings[40]).append(value).toString());
											if (caption.startsWith("")) {
												caption = value;
											}
											map.put((Object) strings[29], (Object) caption);
											if (guardCopy != null) {
												break;
											}
											break entryDone;
										}
										case -765692853:
											if (!keyName.equals(strings[26])) {
												break unknownEntry;
											}
											// Leaving typeEntry lands on the typeKey put below;
											// leaving listEntry lands on the listKey put; a plain
											// break out of the switch reaches the valueKey put.
											break typeEntry;
										case -500553564:
											if (!keyName.equals(strings[31])) {
												break unknownEntry;
											}
											break listEntry;
										case 97427706:
											if (!keyName.equals(strings[1])) {
												break unknownEntry;
											}
											break;
										default:
											break unknownEntry;
									}
									map.put((Object) valueKey, (Object) value);
									if (guardCopy == null) {
										break entryDone;
									}
								}
								map.put(listKey, Condition.parseOperator(value));
								if (guardCopy == null) {
									break entryDone;
								}
							}
							map.put(typeKey, Condition.parseType(value));
							if (guardCopy == null) {
								break entryDone;
							}
						}
						// Reached only through break unknownEntry, i.e. for a key none of the four
						// cases accept.
						AppLog.logger.warn(strings[20], key);
					}
				}
				partIndex++;
				innerIndex = 1;
			}
		}
	}

	/**
	 * searchField and clearButton exist before any event can fire, which matters because checkbox
	 * actions reach onTextChanged, and it reads both.
	 */
	private void buildLayout() {
		String[] texts = FilterPanel.strings;
		setLayout(new MigLayout(texts[17], texts[8], texts[11]));
		JPanel panel = new JPanel();
		add(panel, texts[30]);
		JPanel searchPanel = panel;
		panel.setLayout(new MigLayout(texts[5], texts[25], texts[14]));
		addSearchField(searchPanel);
		addFilterCheckboxes(searchPanel);
		addClearButton(searchPanel);
	}

	private void addSearchField(JPanel panel) {
		searchField = new JTextField();
		searchField.setFont(fieldFont);
		searchField.setText(emptyText);
		searchField.setForeground(defaultColor);
		panel.add(searchField, FilterPanel.strings[35]);
		searchField.setColumns(10);
		searchField.addFocusListener(createFocusListener());
		searchField.addKeyListener(new KeyHandler2(this));
	}

	private FocusAdapter createFocusListener() {
		return new FocusHandler(this);
	}

	/**
	 * Starts disabled; onTextChanged enables it on the first real text and reset disables it
	 * again.
	 */
	private void addClearButton(JPanel panel) {
		clearButton = new JButton();
		clearButton.setFocusPainted(false);
		JButton button = clearButton;
		String[] texts = FilterPanel.strings;
		button.setIcon(IconLoader.load(texts[38], texts[9], 12));
		clearButton.setEnabled(false);
		clearButton.addActionListener(event -> {
							reset();
							searchField.setText(emptyText);
							searchField.setForeground(defaultColor);
						});
		panel.add(clearButton, texts[10]);
	}

	/**
	 * The checkbox panel is added to this panel, hidden, while the toggle button that reveals it
	 * goes into the search panel after the loop. Each checkbox is labelled from its filter map,
	 * stored back into that map, starts selected when matchesSelection accepts the filter's value,
	 * and reruns onTextChanged when clicked.
	 */
	private void addFilterCheckboxes(JPanel panel) {
		JPanel panel1 = new JPanel();
		panel1.setBorder(null);
		int[] guardValue = getGuard();
		panel1.setVisible(false);
		int[] guardCopy = guardValue;
		String[] texts = FilterPanel.strings;
		JPanel filterPanel = panel1;
		panel1.setLayout(new MigLayout("", texts[33], texts[21]));
		add(panel1, texts[6]);
		JCheckBox[] checkBoxes = new JCheckBox[filters.size()];
		int index = 0;
		Iterator<PropertyMap> it = filters.iterator();
		boolean hasNext;
		if (guardCopy != null)
			hasNext = false;
		else
			hasNext = true;
		while (true) {
			if (hasNext) {
				if (!it.hasNext()) {
					JToggleButton button = new JToggleButton();
					button.setFocusPainted(false);
					String[] texts2 = FilterPanel.strings;
					button.setIcon(IconLoader.load(texts2[4], texts2[18], 12));
					button.setRolloverIcon(IconLoader.load(texts2[4], texts2[7], 12));
					button.setSelectedIcon(IconLoader.load(texts2[4], texts2[39], 12));
					// The button's selected state drives visibility directly, so pressing it again
					// hides the panel.
					button.addActionListener(event -> filterPanel.setVisible(button.isSelected()));
					panel.add(button, texts2[24]);
					return;
				}
				hasNext = false;
				continue;
			}
			PropertyMap map = it.next();
			String[] texts3 = FilterPanel.strings;
			String label = (String) map.get(texts3[34]);
			String value = (String) map.get(texts3[15]);
			checkBoxes[index] = new JCheckBox(label);
			map.put(texts3[36], checkBoxes[index]);
			checkBoxes[index].addActionListener(event -> onTextChanged());
			checkBoxes[index].setSelected(matchesSelection(value));
			// Layout constraint is strings[2], the checkbox index, then strings[22], so each
			// checkbox gets its own index-based constraint.
			filterPanel.add(checkBoxes[index], new StringBuilder(texts3[2]).append(index).append(texts3[22]).toString());
			index++;
			hasNext = true;
		}
	}

	/**
	 * Example: with selectedValues {"a","b"}, "b" gives true and "c" gives false; with no values
	 * at all, everything matches.
	 */
	private boolean matchesSelection(String value) {
		if (Checks.isEmpty((Object[]) selectedValues))
			return true;
		if (Arrays.asList(selectedValues).indexOf(value) != -1)
			return true;
		return false;
	}

	/**
	 * The trimmed text is applied on every call, but the active look (bold blue font), the Escape
	 * binding and the clear button are switched on only for the first call after a reset; the
	 * owner is notified each time.
	 */
	final void onTextChanged() {
		if (!searchField.getText().equals(emptyText)) {
			applyFilters(searchField.getText().trim());
			if (!modified) {
				searchField.setForeground(activeColor);
				searchField.setFont(new Font(strings[13], Font.BOLD, 11));
				modified = true;
				registerEscape();
				clearButton.setEnabled(true);
			}
			if (owner != null)
				owner.notifyChanged((Object) null);
		}
	}

	/**
	 * Listeners hear onFilterCleared before the look is restored; Cursor(0) is the default cursor,
	 * put back on the owner's component and on this panel. A non-zero Counter count replaces the
	 * static guard with a two-element array.
	 */
	public void reset() {
		notifyListenersCleared();
		modified = false;
		searchField.setText(emptyText);
		unregisterEscape();
		int[] guardValue = getGuard();
		clearButton.setEnabled(false);
		searchField.setForeground(defaultColor);
		searchField.setFont(fieldFont);
		int[] guardCopy = guardValue;
		Cursor cursor = new Cursor(0);
		if (owner != null && owner.getComponent() != null)
			owner.getComponent().setCursor(cursor);
		setCursor(cursor);
		if (Counter.getCount() != 0)
			setGuard(new int[2]);
	}

	/**
	 * Each checked filter yields a CompositeCondition from its label, column and type plus the
	 * search text; each new node is added to the previous one with L_OR, so the first node heads
	 * the chain. Example: three filters with the first and third checked give first linked to
	 * third by OR. Empty text leaves the head null, which is still sent. All listeners share one
	 * FilterEvent, built only when at least one listener exists.
	 */
	private void applyFilters(String text) {
		int[] guardValue = getGuard();
		CompositeCondition first = null;
		int[] guardCopy = guardValue;
		CompositeCondition last = null;
		if (!Checks.isEmpty(text)) {
			for (PropertyMap filter : filters) {
				String[] texts = FilterPanel.strings;
				String label = (String) filter.get(texts[19]);
				Column column = (Column) filter.get(texts[27]);
				ValueType type = (ValueType) filter.get(texts[32]);
				JCheckBox checkBox = (JCheckBox) filter.get(texts[16]);
				if (checkBox != null && checkBox.isSelected()) {
					Condition condition = new Condition(label, column, text, type);
					CompositeCondition node = new CompositeCondition(condition);
					if (first == null) {
						last = first = node;
						if (guardCopy == null) {
							continue;
						}
					}
					last.add(node, Operator.L_OR);
					last = node;
				}
			}
		}
		FilterEvent event = null;
		FilterListener[] all;
		int length = (all = getFilterListeners()).length;
		for (int i = 0; i < length; i++) {
			FilterListener listener = all[i];
			if (event == null) {
				PropertyMap map = new PropertyMap();
				map.put(FilterPanel.strings[37], first);
				event = new FilterEvent(map);
			}
			listener.onFilterChanged(event);
		}
	}

	/**
	 * One FilterEvent with a null map is shared by all listeners and is created only if there is
	 * at least one.
	 */
	private void notifyListenersCleared() {
		FilterEvent event = null;
		FilterListener[] all;
		int length = (all = getFilterListeners()).length;
		for (int i = 0; i < length; i++) {
			FilterListener listener = all[i];
			if (event == null) {
				event = new FilterEvent(null);
			}
			listener.onFilterCleared(event);
		}
	}

	/**
	 * Only the text field changes; checkboxes and buttons stay usable.
	 */
	public void enableEditing() {
		searchField.setEditable(true);
	}

	public void disableEditing() {
		searchField.setEditable(false);
	}

	/**
	 * Holds 41 entries filled by the static initializer; the key constants and fieldFont are
	 * picked from it.
	 */
	private static final String[] strings;
	/**
	 * Null after class initialization; reset can replace it with a two-element array. A non-null
	 * value changes the starting state of the loops in addFilterListener, parseFilters and
	 * addFilterCheckboxes, and makes the constructor raise Counter's count.
	 */
	private static int[] guard;

	public static void setGuard(int[] guard) {
		FilterPanel.guard = guard;
	}

	public static int[] getGuard() {
		return guard;
	}

	// Decodes the string table and sets up the shared constants
	static {
		String[] table = new String[41];
		int index = 0;
		setGuard((int[]) null);
		String encoded = "";
		int encodedLength = "".length();
		// Segments start at length 6 with key 111; afterwards each length is read from the
		// character that follows the previous segment.
		char segmentLength = 6;
		int pos = -1;
		l1:
		while (true) {
			// Slots not yet filled become empty strings; the key constants and a plain 11-point
			// fieldFont in the strings[0] family are then taken from the table, as at the normal
			// end of input.
			if (encoded.isEmpty()) {
				Arrays.fill(table, index, table.length, "");
				strings = table;
				String[] texts = FilterPanel.strings;
				valueKey = texts[15];
				operatorKey = texts[36];
				typeKey = texts[12];
				labelKey = texts[34];
				listKey = texts[23];
				iconKey = texts[4];
				fieldFont = new Font(FilterPanel.strings[0], Font.PLAIN, 11);
				break l1;
			}
			int seed = 111;
			pos++;
			String segment = encoded.substring(pos, pos + segmentLength);
			int mode = -1;
			while (true) {
				int switchMode = mode;
				int savedMode = mode;
				char[] chars = segment.toCharArray();
				int charCount = chars.length;
				int offset = 0;
				int limit = charCount;
				char[] chars1 = chars;
				int key = seed;
				int more;
				if (charCount <= 1) {
					more = 0;
				} else {
					more = 1;
				}
				while (true) {
					if (more != 0) {
						int limit2 = limit;
						char[] chars2 = chars1;
						int key2 = key;
						limit = limit2;
						if (limit2 <= offset) {
							String decoded = new String(chars1).intern();
							int limit3 = limit;
							switch (switchMode) {
								default:
									table[index++] = decoded;
									if ((pos += segmentLength) < encodedLength) {
										segmentLength = encoded.charAt(pos);
										continue l1;
									}
									encoded = "";
									encodedLength = "".length();
									segmentLength = 17;
									pos = -1;
									break;
								case 0:
									table[index++] = decoded;
									if ((pos += segmentLength) < encodedLength) {
										segmentLength = encoded.charAt(pos);
										break;
									}
									strings = table;
									String[] texts = FilterPanel.strings;
									valueKey = texts[15];
									operatorKey = texts[36];
									typeKey = texts[12];
									labelKey = texts[34];
									listKey = texts[23];
									iconKey = texts[4];
									fieldFont = new Font(FilterPanel.strings[0], Font.PLAIN, 11);
									break l1;
							}
							seed = 5;
							pos++;
							segment = encoded.substring(pos, pos + segmentLength);
							mode = 0;
							break;
						}
						more = 0;
						continue;
					}
					int key2 = key;
					char[] chars2 = chars1;
					int offset2 = offset;
					while (true) {
						char[] chars3 = chars2;
						int offset3 = offset2;
						int key3 = key2;
						char ch = chars2[offset2];
						int mask;
						// Each character is XORed with the current key combined with a mask chosen
						// by its position modulo 7.
						switch (offset % 7) {
							case 0:
								mask = 44;
								break;
							case 1:
								mask = 62;
								break;
							case 2:
								mask = 110;
								break;
							case 3:
							case 4:
								mask = 125;
								break;
							case 5:
								mask = 37;
								break;
							default:
								mask = 68;
						}
						chars3[offset3] = (char) (ch ^ (key3 ^ mask));
						offset++;
						if (key != 0) {
							more = 1;
							break;
						}
						key2 = key;
						chars2 = chars1;
						offset2 = key;
					}
				}
			}
		}
	}

}
