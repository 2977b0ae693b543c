package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Point3f;

public class ItemEditorPanel extends JPanel implements PageEventHandler, SequenceListener, ChangeListener2 {
   protected EditorContext controller = null;
   protected EditorDocument document;
   protected Document4 viewer = null;
   protected AppContext2 settings = null;
   protected Marker2 selectedItemSet;
   protected Keyframe item;
   private LinkDialog extraPanel = null;
   private HashMap<String, SceneNode> objectsByName = new HashMap<>();
   private HashMap<String, FieldInfo> materialsByName = new HashMap<>();
   private HashMap<Long, Object> valuesById = new HashMap<>();
   private HashMap<String, NamedItem> groupsByName = new HashMap<>();
   private JTextField xField;
   private JTextField yField;
   private JTextField zField;
   private ArrayList<SceneNode> objects = null;
   private SceneNode selectedObject;
   private NamedItem selectedGroup = null;
   private JComboBox objectCombo;
   private JComboBox groupCombo;
   JComboBox materialCombo = null;
   private JComboBox unitCombo;
   private JTextField nameField;
   private JTextField valueField;
   private Point3d offset = new Point3d();
   private JLabel zLabel;
   private JLabel yLabel;
   private JLabel xLabel;
   private Point3d position = new Point3d();
   private Point3d delta = new Point3d();
   private JCheckBox groupCheckBox;
   private JPanel mainPanel;
   JPanel formPanel;
   private JCheckBox optionCheckBox;
   private static final String[] con;


   public static void main(String[] args) {
      EventQueue.invokeLater(new ItemEditorLauncher());
   }

   public Keyframe getItem() {
      return this.item;
   }

   /** Shows that keyframe in the form. */
   public void setKeyframe(Keyframe item) {
      this.item = item;
      this.selectedItemSet = item.getOwner();
      this.nameField.setText(item.getName());
      this.refreshFields();
   }

   public HashMap<String, SceneNode> getObjectsByName() {
      return this.objectsByName;
   }

   public HashMap<String, NamedItem> getGroupsByName() {
      return this.groupsByName;
   }

   public ItemEditorPanel(EditorContext controller, Keyframe item) {
      this.controller = controller;
      if(this.controller == null) {
         return;
      }

      this.document = controller.getDocument();
      this.viewer = controller.getViewer();
      this.settings = controller.getSettings();
      this.item = item;
      this.selectedItemSet = item != null ? (Marker2)item.getOwner() : null;
      if(this.item != null && this.document != null && this.viewer != null) {
         this.setBounds(100, 100, 450, 300);
         this.setLayout(new MigLayout("", con[16], con[36]));
         this.setBorder(new TitledBorder(new EtchedBorder(1, Color.WHITE, null), con[30], 2, 2, null, null));
         if(!this.item.getChildren().isEmpty()) {
            this.extraPanel = new LinkDialog(con[80], this.viewer, this.item);
         }

         c.AffineMatrix m = this.selectedItemSet.getMatrix();
         Document3 sceneDocument = Catalog.current().getDocument();
         if(m != null) {
            this.offset = sceneDocument.toPoint(m.m03, m.m13, m.m23, true);
         }

         this.initComponents();
         this.refreshFields();
      }
   }

   protected void initComponents() {
      this.mainPanel = new JPanel();
      this.mainPanel.setLayout(new MigLayout("", con[1], con[74]));
      this.add(this.mainPanel, con[34]);
      this.optionCheckBox = new JCheckBox(con[51]);
      this.add(this.optionCheckBox, con[25]);
      this.optionCheckBox.addActionListener(new OptionCheckBoxListener(this));
      this.formPanel = new ItemFormPanel(this);
      this.formPanel.setLayout(new MigLayout("", con[16], con[37]));
      this.initMainRows();
      this.initFormRows(true);
      this.validate();
      this.repaint(50L);
   }

   private void initMainRows() {
      this.initNameRow();
      this.initObjectRow();
      this.initGroupRow();
   }

