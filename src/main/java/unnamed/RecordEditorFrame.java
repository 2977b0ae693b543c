package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

public class RecordEditorFrame extends JFrame implements KeyHandler, MouseListener {

    // --------------------------------------------------------------------------------------------
    // CLASS FIELDS
    // --------------------------------------------------------------------------------------------
    protected JPanel contentPanel;
    private JTextField titleField;

    protected JTable table;
    protected Document4 store;
    protected AppContext2 settings;
    protected DefaultTableModel tableModel;

    protected MainFrame provider;

    protected Marker2 item;
    protected Keyframe task;
    protected HashMap<String, Keyframe> taskMap = new HashMap<>();

    protected JComboBox comboBox;

    // Form fields
    protected JTextField nameField;
    protected DateTimeDialog startPicker;
    protected DateTimeDialog endPicker;
    protected JTextField noteField;

    // UI panels
    protected JPanel buttonPanel = new JPanel();
    protected JPanel namePanel;
    protected JPanel notePanel;
    protected JPanel tablePanel;
    protected JScrollPane tableScroll;
    protected JPanel formPanel;

    private JScrollPane scrollPane;

    protected JCheckBox repeatBox;

    private static int mode;

    private static int secondaryMode;


    // --------------------------------------------------------------------------------------------
    // STATIC STRING TABLE
    // --------------------------------------------------------------------------------------------
    /**
     * Decoded UI strings, looked up by index.
     */
    private static final String[] strings;

    static {
        String[] table = new String[73];
        int count = 0;
        String src = "";
        int srcLength = ""
                .length();
        char segmentLength = '\u0006';
        int pos = -1;
        int key = 100;
        boolean lastBlock = false;
        RecordEditorFrame.setMode(0);

        while (true) {
            if (src.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
            pos++;
            char[] arr = src.substring(pos, pos + segmentLength).toCharArray();

            // each segment is xor-decoded; the first character is always processed
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 23;
                        break;
                    case 1:
                        mask = 3;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 39;
                        break;
                    case 4:
                        mask = 33;
                        break;
                    case 5:
                        mask = 3;
                        break;
                    default:
                        mask = 28;
                        break;
                }
                arr[i] = (char) (arr[i] ^ (key ^ mask));
                i++;
            } while (i < arr.length);

            table[count++] = new String(arr)
                    .intern();

            pos += segmentLength;
            if (pos < srcLength) {
                segmentLength = src.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }

            // continue with the second encoded block
            src = "";
            srcLength = ""
                    .length();
            segmentLength = '\u0018';
            pos = -1;
            key = 34;
            lastBlock = true;
        }

        strings = table;
    }

// ================================================================
// ENTRY POINT
// ================================================================

    public static void main(String[] args) {
        EventQueue.invokeLater(new AppLauncher());
    }

    public Document4 getStore() {
        return store;
    }

    public void setStore(Document4 store) {
        this.store = store;
    }

    public HashMap<String, Keyframe> getTaskMap() {
        return taskMap;
    }

    public ArrayList<Marker2> getItems() {
        return store.getMarkers();
    }


