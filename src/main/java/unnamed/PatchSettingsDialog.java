/*
 * Shows a modal dialog for editing the patch settings of one PatchMode and, once accepted, passes
 * them to AppContext and refreshes the main view. The constructor builds the controls into a
 * MigLayout content pane, then loads the session's settings for the mode into them. loadSettings
 * fills the controls from a PatchSettings, and confirmAndSave copies the controls back into that
 * same object. updateEnabledStates and updateControls keep the controls' enabled state in step
 * with the chosen flatten radio and the state field. The static showPatchDialog reads the outcome
 * from result after the modal setVisible returns.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class PatchSettingsDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * The PatchSettings being edited: replaced by loadSettings, changed in place by the color
	 * listener and confirmAndSave, and read back through getSettings.
	 */
	private PatchSettings settings;

	private JColorChooser colorChooser;

	private JButton primaryColorButton;
	private JButton secondaryColorButton;

	/**
	 * Tells the shared color listener where to store its pick: 0 means the primary color, 1 the
	 * secondary. Each color button sets it just before opening its chooser.
	 */
	private int colorTarget;

	private final ButtonGroup modeGroup = new ButtonGroup();
	/**
	 * Outcome returned by showAndGetResult. It starts at 2 and becomes 0 only when apply succeeds,
	 * so cancelling or closing the window leaves 2.
	 */
	private int result = 2;
	private PatchMode mode = PatchMode.VIRTUAL;

	private JSlider strengthSlider;
	private JRadioButton zeroRadio;
	private JRadioButton firstRadio;
	private JRadioButton secondRadio;
	private JRadioButton thirdRadio;
	private JTextField percentField;
	private JLabel percentLabel;
	private JTextField secondPercentField;
	private JLabel secondPercentLabel;
	private RangeSlider offsetSlider;
	private RangeSlider scaleSlider;
	private RangeSlider powerSlider;
	private JSlider levelSlider;
	private JTextArea infoArea;

	private JLabel strengthLabel;
	/**
	 * 0 means idle. updateControls disables apply at 1 and cancel at 2, and the cancel button
	 * treats 1 in DEMO_HQ_FLATTEN as a running operation to cancel rather than closing.
	 */
	private int state = 0;

	private JButton applyButton;

	private JButton cancelButton;

	private JButton defaultsButton;

	private String applyText;
	private String cancelText;

	private AppContext manager;

    /**
     * The order of steps matters: controls are built before pack sizes the window, and
     * loadSettings must select a radio before updateControls reads that selection.
     */
    public PatchSettingsDialog(Window owner, PatchMode mode) {
		super(owner, mode.getDisplayName() + Messages.get(unnamed.PatchSettingsDialog.strings[57], new Object[0]), Dialog.ModalityType.APPLICATION_MODAL);

		this.mode = mode;
		this.manager = AppContext.getInstance();

		// labels for the apply and cancel buttons
		this.applyText = Messages.get(unnamed.PatchSettingsDialog.strings[31], new Object[0]);
		this.cancelText = Messages.get(unnamed.PatchSettingsDialog.strings[73], new Object[0]);

		colorChooser = new JColorChooser();
		// An empty panel replaces the chooser's default preview area.
		colorChooser.setPreviewPanel(new JPanel());

		getContentPane().setLayout(new MigLayout("", unnamed.PatchSettingsDialog.strings[32], unnamed.PatchSettingsDialog.strings[69]));

		buildInfoArea();
		buildStrengthControls();
		buildPercentFields();
		buildModeRadios();
		buildColorButtons();
		buildScaleSlider();
		buildExponentSlider();
		buildLevelSlider();
		buildOffsetSlider();
		buildActionButtons();

		pack();

		setLocationRelativeTo(owner);
		// The session's settings for this mode go through the PatchSettings constructor before
		// they are edited; the Defaults button later loads new PatchSettings(mode) instead.
		loadSettings(new PatchSettings(AppSession.getInstance().getPatchSettings(this.mode)));
		// Runs after loadSettings, so whenever AppContext.describe returns text it replaces the
		// point count that updateInfo wrote into infoArea in the demo modes.
		updateInfoText();
		updateControls();
	}

	private void buildStrengthControls() {
		String[] strings = PatchSettingsDialog.strings;

		String info = Messages.get(strings[36], new Object[0]);

		strengthLabel = new JLabel(Messages.get(strings[40], new Object[0]) + "");
		getContentPane().add(strengthLabel, strings[58]);
		strengthLabel.setToolTipText(info);

		// Range 1..128. JSlider clamps the setValue(0) below up to 1, and loadSettings later sets
		// the stored strength.
		strengthSlider = new JSlider(1, 128);
		strengthSlider.setToolTipText(info);
		strengthSlider.setValue(0);
		getContentPane().add(strengthSlider, strings[45]);
		SliderUtil.setValueTooltip(strengthSlider, number -> number + strings[54]);
		strengthSlider.addChangeListener(new SliderChangeListener(this));
	}

	private void buildPercentFields() {
		String[] strings = PatchSettingsDialog.strings;

		String info = Messages.get(strings[48], new Object[0]);

		percentLabel = new JLabel(Messages.get(strings[19], new Object[0]) + strings[20]);
		getContentPane().add(percentLabel, strings[35]);
		percentLabel.setToolTipText(info);

		percentField = new JTextField();
		percentField.setToolTipText(info);
		percentField.setColumns(10);
		getContentPane().add(percentField, strings[17]);

		info = Messages.get(strings[11], new Object[0]);

		secondPercentLabel = new JLabel(Messages.get(strings[13], new Object[0]) + strings[15]);
		secondPercentLabel.setToolTipText(info);
		getContentPane().add(secondPercentLabel, strings[64]);

		secondPercentField = new JTextField();
		secondPercentField.setToolTipText(info);
		secondPercentField.setColumns(10);
		getContentPane().add(secondPercentField, strings[78]);
	}

	private void buildModeRadios() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		JLabel flattenModeLabel = new JLabel(Messages.get(strings[34], new Object[0]) + "");
		getContentPane().add(flattenModeLabel, strings[6]);

		// Each flatten radio shares modeGroup, so only one can be selected; clicking any of them
		// re-runs updateEnabledStates.
		zeroRadio = new JRadioButton(Messages.get(strings[65], new Object[0]));
		zeroRadio.setToolTipText(Messages.get(strings[59], new Object[0]));
		modeGroup.add(zeroRadio);
		zeroRadio.addActionListener(e -> updateEnabledStates());
		getContentPane().add(zeroRadio, strings[10]);

		firstRadio = new JRadioButton(Messages.get(strings[8], new Object[0]));
		firstRadio.setToolTipText(Messages.get(strings[18], new Object[0]));
		modeGroup.add(firstRadio);
		firstRadio.addActionListener(e -> updateEnabledStates());
		getContentPane().add(firstRadio, strings[1]);

        secondRadio = new JRadioButton(Messages.get(strings[30], new Object[0]));
        secondRadio.setToolTipText(Messages.get(strings[33], new Object[0]));
        modeGroup.add(secondRadio);
        secondRadio.addActionListener(e -> updateEnabledStates());
        getContentPane().add(secondRadio, strings[68]);

        thirdRadio = new JRadioButton(Messages.get(strings[39], new Object[0]));
        thirdRadio.setToolTipText(Messages.get(strings[72], new Object[0]));
        modeGroup.add(thirdRadio);
        thirdRadio.addActionListener(e -> updateEnabledStates());
        // Uses the same layout constraint as secondRadio.
        getContentPane().add(thirdRadio, strings[68]);
	}

	private void buildColorButtons() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		JLabel flattenModeLabel = new JLabel(Messages.get(strings[76], new Object[0]) + "");
        getContentPane().add(flattenModeLabel, strings[27]);

		// OK action shared by both color dialogs. It reads the chooser's current color and raises
		// alpha to at least 1: a pick with alpha 0 is stored with alpha 1, while alpha 200 stays
		// 200. The color goes into settings and onto the matching button's background.
		ActionListener colorbuttonListener = (e) -> {
		    String[] table = ViewSettingsDialog.getStringTable();

			Color clr = colorChooser.getColor();
			if (clr != null) {
				int alpha = ColorUtil.getAlpha(clr);
				int value = Math.max(1, alpha);
				clr = new Color(clr.getRed(), clr.getGreen(), clr.getBlue(), value);
				if (colorTarget == 0) {
					settings.setPrimaryColor(clr);
					primaryColorButton.setBackground(clr);
					if (table != null) {
						return;
					}
				}
				settings.setSecondaryColor(clr);
				secondaryColorButton.setBackground(clr);
			}
		};

		primaryColorButton = new JButton(Messages.get(strings[3], new Object[0]));
		primaryColorButton.setToolTipText(Messages.get(strings[29], new Object[0]));
		primaryColorButton.addActionListener(e -> {
			colorTarget = 0;
			// The chooser instance is shared, so the dialog opens on the last color picked with
			// either button.
			JDialog dialog = JColorChooser.createDialog(PatchSettingsDialog.this, strings[37], true, colorChooser, colorbuttonListener, null);
			dialog.setVisible(true);
		});
		getContentPane().add(primaryColorButton, strings[51]);

		secondaryColorButton = new JButton(Messages.get(strings[42], new Object[0]));
		secondaryColorButton.setToolTipText(Messages.get(strings[16], new Object[0]));
		secondaryColorButton.addActionListener(e -> {
			colorTarget = 1;
			JDialog dialog = JColorChooser.createDialog(PatchSettingsDialog.this, strings[77], true, colorChooser, colorbuttonListener, null);
			dialog.setVisible(true);
		});
		getContentPane().add(secondaryColorButton, strings[67]);

		ComponentUtils.update();
	}

	private void buildScaleSlider() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		String info = Messages.get(strings[81], new Object[0]);

		JLabel label = new JLabel(Messages.get(strings[66], new Object[0]) + "");
		label.setToolTipText(info);
		getContentPane().add(label, strings[43]);

		// Bounds 0.1..4.1 in steps of 0.1; the long literals are the float values 0.1f and 4.1f
		// widened to double.
		scaleSlider = new RangeSlider(0.10000000149011612, 4.099999904632568, 0.10000000149011612);
		scaleSlider.setToolTipText(info);
		getContentPane().add(scaleSlider, strings[25]);

		// The tooltip shows the slider's double value, converted by RangeSlider's value function,
		// rather than its raw integer position.
		SliderUtil.setValueTooltip(scaleSlider, scaleSlider.getValueFunction().andThen(d -> String.format(strings[75], d)));
	}

	private void buildExponentSlider() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		String info = Messages.get(strings[70], new Object[0]);

		JLabel label = new JLabel(Messages.get(strings[50], new Object[0]) + "");
		label.setToolTipText(info);
		getContentPane().add(label, strings[62]);

		// Bounds 0.1..6.1 in steps of 0.1, given as widened float literals like the scale
		// slider's.
		powerSlider = new RangeSlider(0.10000000149011612, 6.099999904632568, 0.10000000149011612);
		powerSlider.setToolTipText(info);
		getContentPane().add(powerSlider, strings[55]);

		SliderUtil.setValueTooltip(powerSlider, powerSlider.getValueFunction().andThen(d -> String.format(strings[80], d)));
	}

	private void buildLevelSlider() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		String info = Messages.get(strings[0], new Object[0]);

		JLabel label = new JLabel(Messages.get(strings[47], new Object[0]) + "");
		label.setToolTipText(info);
		getContentPane().add(label, strings[14]);

		// Only two levels, 1 and 2; the value is stored as a byte in confirmAndSave.
		levelSlider = new JSlider(1, 2);
		levelSlider.setToolTipText(info);
		levelSlider.setValue(1);
		getContentPane().add(levelSlider, strings[5]);

		SliderUtil.setValueTooltip(levelSlider, value -> value + "");
	}

	private void buildOffsetSlider() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		String info = Messages.get(strings[74], new Object[0]);

		JLabel label = new JLabel(Messages.get(strings[52], new Object[0]) + "");
		label.setToolTipText(info);
		getContentPane().add(label, strings[4]);

		// Offset runs from -1.0 to 1.0 in steps of 0.1.
		offsetSlider = new RangeSlider(-1.0, 1.0, 0.1);
		offsetSlider.setToolTipText(info);

		// The label table is keyed by integer slider position, not by the double offset value.
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(0, new JLabel(Messages.get(strings[61], new Object[0])));
		labelTable.put(20, new JLabel(Messages.get(strings[21], new Object[0])));
		offsetSlider.setLabelTable(labelTable);
		offsetSlider.setPaintLabels(true);

		getContentPane().add(offsetSlider, strings[22]);

		SliderUtil.setValueTooltip(offsetSlider, offsetSlider.getValueFunction().andThen(d -> String.format(strings[71], d)));
	}

	/**
	 * Read-only, word-wrapped area that both updateInfoText and updateInfo write into.
	 */
	private void buildInfoArea() {
		infoArea = new JTextArea();
		infoArea.setWrapStyleWord(true);
		infoArea.setLineWrap(true);
		infoArea.setEditable(false);
		getContentPane().add(infoArea, strings[49]);
	}

	private void buildActionButtons() {
		String[] strings = unnamed.PatchSettingsDialog.strings;

		defaultsButton = new JButton(Messages.get(strings[56], new Object[0]));
		// Resets the controls to new PatchSettings(mode) rather than to the session's stored
		// settings.
		defaultsButton.addActionListener(e -> resetToSettings());
		getContentPane().add(defaultsButton, strings[44]);

		applyButton = new JButton(applyText);
		applyButton.setIcon(IconLoader2.loadIcon(strings[63], strings[2], 12));
		// Apply path: confirmAndSave copies the controls into settings and asks for confirmation.
		// If that fails or the user declines, the dialog stays open with result unchanged;
		// otherwise the settings are applied and the dialog hides with result 0.
		applyButton.addActionListener(e -> {
			if (!confirmAndSave()) {
				return;
			}

			boolean closeDialog = true;

			// Applies the settings here, with shouldApply deciding the flag; showPatchDialog saves
			// them again after the dialog returns.
			PatchSettingsDialog.saveSettings(settings, manager.shouldApply());
			updateControls();
			if (closeDialog) {
				result = 0;
				setVisible(false);
			}
		});
		getContentPane().add(applyButton, strings[23]);

		cancelButton = new JButton(cancelText);
        cancelButton.setIcon(IconLoader2.loadIcon(strings[28], strings[38], 12));
		// The button relabels and disables itself first. In DEMO_HQ_FLATTEN while state is 1, the
		// dialog stays open and AppContext is asked to cancel the running operation; in other
		// cases it hides with result still 2.
		cancelButton.addActionListener(e -> {
		    String[] table = ViewSettingsDialog.getStringTable();

			cancelButton.setText(Messages.get(unnamed.PatchSettingsDialog.strings[53], new Object[0]));
			cancelButton.setEnabled(false);
			if (mode != PatchMode.DEMO_HQ_FLATTEN || state != 1) {
				setVisible(false);
				if (table != null) {
					return;
				}
			}

			AppContext.getInstance().cancelOperation();
		});
		getContentPane().add(cancelButton, strings[60]);
	}

	/**
	 * Describes the current patch state in infoArea. For DEMO_PATCH on an ORIG state, three extra
	 * messages are appended.
	 */
	private void updateInfoText() {
		PatchState sniffResult = manager.getPatchState();
		if (sniffResult == null) {
            // Message type 2 is JOptionPane.WARNING_MESSAGE, shown with no parent. Execution then
            // continues and passes the null state to describe.
            JOptionPane.showMessageDialog(null, Messages.get(strings[83], new Object[0]), "", 2);
        }
		String info = AppContext.describe(sniffResult);
		if (info != null) {
			if (sniffResult == PatchState.ORIG && mode == PatchMode.DEMO_PATCH) {
				info += Messages.get(strings[41], new Object[0]) + Messages.get(strings[82], new Object[0]) + Messages.get(strings[26], new Object[0]);
			}
			infoArea.setText(info);
			ComponentUtils.setHighlight(infoArea, 2);
		}
	}

	/**
	 * The whole dialog is first enabled or disabled by state, then single controls are overridden.
	 * For example, at state 1 everything is disabled, apply too, while cancel stays enabled unless
	 * a cancel is in progress.
	 */
	private void updateControls() {
		boolean idle = state == 0;
		ComponentUtils.setComponentsEnabled(this, idle);
		applyButton.setEnabled(state != 1);
		defaultsButton.setEnabled(idle);
		cancelButton.setEnabled(!AppContext.getInstance().isCancelling() && state != 2);
		// Radio-dependent controls are rechecked only when idle, so a busy state keeps them
		// disabled.
		if (idle) {
			updateEnabledStates();
		}
		// The strength controls follow the mode alone: they are enabled in any mode except
		// VIRTUAL, whatever the state.
		boolean demo = mode != PatchMode.VIRTUAL;
		strengthLabel.setEnabled(demo);
		strengthSlider.setEnabled(demo);
		offsetSlider.setEnabled(!AppContext.offsetDisabled);
	}

	private void resetToSettings() {
		loadSettings((PatchSettings)null);
	}

	/**
	 * A null argument loads defaults for the current mode. The chosen object becomes
	 * this.settings, and every control is then filled from it.
	 */
	private void loadSettings(PatchSettings settings) {
	    String[] strings = ViewSettingsDialog.getStringTable();

		this.settings = (settings == null ? new PatchSettings(mode) : settings);

		// Selection is cleared first, so a flatten mode outside 0..3 takes the default branch and
		// leaves no radio selected.
		modeGroup.clearSelection();
		block1: {
            switch (this.settings.getFlattenMode()) {
            case 0:
                zeroRadio.setSelected(true);
                if (strings != null) {
                    break;
                }
            case 1:
                firstRadio.setSelected(true);
                if (strings != null) {
                    break;
                }
            case 2:
                secondRadio.setSelected(true);
                if (strings != null) {
                    break;
                }
            case 3:
                thirdRadio.setSelected(true);
                break;
            default:
                break block1;
            }
        }

		// Must follow the radio selection, since it decides which percent and color controls are
		// enabled.
		updateEnabledStates();

		primaryColorButton.setBackground(this.settings.getPrimaryColor());
		secondaryColorButton.setBackground(this.settings.getSecondaryColor());

		// Both percent values are formatted into text fields and parsed back with range checks in
		// confirmAndSave.
		percentField.setText(String.format(PatchSettingsDialog.strings[9], this.settings.getPercent()));
		secondPercentField.setText(String.format(PatchSettingsDialog.strings[12], this.settings.getSecondPercent()));

		offsetSlider.setDoubleValue(this.settings.getOffset());
		scaleSlider.setDoubleValue(this.settings.getScale());
		powerSlider.setDoubleValue(this.settings.getPower());
		levelSlider.setValue(this.settings.getLevel());
		strengthSlider.setValue(this.settings.getStrength());


		// Refreshes the point count for the strength that was just loaded.
		updateInfo();
	}

	/**
	 * Runs only in DEMO_PATCH and DEMO_HQ_FLATTEN. It counts the points AppContext finds for the
	 * current strength and writes that count into infoArea.
	 */
	final void updateInfo() {
	    String[] strings = ViewSettingsDialog.getStringTable();

		if (mode != PatchMode.DEMO_PATCH && mode != PatchMode.DEMO_HQ_FLATTEN) {
			return;
		}

		// The strength slider's integer value is passed as the float similarity threshold.
		float similarity = strengthSlider.getValue();

		int size = manager.findPoints(null, similarity).size();

		// Highlight level: with no points found, DEMO_PATCH gets 2 and DEMO_HQ_FLATTEN gets 3; any
		// positive count gives 0. The same level is applied to the strength label and the info
		// area.
		int visibility = 0;
		if (size <= 0) {
			visibility = mode == PatchMode.DEMO_PATCH ? 2 : 3;
            if (strings == null) {
                visibility = 0;
            }
		}

		ComponentUtils.setHighlight(strengthLabel, visibility);
		ComponentUtils.setHighlight(infoArea, visibility);

		infoArea.setText(size + Messages.get(PatchSettingsDialog.strings[7], new Object[0]));
	}

	/**
	 * With zeroRadio selected, the secondary color and first percent are disabled. The second
	 * percent is enabled only with firstRadio. For example, secondRadio enables the secondary
	 * color and first percent but not the second percent.
	 */
	private void updateEnabledStates() {
		secondaryColorButton.setEnabled(!zeroRadio.isSelected());
		percentField.setEnabled(!zeroRadio.isSelected());
		percentLabel.setEnabled(!zeroRadio.isSelected());
		secondPercentField.setEnabled(firstRadio.isSelected());
		secondPercentLabel.setEnabled(firstRadio.isSelected());
	}

    /**
     * Copies the controls into settings, then asks the user to confirm. The flatten mode is
     * written before parsing, so when a parse fails the mode, and possibly the first percent, have
     * already changed.
     */
    public boolean confirmAndSave() {
	    String[] strings = ViewSettingsDialog.getStringTable();

		select: {
			if (zeroRadio.isSelected()) {
				settings.setFlattenMode((byte)0);
				if (strings != null) {
					break select;
				}
			}
			if (firstRadio.isSelected()) {
				settings.setFlattenMode((byte)1);
				if (strings != null) {
					break select;
				}
			}
			if (secondRadio.isSelected()) {
				settings.setFlattenMode((byte)2);
				if (strings != null) {
					break select;
				}
			}
			if (thirdRadio.isSelected()) {
				settings.setFlattenMode((byte)3);
			}
		}

		try {
			// The first percent must parse within 0..100 and the second within 0..1. Any exception
			// beeps, logs the stack trace and returns false before the sliders are copied.
			settings.setPercent(NumberParser.parse(percentField.getText(), 0.0, 100.0).floatValue());
			settings.setSecondPercent(NumberParser.parse(secondPercentField.getText(), 0.0, 1.0).floatValue());
		} catch (Exception e) {
			Toolkit.getDefaultToolkit().beep();
			Log.logger.error(Log.stackTrace(e));
			return false;
        }

		settings.setOffset((float) offsetSlider.getDoubleValue());
		settings.setScale((float) scaleSlider.getDoubleValue());
		settings.setPower((float) powerSlider.getDoubleValue());
		// Level and strength are narrowed to byte for storage.
		settings.setLevel((byte) levelSlider.getValue());
		settings.setStrength((byte) strengthSlider.getValue());

		AppContext.getInstance();
        Window window = SwingUtilities.getWindowAncestor(this);
		int toggles = JOptionPane.showConfirmDialog(window, Messages.get(PatchSettingsDialog.strings[79], new Object[0]), Messages.get(PatchSettingsDialog.strings[46], new Object[0]), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

        // Only NO_OPTION (1) returns false; YES (0) or closing the prompt (CLOSED_OPTION, -1) lets
        // the apply go ahead.
        if (toggles == 1) {
			return false;
		}

		return true;
	}

	public PatchSettings getSettings() {
		return settings;
	}

	/**
	 * Because the dialog is application-modal, setVisible blocks until the dialog is hidden, so
	 * result already holds the outcome.
	 */
	public int showAndGetResult() {
		setVisible(true);
		return result;
	}

	/** The same as {@link #showPatchDialog(Window, PatchMode, boolean)}. */
	public static boolean showDialog(Window window, PatchMode mode, boolean apply) {
		return showPatchDialog(window, mode, apply);
	}

	/**
	 * Only VIRTUAL, DEMO_PATCH and DEMO_HQ_FLATTEN open the dialog; any other mode is logged and
	 * returns false. A true return means the user applied the settings.
	 */
	public static boolean showPatchDialog(Window window, PatchMode mode, boolean apply) {
		String[] table = ViewSettingsDialog.getStringTable();

		switch (mode) {
		case VIRTUAL:
		case DEMO_PATCH:
		case DEMO_HQ_FLATTEN:
			if (table != null) {
				break;
			}
		default:
			Log.logger.error(PatchSettingsDialog.strings[24] + mode);
			return false;
		}

		PatchSettingsDialog dialog = new PatchSettingsDialog(window, mode);
		if (dialog.showAndGetResult() == 0) {
			PatchSettings settings = dialog.getSettings();

			// After acceptance, AppContext is prepared for the change and the settings are saved
			// with the apply flag false.
			AppContext.getInstance().prepareSettingsChange();
			PatchSettingsDialog.saveSettings(settings, false);
			return true;
		}

		return false;
	}

	/**
	 * Hands the settings to AppContext with the given apply flag, then redraws the main frame's
	 * view so it shows them.
	 */
	private static void saveSettings(PatchSettings settings, boolean apply) {
		AppContext.getInstance().applySettings(settings, apply);
		AppCore.getInstance().getMainFrame().getView().refresh();
	}

	// ----- STRINGS GENERATOR -----
	
	private static final String[] strings;
	
	// decodes the string table from two encoded blocks
	static {
	    // Builds the 84-entry table used for labels, layout constraints and message keys. Each
	    // part of the data is XORed character by character with the block key combined with a
	    // value picked by position modulo 7, interned, and stored in order.
	    String[] decoded = new String[84];
	    int count = 0;
	    
	    String data = "";
	    int dataLength = "".length();
	    int partLength = '*';
	    int offset = -1;
	    int key = 15;
	    boolean lastBlock = false;
	    
	    while (true) {
	        // When the data runs out, the remaining slots are filled so that none is left null.
	        if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
	        String part = data.substring(offset += 1, offset + partLength);
	        char[] chars = part.toCharArray();
	        int pos = 0;
	        do {
	            chars[pos] = (char) (chars[pos] ^ (key ^ (pos % 7 != 0 ? pos % 7 != 1 ? pos % 7 != 2 ? pos % 7 != 3 ? pos % 7 != 4 ? pos % 7 != 5 ? 17 : 122 : 123 : 12 : 92 : 73 : 70)));
	        } while (++pos < chars.length);
	        
	        decoded[count++] = new String(chars).intern();
	        
	        // The character after each part gives the next part's length. When a block ends, a
	        // second block with its own key and starting length is read once, and then the loop
	        // stops.
	        if ((offset += partLength) < dataLength) {
	            partLength = data.charAt(offset);
	            continue;
	        }
	        if (lastBlock) {
	            break;
	        }
	        data = "";
	        dataLength = "".length();
	        partLength = '&';
	        offset = -1;
	        key = 119;
	        lastBlock = true;
	    }
	    strings = decoded;
	}
}