   private void initFormRows(boolean enabled) {
      this.initScaleRow(enabled);
      this.initGroupCheckRow(enabled);
      this.initCoordinateRow(enabled);
      this.initExportRow(enabled);
   }

   public void applyEdits() {
      this.applyChanges(this.item);
   }

   public void applyChanges(Keyframe item) {
      double value = Double.parseDouble(this.valueField.getText());
      DurationUnit unit = (DurationUnit)this.unitCombo.getSelectedItem();
      long itemTime = (long)DurationUnit.convert(Double.valueOf(value), unit);
      float px = Float.parseFloat(this.xField.getText());
      float py = Float.parseFloat(this.yField.getText());
      float pz = Float.parseFloat(this.zField.getText());
      Point3d pos = Catalog.current().getDocument().toWorld(px - this.offset.x, py - this.offset.y, pz - this.offset.z, true);
      c.AffineMatrix m = new c.AffineMatrix();
      m.setIdentity();
      m.m03 = (float)pos.x;
      m.m13 = (float)pos.y;
      m.m23 = (float)pos.z;
      String material = (String)this.materialCombo.getSelectedItem();
      FieldInfo mat = this.materialsByName.get(material);
      item.setName(this.nameField.getText());
      item.setNode(this.selectedObject);
      item.setGroup(this.selectedGroup);
      item.setTime(itemTime);
      item.setMatrix(m);
      Point3f box = new Point3f();
      if(mat != null) {
         box = new Point3f(mat.getBox());
      }

      item.setPosition(new Point3d(box.x, box.y, box.z));
      item.setFieldInfo(mat);
      item.setValue(this.valuesById.get(Long.valueOf(this.selectedObject.getId())));
      item.setValue(this.selectedObject.lookupValue(this.item.getEventKey()));
      if(this.groupCheckBox != null && this.groupCheckBox.isSelected()) {
         ArrayList options = this.extraPanel.getEntries();
         // children no longer chosen in the dialog are unlinked
         Iterator iterator = item.getChildren().iterator();

         while(iterator.hasNext()) {
            BaseEntry child1 = (BaseEntry)iterator.next();
            if(!options.contains(child1)) {
               child1.detach(item);
               iterator.remove();
            }
         }

         // newly chosen entries are linked
         iterator = options.iterator();

         while(iterator.hasNext()) {
            Keyframe child = (Keyframe)iterator.next();
            if(!item.getChildren().contains(child)) {
               item.addEntry((BaseEntry)child);
               child.setParent(item);
            }
         }

         item.commit();
      }

      if(item != null) {
         this.viewer.attachMarker((Marker2)item.getOwner());
      }

   }

   private void initMaterialCombo(boolean enabled) {
      String[] materials = null;
      ExportItem exportItem = TimeFormat.toExport(this.selectedObject);
      List m = exportItem != null?exportItem.getFieldInfos():null;
      if(m != null) {
         materials = new String[m.size()];

         for(int item = 0; item < m.size(); ++item) {
            FieldInfo mat = (FieldInfo)m.get(item);
            materials[item] = mat.getName();
            this.materialsByName.put(mat.getName(), mat);
         }
      }

      if(materials != null && materials.length > 0) {
         this.materialCombo = new JComboBox(materials);
         this.materialCombo.setEnabled(enabled);
         this.formPanel.add(this.materialCombo, con[32]);
      } else {
         this.materialCombo = new JComboBox();
         this.materialCombo.setEnabled(enabled);
         this.formPanel.add(this.materialCombo, con[32]);
      }

   }

   private void initScaleRow(boolean enabled) {
      JLabel scaleLabel = new JLabel(con[50]);
      scaleLabel.setEnabled(enabled);
      this.formPanel.add(scaleLabel, con[55]);
      this.valueField = new JTextField();
      this.valueField.setEnabled(enabled);
      this.formPanel.add(this.valueField, con[20]);
      this.valueField.setColumns(10);
      this.valueField.setText("");
      this.unitCombo = new JComboBox(DurationUnit.values());
      this.unitCombo.setEnabled(enabled);
      this.formPanel.add(this.unitCombo, con[3]);
   }

