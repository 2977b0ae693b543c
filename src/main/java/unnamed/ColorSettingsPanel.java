/*
 * A Swing panel that lets the user pick a color through a modal chooser dialog and adjust
 * intensity, size, an on/off flag and a named preset, writing every change into the shared
 * AppContext3 settings object. The constructor builds the color row and the adjustment panel, then
 * calls load, which copies the stored values back into the controls. Every setter shares the
 * updating flag, so the change events that programmatic slider, checkbox and combo updates fire
 * back into the panel are dropped instead of recursing. The ColorPreset2 state mirrors the
 * controls so that the preset combo can be reselected to match whatever the user has changed.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * UI panel for adjusting color settings, including intensity, color,
 * size, and preset configurations.
 */
public class ColorSettingsPanel extends JPanel {

    private static final long serialVersionUID = -6616527905946889856L;

    /** Maximum value of the size slider. */
    public static final int MAX_SIZE = 50;
    /** Factor applied to the scale value before it is stored. */
    public static final double SCALE_FACTOR = 0.2;

    /**
     * Settings object read on load and written by every setter; obtained once from the
     * OptionContext in the constructor.
     */
    private AppContext3 settings;
    /**
     * Mirrors the current intensity, size and enabled values; its toPreset result is what the
     * combo is told to select after a user change.
     */
    private ColorPreset2 state = new ColorPreset2();
    /**
     * Receives the preset built from the stored settings when the adjustment panel is created.
     */
    private PresetHistory history = new PresetHistory();
    private JButton colorButton;
    private JSlider intensitySlider;
    private JSlider sizeSlider;
    private JCheckBox enabledCheckBox;
    private JComboBox<RangeSettings> presetCombo;
    private JColorChooser colorChooser;
    /**
     * Re-entrancy guard: set while a setter pushes values into controls, so listeners triggered by
     * those pushes, including the combo's preset listener, return without acting.
     */
    private boolean updating = false;
    /**
     * Combo entries: the live state object first, followed by the three size presets.
     */
    private List<RangeSettings> presets = Checks.listOf(state, PresetSize.SMALL, PresetSize.MEDIUM, PresetSize.POWERFUL);
    private static final String[] STRINGS;

    // Decodes the string table holding layout constraints, message keys and formats.
    static {
        // Fixed table of 30 slots; indexes up to 29 are read elsewhere in the class.
        String[] decoded = new String[30];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int segmentLength = 13;
        int position = -1;
        int seed = 95;
        boolean lastBlock = false;
        while (true) {
            // When the current data string is empty, the remaining slots are filled with empty
            // strings and decoding stops.
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            decoded[count++] = decode(data.substring(position, position + segmentLength), seed);
            position += segmentLength;
            // The character right after each segment gives the length of the next segment; once
            // the data is used up, decoding moves to a second block with its own seed, and after
            // that block it ends.
            if (position < dataLength) {
                segmentLength = data.charAt(position);
            } else if (lastBlock) {
                break;
            } else {
                data = "";
                dataLength = data.length();
                segmentLength = 6;
                position = -1;
                seed = 123;
                lastBlock = true;
            }
        }
        STRINGS = decoded;
    }

