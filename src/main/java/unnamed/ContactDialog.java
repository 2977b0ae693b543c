/*
 * A modal utility dialog that offers two ways to send a contact message, each shown as a grouped
 * radio button with its own action button. The web option copies a text to the system clipboard
 * and opens a URL in the desktop browser, while the email option builds a mailto URI whose body
 * lists the OS, version, details, resource name and source name. The constructor runs initLayout,
 * which adds a title label, then initPanels for both options, then initButtons. The boolean flag
 * passed through every method picks one of two sets of texts, and all visible text and layout
 * constraints come from the static strings table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

public class ContactDialog extends JDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Holds every label and button of both options; each add call takes its MigLayout constraint
     * from the strings table, so the add order matters.
     */
    protected final JPanel contentPanel = new JPanel();

    /**
     * Read by buildBody when the email button is clicked, so a value assigned after construction
     * still reaches the next composed email.
     */
    public String sourceName="";

    /**
     * The fixed bounds are only a starting size: the constructor later calls pack and
     * setLocationRelativeTo, which replace both size and position.
     */
    protected void initLayout(boolean forDocMessageOrResourceCodes, String resourceName, Helpers helpers) {

        setBounds(100, 100, 672, 425);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, strings[52]);
        contentPanel.setLayout(new MigLayout("", strings[28], strings[29]));

        {
            // The flag-true title is the default and is replaced only when the flag is false.
            String title = Localizer.f(strings[42]);
            if (!forDocMessageOrResourceCodes) {
                title = Localizer.f(strings[12]);
            }

            JLabel dme = new JLabel(title);
            contentPanel.add(dme, strings[51]);
        }

        initPanels(forDocMessageOrResourceCodes, resourceName, helpers);

        initButtons();

    }

    /**
     * The OK button is made the root pane's default button, so pressing Enter disposes the dialog
     * as a click would.
     */
    protected void initButtons() {
        {
            JPanel buttonPane = new JPanel();
            getContentPane().add(buttonPane, strings[53]);
            JButton okButton = new JButton(Localizer.f(strings[18]));
            okButton.setActionCommand(strings[55]);
            // The lambda reads the dialog field when clicked, by which time the constructor has
            // assigned it.
            okButton.addActionListener(e -> dialog.dispose());
            {
                buttonPane.setLayout(new MigLayout("", strings[21], strings[26]));
                okButton.setIcon(IconLoader.load(strings[6], strings[46],16));
                buttonPane.add(okButton, strings[56]);
                getRootPane().setDefaultButton(okButton);
            }
        }
    }

    private void initPanels(boolean forDocMessageOrResourceCodes, String divName, Helpers helpers) {
        JLabel urlPanelFor = new JLabel(Localizer.f(strings[11]));
        contentPanel.add(urlPanelFor, strings[50]);
        addUrlOption(forDocMessageOrResourceCodes, helpers);
        addEmailOption(forDocMessageOrResourceCodes, divName, helpers);
    }

    /**
     * Always refers to this dialog; lambdas and copyAndBrowse use it to hide or dispose the
     * window.
     */
    private JDialog dialog;

    /**
     * Shared by both option radio buttons so only one shows selected; the shown actions do not
     * read which one is selected.
     */
    protected final ButtonGroup radioGroup = new ButtonGroup();

    /**
     * initLayout must run before pack so pack sizes the window to the added components, and
     * setLocationRelativeTo comes after pack so the position uses the final size.
     */
    public ContactDialog(JDialog parent, boolean forDocMessageOrResourceCodes,String divName,String sourceName, Helpers helpers) {
        super(parent);
        setResizable(false);
        setType(Type.UTILITY);
        setTitle(Localizer.f(strings[38]));
        dialog = this;
        setModalityType(ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.sourceName=sourceName;
        initLayout(forDocMessageOrResourceCodes, divName, helpers);
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * The URL is fetched once while building and captured by the button's lambda, while the
     * clipboard text is fetched from helpers at each click.
     */
    protected void addUrlOption(boolean forDocMessageOrResourceCodes, Helpers helpers) {

        JRadioButton rdbtnOnlineWeb = new JRadioButton(Localizer.f(strings[40]));
        rdbtnOnlineWeb.setSelected(true);
        radioGroup.add(rdbtnOnlineWeb);
        contentPanel.add(rdbtnOnlineWeb, strings[1]);

        URL url = helpers.getUrl(forDocMessageOrResourceCodes);
        String buttonText = strings[39] + Localizer.f(strings[13]) + strings[32] + url.getHost() + strings[14];
        JButton btnCopyWeb = new JButton(buttonText);
        btnCopyWeb.setVerticalAlignment(SwingConstants.TOP);
        btnCopyWeb.addActionListener(e -> copyAndBrowse(url, helpers.getUrlText(forDocMessageOrResourceCodes)));
        contentPanel.add(btnCopyWeb, strings[41]);

        JLabel lblMessageWeb = new JLabel(Localizer.f(strings[48]));
        contentPanel.add(lblMessageWeb, strings[34]);

        JLabel lblOrCopyText = new JLabel(Localizer.f(strings[44]));
        contentPanel.add(lblOrCopyText, strings[27]);

        // Both this label and the one built below pick their text from the flag, with the
        // flag-true text as the default.
        String text = Localizer.f(strings[4]);
        if (!forDocMessageOrResourceCodes) {
            text = Localizer.f(strings[58]);
        }
        JLabel urlPanelLabel = new JLabel(text);
        contentPanel.add(urlPanelLabel, strings[20]);

        JLabel lblMessageText = new JLabel(Localizer.f(strings[47]));
        contentPanel.add(lblMessageText, strings[30]);

        text = Localizer.f(strings[54]);
        if (!forDocMessageOrResourceCodes) {
            text = Localizer.f(strings[25]);
        }
        JLabel emailPanelTo = new JLabel(text);
        contentPanel.add(emailPanelTo, strings[15]);
    }

    /**
     * The clipboard is filled before any browser check, so the text is copied even when browsing
     * then fails or is unsupported.
     */
    protected void copyAndBrowse(URL url, String text) {
        StringSelection stringSelection = new StringSelection(text);
        Clipboard clpbrd = Toolkit.getDefaultToolkit().getSystemClipboard();
        clpbrd.setContents(stringSelection, null);
        try {
            // A malformed URL makes toURI throw URISyntaxException, which reaches the outer catch
            // and is only logged.
            java.net.URI uri = url.toURI();
            Exception dta;
            Desktop desktop = null;
            try {
                // Before more Desktop API is used, first check
                // whether the API is supported by this particular
                // virtual machine in this particular OS.
                if (Desktop.isDesktopSupported()) {
                    desktop = Desktop.getDesktop();
                }
            } catch (Exception e) {
                // Rethrowing sends the exception to the outer catch, so any Desktop failure is
                // logged rather than propagated.
                dta = e;
                throw dta;
            }
            try {
                // With no Desktop or no BROWSE support the method returns quietly and the dialog
                // stays visible.
                if (desktop == null || !desktop.isSupported(Desktop.Action.BROWSE)) {
                    return;
                }
            } catch (Exception e) {
                dta = e;
                throw dta;
            }
            desktop.browse(uri);
            // Hides rather than disposes, so the dialog can be shown again.
            dialog.setVisible(false);
        } catch (Exception ex) {
            AppLog.r.error(strings[57] + ex.getMessage());
        }

    }


    /**
     * This second radio button starts unselected because the web option was set selected first;
     * rName is captured for the email at click time.
     */
    protected void addEmailOption(boolean forDocMessageOrResourceCodes, String rName, Helpers helpers) {
        JRadioButton rdbtnOnlineWeb_1 = new JRadioButton(Localizer.f(strings[24]));
        radioGroup.add(rdbtnOnlineWeb_1);
        contentPanel.add(rdbtnOnlineWeb_1, strings[7]);

        JLabel lblCreateEmail = new JLabel(Localizer.f(strings[60]));
        contentPanel.add(lblCreateEmail, strings[8]);

        String buttonText = Localizer.f(strings[10]);
        if (!forDocMessageOrResourceCodes) {
            buttonText = Localizer.f(strings[16]);
        }

        JButton urlPanelButton = new JButton(buttonText);
        urlPanelButton.addActionListener(e -> sendEmail(forDocMessageOrResourceCodes, rName, helpers));
        contentPanel.add(urlPanelButton, strings[5]);

        JLabel lblUsingYourEmail = new JLabel(Localizer.f(strings[59]));
        contentPanel.add(lblUsingYourEmail, strings[22]);
    }

    /**
     * Subject choice: flag true with edition flag 0 uses the same template as flag false; flag
     * true with any other edition flag uses the other template. Each template gets the product
     * name through String.format.
     */
    protected void sendEmail(boolean forDocMessageOrResourceCodes, String rName, Helpers helpers) {
        int ededitionFlag = Helpers.getEditionFlag();

        try {
            String mailtoAddress = strings[33];
            String mailtoSubject = "";
            if (forDocMessageOrResourceCodes) {
                mailtoSubject = String.format(Localizer.f(strings[17]), helpers.getProductName());
                if (ededitionFlag==0){
                    mailtoSubject= String.format( Localizer.f(strings[19]), helpers.getProductName());
                }
            } else {
                mailtoSubject = String.format( Localizer.f(strings[19]), helpers.getProductName());
            }
            // The body is built at click time, so it reflects the current sourceName and helper
            // values.
            String mailtoBody = buildBody(forDocMessageOrResourceCodes, rName, helpers);
            openBrowserUri(mailtoAddress, mailtoSubject, mailtoBody);
        } catch (IOException ex) {
            AppLog.r.error(strings[9] + ex.getMessage());
        } catch (URISyntaxException ex) {
            AppLog.r.error(strings[31] + ex.getMessage());
        }
    }

    /**
     * For flag true the first product text is always added and the second only when the send mode
     * is nonzero; for flag false only the second is added. Then OS name and version, version,
     * details, rName and sourceName follow, each ended by the same separator.
     */
    protected String buildBody(boolean forDocMessageOrResourceCodes, String rName, Helpers helpers) {

        int sendMode = Helpers.getSendMode();
        StringBuilder sb = new StringBuilder();
        if (forDocMessageOrResourceCodes) {
            sb.append(String.format(Localizer.f(strings[45]), helpers.getProductName()));
            if (sendMode != 0) {
                sb.append(String.format(Localizer.f(strings[35]), helpers.getProductName()));
            }
        } else {
            sb.append(String.format(Localizer.f(strings[35]), helpers.getProductName()));
        }

        sb.append(strings[49]);

        sb.append(strings[0]);

        String str = SystemInfo.getOsName();
        sb.append(str);
        sb.append("");
        sb.append(SystemInfo.getOsVersion());
        sb.append(strings[23]);

        sb.append(helpers.getVersion());
        sb.append(strings[23]);

        sb.append(helpers.getDetails());
        sb.append(strings[23]);

        sb.append(strings[36]);
        sb.append(rName);
        sb.append(strings[23]);

       sb.append(strings[37]);
       sb.append(sourceName);
        sb.append(strings[23]);


        String mailtoBody = sb.toString();
        return mailtoBody;
    }

    /**
     * The subject and body are encoded before being formatted into the template, so spaces and
     * reserved characters in them do not break URI parsing.
     */
    public static void openBrowserUri(String mailtoAddress, String mailtoSubject, String mailtoBody) throws IOException, URISyntaxException {
        String uriStr = String.format(strings[3],
                mailtoAddress,
                encodeUrlPart(mailtoSubject),
                encodeUrlPart(mailtoBody));
        // Throws URISyntaxException if the formatted string is not a valid URI; sendEmail catches
        // and logs it.
        java.net.URI uri = new java.net.URI(uriStr);

        Desktop.getDesktop().browse(uri);
    }

    /**
     * Wraps UnsupportedEncodingException in a RuntimeException, so callers need not declare it.
     */
    private static final String encodeUrlPart(String s) {
        try {
            return URLEncoder.encode(s, strings[2]).replace("", strings[43]);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Assigned once by the static block below, before any instance can read it.
     */
    private final static String[] strings;

    // decodes the packed string table: each part is prefixed by its length and XOR-masked
    static {
        // Sized for 61 entries, indexes 0 through 60, which covers every index the class uses.
        String[] decoded = new String[61];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // The first part's length is given directly as 19; every later part's length is read from
        // the char just before it.
        char partLength = '\u0013';
        // Starting at -1 lets the pos++ at the loop top land on the part start; later it steps
        // past each length char.
        int pos = -1;
        int key = 79;
        boolean lastPart = false;
        while (true) {
            // When the packed text is empty, every remaining slot is filled with an empty string
            // so no lookup returns null.
            if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            pos++;
            char[] chars = packed.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                // The mask repeats every seven chars, so char 7 uses the same mask as char 0.
                switch (i % 7) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 55;
                    break;
                case 2:
                    mask = 5;
                    break;
                case 3:
                    mask = 16;
                    break;
                case 4:
                    mask = 4;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 106;
                    break;
                }
                // XOR with key ^ mask is its own inverse; for example, key 79 with mask 38 gives
                // 105 for char 0.
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // Interning makes equal entries share one String instance.
            decoded[count++] = new String(chars).intern();
            if ((pos += partLength) < packedLength) {
                partLength = packed.charAt(pos);
                continue;
            }
            // Ends after the second packed text, so at most two passes are made.
            if (lastPart) {
                break;
            }
            // Switches to the second packed text, whose first part has length 37 ('%') and uses
            // key 112.
            packed = "";
            packedLength = packed.length();
            partLength = '%';
            pos = -1;
            key = 112;
            lastPart = true;
        }
        strings = decoded;
    }
}