   private void initCoordinateFields(boolean enabled) {
      this.xField = new JTextField();
      this.xField.setEnabled(enabled);
      this.formPanel.add(this.xField, con[44]);
      this.xField.setColumns(10);
      this.xField.setText(this.selectedObject != null?String.valueOf(TimeFormat.format(this.position.x)):"");
      ChangeListener xChanged = (event) -> {
         this.position.x = (double)Float.parseFloat(this.xField.getText());
         this.delta.x = this.position.x - this.offset.x;
         this.xLabel.setText(con[13] + (this.delta.x >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.x) + "");
      };
      ComponentUtils.bind(this.xField, xChanged);
      this.xLabel = new JLabel(con[64] + (this.delta.x >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.x) + "");
      this.xLabel.setEnabled(enabled);
      this.formPanel.add(this.xLabel, con[75]);
      this.yField = new JTextField();
      this.yField.setEnabled(enabled);
      this.formPanel.add(this.yField, con[10]);
      this.yField.setColumns(10);
      this.yField.setText(this.selectedObject != null?String.valueOf(TimeFormat.format(this.position.y)):"");
      ChangeListener yChanged = (e) -> {
         this.position.y = (double)Float.parseFloat(this.yField.getText());
         this.delta.y = this.position.y - this.offset.y;
         this.yLabel.setText(con[70] + (this.delta.y >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.y) + "");
      };
      ComponentUtils.bind(this.yField, yChanged);
      this.yLabel = new JLabel(con[7] + (this.delta.y >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.y) + "");
      this.yLabel.setEnabled(enabled);
      this.formPanel.add(this.yLabel, con[66]);
      this.zField = new JTextField();
      this.zField.setEnabled(enabled);
      this.formPanel.add(this.zField, con[0]);
      this.zField.setColumns(10);
      this.zField.setText(this.selectedObject != null?String.valueOf(TimeFormat.format(this.position.z)):"");
      ChangeListener zChanged = (e) -> {
         this.position.z = (double)Float.parseFloat(this.zField.getText());
         this.delta.z = this.position.z - this.offset.z;
         this.zLabel.setText(con[82] + (this.delta.z >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.z) + "");
      };
      ComponentUtils.bind(this.zField, zChanged);
      this.zLabel = new JLabel(con[52] + (this.delta.z >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.z) + "");
      this.zLabel.setEnabled(enabled);
      this.formPanel.add(this.zLabel, con[47]);
   }

   private void initCoordinateRow(boolean enabled) {
      JLabel positionLabel = new JLabel(con[78]);
      positionLabel.setEnabled(enabled);
      this.formPanel.add(positionLabel, con[59]);
      this.initCoordinateFields(enabled);
      JButton saveButton = new JButton(con[12]);
      saveButton.addActionListener((e) -> {
         Point3d p = Catalog.current().getDocument().toWorld(this.position.x, this.position.y, this.position.z, true);
         c.AffineMatrix m = new c.AffineMatrix();
         m.setIdentity();
         m.m03 = (float)p.x;
         m.m13 = (float)p.y;
         m.m23 = (float)p.z;
         PropertyMap state = this.selectedObject.getPropertyMap();
         c.AffineMatrix current = TimeFormat.blend(state, this.selectedObject);
         // keep the object's current rotation and scale, replace only the translation
         c.RotationScale oldOrientation = new c.RotationScale();
         current.getRotationScale(oldOrientation);
         m.setRotation(oldOrientation);
         this.selectedObject.applyTransform(new c.MatrixTransform(m), state, false, true, true, true);
         if(this.selectedObject instanceof ExportItem) {
            this.viewer.getCommands().remove((Component2)this.selectedObject);
            if(this.settings.getSelection() == null) {
               return;
            }

            this.settings.execute((ExportItem)this.selectedObject, this.settings.getSelection(), null);
            return;
         }

         if(this.selectedObject instanceof CellValue && this.settings.getSelection() != null) {
            this.settings.execute((CellValue)this.selectedObject, this.settings.getSelection());
         }
      });
      saveButton.setEnabled(enabled);
      this.formPanel.add(saveButton, con[14]);
   }

