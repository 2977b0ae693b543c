package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Point3;
import geometry.Scale;
import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

/**
 * Editor dialog for a {@link Keyframe}: the position and offset of its target,
 * its six poses and an optional item.
 */
public class TransformEditor extends RecordEditorFrame {

  private JPanel rootPanel;
    /**
     * Target is either an {@link ExportItem} or a {@link CellValue}
     */
  SceneNode target = null;
  Object targetData = null;
  private Keyframe instance = null;
  private HashMap<String, NamedItem> itemsByName = new HashMap();
  private Vector3 transform = null;
  private Marker rowA = null;
  private Marker rowB = null;
  private Marker rowC = null;
  private Marker rowD = null;
  private Marker rowE = null;
  private Marker rowF = null;
  private OptionRow options;
  private ColumnPanel positionFields;
  private ColumnPanel offsetFields;
  private ArrayList<Keyframe> instances;
  private static final String[] strings2;

  static {
    String[] decoded = new String[48];
    int count = 0;
    String data = "";
    int dataLength = ""
        .length();
    char chunkLength = '\u000b';
    int offset = -1;
    outer: while (true) {
      if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); strings2 = decoded; break outer; }
      int seed = 122;
      offset++;
      String chunk = data.substring(offset, offset + chunkLength);
      int stage = -1;
      while (true) {
        int currentStage = stage;
        int unusedStage = stage;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int currentSeed = seed;
        int checkFirst;
        if (charCount <= 1) {
          checkFirst = 0;
        } else {
          checkFirst = 1;
        }
        while (true) {
          if (checkFirst != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = currentSeed;
            limit = limitCopy;
            if (limitCopy <= index) {
              String value = new String(buffer).intern();
              int limitAtEnd = limit;
              switch (currentStage) {
                case 0:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  strings2 = decoded;
                  break outer;
                default:
                  decoded[count++] = value;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue outer;
                  }
                  data = "";
                  dataLength = "".length();
                  chunkLength = '\u0014';
                  offset = -1;
                  break;
              }
              seed = 79;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              stage = 0;
              break;
            }
            checkFirst = 0;
            continue;
          }
          int xorSeed = currentSeed;
          char[] source = buffer;
          int position = index;
          while (true) {
            char[] out = source;
            int outIndex = position;
            int seedValue = xorSeed;
            char current = source[position];
            int mask;
            switch (index % 7) {
              case 0:
                mask = 53;
                break;
              case 1:
                mask = 65;
                break;
              case 2:
                mask = 102;
                break;
              case 3:
                mask = 53;
                break;
              case 4:
                mask = 76;
                break;
              case 5:
                mask = 98;
                break;
              default:
                mask = 99;
                break;
            }
            out[outIndex] = (char) (current ^ (seedValue ^ mask));
            index++;
            if (currentSeed != 0) {
              checkFirst = 1;
              break;
            }
            xorSeed = currentSeed;
            source = buffer;
            position = currentSeed;
          }
        }
      }
    }
  }

  public HashMap<String, NamedItem> getItemsByName() {
    return itemsByName;
  }

  public TransformEditor(MainFrame fr, Keyframe rec) {
    super(strings2[7], fr, null);
    instance = rec;
    if (instance == null) return;
    this.namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[16], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[10], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    tablePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings2[1], TitledBorder.CENTER, TitledBorder.TOP, null, null));
    target = instance.getTarget();
    if (target == null) return;
    instances = store.getKeyframes();
    targetData = target.getData();
    buildUi();
    Vector3 v = instance.getTransform();
    instance.getRelativeTarget();
    Document3 doc = Catalog.getInstance().getDocument();
    if (v != null) {
      AppLog.log.error(strings2[38]);
      Scale scale = Document3.getScale(doc, true);
      transform = new Vector3(scale);
      transform.mul(v);
    }

    positionFields.xField.setText(v != null ? (TimeFormat.format(transform.m03) + "") : "");
    positionFields.yField.setText(v != null ? (TimeFormat.format(transform.m13) + "") : "");
    positionFields.zField.setText(v != null ? (TimeFormat.format(transform.m23) + "") : "");
    Point3 p = doc.locate(instance.getAnchor(), true);
    offsetFields.xField.setText(TimeFormat.format((transform != null ? transform.m03 : 0) + p.x) + "");
    offsetFields.yField.setText(TimeFormat.format((transform != null ? transform.m13 : 0) + p.y) + "");
    offsetFields.zField.setText(TimeFormat.format((transform != null ? transform.m23 : 0) + p.z) + "");

    offsetFields.xLabel.setText(strings2[45] + (p.x >= 0 ? strings2[33] : "") + TimeFormat.format(p.x) + "");
    offsetFields.yLabel.setText(strings2[34] + (p.y >= 0 ? strings2[36] : "") + TimeFormat.format(p.y) + "");
    offsetFields.zLabel.setText(strings2[47] + (p.z >= 0 ? strings2[36] : "") + TimeFormat.format(p.z) + "");

    Pose worldA = instance.getPoses().worldA;
    Pose worldB = instance.getPoses().worldB;
    Pose worldC = instance.getPoses().worldC;
    Pose localA = instance.getPoses().localA;
    Pose localB = instance.getPoses().localB;
    Pose localC = instance.getPoses().localC;

    TimeFormat.showPose(worldA, rowA);
    TimeFormat.showPose(worldB, rowB);
    TimeFormat.showPose(worldC, rowC);
    TimeFormat.showPose(localA, rowD);
    TimeFormat.showPose(localB, rowE);
    TimeFormat.showPose(localC, rowF);

    if (instance.getItem() != null) {
      options.useItem.setSelected(true);
      options.item = instance.getItem();
      options.itemCombo.setSelectedItem(instance.getItem().getName());
      options.useItem.setEnabled(true);
      options.itemCombo.setEnabled(true);
      options.openButton.setEnabled(true);
    }

  }

  @Override
  protected void buildNameRow() {
    JLabel l = new JLabel(strings2[42]);
    namePanel.add(l, strings2[12]);

    // Name
    l = new JLabel(target.getName());
    namePanel.add(l, strings2[26]);
    JButton abutton = new JButton(strings2[17]);
    abutton.addActionListener(a -> {
      int mode = getActionMode();
      Scale sc = new Scale();
      switch(mode) {
        case 0:
        default:
        sc.setIdentity();
        target.applyTransform(sc, targetData, true, true, true, true);
        if (target instanceof ExportItem) {
          store.getScene().detach((Component2) target);
          if (store.getScene().getCurrent() == null) break;
          store.getScene().attachExport((ExportItem) target, store.getScene().getCurrent(), null);
          if (mode == 0) break;
        }
        if ((target instanceof CellValue) && store.getScene().getCurrent() != null) {
          store.getScene().attachCell((CellValue) target, store.getScene().getCurrent());
        }
        break;
      }
    });
    namePanel.add(abutton, strings2[46]);

    Vector3 fScale = target.getTransform();
    DocumentView sc = Catalog.getInstance().getDocument();
    AtomicInteger mode = new AtomicInteger(1);
    if (fScale != null) {
      AppLog.log.error(strings2[27]);
      Scale scale = Document3.getScale(sc, true);
      transform = new Vector3(scale);
      transform.mul(fScale);
    }

    positionFields = TimeFormat.createColumnPanel(namePanel, strings2[13], "", transform, mode, false);
    positionFields.build();
    positionFields.setEditable(true);
    positionFields.setFieldsEnabled(true);

    JButton rawButton = new JButton(strings2[4]);
    rawButton.addActionListener(a -> {
      int m = RecordEditorFrame.getMode();
      // convert the entered coordinates
      Point3 real = sc.convert(Float.parseFloat(positionFields.xField.getText()), Float.parseFloat(positionFields.yField.getText()), Float.parseFloat(positionFields.zField.getText()), true);
      Vector3 realT = new Vector3();
      realT.setIdentity();
      realT.m03 = (float) real.x;
      realT.m13 = (float) real.y;
      realT.m23 = (float) real.z;
      target.applyTransform(new Scale(new c.AffineMatrix(realT)), targetData, true, true, true, true);
      target.setOffset(new Point3());
      PropertyMap props = new PropertyMap();
      switch(m) {
        case 0:
        default:
        if (target instanceof ExportItem) {
          store.getScene().detach((Component2) target);
          if (store.getScene().getCurrent() == null) break;
          store.getScene().attachExport((ExportItem) target, store.getScene().getCurrent(), null);
          if (m != 0) break;
        }
        if (target instanceof CellValue) {
          props.put(strings2[22], target);
          if (store.getScene().getCurrent() == null) break;
          store.getScene().attachCell((CellValue) target, store.getScene().getCurrent());
        }
        break;
      }
    });
    namePanel.add(rawButton, strings2[29]);


    if (fScale != null) {
      AppLog.log.error(strings2[27]);
      Scale scale = Document3.getScale(sc, true);
      transform = new Vector3(scale);
      transform.mul(fScale);
    }

    offsetFields = TimeFormat.createColumnPanel(namePanel, strings2[21], strings2[18], transform, mode, true);
    offsetFields.build();
    offsetFields.setEditable(true);
    offsetFields.setFieldsEnabled(true);

    positionFields.link(offsetFields);

  }

  @Override
  protected void buildNoteRow() {
    // notePanel
    JLabel l = new JLabel(strings2[6]);
    notePanel.add(l, strings2[20]);
    l = new JLabel(strings2[44]);
    notePanel.add(l, strings2[8]);
    l = new JLabel(strings2[9]);
    notePanel.add(l, strings2[2]);
    rowA = TimeFormat.createMarker(notePanel, strings2[14], 1, "", "", "", false, true);
    rowB = TimeFormat.createMarker(notePanel, strings2[15], 2, "", "", "", false, true);
    rowC = TimeFormat.createMarker(notePanel, strings2[40], 3, "", "", "", false, true);
    rowD = TimeFormat.createMarker(notePanel, strings2[28], 4, "", "", "", false, true);
    rowE = TimeFormat.createMarker(notePanel, strings2[35], 5, "", "", "", false, true);
    rowF = TimeFormat.createMarker(notePanel, strings2[32], 6, "", "", "", false, true);
  }

  @Override
  protected void buildTable() {
    options = createOptionsRow();
  }

  @Override
  protected void buildActionButtons() {
    JButton ok = new JButton(strings2[3]);
    ok.addActionListener(a -> {
      instance.setTargetName(target.getName());
      instance.setTarget(target);
      float xA = Float.parseFloat(positionFields.xField.getText());
      float yA = Float.parseFloat(positionFields.yField.getText());
      float zA = Float.parseFloat(positionFields.zField.getText());
      float xB = Float.parseFloat(offsetFields.xField.getText());
      float yB = Float.parseFloat(offsetFields.yField.getText());
      float zB = Float.parseFloat(offsetFields.zField.getText());

      Document3 sc = Catalog.getInstance().getDocument();
      AppLog.log.error(strings2[19]);
      Point3 real = sc.convert(xA, yA, zA, true);
      Vector3 tf = new Vector3();
      tf.setIdentity();
      tf.m03 = (float) real.x;
      tf.m13 = (float) real.y;
      tf.m23 = (float) real.z;
      instance.setTransform(tf);
      Point3 shift = new Point3(xB - xA, yB - yA, zB - zA);
      instance.setOffset(shift);
      if (options.useItem.isSelected()) {
        instance.setItem(options.item);
      }

      Pose worldA = instance.getPoses().worldA;
      Pose worldB = instance.getPoses().worldB;
      Pose worldC = instance.getPoses().worldC;
      Pose localA = instance.getPoses().localA;
      Pose localB = instance.getPoses().localB;
      Pose localC = instance.getPoses().localC;
      TimeFormat.readPose(rowA, worldA);
      TimeFormat.readPose(rowB, worldB);
      TimeFormat.readPose(rowC, worldC);
      TimeFormat.readPose(rowD, localA);
      TimeFormat.readPose(rowE, localB);
      TimeFormat.readPose(rowF, localC);
      // if this is a new instance - add it
      if (store.findKeyframe(target) == null) {
        instances.add(instance);
      }
      setVisible(false);

    });
    buttonPanel.setLayout(new MigLayout("", strings2[25], strings2[24]));
    buttonPanel.add(ok, strings2[30]);

    JButton cancel = new JButton(strings2[11]);
    cancel.addActionListener(a -> {
      // prompt for confirmation to lose edits
      int choice = JOptionPane.showConfirmDialog(this, strings2[41], strings2[5], JOptionPane.YES_NO_OPTION);
      if (choice == 0) {
        setVisible(false);
      }
    });
    buttonPanel.add(cancel, strings2[43]);

  }

  // The tablePanel contains the item option
  private OptionRow createOptionsRow() {
    int mode = getMode();

    OptionRow row = new OptionRow();

    ArrayList itemList = null;
    if (store != null) itemList = store.getItems();
    switch(mode) {
      case 0:
      default:
      String[] iNames = null;
      if (itemList != null) {
        iNames = new String[itemList.size()];
        for (int i = 0; i < itemList.size(); i++) {
          switch(mode) {
            case 0:
            default:
            NamedItem item = (NamedItem) itemList.get(i);
            switch(mode) {
              default:
              iNames[i] = item.getName();
              itemsByName.put(item.getName(), item);
              break;
            }
            break;
          }
        }
      }
      switch(mode) {
        case 0:
        default:
        if (iNames != null && iNames.length > 0) row.itemCombo = new JComboBox(iNames);
        else row.itemCombo = new JComboBox<>();
        break;
      }
      break;
    }

    // the combo starts disabled
    row.itemCombo.setEnabled(false);
    row.itemCombo.addActionListener(al -> {
      String key = (String) row.itemCombo.getSelectedItem();
      row.item = (NamedItem) itemsByName.get(key);
    });

    // the following button stays disabled until the checkbox is selected

    row.openButton = new JButton(strings2[37]);
    row.openButton.setEnabled(false);

    row.useItem = new JCheckBox(strings2[0], false);
    row.useItem.addActionListener(al -> {
      JCheckBox source = (JCheckBox) al.getSource();
      row.itemCombo.setEnabled(source.isSelected());
      row.openButton.setEnabled(source.isSelected());
      String target = (String) row.itemCombo.getSelectedItem();
              row.item = itemsByName.get(target);
    });

    tablePanel.add(row.useItem, strings2[23]);
    tablePanel.add(row.itemCombo, strings2[31]);

    // open a RouteTableFrame for the selected item
    row.openButton.addActionListener(ac -> {
      String key = (String) row.itemCombo.getSelectedItem();
      // look up the chosen item
      NamedItem item = (NamedItem) itemsByName.get(key);
      if (item == null) return;
      RouteTableFrame editor = new RouteTableFrame(store, item);
      editor.setVisible(true);
    });
    tablePanel.add(row.openButton, strings2[39]);
    return row;
  }
}
