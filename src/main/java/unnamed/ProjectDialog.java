/*
 * Modal Swing dialog in which the user picks or types a project location, chooses between a
 * new-project and an existing-project folder, enters a name and a language, and confirms. The
 * constructor builds the header, location bar, mode section and buttons in that order, then turns
 * on `updatingFields` and runs `applyLocale`, whose final `updateEnabledState` call is the first
 * full validation pass. Combo edits, browse buttons and radio clicks go through `selectPath` or
 * `openProjectFile`, which set `project` and `folderPath`; `refreshPathFields`, `validateName` and
 * `updateControls` then recompute the two target paths and decide whether confirm is enabled.
 * `confirmSelection` writes the name, path, mode and title into the record store and settings,
 * creates the target folder if needed, and sets `saved`. Layout constraints, icon names and
 * message keys are read by index from the `strings` table that the static initializer fills.
 */
package unnamed;

import d.NonNull;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import javafx.stage.FileChooser;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import net.miginfocom.swing.MigLayout;

/**
 * Because the constructor ends with a modal `setVisible(true)`, it returns only after the dialog
 * is hidden, so callers read `saved`, `getProject()` and `getProjectName()` right after
 * construction.
 */
public class ProjectDialog extends JDialog implements Listener {

    /**
     * Lookup table of 120 entries filled once by the static initializer; every method reads it by
     * fixed index, so reordering entries changes what every caller gets.
     */
    private static final String[] strings;