   private void initObjectRow() {
      JLabel objectLabel = new JLabel(con[38]);
      this.mainPanel.add(objectLabel, con[57]);
      this.initObjectCombo();
      JButton resetButton = new JButton(con[68]);
      resetButton.addActionListener((event) -> {
         Object state = this.valuesById.get(this.selectedObject.getId());
         c.MatrixTransform identity = new c.MatrixTransform();
         identity.setIdentity();
         this.selectedObject.applyTransform(identity, state, true, true, true, true);
         if(this.selectedObject instanceof ExportItem) {
            this.viewer.getCommands().remove((Component2)this.selectedObject);
            if(this.viewer.getCommands().getSelection() == null) {
               return;
            }

            this.viewer.getCommands().execute((ExportItem)this.selectedObject, this.viewer.getCommands().getSelection(), null);
            return;
         }

         if(this.selectedObject instanceof CellValue && this.viewer.getCommands().getSelection() != null) {
            this.viewer.getCommands().execute((CellValue)this.selectedObject, this.viewer.getCommands().getSelection());
         }
      });
      this.mainPanel.add(resetButton, con[11]);
   }

   private void initGroupRow() {
      JLabel groupLabel = new JLabel(con[63]);
      this.mainPanel.add(groupLabel, con[81]);
      this.initGroupCombo();
      JButton createButton = new JButton(con[41]);
      createButton.addActionListener((event) -> {
         RouteTableFrame frame = new RouteTableFrame(this.viewer, this.selectedGroup);
         frame.setVisible(true);
      });
      this.mainPanel.add(createButton, con[22]);
   }

   private void initGroupCheckRow(boolean enabled) {
      if(this.item.getChildren().size() == 0) {
         return;
      }

      this.groupCheckBox = new JCheckBox(con[4]);
      final JButton screenButton = new JButton(con[72]);
      screenButton.setEnabled(false);
      if(!this.item.getChildren().isEmpty()) {
         screenButton.setEnabled(true);
         this.groupCheckBox.setSelected(true);
      }

      this.groupCheckBox.addActionListener((e) -> {
         screenButton.setEnabled(((JCheckBox)e.getSource()).isSelected());
      });
      this.groupCheckBox.setEnabled(enabled);
      this.formPanel.add(this.groupCheckBox, con[42]);
      screenButton.addActionListener((e) -> {
         this.extraPanel.setVisible(true);
         this.extraPanel.pack();
      });
      this.formPanel.add(screenButton, con[9]);
   }

   private void initExportRow(boolean enabled) {
      JLabel headerLabel = new JLabel(con[76]);
      headerLabel.setEnabled(enabled);
      this.formPanel.add(headerLabel, con[21]);
      this.initMaterialCombo(enabled);
      JButton scaleButton = new JButton(con[40]);
      scaleButton.setEnabled(true);
      scaleButton.addActionListener((e) -> {
         String item = (String)this.objectCombo.getSelectedItem();
         SceneNode _selectedObject = this.objectsByName.get(item);
         ExportItem m = TimeFormat.toExport(_selectedObject);
         this.viewer.getCommands().execute(m, this.controller);
      });
      scaleButton.setEnabled(enabled);
      this.formPanel.add(scaleButton, con[48]);
   }

