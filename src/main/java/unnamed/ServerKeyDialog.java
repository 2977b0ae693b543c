/*
 * A modal dialog lets the user pick an entry mode from a combo box and, depending on that mode,
 * shows either a key-entry panel or a server panel. The constructor builds the window, then the
 * layout, then calls updateVisibility, which needs the combo, both panels and the confirm button
 * to exist already. Picking a mode stores it and re-runs updateVisibility. The dialog closes
 * through accept or cancel, which set the code that getResult reports and, for key entry, copy the
 * field into keyText. Labels, fonts and layout constraints come from a string table decoded when
 * the class loads.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class ServerKeyDialog extends JDialog {
  private static final long serialVersionUID = 1L;

  /**
   * Returns 0 after accept and 2 after cancel.
   */
  public int getResult() {
    return this.result;
  }
  
  /**
   * Stays empty unless accept runs while the mode is ENTER_KEY.
   */
  public String getKeyText() {
    return this.keyText;
  }
  
  private HeaderPanel headerPanel;
  
  private JPanel comboPanel;
  
  private JPanel keyPanel;
  
  private JPanel serverPanel;
  
  private JPanel buttonPanel;
  
  private JPanel mainPanel;
  
  private JComboBox<EntryMode> modeCombo;
  
  /**
   * Null until the combo action or the first updateVisibility fills it from the selected item.
   */
  private EntryMode mode = null;
  
  /**
   * Starts at the cancel value, so reading it before accept runs reports cancellation.
   */
  private int result = 2;
  
  private String keyText = "";
  
  JButton confirmButton;
  
  public ServerKeyDialog(Window parent) {
    super(parent, Dialog.ModalityType.APPLICATION_MODAL);
    setupDialog(parent);
    buildLayout();
    updateVisibility();
  }
  
  private void setupDialog(Window parent) {
    setResizable(false);
    // Key code 27 is VK_ESCAPE and condition 2 is WHEN_IN_FOCUSED_WINDOW, so Escape cancels
    // whichever child has focus.
    KeyStroke escKeyStroke = KeyStroke.getKeyStroke(27, 0);
    getRootPane().registerKeyboardAction(this.cancelAction, escKeyStroke, 2);
    BufferedImage icon = IconLoader.loadImage(strings[46]);
    if (icon != null)
      setIconImage(icon); 
    addWindowListener(new DialogWindowListener(this));
    setTitle(Messages.format(strings[41], new Object[0]));
    // This fixed size is replaced by the pack calls here and in updateVisibility.
    setSize(509, 339);
    getContentPane().setLayout(new MigLayout("", strings[10], strings[0]));
    this.headerPanel = new HeaderPanel();
    getContentPane().add(this.headerPanel, strings[12]);
    setLocationRelativeTo(parent);
    pack();
  }
  
  private void buildLayout() {
    this.mainPanel = new JPanel();
    this.mainPanel.setBorder(new EtchedBorder(1, null, null));
    getContentPane().add(this.mainPanel, strings[48]);
    this.mainPanel.setLayout(new MigLayout("", strings[57], strings[1]));
    buildModePanel();
    buildButtonPanel();
    getContentPane().add(this.buttonPanel, strings[56]);
    // Enter presses OK; buildButtonPanel must already have set confirmButton, or the default
    // button would be null.
    getRootPane().setDefaultButton(this.confirmButton);
  }
  
  private void buildModePanel() {
    this.comboPanel = new JPanel();
    this.mainPanel.add(this.comboPanel, strings[5]);
    this.comboPanel.setLayout(new MigLayout(strings[55], strings[19], strings[22]));
    JLabel modeLabel = new JLabel(Messages.format(strings[31], new Object[0]));
    this.comboPanel.add(modeLabel, strings[30]);
    this.modeCombo = new JComboBox<>();
    this.modeCombo.addActionListener(e -> {
          this.mode = (EntryMode)this.modeCombo.getSelectedItem();
          updateVisibility();
        });
    // The model holds every EntryMode constant in declaration order; updateVisibility reads the
    // selected item while mode is still null.
    this.modeCombo.setModel(new DefaultComboBoxModel<>(EntryMode.values()));
    this.comboPanel.add(this.modeCombo, strings[6]);
    buildKeyPanel();
    this.mainPanel.add(this.keyPanel, strings[26]);
    buildServerPanel();
    this.mainPanel.add(this.serverPanel, strings[50]);
  }
  
  private void buildKeyPanel() {
    this.keyPanel = new JPanel();
    this.keyPanel.setLayout(new MigLayout("", strings[44], strings[23]));
    JLabel lblKey = new JLabel(Messages.format(strings[21], new Object[0]));
    this.keyPanel.add(lblKey, strings[7]);
    this.keyField = new JTextField();
    this.keyField.addFocusListener(new KeyFieldFocusListener(this));
    this.keyField.getDocument().addDocumentListener(new KeyFieldDocumentListener(this));
    // 0 is SwingConstants.CENTER.
    this.keyField.setHorizontalAlignment(0);
    this.keyField.setText(strings[11]);
    this.keyField.setFont(new Font(strings[15], 0, 11));
    this.keyPanel.add(this.keyField, strings[20]);
    this.keyField.setColumns(10);
  }
  
  private void buildServerPanel() {
    this.serverPanel = new JPanel();
    this.serverPanel.setLayout(new MigLayout("", strings[4], strings[29]));
    JLabel descLabel = new JLabel(Messages.format(strings[34], new Object[0]));
    this.serverPanel.add(descLabel, strings[16]);
    this.hostField = new JTextField();
    this.serverPanel.add(this.hostField, strings[53]);
    this.hostField.setColumns(10);
    JLabel portLabel = new JLabel(strings[14]);
    this.serverPanel.add(portLabel, strings[13]);
    this.portField = new JTextField();
    this.portField.setHorizontalAlignment(0);
    this.portField.setText(strings[52]);
    this.portField.setColumns(10);
    this.serverPanel.add(this.portField, strings[47]);
    JLabel connLabel = new JLabel(Messages.format(strings[37], new Object[0]));
    this.serverPanel.add(connLabel, strings[40]);
    JLabel protLabel = new JLabel(Messages.format(strings[17], new Object[0]));
    this.serverPanel.add(protLabel, strings[54]);
    JComboBox protCombo = new JComboBox();
    this.serverPanel.add(protCombo, strings[38]);
    JLabel verLabel = new JLabel(Messages.format(strings[27], new Object[0]));
    this.serverPanel.add(verLabel, strings[9]);
    JComboBox verCombo = new JComboBox();
    this.serverPanel.add(verCombo, strings[36]);
  }
  
  private void buildButtonPanel() {
    this.buttonPanel = new JPanel();
    this.buttonPanel.setBorder(null);
    this.buttonPanel.setLayout(new MigLayout(strings[3], strings[24], strings[51]));
    JPanel cancelPanel = new JPanel();
    this.buttonPanel.add(cancelPanel, strings[2]);
    cancelPanel.setLayout(new MigLayout(strings[3], strings[42], strings[33]));
    String iconFilePrefix = strings[35];
    JButton btnCancel = new JButton(Messages.format(strings[43], new Object[0]));
    btnCancel.setActionCommand(strings[58]);
    btnCancel.setIcon(IconLoader.loadIcon(iconFilePrefix, strings[18], 16));
    btnCancel.addActionListener(event -> cancel());
    cancelPanel.add(btnCancel, strings[45]);
    JButton btnOk = new JButton(Messages.format(strings[49], new Object[0]));
    btnOk.setFont(new Font(strings[25], 1, 11));
    btnOk.setActionCommand(strings[28]);
    btnOk.setIcon(IconLoader.loadIcon(iconFilePrefix, strings[32], 16));
    btnOk.addActionListener(event -> accept());
    cancelPanel.add(btnOk, strings[8]);
    // Kept in a field so buildLayout can make it the default button and updateVisibility can
    // disable it.
    this.confirmButton = btnOk;
  }
  
  private void updateVisibility() {
    // Both panels are hidden first, so at most one of them is visible afterwards.
    this.keyPanel.setVisible(false);
    this.serverPanel.setVisible(false);
    this.comboPanel.setVisible(true);
    if (this.mode == null)
      this.mode = (EntryMode)this.modeCombo.getSelectedItem(); 
    // Every mode change disables the button; nothing in this method enables it again.
    this.confirmButton.setEnabled(false);
    this.keyPanel.setVisible((this.mode == EntryMode.ENTER_KEY));
    this.serverPanel.setVisible((this.mode == EntryMode.QUERY_SERVER));
    // In server mode the panel is shown, but each of its direct children is disabled.
    if (this.mode == EntryMode.QUERY_SERVER)
      for (Component c : this.serverPanel.getComponents())
        c.setEnabled(false);  
    // Resizes the window to fit whichever panel is now visible.
    pack();
  }
  
  private void accept() {
    this.result = 0;
    setVisible(false);
    // In other modes keyText keeps its earlier value.
    if (this.mode == EntryMode.ENTER_KEY)
      this.keyText = this.keyField.getText(); 
  }
  
  /**
   * Used by the Cancel button and, through cancelAction, by the Escape binding; the result is set
   * before the dialog hides.
   */
  final void cancel() {
    this.result = 2;
    setVisible(false);
  }
  
  /**
   * Field initializers run right after the super call, so this is set before setupDialog registers
   * it.
   */
  ActionListener cancelAction = (e -> cancel());
  JTextField keyField;
  private JTextField hostField;
  private JTextField portField;
  private static final String sourceId;
  private static final String[] strings;
  
  // Decodes the packed string table: two packed parts of length-prefixed chunks, each chunk XOR-masked
  static {
    // 59 slots cover every index used above, up to 58.
    String[] decoded = new String[59];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk; each later length is read from the packed text itself.
    char chunkLength = '\u0019';
    // Starts at -1 so the increment below reaches index 0 for the first chunk; after that the
    // increment skips the length character.
    int position = -1;
    int key = 9;
    boolean secondPart = false;
    while (true) {
      // When the packed text is empty, the slots not yet decoded are filled with empty strings and
      // decoding ends.
      if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 characters within a chunk.
        switch (index % 7) {
          case 0:
            mask = 95;
            break;
          case 1:
            mask = 64;
            break;
          case 2:
            mask = 64;
            break;
          case 3:
            mask = 114;
            break;
          case 4:
            mask = 109;
            break;
          case 5:
            mask = 113;
            break;
          default:
            mask = 114;
            break;
        }
        // XOR with key ^ mask undoes itself. For example, index 8 gives 8 % 7 = 1, so the mask is
        // 64, and with key 9 each character is XORed with 73.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal table entries share one instance.
      decoded[count++] = new String(chars).intern();
      // Advancing by chunkLength lands on the next chunk's length character, which position++
      // skips on the next pass.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // The loop ends when the second part's last chunk has been read.
      if (secondPart)
        break;
      packed = "";
      packedLength = packed.length();
      // The second part starts with a chunk length of 26 and key 11.
      chunkLength = '\u001a';
      position = -1;
      key = 11;
      secondPart = true;
    }
    strings = decoded;
    // sourceId is read after the table is assigned, so it takes the decoded entry.
    sourceId = strings[39];
  }
}
