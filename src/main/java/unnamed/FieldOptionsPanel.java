/*
 * Swing panel that shows the label and description of one Item3 and lets the user pick a FieldInfo
 * option, a flag and a LengthUnit for it. updateFrom pushes an item's state into the controls: it
 * hides them all for null, and shows the option, flag and unit controls only when the item has a
 * cell value. Each control's action listener forwards user edits to the host OverlayRenderer
 * through optionsChanged, and selectedValue, isFlagSelected and selectedUnit expose the current
 * choices. The updating flag is raised around programmatic selections so those changes are not
 * reported as user edits.
 */
package unnamed;

import Geometry2.Box3;
import Geometry2.Point3;
import annotations.NonNull;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class FieldOptionsPanel extends JPanel {

    /**
     * The fixed choices in combo order are default, point and box. The combo model wraps this
     * array, so an index in optionBox is an index here.
     */
    @NonNull
    private final FieldInfo[] options;
    @NonNull
    private final ComboBoxModel<FieldInfo> optionModel;
    private JLabel titleLabel;
    private JLabel valueLabel;
    private JLabel captionLabel;
    private JLabel commentLabel;
    private JLabel optionLabel;
    private JComboBox<FieldInfo> optionBox;
    private JCheckBox flagCheckBox;
    private JLabel unitLabel;
    private JComboBox unitBox;
    /**
     * While true, every listener skips host.optionsChanged and updateFrom returns at once. Outside
     * callers can also set it through setUpdating.
     */
    private boolean updating;
    private OverlayRenderer host;

    /**
     * Linear search for the option whose getValue equals value. An unmatched value maps to index
     * 0, the default entry, so the box always gets a valid selection. For example, the box
     * option's value gives 2.
     */
    private int indexOfValue(long value) {
        String[] stringTable = ViewSettingsDialog.getStringTable();
        for (int i = 0; i < options.length; ++i) {
            if (value == options[i].getValue()) return i;
        }
        return 0;
    }

    public void setUpdating(boolean value) {
        updating = value;
    }

    public boolean isUpdating() {
        return updating;
    }

    public boolean isFlagSelected() {
        return flagCheckBox.isSelected();
    }

    public FieldOptionsPanel(@NonNull OverlayRenderer host) {
        updating = false;
        this.host = host;

        // The layout constraints are empty. The column and row constraints and every component
        // constraint below come from labels.
        setLayout(new MigLayout("", labels[9], labels[13]));

        titleLabel = new JLabel(labels[2]);
        add(titleLabel, labels[15]);

        valueLabel = new JLabel(labels[0]);
        add(valueLabel, labels[3]);

        captionLabel = new JLabel(labels[16]);
        add(captionLabel, labels[7]);

        commentLabel = new JLabel(labels[8]);
        add(commentLabel, labels[4]);

        optionLabel = new JLabel(labels[11]);
        add(optionLabel, labels[1]);

        options = new FieldInfo[]{
                FieldInfo.createDefault(),
                FieldInfo.forPoint(new Point3()),
                FieldInfo.forBox(new Box3())
        };
        optionModel = new DefaultComboBoxModel<>(options);
        optionBox = new JComboBox<>(optionModel);
        // This check keeps selections made inside updateFrom from being reported back to the host
        // as user changes.
        optionBox.addActionListener(e -> {
            if (isUpdating()) return;
            host.optionsChanged();
        });
        add(optionBox, labels[14]);

        flagCheckBox = new JCheckBox(labels[12]);
        flagCheckBox.addActionListener(e -> {
            if (isUpdating()) return;
            host.optionsChanged();
        });
        add(flagCheckBox, labels[17]);

        unitLabel = new JLabel(labels[5]);
        add(unitLabel, labels[10]);

        unitBox = new JComboBox();
        ComboBoxModel<LengthUnit> unitModel = new DefaultComboBoxModel<LengthUnit>(LengthUnit.values());
        unitBox.setModel(unitModel);
        // METRE is selected before the listener below is attached, so this initial choice never
        // calls the host.
        unitBox.setSelectedItem(LengthUnit.METRE);
        unitBox.addActionListener(e -> {
            if (isUpdating()) return;
            host.optionsChanged();
        });
        add(unitBox, labels[6]);

        // The panel starts with every control hidden until an item is supplied.
        updateFrom(null);
    }

    public long selectedValue() {
        int i = optionBox.getSelectedIndex();
        // An index of -1 (no selection) falls back to the first option, the default.
        if (-1 == i) i = 0;
        return options[i].getValue();
    }

    public LengthUnit selectedUnit() {
        return (LengthUnit) unitBox.getSelectedItem();
    }

    /**
     * Null hides all controls and returns. Otherwise a null label or description is shown as empty
     * text. Calls made while updating is set are dropped entirely.
     */
    public void updateFrom(Item3 item) {
        if (isUpdating()) return;
        if (item == null) {
            titleLabel.setVisible(false);
            valueLabel.setVisible(false);
            captionLabel.setVisible(false);
            commentLabel.setVisible(false);
            optionLabel.setVisible(false);
            optionBox.setVisible(false);
            flagCheckBox.setVisible(false);
            unitLabel.setVisible(false);
            unitBox.setVisible(false);
            return;
        }
        String value = item.getLabel(false);
        titleLabel.setVisible(true);
        valueLabel.setVisible(true);
        valueLabel.setText(value != null ? value : "");
        captionLabel.setVisible(true);
        commentLabel.setVisible(true);
        commentLabel.setText(item.getDescription() != null ? item.getDescription() : "");
        CellValue field = item.getCellValue();
        // The option, flag and unit controls are shown only when the item has a cell value. Their
        // selections are still synced when hidden, so they are correct if a later item shows them.
        optionLabel.setVisible(field != null);
        optionBox.setVisible(field != null);
        // JComboBox fires an action event on a programmatic selection. Without the flag, the host
        // would be told of a change the user did not make.
        setUpdating(true);
        optionBox.setSelectedIndex(indexOfValue(item.getOptionValue()));
        setUpdating(false);
        flagCheckBox.setVisible(field != null);
        flagCheckBox.setEnabled(true);
        setUpdating(true);
        flagCheckBox.setSelected(item.isFlagSet());
        setUpdating(false);
        unitLabel.setVisible(field != null);
        unitBox.setVisible(field != null);
        flagCheckBox.setEnabled(true);
        setUpdating(true);
        unitBox.setSelectedItem(item.getUnit());
        setUpdating(false);
    }

    /**
     * Supplies every label text and MigLayout constraint the constructor reads, at indices 0
     * through 17.
     */
    private static final String[] labels;

    // Decodes the obfuscated UI strings.
    static {
        String[] strings = new String[18];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 9;
        int position = -1;
        boolean secondPart = false;
        while (true) {
            // Any slots not yet produced are filled with empty strings before labels is assigned,
            // so no entry the constructor reads is null.
            if (data.isEmpty()) { java.util.Arrays.fill(strings, count, strings.length, ""); labels = strings; break; }
            int key = secondPart ? 72 : 120;
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0:
                        mask = 53;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 85;
                        break;
                    case 3:
                        mask = 17;
                        break;
                    case 4:
                        mask = 119;
                        break;
                    case 5:
                        mask = 85;
                        break;
                    default:
                        mask = 89;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mask));
            }
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            // The character after each chunk gives the next chunk's length. Reading continues
            // until the position passes the end of data.
            if (position < dataLength) {
                chunkLength = data.charAt(position);
                continue;
            }
            // After the first string runs out, a second pass starts with a different key and a
            // first chunk length of 5. labels is assigned only once that second pass ends.
            if (secondPart) {
                labels = strings;
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = 5;
            position = -1;
            secondPart = true;
        }
    }
}
