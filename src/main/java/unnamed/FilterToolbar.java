/*
 * Builds a Swing toolbar with three toggle buttons, three read-only fields that mirror each
 * toggle's on state, a button that opens a progress dialog, and a combo of catalog presets. Toggle
 * clicks go through onToggleChanged into the shared EditState singleton, and updateFromState
 * copies that state back into the buttons. Both keep at most two toggles selectable by disabling
 * the third. The static enabledFlag, set true when the class loads, decides whether
 * onToggleChanged stops after the clicked toggle, how styleFieldState draws an active field and
 * how selectActivePreset scans. Layout constraints, font names and icon names all come from the
 * STRINGS table, which the static block fills before creating the fonts.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class FilterToolbar extends JPanel {
    private static final long serialVersionUID = 1L;
    private static final Color redColor = Color.RED;
    private static final Color greenColor = Color.GREEN;
    private static final Color blueColor = Color.BLUE;
    private static final Color grayColor = Color.GRAY;
    /**
     * Shared gray 1-pixel outline, reused by applyFieldStyle and by the inactive branch of
     * styleFieldState.
     */
    private static final Border matteBorder = BorderFactory.createMatteBorder(1, 1, 1, 1, grayColor);
    private static final Border emptyBorder = new EmptyBorder(0, 0, 0, 0);
    private static final Font normalFont;
    private static final Font boldFont;
    private static final String[] STRINGS;
    private AppContext3 context = null;

    static {
        // Sets enabledFlag to true as soon as the class loads, before any instance exists.
        setEnabledFlag(true);
        String[] strings = new String[35];
        // The two calls fill consecutive slots: the first returns the next free index and the
        // second starts from it.
        int count = decodeStrings(strings, 0, "", '\r', 20);
        decodeStrings(strings, count, "", '\r', 105);
        STRINGS = strings;
        // The fonts read STRINGS, so they must be built after the table is filled. Style 0 is
        // plain and style 1 is bold, both 11 point.
        normalFont = new Font(STRINGS[31], 0, 11); //$NON-NLS-1$
        boldFont = new Font(STRINGS[16], 1, 11); //$NON-NLS-1$
    }

    private SettingsStore settings;
    public SettingsStore getSettings() { return settings; }
    public void setSettings(SettingsStore settings) {
        this.settings = settings;
    }
    private JToggleButton firstToggle;
    private JToggleButton secondToggle;
    private JToggleButton thirdToggle;

    public JToggleButton getFirstToggle() {
        return firstToggle;
    }

    public JToggleButton getSecondToggle() {
        return secondToggle;
    }

    public JToggleButton getThirdToggle() {
        return thirdToggle;
    }

    public void setContext(AppContext3 context) {
        this.context = context;
    }

    /**
     * Filled from Catalog.listOptions by initPresets and reloadPresets. selectActivePreset keeps
     * its selection in step with the catalog's active option.
     */
    JComboBox<Option> presetCombo;
    private JButton cycleButton;
    private JPanel buttonPanel;
    private JTextField firstField;
    private JTextField secondField;
    private JTextField thirdField;
    private JPanel togglePanel;
    /**
     * Non-null only while showProgressDialog is between creating the dialog and the return of
     * showDialog. reloadPresets refreshes the dialog only during that time.
     */
    private ProgressDialog2 progressDialog;

    public JTextField getFirstField() {
        return firstField;
    }

    public JTextField getSecondField() {
        return secondField;
    }

    public JTextField getThirdField() {
        return thirdField;
    }

    /**
     * setSelected fires no action event, so calling this does not run onToggleChanged and does not
     * update EditState.
     */
    public void toggleFirst() {
        if (firstToggle.isEnabled()) {
            firstToggle.setSelected(!firstToggle.isSelected());
        }
    }

    public void toggleSecond() {
        if (secondToggle.isEnabled()) {
            secondToggle.setSelected(!secondToggle.isSelected());
        }
    }

    public void toggleThird() {
        if (thirdToggle.isEnabled()) {
            thirdToggle.setSelected(!thirdToggle.isSelected());
        }
    }

    public void setFirstText(String text) {
        firstToggle.setText(text);
    }

    public void setSecondText(String text) {
        secondToggle.setText(text);
    }

    public void setThirdText(String text) {
        thirdToggle.setText(text);
    }

    /**
     * Reads the settings store first, then builds both sub-panels inside one try block. If
     * anything throws, the exception is logged and the panel keeps only the components added
     * before the failure.
     */
    public FilterToolbar(AppContext3 context) {
        settings = AppSettings.getSettingsStore();
        this.context = context;

        try {
            setLayout(new MigLayout(STRINGS[17], STRINGS[23], STRINGS[32]));
            setPreferredSize(new Dimension(465, 48));

            togglePanel = new JPanel();
            togglePanel.setLayout(new MigLayout(STRINGS[13], STRINGS[2], STRINGS[18]));

            String iconName = STRINGS[26];
            // Each toggle gets its own hint pair, but all three share the same icon name and size
            // 20.
            List hints = ButtonFactory.createHints(STRINGS[0], STRINGS[15]);

            Messages tooltip = Messages.TOOLTIP;
            String icon = iconName;
            this.firstToggle = ButtonFactory.createToggleButton(tooltip, hints, icon, new Messages(STRINGS[30], ""),
                                                             20, true);
            this.firstToggle.addActionListener((ActionEvent event) -> {
                onToggleChanged(firstToggle);
            });
            this.togglePanel.add(firstToggle, STRINGS[22]);

            hints = ButtonFactory.createHints(STRINGS[28], STRINGS[5]);

            secondToggle = ButtonFactory.createToggleButton(Messages.TOOLTIP, hints, iconName, new Messages(STRINGS[19], ""), 20, true);
            secondToggle.addActionListener((ActionEvent event) -> {
                onToggleChanged(secondToggle);
            });
            togglePanel.add(secondToggle, STRINGS[24]);

            hints = ButtonFactory.createHints(STRINGS[20], STRINGS[9]);

            thirdToggle = ButtonFactory.createToggleButton(Messages.TOOLTIP, hints, iconName, new Messages(STRINGS[19], ""), 20, true);
            thirdToggle.addActionListener((ActionEvent event) -> {
                onToggleChanged(thirdToggle);
            });
            togglePanel.add(thirdToggle, STRINGS[34]);

            buttonPanel = new JPanel();
            add(buttonPanel, STRINGS[33]);
            buttonPanel.setLayout(new MigLayout(
                             "",
                                    STRINGS[6], STRINGS[21]));

            String iconPath = STRINGS[12];
            cycleButton = new JButton();
            // showProgressDialog reads context at click time, so it uses whatever context
            // setContext installed most recently.
            cycleButton.addActionListener((ActionEvent event) -> {
                showProgressDialog();
            });
            cycleButton.setIcon(IconLoader.load(iconPath, STRINGS[27], 20));
            cycleButton.setSelectedIcon(IconLoader.load(iconPath, STRINGS[25], 20));
            cycleButton.setRolloverIcon(IconLoader.load(iconPath, STRINGS[1], 20));

            buttonPanel.add(cycleButton, STRINGS[7]);
            presetCombo = new JComboBox<Option>();
            presetCombo.setEditable(false);
            buttonPanel.add(presetCombo, STRINGS[10]);
            presetCombo.setRenderer(new OptionRenderer());

            firstField = new JTextField(STRINGS[3]);
            applyFieldStyle(firstField);

            togglePanel.add(firstField, STRINGS[14]);

            secondField = new JTextField(STRINGS[3]);

            applyFieldStyle(secondField);
            this.togglePanel.add(secondField, STRINGS[29]);

            thirdField = new JTextField(STRINGS[3]);

            applyFieldStyle(thirdField);
            this.togglePanel.add(thirdField,STRINGS[11]);

            // The fields only display state. styleFieldState changes their font and border to
            // mirror the toggles.
            firstField.setEditable(false);
            secondField.setEditable(false);
            thirdField.setEditable(false);

            add(togglePanel,STRINGS[4]);

        } catch (Exception ex) {
            AppLog.LOGGER.error(ex);
        }
    }

    private void showProgressDialog() {
        DialogOwner owner = context.getMainView().getDialogOwner();
        progressDialog = new ProgressDialog2(owner, Messages.format(STRINGS[8]), true);
        progressDialog.showDialog();
        progressDialog = null;
    }

    /**
     * Gives each field its base look: plain font, right alignment, a 20-pixel top and 30-pixel
     * right margin, and the gray outline wrapped in a zero-size empty border.
     */
    private void applyFieldStyle(JTextField field) {
        field.setFont(normalFont);
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        field.setMargin(new Insets(20, 0, 0, 30));
        field.setBorder(new CompoundBorder(emptyBorder, matteBorder));
    }

    /**
     * Copies EditState into the toolbar, the reverse of onToggleChanged, and returns early until a
     * context is set. In the active branch, a toggle stays enabled unless both others are
     * selected. For example, with first and third selected, only second is disabled, so no more
     * than two can be turned on from the UI.
     */
    public void updateFromState() {
        if(context==null) {
            return;
        }
        EditState state =  EditState.getInstance();
        if (state .isInactive()) {
            firstToggle.setSelected(false);
            secondToggle.setSelected(false);
            thirdToggle.setSelected(false);
            firstToggle.setEnabled(false);
            secondToggle.setEnabled(false);
            thirdToggle.setEnabled(false);
        } else {
            firstToggle.setSelected(state.isFirstActive());
            secondToggle.setSelected(state.isSecondActive());
            thirdToggle.setSelected(state.isThirdActive());
            styleFieldState(firstField, firstToggle.isSelected(),
                    redColor);
            styleFieldState(secondField, secondToggle.isSelected(),
                    greenColor);
            styleFieldState(thirdField, thirdToggle.isSelected(),
                    blueColor);
            // These lines run after the selections are set, so they use the new values. With first
            // and second on, third's enabled value is !true || !true = false.
            firstToggle.setEnabled(!secondToggle.isSelected()
                    || !thirdToggle.isSelected());
            secondToggle.setEnabled(!firstToggle.isSelected()
                    || !thirdToggle.isSelected());
            thirdToggle.setEnabled(!firstToggle.isSelected()
                    || !secondToggle.isSelected());
        }
    }

    /**
     * Writes the clicked toggle's state into EditState. togglesEnabled is read first; when it is
     * true, each branch returns after handling its own source.
     */
    private void onToggleChanged(JToggleButton source) {
        boolean togglesEnabled = isEnabledFlag();
        if(context==null) {
            return;
        }
        EditState state = EditState.getInstance();
        // If the state is inactive, the click is undone: all toggles are cleared and disabled, and
        // all three EditState flags are written false.
        if (state.isInactive()) {
            firstToggle.setSelected(false);
            secondToggle.setSelected(false);
            thirdToggle.setSelected(false);
            firstToggle.setEnabled(false);
            secondToggle.setEnabled(false);
            thirdToggle.setEnabled(false);
            state.setFirstActive(false);
            state.setSecondActive(false);
            state.setThirdActive(false);
            return;
        }
        if (source == firstToggle) {

            // Only the other two toggles are re-evaluated. The clicked toggle was enabled when the
            // user clicked it.
            thirdToggle.setEnabled(
                    !firstToggle.isSelected() || !secondToggle.isSelected());
            secondToggle.setEnabled(
                    !firstToggle.isSelected() || !thirdToggle.isSelected());

            state.setFirstActive(firstToggle.isSelected());

            styleFieldState(firstField, firstToggle.isSelected(),
                     redColor);
            if(togglesEnabled) {
                return;
            }
        }
        if (source == secondToggle) {

            thirdToggle.setEnabled(
                     !secondToggle.isSelected() || !firstToggle.isSelected());
            firstToggle.setEnabled(
            !secondToggle.isSelected() || !thirdToggle.isSelected());

            state.setSecondActive(secondToggle.isSelected());

            styleFieldState(secondField, secondToggle.isSelected(), greenColor);
            if(togglesEnabled) {
                return;
            }
        }
        if (source == thirdToggle) {

            firstToggle.setEnabled(
                    !thirdToggle.isSelected() || !secondToggle.isSelected());
            secondToggle.setEnabled(
                    !thirdToggle.isSelected() || !firstToggle.isSelected());

            state.setThirdActive(thirdToggle.isSelected());

            styleFieldState(thirdField, thirdToggle.isSelected(), blueColor);
        }
    }

    /**
     * With enabledFlag true, an active field gets the bold font and a 2-pixel border in the given
     * color, then returns. An inactive field, or any field when the flag is false, falls through
     * to the plain font and gray outline.
     */
    private void styleFieldState(JTextField field, boolean active, Color color) {
        boolean togglesEnabled = isDisabledFlag();
        if (active) {
            field.setFont(boldFont);
            field.setBorder(new CompoundBorder(emptyBorder,
                    BorderFactory.createMatteBorder(2, 2, 2, 2, color)));
             if(!togglesEnabled) {
                 return;
             }
        }

        field.setFont(normalFont);
        field.setBorder(new CompoundBorder(emptyBorder, matteBorder));
    }

    /**
     * Attaches the selection listener, installs a new model built from Catalog.listOptions(true)
     * and selects the first entry. If the array is empty, setSelectedIndex(0) throws
     * IllegalArgumentException.
     */
    public void initPresets(AppContext2 context) {
        presetCombo.addActionListener(new SelectionListener(this ));
        Option[] entries = Catalog.listOptions(true);
        presetCombo.setModel(new DefaultComboBoxModel<>(entries));
        presetCombo.setSelectedIndex(0);
    }

    /**
     * Replaces the whole model, refreshes an open progress dialog if there is one, and then
     * reselects the catalog's active option.
     */
    public void reloadPresets() {
        Option[] entries = Catalog.listOptions(true);
        presetCombo.setModel(new DefaultComboBoxModel<>(entries));

        if (progressDialog != null) {
            progressDialog.refresh();
        }

        selectActivePreset();
    }

    /**
     * Looks for the combo entry that matches catalog.getActive(). With enabledFlag true,
     * expectedActive is false and the scan stops at the first match, changing nothing if that
     * entry is already selected. With the flag false, index 0 is tested before the count check.
     * Each match is then selected in turn until a match sits at the index that was selected on
     * entry, or the items run out.
     */
    public void selectActivePreset() {
        boolean togglesEnabled = isDisabledFlag();
        Catalog catalog = Catalog.getInstance();
        Option active = catalog.getActive();
        boolean expectedActive = togglesEnabled;
        int current = presetCombo.getSelectedIndex();
        int index = 0;
        // with the flag set, the first entry is checked before the bounds test
        boolean skipBoundsCheck = expectedActive;
        while (skipBoundsCheck || index < presetCombo.getItemCount()) {
            skipBoundsCheck = false;
            Option item = presetCombo.getItemAt(index);
            if (active.matches(item) ) {
                if(current == index) {
                    return;
                }
                presetCombo.setSelectedIndex(index);
                if(!expectedActive) {
                    return;
                }
            }
            index++;
        }
    }
    /**
     * Static, so one value governs every FilterToolbar instance.
     */
    public static void setEnabledFlag(boolean enabledFlag) {
        FilterToolbar.enabledFlag = enabledFlag;
    }
    private static boolean enabledFlag;

    public static boolean isEnabledFlag() {
        return enabledFlag;
    }
    /**
     * Always returns the negation of enabledFlag.
     */
    public static boolean isDisabledFlag() {
        boolean enabled = isEnabledFlag();

             if(!enabled) {
                 return true;
             }
                return false;

    }

    // Each block holds length-prefixed segments, XOR-masked with the key and a 7-step pattern.
    private static int decodeStrings(String[] target, int index, String data, int firstLength, int key) {
        // Walks length-prefixed segments. The first length comes from firstLength and each later
        // length from the char just after the previous segment. For example, with firstLength 3,
        // chars 0–2 are read, char 3 gives the next length, and reading resumes at 4. Each char is
        // XORed with key ^ mask(i), where i restarts at 0 for every segment.
        int length = firstLength;
        int pos = 0;
        while (true) {
            // An empty block fills target from index to the end and returns index unchanged.
            if (data.isEmpty()) { java.util.Arrays.fill(target, index, target.length, ""); return index; }
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
            }
            // intern() makes equal decoded strings share one instance.
            target[index++] = new String(chars).intern();
            pos += length;
            // Stops once the end is reached. If a length runs past the end, substring throws
            // StringIndexOutOfBoundsException.
            if (pos >= data.length()) {
                return index;
            }
            length = data.charAt(pos);
            pos++;
        }
    }

    /**
     * Picks one of seven values by position % 7; decodeStrings combines it with the key for each
     * char.
     */
    private static int mask(int position) {
        switch (position % 7) {
            case 0:
                return 107;
            case 1:
                return 117;
            case 2:
                return 113;
            case 3:
                return 56;
            case 4:
                return 115;
            case 5:
                return 42;
            default:
                return 72;
        }
    }

}
