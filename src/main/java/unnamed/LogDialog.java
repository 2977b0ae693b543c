package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.EmptyBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import net.miginfocom.swing.MigLayout;

public class LogDialog extends JDialog {
    private JPanel panel;
    public JTextPane textPane;
    public Style defaultStyle;
    public Style fontStyle;
    public Style errorStyle;

    public LogDialog(Window parent) {
        super(parent, ModalityType.MODELESS);
        setType(Type.POPUP);
        setTitle(strings[10]);
        setModalExclusionType(ModalExclusionType.APPLICATION_EXCLUDE);
        setBounds(100, 100, 450, 300);
        panel = new JPanel();
        panel.setBorder(new EmptyBorder(5, 5, 5, 5));
        setContentPane(panel);
        panel.setLayout(new MigLayout(strings[0], strings[15],
                strings[14]));
        
        JPanel spane = new JPanel();
        boolean flagEnabled = FeatureFlags.isEnabled();
        panel.add(spane, strings[16]);
        spane.setLayout(new MigLayout(strings[5], strings[8],
                strings[8]));
        
        textPane = new JTextPane();
        boolean enabled = flagEnabled;
        spane.add(textPane,strings[11]);
        
        JPanel cpane = new JPanel();
        panel.add(cpane, strings[12]);
        cpane.setLayout(new MigLayout("", strings[3],
                strings[17]));
        
        JButton closeButton = new JButton(strings[1]);
        closeButton.addActionListener((e)->setVisible(false));
        cpane.add(closeButton,strings[6]);

        defaultStyle = textPane.getStyle(strings[2]);
        fontStyle = textPane.addStyle(strings[4], defaultStyle);
        StyleConstants.setFontFamily(fontStyle,
                strings[9]
        );
        
        errorStyle = textPane.addStyle(strings[13], fontStyle);
        StyleConstants.setForeground(errorStyle, Color.RED);
        
        if(enabled) {
            int count = Counter.read();
            count++;
            Counter.write(count);
        }
    }

    public void appendText(String text) {
        System.out.println(text);
        try {
            Document doc = textPane.getDocument();
            textPane.setCaretPosition(doc.getLength());
            textPane.replaceSelection(text);
            Rectangle visibleRect = textPane
                    .modelToView(doc.getLength());
            if (visibleRect != null)
                textPane.scrollRectToVisible(visibleRect);
        } catch (BadLocationException ex) {
            System.out.println(strings[7] + ex);
        }
    }

    public void clear() {
        textPane.setText(""); // $NON-NLS-1$
    }

    private static final String[] strings;
    static {
        String[] decoded = new String[18];
        int si = 0;
        String en = "";
        int enLength = en.length();
        char partLength = '\u0005';
        int i = -1;
        int key = 32;
        boolean lastBlock = false;
        while (true) {
            if (en.isEmpty()) { java.util.Arrays.fill(decoded, si, decoded.length, ""); break; }
            i++;
            char[] cp = en.substring(i, i + partLength).toCharArray();
            int j = 0;
            do {
                int xo;
                switch (j % 7) {
                case 0:
                    xo = 101;
                    break;
                case 1:
                    xo = 20;
                    break;
                case 2:
                    xo = 53;
                    break;
                case 3:
                    xo = 69;
                    break;
                case 4:
                    xo = 108;
                    break;
                case 5:
                    xo = 112;
                    break;
                default:
                    xo = 63;
                    break;
                }
                cp[j] = (char) (cp[j] ^ (key ^ xo));
                j++;
            } while (j < cp.length);
            decoded[si++] = new String(cp).intern();
            i += partLength;
            if (i < enLength) {
                // each part is preceded by its length
                partLength = en.charAt(i);
            } else if (!lastBlock) {
                en = "";
                enLength = en.length();
                partLength = '\r';
                i = -1;
                key = 112;
                lastBlock = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }
}
