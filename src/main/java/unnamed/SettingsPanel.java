/*
 * Builds a form-style Swing panel from nested MigLayout panels: a row of buttons, labelled text
 * fields, icon toggles, a text area, a map view, a five-column table and a block of credit labels.
 * Every layout constraint string and most label texts are looked up by index in one shared static
 * array. That array is filled once in the static initializer, so it is ready before any
 * constructor runs. The constructor also stores a few fields and the table for later access, and
 * bumps a shared counter when a version string is available.
 */
package unnamed;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

import coords.Location;
import coords.Point3;
import net.miginfocom.swing.MigLayout;

public class SettingsPanel extends JPanel {

   private static final long serialVersionUID = 1L;
   private JTextField textFieldA;
   private JTextField textFieldB;
   private JTextField nameField;
   /**
    * Holds this panel; the constructor assigns it before building any child component.
    */
   SettingsPanel self;
   private static int decodeResult;
   private JTextField valueField;
   private JTable table;
   /**
    * Read by index from 0 to 82 throughout the constructor, so its length must stay at least 83.
    */
   private static final String[] labels;

   static {
      // Sized 83 so that index 82, the highest one the constructor reads, exists.
      final String[] temp = new String[83];
      int off = 0;
      // Decoder state: next is the packed source, stop is its length, salt is the length of the
      // chunk to read, index is the read position, and key is the mask for the current part.
      String next = "";
      int stop = next.length();
      char salt = 8;
      int index = -1;
      int key = 109;
      boolean secondPart = false;
      // each packed string holds length-prefixed chunks, xor-masked with a per-part key
      while (true) {
         // An empty source cannot yield chunks, so every slot not yet filled gets "" and decoding
         // stops.
         if (next.isEmpty()) { java.util.Arrays.fill(temp, off, temp.length, ""); break; }
         index++;
         // Index is moved past the current position first. The first chunk therefore covers
         // characters 0 to 7 (salt starts at 8, index becomes 0), and each later chunk starts one
         // character after its length prefix.
         char[] work = next.substring(index, index + salt).toCharArray();
         int i = 0;

         do {
            // The mask depends on the character's position modulo 7, so positions 1 and 8 both use
            // the case-1 mask, while positions 0 and 7 fall to the default.
            switch (i % 7) {
            case 1:
               work[i] = (char)(work[i] ^ (key ^ 92));
               break;
            case 2:
               work[i] = (char)(work[i] ^ (key ^ 30));
               break;
            case 3:
               work[i] = (char)(work[i] ^ (key ^ 108));
               break;
            case 4:
               work[i] = (char)(work[i] ^ (key ^ 66));
               break;
            case 5:
               work[i] = (char)(work[i] ^ (key ^ 97));
               break;
            case 6:
               work[i] = (char)(work[i] ^ (key ^ 44));
               break;
            default:
               work[i] = (char)(work[i] ^ (key ^ 102));
            }
            ++i;
         } while (i < work.length);

         // Decoded chunks fill temp in order; interning makes equal texts share one String
         // instance.
         temp[off++] = new String(work).intern();
         // After a chunk is consumed, index points at the next length prefix. For example, after
         // the first chunk index is 8, so the character at 8 gives the next chunk's length, and
         // the next pass reads from 9.
         if ((index += salt) < stop) {
            salt = next.charAt(index);
            continue;
         }
         // The second source has been used up as well, so decoding ends.
         if (secondPart) {
            break;
         }
         // Switches to the second source with a fresh length, position and key. Its chunks keep
         // filling temp from the current value of off.
         next = "";
         stop = next.length();
         salt = 8;
         index = -1;
         key = 17;
         secondPart = true;
      }

      // The array is published only after decoding finishes, so constructors never see a
      // half-filled table.
      labels = temp;
      decodeResult = 400;
   }

