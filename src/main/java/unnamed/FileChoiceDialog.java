/*
 * A modal Swing dialog for linking a file entry to a spreadsheet cell value, or for editing an
 * existing FileEntry, with a choice between a pending and a validated mode. The private
 * constructor sets up the window and reads the dialog mode and document handler from the project
 * view. A public constructor then sets the cell or file and calls buildUi, which lays out the
 * panels and ends with refreshFields to fill them. The save button runs save(): it finds or
 * creates the FileEntry, updates it, checks canProceed, builds a status string, imports through
 * ModelImporter and passes the outcome to handleResponse. Cancel, discard and commit may hide the
 * dialog, and showDialog then returns the result string.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Dialogue de saisie d'une entrée de fichier associée à une cellule, avec le choix du mode de validation.
 */
public class FileChoiceDialog extends JDialog implements KeyHandler {

    private static final long serialVersionUID = 1L;
    /**
     * Supplies the project path and the revisions read by refreshFields, save and createFile.
     */
    private AppSettings project;
    /**
     * Used by the Escape key binding, so Escape goes through cancel and gets the same
     * unsaved-notes confirmation as the cancel button.
     */
    ActionListener cancelListener = e -> cancel();
    /**
     * Only the notes listener sets this to true, when the notes text is not empty, and
     * refreshFields resets it. cancel asks for confirmation only while it is true.
     */
    private boolean dirty = false;
    /**
     * Checked for null in the private constructor. It provides the owner window and, in
     * createFile, the project id.
     */
    @NonNull
    private AppContext3 document;

    private JButton saveButton;
    private JTextField pathField;
    private JTextField nameField;
    /**
     * Set only by the constructor that takes a CellValue. The constructor that takes a FileEntry
     * leaves it null, and lookupFile and needsValidation both accept null.
     */
    private CellValue entry;
    private JTextField revisionField;
    private JTextField statusField;
    /**
     * Returned by showDialog. It starts empty and is replaced by cancel, discard or a successful
     * handleResponse.
     */
    private String result = "";
    private JTextArea notesArea;
    /**
     * Filled by refreshFields from the cell's FILE tag. When it is empty, canProceed skips its
     * checks and lets save continue.
     */
    private String baseName = "";
    private JButton discardButton;
    private JButton commitButton;
    private final ButtonGroup modeGroup = new ButtonGroup();
    /**
     * Replaced in the private constructor by the project view's mode. buildUi switches on it to
     * set the starting state of the radio buttons.
     */
    private DialogMode2 mode = DialogMode2.DEFAULT;
    private ProjectView appState;
    private DocumentHandler store;
    /**
     * The revision listener sets this to true when the validated radio button is selected and to
     * false when the pending one is. canProceed, buildStatus and save read it.
     */
    private boolean pending;
    /**
     * Fixed at construction. When true it hides the radio buttons, swaps the discard button for a
     * commit button and changes the save button's label.
     */
    private boolean validatedMode = false;

    /**
     * Comes from the cell's property, from the constructor argument, or from the lookup or
     * creation in save. A null value sends refreshFields down its cell-based branch.
     */
    @Nullable
    private FileEntry currentFile;

    /**
     * Text constants used by index throughout the class for resource paths, layout constraints,
     * localization keys and messages. They are filled once in the static block.
     */
    private static final String[] strings;

    static {
        // Two calls fill a single 104-slot array. The count returned by the first call is the
        // start index for the second.
        String[] decoded = new String[104];
        int count = decodeBlock("", 13, 122, decoded, 0);
        decodeBlock("", 18, 81, decoded, count);
        strings = decoded;
    }

    /**
     * Décode une suite de morceaux : la longueur de chaque morceau après le premier est donnée par le caractère
     * qui le précède.
     */
    private static int decodeBlock(String blob, int firstLength, int key, String[] target, int count) {
        // Each chunk is XORed character by character with key combined with mask(index), and index
        // restarts at zero for every chunk. The character right after a chunk gives the next
        // chunk's length. The return value is the next free slot in target.
        int length = firstLength;
        int position = 0;
        while (true) {
            // With an empty blob, the rest of target from count onward is filled with empty
            // strings and count is returned unchanged.
            if (blob.isEmpty()) { java.util.Arrays.fill(target, count, target.length, ""); return count; }
            // If a chunk length runs past the end of blob, substring throws
            // StringIndexOutOfBoundsException.
            char[] chars = blob.substring(position, position + length).toCharArray();
            int index = 0;
            do {
                chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
                index++;
            } while (index < chars.length);
            target[count++] = new String(chars).intern();
            position += length;
            // Stops once position reaches the end of blob, so no length character is read after
            // the last chunk.
            if (position >= blob.length()) {
                return count;
            }
            // The character's numeric value is taken as the next chunk length, and position then
            // moves past it.
            length = blob.charAt(position);
            position++;
        }
    }