// ================================================================
// CONSTRUCTOR
// ================================================================

    /**
     * Creates a new RecordEditorFrame.
     *
     * @param title  Dialog title
     * @param parent Main application frame
     * @param task   Task to edit
     */
    public RecordEditorFrame(String title, MainFrame parent, Keyframe task) {
        int segmentSwitch = initialOffset();

        boolean keepItemPickers = segmentSwitch != 0;
        this.provider = parent;
        this.store = provider.getController();
        this.settings = store.getAppContext();
        this.task = task;

        if (task != null) {
            this.item = (Marker2) task.getItem();
        }

        setTitle(title);
        setAlwaysOnTop(true);
        setBounds(100, 100, 450, 300);

        contentPanel = new JPanel();
        scrollPane = new JScrollPane(contentPanel);
        setContentPane(scrollPane);

        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        contentPanel.setLayout(new MigLayout("", strings[0], strings[16]));

        if (item != null) {
            startPicker = new DateTimeDialog(2, item.getCalendar().getTime(), false);
            endPicker = new DateTimeDialog(2, item.getCalendar().getTime(), false);
        }
        // pickers without a preset date, also replacing the item's ones when the offset is zero
        if (item == null || !keepItemPickers) {
            startPicker = new DateTimeDialog(2, false);
            endPicker = new DateTimeDialog(2, false);
        }


        // --- Form Panel ---
        formPanel = new JPanel();
        contentPanel.add(formPanel, strings[7]);
        formPanel.setLayout(new MigLayout("", strings[40], strings[8]));

        // Name Panel
        namePanel = new JPanel();
        namePanel.setLayout(new MigLayout("", strings[40], strings[41]));
        namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
                Color.DARK_GRAY, null), strings[69], TitledBorder.CENTER,
                TitledBorder.TOP, null, null));
        formPanel.add(namePanel, strings[37]);

        // Note Panel
        notePanel = new JPanel();
        notePanel.setLayout(new MigLayout("", strings[40], strings[41]));
        notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
                Color.DARK_GRAY, null), strings[42], TitledBorder.CENTER,
                TitledBorder.TOP, null, null));
        formPanel.add(notePanel, strings[34]);

        // Table Panel
        tablePanel = new JPanel();
        tablePanel.setLayout(new MigLayout("", strings[40], strings[41]));
        tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED,
                Color.DARK_GRAY, null), strings[43], TitledBorder.CENTER,
                TitledBorder.TOP, null, null));

        tableScroll = new JScrollPane();
        tablePanel.add(tableScroll, strings[37]);
        formPanel.add(tablePanel, strings[35]);

        // Button panel
        buttonPanel.setLayout(new MigLayout("", strings[33], strings[17]));
        contentPanel.add(buttonPanel, strings[25]);

        addWindowFocusListener(new FocusRefresher(this));

        validate();
        repaint(50L);
    }


// ================================================================
// UI CONSTRUCTION
// ================================================================

    /**
     * Builds all UI components.
     */
    public void buildUi() {
        buildForm();
        buildButtons();
    }

    // --------------------------------------------------------------------
// FORM AREA
// --------------------------------------------------------------------

    /**
     * Loads the name, note, and table components.
     */
    protected void buildForm() {
        buildNameRow();
        buildNoteRow();
        buildTable();
    }

// --------------------------------------------------------------------
// NAME ROW
// --------------------------------------------------------------------

    /**
     * Creates the task name row.
     */
    protected void buildNameRow() {
        JLabel nameLabel = new JLabel(strings[48]);
        namePanel.add(nameLabel, strings[44]);

        nameField = new JTextField();
        nameField.setText((task != null) ? task.getName() : "");
        namePanel.add(nameField, strings[55]);

        nameField.setColumns(10);
    }

// --------------------------------------------------------------------
// NOTE ROW
// --------------------------------------------------------------------

    /**
     * Creates the note row, repeat selector, and time pickers.
     */
    protected void buildNoteRow() {
        JLabel noteLabel = new JLabel(strings[68]);
        notePanel.add(noteLabel, strings[14]);

        noteField = new JTextField();
        noteField.setText("");
        notePanel.add(noteField, strings[36]);
        noteField.setColumns(10);

        JPanel timePanel = new JPanel();
        timePanel.setLayout(new MigLayout("", strings[40], strings[41]));

        JLabel repeatLabel = new JLabel(strings[24]);
        notePanel.add(repeatLabel, strings[11]);

        repeatBox = new JCheckBox(strings[46], true);
        notePanel.add(repeatBox, strings[49]);
        repeatBox.addActionListener(new RepeatToggleListener(this, timePanel));

        JButton pickStartButton = new JButton(strings[12]);
        pickStartButton.addActionListener(e -> startPicker.setVisible(true));
        timePanel.add(pickStartButton, strings[50]);

        JButton pickEndButton = new JButton(strings[59]);
        pickEndButton.addActionListener(e -> endPicker.setVisible(true));
        timePanel.add(pickEndButton, strings[9]);

        JButton addButton = new JButton(strings[6]);
        addButton.addActionListener(
                (ActionEvent e) -> {

                    String[] s = RecordEditorFrame.strings;

                    String note = this.noteField.getText();
                    boolean repeating = repeatBox.isSelected();

                    Date start = startPicker.getDate();
                    Date end = endPicker.getDate();

                    long diff = end.getTime() - start.getTime();

                    Record record =
                            new Record(
                                    (task.getRecords().size() + 1) + "",
                                    note,
                                    task.getCalendar().getTimeInMillis(),
                                    repeating,
                                    start.getTime(),
                                    end.getTime()
                            );

                    task.getRecords().add(record);

                    Object[] row = new Object[5];
                    row[0] = record.getId();
                    row[1] = record.getText();
                    row[2] = TimeFormat.format(record.getTime());
                    row[3] = DateFormats.format(new Date(record.getStart()), s[60]);
                    row[4] = DateFormats.format(new Date(record.getEnd()), s[60]);

                    tableModel.addRow(row);
                }
        );

        notePanel.add(addButton, strings[26]);

        notePanel.add(new JSeparator(), strings[56]);
        notePanel.add(new JSeparator(), strings[22]);
    }