    static {
        // Slots not produced from the packed data are padded with empty strings, so every index
        // from 0 to 119 holds a non-null value.
        String[] table = new String[120];
        int count = 0;
        // Packed source text; each entry is a run of characters whose length is given by the
        // character just before it, except the first entry, whose length comes from the preset
        // `width`.
        String data = "";
        int dataLength = "".length();
        // `width` is a char used as a number: the length of the next run to cut out of `data`.
        char width = '4';
        int pos = -1;

        decode:
        while (true) {
            // If there is no packed data left to read, the remaining slots are padded and the two
            // named constants are taken from slots 49 and 116 before leaving the loop.
            if (data.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); strings = table; String[] loaded = strings; iconDir = loaded[49]; fontName = loaded[116]; break decode; }
            // Seed mixed into every character of the first segment; the second segment uses 57
            // instead (set when the first segment runs out).
            int seed = 20;
            pos++;
            String chunk = data.substring(pos, pos + width);
            int phase = -1;
            while (true) {
                int mode = phase;
                int copyPhase = phase;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int remain = charCount;
                char[] chars1 = chars;
                int seed2 = seed;
                int looping;
                // A run of at most one character skips the length check and goes straight to the
                // XOR step; after one character the length check then ends the run.
                if (charCount <= 1) {
                    looping = 0;
                } else {
                    looping = 1;
                }
                while (true) {
                    if (looping != 0) {
                        int remain2 = remain;
                        char[] chars2 = chars1;
                        int index2 = seed2;
                        remain = remain2;
                        // The run is finished once the running index reaches the run length; only
                        // then is the decoded text stored.
                        if (remain2 <= index) {
                            // Interning makes equal entries share one String instance.
                            String decoded = new String(chars1).intern();
                            int remain3 = remain;
                            // `mode` is -1 for the first segment, so it takes the default branch;
                            // the second segment runs with phase 0 and takes case 0, which
                            // publishes the table once its data is used up.
                            switch (mode) {
                                case 0:
                                    table[count++] = decoded;
                                    // Advances past the run just stored; the character found there
                                    // is the next run's length, and the `pos++` at the top of the
                                    // loop then steps onto that run's first character.
                                    if ((pos += width) < dataLength) {
                                        width = data.charAt(pos);
                                        break;
                                    }
                                    strings = table;
                                    String[] loaded = strings;
                                    iconDir = loaded[49];
                                    fontName = loaded[116];
                                    break decode;
                                default:
                                    table[count++] = decoded;
                                    if ((pos += width) < dataLength) {
                                        width = data.charAt(pos);
                                        continue decode;
                                    }
                                    // First segment used up: the state is reset for the second
                                    // segment, which is then read with seed 57 under phase 0.
                                    data = "";
                                    dataLength = "".length();
                                    width = '"';
                                    pos = -1;
                                    break;
                            }
                            seed = 57;
                            pos++;
                            chunk = data.substring(pos, pos + width);
                            phase = 0;
                            break;
                        }
                        looping = 0;
                        continue;
                    }
                    int remain4 = seed2;
                    char[] chars2 = chars1;
                    int index3 = index;
                    while (true) {
                        char[] chars3 = chars2;
                        int remain5 = index3;
                        int seedIn = remain4;
                        char ch = chars2[index3];
                        int key;
                        // Key cycle with a period of seven chosen by character position, for
                        // example position 8 takes the case-1 key because 8 % 7 = 1.
                        switch (index % 7) {
                            case 0:
                                key = 95;
                                break;
                            case 1:
                                key = 21;
                                break;
                            case 2:
                                key = 22;
                                break;
                            case 3:
                                key = 47;
                                break;
                            case 4:
                                key = 109;
                                break;
                            case 5:
                                key = 14;
                                break;
                            default:
                                key = 98;
                                break;
                        }
                        // Each character is replaced in place by itself XOR (seed XOR position
                        // key); applying the same operation twice gives back the input.
                        chars3[remain5] = (char) (ch ^ (seedIn ^ key));
                        index++;
                        // The seeds used here are non-zero, so control returns to the length check
                        // after every character.
                        if (seed2 != 0) {
                            looping = 1;
                            break;
                        }
                        remain4 = seed2;
                        chars2 = chars1;
                        index3 = seed2;
                    }
                }
            }
        }
    }

    /**
     * Icon lookup key.
     */
    private static final String iconDir;
    
    /**
     * Font family name.
     */
    private static final String fontName;
    private static final long serialVersionUID = 1L;

    /**
     * Application settings that supply names, paths, flags and build info, and receive the name,
     * locale and project title on confirm.
     */
    private final AppSettings settings;
    /**
     * Record store holding the remembered project locations shown in the combo and the file name
     * set on confirm.
     */
    private final RecordStore repository;
    /**
     * Null until a project is passed in or loaded by `selectPath` or `openProjectFile`; the cancel
     * button sets it back to null.
     */
    private Language project = null;
    /**
     * Normalized project name set by `validateName` and by `confirmSelection` (trimmed); cancel
     * clears it.
     */
    private String name = "";
    /**
     * Text shown in `statusLabel`; built in the constructor and replaced by `updateStatus` on
     * every validation pass.
     */
    private String infoText = "";
    /**
     * Absolute folder chosen with the browse button or copied from a stored record; when blank,
     * `resolveFolderName` falls back to the settings default.
     */
    private String folderPath;
    /**
     * Set to true only by `confirmSelection` after a target path was accepted; cancel sets it to
     * false.
     */
    public boolean saved = false;
    
    /**
     * A unique identifier for the session.
     */
    private UUID sessionId = null;

    /**
     * Returns the project.
     */
    public Language getProject() {
        // Null after cancel, so callers check `saved` or test for null before using it.
        return this.project;
    }

    public String getProjectName() {
        return this.name;
    }

    /**
     * Returns the session id.
     */
    public UUID getSessionId() {
        return this.sessionId;
    }
    
    /**
     * A flag indicating if performing UI updates within listeners.
     */
    private boolean updatingFields = false;
    
    
    private final JPanel contentPanel;
    private JButton confirmButton;
    private JButton cancelButton;
    private JComboBox<FormRecord> locationCombo;
    private JTextField nameField;
    private JTextField pathField;
    private JTextField folderField;
    private JRadioButton newProjectRadio;
    private JRadioButton existingProjectRadio;
    private JLabel statusLabel;
    private JLabel pathStatusLabel;
    private JLabel nameStatusLabel;
    private JLabel newProjectIcon;
    private JLabel existingProjectIcon;
    private JLabel linkLabel;
    private JLabel versionLabel;
    private JLabel nameLabel;
    private JButton browseButton;
    /**
     * Language picker whose action listener switches `Localizer` and `Resources` to the chosen
     * locale.
     */
    private LanguageDialog languageChooser;
    /**
     * Language code derived in `applyLocale` from the dialog's own locale, with a default from the
     * table when it is empty.
     */
    private String language = "";
    /**
     * Locale code that `confirmSelection` stores in `AppSettings` when it is non-empty; set by the
     * language listener and again by `applyLocale`.
     */
    public String localeCode = "";

    // Closing
    ActionListener escapeListener = e -> {
        setVisible(false);
    };
    /**
     * Keeps the new-project and existing-project radios mutually exclusive.
     */
    private final ButtonGroup modeGroup = new ButtonGroup();
    private JPanel newProjectPanel;
    private JPanel existingProjectPanel;
    private JPanel locationPanel;
    private JLabel titleLabel;
    private JButton browseProjectButton;
    private JButton openButton;
    /**
     * A flag indicating if this dialog is editable.
     */
    private boolean editable;

    /**
     * A flag read from the application context that switches titles, icons and extra controls.
     */
    private boolean developerMode;

    /**
     * Instantiates this dialog.
     *
     * @param settings the application settings
     * @param store the record store
     * @param projectInstance the project to show, or null to let the user choose one
     */
    public ProjectDialog(AppSettings settings, RecordStore store, Language projectInstance) {
        // Created toolkit-modal with no owner; the modality is changed to application-modal
        // further down, before the dialog is shown.
        super(null, Dialog.ModalityType.TOOLKIT_MODAL);
        Counter[] counters = FileUtils2.getCounters();
        this.contentPanel = new JPanel();
        try {
            this.settings = settings;
            this.repository = store;
            // Reads the developer flag from the application context, falling back to false.
            this.developerMode = AppContext2.read(AppContext2::readFlag, false);
            if (projectInstance != null) {
                this.project = projectInstance;
                this.editable = false;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }
        // When no project is passed in, or when `getCounters()` returns non-null, the dialog is
        // editable and the value held by `Counter` is increased by one (read 3, write 4).
        if (projectInstance == null || counters != null) {
            int count = Counter.read();
            count++;
            Counter.write(count);
            this.editable = true;
        }

        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        try {
            // Condition 2 is `JComponent.WHEN_IN_FOCUSED_WINDOW`, so Escape closes the dialog
            // whichever child has focus.
            this.rootPane.registerKeyboardAction(this.escapeListener, escapeKeyStroke, 2);
            // Resizing
            this.setResizable(false);
            Toolkit tk = Toolkit.getDefaultToolkit();
            // Window icon is picked by the developer flag from two table entries.
            this.setIconImage(tk.getImage(ResourceLocator.findPrefixedResource(this.developerMode ? strings[7] : strings[114])));
            infoBlock:
            {
                // In editable mode the status text prefers the open document's name and path, then
                // the first stored record's title and subtitle, then a translated default; when
                // `getCounters()` is null the first source found ends the block.
                if (this.editable) {
                    List<FormRecord> list = this.repository.getSortedRecords();
                    Document3 d = App.getInstance().getDocument();
                    try {
                        if (d != null) {
                            this.infoText = d.getName() + strings[55] + d.getPath();
                            if (counters == null) {
                                break infoBlock;
                            }
                        }
                        if (!Checks.isEmpty(list)) {
                            FormRecord item = list.get(0);
                            this.infoText = item.getTitle() + strings[87] + item.getSubtitle();
                            if (counters == null) {
                                break infoBlock;
                            }
                        }
                        this.infoText = Localizer.translate(strings[47]);
                        if (counters == null) {
                            break infoBlock;
                        }
                    } catch (HeadlessException ex) {
                        throw wrap(ex);
                    }
                }
                // Reached directly for a preset, non-editable project, and after the editable
                // branches when `getCounters()` is non-null; it reads the name and path of
                // `project`.
                this.infoText = this.project.getName() + strings[87] + this.project.getPath();
            }

        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        this.sessionId = UUID.randomUUID();
        // We always uses the dialog in modal mode.
        this.setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
        this.setTitle(Localizer.translate(this.developerMode ? strings[62] : strings[69]));
        // The 747 by 439 window is centered with integer division; on a 1920 by 1080 screen it
        // lands at x = (1920 - 747) / 2 = 586 and y = (1080 - 439) / 2 = 320.
        this.setBounds(100, 100, 747, 439);
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation(
                (screenSize.width - this.getWidth()) / 2,
                (screenSize.height - this.getHeight()) / 2
        );
        this.getContentPane().setLayout(new BorderLayout());
        this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        this.getContentPane().add(this.contentPanel, strings[64]);
        this.contentPanel.setLayout(new MigLayout("", strings[24], strings[80]));
        // Order matters: later steps and `applyLocale` use the labels, fields, combo and buttons
        // these calls create, so they must all run before `updateVisibility` and `applyLocale`.
        this.initHeader();
        this.initTopBar();
        this.initModeSection();
        this.initButtons();
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Only from here do listener-driven updates run; the combo selection made inside
        // `populateLocations` happened while the flag was still false and did nothing.
        this.updatingFields = true;
        this.updateVisibility();
        // `applyLocale` ends with `updateEnabledState`, which performs the first validation of
        // path and name and sets the confirm button.
        this.applyLocale();
        // Syncs the language chooser with the code `applyLocale` just derived.
        this.languageChooser.setSelectedLanguage(this.language);
        // Blocks here until the modal dialog is hidden by confirm, cancel or Escape.
        this.setVisible(true);
    }
    
    /**
     * Instantiates this dialog without a preset project.
     */
    public ProjectDialog(AppSettings settings, RecordStore store) {
        this(settings, store, null);
    }
    
    /**
     * Header row with the logo, an italic 9-point title whose text is filled in later by
     * `applyLocale`, and a right-aligned label showing the OS name and version.
     */
    private void initHeader() {
        JPanel headerPanel = new JPanel();
        this.contentPanel.add(headerPanel, strings[10]);
        headerPanel.setLayout(new MigLayout(Localizer.translate(strings[29]), strings[22], strings[43]));

        JLabel lblNewLabel = new JLabel("");
        lblNewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lblNewLabel.setIcon(ResourceLocator.getImageIcon(true));
        headerPanel.add(lblNewLabel, strings[36]);

        this.titleLabel = new JLabel("");
        Font f = new Font(fontName, Font.ITALIC, 9);
        this.titleLabel.setFont(f);
        this.titleLabel.setHorizontalAlignment(SwingConstants.LEFT);
        headerPanel.add(this.titleLabel, strings[52]);

        this.versionLabel = new JLabel("");
        this.versionLabel.setText(strings[102] + SystemInfo.getOsName()
                + " " + SystemInfo.getOsVersion() + " ");
        // Build-info tooltip; `applyLocale` replaces it with one built from a different key.
        this.versionLabel.setToolTipText(
                Localizer.translate(strings[51]) + settings.getBuildInfo()
        );
        this.versionLabel.setFont(new Font(fontName, Font.ITALIC, 9));
        this.versionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        headerPanel.add(this.versionLabel, strings[81]);
    }

    /**
     * Builds the location row: link label, status label, path status icon, the location combo, a
     * project browse button and, in developer mode, an open button.
     */
    private void initTopBar() {
        try {
            
            this.locationPanel = new JPanel();
            this.contentPanel.add(this.locationPanel, strings[61]);
            this.locationPanel.setLayout(new MigLayout("", strings[108], strings[57]));
            this.linkLabel = new JLabel("");
            this.locationPanel.add(this.linkLabel, strings[48]);
            this.linkLabel.addMouseListener(new LinkMouseListener(this));
            this.linkLabel.setIcon(IconLoader.load(strings[49], strings[70], 16));
            // Starts with the status text computed in the constructor; `updateStatus` replaces it
            // later.
            this.statusLabel = new JLabel(strings[68] + this.infoText);
            this.locationPanel.add(this.statusLabel, strings[96]);
            this.statusLabel.setAlignmentX(4.0F);
            this.statusLabel.setHorizontalTextPosition(SwingConstants.LEADING);
            this.statusLabel.setFont(new Font(fontName, Font.BOLD, 12));
            this.pathStatusLabel = new JLabel("");
            this.locationPanel.add(this.pathStatusLabel, strings[100]);
            this.pathStatusLabel.setIcon(IconLoader.load(strings[49], strings[53], 12));
            this.initLocationCombo();
            this.browseProjectButton = new JButton("", IconLoader.load(strings[49], strings[105], 16));
            this.browseProjectButton.addActionListener(e -> {
                this.chooseProjectDirectory();
            });
            this.locationPanel.add(this.browseProjectButton, strings[40]);
            // Both browse and open follow `editable`, so a preset project cannot be swapped from
            // this row.
            this.browseProjectButton.setEnabled(this.editable);
            // Outside developer mode `openButton` stays null, which is why `applyLocale` checks it
            // before setting its tooltip.
            if (!this.developerMode) {
                return;
            }
            this.openButton = new JButton("", IconLoader.load(strings[49], strings[115], 16));
            this.openButton.addActionListener(e -> {
                try {
                    // `chooseExistingFile` also returns false when the file dialog is dismissed,
                    // so that case shows the error message as well.
                    if (!this.chooseExistingFile()) {
                        this.showError();
                    }
                } catch (HeadlessException ex) {
                    throw wrap(ex);
                }
            });
            this.openButton.setEnabled(this.editable);
            // The open button is created and wired in developer mode but only added to the panel
            // when this feature flag is on.
            if (!FeatureFlag.MSCREATOR.isEnabled()) {
                return;
            }

            this.locationPanel.add(this.openButton, strings[119]);
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Logs the translated error text and shows the same text in a modal error box.
     */
    private void showError() {
        String translate = Localizer.translate(strings[71]);
        AppLog.logger.error(translate);
        JOptionPane.showMessageDialog(
                this,
                translate,
                strings[26],
                JOptionPane.ERROR_MESSAGE
        );
    }

    /**
     * Builds the mode section: name field, language picker, then one panel per mode with a radio
     * button, a status icon and a read-only path field; the existing-project panel also gets a
     * folder browse button.
     */
    private void initModeSection() {
        JPanel modeSwitchPanel = new JPanel();
        modeSwitchPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
        this.contentPanel.add(modeSwitchPanel, strings[37]);
        modeSwitchPanel.setLayout(new MigLayout("", strings[117], strings[2]));
        this.initNameField(modeSwitchPanel);
        this.initLanguageSection(modeSwitchPanel);
        this.newProjectPanel = new JPanel();
        modeSwitchPanel.add(this.newProjectPanel, strings[109]);
        this.newProjectPanel.setLayout(new MigLayout(strings[75], strings[9], strings[15]));
        this.newProjectRadio = new JRadioButton(Localizer.translate(strings[17]));
        this.newProjectPanel.add(this.newProjectRadio, strings[66]);
        this.modeGroup.add(this.newProjectRadio);
        // Enables the matching path field and revalidates; `updateControls(true)` still checks the
        // target folder through `updateStatusIcon` before enabling confirm.
        this.newProjectRadio.addActionListener(e -> {
            this.pathField.setEnabled(this.newProjectRadio.isSelected());
            this.updateControls(true);
        });
        this.newProjectRadio.setFont(new Font(fontName, Font.ITALIC, 11));
        this.newProjectRadio.setVerticalAlignment(SwingConstants.TOP);
        // Replaces the label given at construction with the text from another key.
        this.newProjectRadio.setText(Localizer.translate(strings[97]));
        this.newProjectIcon = new JLabel("");
        this.newProjectPanel.add(this.newProjectIcon, strings[58]);
        this.newProjectIcon.setIcon(IconLoader.load(strings[49], strings[53], 12));
        this.pathField = new JTextField("");
        this.styleField(this.pathField, strings[28]);
        this.newProjectPanel.add(this.pathField, strings[31]);
        this.existingProjectPanel = new JPanel();
        modeSwitchPanel.add(this.existingProjectPanel, strings[63]);
        this.existingProjectPanel.setLayout(new MigLayout(strings[59], strings[6], strings[41]));
        this.existingProjectRadio = new JRadioButton(Localizer.translate(strings[38]));
        this.existingProjectPanel.add(this.existingProjectRadio, strings[44]);
        this.existingProjectRadio.addActionListener(e -> {
            this.folderField.setEnabled(this.existingProjectRadio.isSelected());
            this.updateControls(true);
        });
        // Existing-project mode is the initial selection until `updateVisibility` or a stored
        // record says otherwise.
        this.existingProjectRadio.setSelected(true);
        this.modeGroup.add(this.existingProjectRadio);
        this.existingProjectRadio.setFont(new Font(fontName, Font.ITALIC, 11));
        this.existingProjectRadio.setVerticalAlignment(SwingConstants.TOP);
        this.existingProjectIcon = new JLabel("");
        this.existingProjectIcon.setIcon(IconLoader.load(strings[49], strings[53], 12));
        this.existingProjectPanel.add(this.existingProjectIcon, strings[100]);
        this.folderField = new JTextField("");
        this.styleField(this.folderField, strings[32]);
        this.existingProjectPanel.add(this.folderField, strings[98]);
        this.browseButton = new JButton("");
        this.browseButton.setIcon(IconLoader.load(strings[49], strings[111], 16));
        this.existingProjectPanel.add(this.browseButton, strings[60]);
        this.browseButton.setToolTipText(Localizer.translate(strings[16]));
        this.browseButton.addActionListener(
                (ActionEvent e) -> {
                    this.browseDirectory();
                }
        );
        this.nameStatusLabel = new JLabel("");
        this.nameStatusLabel.setIcon(IconLoader.load(strings[49], strings[53], 12));
        modeSwitchPanel.add(this.nameStatusLabel, strings[34]);
    }

    /**
     * Lets the user pick a folder starting from the shown folder; a dismissed chooser leaves
     * `folderPath` unchanged.
     */
    private void browseDirectory() {
        String path = this.folderField.getText();
        File currentPath = new File(path);
        ExportFileChooser fc = new ExportFileChooser(currentPath);
        fc.setDialogTitle(Localizer.translate(strings[86]));
        // Mode 1 is `JFileChooser.DIRECTORIES_ONLY`, so only folders can be chosen.
        fc.setFileSelectionMode(1);
        fc.setAcceptAllFileFilterUsed(false);
        File f = null;
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            f = fc.getSelectedFile();
        }
        try {
            if (f != null) {
                // Stored as an absolute path; `resolveFolderName` prefers it over the settings
                // default, and the path fields and controls are refreshed from it.
                this.folderPath = f.getAbsolutePath();
                this.refreshPathFields();
                this.updateControls(true);
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Adds the name label and the name field; a file name already held by the record store is
     * shown read-only, otherwise the settings' default new-project name is shown editable.
     */
    private void initNameField(JPanel modeSwitchPanel) {
        this.nameField = new JTextField("");
        Counter[] counters = FileUtils2.getCounters();
        this.nameField.setHorizontalAlignment(JTextField.CENTER);
        fillName:
        {
            try {
                this.nameField.setToolTipText(Localizer.translate(strings[91]));
                this.nameField.addKeyListener(new NameKeyListener(this));
                this.nameLabel = new JLabel(Localizer.translate(strings[103]));
                this.nameLabel
                        .setFont(new Font(fontName, Font.BOLD, 12));
                modeSwitchPanel.add(this.nameLabel, strings[12]);
                if (!this.repository.getFileName().equals("")) {
                    this.nameField.setText(this.repository.getFileName());
                    this.nameField.setEditable(false);
                    // When `getCounters()` is non-null the block continues and the editable
                    // default name replaces the stored file name.
                    if (counters == null) {
                        break fillName;
                    }
                }
                this.nameField.setText(this.settings.getNewProjectName());
                this.nameField.setEditable(true);
            } catch (HeadlessException ex) {
                throw wrap(ex);
            }
        }

        this.nameField.setFont(
                new Font(fontName, Font.BOLD, 14)
        );
        this.nameField.setColumns(10);
        modeSwitchPanel.add(this.nameField, strings[45]);
    }

    /**
     * Adds the language picker; a selection is applied only while `updatingFields` is true,
     * pushing the new locale into `Localizer` and `Resources` and relabelling the dialog through
     * `applyLocale`.
     */
    private void initLanguageSection(JPanel modeSwitchPanel) {
        this.languageChooser = new LanguageDialog();
        this.languageChooser.setVisible(true);
        this.languageChooser.addActionListener((ActionEvent e) -> {
            if (this.updatingFields) {
                this.localeCode = this.languageChooser.getSelectedLanguage();
                Locale userLocale = new Locale(this.localeCode);
                Localizer.setLocale(userLocale);
                Resources.setLocale(userLocale);
                this.applyLocale();
            }
        });
        modeSwitchPanel.add(this.languageChooser, strings[67]);
    }

    /**
     * Makes a text field look like a plain label: read-only, borderless, transparent, small plain
     * font, with a translated tooltip from the given key.
     */
    private void styleField(JTextField isText, String txt) {
        isText.setEditable(false);
        isText.setBorder(null);
        isText.setBackground(null);
        isText.setOpaque(false);
        isText.setFont(new Font(fontName, Font.PLAIN, 11));
        isText.setColumns(10);
        isText.setToolTipText(Localizer.translate(txt));
    }

    /**
     * Adds the bottom button row; cancel clears the result fields, and confirm starts disabled and
     * is the root pane's default button, so Enter triggers it once `updateControls` enables it.
     */
    private void initButtons() {
        JPanel buttonsPanel = new JPanel();
        try {
            buttonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
            this.getContentPane().add(buttonsPanel, strings[30]);
            this.cancelButton = new JButton(Localizer.translate(strings[56]), IconLoader.load(strings[49], strings[54], 12));
            // Cancel clears `name`, `project` and `saved` before hiding and disposing, so callers
            // see no result.
            this.cancelButton.addActionListener(e -> {
                this.name = "";
                this.project = null;
                this.saved = false;
                this.setVisible(false);
                this.dispose();
            });
            // The cancel button's font family comes from its own table entry rather than
            // `fontName`.
            this.cancelButton.setFont(new Font(strings[50], Font.PLAIN, 14));
            this.cancelButton.setActionCommand(strings[3]);
            buttonsPanel.add(this.cancelButton);
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        String confirmText = this.developerMode ? Localizer.translate(strings[18]) : Localizer.translate(strings[11]);
        this.confirmButton = new JButton(confirmText, IconLoader.load(strings[49], strings[53], 12));
        this.confirmButton.addActionListener((ActionEvent e) -> {
            this.confirmSelection();
        });
        this.confirmButton
                .setFont(
                        new Font(fontName, Font.BOLD, 14)
                );
        this.confirmButton.setEnabled(false);
        this.confirmButton.setActionCommand(strings[65]);
        buttonsPanel.add(this.confirmButton);
        this.getRootPane().setDefaultButton(this.confirmButton);
    }

    /**
     * Creates the location combo; when not editable it is neither editable nor enabled and shows
     * only the preset project's record.
     */
    private void initLocationCombo() {
        this.locationCombo = new JComboBox<>();
        this.locationCombo.setEditable(this.editable);
        this.locationCombo.setEnabled(this.editable);
        this.locationPanel.add(this.locationCombo, strings[79]);
        this.populateLocations();
    }

    /**
     * Fills the combo model: editable dialogs list the store's sorted records and route selection
     * and typed text to revalidation, while non-editable dialogs list only the record for the
     * preset project.
     */
    private void populateLocations() {
        Counter[] counters = FileUtils2.getCounters();
        Vector<FormRecord> items = new Vector<>();
        filled:
        {
            addCurrent:
            {
                if (this.editable) {
                    this.locationCombo.setRenderer(new BasicComboBoxRenderer());
                    this.locationCombo.setEditor(new ItemEditor());
                    // Any combo action reruns the full validation, which may load the project
                    // under the selected path.
                    this.locationCombo.addActionListener((ActionEvent e) -> {
                        this.updateEnabledState();
                    });
                    // Typed location text from the panel and the combo is passed to
                    // `onLocationTyped`.
                    new ButtonBinder(this.locationPanel,
                            this::onLocationTyped);
                    new ButtonBinder(this.locationCombo,
                            this::onLocationTyped);
                    List<FormRecord> repositoryItems = this.repository.getSortedRecords();
                    // A null list leaves the model empty, so no item is selected.
                    if (repositoryItems != null) {
                        Iterator<FormRecord> iterator = repositoryItems.iterator();
                        boolean checkNext = counters == null;
                        // Alternates between a `hasNext` check and taking the next record; when
                        // `getCounters()` is null it checks first and copies every record in
                        // order.
                        while (true) {
                            if (checkNext) {
                                if (!iterator.hasNext()) {
                                    if (counters != null) {
                                        break addCurrent;
                                    }
                                    break;
                                }
                                checkNext = false;
                            } else {
                                FormRecord formRecord = iterator.next();
                                items.add(formRecord);
                                checkNext = true;
                            }
                        }

                    }
                    break filled;
                }
            }
            // Adds the store's record for the current project, which `getOrCreateRecord` creates
            // if none exists.
            FormRecord orCreateRecord = this.repository.getOrCreateRecord(this.settings, this.project);
            if (orCreateRecord != null) {
                items.add(orCreateRecord);
            }
        }

        DefaultComboBoxModel<FormRecord> model = new DefaultComboBoxModel<>(items);
        this.locationCombo.setModel(model);
        // The first entry is selected only when there is one; this selection runs before
        // `updatingFields` is true during construction.
        if (!items.isEmpty()) {
            this.locationCombo.setSelectedIndex(0);
        }
    }

    /**
     * Blank input is ignored; anything else is treated as a path and loaded through `selectPath`.
     */
    private void onLocationTyped(String input) {
        if (!Checks.isBlank(input)) {
            this.selectPath(Paths.get(input));
        }
    }

    /**
     * Loads the project at `path`, fetches or creates its store record, and moves that record to
     * the top of the combo; a record that already existed also restores its folder name and mode.
     */
    private void selectPath(Path path) {
        boolean isNewProject = false;
        try {
            this.project = Language.load(path, false);
            FormRecord rs = this.repository.findRecord(this.settings.getCurrentLocation(), this.project);
            // No record for the current location means a new entry, so the current `folderPath`
            // and radio selection are kept.
            if (rs == null) {
                isNewProject = true;
            }

            FormRecord item = this.repository.getOrCreateRecord(this.settings, this.project);
            item.setRootPath(this.project.getRootPath());
            if (!isNewProject) {
                this.folderPath = item.getFolderName();
                this.newProjectRadio.setSelected(item.isNewProject());
                this.existingProjectRadio.setSelected(!item.isNewProject());
            }

            // The flag is cleared while the item is removed and reinserted so that the combo's
            // listener does not rerun validation, which would call back into this method;
            // `finally` restores it even if the combo throws.
            this.updatingFields = false;

            try {
                this.locationCombo.removeItem(item);
                this.locationCombo.insertItemAt(item, 0);
            } finally {
                this.updatingFields = true;
            }

            // Selects the moved record with the flag back on, so selection listeners run normally.
            this.locationCombo.setSelectedIndex(0);
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Returns false when no file is chosen or when the file cannot be read as a `Language` with
     * its schema; otherwise it opens the normalized file and returns true.
     */
    private boolean chooseExistingFile() {
        Path path = this.currentPath();
        File selectedFile = FileDialogs.choose(FileDialogMode.OPEN_ONE, path.toFile(), new Messages(strings[39]));
        try {
            if (selectedFile == null) {
                return false;
            }
            if (ObjectReader.read(selectedFile.toPath(), Language.class, Language.SCHEMA) == null) {
                return false;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        this.openProjectFile(FileUtils2.normalize(selectedFile, false));
        return true;
    }

    /**
     * Loads the project file, writes its parent folder into the combo editor and selects that
     * folder; a null file is ignored.
     */
    private void openProjectFile(File file) {
        try {
            if (file == null) {
                return;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        this.project = Language.load(file.toPath(), true);
        Path root = file.toPath().getParent();
        // The editor text is set before `selectPath` so that `currentPath` afterwards reports this
        // folder.
        this.locationCombo.getEditor().setItem(root.toString());
        // `selectPath` reloads `project` from the folder, replacing the instance loaded from the
        // file just above, before it is refreshed.
        this.selectPath(root);
        this.project.refresh();
        this.refreshPathFields();
    }

    /**
     * Shows a single-file dialog with one extension filter, starting at the current path; a chosen
     * directory is normalized first, and a dismissed dialog returns false.
     */
    private boolean chooseProjectDirectory() {
        Path dir = this.currentPath();
        List<FileChooser.ExtensionFilter> filters = new ArrayList<>();
        filters.add(new FileChooser.ExtensionFilter(Localizer.translate(strings[42]), strings[83]));
        FileSelection selection = FileDialogs.choose(
                FileDialogMode.OPEN_ONE,
                dir.toFile(),
                "",
                filters,
                null,
                new Messages(strings[1])
        );
        try {
            if (!selection.isApproved()) {
                return false;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        File f = selection.getFile();
        if (f.isDirectory()) {
            f = FileUtils2.normalize(f, false);
        }

        this.openProjectFile(f);
        return true;
    }

    /**
     * True only when the path is present, is an existing directory, and `FileUtils2.normalize`
     * returns a file that exists.
     */
    private boolean isProjectDirectory(Path path) {
        if (!Checks.isMissing(path)) {
            File dir = path.toFile();
            if (dir.isDirectory()) {
                File projectLocation = FileUtils2.normalize(dir, false);
                try {
                    try {
                        if (projectLocation == null || !projectLocation.exists()) {
                            return false;
                        }

                        return (true);
                    } catch (HeadlessException ex) {
                        throw wrap(ex);
                    }
                } catch (HeadlessException ex) {
                    throw wrap(ex);
                }
            }
        }

        return false;
    }

    /**
     * Loads the project and refreshes the path fields when the current path is a project folder;
     * the result feeds `updateStatus`.
     */
    private boolean tryOpenExisting() {
        Path path = this.currentPath();
        try {
            if (this.isProjectDirectory(path)) {
                this.selectPath(path);
                this.project.refresh();
                this.refreshPathFields();
                return true;
            } else {
                return false;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Typed editor text wins, then the selected record's path, then the default location.
     */
    @NonNull
    private Path currentPath() {
        FormRecord item = this.selectedRepositoryItem();
        Path typedPath = Paths.get(this.locationCombo.getEditor().getItem().toString());
        try {
            if (!Checks.isMissing(typedPath)) {
                return typedPath;
            }
            if (item != null) {
                return item.getPath();
            }
            return DirectoryPaths.DEFAULT_PATH;
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }
    }

    /**
     * Returns null when the combo holds typed text instead of a stored record.
     */
    private FormRecord selectedRepositoryItem() {
        FormRecord item = null;
        Object selected = this.locationCombo.getSelectedItem();
        if (selected instanceof FormRecord) {
            item = (FormRecord) selected;
        }

        return item;
    }

    /**
     * A valid path shows black text, the OK icon, the project's name and path and the link;
     * otherwise red text, an error icon and a translated message with the link hidden. When
     * `getCounters()` is null the valid branch ends the block.
     */
    private void updateStatus(boolean isPathValidPath) {
        Counter[] counters = FileUtils2.getCounters();
        String status;
        Color color;
        statusSet:
        {
            if (isPathValidPath) {
                status = Localizer.translate(strings[5]);
                color = Color.BLACK;
                this.pathStatusLabel.setIcon(IconLoader.load(strings[49], strings[53], 12));
                this.infoText = this.project.getName() + strings[87]
                        + this.project.getPath();
                this.linkLabel.setVisible(true);
                this.linkLabel.setToolTipText(YellowToolTip.buildTooltipHtml(this.project));
                if (counters == null) {
                    break statusSet;
                }
            }

            status = Localizer.translate(strings[82]);
            color = Color.RED;
            this.pathStatusLabel.setIcon(IconLoader.load(strings[49], strings[113], 12));
            this.infoText = Localizer.translate(strings[94]);
            this.linkLabel.setVisible(false);
        }

        // The same status text and color are applied to the status label and the combo, so both
        // agree.
        this.pathStatusLabel.setToolTipText(status);
        this.statusLabel.setText(this.infoText);
        this.statusLabel.setToolTipText(status);
        this.statusLabel.setForeground(color);
        this.locationCombo.setForeground(color);
        this.locationCombo.setToolTipText(status);
    }

    /**
     * Applies settings while `updatingFields` is true: name editing unless locked, the mode radio
     * from `isNewProject`, and in compact mode only the panel of the active mode stays visible.
     */
    private void updateVisibility() {
        Counter[] counters = FileUtils2.getCounters();
        try {
            if (this.updatingFields) {
                this.nameField.setEditable(!this.settings.isNameLocked());
                boolean newProjectCheck = this.settings.isNewProject(this.project);
                this.newProjectRadio.setSelected(newProjectCheck);
                if (newProjectCheck) {
                    this.existingProjectPanel.setVisible(!this.settings.isCompact());
                    if (counters == null) {
                        return;
                    }
                }

                this.newProjectPanel.setVisible(!this.settings.isCompact());
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Full validation pass: enable fields per mode, try to load the typed or selected project,
     * update status, recompute both path fields, check the name, then enable confirm only if path,
     * name and target folder all pass.
     */
    private void updateEnabledState() {
        boolean isPathValid = false;
        boolean controlsEnabled = false;
        if (this.updatingFields) {
            this.pathField.setEnabled(this.newProjectRadio.isSelected());
            this.folderField.setEnabled(this.existingProjectRadio.isSelected());
            this.browseButton.setEnabled(this.existingProjectRadio.isSelected());
            // Must run before `refreshPathFields` and `validateName`, because it may replace
            // `project`, on which both depend.
            isPathValid = this.tryOpenExisting();
            this.updateStatus(isPathValid);
            this.refreshPathFields();
            boolean nameOk = this.validateName();
            controlsEnabled = this.updateControls(isPathValid && nameOk);

            try {
                this.confirmButton.setEnabled(isPathValid && nameOk && controlsEnabled);
            } catch (HeadlessException ex) {
                throw wrap(ex);
            }
        }

    }

    /**
     * Package-visible recheck that does not load a project: name validity plus whether the current
     * path is a project folder; the directory check runs only when the name is valid.
     */
    final void refreshValidity() {
        boolean nameOk = this.validateName();
        boolean controlsEnabled;
        try {
            controlsEnabled = nameOk && this.isProjectDirectory(this.currentPath());
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        try {
            this.updateControls(controlsEnabled);
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

    }

    /**
     * Returns false and changes nothing while `updatingFields` is false; with `enable` false it
     * disables both modes and confirm; otherwise it enables the radios, shows only the active
     * mode's icon and returns the result of checking that mode's target folder.
     */
    private boolean updateControls(boolean enable) {
        Counter[] counters = FileUtils2.getCounters();
        boolean valid = false;
        disableAll:
        {
            try {
                if (!this.updatingFields) {
                    return valid;
                }
                this.pathField.setEnabled(this.newProjectRadio.isSelected());
                this.folderField.setEnabled(this.existingProjectRadio.isSelected());
                this.browseButton.setEnabled(this.existingProjectRadio.isSelected());
                if (!enable) {
                    break disableAll;
                }
            } catch (HeadlessException ex) {
                throw wrap(ex);
            }

            this.newProjectRadio.setEnabled(true);
            this.existingProjectRadio.setEnabled(true);
            boolean isNewProject = this.newProjectRadio.isSelected();
            this.newProjectIcon.setVisible(isNewProject);
            this.existingProjectIcon.setVisible(!isNewProject);

            // Disables the controls of the inactive mode; passing `!isNewProject` means existing
            // mode disables the new-project field and icon, and new mode disables the folder
            // controls.
            this.setFieldsDisabled(!isNewProject);
            if (isNewProject) {
                valid = this.updateStatusIcon(isNewProject, this.newProjectIcon);
                // When `getCounters()` is null the first mode check decides the result and the
                // confirm button.
                if (counters == null) {
                    this.confirmButton.setEnabled(valid);
                    return valid;
                }
            }

            valid = this.updateStatusIcon(isNewProject, this.existingProjectIcon);
            if (counters == null) {
                this.confirmButton.setEnabled(valid);
                return valid;
            }
        }

        // Disable path: both modes locked, icons hidden, confirm off, result false.
        valid = false;
        this.newProjectRadio.setEnabled(false);
        this.pathField.setEnabled(false);
        this.newProjectIcon.setVisible(false);
        this.existingProjectRadio.setEnabled(false);
        this.folderField.setEnabled(false);
        this.browseButton.setEnabled(false);
        this.existingProjectIcon.setVisible(false);
        this.confirmButton.setEnabled(valid);
        return valid;
    }

    /**
     * A true argument disables the new-project path field and icon; false disables the folder
     * field, browse button and existing-project icon.
     */
    private void setFieldsDisabled(boolean isNewProject) {
        Counter[] counters = FileUtils2.getCounters();
        try {
            if (isNewProject) {
                this.pathField.setEnabled(false);
                this.newProjectIcon.setVisible(false);
                if (counters == null) {
                    return;
                }
            }

            this.folderField.setEnabled(false);
            this.browseButton.setEnabled(false);
            this.existingProjectIcon.setVisible(false);
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }
    }

    /**
     * Checks the target folder of the given mode and sets the status icon, tooltip and confirm
     * text and icon to match; returns whether confirming could proceed.
     */
    private boolean updateStatusIcon(boolean isNewProject, JLabel statusIcon) {
        Counter[] counters = FileUtils2.getCounters();
        boolean isPathValidPath = false;
        File dir = null;
        if (isNewProject) {
            Path path = this.newProjectPath();
            dir = path.toFile();
        } else {
            Path path = this.existingProjectPath();
            dir = path.toFile();
        }

        checkDir:
        {
            try {
                if (dir != null) {
                    this.confirmButton.setText(this.developerMode
                            ? Localizer.translate(strings[23]) : Localizer.translate(strings[89]));
                    // An existing folder is valid only if writable, so a read-only folder gets the
                    // error icon and returns false.
                    if (dir.exists()) {
                        statusIcon.setIcon(IconLoader.load(strings[14], strings[101], 12));
                        statusIcon.setToolTipText(Localizer.translate(strings[85]));
                        this.confirmButton.setIcon(IconLoader.load(strings[49], strings[53], 12));
                        isPathValidPath = dir.canWrite();
                        if (counters == null) {
                            break checkDir;
                        }
                    }

                    statusIcon.setIcon(IconLoader.load(strings[49], strings[92], 12));
                    statusIcon.setToolTipText(Localizer.translate(strings[74]));
                    this.confirmButton.setIcon(IconLoader.load(strings[49], strings[93], 12));
                    // A missing folder counts as valid because `confirmSelection` creates it with
                    // `mkdirs`.
                    isPathValidPath = true;
                }
            } catch (HeadlessException ex) {
                throw wrap(ex);
            }
        }

        try {
            if (!isPathValidPath) {
                statusIcon.setIcon(IconLoader.load(strings[49], strings[95], 12));
                statusIcon.setToolTipText(Localizer.translate(strings[72]));
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        return isPathValidPath;
    }

    /**
     * A name that is blank after trimming shows the error icon and returns false; otherwise the
     * name is normalized, saved as the last name, written back into the field and reported as
     * valid whether or not a project file already exists.
     */
    private boolean validateName() {
        Counter[] counters = FileUtils2.getCounters();
        String providedName = this.nameField.getText();
        try {
            if (providedName.trim().equals("")) {
                this.nameStatusLabel.setIcon(IconLoader.load(strings[49], strings[113], 12));
                this.nameStatusLabel.setToolTipText(Localizer.translate(strings[8]));
                if (counters == null) {
                    return false;
                }
            }

            this.name = AppEnvironment.normalize(providedName);
            this.settings.setLastName(this.name);

            // Writing the normalized name back keeps the field in step with what is stored.
            this.nameField.setText(this.name);
            existingFile:
            {
                // The tooltip says whether a project file already exists in the base directory;
                // both cases still count as valid.
                if (this.project != null && RecordStore.fileExists(this.settings.getBaseDirectory(), this.settings.getProjectFileName(), this.project)) {
                    this.nameStatusLabel.setIcon(IconLoader.load(strings[49], strings[53], 12));
                    this.nameStatusLabel.setToolTipText(
                            Localizer.translate(strings[46])
                            + this.name + Localizer.translate(strings[107])
                    );
                    if (counters == null) {
                        break existingFile;
                    }
                }

                this.nameStatusLabel.setIcon(IconLoader.load(strings[49], strings[93], 12));
                this.nameStatusLabel.setToolTipText(
                        Localizer.translate(strings[20])
                        + this.name + Localizer.translate(strings[13])
                );
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        this.refreshPathFields();
        return true;
    }

    /**
     * Recomputes both displayed target paths from `project` and `folderPath`; called after
     * anything that changes either.
     */
    private void refreshPathFields() {
        this.folderField.setText(this.existingProjectPath().toString());
        this.pathField.setText(this.newProjectPath().toString());
    }

    /**
     * Without a project the default location is used; otherwise settings derive the path from the
     * project's root path.
     */
    private Path newProjectPath() {
        Counter[] counters = FileUtils2.getCounters();
        Path path;
        if (this.project == null) {
            path = DirectoryPaths.DEFAULT_PATH;
            if (counters == null) {
                return path;
            }
        }

        path = this.settings.resolveProjectPath(this.project, false, this.project.getRootPath().toString());
        return path;
    }

    /**
     * Target path for existing mode, resolved from the chosen or default folder name.
     */
    private Path existingProjectPath() {
        String folderName = this.resolveFolderName();
        return this.settings.resolveProjectPath(this.project, false, folderName);
    }

    /**
     * A non-blank `folderPath` wins; otherwise the folder name comes from settings.
     */
    private String resolveFolderName() {
        try {
            if (!Checks.isBlank(this.folderPath)) {
                return this.folderPath;
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        return this.settings.getDefaultFolderName();
    }

    /**
     * Reads the language from the dialog's own locale, falling back to a table default, then
     * retitles and relabels every control and revalidates.
     */
    private void applyLocale() {
        Counter[] counters = FileUtils2.getCounters();
        this.language = this.getLocale().getLanguage();
        try {
            if (this.language.equals("")) {
                this.language = strings[78];
            }

            this.localeCode = this.language;
            this.setTitle(Localizer.translate(this.developerMode ? strings[110] : strings[118]));
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        // The title key is a format string; its first placeholder receives the helper mode's
        // message plus a space, or a fallback message when there are no helpers.
        String rawTitle = Localizer.translate(strings[76]);
        Helpers helpers = this.settings.getHelpers();
        formatTitle:
        {
            if (helpers != null) {
                EdfMode mode = helpers.getMode();
                rawTitle = String.format(
                        rawTitle,
                        Messages.format(mode.getKey()) + " "
                );
                if (counters == null) {
                    break formatTitle;
                }
            }
            rawTitle = String.format(
                    rawTitle,
                    Messages.format(strings[104]) + " "
            );
        }

        try {
            this.titleLabel.setText(rawTitle);
            this.versionLabel.setToolTipText(Localizer.translate(strings[106])
                    + this.settings.getBuildInfo());
            this.browseProjectButton.setToolTipText(Localizer.translate(strings[35]));
            // `openButton` exists only in developer mode.
            if (this.openButton != null) {
                this.openButton.setToolTipText(Localizer.translate(strings[90]));
            }
        } catch (HeadlessException ex) {
            throw wrap(ex);
        }

        this.nameField.setToolTipText(Localizer.translate(strings[4]));
        this.nameLabel.setText(Localizer.translate(strings[112]));
        this.pathField.setToolTipText(Localizer.translate(strings[25]));
        this.browseButton.setToolTipText(Localizer.translate(strings[33]));
        this.folderField.setToolTipText(Localizer.translate(strings[27]));
        this.cancelButton.setText(Localizer.translate(strings[19]));
        // This text can be replaced right away, because `updateStatusIcon`, reached through
        // `updateEnabledState`, sets the confirm text again.
        this.confirmButton.setText(Localizer.translate(strings[99]));
        this.newProjectRadio.setText(Localizer.translate(strings[21]));
        this.existingProjectRadio.setText(Localizer.translate(strings[0]));
        // Revalidates so that status texts and tooltips are rebuilt in the new language.
        this.updateEnabledState();
    }

    /**
     * Saves the result: stores the locale and name, picks the target path of the active mode,
     * creates a missing folder or, for a non-empty one, asks before overwriting when settings say
     * to, then records the path, mode and title and closes.
     */
    private void confirmSelection() {
        Counter[] counters = FileUtils2.getCounters();
        try {
            try {
                if (!this.localeCode.equals("")) {
                    AppSettings.setLocale(this.localeCode);
                }
            } catch (HeadlessException ex) {
                throw wrap(ex);
            }

            // Begins a settings save before any value is written.
            this.settings.beginSave();
            this.name = this.nameField.getText().trim();
            this.repository.setFileName(this.name);
            Path path = this.newProjectRadio.isSelected() ? this.newProjectPath() : this.existingProjectPath();
            File dir = path.toFile();

            checkContents:
            {
                try {
                    // A missing folder is created, including its parents, and needs no overwrite
                    // prompt.
                    if (!dir.exists()) {
                        dir.mkdirs();
                        if (counters == null) {
                            break checkContents;
                        }
                    }

                    // A non-empty folder prompts only when `shouldOverwrite` is true; any answer
                    // but OK clears `path`, so nothing is saved and the dialog stays open.
                    if (dir.list().length > 0 && this.settings.shouldOverwrite()) {
                        String msg = Localizer.translate(strings[73])
                                + "\n" + path
                                + "\n" + Localizer.translate(strings[88]);
                        System.out.println(msg);
                        if (JOptionPane.showConfirmDialog(
                                this,
                                msg,
                                Localizer.translate(strings[77]),
                                JOptionPane.OK_CANCEL_OPTION
                        ) != JOptionPane.OK_OPTION) {
                            path = null;
                        }
                    }
                } catch (HeadlessException ex) {
                    throw wrap(ex);
                }
            }

            // Only an accepted path leads to writing the record, setting `saved` and closing.
            if (!Checks.isMissing(path)) {
                this.repository.setFileName(this.name);
                FormRecord item = this.repository.getOrCreateRecord(this.settings, this.project);
                titleSet:
                {
                    try {
                        item.setPath(path);
                        item.setNewProject(this.newProjectRadio.isSelected());
                        // New projects get a fixed title from the table; existing-mode projects
                        // use the resolved folder name as title and store it on the record.
                        if (this.newProjectRadio.isSelected()) {
                            this.settings.setProjectTitle(strings[84]);
                            if (counters == null) {
                                break titleSet;
                            }
                        }
                    } catch (HeadlessException ex) {
                        throw wrap(ex);
                    }

                    String folderName = this.resolveFolderName();
                    this.settings.setProjectTitle(folderName);
                    item.setFolderName(folderName);
                }

                this.saved = true;
                this.setVisible(false);
                this.dispose();
            }
        } catch (HeadlessException ex) {
            this.setVisible(false);
            AppLog.logger.debug(AppLog.format(ex));
            System.exit(-1);
        }

    }

    /**
     * Listener callback with no body; import events have no effect on this dialog.
     */
    @Override
    public void onEvent(ImportEvent event) {
    }

  
    /**
     * Returns its argument unchanged so that call sites can write `throw wrap(ex)`.
     */
    private static HeadlessException wrap(HeadlessException ex) {
        return ex;
    }
}
