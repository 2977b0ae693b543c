package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXDatePicker;

@SuppressWarnings("serial")
public class DateTimeDialog extends JDialog {

  public static final int MODE_DATE = 0;
  public static final int MODE_TIME = 1;
  public static final int MODE_DATE_TIME = 2;

  private boolean confirmed;

  private Calendar calendar;
  private JSpinner hourSpinner;
  private JSpinner minuteSpinner;
  private JSpinner secondSpinner;
  private static final String[] strings;

  static {
    final String[] decoded = new String[23];
    int count = 0;
    String data = "";
    int length = "".length();
    char chunkLength = '\u000e';
    int pos = -1;
    int key = 97;
    boolean lastPart = false;
    while (true) {
      if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
      pos++;
      final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      // each character is XORed with the part key and a mask cycling over seven values
      do {
        final int mask;
        switch (index % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 109;
            break;
          case 2:
            mask = 34;
            break;
          case 3:
            mask = 7;
            break;
          case 4:
            mask = 89;
            break;
          case 5:
            mask = 38;
            break;
          default:
            mask = 20;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
      } while (++index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((pos += chunkLength) < length) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (lastPart) {
        break;
      }
      data = "";
      length = "".length();
      chunkLength = '\u0006';
      pos = -1;
      key = 102;
      lastPart = true;
    }
    strings = decoded;
  }

  public DateTimeDialog(final int dateOrTime) {
    this(dateOrTime, new Date());
  }

  public DateTimeDialog(final int dateOrTime, final boolean visible) {
    this(dateOrTime, new Date(), visible);
  }

  public DateTimeDialog(final int dateOrTime, final Date input) {
    this(dateOrTime, input, true);
  }

  public DateTimeDialog(final int dateOrTime, final Date input, final boolean visible) {

    final int offset = RecordEditorFrame.initialOffset();
    confirmed = false;
    titleSet: {
      if (dateOrTime == MODE_DATE) {
        setTitle(strings[14]);
        if (offset != 0) {
          break titleSet;
        }
      }
      if (dateOrTime == MODE_TIME) {
        setTitle(strings[18]);
        if (offset == 0) {
          setTitle(strings[2]);
        }
      } else {
        setTitle(strings[2]);
      }
    }

    setModal(true);

    final JPanel content = new JPanel();
    content.setLayout(new MigLayout("", strings[19], strings[9]));

    setContentPane(content);

    final JPanel datetimePanel = new JPanel();
    content.add(datetimePanel, strings[3]);
    final JButton btnNewButton = new JButton(strings[17]);
    datetimePanel.setLayout(new MigLayout("", strings[16], strings[1]));
    datetimePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[13], TitledBorder.CENTER, TitledBorder.TOP, null,
        null));

    calendar = Calendar.getInstance();
    calendar.setTime(input);

    // Date part
    final JPanel dateInternPanel = new JPanel();
    final JXDatePicker datePicker = new JXDatePicker();
    datePicker.setDate(calendar.getTime());
    datePicker.setFormats(new SimpleDateFormat(strings[15]));
    dateInternPanel.add(datePicker);

    if (dateOrTime != MODE_TIME) {
      datetimePanel.add(dateInternPanel, strings[0]);
    }

    // Time part
    final JPanel timeInternPanel = new JPanel();
    timeInternPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

    timeInternPanel.add(new JLabel(strings[10]));
    final HourModel hourModel = new HourModel(this, calendar.get(Calendar.HOUR_OF_DAY));
    hourSpinner = new JSpinner(hourModel);
    timeInternPanel.add(hourSpinner);
    timeInternPanel.add(new JLabel(strings[5]));
    final MinuteModel minuteModel = new MinuteModel(this, calendar.get(Calendar.MINUTE));
    minuteSpinner = new JSpinner(minuteModel);
    timeInternPanel.add(minuteSpinner);
    timeInternPanel.add(new JLabel(strings[20]));
    final SecondModel secondModel = new SecondModel(this, calendar.get(Calendar.SECOND));
    secondSpinner = new JSpinner(secondModel);
    timeInternPanel.add(secondSpinner);

    if (dateOrTime != MODE_DATE) {
      datetimePanel.add(timeInternPanel, strings[4]);
    }

    final JPanel buttonsPanel = new JPanel();
    content.add(buttonsPanel, strings[11]);
    final JButton acceptButton = new JButton(strings[12]);
    acceptButton.addActionListener(event -> {
      confirmed = true;
      final Calendar tmp = Calendar.getInstance();
      tmp.setTime(datePicker.getDate());
      calendar.set(tmp.get(Calendar.YEAR), tmp.get(Calendar.MONTH), tmp.get(Calendar.DAY_OF_MONTH), ((Number) hourSpinner.getValue()).intValue(),
          ((Number) minuteSpinner.getValue()).intValue(), ((Number) secondSpinner.getValue()).intValue());

      DateTimeDialog.this.dispose();
    });
    buttonsPanel.setLayout(new MigLayout("", strings[7], strings[22]));
    buttonsPanel.add(acceptButton, strings[8]);
    final JButton cancelButton = new JButton(strings[21]);
    cancelButton.addActionListener(event -> {
      confirmed = false;
      DateTimeDialog.this.dispose();
    });
    buttonsPanel.add(cancelButton, strings[6]);

    pack();
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    final Dimension dlgSize = this.getSize();
    setLocation((screenSize.width - dlgSize.width) / 2, (screenSize.height - dlgSize.height) / 2);

    setAlwaysOnTop(true);
    setVisible(visible);
    if (Counter.value() != 0) {
      RecordEditorFrame.setMode(offset + 1);
    }
  }

  public boolean isConfirmed() {
    return confirmed;
  }

  public Date getDate() {
    return calendar.getTime();
  }

}