   public SettingsPanel() {
      final SettingsPanel self = this;
      this.self = self;
      // The three MigLayout arguments are the layout, column and row constraints, in that order.
      // The single-string add calls that follow pass each component's cell constraints.
      setLayout(new MigLayout(labels[27], labels[37], labels[80]));
      JPanel panelButtons = new JPanel();
      add(panelButtons, labels[20]);
      panelButtons.setLayout(new MigLayout(labels[42], labels[33], labels[22]));
      JPanel panelButtons2 = new JPanel();
      panelButtons.add(panelButtons2, labels[62]);
      // Toggle buttons and the button with empty text get no caption here.
      JToggleButton toggleButtonTestid = new JToggleButton("");
      panelButtons2.add(toggleButtonTestid);
      JPanel panelButtons3 = new JPanel();
      panelButtons.add(panelButtons3, labels[18]);
      panelButtons3.setLayout(new MigLayout("", labels[44], labels[38]));
      JToggleButton toggleButtonTestId2 = new JToggleButton("");
      panelButtons3.add(toggleButtonTestId2, labels[23]);

      JToggleButton toggleButtonTestid3 = new JToggleButton("");
      panelButtons3.add(toggleButtonTestid3, labels[49]);
      JToggleButton toggleButtonTestid4 = new JToggleButton("");
      panelButtons3.add(toggleButtonTestid4, labels[14]);
      JButton buttonTestId5 = new JButton("");
      panelButtons3.add(buttonTestId5, labels[47]);

      JCheckBox chckbxCheckboxTestId = new JCheckBox(labels[0]);
      panelButtons.add(chckbxCheckboxTestId, labels[81]);
      JPanel panelTests = new JPanel();
      panelTests.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
      add(panelTests, labels[1]);
      panelTests.setLayout(new MigLayout("", labels[71], labels[54]));
      JPanel panelTestRow1 = new JPanel();
      panelTests.add(panelTestRow1, labels[7]);
      panelTestRow1.setLayout(new MigLayout(labels[42], labels[79], labels[30]));
      JLabel labelName = new JLabel(labels[13]);
      panelTestRow1.add(labelName, labels[82]);
      JTextField textFieldNAme = new JTextField();
      this.nameField = textFieldNAme;
      textFieldNAme.setColumns(10);
      panelTestRow1.add(textFieldNAme, labels[26]);

      JPanel panelTestRow2 = new JPanel();
      panelTests.add(panelTestRow2, labels[21]);
      panelTestRow2.setLayout(new MigLayout(labels[42], labels[58], labels[43]));
      JLabel labelValue = new JLabel(labels[72]);
      panelTestRow2.add(labelValue, labels[55]);

      JTextField textFieldA3 = new JTextField();
      this.valueField = textFieldA3;
      textFieldA3.setColumns(10);
      panelTestRow2.add(textFieldA3, labels[59]);

      JPanel panelTestRow3 = new JPanel();
      panelTests.add(panelTestRow3, labels[66]);
      panelTestRow3.setLayout(new MigLayout(labels[42], labels[58], labels[51]));
      JPanel panelTestRow31 = new JPanel();
      panelTestRow3.add(panelTestRow31, labels[56]);
      // Read before the rest of the UI is built and checked again at the end to decide whether the
      // counter is bumped.
      final String version = SystemInfo.getVersion();
      panelTestRow31.setLayout(new MigLayout(labels[42], labels[57], labels[50]));
      JLabel labelIconLabel = new JLabel(labels[45]);
      panelTestRow31.add(labelIconLabel, labels[77]);

      JToggleButton toggleButtonIconTestId = new JToggleButton("");
      panelTestRow31.add(toggleButtonIconTestId, labels[52]);
      // Strips margin, border, focus ring and fill, so the button shows only its icon, with any
      // text placed to its left. setSelectedIcon swaps the image while the button is toggled on.
      toggleButtonIconTestId.setHorizontalTextPosition(SwingConstants.LEFT);
      toggleButtonIconTestId.setHorizontalAlignment(SwingConstants.RIGHT);
      toggleButtonIconTestId.setMargin(new Insets(0, 0, 0, 0));
      toggleButtonIconTestId.setBorderPainted(false);
      toggleButtonIconTestId.setFocusPainted(false);
      toggleButtonIconTestId.setContentAreaFilled(false);
      toggleButtonIconTestId.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      // Both icons come from IconLoader2, keyed by two label entries plus the value 16.
      Icon tempIcon = IconLoader2.loadIcon(labels[36], labels[78], 16);
      toggleButtonIconTestId.setIcon(tempIcon);

      Icon tempSelectedIcon = IconLoader2.loadIcon(labels[40], labels[28], 16);
      toggleButtonIconTestId.setSelectedIcon(tempSelectedIcon);

      JTextField textFieldA2 = new JTextField();
      // Only some of the created text fields are kept in instance fields; the others stay
      // reachable only through the component tree.
      this.textFieldA = textFieldA2;
      panelTestRow3.add(textFieldA2, labels[24]);
      textFieldA2.setColumns(10);

      JPanel panelTestRow4 = new JPanel();
      panelTests.add(panelTestRow4, labels[63]);
      panelTestRow4.setLayout(new MigLayout(labels[42], labels[58], labels[34]));
      JPanel panelTestRow41 = new JPanel();
      panelTestRow4.add(panelTestRow41, labels[56]);
      panelTestRow41.setLayout(new MigLayout(labels[42], labels[69], labels[4]));
      JLabel labelTextAreaLabel = new JLabel(labels[11]);
      labelTextAreaLabel.setHorizontalAlignment(SwingConstants.LEFT);
      panelTestRow41.add(labelTextAreaLabel, labels[74]);
      JToggleButton toggleButtonAreaId = new JToggleButton("");
      panelTestRow41.add(toggleButtonAreaId, labels[19]);
      toggleButtonAreaId.setMargin(new Insets(0, 0, 0, 0));
      toggleButtonAreaId.setHorizontalTextPosition(SwingConstants.LEFT);
      toggleButtonAreaId.setHorizontalAlignment(SwingConstants.RIGHT);
      toggleButtonAreaId.setFocusPainted(false);
      toggleButtonAreaId.setContentAreaFilled(false);
      toggleButtonAreaId.setBorderPainted(false);
      toggleButtonAreaId.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      // The icon variables are reused, so this button gets its own pair of images, independent of
      // the earlier toggle.
      tempIcon = IconLoader2.loadIcon(labels[40], labels[17], 16);
      toggleButtonAreaId.setIcon(tempIcon);
      tempSelectedIcon = IconLoader2.loadIcon(labels[40], labels[76], 16);
      toggleButtonAreaId.setSelectedIcon(tempSelectedIcon);

      JTextArea textAreaA = new JTextArea();
      // The text area starts with a label entry as its content and gets a gray line border.
      textAreaA.setText(labels[29]);
      textAreaA.setBorder(BorderFactory.createLineBorder(Color.GRAY));
      panelTestRow4.add(textAreaA, labels[24]);
      JPanel panelTestRow5 = new JPanel();
      panelTests.add(panelTestRow5, labels[12]);
      panelTestRow5.setLayout(new MigLayout(labels[42], labels[58], labels[60]));
      JLabel labelB = new JLabel(labels[70]);
      panelTestRow5.add(labelB, labels[65]);

      JTextField textFieldA_2 = new JTextField();
      this.textFieldB = textFieldA_2;
      textFieldA_2.setColumns(10);
      panelTestRow5.add(textFieldA_2, labels[15]);

      JButton buttonIB = new JButton(labels[53]);
      panelTestRow5.add(buttonIB, labels[48]);

      JPanel mapTestPanel = new JPanel();
      add(mapTestPanel, labels[75]);
      mapTestPanel.setLayout(new MigLayout("", labels[58], labels[43]));

      JLabel labelTestMapLabel = new JLabel(labels[10]);
      mapTestPanel.add(labelTestMapLabel, labels[32]);
      // The map panel is created with a message key, false, a three-dimensional position type and
      // an enabled state. It is then given a fixed Point3 so it has a position to display from the
      // start.
      MapPanel mapPanel = new MapPanel(Messages.MAP_PANEL, false, CoordinateType.POSITION3, EnableState.ENABLED, null);
      mapTestPanel.add(mapPanel, labels[24]);
      Location coord = new Point3(500480.123, 600879.345, 7000.678);
      mapPanel.setPosition(coord);

      JPanel tablePanel = new JPanel();
      add(tablePanel, labels[16]);
      tablePanel.setLayout(new MigLayout("", labels[71], labels[71]));

      JScrollPane scrollPane = new JScrollPane();
      tablePanel.add(scrollPane, labels[56]);

      this.table = new JTable();
      // Only one cell can be selected at a time, because cell selection is on and the selection
      // mode is single.
      this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      this.table.setBackground(SystemColor.controlLtHighlight);
      this.table.setBorder(null);
      this.table.setCellSelectionEnabled(true);
      // The model receives this panel plus four rows of five cells. Only the last cell of the
      // first row starts as an empty string; every other cell is null. The column headers come
      // from five label entries.
      this.table.setModel(new RowTableModel(self, new Object[][] { { null, null, null, null, "" }, { null, null, null, null, null }, { null, null, null, null, null }, { null, null, null, null, null } }, new String[] { labels[2], labels[68], labels[35], labels[31], labels[41] }));
      // Column 0 has its minimum, preferred and maximum width all set to 25, so it stays exactly
      // 25 pixels wide. Column 4 can range from 25 to 40 and cannot be resized by dragging its
      // header.
      this.table.getColumnModel().getColumn(0).setPreferredWidth(25);
      this.table.getColumnModel().getColumn(0).setMinWidth(25);
      this.table.getColumnModel().getColumn(0).setMaxWidth(25);
      this.table.getColumnModel().getColumn(1).setPreferredWidth(60);
      this.table.getColumnModel().getColumn(2).setPreferredWidth(150);
      this.table.getColumnModel().getColumn(2).setMinWidth(60);
      this.table.getColumnModel().getColumn(4).setResizable(false);
      this.table.getColumnModel().getColumn(4).setPreferredWidth(40);
      this.table.getColumnModel().getColumn(4).setMinWidth(25);
      this.table.getColumnModel().getColumn(4).setMaxWidth(40);
      // The table is placed in the scroll pane's viewport, so its header appears in the scroll
      // pane.
      scrollPane.setViewportView(this.table);
      JPanel panelCreditsInfo = new JPanel();
      add(panelCreditsInfo, labels[25]);
      panelCreditsInfo.setLayout(new MigLayout("", labels[46], labels[9]));

      JLabel labelBy = new JLabel(labels[39]);
      panelCreditsInfo.add(labelBy, labels[32]);

      JLabel labelCredit1 = new JLabel(labels[5]);
      panelCreditsInfo.add(labelCredit1, labels[8]);

      JLabel labelCredit2 = new JLabel(labels[73]);
      panelCreditsInfo.add(labelCredit2, labels[61]);

      JLabel labelCredit3 = new JLabel(labels[6]);
      panelCreditsInfo.add(labelCredit3, labels[67]);

      JLabel labelCredit4 = new JLabel(labels[64]);
      panelCreditsInfo.add(labelCredit4, labels[3]);

      // A missing version skips the increment. Otherwise the counter goes up by one for each panel
      // built.
      if (version != null) {
         Counter.setCount(Counter.getCount() + 1);
      }
   }

   /**
    * Queues an AppLauncher2 on the AWT event dispatch thread; main returns right away, and the UI
    * is built later on that thread.
    */
   public static void main(String[] args) {

      final AppLauncher2 ln = new AppLauncher2();
      EventQueue.invokeLater(ln);
   }

}
