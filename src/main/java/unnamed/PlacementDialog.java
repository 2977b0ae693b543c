package unnamed;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for transforming an object.
 */
public class PlacementDialog extends JDialog implements KeyHandler {

  private static final long serialVersionUID = -2448291289378697311L;

  private static final String titleSuffix;

  /** Editor for the 3D position. */
  private MapPanel positionEditor;

  /** Enable or disable custom 3D position entry. */
  private JRadioButton customRadio;

  /** Position on the x axis. */
  private JTextField xField;

  /** Position on the y axis. */
  private JTextField yField;

  /** Position on the z axis. */
  private JTextField zField;

  /** Label for the x position field. */
  private JLabel xLabel;

  /** Label for the y position field. */
  private JLabel yLabel;

  /** Label for the z position field. */
  private JLabel zLabel;

  /** Import value on the x axis. */
  private JTextField importXField;

  /** Import value on the y axis. */
  private JTextField importYField;

  /** Import value on the z axis. */
  private JTextField importZField;

  private JRadioButton noRotationRadio;

  private JRadioButton axisRadio;

  private JRadioButton matrixRadio;

  private JTextField scaleField;

  private JTextField angleField;

  private JTextField angleField2;

  /** Label for the scale field. */
  private JLabel scaleLabel;

  /** Label for the first angle field. */
  private JLabel angleLabel;

  /** Label for the second angle field. */
  private JLabel angleLabel2;

  private JComboBox<Option> sourceBox;

  private JComboBox<Option> targetBox;

  /** Unit to convert from. */
  private JComboBox<LengthUnit> fromUnitBox;

  /** Unit to convert to. */
  private JComboBox<LengthUnit> toUnitBox;

  private int state = 2;

  /** Label for the source unit box. */
  private JLabel fromUnitLabel;

  /** Label for the target unit box. */
  private JLabel toUnitLabel;

  /** Node edited by this dialog. */
  private SceneNode context;
  /** Transform state last applied to the node. */
  private Object currentValue;
  /** Transform state restored by applyChanges(). */
  private Object savedValue;

  private ItemModel provider;

  /** Record editing mode in current dialog. */
  private DialogMode mode;

  /** Runs confirm() when Escape is pressed. */
  ActionListener escapeAction = event -> confirm();

  private JButton refreshButton;
  private JButton okButton;

  private static final String[] strings;
  static {
    String[] table = new String[92];
    int index = 0;
    String text = "";
    int textLength = text.length();
    char chunkLength = '\u0002';
    int pos = -1;
    int seed = 104;
    boolean secondBlock = false;
    while (true) {
      if (text.isEmpty()) { java.util.Arrays.fill(table, index, table.length, ""); break; }
      String chunk = text.substring(++pos, pos + chunkLength);
      // each entry is xor-ed with the seed and a seven-step key
      char[] chars = chunk.toCharArray();
      int charIndex = 0;
      do {
        int key;
        switch (charIndex % 7) {
          case 0:
            key = 65;
            break;
          case 1:
            key = 97;
            break;
          case 2:
            key = 19;
            break;
          case 3:
            key = 124;
            break;
          case 4:
            key = 52;
            break;
          case 5:
            key = 127;
            break;
          default:
            key = 7;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (seed ^ key));
        charIndex++;
      } while (charIndex < chars.length);
      table[index++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < textLength) {
        chunkLength = text.charAt(pos);
        continue;
      }
      if (secondBlock) {
        break;
      }
      text = "";
      textLength = text.length();
      chunkLength = '\u0018';
      pos = -1;
      seed = 92;
      secondBlock = true;
    }
    strings = table;
    titleSuffix = strings[38];
  }