   private void refreshFields() {
      if(this.item != null) {
         if(this.item.getNode() != null) {
            this.objectCombo.setSelectedItem(this.item.getNode().getName());
         }

         if(this.item.getNode() != null) {
            this.selectedObject = this.item.getNode();
         }

         if(this.item.getGroup() != null) {
            this.groupCombo.setSelectedItem(this.item.getGroup().getName());
         }

         NamedItem itemGroup = this.item.getGroup();
         if(itemGroup != null) {
            this.selectedGroup = itemGroup;
         }

         long time = this.item.getTime();
         DurationUnit unit = TimeFormat.unitFor(time);
         double value = (double)time / DurationUnit.convert(Integer.valueOf(1), unit);
         this.valueField.setText(value + "");
         this.unitCombo.setSelectedItem(unit);
         c.AffineMatrix m = this.item.getMatrix();
         c.AffineMatrix m2 = this.item.getSecondMatrix();
         Document3 document = Catalog.current().getDocument();
         if(m != null) {
            this.position = document.toPoint(m.getM03(), m.getM13(), m.getM23(), true);
         }

         Point3d p2 = new Point3d();
         if(m2 != null) {
            p2 = document.toPoint(m2.getM03(), m2.getM13(), m2.getM23(), true);
         }

         this.delta = p2;
         this.xField.setText(m != null?TimeFormat.format(this.position.x) + "":"");
         this.yField.setText(m != null?TimeFormat.format(this.position.y) + "":"");
         this.zField.setText(m != null?TimeFormat.format(this.position.z) + "":"");
         this.xLabel.setText(con[67] + (this.delta.x >= 0.0D?con[45]:"") + TimeFormat.format(this.delta.x) + "");
         this.yLabel.setText(con[56] + (this.delta.y >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.y) + "");
         this.zLabel.setText(con[33] + (this.delta.z >= 0.0D?con[8]:"") + TimeFormat.format(this.delta.z) + "");
         if(this.item.getFieldInfo() != null) {
            this.materialCombo.setSelectedItem(this.item.getFieldInfo().getName());
         }
      }

   }

   private void initNameRow() {
      JLabel nameLabel = new JLabel(con[58]);
      this.mainPanel.add(nameLabel, con[60]);
      this.nameField = new JTextField();
      this.nameField.setText(this.item != null?this.item.getName():"");
      this.nameField.setColumns(10);
      this.mainPanel.add(this.nameField, con[54]);
   }

   private void initObjectCombo() {
      this.objects = this.viewer.getSceneNodes();
      String[] objectNames = null;
      if(this.objects != null) {
         objectNames = new String[this.objects.size()];

         for(int i = 0; i < this.objects.size(); ++i) {
            SceneNode entry = this.objects.get(i);
            objectNames[i] = entry.getName();
            this.objectsByName.put(entry.getName(), entry);
            this.valuesById.put(entry.getId(), entry.getPropertyMap());
         }
      }

      if(objectNames != null && objectNames.length > 0) {
         this.objectCombo = new JComboBox(objectNames);
      } else {
         this.objectCombo = new JComboBox();
      }

      this.mainPanel.add(this.objectCombo, con[26]);
      String name = (String)this.objectCombo.getSelectedItem();
      this.selectedObject = this.objectsByName.get(name);
      this.objectCombo.addActionListener((event) -> {
         String item = (String)this.objectCombo.getSelectedItem();
         this.selectedObject = this.objectsByName.get(item);
         this.nameField.setText(this.selectedObject != null?this.selectedObject.getName():"");
         c.AffineMatrix m = this.selectedObject != null?this.selectedObject.getTransform():null;
         Document3 document = Catalog.current().getDocument();
         if(m != null) {
            this.position = document.toPoint(m.getM03(), m.getM13(), m.getM23(), true);
         }

         this.xField.setText(this.selectedObject != null?TimeFormat.format(this.position.x) + "":"");
         this.yField.setText(this.selectedObject != null?TimeFormat.format(this.position.y) + "":"");
         this.zField.setText(this.selectedObject != null?TimeFormat.format(this.position.z) + "":"");
         ExportItem exportItem = TimeFormat.toExport(this.selectedObject);
         List m2 = exportItem != null?exportItem.getFieldInfos():null;
         String[] entries = new String[0];
         this.materialsByName.clear();
         if(m2 != null) {
            entries = new String[m2.size()];

            for(int i = 0; i < m2.size(); ++i) {
               FieldInfo mat = (FieldInfo)m2.get(i);
               entries[i] = mat.getName();
               this.materialsByName.put(mat.getName(), mat);
            }
         }

         this.materialCombo.setModel(new DefaultComboBoxModel(entries));
      });
   }

