/*
 * Builds and shows a modal dialog in which the user picks a path shown in a read-only field,
 * browses the session's tree view with a filter toolbar, views details of the selected entry and
 * chooses one of three row heights. The constructor lays out the panels and then calls showDialog,
 * which loads stored preferences, opens the path from the field and blocks until the dialog
 * closes. Tree-view property changes call refreshEntryInfo, which updates the labels and the
 * confirmed flag. Closing by accept or discard stores the row mode and document preferences,
 * resets the toolbar and disposes the window. Texts, icons and layout constraints are read from
 * the strings table filled by the static block.
 */
package unnamed;

import annotation.NonNull;
import annotation.Nullable;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class PathPickerDialog extends JDialog implements PropertyChangeListener, Listener, KeyHandler {
  private static final long serialVersionUID = 1L;
  /**
   * Escape and the discard button share this handler, so both go through the same unsaved-changes
   * prompt.
   */
  ActionListener closeOnEscape = event -> saveWithPrompt();
  /**
   * Only a true value makes saveWithPrompt ask before closing; showDialog, loadSettings and both
   * close paths reset it.
   */
  private boolean modified = false;
  private final AppContext3 session;
  private final ResourceLocator settings;
  private final AppSettings prefs;
  private JLabel infoLabel;
  private JLabel nameLabel;
  private JLabel pathLabel;
  private JRadioButton compactRadio;
  private JRadioButton standardRadio;
  private JRadioButton largeRadio;
  /**
   * Starts at DirectoryPaths.DEFAULT_PATH; loadFromField compares against it, and refreshEntryInfo
   * replaces it with the document directory when Checks reports it unset.
   */
  private @NonNull Path currentPath;
  protected Provider provider;
  private EntryInfo entryInfo;
  /**
   * Reported by isConfirmed; set by acceptAndClose or by a successful refreshEntryInfo, cleared by
   * saveWithPrompt and on refresh errors.
   */
  private boolean confirmed;
  private FilterPanel toolbar;
  private JPanel scrollPanel;
  private final ButtonGroup radioGroup = new ButtonGroup();
  private JTextField pathField;
  /**
   * When null the dialog has no accept button and the discard button uses the alternative label
   * with no icon.
   */
  private @Nullable ViewOptions options;

  public PathPickerDialog(
      final @Nullable Window window,
      final @NonNull AppContext3 session,
      final @NonNull AppSettings prefs,
      final @NonNull ResourceLocator settings,
      final @Nullable ViewOptions options
      ) {
    // Application-modal, so setVisible(true) in showDialog blocks the caller until the dialog is
    // hidden or disposed.
    super(window, ModalityType.APPLICATION_MODAL);
    this.currentPath = DirectoryPaths.DEFAULT_PATH;
    this.provider = null;
    this.entryInfo = null;
    this.confirmed = false;
    this.toolbar = null;
    this.scrollPanel = null;
    this.settings = Objects.requireNonNull(settings);
    this.session = Objects.requireNonNull(session);
    this.prefs = Objects.requireNonNull(prefs);
    this.options = options;
    setIconImage(Toolkit.getDefaultToolkit().getImage(PathPickerDialog.class.getResource(strings[10])));
    setTitle(Localizer.translate(strings[46]));
    addWindowListener(new CloseListener(this));
    final KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever child component has focus.
    this.rootPane.registerKeyboardAction(this.closeOnEscape, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    this.provider = session.getProvider();
    // Any exception while building the layout is only logged, so the constructor returns normally
    // and the dialog may be partly built.
    try {
      setBounds(100, 100, 700, 600);
      getContentPane().setLayout(new MigLayout(strings[35], strings[11], strings[57]));
      final JPanel contentPanel = new JPanel();
      getContentPane().add(contentPanel, strings[17]);
      contentPanel.setLayout(new MigLayout(strings[47], strings[52], strings[55]));
      this.pathField = new JTextField();
      this.pathField.setEditable(false);
      contentPanel.add(this.pathField, strings[62]);
      final JButton pathFieldButton = new JButton();
      pathFieldButton.setIcon(IconLoader.load(strings[14], strings[37], 24));
      pathFieldButton.setMaximumSize(new Dimension(30, 30));
      // Reads the field at click time, so the path passed to Measure2.measure is whatever the
      // field holds then.
      pathFieldButton.addActionListener(event -> {
        final Path path = getPathFromField();
        Measure2.measure(path);
      });
      pathFieldButton.setToolTipText(Messages.get(strings[6]));
      contentPanel.add(pathFieldButton, strings[31]);
      final JPanel mainSplitPanel = new JPanel();
      mainSplitPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      getContentPane().add(mainSplitPanel, strings[0]);
      mainSplitPanel.setLayout(new MigLayout("", strings[26], strings[8]));
      final JPanel leftPanel = new JPanel();
      mainSplitPanel.add(leftPanel, strings[33]);
      leftPanel.setLayout(new MigLayout(strings[47], strings[24], strings[34]));
      // The toolbar works on the session's items and notifies the session's tree view as its
      // filter listener.
      this.toolbar = new FilterPanel(this.session, this.session.getItems());
      this.toolbar.addFilterListener(this.session.getTreeView());
      leftPanel.add(this.toolbar, strings[21]);
      this.scrollPanel = new JPanel();
      mainSplitPanel.add(this.scrollPanel, strings[27]);
      this.scrollPanel.setLayout(new MigLayout(strings[47], strings[28], strings[19]));
      final JScrollPane scroller = new JScrollPane(this.session.getTreeView());
      this.session.getTreeView().setHorizontalScrollEnabled(true);
      this.scrollPanel.add(scroller, strings[33]);
      this.session.getTreeView().addMouseListener(new ViewMouseListener(this));
      final JPanel infoPanel = new JPanel();
      infoPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      mainSplitPanel.add(infoPanel, strings[61]);
      infoPanel.setLayout(new MigLayout(strings[47], strings[19], strings[30]));
      this.nameLabel = new JLabel(strings[59]);
      this.nameLabel.setFont(new Font(strings[51], 1, 11));
      infoPanel.add(this.nameLabel, strings[40]);
      this.pathLabel = new JLabel(strings[67]);
      this.pathLabel.setFont(new Font(strings[7], 2, 10));
      infoPanel.add(this.pathLabel, strings[39]);
      this.infoLabel = new JLabel(Messages.get(strings[64]));
      this.infoLabel.setHorizontalAlignment(0);
      infoPanel.add(this.infoLabel, strings[29]);
      final JPanel buttonPanel = new JPanel();
      infoPanel.add(buttonPanel, strings[15]);
      buttonPanel.setLayout(new MigLayout(strings[65], strings[20], strings[25]));
      // Label and icon depend on hasOptions, and the same check decides below whether an accept
      // button exists.
      final JButton discardButton = new JButton(Messages.get(hasOptions() ? strings[63] : strings[43]));
      if (hasOptions()) {
        discardButton.setIcon(new ImageIcon(PathPickerDialog.class.getResource(strings[49])));
      }
      buttonPanel.add(discardButton, strings[50]);
      discardButton.addActionListener(event -> saveWithPrompt());
      discardButton.setActionCommand(strings[1]);
      if (hasOptions()) {
        final JButton acceptButton = new JButton(Messages.get(strings[42]));
        acceptButton.setIcon(new ImageIcon(PathPickerDialog.class.getResource(strings[53])));
        buttonPanel.add(acceptButton, strings[45]);
        acceptButton.addActionListener(event -> acceptAndClose());
        acceptButton.setActionCommand(strings[12]);
        // As the root pane's default button, Enter triggers acceptAndClose.
        getRootPane().setDefaultButton(acceptButton);
      }
      final JPanel panel = new JPanel();
      mainSplitPanel.add(panel, strings[2]);
      panel.setLayout(new MigLayout(strings[38], strings[9], strings[13]));
      final JLabel lblLabel = new JLabel(Localizer.translate(strings[66]));
      panel.add(lblLabel, strings[48]);
      this.compactRadio = new JRadioButton(Localizer.translate(strings[58]));
      this.compactRadio.addActionListener(event -> applyRowHeight());
      // Compact is selected at build time; the ButtonGroup keeps at most one of the three
      // selected, and restoreRadioSelection later picks the stored mode.
      this.compactRadio.setSelected(true);
      this.radioGroup.add(this.compactRadio);
      panel.add(this.compactRadio, strings[60]);
      this.standardRadio = new JRadioButton(Localizer.translate(strings[32]));
      this.standardRadio.addActionListener(event -> applyRowHeight());
      this.radioGroup.add(this.standardRadio);
      panel.add(this.standardRadio, strings[41]);
      this.largeRadio = new JRadioButton(Localizer.translate(strings[4]));
      this.largeRadio.addActionListener(event -> applyRowHeight());
      this.radioGroup.add(this.largeRadio);
      panel.add(this.largeRadio, strings[22]);
      if (this.session.getTreeView() != null) {
        // Registers this dialog so that every property change of the tree view triggers
        // refreshEntryInfo.
        this.session.getTreeView().addPropertyChangeListener(this);
      }
      // Called last because it blocks on the modal dialog, so every component must exist before it
      // runs.
      showDialog();
    } catch (final Exception e) {
      AppLog.logger.error(strings[36]+e.getMessage());
    }
  }

  final boolean hasOptions() {
    return null!=this.options;
  }

  /** Resets the state, loads the settings and shows the dialog. */
  protected final void showDialog() {
    try {
      // Clears both flags so that a reshown dialog does not report an earlier confirmation.
      this.modified = this.confirmed = false;
      loadSettings();
      // Runs after loadSettings because restoreRadioSelection writes the stored path into the
      // field that this step reads.
      loadFromField();
      this.setLocationRelativeTo(this.getParent());
      AppContext2.getWindowRegistry().register(this);
      this.setVisible(true);
      // Reached only after the modal setVisible call returns, that is, once the dialog has been
      // closed.
      this.scrollPanel.requestFocus();
    } catch (final Exception e) {
      AppLog.logger.error(strings[54]+e.getMessage());
    }
  }

  /** Does the {@link PathPickerDialog} contain valid data? */
  public boolean isConfirmed() {
    return this.confirmed;
  }

  /** Retrieve the selected {@link EntryInfo} */
  public EntryInfo getEntryInfo() {
    return this.entryInfo;
  }

  protected @NonNull Path getPathFromField() {
    // Paths.get throws InvalidPathException for text that is not a valid path on this platform.
    return Paths.get(this.pathField.getText().toString());
  }

  /**
   *
   * @param pathText to set in field.
   * @return true when text was written to field
   */
  private boolean setPathText(final @Nullable String pathText) {
    // A null stored path leaves the field's previous text in place, and the caller can see this
    // from the false result.
    if (null==pathText) {
      return false;
    }
    this.pathField.setText(pathText);
    return true;
  }

  public boolean loadFromField() {
    final Path path = getPathFromField();
    // Unchanged path: reports success without reopening it.
    if (path.equals(this.currentPath)) {
      return true;
    }
    File file = path.toFile();
    // A path that does not exist on disk is not opened and gives false.
    if (file.exists()) {
      return loadPath(file.toPath());
    }
    return false;
  }

  public boolean loadPath(final Path path) {
    // Shows the wait cursor while the session opens the path; this method returns true whatever
    // openPath does.
    setCursor(new Cursor(Cursor.WAIT_CURSOR));
    this.session.openPath(path);
    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    return true;
  }

  /** Loads the stored preferences into the dialog. */
  private void loadSettings() {
    try{
      this.modified = false;
      restoreRadioSelection();
      applyRowHeight();
    }
    catch (final Exception xc)
    {
      AppLog.logger.error(strings[54]+xc.getMessage());
    }

  }
  /** @return the row mode based on the radio button selection */
  private String getRowMode() {
    String rowMode = "";
    if (this.compactRadio.isSelected()) {
      rowMode = strings[16];
    }
    else if (this.largeRadio.isSelected()) {
      rowMode = strings[18];
    }
    else {
      // Any selection other than compact or large, including no selection, maps to the standard
      // mode.
      rowMode = strings[3];
    }
    return rowMode;
  }
  /** Stores the current row mode in the {@link AppSettings} object */
  private void saveRowMode() {
    final String rowMode = getRowMode();
    this.prefs.setRowMode(rowMode);
  }
  /** Applies the row height to the table based on the current selection. */
  private void applyRowHeight() {
    // Base heights are 16, 20 and 26 for compact, standard and large; adding half gives rows of
    // 24, 30 and 39 pixels (26 + 13).
    int rowHeight = 20;
    if (this.compactRadio.isSelected()) {
      rowHeight = 16;
    }
    else if (this.largeRadio.isSelected()) {
      rowHeight = 26;
    }
    rowHeight += (rowHeight / 2);
    this.session.getTreeView().setRowHeight(rowHeight);
  }
  /** Restores the selected radio button in the radio group. */
  private void restoreRadioSelection() {
    // Restores both the stored path text for the current project document and the row-mode radio
    // selection.
    final Document3 document = App.getProject().getDocument();
    setPathText(this.prefs.getStoredPath(document)); 
    final String rowMode = this.prefs.getRowMode();
    if (rowMode.equals(strings[23])) {
      this.compactRadio.setSelected(true);
    }
    else if (rowMode.equals(strings[44])) {
      this.largeRadio.setSelected(true);
    }
    else {
      // Unknown or other stored modes fall back to the standard button.
      this.standardRadio.setSelected(true);
    }
  }
  /** Unregisters the {@link PathPickerDialog} and disposes it. */
  @Override
  public void dispose() {
    // Undoes the registration made in showDialog before the window is released.
    AppContext2.getWindowRegistry().unregister(this);
    super.dispose();
  }
  @Override
  public boolean acceptKey(final KeyEvent event) {
    // Accepts every key event.
    return true;
  }
  /** Saves the selected radio button value, closes the dialog, without asking to save. */
  final void acceptAndClose() {
    // Clears modified before closing so no prompt appears, and marks the result confirmed for
    // isConfirmed.
    this.modified = false;
    this.confirmed = true;
    final String rowMode = getRowMode();
    this.prefs.setRowMode(rowMode);
    final Document3 document = App.getProject().getDocument();
    this.prefs.storeDocument(document);
    // The dialog is disposed before the toolbar reset, the entry refresh and the document close,
    // so those steps run on a closed window.
    dispose();
    this.toolbar.reset();
    // Loads the entry info that getEntryInfo returns after the dialog has closed.
    refreshEntryInfo();
    this.session.closeDocument();
  }
  /**
  * Closes the dialog, asking the user for confirmation first when there are unsaved changes.
  */
  final void saveWithPrompt() {
    // Starts at 0, which equals JOptionPane.OK_OPTION, so an unmodified dialog closes without a
    // prompt; only a modified one asks, and Cancel or closing the prompt keeps it open.
    int shouldClose = 0;
    if (this.modified) {
      shouldClose = JOptionPane.showConfirmDialog(this,
          Localizer.translate(strings[5]),
          Localizer.translate(strings[56]),
          JOptionPane.OK_CANCEL_OPTION);
      }
    if (shouldClose == JOptionPane.OK_OPTION) {
      this.session.closeDocument();
      this.modified = this.confirmed = false;
      saveRowMode();
      final Document3 document = App.getProject().getDocument();
      this.prefs.storeDocument(document);
      this.toolbar.reset();
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      dispose();
    }
    else
    {
      // Keeps the window open when the user declines, so a window-close request does not dispose
      // it.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }
  }
  private void refreshEntryInfo() {
    try {
      final Document3 document = App.getProject().getDocument();
      final Path path = this.prefs.getDocumentDirectory(document);
      // Fills the path only when unset, so a path already set keeps its value.
      if (Checks.isUnset(this.currentPath)) {
        this.currentPath = path;
      }
      this.entryInfo = this.session.loadEntryInfo();
      // The three labels are hidden when the session has no entry info; a null entry leaves
      // confirmed as it was.
      final boolean shouldShow = this.entryInfo != null;
      this.nameLabel.setVisible(shouldShow);
      this.pathLabel.setVisible(shouldShow);
      this.infoLabel.setVisible(shouldShow);
      if (shouldShow) {
        final Path relativePath = this.entryInfo.getRelativePath();
        final String relPathStr = relativePath.toString();
        // The full path resolves the entry's relative path against the document directory, for
        // example the directory /data and the relative path a/b.txt give /data/a/b.txt, used as
        // tooltip.
        final String pathStr = path.resolve(relativePath).toString();
        this.nameLabel.setText(this.entryInfo.getName());
        this.pathLabel.setText(relPathStr);
        this.pathLabel.setToolTipText(pathStr);
        this.infoLabel.setText("");
        this.infoLabel.setIcon(this.entryInfo.getIcon());
        this.infoLabel.setToolTipText(pathStr);
        // A displayed entry counts as valid data for isConfirmed.
        this.confirmed = true;
      }
    } catch (final Exception e) {
      AppLog.logger.debug(AppLog.stackTraceOf(e));
      // Any failure while loading or displaying is logged at debug level and clears the
      // confirmation.
      this.confirmed = false;
    }
  }
  @Override
  public void propertyChange(final PropertyChangeEvent event) {
    // Every property change, whatever its name, refreshes the entry details.
    refreshEntryInfo();
  }
  @Override
  public void onUpdate(final ImportEvent event) {
  }

  // DATA
  private final static String[] strings;
  /* Decodes the XOR-masked string table from two packed sections. */
  static {
    // Holds 68 entries; slots the decoding does not reach are filled with empty strings before the
    // loop stops.
    final String[] table = new String[68];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int chunkLength = 13;
    int position = -1;
    int key = 5;
    boolean secondSection = false;
    while (true) {
      // With no packed text left to read, the remaining table slots are filled and decoding ends.
      if (packed.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
      position++;
      // Position is advanced first so it skips the length character read before this chunk; the
      // first chunk starts at index 0 because position begins at -1.
      final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the chunk's character index and is combined with the
        // section key before the XOR.
        switch (index % 7) {
          case 0:
            mask = 66;
            break;
          case 1:
            mask = 81;
            break;
          case 2:
            mask = 65;
            break;
          case 3:
            mask = 111;
            break;
          case 4:
            mask = 48;
            break;
          case 5:
            mask = 8;
            break;
          default:
            mask = 87;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Each decoded chunk becomes the next table entry, in order.
      table[count++] = new String(chars).intern();
      position += chunkLength;
      if (position < packedLength) {
        // The character right after a chunk holds the next chunk's length, read as its numeric
        // char value.
        chunkLength = packed.charAt(position);
        continue;
      }
      if (secondSection) {
        break;
      }
      // After the first section ends, decoding restarts on the second section with its own
      // starting chunk length and key; after that section the loop exits.
      packed = "";
      packedLength = "".length();
      chunkLength = 26;
      position = -1;
      key = 66;
      secondSection = true;
    }
    strings = table;
  }

}
