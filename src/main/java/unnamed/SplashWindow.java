package unnamed;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

public class SplashWindow
extends JFrame implements StatusView, KeyHandler
{
  private static final long serialVersionUID = 1L;
  private AppSettings session;
  static ResourceLocator resourceLoader;
  static boolean initialized;
  private LoadingProgress progressBar;
  private JLabel statusLabel;
  static Point dragOrigin;

  static
  {
    // Decodes the string table: length-prefixed parts, each XORed with a per-block key and a 7-value mask
    String[] decoded = new String[50];
    int count = 0;
    String encoded = "";
    int encodedLength = encoded.length();
    char partLength = '\b';
    int key = 96;
    boolean lastBlock = false;
    int pos = -1;
    while (true)
    {
      if (encoded.isEmpty())
      {
        java.util.Arrays.fill(decoded, count, decoded.length, "");
        break;
      }
      pos++;
      char[] chars = encoded.substring(pos, pos + partLength).toCharArray();
      int i = 0;
      do
      {
        int mask;
        switch (i % 7)
        {
        case 0:
          mask = 81;
          break;
        case 1:
          mask = 20;
          break;
        case 2:
          mask = 117;
          break;
        case 3:
          mask = 111;
          break;
        case 4:
          mask = 50;
          break;
        case 5:
          mask = 127;
          break;
        default:
          mask = 101;
          break;
        }
        chars[i] = (char)(chars[i] ^ (key ^ mask));
        i++;
      } while (i < chars.length);
      decoded[count++] = new String(chars).intern();
      pos += partLength;
      if (pos < encodedLength)
      {
        partLength = encoded.charAt(pos);
        continue;
      }
      if (lastBlock)
        break;
      encoded = "";
      encodedLength = encoded.length();
      partLength = '\u0004';
      key = 56;
      lastBlock = true;
      pos = -1;
    }
    strings = decoded;
    resourceLoader = new ResourceLocator();
  }

  @Override
  public void setStatus(String aStatus)
  {
    statusLabel.setText(aStatus + " ");
  }

  @Override
  public void setProgress(double aProgress)
  {
    int lMax = progressBar.getBar().getMaximum();
    int lMin = progressBar.getBar().getMinimum();
    progressBar.getBar().setValue((int)(lMin + (lMax - lMin) * aProgress));
  }

  @Override
  public void hideWindow()
  {
    setVisible(false);
  }

  public SplashWindow(AppSettings aSession, String aTitle, Language aLanguage)
  {
    try {
      setIconImage(Toolkit.getDefaultToolkit().getImage(ResourceLocator.getLogoUrl()));
      session = aSession;

      Container lContentPanel = getContentPane();
      setDefaultCloseOperation(3);
      setTitle(aTitle);
      setUndecorated(true);
      dragOrigin = null;

      addMouseListener(new DragStartListener(this));
      addMouseMotionListener(new DragListener(this));

      getContentPane().setLayout(new MigLayout("", strings[14], strings[4]));

      JPanel titlePanel = new JPanel();

      titlePanel.setBorder(new EtchedBorder(1, null, null));
      titlePanel.setBackground(UIManager.getColor(strings[12]));
      lContentPanel.add(titlePanel, strings[37]);
      titlePanel.setLayout(new MigLayout("", strings[26], strings[27]));

      JPanel infoPanel = new JPanel();
      titlePanel.add(infoPanel, strings[20]);
      infoPanel.setLayout(new MigLayout("", strings[2], strings[5]));

      if (aLanguage == null) {
        AppLog.logger.error(strings[15]);
        System.exit(1);
      }

      JLabel lab1 = new JLabel(aLanguage.getAppName());
      infoPanel.add(lab1, strings[3]);
      lab1.setHorizontalAlignment(0);
      lab1.setFont(new Font(strings[35], 1, 14));

      JLabel lblVersion = new JLabel(aLanguage.getVersion() + strings[38] + aLanguage.getBuild());
      infoPanel.add(lblVersion, strings[21]);
      lblVersion.setHorizontalAlignment(0);
      lblVersion.setFont(new Font(strings[1], 1, 14));

      JLabel lblBuild = new JLabel(Localizer.get(strings[23])+strings[39] + aLanguage.getBuild());
      infoPanel.add(lblBuild, strings[17]);
      lblBuild.setHorizontalAlignment(0);
      lblBuild.setFont(new Font(strings[1], 1, 14));

      JPanel propertriesPanel = new JPanel();
      titlePanel.add(propertriesPanel, strings[41]);
      propertriesPanel.setLayout(new MigLayout("", strings[16], strings[43]));

      JLabel infoMessage = new JLabel(Localizer.get(strings[30]));
      propertriesPanel.add(infoMessage, strings[8]);
      infoMessage.setFont(new Font(strings[9], 0, 10));

      JLabel lblValue = new JLabel(session.getUser());
      propertriesPanel.add(lblValue, strings[36]);
      lblValue.setFont(new Font(strings[31], 0, 10));

      infoMessage = new JLabel(Localizer.get(strings[44]));
      propertriesPanel.add(infoMessage, strings[0]);
      infoMessage.setFont(new Font(strings[31], 0, 10));

      lblValue = new JLabel(aLanguage.getInstallPath());
      propertriesPanel.add(lblValue, strings[32]);
      lblValue.setToolTipText(lblValue.getText());
      lblValue.setFont(new Font(strings[31], 0, 10));
      lblValue.setMaximumSize(new Dimension(430, 20));

      infoMessage = new JLabel(Localizer.get(strings[13]));
      propertriesPanel.add(infoMessage, strings[49]);
      infoMessage.setFont(new Font(strings[31], 0, 10));

      infoMessage = new JLabel(session.describe(aLanguage, false).toString());
      propertriesPanel.add(infoMessage, strings[6]);
      infoMessage.setToolTipText(infoMessage.getText());
      infoMessage.setFont(new Font(strings[31], 0, 10));
      infoMessage.setMaximumSize(new Dimension(430, 20));

      JPanel copyRightPanel = new JPanel();
      copyRightPanel.setBorder(null);
      getContentPane().add(copyRightPanel, strings[46]);
      copyRightPanel.setLayout(new MigLayout("", strings[7], strings[42]));

      JLabel lab = new JLabel("");
      lab.setIcon(ResourceLocator.getImageIcon(false));
      copyRightPanel.add(lab, strings[33]);

      Locale currentLocale = Localizer.getLocale();
      String language = currentLocale.getDisplayLanguage(currentLocale);
      JLabel lblLanguage = new JLabel();
      lblLanguage.setText(language);
      lblLanguage.setHorizontalAlignment(2);
      lblLanguage.setFont(new Font(strings[1], 2, 9));
      copyRightPanel.add(lblLanguage, strings[19]);

      JLabel lblProjectName = new JLabel();
      String labelText = Messages.get(strings[11], new Object[0])+session.getRuntime().getVersion().getNumber() + strings[10] + SystemInfo.getOsName() + strings[10] + SystemInfo.getJavaVersion();
      if (FeatureFlag.SafeMode.isEnabled())
        labelText = labelText + strings[24]+Messages.get(strings[45], new Object[0]);
      lblProjectName.setText(labelText);
      lblProjectName.setHorizontalAlignment(4);
      lblProjectName.setFont(new Font(strings[1], 2, 9));
      copyRightPanel.add(lblProjectName, strings[40]);

      JPanel heatBeatPanel = new JPanel();
      getContentPane().add(heatBeatPanel, strings[34]);
      heatBeatPanel.setLayout(new MigLayout(strings[28], strings[29], strings[47]));

      statusLabel = new JLabel(strings[48]);
      statusLabel.setFont(new Font(strings[31], 2, 10));
      heatBeatPanel.add(statusLabel, strings[25]);

      progressBar = new LoadingProgress();
      progressBar.setCursor(Cursor.getPredefinedCursor(3));

      progressBar.getBar().setBounds(10, 260, 348, 18);
      heatBeatPanel.add(progressBar.getBar(), strings[18]);

      setSize(508, 375);
      pack();
      setLocationRelativeTo(null);

      if (FeatureFlag.TOUCH_SCREEN.isEnabled()) {
        setAlwaysOnTop(true);
        toFront();
      }
    }
    catch (IllegalArgumentException|SecurityException ex)
    {
      AppLog.logger.error(ex.getMessage());
      AppLog.logger.info(strings[22]);
      System.exit(0);
    }
  }

  @Override
  public boolean handleKeyEvent(KeyEvent event)
  {
    return true;
  }

  private static final String[] strings;
}