   public void refreshObjectPositions() {
      for(int i = 0; i < this.objects.size(); ++i) {
         SceneNode entry = this.objects.get(i);
         Object id = this.valuesById.get(entry.getId());
         c.MatrixTransform defaultScale = new c.MatrixTransform();
         defaultScale.setIdentity();
         entry.applyTransform(defaultScale, id, true, true, true, true);
      }

   }

   private void reloadObjectCombo() {
      this.objects = this.viewer.getSceneNodes();
      String[] objectNames = null;
      this.objectsByName.clear();
      this.valuesById.clear();
      if(this.objects != null) {
         objectNames = new String[this.objects.size()];

         for(int i = 0; i < this.objects.size(); ++i) {
            SceneNode entry = this.objects.get(i);
            objectNames[i] = entry.getName();
            this.objectsByName.put(entry.getName(), entry);
            this.valuesById.put(entry.getId(), entry.getPropertyMap());
         }
      }

      String obj = (String)this.objectCombo.getSelectedItem();
      this.objectCombo.setModel(new DefaultComboBoxModel(objectNames));
      this.objectCombo.setSelectedItem(obj);
   }

   private void initGroupCombo() {
      ArrayList groups = this.viewer.getNamedItems();
      String[] groupNames = null;
      if(groups != null) {
         groupNames = new String[groups.size()];

         for(int i = 0; i < groups.size(); ++i) {
            NamedItem entry = (NamedItem)groups.get(i);
            groupNames[i] = entry.getName();
            this.groupsByName.put(entry.getName(), entry);
         }
      }

      if(groupNames != null && groupNames.length > 0) {
         this.groupCombo = new JComboBox(groupNames);
      } else {
         this.groupCombo = new JComboBox();
      }

      String initName = (String)this.groupCombo.getSelectedItem();
      this.selectedGroup = this.groupsByName.get(initName);
      this.groupCombo.addActionListener((event) -> {
         String item = (String)this.groupCombo.getSelectedItem();
         this.selectedGroup = this.groupsByName.get(item);
      });
      this.mainPanel.add(this.groupCombo, con[65]);
   }

   private void reloadGroupCombo() {
      ArrayList groups = this.viewer.getNamedItems();
      String[] groupNames = null;
      this.groupsByName.clear();
      if(groups != null) {
         groupNames = new String[groups.size()];

         for(int i = 0; i < groups.size(); ++i) {
            NamedItem entry = (NamedItem)groups.get(i);
            groupNames[i] = entry.getName();
            this.groupsByName.put(entry.getName(), entry);
         }
      }

      String obj1 = (String)this.groupCombo.getSelectedItem();
      this.groupCombo.setModel(new DefaultComboBoxModel(groupNames));
      this.groupCombo.setSelectedItem(obj1);
   }

   public String getDescription() {
      String extra = con[69];
      String description = con[53] + con[23];
      if(extra != null) {
         description = description + con[77] + extra + con[71];
      }

      description = description + con[28];
      description = description + con[2] + con[61] + con[46] + con[18] + con[27] + con[17] + con[35] + con[15] + con[49] + con[43] + con[35] + con[19] + con[29] + con[73] + con[35] + con[62] + con[31] + con[35] + con[24] + con[6];
      return description;
   }

   @Override
   public void onOpen(EventData data) {
   }

   @Override
   public void onBegin(EventData data) {
   }

   @Override
   public void onEnd(EventData data) {
   }

   @Override
   public void onCreate(EventData data) {
   }

   @Override
   public void onReset(EventData data) {
   }

   @Override
   public void onDirty(EventData data) {
   }

   @Override
   public void onLoad(EventData data) {
   }

   @Override
   public void onImport(EventData data) {
   }

   @Override
   public void onSelect(EventData data) {
   }

   @Override
   public void onCheck(EventData data) {
   }

   @Override
   public void onPageRemoved(EventData data) {
      this.reloadGroupCombo();
   }

   @Override
   public void onPageChanged(EventData data) {
   }

   @Override
   public void onRelocate(EventData data) {
      this.reloadGroupCombo();
   }