    /**
     * XORs each character with the seed combined with a key that repeats every seven positions, so
     * the same segment and seed always yield the same string; results are interned.
     */
    private static String decode(String segment, int seed) {
        char[] chars = segment.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 80;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 102;
                    break;
                case 4:
                    key = 80;
                    break;
                case 5:
                    key = 8;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ key));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public ColorSettingsPanel(OptionContext env) {
        this.settings = env.getAppContext();
        setLayout(new TextBuilder()
            .layoutConstraints(STRINGS[28])
            .columnConstraints(STRINGS[10])
            .rowConstraints(STRINGS[3])
            .build());
        add(buildColorPanel());
        add(buildAdjustmentPanel());
        // Must run after both panels are built, because load and syncControls write into the
        // controls those builders create.
        load();
    }

    private JPanel buildColorPanel() {
        // Applies the chooser's color only when the dialog is confirmed; the color is published to
        // the settings.
        ActionListener okListener = e -> {
            Color chosen = colorChooser.getColor();
            if (chosen != null) {
                setColor(chosen, true);
            }
        };
        ActionListener cancelListener = e -> AppLog.logger.info(STRINGS[11]);

        JPanel wrapper = new JPanel();
        wrapper.setLayout(new TextBuilder()
            .layoutConstraints(STRINGS[17])
            .columnConstraints(STRINGS[12])
            .rowConstraints(STRINGS[19])
            .build());

        JLabel label = new JLabel(Localizer.getMessage(STRINGS[29]));
        label.setToolTipText(Localizer.getMessage(STRINGS[27]));
        wrapper.add(label);

        // One chooser instance is shared by every dialog opened from the button.
        colorChooser = ViewSettingsDialog.createColorChooser();

        colorButton = new JButton();
        colorButton.setPreferredSize(new Dimension(60, 25));
        colorButton.setToolTipText(Localizer.getMessage(STRINGS[21]));
        colorButton.setVisible(true);
        colorButton.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, Color.BLACK));
        colorButton.setMargin(new Insets(0, 0, 0, 0));
        colorButton.setFocusPainted(false);
        colorButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Each click creates a new modal dialog around the shared chooser, so the chooser keeps
        // the last color picked.
        colorButton.addActionListener(e -> {
            JDialog dialog = JColorChooser.createDialog(this,
                    Localizer.getMessage(STRINGS[16]), true, colorChooser, okListener, cancelListener);
            dialog.setVisible(true);
        });
        wrapper.add(colorButton);
        return wrapper;
    }

    private JPanel buildAdjustmentPanel() {
        JPanel panel = new JPanel();
        panel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.RAISED, null, null),
                Localizer.getMessage(STRINGS[1]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
        panel.setLayout(new MigLayout("", STRINGS[24], STRINGS[18]));

        JLabel presetLabel = new JLabel(Localizer.getMessage(STRINGS[23]));
        presetLabel.setHorizontalAlignment(SwingConstants.LEFT);
        panel.add(presetLabel, STRINGS[7]);

        presetCombo = new JComboBox<>(new DefaultComboBoxModel<>(new Vector<>(presets)));
        panel.add(presetCombo, STRINGS[0]);

        RangeSettings currentState = new ColorPreset2(settings.getSize(),
                (int) (settings.getIntensity() * 100),
                settings.isEnabled()).toPreset();
        // The initial selection is made before the action listener is attached, so it is never
        // applied back as a preset.
        history.add(currentState);
        presetCombo.setSelectedItem(currentState);
        presetCombo.addActionListener(this::onPresetChanged);

        JLabel intensityLabel = new JLabel(Localizer.getMessage(STRINGS[13]));
        intensityLabel.setToolTipText(Localizer.getMessage(STRINGS[25]));
        intensityLabel.setHorizontalAlignment(SwingConstants.LEFT);
        panel.add(intensityLabel, STRINGS[2]);

        // Slider works in whole percent; setIntensity divides by 100, so -100..100 maps to
        // -1.0..1.0.
        intensitySlider = new JSlider(-100, 100);
        intensitySlider.setValue(0);
        SliderFormatter.setLabelFormatter(intensitySlider,
                v -> String.format(STRINGS[14], v));
        // Calls from this listener publish the change; calling setValue inside setIntensity fires
        // this listener again, and the updating guard absorbs that call.
        intensitySlider.addChangeListener(e -> setIntensity(intensitySlider.getValue(), true));
        panel.add(intensitySlider, STRINGS[9]);

        JLabel sizeLabel = new JLabel(Localizer.getMessage(STRINGS[15]));
        panel.add(sizeLabel, STRINGS[20]);

        // Sizes run from 2 up to MAX_SIZE, in whole steps.
        sizeSlider = new JSlider(2, MAX_SIZE);
        SliderFormatter.setLabelFormatter(sizeSlider, v -> String.format(STRINGS[5], v));
        sizeSlider.addChangeListener(e -> setSize(sizeSlider.getValue(), true));
        sizeSlider.setToolTipText(Localizer.getMessage(STRINGS[4]));
        panel.add(sizeSlider, STRINGS[8]);

        enabledCheckBox = new JCheckBox(Localizer.getMessage(STRINGS[6]), settings.isEnabled());
        enabledCheckBox.addActionListener(e -> setEnabled(enabledCheckBox.isSelected(), true));
        panel.add(enabledCheckBox, STRINGS[26]);

        return panel;
    }

    private void onPresetChanged(ActionEvent e) {
        RangeSettings selectedPreset = presetCombo.getItemAt(presetCombo.getSelectedIndex());
        applyPreset(selectedPreset);
    }

    /**
     * Ignored while a setter holds the guard, which happens when a setter reselects the combo
     * item. The three setters run one after another, each taking and releasing the guard, and each
     * with publish on may reselect the combo to match the updated state.
     */
    private void applyPreset(RangeSettings preset) {
        if (updating) {
            return;
        }
        setEnabled(preset.isEnabled(), true);
        // The preset's max is used as the scale value; for example, a max of 10 is stored as 10 ×
        // 0.2 = 2.0.
        setScale(preset.getMax(), true);
        setSize(preset.getMin(), true);
    }

    /**
     * Sets the color intensity.
     *
     * @param percent intensity as an integer percentage (-100 to 100)
     * @param fire    flag passed on to the settings; when set, the matching preset is selected too
     */
    private void setIntensity(int percent, boolean fire) {
        // The guard is checked and set before the slider is moved, so the change event that
        // setValue fires cannot re-enter; the guard is released only on normal return.
        if (!updating) {
            updating = true;
            float intensity = percent / 100f;
            state.setIntensity(percent);
            intensitySlider.setValue(percent);
            if (fire) {
                // Selecting the preset built from the updated state fires onPresetChanged, which
                // returns early because the guard is still held.
                presetCombo.setSelectedItem(state.toPreset());
            }
            settings.setIntensity(intensity, fire);
            updating = false;
        }
    }

    /**
     * Sets the color scale.
     *
     * @param value   scale value, multiplied by {@link #SCALE_FACTOR} before it is stored
     * @param publish flag passed on to the settings
     */
    private void setScale(double value, boolean publish) {
        if (!updating) {
            updating = true;
            // Only the settings are changed; there is no scale control, and the mirrored state is
            // not touched.
            settings.setScale(SCALE_FACTOR * value, publish);
            updating = false;
        }
    }

    private void setColor(Color color, boolean publish) {
        // The button is repainted even while the guard is held; only the write to the settings is
        // skipped.
        colorButton.setBackground(color);
        if (!updating) {
            updating = true;
            settings.setColor(color, publish);
            updating = false;
        }
    }

    public static boolean isAvailable(String[] args) {
        return false;
    }

    private void setSize(double value, boolean publish) {
        if (!updating) {
            updating = true;
            // Fractional sizes are truncated for the state and the slider, e.g. 7.9 becomes 7,
            // while the settings receive the unrounded value.
            state.setSize((int) value);
            sizeSlider.setValue((int) value);
            if (publish) {
                presetCombo.setSelectedItem(state.toPreset());
            }
            settings.setSize(value, publish);
            updating = false;
        }
    }

    private void setEnabled(boolean enabled, boolean publish) {
        if (!updating) {
            updating = true;
            state.setEnabled(enabled);
            enabledCheckBox.setSelected(enabled);
            if (publish) {
                presetCombo.setSelectedItem(state.toPreset());
            }
            // The settings take the flag as 1 or 0 rather than as a boolean.
            settings.setEnabled(enabled ? 1 : 0, publish);
            updating = false;
        }
    }

    /** Reloads values from the settings and updates all UI controls. */
    public void load() {
        try {
            // The scale is read from the settings map and must be stored as a Double; a missing or
            // differently typed entry throws, and the remaining steps are skipped.
            double scale = (Double) settings.getSettings().get(STRINGS[22]);
            settings.setScale(scale, false);
            setColor(settings.getColor(), false);
            setSize(settings.getSize(), false);
            setEnabled(settings.isEnabled(), false);
        } catch (Exception exc) {
            // Failures are only logged at debug level, so load still ends by syncing the controls
            // with whatever the settings hold.
            AppLog.logger.debug(AppLog.formatException(exc));
        } finally {
            // Clears the guard even if a setter threw while holding it.
            updating = false;
        }
        syncControls();
    }

    /** Updates all UI controls from the current {@link #settings} while change handlers are suppressed. */
    private void syncControls() {
        // Writes straight into the controls while holding the guard, so no listener republishes
        // the values or reselects a preset.
        if (!updating) {
            updating = true;
            try {
                if (intensitySlider != null) {
                    // Truncates toward zero, e.g. an intensity of 0.257 becomes slider value 25.
                    int percent = (int) (settings.getIntensity() * 100.0);
                    intensitySlider.setValue(percent);
                    Color color = settings.getColor();
                    colorButton.setBackground(color);
                    // Rounds rather than truncates, e.g. a size of 7.6 sets the slider to 8.
                    int sz = (int) Math.round((double) settings.getSize());
                    sizeSlider.setValue(sz);
                    boolean active = settings.isEnabled();
                    enabledCheckBox.setSelected(active);
                }
            } finally {
                updating = false;
            }
        }
    }

    /**
     * Maps a percent in 1..maxPercent onto 0..1; maxPercent must be above 1, or the divisor is
     * zero. With maxPercent 100 and percent 51, linear mode gives 50/99 ≈ 0.505.
     */
    private double computeFraction(int maxPercent, int percent) {
        if (ModeProvider.getCurveMode() == CurveMode.LEGACY) {
            double alpha = 0;
            // Legacy mode squares the linear fraction (alpha is 0), so the same input gives about
            // 0.255.
            return alpha + ((double) (percent - 1) / (maxPercent - 1)) * ((double) (percent - 1) / (maxPercent - 1)) * (1 - alpha);
        } else {
            return (double) (percent - 1) / (maxPercent - 1);
        }
    }

    private int computeIndex(int maxPercent, double fraction) {
        if (ModeProvider.getCurveMode() == CurveMode.LEGACY) {
            double alpha = 0;
            // Inverse of the squared curve: fraction 0.25 gives sqrt(0.25) × 100 = 50, then 51.
            // The clamp to 0..99 bounds the result to 1..100 whatever maxPercent is.
            int result = 1 + (int) Checks.clamp(Math.sqrt((fraction - alpha) / (1 - alpha)) * maxPercent, 0.0, 99.0);
            return result;
        } else {
            // Linear inverse, clamped to 1..maxPercent; fraction 0.5 with maxPercent 100 gives 1 +
            // 49.5, truncated to 50.
            int result = (int) (1 + fraction * (double) (maxPercent - 1));
            if (result < 1) {
                result = 1;
            }
            if (result > maxPercent) {
                result = maxPercent;
            }
            return result;
        }
    }
}