    /**
     * Returns one of seven fixed values chosen by index modulo 7, so for example index 0 and index
     * 7 share the same value.
     */
    private static int mask(int index) {
        switch (index % 7) {
            case 0:
                return 117;
            case 1:
                return 3;
            case 2:
                return 24;
            case 3:
                return 52;
            case 4:
                return 9;
            case 5:
                return 52;
            default:
                return 68;
        }
    }

    /**
     * Créer une instance spécifique de ce dialogue
     */
    public FileChoiceDialog(Frame parent, AppSettings appSettings, AppContext3 documentstore, CellValue element) {
        // currentFile must be looked up before buildUi, because buildUi and refreshFields branch
        // on whether it is null.
        this(appSettings, documentstore, false);
        entry = element;
        currentFile = lookupFile(entry);
        buildUi(parent);
    }

    /**
     * Permet de créer une instance sur une entrée pré-existante
     */
    public FileChoiceDialog(Frame parent, AppSettings appSettings, AppContext3 store, FileEntry entryFromFile, boolean validatedMode) {
        // Used for an existing FileEntry. entry stays null on this path.
        this(appSettings, store, validatedMode);
        currentFile = entryFromFile;
        buildUi(parent);
    }

    /**
     * Construction
     */
    private FileChoiceDialog(AppSettings appSettings, AppContext3 documentstore, boolean validatedModeFlag) {
        // Owned by the document's main window and application modal, so setVisible(true) blocks
        // until the dialog is hidden. showDialog relies on this.
        super(documentstore.getMainWindow(), ModalityType.APPLICATION_MODAL);
        setIconImage(Toolkit.getDefaultToolkit().getImage(FileChoiceDialog.class.getResource(strings[91])));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.document = Objects.requireNonNull(documentstore);
        this.project = appSettings;
        // The mode and the document handler are read once here, through a static accessor, and are
        // not refreshed later.
        this.appState = AppContext3.getProjectView();
        this.mode = appState.getDialogMode();
        this.store = appState.getDocumentHandler();
        this.validatedMode = validatedModeFlag;

        // Registered with WHEN_IN_FOCUSED_WINDOW so Escape works whichever child component has
        // focus.
        KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        getRootPane().registerKeyboardAction(cancelListener, escape, JComponent.WHEN_IN_FOCUSED_WINDOW);
        setTitle(Localizer.translate(strings[85]));
        addWindowListener(new HideOnCloseAdapter(this));
        addComponentListener(new ComponentResizeListener(this));
    }

    /**
     * Any non-String property value is turned into text with toString and then looked up in
     * FileRegistry as a Path. A null cell or a missing property returns null. Paths.get throws
     * InvalidPathException on text that is not a valid path.
     */
    protected static FileEntry lookupFile(CellValue cell) {
        if (cell == null)
            return null;

        Object fileRef = cell.getProperty(strings[25]);
        String str = null;
        if (fileRef != null) {
            if (fileRef instanceof String)
                str = (String) fileRef;
            else
                str = fileRef.toString();
            return FileRegistry.getInstance().find(Paths.get(str));
        }
        return null;
    }

