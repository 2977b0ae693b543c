/*
 * Provides a Swing editor panel for a camera track, which is a Folder holding Keyframe entries.
 * The constructor uses the given track, or builds a new one when none is passed, and then lays out
 * the UI. The UI has a table of keyframes, a name field, X/Y/Z position inputs, a pair of mode
 * radio buttons and an item editor. New keyframes wait in a pending list until saveAndClose
 * applies the inputs, attaches the pending keyframes and then adds or refreshes the track in
 * Geometry2. Position edits are sent to registered SequenceListeners, and every label comes from
 * the static strings table, which the static initializer fills before any instance exists.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

import geometry.Box3;
import geometry.Matrix4;
import geometry.Point3;
import net.miginfocom.swing.MigLayout;

public class CameraKeyframePanel
  extends BaseEditorPanel
{
  JTable table;
  /**
   * Stays null until buildKeyframeEditor runs, and the Add button and the three window buttons
   * read it when clicked, so those buttons must not fire before it is built.
   */
  ItemEditorPanel keyframeEditor = null;
  DefaultTableModel tableModel;
  Folder track;
  /**
   * Keyframes created with the Add button collect here and reach the track only in saveAndClose,
   * so cancelling drops them.
   */
  private ArrayList<Keyframe> newKeyframes = new ArrayList<>();
  /**
   * Written by the position change listeners with the formatted value each time the matching input
   * changes.
   */
  private JTextField xDisplay = new JTextField();
  private JTextField yDisplay = new JTextField();
  private JTextField zDisplay = new JTextField();
  private JTextField zInput = new JTextField();
  private JTextField yInput = new JTextField();
  private JTextField xInput = new JTextField();
  private JTextField nameField = new JTextField();
  
  /**
   * Coordinates in display units, as given by Document3.toDisplay, not the internal units stored
   * in the track transform.
   */
  private Point3 position = new Point3();
  private final EventListenerList listenerList = new EventListenerList();
  
  /**
   * Assigned in buildPositionFields, so getSelectedModeButton needs that method to have run first.
   */
  private ButtonGroup modeGroup = null;
  private JPanel namePanel;
  JPanel positionPanel;
  
  /**
   * Compares by identity against the listeners already registered, so adding the same object twice
   * leaves only one registration.
   */
  public void addSequenceListener(SequenceListener listener)
  {
    for (SequenceListener l : (SequenceListener[])this.listenerList.getListeners(SequenceListener.class)) {
      if (l == listener) {
        return;
      }
    }
    this.listenerList.add(SequenceListener.class, listener);
  }
  
  public void removeSequenceListener(SequenceListener listener)
  {
    this.listenerList.remove(SequenceListener.class, listener);
  }
  
  public SequenceListener[] getSequenceListeners()
  {
    // EventListenerList returns a fresh array, so listeners may be added or removed while a caller
    // iterates over the result.
    return (SequenceListener[])this.listenerList.getListeners(SequenceListener.class);
  }
  
  public CameraKeyframePanel(String name, MainFrame parent, Folder track)
  {
    super(name, parent, (byte)6);
    
    // A null track means a new track is being made, and it is given a default name and identity
    // transforms.
    this.track = track;
    if (this.track == null)
    {
      Matrix4 m = new Matrix4();
      m.setIdentity();
      
      // The name is the current folder count with "1" appended, so 3 folders give "31", and a null
      // folder list gives "01".
      this.track = new Folder(Geometry2, new StringBuilder().append(getFolders() != null ? getFolders().size() : 0).append(1).toString(), "", 0L, m);
      
      Matrix4 transform = new Matrix4();
      transform.setIdentity();
      this.track.setTransform(transform);
    }
    initComponents();
  }
  
  public ArrayList<Folder> getFolders()
  {
    ArrayList<Folder> folders = Geometry2.getFolderList();
    return folders;
  }
  
  /**
   * Returns the first selected button in the mode group; buildPositionFields always selects one of
   * its two buttons, so null comes back only if the group has been changed since.
   */
  public JRadioButton getSelectedModeButton()
  {
    Enumeration<AbstractButton> buttons = this.modeGroup.getElements();
    while (buttons.hasMoreElements())
    {
      AbstractButton button = (AbstractButton)buttons.nextElement();
      if (button.isSelected()) {
        return (JRadioButton)button;
      }
    }
    return null;
  }
  
  @Override
  protected void buildTab()
  {
    this.tabView = new TabPanel(this, (byte)7);
    this.contentPanel.add(this.tabView, strings[16]);
    buildTabContent();
  }
  
  @Override
  protected void saveAndClose()
  {
    this.okButton.setName(strings[2]);
    // When the track has no saved entries and nothing is pending, the user must confirm; with
    // YES_NO options a result of 1 (No) leaves the dialog open without saving.
    if ((this.track.getEntries().size() == 0) && (this.newKeyframes.size() == 0))
    {
      int result = JOptionPane.showConfirmDialog(this, strings[14], strings[61], 0);
      if (result == 1) {
        return;
      }
    }
    // Inputs are applied before the keyframes are attached, and a non-numeric position field makes
    // parseFloat throw here, so nothing after this line runs in that case.
    applyInputs();
    
    this.track.addKeyframes(this.newKeyframes);
    // A track that is not yet in the folder list is added, and a track that is already there is
    // only refreshed, so saving twice does not add it twice.
    if (!Geometry2.getFolderList().contains(this.track))
    {
      if (getFolders() != null)
      {
        Geometry2.addFolder(this.track);
      }
    }
    else {
      Geometry2.refreshFolder(this.track);
    }
    setVisible(false);
  }
  
  @Override
  protected void cancel()
  {
    // Closes only on answer 0 (Yes); pending keyframes and field edits are neither applied nor
    // cleared.
    int result = JOptionPane.showConfirmDialog(this, strings[48], strings[29], 0);
    if (result == 0) {
      setVisible(false);
    }
  }
  
  private void applyInputs()
  {
    // The name is set before the coordinates are parsed, so it is kept even when parsing fails.
    this.track.setName(this.nameField.getText());
    
    float x = Float.parseFloat(this.xInput.getText());
    float y = Float.parseFloat(this.yInput.getText());
    float z = Float.parseFloat(this.zInput.getText());
    // Converts display units back to internal units, the reverse of the toDisplay call in
    // buildPositionFields.
    Point3 point = Catalog.getInstance().getDocument().toInternal(x, y, z, true);
    
    Box3 box = new Box3(point);
    
    // Builds a pure translation: identity rotation and scale, with the last column taken from the
    // converted point.
    Matrix4 m = new Matrix4();
    m.setIdentity();
    m.m03 = box.x;
    m.m13 = box.y;
    m.m23 = box.z;
    this.track.setTransform(m);
    // Each entry is cast to Keyframe and refreshed after the track transform changes.
    for (BaseEntry entry : this.track.getEntries())
    {
      Keyframe key = (Keyframe)entry;
      key.getTransform();
      key.refresh();
    }
    CameraMode2 mode;
    // The mode depends on which radio button's text matches strings[39], and each branch looks up
    // a CameraMode2 constant by name from the string table.
    if (getSelectedModeButton().getText() == strings[39]) {
      mode = CameraMode2.valueOf(strings[66]);
    } else {
      mode = CameraMode2.valueOf(strings[51]);
    }
    this.track.setMode(mode);
  }
  
  public void buildTablePanel(JPanel bodyPanel, JPanel tabPanel)
  {
    bodyPanel.add(tabPanel, strings[13]);
    tabPanel.setLayout(new MigLayout("", strings[6], strings[67]));
    tabPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), strings[28], 2, 2, null, null));
    
    JScrollPane scrollPane = new JScrollPane();
    tabPanel.add(scrollPane, strings[52]);
    
    // Eight columns, in the same order as the values addTableRow puts in each row.
    Object[] colNames = { 
      strings[15], 
      strings[57], 
      strings[26], 
      strings[32], 
      strings[11], 
      strings[19], 
      strings[23], 
      strings[50] };
    this.tableModel = new KeyframeTableModel(this, null, colNames);
    if (this.track.getEntries().size() > 0) {
      for (BaseEntry entry : this.track.getEntries()) {
        // Any failure while turning one entry into a row is printed and skipped, so a single bad
        // entry does not stop the table from loading.
        try
        {
          Keyframe s = (Keyframe)entry;
          addTableRow(s);
        }
        catch (Throwable ex)
        {
          System.out.println(ex.toString());
        }
      }
    }
    this.table = new KeyframeTable(this, this.tableModel);
    scrollPane.setViewportView(this.table);
    
    // The mouse handler gets the panel, so table clicks can work through the editor and the model.
    this.table.addMouseListener(new KeyframeTableMouseHandler(this));
  }
  
  public void buildOptionsPanel(JPanel optionsPanel)
  {
    optionsPanel.setLayout(new MigLayout("", strings[31], strings[69]));
    optionsPanel.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), strings[18], 2, 2, null, null));
    
    this.namePanel = new JPanel();
    this.namePanel.setLayout(new MigLayout("", strings[31], strings[69]));
    optionsPanel.add(this.namePanel, strings[30]);
    
    // The checkbox listener receives optionsPanel, which lets it change the options area when
    // toggled.
    JCheckBox hideChk = new JCheckBox(strings[63]);
    optionsPanel.add(hideChk, strings[27]);
    hideChk.addActionListener(new OptionsToggleListener(this, optionsPanel));
    
    this.positionPanel = new PositionPanel(this);
    this.positionPanel.setLayout(new MigLayout("", strings[31], strings[69]));
    
    // buildNameRow swaps in a new nameField, so applyInputs reads the instance that is actually
    // shown.
    buildNameRow(this.namePanel);
    
    buildPositionFields(this.positionPanel, true);
  }
  
  private void buildNameRow(JPanel namePanel)
  {
    JLabel nameLabel = new JLabel(strings[59]);
    
    namePanel.add(nameLabel, strings[53]);
    
    this.nameField = new JTextField();
    // Starts with the track's current name, which for a new track is the count-based name from the
    // constructor.
    this.nameField.setText(this.track.getName());
    namePanel.add(this.nameField, strings[58]);
    this.nameField.setColumns(10);
  }
  
  private void buildPositionFields(JPanel positionPanel, boolean enabled)
  {
    JLabel posLabel = new JLabel(strings[62]);
    
    posLabel.setEnabled(enabled);
    positionPanel.add(posLabel, strings[7]);
    
    // A track with no transform leaves the point at a fresh Point3, and the inputs show its
    // default coordinates.
    Matrix4 m = this.track.getTransform();
    Point3 point = new Point3();
    Document3 document = Catalog.getInstance().getDocument();
    if (m != null) {
      point = document.toDisplay(m.getM03(), m.getM13(), m.getM23(), true);
    }
    // Copies the coordinates so that later edits to position do not touch the Point3 returned by
    // toDisplay.
    this.position = new Point3(point.x, point.y, point.z);
    
    this.xInput.setEnabled(enabled);
    positionPanel.add(this.xInput, strings[55]);
    this.xInput.setColumns(10);
    this.xInput.setText(new StringBuilder().append(this.position.x).toString());
    // Runs on each change to the X text: it stores the parsed value, shows it formatted and
    // notifies listeners, and the Y and Z listeners below work the same way for their axes.
    ChangeListener changeX = (ChangeEvent ce) -> {
      this.position.x = Float.parseFloat(this.xInput.getText());
      this.xDisplay.setText(new StringBuilder().append(TimeFormat.format(this.position.x)).toString());
      notifyPositionChanged();
    };
    ComponentUtils.addChangeListener(this.xInput, changeX);
    
    this.yInput.setEnabled(enabled);
    positionPanel.add(this.yInput, strings[46]);
    this.yInput.setColumns(10);
    this.yInput.setText(new StringBuilder().append(this.position.y).toString());
    ChangeListener changeY = (ChangeEvent ce) -> {
      this.position.y = Float.parseFloat(this.yInput.getText());
      this.yDisplay.setText(new StringBuilder().append(TimeFormat.format(this.position.y)).toString());
      notifyPositionChanged();
    };
    ComponentUtils.addChangeListener(this.yInput, changeY);
    
    this.zInput.setEnabled(enabled);
    positionPanel.add(this.zInput, strings[0]);
    this.zInput.setColumns(10);
    this.zInput.setText(new StringBuilder().append(this.position.z).toString());
    ChangeListener changeZ = (ChangeEvent ce) -> {
      this.position.z = Float.parseFloat(this.zInput.getText());
      this.zDisplay.setText(new StringBuilder().append(TimeFormat.format(this.position.z)).toString());
      notifyPositionChanged();
    };
    ComponentUtils.addChangeListener(this.zInput, changeZ);
    JLabel modeLabel = new JLabel(strings[45]);
    modeLabel.setEnabled(enabled);
    positionPanel.add(modeLabel, strings[22]);
    
    JRadioButton staticEntreRadioButton = new JRadioButton(strings[4]);
    
    JRadioButton staticMoveRadioButton = new JRadioButton(strings[12]);
    // Sequenceur_Camera selects the second button, and any other mode, null included, selects the
    // first, so exactly one starts selected.
    if (this.track.getMode() == CameraMode2.Sequenceur_Camera)
    {
      staticMoveRadioButton.setSelected(true);
    }
    else
    {
      staticEntreRadioButton.setSelected(true);
    }
    // Grouping the two buttons makes selecting one clear the other.
    this.modeGroup = new ButtonGroup();
    this.modeGroup.add(staticEntreRadioButton);
    this.modeGroup.add(staticMoveRadioButton);
    
    staticEntreRadioButton.setEnabled(enabled);
    staticMoveRadioButton.setEnabled(enabled);
    positionPanel.add(staticEntreRadioButton, strings[1]);
    positionPanel.add(staticMoveRadioButton, strings[47]);
  }
  
  public void buildKeyframeEditor(JPanel bodyPanel, JPanel tabPanel)
  {
    JPanel keyframeTabPanel = new JPanel();
    keyframeTabPanel.setLayout(new MigLayout("", strings[31], strings[69]));
    bodyPanel.add(keyframeTabPanel, strings[22]);
    
    // The editor starts on a blank Keyframe bound to this track and is then registered for
    // sequence updates, editor events and the registry.
    this.keyframeEditor = new ItemEditorPanel(this, new Keyframe(this.track, Geometry2));
    addSequenceListener(this.keyframeEditor);
    addEditorListener(this.keyframeEditor);
    this.editorRegistry.register(this.keyframeEditor);
    keyframeTabPanel.add(this.keyframeEditor, strings[53]);
    
    buildAddButton(keyframeTabPanel);
    
    // the keyframe shown in the form, in the record editors of a keyframe
    JButton sessionButton = new JButton("");
    // getItem is read at click time, so each window opens on whichever keyframe the editor shows
    // at that moment.
    sessionButton.addActionListener((ActionEvent ae) -> new SessionPanel("", this.parent, this.keyframeEditor.getItem()).setVisible(true));
    keyframeTabPanel.add(sessionButton);
    JButton recordButton = new JButton("");
    recordButton.addActionListener((ActionEvent ae) -> new RecordPanel("", this.parent, this.keyframeEditor.getItem()).setVisible(true));
    keyframeTabPanel.add(recordButton);
    JButton transformButton = new JButton("");
    transformButton.addActionListener((ActionEvent ae) -> new TransformEditor(this.parent, this.keyframeEditor.getItem()).setVisible(true));
    keyframeTabPanel.add(transformButton);
    keyframeTabPanel.add(new JButton(new NoOpAction(this, "")));
  }
  
  private void buildAddButton(JPanel keyframeTabPanel)
  {
    JButton addButton = new JButton(strings[9]);
    addButton.addActionListener((ActionEvent ae) -> {
      Keyframe keyframe = new Keyframe(this.track, Geometry2);
      this.keyframeEditor.setKeyframe(keyframe);
      // The frame label is one past the row count, so with 4 rows the new keyframe gets "5".
      int currentKeyFrame = this.tableModel.getRowCount() + 1;
      String frameLabel = new StringBuilder().append(currentKeyFrame).toString();
      keyframe.setFrame(frameLabel);
      // The row is added before the keyframe goes into the pending list, and both happen on every
      // click, so each click makes one table row and one pending keyframe.
      addTableRow(keyframe);
      this.newKeyframes.add(keyframe);
    });
    keyframeTabPanel.add(addButton, strings[24]);
  }
  
  private void addTableRow(Keyframe keyframe)
  {
    String frame = keyframe.getFrame();
    String name = keyframe.getName();
    String ease = keyframe.getEasing().getLabel();
    
    // A keyframe with no camera shows empty camera and location cells instead of failing.
    String camera = keyframe.getCamera() != null ? keyframe.getCamera().getName() : "";
    String location = keyframe.getCamera() != null ? TimeFormat.format(keyframe.getCamera()
      .getTime()) : "";
    String rotation = keyframe.getRotation();
    String scale = keyframe.getScale();
    // A null zoom becomes an empty cell, but rotation and scale go into the row as they are.
    String zoom = keyframe.getZoom() != null ? keyframe.getZoom() : "";
    Object[] entry = { frame, name, ease, camera, location, rotation, scale, zoom };
    this.tableModel.addRow(entry);
  }
  
  @Override
  public String describe()
  {
    String label = strings[64];
    // Builds the text by chaining fixed table entries, and the label part is added only when
    // strings[64] is non-null.
    String description = new StringBuilder(String.valueOf(strings[60])).append(strings[5]).toString();
    if (label != null) {
      description = new StringBuilder(String.valueOf(description)).append(strings[56]).append(label).append(strings[25]).toString();
    }
    description = new StringBuilder(String.valueOf(description)).append(strings[42]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[20]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[10]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[54]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[34]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[43]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[40]).toString();
    // strings[68] is added again between several later groups of entries.
    description = new StringBuilder(String.valueOf(description)).append(strings[68]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[41]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[21]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[33]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[68]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[38]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[35]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[44]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[68]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[8]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[3]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[68]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[36]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[65]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[68]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[70]).toString();
    description = new StringBuilder(String.valueOf(description)).append(strings[17]).toString();
    return description;
  }
  
  private void notifyPositionChanged()
  {
    CameraUpdate update = new CameraUpdate();
    // The listeners receive the live position object under key strings[49], and each one is called
    // in the order getSequenceListeners returns.
    update.put(strings[49], this.position);
    for (SequenceListener listener : getSequenceListeners()) {
      listener.onUpdate(update);
    }
  }
  
  private void notifyChanged()
  {
    // Sends nothing unless at least one item is selected, and then sends position under a
    // different key, strings[37].
    if ((getSelectedItems() != null) && (getSelectedItems().length > 0))
    {
      CameraUpdate update = new CameraUpdate();
      update.put(strings[37], this.position);
      for (SequenceListener listener : getSequenceListeners()) {
        listener.onUpdate(update);
      }
    }
  }
  
  /**
   * Static, so every instance shares it, and the static initializer sets it to null before the
   * string table is filled.
   */
  private static Counter[] sharedPanels = null;
  private static final String[] strings;
  
  public static void setSharedPanels(Counter[] panels)
  {
    sharedPanels = panels;
  }
  
  public static Counter[] getSharedPanels()
  {
    return sharedPanels;
  }
  
  // Decodes the XOR-encoded string table; after the first fragment each one is preceded by its length.
  static {
    // The table has 71 slots, which covers every index the instance code reads, the highest being
    // 70.
    String[] decoded = new String[71];
    int decodedIndex = 0;
    String data = "";
    int dataLength = "".length();
    // The length of the first fragment; every later length is read from the character just before
    // its fragment.
    char fragmentLength = '\016';
    setSharedPanels(null);
    // Starts at -1 because each pass first increments offset, which steps over the length
    // character, or for the first fragment lands on index 0.
    int offset = -1;
    int key = 69;
    boolean lastPart = false;
    for (;;)
    {
      // When there is no source text, every slot that remains is set to the empty string and the
      // loop ends.
      if (data.isEmpty())
      {
        java.util.Arrays.fill(decoded, decodedIndex, decoded.length, "");
        break;
      }
      offset++;
      char[] fragment = data.substring(offset, offset + fragmentLength).toCharArray();
      int fragmentIndex = 0;
      do
      {
        int mask;
        // The mask repeats every seven characters by position within the fragment, and each
        // character is XORed with key ^ mask; at position 0 with key 69 that is 69 ^ 108 = 41.
        switch (fragmentIndex % 7)
        {
        case 0: 
          mask = 108;
          break;
        case 1: 
          mask = 28;
          break;
        case 2: 
          mask = 69;
          break;
        case 3: 
          mask = 49;
          break;
        case 4: 
          mask = 65;
          break;
        case 5: 
          mask = 107;
          break;
        default: 
          mask = 31;
        }
        fragment[fragmentIndex] = ((char)(fragment[fragmentIndex] ^ (key ^ mask)));
        fragmentIndex++;
      } while (fragmentIndex < fragment.length);
      // Interning lets equal strings from the table share one instance.
      decoded[decodedIndex++] = new String(fragment).intern();
      offset += fragmentLength;
      // While text remains, the character at offset holds the next fragment's length.
      if (offset < dataLength)
      {
        fragmentLength = data.charAt(offset);
      }
      else
      {
        // The second part is entered only once, with its own key 85 and a first length of 15, and
        // the loop ends after it runs out.
        if (lastPart) {
          break;
        }
        lastPart = true;
        data = "";
        dataLength = "".length();
        fragmentLength = '\017';
        offset = -1;
        key = 85;
      }
    }
    strings = decoded;
  }
}
