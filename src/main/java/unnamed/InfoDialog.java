/*
 * Builds a modal information dialog about the current document, the signed-in account and the
 * application version, with clickable labels for the document folder, the abstract path, a web
 * address and a contact link. The constructor lays out two absolutely positioned panels: a header
 * with logo and version, and a body whose document lines come from addInfoLabels only when a
 * current document exists. Visibility changes always pass through the overridden setVisible, so
 * the controller hears of every show and hide, including a hide by Escape. Label texts, font
 * names, the URI template and the charset name come from the static string table, which must be
 * filled before any instance is built.
 */
package unnamed;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;

public class InfoDialog extends JDialog {
	
	private static final long serialVersionUID = -1544412928926339905L;

	
	/**
	 * Receives onShow and onHide from setVisible, so it must be non-null before the dialog is
	 * shown or hidden.
	 */
	private AppContext3 controller = null;
	
	private AppSettings pathResolver;
	
	Window owner = null;
	
	/**
	 * Bound to Escape in the constructor; it hides through the overridden setVisible, so the
	 * controller's onHide also runs.
	 */
	ActionListener escapeListener = (e) -> this.setVisible(false);
	
	// Decodes the string table: each chunk is prefixed by its length and XOR-encoded
	static {
		// Both passes write into one shared array through the running index i, so the second pass
		// continues after the first pass's last slot. Each pass has its own salt (111, then 22)
		// and its own first chunk length (3, then 30); after that, each chunk length is read from
		// the character that follows the chunk before it.
		String[] s = new String[22];
		int i = 0;
		String decoding = "";
		int j = decoding.length();
		int h = 3;
		int k = -1;
		while (true) {
			// Any slots a pass cannot fill are set to a value, so no later lookup finds null.
			if (decoding.isEmpty()) { java.util.Arrays.fill(s, i, s.length, ""); break; }
			k++;
			char[] q = decoding.substring(k, k + h).toCharArray();
			int m = 0;
			do {
				q[m] = (char) (q[m] ^ (111 ^ decodeKey(m)));
				m++;
			} while (m < q.length);
			s[i++] = new String(q).intern();
			if ((k += h) >= j)
				break;
			h = decoding.charAt(k);
		}
		decoding = "";
		j = decoding.length();
		h = 30;
		k = -1;
		while (true) {
			if (decoding.isEmpty()) { java.util.Arrays.fill(s, i, s.length, ""); break; }
			k++;
			char[] q = decoding.substring(k, k + h).toCharArray();
			int m = 0;
			do {
				q[m] = (char) (q[m] ^ (22 ^ decodeKey(m)));
				m++;
			} while (m < q.length);
			s[i++] = new String(q).intern();
			if ((k += h) >= j)
				break;
			h = decoding.charAt(k);
		}
		strings = s;
	}
	
	private static final String[] strings;
	
	/**
	 * The key repeats with a period of seven; position 8 uses the same key as position 1, because
	 * 8 % 7 = 1.
	 */
	private static int decodeKey(int index) {
		switch (index % 7) {
			case 0:
				return 44;
			case 1:
				return 26;
			case 2:
				return 96;
			case 3:
				return 72;
			case 4:
				return 9;
			case 5:
				return 7;
			default:
				return 17;
		}
	}
	
