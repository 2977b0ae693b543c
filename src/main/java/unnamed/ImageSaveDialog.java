/*
 * A modal Swing dialog lets the user choose a destination path and PNG or JPG format for a given
 * image, shows a preview, and writes the image when OK is pressed. The OK handler maps the
 * selected radio button back to an ImageFormat, turns a chosen directory into a fresh file name,
 * and passes the result to saveImage, which writes the file, notifies the owning document and
 * hides the dialog. Cancel, Escape and the window close button all hide the dialog through the
 * overridden setVisible, which keeps the dialog registered with the app context only while it is
 * shown. Labels and layout constraints come from a string table built once in the static
 * initializer.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

@Deprecated
public class ImageSaveDialog extends JDialog implements KeyHandler {

	/**
	 * Static final, so it is assigned exactly once, at the end of the static block after the table
	 * is complete.
	 */
	protected static final String defaultFileName;
	
	/**
	 * Create the dialog.
	 * @param image the image to save
	 */
	public ImageSaveDialog(Document2 doc, BufferedImage image, AppContext3 appContext) {
		super(doc);
		Counter[] counters = Document2.getCounters();
		this.appContext = appContext;
		this.owner = doc;
		setModal(true);
		setModalityType(ModalityType.APPLICATION_MODAL);
		// JDialog handles a window close under HIDE_ON_CLOSE by calling setVisible(false), so the
		// override below still unregisters the dialog.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		// WHEN_IN_FOCUSED_WINDOW makes Escape fire whichever child has focus; escListener is
		// already set here because field initializers run right after super(doc).
		getRootPane().registerKeyboardAction(escListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		setBounds(100, 100, 450, 247);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, strings[11]);
		
		contentPanel.setLayout(new MigLayout("", strings[14], strings[16]));
		{
			JPanel ppanel = new JPanel();
			this.pathChooser = new PathChooserPanel(ppanel, null, null, strings[18],
					strings[1], strings[4], false, false, true);
			contentPanel.add(pathChooser, strings[12]);
		}
		
		contentPanel.add(new ImagePanel2(image));
		JPanel formatPanel = new JPanel();
		formatPanel.setBorder(new LineBorder(Color.LIGHT_GRAY));
		contentPanel.add(formatPanel, strings[5]);
		formatPanel.setLayout(new MigLayout("", strings[13], strings[3]));
		formatPanel.add(new JLabel(strings[2]), strings[17]);
		JRadioButton radio = new JRadioButton(ImageFormat.PNG.toString());
		radio.setActionCommand(ImageFormat.PNG.toString());
		formatGroup.add(radio);
		// Preselecting PNG means the group always has a selection, so getSelection() in the OK
		// handler never returns null.
		radio.setSelected(true);
		formatPanel.add(radio, strings[19]);
		
		radio = new JRadioButton(ImageFormat.JPG.toString());
		radio.setActionCommand(ImageFormat.JPG.toString());
		formatGroup.add(radio);
		formatPanel.add(radio, strings[15]);
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, strings[10]);
			{
				JButton cancelButton = new JButton(strings[8]);
				cancelButton.addActionListener((e) -> {
					setVisible(false);
				});
				buttonPane.add(cancelButton);
			}
			{
				JButton okButton = new JButton(strings[0]);
				okButton.addActionListener((e) -> {
					// Works only because each button's action command is the enum's own toString,
					// which fromString maps back.
					ImageFormat format = ImageFormat.fromString(formatGroup.getSelection().getActionCommand());
					Path path = pathChooser.getPath();
					File out = path.toFile();
					// a directory was chosen: pick the first file name there that does not exist yet
					if (out.isDirectory()) {
						int n = 0;
						String suffix = n != 0 ? new StringBuilder().append(n).toString() : "";
						do {
							out = path.resolve(new StringBuilder(strings[7]).append(suffix)
									.append(format.getExtension()).toString()).toFile();
							suffix = new StringBuilder().append(++n).toString();
						} while (out.exists());
					}
					saveImage(image, out, format);
				});
				buttonPane.add(okButton);
				// Makes Enter trigger the OK handler.
				getRootPane().setDefaultButton(okButton);
			}
		}
		
		if ((counters == null)) {
			Counter.setCount(Counter.getCount()+1);
		}
	}

	private static final String[] strings;
	private final ButtonGroup formatGroup = new ButtonGroup();
	private final JPanel contentPanel = new JPanel();
	private PathChooserPanel pathChooser;
	private Document2 owner;
	
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		// Reports every key event as handled without acting on it.
		return true;
	}
	
	/**
	 * On a failed write the error is logged and the dialog stays open, so the user can change the
	 * path or format and retry.
	 */
	public void saveImage(BufferedImage image, File file, ImageFormat format) {
		boolean saved = ImageDecoder.write(image, file, format);
		if (!saved) {
			AppLog.log.error(strings[9]);
			return;
		}
		owner.onImageSaved(file.toPath());
		owner.refresh();
		ImageSaveDialog.this.setVisible(false);
	}
	
	@Override
	public void setVisible(boolean visible) {
		Counter[] counters = Document2.getCounters();
		if (visible) {
			setLocationRelativeTo(owner);
			// Registration must come before super.setVisible(true), because for a modal dialog
			// that call blocks until the dialog is hidden.
			appContext.registerDialog(this);
			if ((counters == null)) {
				appContext.unregisterDialog(this);
			}
		}
		else appContext.unregisterDialog(this);
		super.setVisible(visible);
	}
	
	private void hideDialog() {
		setVisible(false);
	}
	
	ActionListener escListener = (e) -> {
		hideDialog();
	};
	private AppContext3 appContext;

	static {
		// decodes the two packed string blocks into the string table
		String[] temp = new String[20];
		int count = 0;
		String content = "";
		int size = ""
				.length();
		int chunkLength = 4;
		int index = -1;
		int key = 37;
		boolean secondBlock = false;
		while (true) {
			// Fills every slot not yet decoded, so no table entry is ever null.
			if (content.isEmpty()) { java.util.Arrays.fill(temp, count, temp.length, ""); break; }
			index++;
			final char[] chars = content.substring(index, index + chunkLength).toCharArray();
			
			int i = 0;
			do {
				int xor_key;
				switch (i % 7) {
				case 0:
					xor_key = 51;
					break;
				case 1:
					xor_key = 72;
					break;
				case 2:
					xor_key = 78;
					break;
				case 3:
					xor_key = 81;
					break;
				case 4:
					xor_key = 85;
					break;
				case 5:
					xor_key = 38;
					break;
				default:
					xor_key = 60;
					break;
				}
				
				chars[i] ^= key ^ xor_key;
				i++;
			} while (i < chars.length);
			
			temp[count++] = new String(chars).intern();
			index += chunkLength;
			if (index < size) {
				chunkLength = content.charAt(index);
			} else if (!secondBlock) {
				content = "";
				size = ""
						.length();
				chunkLength = 20;
				index = -1;
				key = 25;
				secondBlock = true;
			} else {
				break;
			}
		}
		strings = temp;
		defaultFileName = strings[6];
	}
}
