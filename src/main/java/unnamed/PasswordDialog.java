/*
 * A modal utility dialog asks for a short password and returns it once closed. Every way out ends
 * in close: Enter in the field, the confirm button, the clear button or Escape. close hides and
 * disposes the dialog, which ends the blocking setVisible call inside promptPassword so the field
 * can be read. The clear button and Escape empty the field first, so those paths return an empty
 * result. A change callback keeps the text at no more than maxLength characters. All labels,
 * fonts, icon names and layout constraints come from the static string table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;

public class PasswordDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private final JPanel contentPanel = new JPanel();

    /**
     * Package-private. getPassword reads it after the dialog has closed, and it keeps its text
     * after dispose.
     */
    JPasswordField passwordField;
    /**
     * Used only to centre the dialog when it is shown.
     */
    private Component parent;
    /**
     * Longer input is cut to this length. Pasting ten characters keeps the first eight.
     */
    private int maxLength = 8;
    /**
     * Drawn in place of each typed character.
     */
    private final char echoChar = 0x2022;

    public String getPassword() {
        return String.valueOf(passwordField.getPassword());
    }

    /**
     * A standalone run with no parent. It shows the entered text in a message box and logs any
     * exception at debug level.
     */
    public static void main(String[] args) {
        try {
            PasswordDialog dialog = new PasswordDialog(null);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            String password = dialog.promptPassword();
            JOptionPane.showMessageDialog(null, strings[1] + password, strings[31], JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            AppLog.logger.debug(AppLog.formatException(e));
        }
    }

    public PasswordDialog(Window parent) {
        // Application modality is what makes setVisible(true) in promptPassword wait until close
        // runs.
        super(parent, ModalityType.APPLICATION_MODAL);
        setTitle(strings[29]);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.parent = parent;
        super.setType(Type.UTILITY);
        super.setResizable(false);
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        // escapeListener is already set here, because instance field initializers run right after
        // the super call. Condition 2 is JComponent.WHEN_IN_FOCUSED_WINDOW, so Escape works
        // whichever child has focus.
        super.rootPane.registerKeyboardAction(escapeListener, escapeKeyStroke, 2);
        super.addWindowListener(new DialogWindowListener2(this));
        // Read before the dialog is built and written back, one higher, after pack only when
        // Counter is nonzero.
        int flowValue = FlowCounter.getValue();
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[32]); 
        contentPanel.setLayout(new MigLayout("", strings[28], strings[17]));  

        JLabel iconLabel = new JLabel(""); 
        iconLabel.setIcon(IconLoader.loadIcon(strings[13], strings[7], 24));
        contentPanel.add(iconLabel, strings[3]); 

        JLabel titleLabel = new JLabel(strings[10]); 
        titleLabel.setFont(new Font(strings[14], Font.BOLD, 16)); 
        contentPanel.add(titleLabel, strings[20]); 

        // A flat, icon-only button whose pressed state shows a second icon. It has a mouse
        // listener but no action listener.
        JButton hoverButton = new JButton(""); 
        hoverButton.addMouseListener(new ButtonHoverHandler(this));
        contentPanel.add(hoverButton, strings[9]);

        hoverButton.setContentAreaFilled(false);
        hoverButton.setBorder(null);
        hoverButton.setIcon(IconLoader.loadIcon(strings[18], strings[8], 24));
        hoverButton.setPressedIcon(IconLoader.loadIcon(strings[18], strings[6], 24));

        JPanel PasswordPanel = new JPanel();
        contentPanel.add(PasswordPanel, strings[0]); 
        PasswordPanel.setLayout(new MigLayout(strings[27], strings[16], strings[33])); 

        passwordField = new JPasswordField();
        passwordField.setEchoChar(echoChar);
        passwordField.setText("");

        // Enter inside the field closes the dialog and keeps the typed text.
        passwordField.addActionListener(remoteEvent -> close());
        passwordField.setHorizontalAlignment(SwingConstants.CENTER);
        passwordField.setFont(new Font(strings[24], Font.BOLD, 40)); 
        passwordField.setText(""); 
        // limitLength is registered through Bindings as the field's change callback.
        Bindings.addChangeListener(passwordField, this::limitLength);
        PasswordPanel.add(passwordField, strings[2]);

        // Ten columns give some room beyond the eight-character limit.
        passwordField.setColumns(10);

        JPanel ButtonPanel = new JPanel();
        getContentPane().add(ButtonPanel, strings[4]); 
        ButtonPanel.setLayout(new MigLayout("", strings[5], strings[19])); 

        JButton clearButton = new JButton(strings[23]);  
        // Empties the field before closing, so the caller receives an empty result.
        clearButton.addActionListener(evt -> {
            passwordField.setText("");
            close();
        });
        clearButton.setActionCommand(strings[22]);

        clearButton.setIcon(IconLoader.loadIcon(strings[18], strings[15], 16)); 
        ButtonPanel.add(clearButton, strings[25]);

        JButton confirmButton = new JButton(strings[26]); 
        // Closes and keeps the text. As the root pane's default button, it also answers Enter
        // pressed elsewhere in the dialog.
        confirmButton.addActionListener(evt -> close());
        confirmButton.setFont(new Font(strings[21], Font.BOLD, 14)); 
        confirmButton.setActionCommand(strings[30]); 
        confirmButton.setIcon(IconLoader.loadIcon(strings[18], strings[12], 16)); 
        ButtonPanel.add(confirmButton, strings[11]);

        super.getRootPane().setDefaultButton(confirmButton);

        passwordField.setText("");

        pack();
        if (Counter.getValue() != 0) {
            flowValue++;
            FlowCounter.setValue(flowValue);
        }
    }

    /**
     * Acts like the clear button: the field is emptied, then the dialog closes.
     */
    ActionListener escapeListener = evt -> {
        passwordField.setText("");
        close();
    };

    /**
     * Gets its text field from the event source, since a password field is a text field. If the
     * text exceeds maxLength, it is rewritten to its leading part.
     */
    private void limitLength(ChangeEvent evt) {
        JTextField textField = (JTextField) evt.getSource();
        if (textField != null) {
            String str = textField.getText();
            if (str.length() > maxLength) {
                textField.setText(str.substring(0, maxLength));
            }
        }
    }

    /**
     * Same as promptPassword.
     */
    public String showDialog() {
        return promptPassword();
    }

    /**
     * A null parent centres the dialog on the screen. The return happens only after close has
     * hidden the dialog.
     */
    public String promptPassword() {
        setLocationRelativeTo(parent);
        setVisible(true);
        String password = getPassword();
        return password;
    }

    /**
     * Hiding comes first, because that releases the modal wait in promptPassword. Disposing then
     * frees the window's native resources.
     */
    final void close() {
        setVisible(false);
        dispose();
    }

    private static final String[] strings;

    // decodes the string table from two encoded parts; each further chunk is prefixed by its length
    static {
        // Two encoded parts fill the table in turn. count is not reset, so the second part's
        // strings follow the first part's in the 34 slots.
        String[] decoded = new String[34];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 17;
        int offset = -1;
        // The seed is XORed with the position key. It changes from 80 to 37 for the second part.
        int seed = 80;
        boolean secondPart = false;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            offset++;
            char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 19;
                        break;
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 73;
                        break;
                    case 3:
                        key = 85;
                        break;
                    case 4:
                        key = 60;
                        break;
                    case 5:
                        key = 65;
                        break;
                    default:
                        key = 84;
                        break;
                }
                chunk[index] = (char) (chunk[index] ^ (seed ^ key));
                index++;
            } while (index < chunk.length);
            decoded[count++] = new String(chunk).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            // The first part is used up: reset the reader with the second part's data, start
            // length and seed. secondPart then makes the next exhaustion end the loop.
            data = "";
            dataLength = "".length();
            chunkLength = 6;
            offset = -1;
            seed = 37;
            secondPart = true;
        }
        strings = decoded;
    }
}