// --------------------------------------------------------------------
// TABLE CONTROL
// --------------------------------------------------------------------

    /**
     * Builds the table and model.
     */
    protected void buildTable() {
        Object[] headers = createHeaders();
        tableModel = new RecordTableModel(this, null, headers);
        loadRows();
        table = new RecordTable(this, tableModel);

        tableScroll.setViewportView(table);
        addTableListener();
    }

    /**
     * Attaches mouse listener for row interaction.
     */
    protected void addTableListener() {
        table.addMouseListener(new TableMouseListener(this));
    }

// --------------------------------------------------------------------
// TABLE LOADING
// --------------------------------------------------------------------

    /**
     * Loads existing Record objects into the table.
     */
    protected void loadRows() {
        if (task.getRecords().size() <= 0) {
            return;
        }

        for (Record r : task.getRecords()) {
            Object[] row = new Object[5];
            row[0] = r.getId();
            row[1] = r.getText();
            row[2] = TimeFormat.format(r.getTime());
            row[3] = DateFormats.format(new Date(r.getStart()), strings[15]);
            row[4] = DateFormats.format(new Date(r.getEnd()), strings[60]);

            tableModel.addRow(row);

        }
    }

    /**
     * Creates table header names.
     *
     * @return header strings.
     */
    protected Object[] createHeaders() {
        Object[] headers = new Object[5];
        headers[0] = strings[57];
        headers[1] = strings[28];
        headers[2] = strings[23];
        headers[3] = strings[51];
        headers[4] = strings[27];

        return headers;
    }

// --------------------------------------------------------------------
// BUTTON AREA
// --------------------------------------------------------------------

    /**
     * Builds the bottom button row.
     */
    protected void buildButtons() {
        contentPanel.add(buttonPanel, strings[54]);

        buildActionButtons();
        buildToggleButton();
    }

    /**
     * Builds the two buttons that hide the frame.
     */
    protected void buildActionButtons() {
        JButton closeButton = new JButton(strings[32]);
        closeButton.addActionListener(e -> setVisible(false));
        buttonPanel.add(closeButton, strings[63]);

        JButton dismissButton = new JButton(strings[64]);
        dismissButton.addActionListener(e -> setVisible(false));
        buttonPanel.add(dismissButton, strings[30]);
    }

    /**
     * Builds the toggle button that carries the help text.
     */
    private void buildToggleButton() {
        String helpText = buildHelpText();
        Messages messages = new Messages(null, helpText);

        JButton toggleButton = ButtonFactory.createButton(null, strings[70], strings[70],
                strings[70], strings[70],
                strings[45], null, new ToggleAction(this, ""),
                messages, 32);

        toggleButton.setSelected(false);
        buttonPanel.add(toggleButton, strings[21]);
    }

// --------------------------------------------------------------------
// HELP TEXT
// --------------------------------------------------------------------

    public String buildHelpText() {
        String appName = strings[58];
        String title = strings[4];
        String app = title + strings[53];

        if (appName != null) {
            app = app + strings[71] + appName + strings[1];
        }

        app += strings[52] + strings[61] + strings[47] + strings[2] + strings[5] +
                strings[18] + strings[29] + strings[72] +
                strings[20] + strings[13] + strings[31] + strings[72] +
                strings[65] + strings[19] + strings[67] + strings[72] +
                strings[66] + strings[62] + strings[72] +
                strings[10] + strings[39] + strings[72] +
                strings[3] + strings[38];

        return app;
    }


    @Override
    public boolean handleKeyPress(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_CONTROL -> {
                return true;
            }
            default -> {
                return true;
            }
        }
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    public static void setMode(int mode) {
        RecordEditorFrame.mode = mode;
    }

    public static int getMode() {
        return RecordEditorFrame.mode;
    }

    public static int getActionMode() {
        return getMode();
    }

    public static int getSecondaryMode() {
        return RecordEditorFrame.secondaryMode;
    }

    public static int initialOffset() {
        if (RecordEditorFrame.getMode() == 0) {
            return 67;
        }
        return 0;
    }

}
