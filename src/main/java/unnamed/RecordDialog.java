/*
 * Builds and shows a Swing dialog for recording the output of one scene canvas to a file, chosen
 * through a device combo box, a path field and record, pause and stop buttons. The constructor
 * lays out the controls and shows the dialog at once; button clicks move a single RecordingState
 * through updateState, which sets which controls are enabled and selected. A record click resolves
 * the chosen path to an unused file name and starts a Recorder, stop ends it, and the Recorder's
 * progress callback later returns the dialog to READY. A static test-mode flag, shared by every
 * instance, changes how paths are resolved and how buttons are cleared.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

public class RecordDialog extends JDialog {
    private final JPanel mainPanel = new JPanel();
    private PathChooserPanel pathField;
    private JComboBox<String> deviceCombo;
    private Recorder recorder;
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private AbstractButton recordButton = new JToggleButton();
    private AbstractButton pauseButton = new JToggleButton();
    private AbstractButton stopButton = new JButton();
    /**
     * Live mode is the inverse of the static test flag, which starts as true, so a dialog is not
     * live until setTestMode(false) is called.
     */
    public static boolean isLive() {
        return !isTestMode();
    }
    /**
     * Starts as READY, and the constructor's updateState(null) applies the controls for that
     * state.
     */
    private RecordingState state = RecordingState.READY;
    /**
     * Keyed by each canvas's display name, so two canvases with the same name keep only the one
     * added last.
     */
    private Map<String, SceneCanvas> devicesByName = new HashMap<>();
    private LoadingProgress levelMeter = new LoadingProgress();
    protected static final String title;
    protected static final String extension;
    protected static final String fileSuffix;
    private static boolean testMode = true;
    private static final String[] strings;

    // decodes the packed string table
    static {
        // The table has 49 slots, and every UI text, layout constraint and file-name part in the
        // class is read from it by index.
        String[] decoded = new String[49];
        int count = 0;
        String encoded = "";
        int encodedLength = encoded.length();
        // This is the length of the first part; each later part's length is read from the
        // character just before that part.
        char partLength = '\u0011';
        int position = -1;
        int key = 119;
        boolean lastPart = false;
        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            char[] chars = encoded.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by character index, and each character is
                // XORed with key ^ mask, so the same character decodes differently at different
                // positions.
                switch (index % 7) {
                    case 0:
                        mask = 31;
                        break;
                    case 1:
                        mask = 108;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 25;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 62;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // Skips past the part just decoded, and if more text remains, reads the next part's
            // length and continues.
            if ((position += partLength) < encodedLength) {
                partLength = encoded.charAt(position);
                continue;
            }
            // The table is decoded in two passes with different keys and first-part lengths, and
            // lastPart ends the loop after the second pass.
            if (lastPart)
                break;
            encoded = "";
            encodedLength = encoded.length();
            partLength = '\u001d';
            position = -1;
            key = 63;
            lastPart = true;
        }
        // These static constants must be set after the table is filled, because each is read from
        // it by index.
        strings = decoded;
        extension = strings[39];
        title = strings[1];
        fileSuffix = strings[28];
    }

    public RecordDialog(Window owner) {
        super(owner);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(new Dimension(650,530));
        // Centering is only done when there is an owner; otherwise the dialog keeps its default
        // location.
        if (owner != null)
            setLocationRelativeTo(owner);
        getContentPane().setLayout(new MigLayout("", strings[43], strings[21]));
        mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel, strings[26]);
        mainPanel.setLayout(new MigLayout("", strings[19], strings[47]));
        addWindowFocusListener(new RecordDialogFocusListener(this));

        JPanel middle = new JPanel();
        middle.setBorder(new TitledBorder(null, strings[20], TitledBorder.LEADING, TitledBorder.TOP, null, null));
        mainPanel.add(middle, strings[8]);
        middle.setLayout(new MigLayout("", strings[42], strings[31]));
        middle.add(new JLabel(strings[17]), strings[2]);
        SceneCanvas[] canvases = AppContext3.getInstance().getCanvases().toArray(new SceneCanvas[0]);
        int index = 0;
        // In live mode, adding the first canvas also increments the shared Counter once per
        // dialog; the loop below then adds the rest, so every canvas is listed either way.
        if (!isTestMode() && canvases.length > 0) {
            Counter.setCount(Counter.getCount() + 1);
            devicesByName.put(canvases[0].getDisplayName(), canvases[0]);
            index = 1;
        }
        for (; index < canvases.length; index++)
            devicesByName.put(canvases[index].getDisplayName(), canvases[index]);
        // The items follow HashMap key order, not the order of the canvases.
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<String>(devicesByName.keySet().toArray(new String[0]));
        deviceCombo = new JComboBox<String>(model);
        // The selection is mapped back to its canvas and only takes effect once a recorder exists.
        deviceCombo.addActionListener(e -> selectDevice(devicesByName.get(deviceCombo.getSelectedItem())));
        middle.add(deviceCombo, strings[16]);
        Document3 document = App.getInstance().getDocument();
        // The default target is a name resolved inside the current document's directory, and the
        // path field starts with it.
        Path path = AppEnvironment.getInstance().getDirectory(document).resolve(strings[25]);
        pathField = new PathChooserPanel(this, null, null, strings[14],
                path.toString(), strings[46], false,
                false, true);
        pathField.setDescription(strings[27]);
        pathField.setPath(path.toString());
        mainPanel.add(pathField, strings[23]);
        JPanel pnlBottom = new JPanel();
        pnlBottom.setLayout(new MigLayout("", strings[32], strings[48]));
        // The level meter starts inactive at zero; the recorder's callback drives it later.
        levelMeter.setLabel(strings[0]);
        levelMeter.setActive(false);
        levelMeter.setValue(0);
        pnlBottom.add(levelMeter, strings[8]);
        mainPanel.add(pnlBottom, strings[15]);
        JPanel buttonPanel = new JPanel();
        // A new JPanel's default layout is a FlowLayout, which is why this cast works; the gaps
        // are zeroed so the titled panel sits flush.
        FlowLayout fl_buttonPanel = (FlowLayout) buttonPanel.getLayout();
        fl_buttonPanel.setVgap(0);
        fl_buttonPanel.setHgap(0);
        mainPanel.add(buttonPanel, strings[33]);
        JPanel btnPanel = new JPanel();
        btnPanel.setBorder(new TitledBorder(null, strings[7], TitledBorder.LEADING, TitledBorder.TOP, null, null));
        buttonPanel.add(btnPanel);
        //---- RECORD BUTTON
        buttonGroup.add(recordButton);
        recordButton.setBounds(new Rectangle(2, 2, 2, 2));
        btnPanel.add(recordButton);
        recordButton.setPreferredSize(new Dimension(100,100));
        recordButton.setToolTipText(strings[45]);
        recordButton.setIcon(IconLoader.load(strings[44], strings[10], 100));
        recordButton.setSelectedIcon(IconLoader.load(strings[30], strings[40], 100));
        recordButton.addActionListener(e -> onRecordClicked());
        //---- PAUSE BUTTON
        buttonGroup.add(pauseButton);
        pauseButton.setBounds(new Rectangle(2, 2, 2, 2));
        btnPanel.add(pauseButton);
        pauseButton.setPreferredSize(new Dimension(100,100));
        pauseButton.setToolTipText(strings[34]);
        pauseButton.setIcon(IconLoader.load(strings[30], strings[29], 100));
        pauseButton.setSelectedIcon(IconLoader.load(strings[30], strings[37], 100));
        pauseButton.addActionListener(e -> onPauseClicked());
        //---- STOP BUTTON
        buttonGroup.add(stopButton);
        stopButton.setBounds(new Rectangle(2, 2, 2, 2));
        btnPanel.add(stopButton);
        stopButton.setPreferredSize(new Dimension(100,100));
        stopButton.setToolTipText(strings[24]);
        stopButton.setIcon(IconLoader.load(strings[30], strings[41], 100));
        stopButton.setPressedIcon(IconLoader.load(strings[30], strings[18], 100));
        stopButton.addActionListener(e -> onStopClicked());
        JPanel buttonPane = new JPanel();
        getContentPane().add(buttonPane, strings[5]);
        buttonPane.setLayout(new MigLayout("", strings[11], strings[36]));
        JButton cancelButton = new JButton(strings[13]);
        cancelButton.setActionCommand(strings[6]);
        // Cancel stops any running recorder and hides the dialog without going through
        // updateState.
        cancelButton.addActionListener(e -> stopAndHide());
        buttonPane.add(cancelButton, strings[12]);
        // Passing null keeps the current READY state but still runs its enable and select setup
        // before the dialog is shown.
        updateState(null);
        setVisible(true);
    }
    /**
     * Only swaps the canvas of a recorder that already exists; before recording starts, the
     * selection is read in startRecording instead.
     */
    private void selectDevice(SceneCanvas sceneCanvas) {
        if (recorder != null && !recorder.getCanvas().equals(sceneCanvas)) {
            recorder.setCanvas(sceneCanvas);
        }
    }
    /**
     * Every path hides the pause button, sets enabled and selected flags for the new state, and
     * ends by revalidating and repainting.
     */
    private void updateState(RecordingState recordingState) {
        // First update state
        if (recordingState != null) // null the first time to do initial housekeeping
            state = recordingState;
        pauseButton.setVisible(false);
        switch (state) {
            // This clears the meter and buttons, then calls itself with READY, so the stored state
            // ends as READY, not REINITIALIZING.
            case REINITIALIZING:
                levelMeter.setValue(0);
                levelMeter.setActive(false);
                recordButton.setEnabled(false);
                pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                stopButton.setSelected(false);
                updateState(RecordingState.READY);
                break;
            case READY:
                deviceCombo.setEnabled(true);
                pathField.setEnabled(true);
                recordButton.setEnabled(true);
                pauseButton.setEnabled(false);
                stopButton.setEnabled(false);
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                stopButton.setSelected(false);
                break;
            case PAUSED:
                recordButton.setEnabled(true);
                pauseButton.setEnabled(false);
                stopButton.setEnabled(true);
                recordButton.setSelected(false);
                pauseButton.setSelected(true);
                stopButton.setSelected(false);
                break;
            // Setting the disabled icon to the selected icon makes the record button keep its
            // pressed look if it is disabled later, as FINALIZING does.
            case RECORDING:
                recordButton.setEnabled(true);
                recordButton.setDisabledIcon(recordButton.getSelectedIcon());
                pauseButton.setEnabled(true);
                stopButton.setEnabled(true);
                recordButton.setSelected(true);
                pauseButton.setSelected(false);
                stopButton.setSelected(false);
                pathField.setEnabled(false);
                break;
            // setControlsEnabled disables every grouped button and the combo box, then the record
            // button's disabled icon goes back to the normal icon.
            case FINALIZING:
                levelMeter.setVisible(true);
                levelMeter.setBusy(true);
                setControlsEnabled(false);
                recordButton.setDisabledIcon(recordButton.getIcon());
                recordButton.setSelected(false);
                pauseButton.setSelected(false);
                stopButton.setSelected(false);
                break;
            default:
                AppLog.logger.error(strings[3]);
        }
        revalidate();
        repaint();
    }
    /**
     * A failed start always clears the group's selection, so the record toggle does not stay
     * pressed; after a successful start, only live mode clears it, which also deselects the button
     * RECORDING just selected.
     */
    private void onRecordClicked() {
        boolean buttonClearDone = false;
        if (startRecording()) {
            updateState(RecordingState.RECORDING);
            buttonClearDone = !isLive();
        }
        if (!buttonClearDone)
            buttonGroup.clearSelection();
    }
    /**
     * Returns true only if a new Recorder was created and its start succeeded; a running recorder,
     * an empty combo box or an empty extension gives false.
     */
    private boolean startRecording() {
        boolean live = isLive();
        Path path = pathField.getPath();
        resolvePath:
        {
            // if it's a directory, append a default name to make it a file
            if (path.toFile().isDirectory()) { // 'isDirectory' requires the directory to exist
                // The first try has no number, then 1, 2 and so on, so if the first two names are
                // taken, the third try with suffix 2 is used.
                int i = 0;
                String num = "";
                File file;
                do {
                    file = new File(path.toString() +
                            strings[35] +
                            num + strings[4].toLowerCase());
                    i++;
                    num = "" + i;
                } while (file.exists());
                path = Paths.get(file.toString());
                // In test mode the generated name is used as is, skipping the checks below.
                if (!live)
                    break resolvePath;
            }
            // An existing file is never overwritten: the base name gets the first free number in
            // the same way as above.
            if (path.toFile().exists()) {
                int i = 0;
                String num = "";
                File file;
                String fileName;
                do {
                    fileName = FilenameUtils.getFullPath(path.toString()) +
                            FilenameUtils.getBaseName(path.toString()) +
                            num + strings[9];
                    file = new File(fileName);
                    i++;
                    num = "" + i;
                } while (file.exists());
                path = Paths.get(file.toString());
                if (!live)
                    break resolvePath;
            }
            // A path with a different extension gets it replaced by the expected suffix, but a
            // path with no extension is rejected with an error dialog.
            String ext = FilenameUtils.getExtension(path.toString());
            if (!ext.equalsIgnoreCase(strings[39])) {
                if ("".equals(FilenameUtils.getExtension(path.toString()))) {
                    JOptionPane.showMessageDialog(this, strings[38], strings[22], JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                path = Paths.get(FilenameUtils.getFullPath(path.toString()) +
                        FilenameUtils.getBaseName(path.toString()) + strings[28]);
            }
        }
        // Progress of 100 or more sends the dialog through REINITIALIZING back to READY, which
        // resets the meter and buttons.
        Consumer<Float> callback = ((Float percentComplete) -> {
            levelMeter.setProgress(percentComplete);
            if (percentComplete >= 100)
                updateState(RecordingState.REINITIALIZING);
        });
        // A new recorder is only made when none exists; finishRecording clears the field once stop
        // succeeds.
        if (recorder == null && deviceCombo.getSelectedItem() != null) {
            recorder = new Recorder(devicesByName.get(deviceCombo.getSelectedItem().toString()), callback);
            boolean succeeded = recorder.start(path);
            return succeeded;
        }
        return false;
    }
    /**
     * The selection is cleared before stopping, and the dialog only enters FINALIZING if the
     * recorder reports a successful stop.
     */
    private void onStopClicked() {
        buttonGroup.clearSelection();
        if (finishRecording())
            updateState(RecordingState.FINALIZING);
    }
    /**
     * The recorder is released only when stop returns true; after a failed stop it stays set, so
     * startRecording keeps returning false.
     */
    private boolean finishRecording() {
        if (recorder.stop())
            recorder = null; // allow a new recorder
        else
            return false;
        return true;
    }
    /**
     * Selects the PAUSED layout, which leaves record and stop enabled and shows pause as selected.
     */
    private void onPauseClicked() {
        updateState(RecordingState.PAUSED);
        canPause();
    }
    private boolean canPause() {
        return false;
    }
    /**
     * The state is set directly, so none of updateState's control changes run, and the recorder is
     * stopped but kept.
     */
    private void stopAndHide() {
        state = RecordingState.READY;
        if (recorder != null)
            recorder.stop();
        setVisible(false);
    }
    /**
     * Covers the three buttons through their group plus the device combo; the path field is left
     * as it is.
     */
    private void setControlsEnabled(boolean enable) {
        for (Enumeration<AbstractButton> buttons = buttonGroup.getElements(); buttons.hasMoreElements(); )
            buttons.nextElement().setEnabled(enable);
        deviceCombo.setEnabled(enable);
    }
    /**
     * The flag is static, so it affects every dialog, including its constructor's device listing
     * and its path handling.
     */
    public static void setTestMode(boolean testMode) {
        RecordDialog.testMode = testMode;
    }
    public static boolean isTestMode() {
        return testMode;
    }
}