   @Override
   public void onPrint(EventData data) {
      this.reloadObjectCombo();
   }

   @Override
   public void onRestore(EventData data) {
   }

   @Override
   public void onExport(EventData data) {
   }

   @Override
   public void onAfterSave(EventData data) {
      Document4 viewer = (Document4)data.get(con[39]);
      ExportItem object = (ExportItem)data.get(con[79]);
      if(this.selectedObject == object) {
         c.AffineMatrix m = this.selectedObject.getMatrix();
         this.position = Catalog.current().getDocument().toPoint(m.getM03(), m.getM13(), m.getM23(), true);
         this.xField.setText(TimeFormat.format(this.position.x) + "");
         this.yField.setText(TimeFormat.format(this.position.y) + "");
         this.zField.setText(TimeFormat.format(this.position.z) + "");
      }

   }

   @Override
   public void onRename(EventData data) {
      this.reloadObjectCombo();
   }

   @Override
   public void onReorder(EventData data) {
   }

   @Override
   public void onMove(EventData data) {
   }

   @Override
   public void onRefresh(EventData data) {
   }

   @Override
   public void onFocus(EventData data) {
   }

   @Override
   public void onClose(EventData data) {
   }

   @Override
   public void onStart(CameraUpdate update) {
   }

   @Override
   public void onStop(CameraUpdate update) {
   }

   @Override
   public void onPause(CameraUpdate update) {
   }

   @Override
   public void onResume(CameraUpdate update) {
   }

   @Override
   public void onReset(CameraUpdate update) {
   }

   @Override
   public void onPositionChanged(CameraUpdate update) {
      this.offset = (Point3d)update.get(con[5]);
      this.xField.setText(TimeFormat.format(this.offset.x + this.delta.x) + "");
      this.yField.setText(TimeFormat.format(this.offset.y + this.delta.y) + "");
      this.zField.setText(TimeFormat.format(this.offset.z + this.delta.z) + "");
   }

   @Override
   public void onChange(ChangeEvent2 change) {
      switch(change.getType()) {
      case SPECIFIC_DATA_MODIFIED:
         ExportItem source = change.getSource();
         List m2 = null;
         if(this.selectedObject instanceof ExportItem) {
            ExportItem string2 = (ExportItem)this.selectedObject;
            m2 = source != null?string2.getFieldInfos():null;
         } else if(this.selectedObject instanceof CellValue) {
            ExportItem string11 = ((CellValue)this.selectedObject).getExport();
            m2 = source != null?string11.getFieldInfos():null;
         }

         String[] list = new String[0];
         this.materialsByName.clear();
         if(m2 != null) {
            list = new String[m2.size()];

            for(int i = 0; i < m2.size(); ++i) {
               FieldInfo mat = (FieldInfo)m2.get(i);
               list[i] = mat.getName();
               this.materialsByName.put(mat.getName(), mat);
            }
         }

         this.materialCombo.setModel(new DefaultComboBoxModel(list));
         break;
      default:
         break;
      }
   }

   // decodes the UI strings: two blocks of length-prefixed chunks, each xor-ed with its own key
   static {
      String[] decoded = new String[83];
      int count = 0;
      String data = "";
      int dataLength = data.length();
      char chunkLength = '\u000e';
      int offset = -1;
      int key = 35;
      boolean lastBlock = false;

      while(true) {
         if(data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
         ++offset;
         char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 95;
               break;
            case 1:
               mask = 119;
               break;
            case 2:
               mask = 102;
               break;
            case 3:
               mask = 50;
               break;
            case 4:
               mask = 25;
               break;
            case 5:
               mask = 122;
               break;
            default:
               mask = 34;
               break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         if((offset += chunkLength) < dataLength) {
            chunkLength = data.charAt(offset);
            continue;
         }

         if(lastBlock) {
            break;
         }

         data = "";
         dataLength = data.length();
         chunkLength = '\u000e';
         offset = -1;
         key = 14;
         lastBlock = true;
      }

      con = decoded;
   }
}
