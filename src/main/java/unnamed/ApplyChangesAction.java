/*
 * Turns the shapes of every playback host into label replacements, asks for confirmation, and
 * passes the accepted shapes with their settings to the owner's applyChanges. A shape whose
 * properties are non-null either counts as an error, when it fails matches((byte) 2), or gets a
 * label built from its index plus suffixes picked by boolean settings. Labels are written to the
 * owner's table before any dialog appears, so they stay changed even if the user declines.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class ApplyChangesAction extends AbstractAction {
	final AppResources owner;
	private static final String[] STRINGS;

	static {
		String[] table = new String[21];
		int count = unpack(table, 0, "", '!', 87);
		// The second block continues at the slot where the first stopped and uses its own first
		// length and key.
		unpack(table, count, "", '.', 73);
		STRINGS = table;
	}

	/** The key under which the settings of a view hold its playback host (read below). */
	static final String HOST_KEY = STRINGS[9];

	ApplyChangesAction(AppResources owner, String text) {
		super(text);
		this.owner = owner;
	}

	// Splits a block of length-prefixed chunks and stores each decoded chunk in the table
	private static int unpack(String[] table, int count, String packed, int firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			if (packed.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); return count; }
			table[count++] = decode(packed.substring(pos, pos + length), key);
			pos += length;
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
			pos++;
		}
	}

	private static String decode(String chunk, int key) {
		char[] chars = chunk.toCharArray();
		int i = 0;
		do {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 9;
				break;
			case 1:
				mask = 47;
				break;
			case 2:
				mask = 35;
				break;
			case 3:
				mask = 93;
				break;
			case 4:
				mask = 67;
				break;
			case 5:
				mask = 55;
				break;
			default:
				mask = 71;
				break;
			}
			chars[i] = (char) (chars[i] ^ (key ^ mask));
			i++;
		} while (i < chars.length);
		return new String(chars).intern();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		this.owner.labels.reset();
		int errorCount = 0;
		java.util.List selectedShapes = new ArrayList();
		java.util.List selectedCSettings = new ArrayList();
		Iterator iter = App.propertyMaps.iterator();
		while (iter.hasNext()) {
			PropertyMap keysets = (PropertyMap) iter.next();
			List shapes = ((PlaybackHost) keysets.get(STRINGS[9])).getItems();
			if (shapes != null) {
				Iterator shiter = shapes.iterator();
				while (shiter.hasNext()) {
					BaseShape ds = (BaseShape) shiter.next();
					PropertyMap props = ds.getProperties(this.owner.labels);
					if (props != null) {
						if (!ds.matches((byte) 2)) {
							errorCount++;
						} else {
							boolean suffixOne = props.getBoolean(STRINGS[7], false);
							boolean suffixTwo = props.getBoolean(STRINGS[12], false);
							boolean[] lockedSuffixes = new boolean[2];
							for (int i = 0; i < 2; i++)
								lockedSuffixes[i] = false;
							boolean unlockedSuffix = false;
							if (ds.isLocked()) {
								for (int i = 0; i < 2; i++)
									lockedSuffixes[i] = props.getBoolean(STRINGS[5] + i, false);
							} else {
								unlockedSuffix = props.getBoolean(STRINGS[14], false);
							}
							boolean nameSuffix = false;
							if (ds.getName().equals(STRINGS[13]))
								nameSuffix = props.getBoolean(STRINGS[17], false);
							// Suffixes are appended in a fixed order: a locked shape at index 4
							// whose STRINGS[7] and STRINGS[5]+1 flags are set gets STRINGS[15] + 4
							// + STRINGS[18] + STRINGS[20] + STRINGS[3].
							String replacement = STRINGS[15] + ds.getIndex() + STRINGS[18];
							if (suffixOne)
								replacement = replacement + STRINGS[20];
							if (suffixTwo)
								replacement = replacement + STRINGS[8];
							if (ds.isLocked()) {
								if (lockedSuffixes[0])
									replacement = replacement + STRINGS[2];
								if (lockedSuffixes[1])
									replacement = replacement + STRINGS[3];
							} else {
								if (unlockedSuffix)
									replacement = replacement + STRINGS[11];
							}
							if (nameSuffix)
								replacement = replacement + STRINGS[1];
							this.owner.labels.put(ds.getName(), replacement);
							// The two lists grow together, so a shape and the settings at the same
							// position belong to each other.
							selectedShapes.add(ds);
							selectedCSettings.add(props);
						}
					}
				}
			}
		}
		int result = JOptionPane.showConfirmDialog(this.owner, Messages.get(STRINGS[0]), STRINGS[6],
				JOptionPane.YES_NO_OPTION);
		if (result == 0) {
			// A second question that names the error count is asked only when some shape failed
			// the match; the 0 passed here is YES_NO_OPTION.
			if (errorCount > 0)
				result = JOptionPane
						.showConfirmDialog(
								this.owner,
								Messages.get(STRINGS[16]) + errorCount
										+ Messages.get(STRINGS[19])
										+ "\n" + Messages.get(STRINGS[10]),
								Messages.get(STRINGS[4]), 0, JOptionPane.QUESTION_MESSAGE);
			if (result == 0)
				this.owner.applyChanges(selectedShapes, selectedCSettings);
		}
	}
}
