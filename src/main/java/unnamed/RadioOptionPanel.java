/*
 * Builds a Swing panel of radio buttons that choose an item-creation mode through the shared
 * OptionContext. The constructor copies the context's read-only flag and calls initialize, which
 * takes one of two paths. When that flag is set, a ButtonGroup is created and the fixed
 * addXxxOption sequence adds buttons whose listeners pass a type code and optional suffix to
 * applyOptionValue. Otherwise loadButtons builds buttons from a configuration list into four
 * index-aligned lists, which select, updateSelection and updateButtonStates later walk. The
 * command at STRINGS[41] acts as the default throughout, and all labels, icon names and config
 * keys come from the STRINGS table filled once in the static initializer.
 */
package unnamed;

import annotation.NonNull;
import annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioOptionPanel extends AbstractOptionPanel
{
    private static final long serialVersionUID = 1;
    /**
     * Chooses which path initialize, updateButtonStates and updateSelection take; the constructor
     * overwrites the false default from the context before initialize runs.
     */
    protected boolean readOnly;
    @Nullable
    private ButtonGroup buttonGroup;
    /**
     * Set by addDefaultOption; selectDefault needs it set first, which addAllOptions ensures by
     * calling addDefaultOption before selectDefault.
     */
    private JRadioButton defaultButton;
    @Deprecated
    private List<JRadioButton> buttons;
    @Deprecated
    private List<String> keys;
    @Deprecated
    private List<Integer> codes;
    @Deprecated
    private List<String> suffixes;
    /**
     * Holds the last command given to select that was neither null nor the default; it starts as
     * the default command.
     */
    public String selectedCommand;
    /**
     * Cache for getEnumOrdinalMap; volatile so a thread reading a non-null reference also sees the
     * filled array.
     */
    private static volatile int[] enumOrdinalMap;
    private static final String[] STRINGS;

    // Decodes the string table: each part is xor-ed with a running key and a 7-entry mask.
    static {
        // Sixty-two slots; any slots left after the parts are decoded are filled with empty
        // strings.
        final String[] decoded = new String[62];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char partLength = '\n';
        int position = -1;
        int key = 119;
        boolean lastPart = false;
        // Each part's length is the char just before it: position starts at -1 so the first
        // increment lands on the first part, and after a part is decoded position sits on the next
        // length char, which the next increment skips.
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            final char[] chars = data.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by a char's index within its part, and each
                // char is xored with key ^ mask; for example, index 8 gives 8 % 7 = 1, mask 126,
                // and in the first segment (key 119) an xor with 119 ^ 126 = 9.
                switch (index % 7) {
                    case 0:
                        mask = 19;
                        break;
                    case 1:
                        mask = 126;
                        break;
                    case 2:
                        mask = 74;
                        break;
                    case 3:
                        mask = 19;
                        break;
                    case 4:
                        mask = 73;
                        break;
                    case 5:
                        mask = 17;
                        break;
                    default:
                        mask = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interning lets equal entries share one String instance.
            decoded[count++] = new String(chars).intern();
            position += partLength;
            // While the segment has data left, the char at position is the length of the next
            // part.
            if (position < dataLength) {
                partLength = data.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            // When the first segment ends, a second one is decoded with its own key and first part
            // length; lastPart makes the loop stop after it.
            data = "";
            dataLength = "".length();
            partLength = '\t';
            position = -1;
            key = 32;
            lastPart = true;
        }
        STRINGS = decoded;
    }
    
    public boolean isReadOnly() {
        return this.readOnly;
    }
    
    /**
     * The lists are created before initialize because loadButtons appends to them, and readOnly is
     * read from the context first because initialize branches on it.
     */
    RadioOptionPanel(final OptionContext context, final int objectType) {
        super(context, objectType);
        this.readOnly = false;
        this.buttonGroup = null;
        this.buttons = new ArrayList<JRadioButton>();
        this.keys = new ArrayList<String>();
        this.codes = new ArrayList<Integer>();
        this.suffixes = new ArrayList<String>();
        this.selectedCommand = STRINGS[41];
        this.readOnly = this.getContext().isReadOnly();
        this.initialize();
        this.setLayout(new FlowLayoutSpec(0));
    }
    
    @Override
    public final boolean initialize() {
        if (this.readOnly) {
            // Must come before addAllOptions, because addRadioButton adds each new button to this
            // group.
            this.buttonGroup = new ButtonGroup();
        }
        this.getContext().performAction(ActionType2.SET_ITEM_CREATE_MODE_CLASS, null);
        try {
            if (this.isReadOnly()) {
                AppLog.LOG.info(STRINGS[7]);
                this.addAllOptions();
                return true;
            }
            this.loadButtons();
        }
        catch (Exception e) {
            AppLog.LOG.error(STRINGS[46]);
            AppLog.LOG.error(e.getLocalizedMessage());
        }
        return true;
    }
    
    @Deprecated
    private void loadButtons() {
        // Each entry holds, in order, a key, a group name, an icon command, a label text, an
        // optional integer code and an optional suffix.
        final List<String> strBtnInfo = (List<String>) AppConfig2.getInstance().getValue(STRINGS[37]);
        for (final String thisInfo : strBtnInfo) {
            final String[] info = thisInfo.split("");
            if (info == null) {
                continue;
            }
            // Entries with fewer than four fields are skipped, and one whose fifth field is not an
            // integer is skipped whole; the code defaults to -1 and the suffix to "".
            if (info.length < 4) {
                continue;
            }
            final String key = info[0].trim();
            final String groupName = info[1].trim();
            final String cmd = info[2].trim();
            final String text = info[3].trim();
            int inprogress = -1;
            if (info.length >= 5) {
                try {
                    inprogress = Integer.parseInt(info[4].trim());
                }
                catch (Exception ex) {
                    continue;
                }
            }
            String suffix = "";
            if (info.length >= 6) {
                suffix = info[5].trim();
            }
            // Three icon names are built from the command: the plain name and two suffixed
            // variants.
            final List icons = ButtonFactory.loadIcons(new String[] { cmd, cmd + STRINGS[51], cmd + STRINGS[39] });
            final Messages m = new Messages(null, text);
            final JRadioButton button = ButtonFactory.createRadioButton(Messages.DEFAULT, icons, this.getIconSize(), groupName, null, m, this.getButtonStyle());
            button.addActionListener(this.optionListener);
            // Only a button whose group name equals the default command starts selected.
            button.setSelected(groupName.equals(STRINGS[41]));
            // Recorded before the RFTAG check, so a button that is not shown still stays in all
            // four lists and keeps their indices aligned.
            this.buttons.add(button);
            this.keys.add(key);
            this.codes.add(inprogress);
            this.suffixes.add(suffix);
            // entries with code 3425 are only shown when RFTAG is enabled
            if (inprogress == 3425 && !FeatureFlag.RFTAG.isEnabled()) {
                continue;
            }
            this.add(button);
        }
    }
    
    @Override
    public void removeAll() {
        // A fresh group means buttons added after removeAll are not tied to the removed ones.
        this.buttonGroup = new ButtonGroup();
        super.removeAll();
    }
    
    /**
     * The call order is the order buttons appear in the flow layout; the default button is added
     * and selected first, and each later method checks its own conditions (readOnly, feature
     * flags, extended context).
     */
    private void addAllOptions() {
        this.addDefaultOption();
        this.selectDefault();
        this.addFirstOption();
        this.addSecondOption();
        this.addThirdOption();
        this.addFourthOption();
        this.addFifthOption();
        this.addSixthOption();
        this.addSeventhOption();
        this.addEighthOption();
        this.addNinthOption();
        this.addTenthOption();
        this.addEleventhOption();
        this.addTwelfthOption();
        this.addThirteenthOption();
        this.addFourteenthOption();
        this.addFifteenthOption();
        this.addSixteenthOption();
        this.addSeventeenthOption();
        this.addEighteenthOption();
    }
    
    public void addDefaultOption() {
        this.defaultButton = this.addRadioButton(RadioOptionPanel.STRINGS[15], RadioOptionPanel.STRINGS[41], 0);
    }
    
    public void addFirstOption() {
        if (!this.readOnly) {
            // The third argument is the type code handed to applyOptionValue when the button is
            // clicked.
            this.addRadioButton(RadioOptionPanel.STRINGS[6], RadioOptionPanel.STRINGS[53], 3202);
        }
    }
    
    public void addSecondOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[9], RadioOptionPanel.STRINGS[35], 3204);
        }
    }
    
    public void addThirdOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[21], RadioOptionPanel.STRINGS[30], 3203);
        }
    }
    
    public void addFourthOption() {
        this.addRadioButton(RadioOptionPanel.STRINGS[48], RadioOptionPanel.STRINGS[23], 3201);
    }
    
    public void addFifthOption() {
        // Codes 3105 and 3430 are shared by several buttons, which differ only by the suffix
        // passed along with the code.
        this.addRadioButton(RadioOptionPanel.STRINGS[34], RadioOptionPanel.STRINGS[1], 3105, RadioOptionPanel.STRINGS[20]);
    }
    
    public void addSixthOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[50], RadioOptionPanel.STRINGS[27], 3105);
        }
    }
    
    public void addSeventhOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[31], RadioOptionPanel.STRINGS[8], 3105, RadioOptionPanel.STRINGS[5]);
        }
    }
    
    public void addEighthOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[42], RadioOptionPanel.STRINGS[44], 3105, RadioOptionPanel.STRINGS[36]);
        }
    }
    
    public void addNinthOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[4], RadioOptionPanel.STRINGS[33], 3306);
        }
    }
    
    public void addTenthOption() {
        // Added only when both the readOnly check and the VolumeObjectCreation flag allow it.
        if (!this.readOnly && FeatureFlag.VolumeObjectCreation.isEnabled()) {
            this.addRadioButton(RadioOptionPanel.STRINGS[58], RadioOptionPanel.STRINGS[59], 3430, RadioOptionPanel.STRINGS[29]);
        }
    }
    
    public void addEleventhOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[52], RadioOptionPanel.STRINGS[16], 3430, RadioOptionPanel.STRINGS[24]);
        }
    }
    
    public void addTwelfthOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[3], RadioOptionPanel.STRINGS[54], 3430, RadioOptionPanel.STRINGS[43]);
        }
    }
    
    public void addThirteenthOption() {
        if (!this.readOnly && FeatureFlag.VolumeObjectCreation.isEnabled()) {
            this.addRadioButton(RadioOptionPanel.STRINGS[25], RadioOptionPanel.STRINGS[12], 3408);
        }
    }
    
    public void addFourteenthOption() {
        if (!this.readOnly) {
            this.addRadioButton(RadioOptionPanel.STRINGS[22], RadioOptionPanel.STRINGS[47], 3424, RadioOptionPanel.STRINGS[0]);
        }
    }
    
    public void addFifteenthOption() {
        if (!this.readOnly && FeatureFlag.RFTAG.isEnabled()) {
            this.addRadioButton(RadioOptionPanel.STRINGS[40], RadioOptionPanel.STRINGS[26], 3425, RadioOptionPanel.STRINGS[19]);
        }
    }
    
    public void addSixteenthOption() {
        // Has no condition, so it is added whenever addAllOptions runs.
        this.addRadioButton(RadioOptionPanel.STRINGS[38], RadioOptionPanel.STRINGS[56], 1005);
    }
    
    public void addSeventeenthOption() {
        if (!this.readOnly && this.getContext().isExtended()) {
            this.addRadioButton(RadioOptionPanel.STRINGS[55], RadioOptionPanel.STRINGS[17], 3408, RadioOptionPanel.STRINGS[61]);
        }
    }
    
    public void addEighteenthOption() {
        // Depends only on the context being extended, not on readOnly.
        if (this.getContext().isExtended()) {
            this.addRadioButton(RadioOptionPanel.STRINGS[10], RadioOptionPanel.STRINGS[18], 1002);
        }
    }
    
    public void selectDefault() {
        // Needs addDefaultOption to have run first; otherwise defaultButton is null.
        this.defaultButton.setSelected(true);
    }
    
    @NonNull
    public JRadioButton addRadioButton(@NonNull final String baseImageName, @NonNull final String text, final int type) {
        // The three-argument form passes a null suffix to the full overload.
        return this.addRadioButton(baseImageName, text, type, null);
    }
    
    @NonNull
    public JRadioButton addRadioButton(@NonNull final String baseImageName, @NonNull final String text, final int type, @Nullable final String initSuffix) {
        final Messages message = new Messages(STRINGS[57] + text);
        final List iconsList = ButtonFactory.loadIcons(new String[] { baseImageName, baseImageName + STRINGS[49], baseImageName + STRINGS[11] });
        final JRadioButton jRadioButton = ButtonFactory.createRadioButton(Messages.DEFAULT, iconsList, this.getIconSize(), text, null, message, this.getButtonStyle());
        // The current item is read at click time, not when the button is made; with no item the
        // code is -1, which can never equal a positive expected code.
        jRadioButton.addActionListener(event -> {
            final ExportItem curItem = this.getContext().getCurrentItem();
            this.applyOptionValue((curItem != null) ? curItem.getTypeCode() : -1, type, initSuffix);
        });
        this.buttonGroup.add(jRadioButton);
        this.add(jRadioButton);
        return jRadioButton;
    }
    
    @Override
    public boolean updateButtonStates() {
        if (this.readOnly) {
            this.refresh();
        }
        else {
            for (final JRadioButton btn : this.buttons) {
                final String cmd = btn.getActionCommand();
                boolean display = true;
                if (cmd.startsWith(RadioOptionPanel.STRINGS[13])) {
                    display = FeatureFlag.CloudSegmentation.isEnabled();
                }
                if (cmd.startsWith(RadioOptionPanel.STRINGS[28])) {
                    display = FeatureFlag.VolumeObjectCreation.isEnabled();
                }
                if (cmd.startsWith(RadioOptionPanel.STRINGS[45])) {
                    display = FeatureFlag.VolumeObjectCreation.isEnabled();
                }
                if (cmd.startsWith(RadioOptionPanel.STRINGS[14])) {
                    display = FeatureFlag.VolumeObjectCreation.isEnabled();
                }
                if (cmd.startsWith(RadioOptionPanel.STRINGS[32])) {
                    display = this.getContext().isExtended();
                }
                if (cmd.startsWith(RadioOptionPanel.STRINGS[2])) {
                    display = this.getContext().isExtended();
                }
                btn.setVisible(display);
                btn.setEnabled(display);
            }
        }
        return true;
    }
    
    @Deprecated
    public void select(String command) {
        final ExportItem curItem = this.getContext().getCurrentItem();
        final int curTypeCode = (curItem != null) ? curItem.getTypeCode() : -1;
        for (int i = 0; i < this.buttons.size(); ++i) {
            final JRadioButton button = this.buttons.get(i);
            if (command.equals(button.getActionCommand())) {
                final boolean success = this.applyOption(curTypeCode, i, button);
                if (!success) {
                    command = RadioOptionPanel.STRINGS[41];
                }
            }
        }
        this.updateSelection(command);
        if (command != null && !command.equals(RadioOptionPanel.STRINGS[41])) {
            this.selectedCommand = command;
        }
    }
    
    @Deprecated
    public boolean applyOption(final int curTypecode, final int i, final JRadioButton button) {
        // The button is selected before the mode is applied and stays selected even if the apply
        // fails.
        button.setSelected(true);
        return this.applyOptionValue(curTypecode, this.codes.get(i), this.suffixes.get(i));
    }
    
    public boolean applyOptionValue(final int curTypecode, final int expectedTypecode, final String suffix) {
        // Only a positive code equal to the current one stops the call: expected 3105 with current
        // 3105 returns false, while expected 0 with current 0 still goes to the context.
        if (expectedTypecode > 0 && expectedTypecode == curTypecode) {
            return false;
        }
        return this.getContext().applyCreateMode(expectedTypecode, suffix);
    }
    
    public void updateSelection(final String selectedCommand) {
        // On the read-only path, only the default command changes the selection; any other command
        // leaves it as it is.
        if (this.readOnly) {
            if (RadioOptionPanel.STRINGS[41].equals(selectedCommand)) {
                this.selectDefault();
            }
            return;
        }
        final EditState editState = EditState.getInstance();
        final Document3 catalog = Catalog.getCurrent();
        final boolean hasCatalog = catalog != null;
        boolean isSegmentation = false;
        boolean isTransformation = false;
        if (editState != null) {
            // A TRANSLATE mode (mapped to 1) marks segmentation and ROTATE (2) marks
            // transformation, each only when a catalog is open; DEFAULT (3) or an unmapped
            // constant (0) leave both false.
            switch (getEnumOrdinalMap()[editState.transformMode.ordinal()]) {
                case 1: {
                    isSegmentation = hasCatalog;
                    break;
                }
                case 2: {
                    isTransformation = hasCatalog;
                    break;
                }
            }
        }
        final String cmd = selectedCommand;
        if (cmd == null) {
            return;
        }
        // True only when no item is selected, neither mode is active and the default command is
        // the one chosen.
        final boolean noItemSelected = !this.getContext().isItemSelected() && !isTransformation && !isSegmentation && cmd.equals(RadioOptionPanel.STRINGS[41]);
        // Only buttons whose command equals cmd end up selected; the default button is always
        // enabled, and the others are enabled only when noItemSelected holds or they are the
        // chosen button, so a non-default choice disables the rest.
        for (final JRadioButton btn : this.buttons) {
            btn.setSelected(btn.getActionCommand().equals(cmd));
            if (btn.getActionCommand().equals(RadioOptionPanel.STRINGS[41])) {
                btn.setEnabled(true);
            }
            else {
                btn.setEnabled(noItemSelected || btn.getActionCommand().equals(cmd));
            }
        }
    }
    
    @Deprecated
    public void resetSelection() {
        for (final JRadioButton btn : this.buttons) {
            // Buttons whose command matches STRINGS[60] are selected and keep their enabled state;
            // all the others are cleared and re-enabled.
            if (btn.getActionCommand().equals(RadioOptionPanel.STRINGS[60])) {
                btn.setSelected(true);
            }
            else {
                btn.setSelected(false);
                btn.setEnabled(true);
            }
        }
    }
    
    static int[] getEnumOrdinalMap() {
        // Built lazily on first use; if two threads race, both build equal arrays and the last
        // write wins.
        final int[] enumOrdinalMap = RadioOptionPanel.enumOrdinalMap;
        if (enumOrdinalMap != null) {
            return enumOrdinalMap;
        }
        final int[] enumOrdinalMap2 = new int[TransformMode.values().length];
        try {
            // Each assignment sits in its own try, so a constant missing from TransformMode at run
            // time leaves its slot at 0 instead of failing the whole map.
            enumOrdinalMap2[TransformMode.TRANSLATE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            enumOrdinalMap2[TransformMode.ROTATE.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            enumOrdinalMap2[TransformMode.DEFAULT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        return RadioOptionPanel.enumOrdinalMap = enumOrdinalMap2;
    }
}