	/**
	 * Create the dialog.
	 */
	public InfoDialog(AppContext3 controller, Window owner, AppSettings pathResolver) {
		// Application modality blocks input to the other windows of the application while the
		// dialog is open.
		super(owner, Dialog.ModalityType.APPLICATION_MODAL );
		this.controller  = controller ;
		this.owner = owner;
		this.getRootPane().registerKeyboardAction( escapeListener,
				KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
		
		addComponentListener(new DialogMoveListener(this));
		
		setResizable(false);
		setTitle(Messages.get(strings[4]));
		setType(Type.UTILITY);
		// Must be assigned before the content is built, because addInfoLabels and the path label
		// below read this field.
		this.pathResolver = pathResolver;
		// With a null layout every child needs explicit bounds; the header panel spans y 11 to 103
		// and the body panel starts at y 102.
		getContentPane().setLayout(null);{
			JPanel innerPanel = new JPanel();
			innerPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			innerPanel.setBackground(UIManager.getColor(strings[21]));
			innerPanel.setBounds(10, 102, 528, 256);
			innerPanel.setLayout(null);
			{
				getContentPane().add(innerPanel);{
					Document3 doc =
						App.getInstance().getCurrentDocument(); 
					// Without a current document the name, ID, course, university, type and
					// abstract rows are all left out, and only a warning is logged.
					if (doc != null)
						addInfoLabels(innerPanel, doc);					
					else {
						AppLog.logger.warn(strings[18]);;
					}
				}
				{
					Document3 doc = App.getInstance().getCurrentDocument();;
					Path path = this.pathResolver.resolvePath(doc, false);
					// Value for the path caption that addInfoLabels places at the same y of 205;
					// values start at x 62, just right of the 56-pixel-wide captions at x 10.
					JLabel lblPath = new JLabel(path.toString() );;
					lblPath.setToolTipText(path.toString());
					// The full path stays available in the tooltip because the 342-pixel label may
					// clip it.
					lblPath.addMouseListener(new FolderOpenListener( this, path) );;
					lblPath.setFont(new Font(strings[1], Font.PLAIN, 10));
					lblPath.setBounds(62, 205, 342, 14);	
					innerPanel.add(lblPath);
				}
				JLabel label2_2 = new JLabel(Messages.get(strings[20]));
				label2_2.setBounds(10, 116, 56, 14);
				innerPanel.add(label2_2);
				
				label2_2.setFont(new Font(strings[1], Font.PLAIN, 10));
				{
					JLabel lblUserName = new JLabel((String) null);
					lblUserName.setBounds(62, 116, 342, 14);
					innerPanel.add(lblUserName);
					lblUserName.setFont(new Font(strings[1], Font.PLAIN, 10));
				}				
				{
					JLabel label = new JLabel(Messages.get(strings[12]));
					label.setFont(new Font(strings[1], Font.PLAIN, 10));
					label.setBounds(10, 133, 56, 14);
					innerPanel.add(label);
				}
				{
					JLabel lblContact = new JLabel(Messages.get(strings[7]));;
					lblContact.setFont(new Font(strings[1], Font.PLAIN, 10));
					lblContact.setBounds(10, 150, 95, 14);;
					innerPanel.add(lblContact);	
				}
				{
					final String url = strings[9];
					JLabel lblWebsite = new JLabel(url);
					lblWebsite.addMouseListener(new UrlOpenListener(this, url) );
					lblWebsite.setForeground(Color.BLUE);
					lblWebsite.setFont(new Font(strings[1], Font.ITALIC, 10));
					lblWebsite.setBounds(98, 150, 112, 14);
					innerPanel.add(lblWebsite);
				}
				{
					JLabel lblAddition = new JLabel(Messages.get(strings[8]));
					lblAddition.setFont(new Font(strings[1], Font.PLAIN, 10));
					lblAddition.setBounds(10, 223, 95, 14);
					innerPanel.add(lblAddition);
					{
						final String contact = strings[15];
						JLabel lblContactLink = new JLabel(contact);
						// The contact link is given the same address string as the website label,
						// but it uses a different click handler.
						lblContactLink.addMouseListener(new ContactLinkListener( this, strings[9] ) );
						lblContactLink.setForeground(Color.BLUE);
						lblContactLink.setFont(new Font(strings[1], Font.ITALIC, 10));
						lblContactLink.setBounds(98, 223, 112, 14);
						innerPanel.add(lblContactLink);
					}
				}
				{
					
					JLabel lblUsername = new JLabel(this.pathResolver.getAccount().getUser().getName() );
					lblUsername.setFont(new Font(strings[1], Font.PLAIN, 10));
					lblUsername.setBounds(62, 133, 342, 14);
					innerPanel.add(lblUsername);
					
				};	
			};
		}
		
		{
			JPanel panel = new JPanel();
			panel.setBorder(null);
			panel.setBounds(10, 11, 528, 92);
			getContentPane().add(panel);
			panel.setLayout(null);
			
			JLabel lblVersion = new JLabel();
			// The version text is the localized prefix followed by the version and build,
			// separated by a space.
			lblVersion.setText(Messages.get(strings[16]) + SystemInfo.getVersion() + " " + SystemInfo.getBuild());
			lblVersion.setHorizontalAlignment(SwingConstants.RIGHT);;
			lblVersion.setFont(new Font(strings[19], Font.PLAIN, 10));
			lblVersion.setBounds(32, 68, 486, 24);
			panel.add(lblVersion);
			
			JLabel label = new JLabel("");
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setIcon(ResourceLocator.getLogo(false));
			label.setBounds(0, 0, 528, 72);
			panel.add(label);
		}
		// The size is set before centering because setLocationRelativeTo places the dialog using
		// its current size.
		setSize(552, 395);
		setLocationRelativeTo(this.owner);
	}
	
	/**
	 * Adds four centred bold lines, stacked 20 pixels apart (y 8, 28, 48, 68), then the type and
	 * abstract caption and value pairs, plus the path caption whose value the constructor
	 * supplies.
	 */
	private void addInfoLabels( JPanel jp, Document3 doc ){
		JLabel lblName = new JLabel(doc.getName());;
		lblName.setHorizontalAlignment(SwingConstants.CENTER);
		lblName.setFont(new Font(strings[10], Font.BOLD, 14));
		lblName.setBounds(10, 8, 528, 18);
		
		jp.add(lblName);
		
		JLabel lblStudentId = new JLabel(doc.getStudentId());;
		lblStudentId.setHorizontalAlignment(SwingConstants.CENTER);
		lblStudentId.setFont(new Font(strings[19], Font.BOLD, 14));
		lblStudentId.setBounds(10, 28, 528, 18);
		jp.add(lblStudentId);	
		
		JLabel lblCourse = new JLabel(doc.getCourse());
		lblCourse.setHorizontalAlignment(SwingConstants.CENTER);
		lblCourse.setFont(new Font(strings[19], Font.BOLD, 14));
		lblCourse.setBounds(10, 48, 528, 18);
		jp.add(lblCourse);		
		
		// Joins the localized university prefix, a separator from the table and the document's
		// university.
		JLabel lblUniversity = new JLabel(Messages.get(strings[6]) + strings[11] + doc.getUniversity());
		lblUniversity.setHorizontalAlignment(SwingConstants.CENTER);
		lblUniversity.setFont(new Font(strings[19], Font.BOLD, 14));
		lblUniversity.setBounds(10, 68, 528, 18);
		jp.add(lblUniversity);		
		
		JLabel lblType = new JLabel(Messages.get(strings[3]));
		lblType.setFont(new Font(strings[13], Font.PLAIN, 10));
		lblType.setBounds(10, 178, 56, 14);
		jp.add(lblType);		
		
		JLabel lblAbstract = new JLabel( Messages.get(strings[17]) );
		lblAbstract.setFont(new Font(strings[1], Font.PLAIN, 10));
		lblAbstract.setBounds(10, 191, 56, 14);
		jp.add(lblAbstract);		
		
		JLabel lblPath = new JLabel(Messages.get(strings[2]));
		lblPath.setFont(new Font(strings[1], Font.PLAIN, 10));
		lblPath.setBounds(10, 205, 56, 14);
		jp.add(lblPath);		
		
		JLabel lblTypeValue = new JLabel( pathResolver.getTypeName() );;;;
		lblTypeValue.setFont(new Font(strings[1], Font.PLAIN, 10));
		lblTypeValue.setBounds(62, 178, 276, 14);
		jp.add(lblTypeValue);		
		
		Path absPath = doc.getAbstractPath();
		JLabel lblAbstractValue = new JLabel(absPath.toString());;
		lblAbstractValue.setToolTipText( absPath.toString() );
		// A click on the abstract path goes to PathCopyListener, which is given this dialog and
		// the path.
		lblAbstractValue.addMouseListener( new PathCopyListener( this, absPath ) );;;
		lblAbstractValue.setFont(new Font(strings[1], Font.PLAIN, 10));
		lblAbstractValue.setBounds(62, 191, 342, 14);;;;
		jp.add(lblAbstractValue);
	}
	
	@Override

	public void setVisible( boolean v ) {
		// For a modal dialog, super.setVisible(true) blocks until the dialog is hidden, so onShow
		// has to run before it.
		if( v ){
			this.controller.onShow();
		}	else
			this.controller.onHide();
	
		super.setVisible(v);
		
	}
	
	/**
	 * Formats the URI template with the raw urlFormat and the encoded url and mailto. When Desktop
	 * or its BROWSE action is unavailable, nothing happens and no exception is thrown. A malformed
	 * result raises URISyntaxException.
	 */
	public static void browseUrl(String urlFormat, String url, String mailto) throws IOException, URISyntaxException
	{
		final String uri = String.format(strings[14], urlFormat, encodeParam(url), 
				encodeParam(mailto) );
		Desktop desktop = java.awt.Desktop.isDesktopSupported() 
				? java.awt.Desktop.getDesktop() : null;
		
		if (desktop != null && desktop.isSupported(java.awt.Desktop.Action.BROWSE))
			java.awt.Desktop.getDesktop().browse(new URI(uri));
		
	}
	
	private static final String encodeParam( String s ) {
		try {
			// The charset name comes from the string table.
			return URLEncoder.encode( s, strings[5] ).replace( "", strings[0] );
		}
		catch ( UnsupportedEncodingException e ) {
			// Wrapped as unchecked so that browseUrl does not have to declare
			// UnsupportedEncodingException.
			throw new RuntimeException( e );
		}
	}
}
