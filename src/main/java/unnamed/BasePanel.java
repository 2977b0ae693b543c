/*
 * Abstract Swing panel that holds one current model element and redraws itself through the
 * subclass's refresh() when a notification concerns that element. setModel stores the element
 * after resolveModel may swap a wrapper for the value it unwraps, and marks the panel changed. The
 * three on…Changed callbacks and forceRefresh are the paths that lead to refresh(), and the busy
 * flag silences the callbacks but not forceRefresh. A static handler registry and a static guard
 * level are shared by every subclass instance, and the static strings table is filled in the class
 * initializer before any instance exists.
 */
package unnamed;

import annotation.Nullable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class BasePanel extends JPanel implements ActionListener {
	/**
	 * Set once in the static initializer to the first entry of strings.
	 */
	protected static final String titleKey;

	protected Element3 model;

	/**
	 * Raised by setModel and forceRefresh; only the constructor here sets it back to false.
	 */
	protected boolean changed;

	/**
	 * While true, onModelChanged, onDataChanged and onRecordChanged return without refreshing.
	 */
	private boolean busy;

	protected AppContext2 owner;

	/**
	 * Static, so one map serves every subclass; registering a second handler for the same class
	 * replaces the first.
	 */
	protected static Map<Class<? extends Element3>, Handler> registry = new HashMap<>();

	public AppContext2 getOwner() {
		return owner;
	}

	public synchronized void setBusy(boolean busy) {
		this.busy = busy;
	}

	public boolean isBusy() {
		return busy;
	}

	/**
	 * A non-null element is resolved first, and the call returns without marking changed when the
	 * resolved element is the very object already held; a null argument always clears the model
	 * and sets changed.
	 */
	public void setModel(@Nullable Element3 model) {
		if (model != null) {
			Element3 previous = this.model;
			model = resolveModel(model);
			if (previous != null && previous == model) {
				return;
			}
		}
		this.model = model;
		changed = true;
	}

	/**
	 * Only a ModelWrapper whose unwrap() yields a ready CellValue is replaced: that CellValue has
	 * its LIST_ASSEMBLY attribute set to null and is returned instead; any other element,
	 * including a wrapper whose unwrapped value is not ready, comes back unchanged.
	 */
	private Element3 resolveModel(Element3 element) {
		ModelWrapper wrapper = null;
		if (element instanceof ModelWrapper) {
			wrapper = ((ModelWrapper) element).unwrap();
		}
		if (wrapper instanceof CellValue && ((CellValue) wrapper).isReady()) {
			((CellValue) wrapper).set((AttributeKey) ComponentKey.LIST_ASSEMBLY, (Object) null);
			element = wrapper;
		}
		return element;
	}

	/**
	 * Compares by identity, so an equal but distinct element does not count as current; returns
	 * true whenever the swap was attempted.
	 */
	public boolean replaceIfCurrent(Element3 current, Element3 replacement) {
		if (model == current) {
			setModel(replacement);
			return true;
		}
		return false;
	}

	protected void registerHandler(Class<? extends Element3> type, Handler handler) {
		registry.put(type, handler);
	}

	/**
	 * When Counter reports a non-zero count, the static guard level becomes initialGuard()+1, so
	 * 74 if the level was 0 and 1 otherwise.
	 */
	public BasePanel(AppContext2 appContext) {
		int guard = initialGuard();
		changed = false;
		busy = false;
		owner = null;
		owner = appContext;
		if (Counter.getCount() != 0) {
			guard++;
			setGuardLevel(guard);
		}
	}

	/**
	 * Static and independent of any instance: a 300 by 100 panel holding one bordered box with a
	 * centred red label whose text is looked up from strings[1]. With a non-zero guard level,
	 * Counter's count is set to its total plus one.
	 */
	public static JPanel createPlaceholder() {
		int guard = getGuardLevel();

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		panel.setOpaque(true);
		panel.setPreferredSize(new Dimension(300, 100));

		JPanel box = new JPanel(new GridBagLayout());
		box.setOpaque(true);
		panel.add(box);
		box.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)
		));

		JLabel label = new JLabel(Messages.get(strings[1]), SwingConstants.CENTER);
		label.setForeground(Color.red);
		box.add(label, Bindings.constraints(0, 0));

		if (guard != 0) {
			int total = Counter.getTotal();
			total++;
			Counter.setCount(total);
		}
		return panel;
	}

	public abstract void refresh();

	@Override
	public void actionPerformed(ActionEvent event) {
	}

	public void onModelChanged(Element3 model) {
		if (!isBusy() && model == this.model) {
			refresh();
		}
	}

	/**
	 * Null and reset events are ignored; only an event whose source is the current model by
	 * identity triggers a refresh.
	 */
	public void onDataChanged(ChangeEvent2 event) {
		if (isBusy() || event == null || event.isReset()) {
			return;
		}
		if (event.getSource() == model) {
			refresh();
		}
	}

	/**
	 * Events without a node are dropped before getNode().getElement() is called, which would
	 * otherwise dereference null.
	 */
	public void onRecordChanged(NodeEvent nodeEvent) {
		if (isBusy() || nodeEvent == null || nodeEvent.getNode() == null) {
			return;
		}
		if (nodeEvent.getNode().getElement() == model) {
			refresh();
		}
	}

	/**
	 * Skips both the busy check and the identity check of the callbacks.
	 */
	public void forceRefresh() {
		changed = true;
		refresh();
	}

	private static final String[] strings;
	private static int guardLevel;

	public static void setGuardLevel(int guardLevel) {
		BasePanel.guardLevel = guardLevel;
	}

	public static int getGuardLevel() {
		return guardLevel;
	}

	/**
	 * Returns 73 while the level is 0 and 0 otherwise; the constructor adds one to this.
	 */
	public static int initialGuard() {
		if (getGuardLevel() == 0) {
			return 73;
		} else {
			return 0;
		}
	}

	// Decodes the string table
	static {
		String[] table = new String[2];
		int index = 0;
		String encoded = "";
		int encodedLength = "".length();
		// Segments are read from encoded starting at pos+1 with this length; after each one, the
		// character at the next position gives the length of the following segment.
		char segmentLength = 7;
		int pos = -1;
		setGuardLevel(0);
		l1:
		while (true) {
			// With nothing left to read, every slot not yet filled becomes an empty string, then
			// strings and titleKey are published.
			if (encoded.isEmpty()) { java.util.Arrays.fill(table, index, table.length, ""); strings = table; titleKey = BasePanel.strings[0]; break l1; }
			pos++;
			char[] chars = encoded.substring(pos, pos + segmentLength).toCharArray();
			int charCount = chars.length;
			int offset = 0;
			int limit = charCount;
			char[] chars1 = chars;
			int key = 116;
			int more;
			if (charCount <= 1) {
				more = 0;
			} else {
				more = 1;
			}
			while (true) {
				if (more == 0) {
					int key2 = key;
					char[] chars2 = chars1;
					int offset2 = offset;
					while (true) {
						char[] chars3 = chars2;
						int offset3 = offset2;
						int key3 = key2;
						char ch = chars2[offset2];
						int mask;
						// Each character is XORed with key 116 combined with a mask picked by its
						// position modulo 7.
						switch (offset % 7) {
							case 0:
								mask = 101;
								break;
							case 1:
								mask = 127;
								break;
							case 2:
								mask = 121;
								break;
							case 3:
								mask = 108;
								break;
							case 4:
								mask = 1;
								break;
							case 5:
								mask = 98;
								break;
							default:
								mask = 53;
						}
						chars3[offset3] = (char) (ch ^ (key3 ^ mask));
						offset++;
						if (key != 0) {
							break;
						}
						key2 = key;
						chars2 = chars1;
						offset2 = key;
					}
					more = 1;
					continue;
				}
				int limit2 = limit;
				char[] chars2 = chars1;
				int key2 = key;
				limit = limit2;
				if (limit2 <= offset) {
					String decoded = new String(chars1).intern();
					int limit3 = limit;
					table[index++] = decoded;
					// More input means another segment and a return to the outer loop; otherwise
					// the finished table is published.
					if ((pos += segmentLength) < encodedLength) {
						segmentLength = encoded.charAt(pos);
						break;
					}
					strings = table;
					titleKey = BasePanel.strings[0];
					break l1;
				}
				more = 0;
			}
		}
	}

}