  public PlacementDialog(Window owner, SceneNode context, ItemModel model, DialogMode mode) {
    super(owner, mode == DialogMode.FREE ? Dialog.ModalityType.MODELESS : Dialog.ModalityType.APPLICATION_MODAL);
    String tag = DialogMode.getTag();
    this.mode = mode;
    if (this.mode == DialogMode.FREE) {
      this.setType(Window.Type.UTILITY);
    }
    this.provider = model;
    if (context != null) {
      this.context = context;
      this.currentValue = this.context.getTransformState();
      this.savedValue = this.context.getTransformState();
    }

    KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    this.rootPane.registerKeyboardAction(escapeAction, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

    String baseTitle = this.context != null && this.context.getName() != null ? this.context.getName() + strings[50] : "";
    this.setTitle(baseTitle +  Messages.get(strings[40], new Object[0]));
    this.setResizable(false);
    this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    this.addWindowListener(new WindowCloser(this));
    JPanel contentPanel = new JPanel();
    this.getContentPane().setLayout(new BorderLayout());
    contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    this.getContentPane().add(contentPanel, strings[8]);
    contentPanel.setLayout(new MigLayout("", strings[12], strings[32]));

      JPanel guiPanel = this.buildPositionPanel();
      final String positionConstraints = strings[5];
      contentPanel.add(guiPanel, positionConstraints);
      JPanel inputPanel = this.buildInputPanel();
      final String inputConstraints = strings[31];
      contentPanel.add(inputPanel, inputConstraints);
      JPanel importPanel = this.buildImportPanel();
      final String importConstraints = strings[63];
      contentPanel.add(importPanel, importConstraints);
      JPanel unitPanel = this.buildUnitPanel();
      final String unitConstraints = strings[46];
      contentPanel.add(unitPanel, unitConstraints);
      JPanel sourcePanel = this.buildSourcePanel();
      final String sourceConstraints = strings[81];
      contentPanel.add(sourcePanel, sourceConstraints);

    JPanel buttonPanel = this.buildButtonPanel();
    this.getContentPane().add(buttonPanel, strings[47]);

    this.updateLabels();
    this.pack();

    if (tag == null) {
      int count = Counter.getValue();
      count++;
      Counter.setValue(count);
    }
  }

  private JPanel buildSourcePanel() {
    JPanel sourcePanel = new JPanel();
    String tag = DialogMode.getTag();

    final String columnsText = strings[36];
    final String rowsText = strings[37];
    JLabel title = new JLabel(strings[23] );
    title.setOpaque(true);
    TitledBorderPanel border = new TitledBorderPanel(title, sourcePanel, BorderFactory.createEtchedBorder());
    sourcePanel.setBorder(border);
    sourcePanel.setLayout(new MigLayout("", columnsText, rowsText));
    JLabel originLabel = new JLabel(Messages.get(strings[27], new Object[0]) );
    final String originConstraints = strings[43];
    sourcePanel.add(originLabel, originConstraints);

    boolean singleSource = mode == DialogMode.EXPORT;
    boolean singleTarget = mode == DialogMode.IMPORT;

    sourceBox = ImportDialog2.createEmptyTypeCombo();
    sourceBox.setEnabled(!singleSource);
    final String sourceConstraints = strings[30];
    sourcePanel.add(sourceBox, sourceConstraints);
    JLabel descriptionLabel = new JLabel(	Messages.get(strings[56], new Object[0]) );
    final String descriptionConstraints = strings[18];
    sourcePanel.add(descriptionLabel, descriptionConstraints);
    targetBox = ImportDialog2.createEmptyTypeCombo();
    targetBox.setEnabled(!singleTarget);
    final String targetConstraints = strings[89];
    sourcePanel.add(targetBox, targetConstraints);

    Option option = provider.getFormat();
    if(option != null) {
      setSource(option);
      setTarget(option);
      if (tag != null) {
        return sourcePanel;
      }
    }
    sourceBox.setEnabled(false);
    targetBox.setEnabled(false);
    return sourcePanel;
  }

  private JPanel buildButtonPanel() {
    JPanel buttonPanel = new JPanel();
    final String columnsText = strings[90];
    final String rowsText = strings[25];
    buttonPanel.setLayout(new MigLayout("", columnsText, rowsText));

    String applyString = Messages.get(mode == DialogMode.FREE? strings[85] : strings[15], new Object[0]);
    JButton applyButton = new JButton(applyString);
    if (mode != DialogMode.FREE) {
      applyButton.setIcon(IconLoader.load(strings[42], strings[17], 16));
    }
    applyButton.addActionListener(event -> confirm());
    final String applyConstraints = strings[9];
    buttonPanel.add(applyButton, applyConstraints);

    // refresh button shows active changes without dispose of the dialog.
    refreshButton = new JButton(Messages.get(strings[87], new Object[0]));
    refreshButton.setIcon(IconLoader.load(strings[60], strings[91], 16));
    refreshButton.addActionListener(event -> applyChanges());
    refreshButton.setVisible(mode == DialogMode.FREE);
    final String refreshConstraints = strings[29];
    buttonPanel.add(refreshButton, refreshConstraints);

    String autoRefreshString = Messages.get(strings[35], new Object[0]);
    JButton autoRefreshButton = new JButton(autoRefreshString);
    autoRefreshButton.setIcon(IconLoader.load(strings[60], strings[83], 24));
    autoRefreshButton.addActionListener(event -> refresh());
    final String autoRefreshConstraints = strings[67];
    buttonPanel.add(autoRefreshButton, autoRefreshConstraints);
    autoRefreshButton.setVisible(mode == DialogMode.FREE);

    String okString = Messages.get(mode == DialogMode.FREE? strings[78] : strings[7], new Object[0]);
    okButton = new JButton(okString);
    okButton.setIcon(IconLoader.load(strings[60], strings[26], 16));
    okButton.addActionListener(event -> applyAndClose());
    final String okConstraints = strings[20];
    buttonPanel.add(okButton, okConstraints);
    this.getRootPane().setDefaultButton(okButton);
    setButtonsEnabled(false);

    return buttonPanel;
  }

  private void applyAndClose() {
    try {
      this.state = 0;
      if((mode != DialogMode.FREE) || (context == null)) {
        this.dispose();
        return;
      }

      try {
        context.applyTransform(Transforms.getDefault(), this.currentValue,
            true, false, true, false);
      } catch (Exception e) {
        throw unwrap(e);
      }
    } catch (Exception ex) {
      System.err.println(ex.getMessage());
    }
    this.dispose();
  }

  private JPanel buildPositionPanel() {
    JPanel guiPanel = new JPanel();
    String panelTitle = strings[65];

    JLabel title = new JLabel(Messages.get(panelTitle, new Object[0]));
    title.setOpaque(true);
    guiPanel.setToolTipText(Messages.get(panelTitle + strings[84], new Object[0]));

    final String layoutText = strings[59];
    final String columnsText = strings[88];
    final String rowsText = strings[0];
    guiPanel.setLayout(new MigLayout(layoutText, columnsText, rowsText));

    EnableState state = mode == DialogMode.FREE? EnableState.ENABLED : EnableState.READ_ONLY;
    positionEditor = new MapPanel(new Messages(panelTitle) ,
        true, CoordinateType.POSITION3, state, null);
    updatePosition();

    final String positionEditorConstraints = strings[16];
    guiPanel.add(positionEditor, positionEditorConstraints);

    return guiPanel;
  }

  private void updatePosition() {
    String tag = DialogMode.getTag();
    if (mode != DialogMode.FREE) {
      positionEditor.setValue( (Geometry2.Location) new Geometry2.Point3());
      if (tag != null) {
        return;
      }
    }
    Geometry2.Point3 ch = context == null ? new Geometry2.Point3() : context.getBounds().getCenter();
    Project project = Catalog.getInstance().getProject();
    Geometry2.Point3 position = provider.toModelPoint(ch.x, ch.y, ch.z, project);
    positionEditor.setValue( (Geometry2.Location) position);
  }

  private JPanel buildInputPanel() {
    JPanel inputPanel = new JPanel();
    String panelTitle = strings[22];
    JLabel title = new JLabel(Messages.get(panelTitle, new Object[0]));
    title.setOpaque(true);
    TitledBorderPanel border = new TitledBorderPanel(title, inputPanel, BorderFactory
        .createEtchedBorder());
    inputPanel.setBorder(border);

    final String columnsText = strings[58];
    final String rowsText = strings[74];
    inputPanel.setLayout(new MigLayout("", columnsText, rowsText));
    ButtonGroup radioButtonGroup = new ButtonGroup();

    String autoPositionString = Messages.get(strings[52] , new Object[0]);
    JRadioButton autoPositionRadio = new JRadioButton(autoPositionString);
    autoPositionRadio.addActionListener(event -> updateLabels());

    radioButtonGroup.add(autoPositionRadio);
    autoPositionRadio.setSelected(true);
    final String autoConstraints = strings[70];
    inputPanel.add(autoPositionRadio, autoConstraints);

    String customPositionString = Messages.get(strings[61], new Object[0]);
    customRadio = new JRadioButton(customPositionString);
    customRadio.addActionListener(event -> updateLabels());
    customRadio.setEnabled(mode == DialogMode.FREE);
    radioButtonGroup.add(customRadio);
    customRadio.setSelected(false);
    final String customPositionConstraints = strings[1];
    inputPanel.add(customRadio, customPositionConstraints);

    xLabel = new JLabel("");
    final String xLabelConstraints = strings[13];
    inputPanel.add(xLabel, xLabelConstraints);
    xField = new JTextField("");
    final String xFieldConstraints = strings[53];
    inputPanel.add(xField, xFieldConstraints);

    yLabel = new JLabel("");
    final String yLabelConstraints = strings[2];
    inputPanel.add(yLabel, yLabelConstraints);
    yField = new JTextField("");
    final String yFieldConstraints = strings[80];
    inputPanel.add(yField, yFieldConstraints);

    zLabel = new JLabel("");
    final String zLabelConstraints = strings[24];
    inputPanel.add(zLabel, zLabelConstraints);

    zField = new JTextField("");
    final String zFieldConstraints = strings[55];
    inputPanel.add(zField, zFieldConstraints);
    return inputPanel;
  }

  private JPanel buildImportPanel() {
    JPanel importPanel = new JPanel();
    String titleName = strings[73];
    JLabel title = new JLabel(Messages.get(titleName, new Object[0]));
    title.setOpaque(true);
    TitledBorderPanel border = new TitledBorderPanel(title,
        importPanel, BorderFactory.createEtchedBorder());
    importPanel.setBorder(border);
    final String columnsText = strings[57];
    final String rowsText = strings[72];
    importPanel.setLayout(new MigLayout("", columnsText, rowsText));

    JLabel headLabel = new JLabel(	Messages.get(strings[51], new Object[0]));
    headLabel.setHorizontalAlignment(SwingConstants.CENTER);
    final String headLabelConstraints = strings[28];
    importPanel.add(headLabel, headLabelConstraints);

    JLabel U3DLabel = new JLabel(strings[76]);
    U3DLabel.setHorizontalAlignment(SwingConstants.CENTER);
    final String U3DLabelConstraints = strings[6];
    importPanel.add(U3DLabel, U3DLabelConstraints);

    importPanel.add(new JLabel(""), strings[33]);
    importXField = new JTextField();
    importXField.setText("");
    final String importXFieldConstraints = strings[68];
    importPanel.add(importXField, importXFieldConstraints);
    importPanel.add(new JLabel(""), strings[4]);
    importYField = new JTextField();
    importYField.setText("");
    final String importYFieldConstraints = strings[49];
    importPanel.add(importYField, importYFieldConstraints);
    importPanel.add(new JLabel(""), strings[66]);
    importZField = new JTextField();
    importZField.setText("");
    final String importZFieldConstraints = strings[39];
    importPanel.add(importZField, importZFieldConstraints);

    if(mode == DialogMode.EXPORT) { //export to other format - so input is don't care
      title.setEnabled(false);
      Bindings.setEnabledRecursively(importPanel, false);
    }
    return importPanel;
  }

  private JPanel buildUnitPanel() {
    JPanel unitPanel = new JPanel();
    String titleName = strings[64];
    JLabel title = new JLabel(Messages.get(titleName, new Object[0]));
    title.setOpaque(true);
    TitledBorderPanel border = new TitledBorderPanel(title, unitPanel,
        BorderFactory.createEtchedBorder());
    unitPanel.setBorder(border);
    final String columnsText = strings[75];
    final String rowsText = strings[72];
    unitPanel.setLayout(new MigLayout("", columnsText, rowsText));
    ButtonGroup rotationGroup = new ButtonGroup();

    String noRotationString = Messages.get(strings[3], new Object[0]);
    noRotationRadio = new JRadioButton(noRotationString);
    noRotationRadio.addActionListener(event -> updateLabels());
    noRotationRadio.setSelected(true);
    final String noRotationRadioConstraints = strings[82];
    unitPanel.add(noRotationRadio, noRotationRadioConstraints);
    rotationGroup.add(noRotationRadio);

    String axisString = Messages.get(strings[10], new Object[0]);
    axisRadio = new JRadioButton(axisString);
    axisRadio.addActionListener(event -> updateLabels());
    final String axisConstraints = strings[34];
    unitPanel.add(axisRadio, axisConstraints);
    rotationGroup.add(axisRadio);

    String matrixString = Messages.get(strings[54], new Object[0]);
    matrixRadio = new JRadioButton(matrixString);
    matrixRadio.addActionListener(event -> updateLabels());
    final String matrixConstraints = strings[34];
    unitPanel.add(matrixRadio, matrixConstraints);
    rotationGroup.add(matrixRadio);

    //scale
    scaleLabel = new JLabel(Messages.get(strings[38], "" ));
    final String scaleLabelConstraints = strings[18];
    unitPanel.add(scaleLabel, scaleLabelConstraints);

    scaleField = new JTextField(strings[44]); //initial value of scale
    final String scaleFieldConstraints = strings[21];
    unitPanel.add(scaleField, scaleFieldConstraints);

    //angle
    angleLabel = new JLabel(Messages.get(strings[38], "" ));
    final String angleLabelConstraints = strings[48];
    unitPanel.add(angleLabel, angleLabelConstraints);

    angleField = new JTextField(strings[19]); //initial value of angle
    final String angleFieldConstraints = strings[79];
    unitPanel.add(angleField, angleFieldConstraints);

    //angle2
    angleLabel2 = new JLabel(Messages.get(strings[38], "" ));
    final String angleLabel2Constraints = strings[86];
    unitPanel.add(angleLabel2, angleLabel2Constraints);

    angleField2 = new JTextField(strings[19]); //initial value of angle
    final String angleField2Constraints = strings[11];
    unitPanel.add(angleField2, angleField2Constraints);

    fromUnitLabel = new JLabel(Messages.get(strings[62], new Object[0]));
    final String fromUnitLabelLabelConstraints = strings[41];
    unitPanel.add(fromUnitLabel, fromUnitLabelLabelConstraints);

    fromUnitBox = new JComboBox<>();
    fromUnitBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
    fromUnitBox.setSelectedItem(LengthUnit.METRE);
    fromUnitBox.addActionListener(event -> updateScale());
    final String fromUnitBoxConstraints = strings[77];
    unitPanel.add(fromUnitBox, fromUnitBoxConstraints);

    toUnitLabel = new JLabel(Messages.get(strings[45], new Object[0]));
    final String toUnitLabelLabelConstraints = strings[71];
    unitPanel.add(toUnitLabel, toUnitLabelLabelConstraints);

    toUnitBox = new JComboBox<>();
    toUnitBox.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
    toUnitBox.setSelectedItem(LengthUnit.METRE);
    toUnitBox.addActionListener(event -> updateScale());

    fromUnitLabel.setEnabled(mode != DialogMode.EXPORT);
    fromUnitBox.setEnabled(mode != DialogMode.EXPORT);

    toUnitLabel.setEnabled(mode != DialogMode.IMPORT);
    toUnitBox.setEnabled(mode != DialogMode.IMPORT);
    final String toUnitBoxLabelConstraints = strings[14];
    unitPanel.add(toUnitBox, toUnitBoxLabelConstraints);
    if(mode != DialogMode.FREE) {
      noRotationRadio.setEnabled(false);
      axisRadio.setEnabled(false);
      matrixRadio.setSelected(true);
      updateLabels();
    }
    return unitPanel;
  }

  private void updateScale() {
    LengthUnit fromUnit = (LengthUnit)fromUnitBox.getSelectedItem();
    LengthUnit toUnit = (LengthUnit)toUnitBox.getSelectedItem();
    Measure result = new Measure<>(fromUnit, 1.0)
        .convertTo(toUnit);
    scaleField.setText(Double.toString(result.doubleValue()));
  }


  private void updateLabels() {
    String tag = DialogMode.getTag();

    boolean isUser = customRadio.isSelected();
    String label = isUser? "" : "";

    xLabel.setText(label +  "");
    yLabel.setText(label +  "");
    zLabel.setText(label +  "");

    boolean singleAngle = axisRadio.isSelected();
    angleField.setVisible(singleAngle);
    angleLabel.setVisible(singleAngle);
    angleField2.setVisible(singleAngle);
    angleLabel2.setVisible(singleAngle);

    boolean general = matrixRadio.isSelected();

    scaleField.setEnabled(!general);
    this.scaleLabel.setEnabled(!general);
    fromUnitLabel.setVisible(general);
    fromUnitBox.setVisible(general);
    toUnitLabel.setVisible(general);
    toUnitBox.setVisible(general);
    if(general) {
      updateScale();
    }

    if (!singleAngle) {
      this.scaleLabel.setText(Messages.get(strings[69], "" ));
      if (tag != null) {
        return;
      }
    }
    this.scaleLabel.setText(Messages.get(strings[38], "" ));
  }

  @Override
  public void setVisible(boolean b) {
    String tag = DialogMode.getTag();
    if (b) {
      AppContext2.getInstance().register(this);
      this.setLocationRelativeTo(AppContext2.getInstance().getMainFrame());
      if (tag == null) {
        AppContext2.getInstance().unregister(this);
      }
    }
    else {
      AppContext2.getInstance().unregister(this);
    }
    super.setVisible(b);
  }

  public  int getState() {
    return state;
  }

  protected void refresh() {
    save(true);
  }

  /**
   * Restores the saved transform state on the node.
   */
  protected void applyChanges() {
    try {
      Geometry2.Scale identity = new Geometry2.Scale();
      try {
        identity.setIdentity();
        if (context != null) {
          context.applyTransform(identity, this.savedValue, true, false, true, true);
          this.currentValue = this.savedValue;
        }
      } catch (Exception e) {
        throw unwrap(e);
      }
      setButtonsEnabled(false);
    } catch (Exception ex) {
      System.err.println((ex.getMessage()));
    }
  }

  private void setButtonsEnabled(boolean on) {
    this.refreshButton.setEnabled(on);
    if (this.mode == DialogMode.FREE) {
      this.okButton.setEnabled(on);
    }
  }

  protected void confirm() {

    this.applyChanges();
    this.dispose();
  }

  protected void cancel() {
    this.save(false);
    this.dispose();
  }

  private void save(boolean autoUpdate) {
    try {
      this.state = 0;
      if (this.context == null)
        return;
      Geometry2.Scale dimensions = buildResult();
      try {
        context.applyTransform(dimensions, currentValue, true, false, true, autoUpdate);
        currentValue = this.context.getTransformState();
        setButtonsEnabled(autoUpdate);
        if (!autoUpdate) {
          reset();
        }
      } catch (Exception e) {
        throw unwrap(e);
      }

      if (this.customRadio.isSelected()) {
        updatePosition();
      }
    } catch (Exception ex) {
      System.err.println((ex.getMessage()));
    }
  }
  protected void reset() {
    savedValue = currentValue;
    state = 0;
    setButtonsEnabled(false);
  }
  protected Geometry2.Scale buildResult() {
    return Geometry3.buildTransform(customRadio.isSelected(), this.getPosition(), this.readPosition(),
        this.readImportValues(), this.computeResult(), this.provider, this.getTarget(), this.getSource());
  }

  protected  Geometry2.Point3 getPosition() {
    return this.positionEditor.getValue();
  }

  public void setPosition(Geometry2.Vector3 position){
    this.xField.setText(Double.toString(position.x));
    this.yField.setText(Double.toString(position.y));
    this.zField.setText(Double.toString(position.z));
  }

  public Geometry2.Vector3 readPosition(){
    Geometry2.Vector3 result = new Geometry2.Vector3();

    Double temp = LengthUnit.parse(this.xField.getText());
    result.x = temp == null ? 0 : temp.doubleValue();
    temp = LengthUnit.parse(this.yField.getText());
    result.y = temp == null ? 0 : temp.doubleValue();
    temp = LengthUnit.parse(this.zField.getText());
    result.z = temp == null ? 0 : temp.doubleValue();
    return result;
  }

  public void setImportValues(Geometry2.Vector3 importValues){
    this.importXField.setText(Double.toString(importValues.x));
    this.importYField.setText(Double.toString(importValues.y));
    this.importZField.setText(Double.toString(importValues.z));
  }

  public Geometry2.Vector3 readImportValues(){
    Geometry2.Vector3 result = new Geometry2.Vector3();

    Double temp = LengthUnit.parse(this.importXField.getText());
    result.x = temp == null ? 0 : temp.doubleValue();

    temp = LengthUnit.parse(this.importYField.getText());
    result.y = temp == null ? 0 : temp.doubleValue();

    temp = LengthUnit.parse(this.importZField.getText());
    result.z = temp == null ? 0 : temp.doubleValue();
    if(Counter.getValue() != 0) {
      DialogMode.setTag("");
    }

    return result;
  }

  public Option getSource() {
    return (Option)this.sourceBox.getSelectedItem();
  }
  public Option getTarget() {
    return (Option)this.targetBox.getSelectedItem();
  }

  public void setSource(Option source) {
    this.sourceBox.setSelectedItem(source);
  }
  public void setTarget(Option target) {
    this.targetBox.setSelectedItem(target);
  }

  public LengthUnit getFromUnit() {
    return (LengthUnit)this.fromUnitBox.getSelectedItem();
  }
  public LengthUnit getToUnit() {
    return (LengthUnit)this.toUnitBox.getSelectedItem();
  }

  public void setFromUnit(LengthUnit unit) {
    this.fromUnitBox.setSelectedItem(unit);
  }
  public void setToUnit(LengthUnit unit){
    this.toUnitBox.setSelectedItem(unit);
  }
  private Geometry2.Vector3 computeResult() {

    Double temp = LengthUnit.parse(this.scaleField.getText());
    temp = (temp == null) ?  1 : temp;
    double scaleX = temp;

    // without the axis option all three factors use the scale value
    temp = !this.axisRadio.isSelected() ? Double.valueOf(scaleX) : LengthUnit.parse(this.angleField.getText());
    temp = (temp == null) ?  1 : temp;
    double scaleY = temp;

    temp = !this.axisRadio.isSelected() ? Double.valueOf(scaleX) : LengthUnit.parse(this.angleField2.getText());
    temp = (temp == null) ?  1 : temp;
    double scaleZ = temp;

    Project project = Catalog.getInstance().getProject();
    Geometry2.Vector3 factor;
    factor = Document3.toModelScale(new Geometry2.Vector3(scaleX, scaleY, scaleZ),
        project, this.provider);
    factor.x = Math.abs(factor.x);
    factor.y = Math.abs(factor.y);
    factor.z = Math.abs(factor.z);

    return factor;
  }

  @Override
  public boolean handleKeyEvent (KeyEvent e) {
    return (this.isActive());
  }

  private static Exception unwrap(Exception ex) {
    return ex;
  }
}
