/*
 * Modal Swing dialog that shows the current license state and lets the user activate, deactivate,
 * enter or load license data, all through one helper taken from the host settings. The constructor
 * builds every panel once through initLayout and its build methods. refresh then pulls status,
 * expiry, serial and user details from the helper and reshapes the buttons through updateStatus,
 * updateLicenseState and updateButtons. Button handlers pick their flow from the action command
 * stored on each button; they start background tasks, open sub-dialogs or accept license files by
 * chooser or drag and drop, then call refresh again. The static confirmed flag is shared by all
 * instances.
 */
package unnamed;

import com.license4j.HardwareID;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;

/**
 * Dialog that drives license activation and status display.
 */
public class ActivationDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * File formats accepted as license files, built once in the static initializer and used both
	 * for the chooser filter and for checking dropped files.
	 */
	private static List<DefaultFormatter> allowedFiles;

	private Icon icon;

	/**
	 * Supplies the helper and the host name passed to the activation form.
	 */
	AppSettings host;

	/**
	 * Answers every license query in the dialog; taken from the host in the constructor and
	 * dereferenced without a null check everywhere.
	 */
	Helpers licenseManager;

	/**
	 * Bound to the Escape key; it only hides the dialog through closeDialog.
	 */
	ActionListener escapeAction;

	/**
	 * Primary action button; its action command (ACTIVATE_LICENSE, DEACTIVATE_LICENSE or NONE)
	 * decides what onPrimaryAction runs.
	 */
	private JButton activateButton;

	/**
	 * Runs onConfirm; disabled when an activation or deactivation task is started.
	 */
	JButton syncButton;

	private JTextField companyField;
	private JTextField mailField;
	private JPanel infoPanel;
	private JPanel userInfoPanel;
	private JTextField expiryField;
	private JTextField statusField;
	private JTextField userNameField;
	/**
	 * Red progress line under the buttons; it starts as a single space so its row keeps a height
	 * while empty.
	 */
	JLabel messageLabel;
	private JPanel buttonPanel;
	private JLabel titleLabel;
	private JPanel detailsPanel;
	/**
	 * Bottom button that hides the dialog; updateActionButton switches its label and icon between
	 * two states.
	 */
	private JButton actionButton;
	private JTextField keyField;
	private JTextField serialField;
	/**
	 * Opens the activation or contact form; its action command tells showActivationForm whether
	 * the flow is activation.
	 */
	JButton secondaryButton;
	private JTextField versionField;
	/**
	 * Opens a file chooser and also receives dropped files through ButtonBinder.
	 */
	private JButton loadButton;

	/**
	 * Set to true after a successful onConfirm. It is static, so it is shared across dialog
	 * instances, and nothing in this class resets it.
	 */
	static boolean confirmed;

	/**
	 * Indexed lookup table for translation keys, layout constraints, font names and resource names
	 * used throughout the class; filled once by the static initializer.
	 */
	private static final String[] strings;

	static {

		// Cuts the source into chunks and decodes each chunk into the next free slot of the
		// 118-entry table. The length of every chunk after the first is read from the character
		// just before it.
		String[] table = new String[118];
		int tableIndex = 0;
		String source = "";
		int sourceLength = "".length();
		// Length of the first chunk only; later lengths come from the character that follows each
		// chunk.
		char chunkLength = 20;
		int position = -1;
		decode: while (true) {
			// When no source is left, the remaining slots are filled so no entry stays null.
			if (source.isEmpty()) { java.util.Arrays.fill(table, tableIndex, table.length, ""); break; }
			int key = 93;
			position++;
			String chunk = source.substring(position, position + chunkLength);
			int stage = -1;
			while (true) {
				char[] chars = chunk.toCharArray();
				int count = chars.length;
				int index = 0;
				// Each character is XORed with the key and a mask cycling over seven values.
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 78;
							break;
						case 1:
							mask = 43;
							break;
						case 2:
							mask = 87;
							break;
						case 3:
							mask = 52;
							break;
						case 4:
							mask = 111;
							break;
						case 5:
							mask = 45;
							break;
						default:
							mask = 44;
							break;
					}
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < count);
				// Interned so that equal entries share one instance.
				String decoded = new String(chars).intern();
				// Stage -1 decodes chunks of the first source with key 93. When that source runs
				// out, a second source is loaded with chunk length 18, and its chunks are decoded
				// with key 43 as stage 0 until it runs out too.
				switch (stage) {
					case 0:
						table[tableIndex++] = decoded;
						if ((position += chunkLength) < sourceLength) {
							chunkLength = source.charAt(position);
							break;
						}
						break decode;
					default:
						table[tableIndex++] = decoded;
						if ((position += chunkLength) < sourceLength) {
							chunkLength = source.charAt(position);
							continue decode;
						}
						source = "";
						sourceLength = "".length();
						chunkLength = 18;
						position = -1;
						break;
				}
				key = 43;
				position++;
				chunk = source.substring(position, position + chunkLength);
				stage = 0;
			}
		}
		strings = table;
		// Built from table entries, so it must come after the table is assigned.
		allowedFiles = List.of(new DefaultFormatter(strings[15]),
				new DefaultFormatter(strings[79]),
				new DefaultFormatter(strings[7]));
		confirmed = false;

	}

	/**
	 * Reports whether a license action was confirmed.
	 */
	public static boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Creates the dialog and prepares the UI and listeners.
	 */
	public ActivationDialog(Window parent, AppSettings host) {
		// Application modal, so setVisible blocks input to the application's other windows until
		// the dialog hides.
		super(parent, Dialog.ModalityType.APPLICATION_MODAL);
		this.icon = IconLoader.load(strings[97], strings[94], 24);
		this.escapeAction = e -> closeDialog();
		this.host = host;
		this.licenseManager = this.host.getHelpers();

		BufferedImage imgLogo = IconLoader.load(strings[115]);
		if (imgLogo != null)
			setIconImage(imgLogo);

		setResizable(false);
		addComponentListener(new DialogResizeListener(this));
		addWindowListener(new DialogWindowListener(this));

		// initLayout must run before the Escape binding and before any refresh, since it creates
		// every field those use.
		initLayout();

		KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeAction, escape,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// If the helper is not initialized, the dialog is hidden before it is packed or
		// positioned.
		if (!licenseManager.isInitialized()) {
			closeDialog();
			return;
		}
		pack();
		setLocationRelativeTo(parent);
	}

	/**
	 * Returns the configured product type.
	 */
	private LicenceType getProductType() {
		// Falls back to a fixed product when the helper has no manager or the manager reports no
		// product.
		LicenseManager2 lm = licenseManager.getLicenseManager();
		if (lm != null && lm.getProduct() != null)
			return lm.getProduct();
		return LicenceType.MYSURVEYAPPLICATION;
	}

	/**
	 * Shows the dialog relative to the given frame.
	 */
	public void showRelativeTo(JFrame frame) {
		setLocationRelativeTo(frame);
		setVisible(true);
	}

	/**
	 * Disposes the dialog and exits if no license is active.
	 */
	@Override
	public void dispose() {
		// Disposing without an active license ends the whole JVM with status -1. DISPOSE_ON_CLOSE
		// routes the window close button here.
		if (!licenseManager.isActivated())
			System.exit(-1);
		super.dispose();
	}

	/**
	 * Refreshes UI state based on license status.
	 */
	final void refresh() {

		// Both sections are made visible first, because computeHeight measures the user panel only
		// when it is visible.
		detailsPanel.setVisible(true);
		userInfoPanel.setVisible(true);
		versionField.setText(licenseManager.getVersionText());

		// Without a valid license the user fields are blanked, the buttons disabled and the close
		// button put in its false state. updateStatus still runs so the error, expiry and serial
		// appear.
		if (!licenseManager.hasValidLicense()) {
			titleLabel.setText(strings[91]);
			setButtonsEnabled(false);
			statusField.setText(Localizer.translate(strings[109]));
			statusField.setForeground(Color.red);
			userNameField.setText("");
			mailField.setText("");
			companyField.setText("");
			updateActionButton(false);
			updateStatus();
			// Sizes the window from the section bounds laid out so far, then pack fits it to its
			// preferred size.
			setSize(getWidth(), computeHeight());
			pack();
			return;
		}

		setButtonsEnabled(true);
		updateActionButton(true);

		titleLabel.setText(licenseManager.getStatusTitle());
		versionField.setText(licenseManager.getVersionText());
		keyField.setText(licenseManager.getKeyText());
		keyField.setToolTipText(licenseManager.getKeyText());

		updateStatus();

		setSize(getWidth(), computeHeight());
		pack();
	}

	/**
	 * Computes the dialog height based on visible sections.
	 */
	private int computeHeight() {
		// Starts from a 50 px margin plus the info panel's bottom edge. If the user panel is
		// visible, 50 plus its bottom edge replaces that sum. Example: user panel maxY 300 and
		// button panel height 40 give 50 + 300 + 40 = 390.
		int height = 50;
		height += (int) infoPanel.getBounds().getMaxY();
		if (this.userInfoPanel.isVisible()) {
			height = 50 + (int) this.userInfoPanel.getBounds().getMaxY();
		}
		height += buttonPanel.getHeight();
		return height;
	}

	/**
	 * Updates status fields and button state based on license status.
	 */
	private void updateStatus() {

		// This text may be replaced below, by the error message or by the localized state text.
		statusField.setText(licenseManager.getStatusText());

		if (!licenseManager.isActivated()) {
			// Show the error message and hide the license actions.
			String msg = licenseManager.getErrorMessage();
			statusField.setText(msg);
			// The error is also logged, with a fixed prefix.
			AppLog.logger.error(new StringBuilder(strings[83]).append(msg)
				.toString());
			statusField.setForeground(Color.red);
			updateButtons(LicenseAction.NONE);
			updateActionButton(false);
		} else {
			updateLicenseState();
		}
		// When expiry is near, a localized warning is appended after one space to whichever status
		// text was chosen above.
		if (licenseManager.isNearExpiry()) {
			statusField.setText(
					new StringBuilder(String.valueOf(statusField.getText())).append(" ")
						.append(Localizer.translate(strings[85]))
						.toString());

		}
		// Expiry, serial and user details are filled in both branches, including the not-activated
		// one.
		updateExpiry();
		serialField.setText(licenseManager.getSerial());
		userNameField.setText(licenseManager
			.getUserInfo(UserInfoField.USER_NAME));
		mailField.setText(licenseManager.getUserInfo(UserInfoField.USER_MAIL));
		companyField.setText(licenseManager
			.getUserInfo(UserInfoField.USER_COMPANY));

	}

	/**
	 * Updates the expiry field based on warning state.
	 */
	private void updateExpiry() {
		expiryField.setText(licenseManager.getExpiryText());
		// A warning turns the date red and puts the close button in its false state. This
		// overrides what updateLicenseState set earlier in the same updateStatus call.
		if (licenseManager.isExpiryWarning()) {
			expiryField.setForeground(Color.RED);
			updateActionButton(false);
		} else {
			expiryField.setForeground(Color.BLUE);
		}
	}

	/**
	 * Updates UI based on activation or trial state.
	 */
	private void updateLicenseState() {

		// Three states: a valid license (green, deactivation buttons), a trial (action buttons
		// hidden) or activated but not valid (activation buttons). For the CRYPTLEX kind, the
		// status text already taken from the helper is kept instead of a localized one.
		if (licenseManager.isValid()) {
			if (licenseManager.getKind() != LicenceKind.CRYPTLEX)
				statusField
					.setText(Localizer.translate(strings[112]));
			statusField.setForeground(new Color(0, 130, 0));
			updateActionButton(true);
			updateButtons(LicenseAction.DEACTIVATE_LICENSE);
			actionButton.setEnabled(true);

		} else {
			if (licenseManager.isTrial()) {
				if (licenseManager.getKind() != LicenceKind.CRYPTLEX)
					statusField
						.setText(Localizer.translate(strings[92]));
				statusField.setForeground(new Color(0, 130, 0));
				expiryField
					.setText(Localizer.translate(strings[86]));
				statusField.setForeground(Color.blue);
				expiryField.setForeground(Color.blue);
				updateButtons(LicenseAction.NONE);
				updateActionButton(true);
				actionButton.setEnabled(true);
			} else {
				if (licenseManager.getKind() != LicenceKind.CRYPTLEX)
					statusField.setText(
						Localizer.translate(strings[108]));
				// Shows a localized prefix followed by the helper's formatting of a null date.
				expiryField.setText(
						new StringBuilder(String.valueOf(Localizer.translate(strings[105])))
							.append(
									licenseManager
										.formatExpiry((Date) null))
								.toString());
				statusField.setForeground(Color.blue);
				expiryField.setForeground(Color.blue);
				updateButtons(LicenseAction.ACTIVATE_LICENSE);
				updateActionButton(false);
			}
		}
	}

	/**
	 * Updates button labels and enabled state based on action.
	 */
	private void updateButtons(LicenseAction action) {
		// The action command written here is read later by onPrimaryAction and showActivationForm
		// to choose their flow.
		switch (action) {
			case ACTIVATE_LICENSE:
				// Show the activation buttons.
				activateButton.setText(
						licenseManager.isOnlineActivation() ? strings[17]
								: Localizer.translate(strings[93]));
				activateButton.setActionCommand(action.name());
				activateButton.setVisible(true);
				activateButton.setEnabled(true);
				secondaryButton
					.setEnabled(licenseManager.isDeactivationAllowed());
				secondaryButton.setVisible(true);
				secondaryButton.setActionCommand(action.name());
				secondaryButton
					.setText(Localizer.translate(strings[29]));
				loadButton.setText(Localizer.translate(strings[36]));
				// In the activation state, the load button follows the deactivation permission.
				loadButton.setEnabled(licenseManager.isDeactivationAllowed());
				loadButton.setVisible(true);
				break;
			case DEACTIVATE_LICENSE:
				// Show the deactivation buttons.
				activateButton.setActionCommand(action.name());
				activateButton
					.setText(Localizer.translate(strings[21]));
				activateButton.setText(
						licenseManager.isOnlineActivation() ? strings[55]
								: Localizer.translate(strings[44]));
				activateButton.setEnabled(true);
				activateButton.setVisible(true);
				secondaryButton.setActionCommand(action.name());
				secondaryButton
					.setText(Localizer.translate(strings[84]));
				secondaryButton
					.setEnabled(licenseManager.isReactivationAllowed());
				secondaryButton.setVisible(true);
				loadButton.setActionCommand(action.name());
				loadButton.setText(Localizer.translate(strings[53]));
				// In the deactivation state, the load button follows the update permission
				// instead.
				loadButton.setEnabled(licenseManager.isUpdateAllowed());
				loadButton.setVisible(true);
				break;
			// NONE, and any other value, hides and disables all three buttons.
			default:
				activateButton.setActionCommand(LicenseAction.NONE.name());
				activateButton.setVisible(false);
				activateButton.setEnabled(false);
				secondaryButton.setActionCommand(LicenseAction.NONE.name());
				secondaryButton.setVisible(false);
				secondaryButton.setEnabled(false);
				loadButton.setActionCommand(LicenseAction.NONE.name());
				loadButton.setVisible(false);
				loadButton.setEnabled(false);
				break;
		}
	}

	/**
	 * Handles confirm action and refreshes the UI when dialog is confirmed.
	 */
	private void onConfirm(ActionEvent e) {
		boolean primaryAction;
		// Runs either the edition dialog or the server key dialog. Only a true result marks the
		// dialog confirmed and refreshes it.
		if (licenseManager.requiresEdition()) {
			primaryAction = runActivation();
		} else {
			primaryAction = runKeyEntry();
		}

		if (!primaryAction)
			return;

		confirmed = true;
		refresh();
	}

	/**
	 * Runs the edition selection dialog.
	 *
	 * @return true if a mode was chosen
	 */
	private boolean runActivation() {
		EdfMode selectedEdition = licenseManager.getEdition();
		EdfModeDialog dialog = new EdfModeDialog(this, selectedEdition);
		dialog.setVisible(true);
		// Any result other than OK leaves the edition unchanged.
		if (dialog.getResult() != JOptionPane.OK_OPTION) {
			return false;
		}
		licenseManager.setEdfMode(dialog.getMode());
		return true;
	}

	/**
	 * Handles server key entry and imports the entered key.
	 */
	private boolean runKeyEntry() {
		ServerKeyDialog dlg = new ServerKeyDialog(this);
		dlg.setVisible(true);
		if (dlg.getResult() != JOptionPane.OK_OPTION)
			return false;
		String serverKey = dlg.getKeyText();
		// A null key skips the import. A failed import shows the helper's error, but after an OK
		// the method still returns true, so onConfirm proceeds.
		if (serverKey != null && !licenseManager.importKey(serverKey))
			JOptionPane.showMessageDialog(this,
					new StringBuilder(strings[114])
						.append(licenseManager.getErrorMessage())
						.toString(),
					strings[103],
					JOptionPane.ERROR_MESSAGE);
		return true;
	}

	/**
	 * Executes the primary action (activate or deactivate).
	 */
	private void onPrimaryAction(ActionEvent e) {

		// The close button is put in its false state before the command is read; for NONE nothing
		// else happens.
		updateActionButton(false);
		// The command stored by updateButtons decides between activation and deactivation.
		LicenseAction performed = LicenseAction
			.fromCommand(activateButton.getActionCommand());

		switch (performed) {
			case ACTIVATE_LICENSE:
				startActivationTask(e);
				break;
			case DEACTIVATE_LICENSE:
				startDeactivationTask(e);
				break;
			default:
				return;
		}
	}

	/**
	 * Starts activation task in a background thread.
	 */
	private void startActivationTask(ActionEvent e) {
		setButtonsEnabled(false);
		syncButton.setEnabled(false);

		// The task gets this dialog. The progress message is set right after the task is started.
		ActivationTask activationWorker = new ActivationTask(this);
		activationWorker.execute();
		messageLabel
			.setText(Localizer.translate(strings[32]));
		setButtonsEnabled(false);
		syncButton.setEnabled(false);
	}

	/**
	 * Enables or disables primary action buttons.
	 */
	private void setButtonsEnabled(boolean enabled) {
		activateButton.setEnabled(enabled);
		// The secondary and load buttons also need the helper's permission, so enabling can still
		// leave them disabled.
		secondaryButton
			.setEnabled(enabled && licenseManager.isDeactivationAllowed());
		loadButton.setEnabled(enabled && licenseManager.isUpdateAllowed());
	}

	/**
	 * Starts deactivation task in a background thread.
	 */
	private void startDeactivationTask(ActionEvent e) {
		DeactivationTask deactivationWorker = new DeactivationTask(this);
		deactivationWorker.execute();
		messageLabel
			.setText(Localizer.translate(strings[50]));
		setButtonsEnabled(false);
		syncButton.setEnabled(false);
	}

	/**
	 * Updates the action button label and icon.
	 */
	private void updateActionButton(boolean canClose) {
		// Both states use one icon file and differ in label and icon variant. true is passed for
		// valid and trial licenses; false for a missing license, an error, an expiry warning or a
		// running action.
		String iconFile = strings[87];
		if (canClose) {
			actionButton
				.setText(Localizer.translate(strings[23]));
			actionButton.setIcon(IconLoader.load(iconFile,
					strings[110], 24));
		} else {
			actionButton
				.setText(Localizer.translate(strings[102]));
			actionButton.setIcon(IconLoader.load(iconFile,
					strings[62], 24));
		}
	}

	/**
	 * Closes dialog and shows a hint when no edition is defined.
	 */
	final void closeDialog() {
		// Releases the current session, if there is one, before hiding.
		if (AppContext2
			.getSession() != null)
			AppContext2.getSession().release();
		// If edition is undefined, show a hint.
		if (licenseManager.getEdition() == EdfMode.UNDEFINED)
			Messages2.showLicenseHint(this);
		// Hides rather than disposes, so the exit check in dispose does not run here. For a modal
		// dialog, this returns control to the caller of setVisible.
		setVisible(false);
	}

	/**
	 * Informs the user after a confirmed action and resets the current options.
	 */
	private void confirmExit() {

		// Does nothing unless a confirm succeeded. Otherwise it informs the user, then resets the
		// current options if a context with options exists.
		if (!isConfirmed())
			return;

		if (true) {
			JOptionPane
				.showMessageDialog(this,
						Localizer.translate(
								strings[65]),
						Localizer.translate(strings[5]),
						JOptionPane.INFORMATION_MESSAGE);
		} else {
			int choice = JOptionPane.showOptionDialog(
					this,
					Localizer
						.translate(strings[99]),
					Localizer
						.translate(strings[59]),
					JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
					null, null, null);
			if (choice != JOptionPane.NO_OPTION)
				return;
		}

		AppContext3 current = AppContext3
			.getCurrent();
		Options4 options = (current == null) ? null
				: current.getOptions();
		if (options != null) {
			options.reset();
		}
	}

	/**
	 * Builds the dialog layout, panels, and controls.
	 */
	private void initLayout() {

		// Closing from the window frame goes through dispose, which exits when no license is
		// activated.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle(Localizer.translate(strings[3]));
		getContentPane().setLayout(new MigLayout("", strings[43],
				strings[71]));

		JPanel headerWrapper = new JPanel();
		headerWrapper.setBorder(new BevelBorder(BevelBorder.RAISED, null,
				null, null, null));
		headerWrapper
			.setLayout(new MigLayout(strings[8],
					strings[111],
					strings[25]));

		JLabel lblIcon = new JLabel("");
		BufferedImage logBanner = IconLoader.load(strings[1]);
		if (logBanner != null)
			lblIcon.setIcon(new ImageIcon(logBanner));
		headerWrapper.add(lblIcon, strings[100]);
		getContentPane().add(headerWrapper, strings[30]);

		JCheckBox checkBox = new JCheckBox(
				Localizer.translate(strings[117]));
		getContentPane().add(checkBox,
				strings[58]);
		checkBox.setVisible(false);

		// The info panel comes first because the details panel and its buttons are built inside
		// it; the user info and bottom panels follow.
		buildInfoPanel();
		buildUserInfoPanel();
		buildActionPanel();
	}

	/**
	 * Builds the main information panel and nested sections.
	 */
	private void buildInfoPanel() {
		infoPanel = new JPanel();
		infoPanel.setBorder(new TitledBorder(
				UIManager.getBorder(
						strings[74]),
				Localizer.translate(
						strings[81]),
				TitledBorder.LEADING,
				TitledBorder.TOP,
				null));
		infoPanel
			.setLayout(new MigLayout("",
					strings[28],
					strings[90]));

		JLabel lblSoftwareTitle = new JLabel(
				Localizer.translate(strings[27]));
		infoPanel.add(lblSoftwareTitle, strings[73]);

		titleLabel = new JLabel();
		titleLabel.setFont(new Font(strings[19],
				Font.BOLD, 14));
		infoPanel.add(titleLabel, strings[88]);

		JLabel lblVersion = new JLabel(
				Localizer.translate(strings[20]));
		infoPanel.add(lblVersion, strings[107]);

		versionField = new JTextField();
		versionField.setEnabled(false);
		versionField.setEditable(false);
		versionField.setColumns(10);
		infoPanel.add(versionField, strings[9]);

		// Needs infoPanel to exist, since buildDetailsPanel adds the details panel to it.
		buildDetailsPanel();

		getContentPane().add(infoPanel, strings[89]);
	}

	/**
	 * Builds the details panel with read only fields.
	 */
	private void buildDetailsPanel() {
		detailsPanel = new JPanel();
		detailsPanel
			.setLayout(new MigLayout(
					strings[57],
					strings[26],
					strings[63]));

		JLabel lblLicenseStatus = new JLabel();
		lblLicenseStatus.setText(
				Localizer.translate(strings[0]));
		detailsPanel.add(lblLicenseStatus, strings[41]);

		statusField = new JTextField();
		statusField.setEditable(false);
		detailsPanel.add(statusField, strings[69]);

		JLabel lblValid = new JLabel();
		lblValid.setText(
				Localizer.translate(strings[22]));
		detailsPanel.add(lblValid, strings[67]);

		expiryField = new JTextField();
		expiryField.setEditable(false);
		detailsPanel.add(expiryField, strings[51]);

		JLabel lblSerial = new JLabel();
		lblSerial.setText(
				Localizer.translate(strings[37]));
		detailsPanel.add(lblSerial, strings[68]);

		serialField = new JTextField();
		serialField.setFont(new Font(strings[19],
				Font.PLAIN, 11));
		serialField.setEditable(false);
		detailsPanel.add(serialField, strings[52]);

		JLabel lblKey = new JLabel();
		lblKey.setText(Localizer.translate(strings[46]));
		detailsPanel.add(lblKey, strings[80]);

		keyField = new JTextField();
		keyField.setFont(new Font(strings[19], Font.ITALIC, 10));
		keyField.setEditable(false);
		detailsPanel.add(keyField, strings[82]);

		// Built here so the buttons land in detailsPanel between the key row and the message row.
		buildButtons();

		JPanel messagePanel = new JPanel();
		messagePanel.setLayout(new MigLayout(strings[57],
				strings[116],
				strings[101]));
		messageLabel = new JLabel();
		messageLabel.setForeground(Color.red);
		messageLabel.setText(" ");
		messagePanel.add(messageLabel, strings[4]);
		detailsPanel.add(messagePanel, strings[75]);

		infoPanel.add(detailsPanel, strings[47]);
	}

	/**
	 * Builds primary action buttons.
	 */
	private void buildButtons() {
		activateButton = new JButton(
				Localizer.translate(strings[14]));
		activateButton.setFont(new Font(strings[31],
				Font.BOLD, 11));
		detailsPanel.add(activateButton, strings[24]);
		activateButton
			.addActionListener(e -> onPrimaryAction(e));
		// Each button starts with ACTIVATE_LICENSE until the first updateButtons call replaces it.
		activateButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());

		secondaryButton = new JButton(
				Localizer.translate(strings[54]));
		secondaryButton
			.addActionListener(e -> showActivationForm());
		secondaryButton.setFont(new Font(strings[19],
				Font.BOLD, 11));
		secondaryButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		detailsPanel.add(secondaryButton, strings[34]);

		loadButton = new JButton(
				Localizer.translate(strings[39]));
		loadButton
			.addActionListener(e -> chooseLicenseFile());
		loadButton.setFont(new Font(strings[19],
				Font.BOLD, 11));
		loadButton.setActionCommand(LicenseAction.ACTIVATE_LICENSE.name());
		// Routes files dropped on the load button to onFilesDropped.
		new ButtonBinder(loadButton, this::onFilesDropped);
		detailsPanel.add(loadButton, strings[61]);

	}

	/**
	 * Shows the activation or contact form dialog.
	 */
	private void showActivationForm() {
		String serialNum = "";
		// The command set by updateButtons tells activation apart from deactivation.
		boolean activation = secondaryButton.getActionCommand()
			.equals(LicenseAction.ACTIVATE_LICENSE.name());

		String userPC = host.getHostName();
		// The host name and hardware ID are passed to whichever form is shown.
		String hardwareID = HardwareID.getHardwareIDFromHostName();
		// When deactivating, delete the stored license file first.
		if (!activation) {
			FileUtils.deleteQuietly(licenseManager
				.resolveFile(false));
		}
		ContactDialog form = null;
		// The CRYPTLEX kind gets its own form, a ContactDialog subclass; every other kind uses the
		// plain contact dialog.
		if (licenseManager.getKind() == LicenceKind.CRYPTLEX)
			form = new CryptlexActivationForm(this, activation,
					userPC, hardwareID, licenseManager);
		else
			form = new ContactDialog(this, activation, userPC,
					hardwareID, licenseManager);

		form.setVisible(true);
		// Refreshes after setVisible returns, so the dialog shows whatever the form changed.
		refresh();
	}

	/**
	 * Prompts the user to select and apply a license file.
	 */
	private void chooseLicenseFile() {
		ExportFileChooser chooser = new ExportFileChooser();
		chooser.setMultiSelectionEnabled(false);
		chooser.setDialogTitle(Localizer
			.translate(strings[77]));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Without the accept-all filter, only the listed license formats are offered.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.addChoosableFileFilter(
				new FileNameExtensionFilter(
						Localizer
							.translate(strings[98]),
						DefaultFormatter.extensions(allowedFiles)));

		boolean cancelled = false;
		File inputFile = null;
		// Reopens the chooser while an approved dialog yields no file; any other result cancels.
		while (!cancelled && inputFile == null) {
			int result = chooser.showOpenDialog(this);
			if (result == JFileChooser.APPROVE_OPTION) {
				inputFile = chooser.getSelectedFile();
			} else {
				cancelled = true;
			}
		}
		if (!cancelled) {
			// The loop leaves uncancelled only with a non-null selection, so reading it again
			// gives the same file.
			File licenseFile = chooser.getSelectedFile();
			licenseManager.setLicenseFile(licenseFile);

			// Refreshes first so the dialog reflects the new file, then reports an invalid file
			// with the license content in the message.
			refresh();
			if (!licenseManager.isValid()) {
				JOptionPane.showMessageDialog(this,
						new StringBuilder(String.valueOf(
								Localizer
									.translate(strings[38])))
							.append(
									licenseManager
										.getLicenseContent())
							.append(strings[113])
							.toString(),
						Localizer.translate(strings[95]),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Builds the bottom action panel.
	 */
	private void buildActionPanel() {
		buttonPanel = new JPanel();
		buttonPanel
			.setLayout(new MigLayout(strings[57],
					strings[45],
					strings[10]));
		syncButton = new JButton();
		syncButton.setIcon(
				IconLoader.load(strings[97], strings[18],
						24));
		syncButton
			.setText(Localizer.translate(strings[106]));
		// Sync runs onConfirm; the bottom button only hides the dialog through closeDialog.
		syncButton.addActionListener(e -> onConfirm(e));
		buttonPanel.add(syncButton, strings[76]);
		actionButton = new JButton(
				Localizer.translate(strings[104]));
		actionButton.addActionListener(e -> closeDialog());
		actionButton.setIcon(IconLoader.load(strings[97],
				strings[16], 24));

		buttonPanel.add(actionButton,
				strings[60]);
		getContentPane().add(buttonPanel,
				strings[64]);
	}

	/**
	 * Builds the user information panel.
	 */
	private void buildUserInfoPanel() {
		// Read-only name, mail and company fields; updateStatus fills them, and refresh clears
		// them when no valid license exists.
		userInfoPanel = new JPanel();
		userInfoPanel.setBorder(new TitledBorder(
				UIManager.getBorder(
						strings[70]),
				Localizer.translate(
						strings[35]),
				TitledBorder.LEADING,
				TitledBorder.TOP, null));
		userInfoPanel.setLayout(new MigLayout("", strings[48],
				strings[72]));

		JLabel lblUserName = new JLabel();
		lblUserName.setText(
				Localizer.translate(strings[40]));
		userNameField = new JTextField();
		userNameField.setEditable(false);
		userInfoPanel.add(lblUserName, strings[66]);
		userInfoPanel.add(userNameField, strings[11]);

		JLabel lblUserMail = new JLabel();
		lblUserMail.setText(
				Localizer.translate(strings[96]));
		mailField = new JTextField();
		mailField.setEditable(false);
		userInfoPanel.add(lblUserMail, strings[2]);
		userInfoPanel.add(mailField, strings[56]);

		JLabel lblCompany = new JLabel();
		lblCompany.setText(
				Localizer.translate(strings[33]));
		companyField = new JTextField();
		companyField.setEditable(false);
		userInfoPanel.add(lblCompany, strings[13]);
		userInfoPanel.add(companyField, strings[49]);

		getContentPane().add(userInfoPanel,
				strings[78]);
	}

	/**
	 * Imports the first accepted dropped file.
	 */
	private void onFilesDropped(File[] files) {
		// When Checks reports the array as empty, nothing happens.
		if (Checks.isEmpty(files))
			return;

		// Only the first file counts. If its format is not in allowedFiles, the drop is ignored
		// without a message.
		File file = files[0];
		DefaultFormatter format = DefaultFormatter.fromFile(file);
		if (!allowedFiles.contains(format))
			return;

		// Same path as the chooser: apply the file, refresh, then report an invalid license with
		// its content.
		licenseManager.setLicenseFile(file);
		refresh();

		if (!licenseManager.isValid()) {
			JOptionPane.showMessageDialog(this,
					new StringBuilder(String.valueOf(
							Localizer.translate(strings[6])))
						.append(
								licenseManager.getLicenseContent())
						.append(strings[12])
						.toString(),
					Localizer.translate(strings[42]),
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