    /**
     * Construction de l'interface
     */
    public final void buildUi(Frame parent) {
        // Any exception during layout is logged and not rethrown, so the dialog can still be shown
        // with only some of its components built.
        try {
            // Gestion des évenements sur le dialogue
            addWindowFocusListener(new WindowFocusHandler2(this));

            // Sets the starting size. The position is replaced later by
            // setLocationRelativeTo(parent).
            setBounds(100, 100, 548, 401);
            getContentPane().setLayout(new MigLayout("", strings[89], strings[47]));

            JPanel actionpanel = new JPanel();
            actionpanel.setFocusTraversalKeysEnabled(false);
            actionpanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
            getContentPane().add(actionpanel, strings[46]);
            actionpanel.setLayout(new MigLayout("", strings[40], strings[31]));
            JLabel warningIconLabel = new JLabel(Localizer.translate(strings[29]));
            actionpanel.add(warningIconLabel, strings[82]);

            JRadioButton validatedbutton = new JRadioButton(Localizer.translate(strings[41]));
            JRadioButton pendingbutton = new JRadioButton(Localizer.translate(strings[74]));
            pathField = new JTextField();
            // The path field is never editable. It only shows the project path that refreshFields
            // puts into it.
            pathField.setEnabled(false);
            pathField.setEditable(false);
            // Both branches leave pathField disabled. The listener's only real effect is to set
            // pending to true for the validated button and to false for the pending button.
            ActionListener revisionListener = e -> {
                if (validatedbutton.isSelected()) {
                    pending = true;
                    pathField.setEnabled(false);
                }
                if (pendingbutton.isSelected()) {
                    pending = false;
                    pathField.setEnabled(false);
                }
            };

            // Both radio buttons belong to modeGroup, so selecting one clears the other.
            modeGroup.add(validatedbutton);
            actionpanel.add(validatedbutton, strings[77]);
            validatedbutton.addActionListener(revisionListener);

            pendingbutton.setSelected(true);
            modeGroup.add(pendingbutton);
            actionpanel.add(pendingbutton, strings[93]);
            pendingbutton.addActionListener(revisionListener);

            // Etat initial des boutons selon le mode du projet
            switch (mode) {
                // DEFAULT mode offers only the pending choice. The validated button is disabled.
                case DEFAULT:
                    if (!pendingbutton.isSelected())
                        pendingbutton.setSelected(true);
                    pendingbutton.setEnabled(true);
                    validatedbutton.setEnabled(false);
                    pending = false;
                    break;

                // VALIDATION mode enables both buttons unless the cell's marker text requires
                // validation.
                case VALIDATION:
                    pendingbutton.setEnabled(true);
                    validatedbutton.setEnabled(true);
                    pending = false;

                    // la cellule porte un marqueur imposant la validation
                    if (needsValidation(entry)) {
                        pendingbutton.setEnabled(false);
                        pendingbutton.setSelected(false);
                        // doClick is used here instead of setSelected so the action listener runs
                        // and pending becomes true.
                        validatedbutton.doClick();
                    }
                    break;

                // setSelected does not fire action listeners, so pending is set directly here to
                // match the selected validated button.
                case MANDATORYVALIDATION:
                    if (!validatedbutton.isSelected())
                        validatedbutton.setSelected(true);
                    pendingbutton.setEnabled(false);
                    pending = true;
                    break;

                // Any other mode is only logged, and the pending button stays selected.
                default:
                    if (AppLog.logger != null) {
                        AppLog.logger.error(strings[10]);
                    }
                    break;
            }

            // Si le mode de lancement de la boite de dialogue indique que l'element ne peut
            // être que validé
            if (validatedMode) {
                // doClick fires listeners only on an enabled button. In DEFAULT mode the validated
                // button was disabled above, so this leaves pending false there. In the other
                // modes it sets pending to true before both buttons are hidden.
                validatedbutton.doClick();
                validatedbutton.setVisible(false);
                pendingbutton.setVisible(false);
                // The label text is set directly from the table, without going through Localizer.
                warningIconLabel.setText(strings[7]);
            }

            JPanel maquetteselection = new JPanel();
            getContentPane().add(maquetteselection, strings[6]);
            maquetteselection.setLayout(new MigLayout("", strings[54], strings[23]));
            JLabel pathlabel = new JLabel("");
            pathlabel.setIcon(IconLoader.load(strings[36], strings[22], 18));

            maquetteselection.add(pathlabel, strings[90]);
            maquetteselection.add(pathField, strings[73]);

            JPanel infopanel = new JPanel();
            getContentPane().add(infopanel, strings[0]);
            infopanel.setLayout(new MigLayout("", strings[26],
                    strings[32]));
            JLabel notelabel = new JLabel(Localizer.translate(strings[48]));
            infopanel.add(notelabel, strings[92]);

            nameField = new JTextField();
            nameField.setFont(new Font(strings[35], Font.BOLD, 12));
            infopanel.add(nameField, strings[97]);

            nameField.setColumns(10);

            JLabel locationslabel = new JLabel(Localizer.translate(strings[94]));
            infopanel.add(locationslabel, strings[30]);

            JLabel datelabel = new JLabel(Localizer.translate(strings[98]));
            infopanel.add(datelabel, strings[70]);

            statusField = new JTextField();
            statusField.setEditable(false);
            statusField.setHorizontalAlignment(SwingConstants.CENTER);
            statusField.setFont(new Font(strings[8], Font.BOLD, 11));
            infopanel.add(statusField, strings[3]);
            statusField.setColumns(10);

            revisionField = new JTextField();
            revisionField.setHorizontalAlignment(SwingConstants.CENTER);
            revisionField.setFont(new Font(strings[8], Font.BOLD, 11));
            infopanel.add(revisionField, strings[17]);
            revisionField.setColumns(10);

            JPanel notePanel = new JPanel();
            getContentPane().add(notePanel, strings[67]);

            // Saisie information
            JPanel notespanel = new JPanel();
            notespanel.setBorder(new TitledBorder(null, Localizer.translate(strings[21]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
            getContentPane().add(notespanel, strings[64]);
            notespanel.setLayout(new MigLayout(Localizer.translate(strings[103]), strings[96], strings[96]));

            notesArea = new JTextArea();
            notesArea.setFont(new Font(strings[24], Font.PLAIN, 14));

            // Changes are tracked only when a file already exists. Without a file, dirty stays
            // false and cancel never asks for confirmation.
            if (currentFile != null) {
                notesArea.setText("");
                ChangeListener updateListener = e -> {
                    dirty = !"".equals(notesArea.getText());
                    updateCommitButton();
                };
                Bindings.onTextChange(notesArea,
                        updateListener);

            }
            notespanel.add(notesArea, strings[73]);

            JPanel filterspanel = new JPanel();
            getContentPane().add(filterspanel, strings[2]);
            filterspanel.setLayout(new MigLayout("", strings[88], strings[63]));

            // The checkbox is disabled, so it only displays its label.
            JCheckBox defaultfiltercheckbox = new JCheckBox(Localizer.translate(strings[18]));
            defaultfiltercheckbox.setEnabled(false);
            filterspanel.add(defaultfiltercheckbox, strings[92]);

            JPanel buttonpanel = new JPanel();
            getContentPane().add(buttonpanel, strings[11]);
            buttonpanel.setLayout(new MigLayout(strings[71], strings[58],
                    strings[96]));

            // Bouttons d'action

            if (!validatedMode) {
                // The label and icon depend on validatedMode. The action listener below is the
                // same in both modes.
                saveButton = new JButton(Localizer.translate(strings[86]));
                saveButton.setIcon(IconLoader.load(strings[5], strings[102], 16));

            } else {
                saveButton = new JButton(Localizer.translate(strings[75]));
                saveButton.setIcon(IconLoader.load(strings[80], strings[68], 16));
            }
            saveButton.setActionCommand(strings[78]);
            saveButton.setFont(new Font(strings[8], Font.BOLD, 11));
            saveButton.setEnabled(true);
            // save runs only when the name field is not empty. If the name is empty, or if
            // FileRegistry.isAlternatePath() is true, the error message is shown, even after a
            // save.
            saveButton.addActionListener(e -> {
                boolean aciduous = FileRegistry.isAlternatePath();
                if (!nameField.getText().isEmpty()) {
                    save();
                    if (!aciduous)
                        return;
                }
                JOptionPane.showMessageDialog(FileChoiceDialog.this, strings[15], strings[99], JOptionPane.ERROR_MESSAGE);
            });

            buttonpanel.add(saveButton, strings[13]);

            // Runs the same cancel path as the Escape key binding.
            JButton cancelButton = new JButton(Localizer.translate(strings[14]));
            cancelButton.setIcon(IconLoader.load(strings[5], strings[62], 16));

            cancelButton.setActionCommand(strings[33]);
            cancelButton.addActionListener(e -> cancel());
            buttonpanel.add(cancelButton, strings[73]);

            if (!validatedMode) {
                // Exactly one of discardButton and commitButton is created, depending on
                // validatedMode. The null checks in updateCommitButton, refreshFields and the
                // check below rely on this.
                discardButton = new JButton(Localizer.translate(strings[27]));
                discardButton.setIcon(IconLoader.load(strings[5], strings[38], 24));
                discardButton.setRolloverIcon(IconLoader.load(strings[5], strings[12], 24));
                discardButton.setActionCommand(strings[43]);
                discardButton.addActionListener(e -> discard());
                buttonpanel.add(discardButton, strings[60]);
            } else {
                commitButton = new JButton(Localizer.translate(strings[95]));
                // The notes area is still empty at this point, so the button starts disabled.
                // updateCommitButton enables it once notes are typed.
                commitButton.setEnabled(!"".equals(notesArea.getText()));

                commitButton.setIcon(IconLoader.load(strings[4], strings[81], 24));
                commitButton.setRolloverIcon(IconLoader.load(strings[4], strings[37], 24));
                commitButton.setActionCommand(strings[44]);

                // Stores the notes on the file, updates the document handler and the registry,
                // then hides the dialog. When currentFile is null, or when isAlternatePath is
                // true, the error is logged.
                commitButton.addActionListener(e -> {
                    boolean aciduous = FileRegistry.isAlternatePath();
                    if (currentFile != null) {
                        currentFile.setNotes(notesArea.getText());
                        store.update(currentFile);
                        FileRegistry.getInstance().save(currentFile);
                        setVisible(false);
                        if (!aciduous)
                            return;
                    }

                    if (AppLog.logger != null) {
                        AppLog.logger.error(strings[76]);
                    }

                });
                buttonpanel.add(commitButton, strings[57]);
            }

            // pending is true here when the mode or the cell marker forced validation.
            // refreshFields may still hide the button entirely.
            if (discardButton != null && pending) {
                discardButton.setEnabled(false);
            }

            // Called after every component has been added, so the dialog is centered at its final
            // size.
            setLocationRelativeTo(parent);

            // mettre à jour les champs
            refreshFields();
        } catch (Exception e) {
            AppLog.logger.error(strings[83] + e.getMessage());
            AppLog.logger.error(AppLog.stackTrace(e));
        }
    }

    /**
     * Does nothing outside validated mode, because commitButton is null there.
     */
    private void updateCommitButton() {
        if (commitButton != null) {
            commitButton.setEnabled(!"".equals(notesArea.getText()));
        }

    }

    /**
     * Mettre à jour les champs
     */
    private void refreshFields() {
        // Errors while filling the fields are logged, and the fields keep whatever values they
        // had.
        try {
            // Reset because the notes area is cleared at the end of this method.
            dirty = false;
            setTitle(Localizer.translate(strings[19]));
            // Hidden first. It is shown again only for a linked cell, or for a cell that has a
            // FILE tag.
            if (discardButton != null) {
                discardButton.setVisible(false);
            }

            Path projectpath = project.getProjectPath();
            String statustext;
            String revision;
            String notetext;

            // With an existing file, the revision and status come from the file. The name is the
            // file name from its path with strings[49] removed.
            if (currentFile != null) {
                revision = currentFile.getRevision();

                notetext = new File(currentFile.getPath()).getName().replace(strings[49], "");
                statustext = currentFile.getStatus();
                if (discardButton != null)
                    if (entry.isLinked()) {
                        discardButton.setVisible(true);
                    }

            } else {
                // Without a file, the status comes from the cell label, and the revision comes
                // from the project.
                statustext = entry.getLabel();
                revision = project.getRevision();
                String projecrevision = project.getProjectRevision();

                // For example, with revision "B" and project revision "C", the name becomes the
                // label plus strings[72] plus "B" plus strings[39] plus "C". With equal revisions,
                // only the strings[72] part is appended.
                String symterminator = strings[72] + revision;
                if (!revision.equals(projecrevision))
                    symterminator += strings[39]
                            + projecrevision + "";
                notetext = entry.getLabel() + symterminator;
                String filevalue = entry.getTag(SheetRefTags.FILE);
                if (!Checks.isEmpty(filevalue)) {
                    // getBaseName drops the folders and the extension, so "plans/floor.dwg" gives
                    // "floor". The result also becomes the baseName that canProceed checks.
                    this.baseName = FilenameUtils.getBaseName(filevalue);
                    notetext = this.baseName;
                    // Outside validated mode, the cell's own REVISION tag replaces the project
                    // revision.
                    if (!validatedMode)
                        revision = entry.getTag(SheetRefTags.REVISION);

                    if (discardButton != null) {
                        discardButton.setVisible(true);
                    }
                    setTitle(Localizer.translate(strings[55]));
                    saveButton.setText(Localizer.translate(strings[53]));
                }

            }

            statusField.setText(statustext);
            revisionField.setText(revision);
            nameField.setText(notetext);
            // The notes always start empty, even for an existing file with notes.
            notesArea.setText("");
            pathField.setText(projectpath.toString());
            pathField.setToolTipText(projectpath.toString());

        } catch (Exception e) {
            AppLog.logger.error(strings[20]
                    + AppLog.stackTrace(e));
        }

    }

    /**
     * The order matters. updateFile needs a non-null currentFile, so it runs after the lookup or
     * creation. canProceed can stop the save after the file has been changed in memory but before
     * the import.
     */
    public void save() {

        // Dossier projet
        Path projectPath = project.getProjectPath();

        String imagename = nameField.getText();

        Date modifdate = new Date();

        // The lookup uses the sanitized name, while createFile resolves the raw name with
        // strings[34] appended.
        currentFile = FileRegistry.getInstance().find(projectPath.resolve(Defaults.PathSanitizer.sanitize(imagename, true)));
        if (currentFile == null) {
            createFile(projectPath, imagename, modifdate);
        }

        // On actualise les informations de la cellule afin de les enregistrer dans le fichier aussi

        updateFile(modifdate);

        if (!canProceed())
            return;

        // In validated mode, buildStatus also saves currentFile to the registry, before the import
        // starts.
        String choice = buildStatus();
        String revision = "";
        String format = "";
        revision = revisionField.getText();

        // The import is forced to pending when the validated button is selected or when the dialog
        // is in validated mode.
        boolean forcetopending = pending || validatedMode;
        String result = ModelImporter.importWithProgress(this, entry, project, document, imagename, projectPath, revision,
                format, notesArea.getText(), currentFile, forcetopending, choice);
        // handleResponse may show an error, but the dialog is hidden in either case.
        handleResponse(result);
        setVisible(false);
    }

    /**
     * Crée une nouvelle entrée de fichier pour le nom saisi dans le dossier projet.
     */
    public void createFile(Path projectPath, String imagename, Date modifdate) {
        // The new entry gets a PENDING validation state only in validated mode. Its creation and
        // modification dates are the same instant.
        currentFile = new FileEntry(projectPath.resolve(imagename + strings[34]));
        if (validatedMode)
            currentFile.setValidationState(ValidationState.PENDING);
        currentFile.setName(imagename);
        currentFile.setCreationDate(modifdate);
        currentFile.setOriginalSource(entry.getSource());
        currentFile.setModificationDate(modifdate);
        currentFile.setCreatedBy(AppEnvironment.getInstance().getUserName());
        currentFile.setModifiedBy(AppEnvironment.getInstance().getUserName());
        currentFile.setProjectId(document.getSession().getProject().getProperties().getId());
        currentFile.setDateSource(DateSources.current());

    }

    /**
     * Runs on every save and overwrites the source, the notes, the update date and the status.
     */
    private void updateFile(Date modifdate) {

        currentFile.setSource(entry.getSource());
        currentFile.setNotes(notesArea.getText());
        currentFile.setUpdateDate(modifdate);
        currentFile.setStatus(FileStatus.UP_TO_DATE);
    }

    /**
     * Returns true when the cell had no FILE tag. With no document handler, the cell is unlinked,
     * and the method returns true unless isAlternatePath is set. It stops the save only when
     * pending is true and the cell's validation process is the blocking one. In that case it
     * disables the save button and shows an error.
     */
    private boolean canProceed() {
        boolean aciduous = FileRegistry.isAlternatePath();

        if (baseName.isEmpty())
            return true;

        if (store == null) {
            entry.unlink();
            if (!aciduous)
                return true;
        }

        if (pending)
            if (entry.getValidation().getProcess() == ValidationSettings.ValidationProcess.blocking()) {
                saveButton.setEnabled(false);
                JOptionPane.showMessageDialog(this, strings[28], strings[1], JOptionPane.ERROR_MESSAGE);
                return false;
            }

        return true;
    }

    /**
     * Validated mode replaces the pending prefix instead of appending to it. So when both flags
     * are set, only the validated string, ending with the file identifier, is returned. With
     * neither flag set, the string is empty.
     */
    private String buildStatus() {
        String choice = "";

        if (pending)
            choice = strings[45]
                    + RefusalReason.Pending;

        if (validatedMode) {
            choice = strings[65]
                    + RefusalReason.Validated
                    + strings[84]
                    + strings[16]
                    + currentFile.getIdentifier();

            FileRegistry.getInstance().save(currentFile);
        }
        return choice;
    }

    /**
     * The import counts as successful when its result starts with strings[100]. The file is then
     * added to the registry, and in validated mode it is also registered with the document
     * handler. The error dialog appears on failure, and also after success in validated mode when
     * isAlternatePath is true.
     */
    private void handleResponse(String result) {
        boolean aciduous = FileRegistry.isAlternatePath();

        if (result.startsWith(strings[100])) {
            this.result = result;
            FileRegistry.getInstance().add(currentFile);
            if (!validatedMode)
                return;
            store.register(currentFile);
            if (!aciduous)
                return;
        }
        JOptionPane.showMessageDialog(this, Localizer.translate(strings[69]), Localizer.translate(strings[87]),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * OK_OPTION is 0, so the dialog closes on OK or when no prompt was needed. Cancel, or closing
     * the prompt (-1), keeps the dialog open.
     */
    final void cancel() {
        boolean exit = true;
        int result = 0;
        if (dirty) {
            result = JOptionPane.showConfirmDialog(this,
                    Localizer.translate(strings[101]),
                    Localizer.translate(""), JOptionPane.OK_CANCEL_OPTION);
        }
        exit = (result == 0);

        if (exit) {
            this.result = strings[59];
            setVisible(false);
        }

    }

    /**
     * Asks for confirmation, then unlinks the cell. The dialog closes only when unlink returns
     * Boolean.TRUE, so a false or null result keeps it open.
     */
    private void discard() {

        int result = JOptionPane.showConfirmDialog(this,
                Localizer.translate(strings[66]),
                Localizer.translate(strings[9]), JOptionPane.OK_CANCEL_OPTION);
        if (result != 0)
            return;

        Boolean ok = entry.unlink();

        if (ok == Boolean.TRUE) {
            this.result = strings[50];
            setVisible(false);
        }
    }

    /**
     * Upper-cases the marker text and returns true if it contains any of six fixed substrings. A
     * null cell or null marker text returns false.
     */
    private static boolean needsValidation(CellValue cell) {

        if (cell == null || cell.getMarkerText() == null)
            return false;
        String fr = cell.getMarkerText().toUpperCase();
        return (fr.contains(strings[79])
                || cell.getMarkerText().toUpperCase().contains(strings[61])
                || cell.getMarkerText().toUpperCase().contains(strings[51])
                || cell.getMarkerText().toUpperCase().contains(strings[52])
                || cell.getMarkerText().toUpperCase().contains(strings[56])
                || cell.getMarkerText().toUpperCase().contains(strings[42]));
    }

    /**
     * Affiche le dialogue et retourne un statut
     *
     * @return le statut
     */
    public String showDialog() {

        // Because the dialog is modal, this returns only after it has been hidden, with the result
        // set by the action that closed it.
        setVisible(true);
        return result;
    }

    @Override
    public void setVisible(boolean visible) {
        // On show, the dialog is attached to AppContext2, then detached right away when
        // FileRegistry.isDirectPath() is false. On hide, it is always detached. super.setVisible
        // runs last, so the attach or detach step happens before the modal show blocks.
        boolean aciduous = FileRegistry.isDirectPath();

        if (visible) {
            AppContext2.getInstance().attach(this);
            if (!aciduous)
                AppContext2.getInstance().detach(this);
        } else {
            AppContext2.getInstance().detach(this);
        }

        super.setVisible(visible);
    }

    @Override
    public boolean handleKey(KeyEvent e) {
        return true;
    }

}
