package unnamed;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import net.miginfocom.swing.MigLayout;

/**
 * View of the import dialog. The table work is done by {@link Preferences2}.
 */
public class ImportDialog extends JDialog implements Listener {

	private static final long serialVersionUID = 2627537664082565699L;

	/**
	 * Main application screen
	 */
	public AppContext3 mainFrame = null;
	boolean busy = false;
	/**
	 * Table manager that imports the files and fills the table
	 */
	public Preferences2 controller;

	private AppSettings settings;
	private Path selectedPath = null;
	private boolean ready = false;

	private JPanel filePanel, optionsPanel, detailsPanel;
	private JTextField pathField;
	private JLabel fileIcon;
	private JCheckBox keepCheckBox, importCheckBox, prefixCheckBox;
	private JLabel statusLabel;
	private JTextField prefixField;
	private JRadioButton replaceRadio, renameRadio;	
	private JButton importButton;
	private JToggleButton detailsToggle;

	private void toggleDetails() {
		if (detailsToggle.isSelected()) {
			filePanel.setVisible(false);
			optionsPanel.setVisible(false);
			detailsPanel.setVisible(false);
			setSize(getWidth(), getHeight() - (filePanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
		} else {
			filePanel.setVisible(true);
			optionsPanel.setVisible(true);
			detailsPanel.setVisible(true);
			setSize(getWidth(), getHeight() + (filePanel.getHeight() + optionsPanel.getHeight() + optionsPanel.getHeight()));
		}
	}

	/**
	 * Constructor
	 * @param appContext Application frame
	 * @param settings Settings object
	 */
	public ImportDialog(AppContext3 appContext, AppSettings settings) {
		super(appContext.getFrame(), Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle(Localizer.get(strings[49]));
		
		mainFrame=appContext;
		controller = Preferences2.getInstance();
		
		addWindowListener(new NoOpCloseAdapter(this));
	    addComponentListener(new ResizeListener(this));
	    
	    try {	    	
			addWindowFocusListener(new FocusListener(this));
			addWindowListener(new ReopenOnCloseAdapter(this));
			this.settings = settings;

			// On Esc key, close the dialog
			KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			
			rootPane.
			registerKeyboardAction(e -> close(), keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

			setSize(883, 486);
			
			JPanel content = new JPanel();
			JPanel tablePanel; 

			ButtonGroup radioGroup = new ButtonGroup(); 
			
			getContentPane().setLayout(new MigLayout(strings[9], strings[14], strings[74]));
			content.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(content, strings[33]);
			content.setLayout(new MigLayout(strings[77], strings[74], strings[34]));
			filePanel = new JPanel();
			content.add(filePanel, strings[3]);
			filePanel.setLayout(new MigLayout("", strings[63], strings[28]));
			fileIcon = new JLabel("");
			fileIcon.setIcon(IconLoader.load(strings[42], strings[4],12));
			filePanel.add(fileIcon, strings[43]);
			pathField = new JTextField();
			pathField.setEnabled(false);
			pathField.setEditable(false);
			filePanel.add(pathField, strings[12]);
			JButton browseButton = new JButton("");
			browseButton.addActionListener(e -> mainFrame.getProjectManager().getViews().select(1).apply());
			browseButton.setIcon(IconLoader.load(strings[50], strings[46],12));
			filePanel.add(browseButton, strings[66]);
			optionsPanel = new JPanel();
			content.add(optionsPanel, strings[58]);
			optionsPanel.setLayout(new MigLayout(strings[77], strings[5], strings[18]));
			prefixCheckBox = new JCheckBox(Localizer.get(strings[19]));
			optionsPanel.add(prefixCheckBox, strings[40]);  
			prefixCheckBox.addActionListener(e -> {
						prefixField.setEnabled(prefixCheckBox.isSelected());
						replaceRadio .setEnabled(prefixCheckBox.isSelected());
						renameRadio.setEnabled(prefixCheckBox.isSelected());
						runImport();
						});
			
			prefixField = new JTextField();
			 
			prefixField.setHorizontalAlignment(SwingConstants.LEFT);
			prefixField.setEnabled(false);
			prefixField.getDocument().addDocumentListener(new PrefixDocumentListener(this));
			
			replaceRadio = new JRadioButton(Localizer.get(strings[32]));
			replaceRadio.setSelected(true);
			replaceRadio.addActionListener(e -> runImport());
			radioGroup.add(replaceRadio);
			optionsPanel.add(replaceRadio, strings[51]);
			
			renameRadio = new JRadioButton(Localizer.get(strings[21]));
			
			renameRadio.addActionListener(e -> runImport());
			radioGroup.add(renameRadio);
			optionsPanel.add(renameRadio, strings[6]);
			optionsPanel.add(prefixField, strings[30]);
			prefixField.setColumns(10);
			importCheckBox = new JCheckBox(Localizer.get(strings[7]));
			    
			
			optionsPanel.add(importCheckBox, strings[68]);   		  
			importCheckBox.addActionListener(e -> runImport());
			importCheckBox.setSelected(true);
			importCheckBox.setVisible(true);
			importCheckBox.setHorizontalAlignment(SwingConstants.RIGHT);
			importCheckBox.setFont(new Font(strings[64], Font.PLAIN, 11));
			
			keepCheckBox = new JCheckBox(Localizer.get(strings[48]));
			optionsPanel.add(keepCheckBox, strings[17]);
			keepCheckBox.addActionListener(e -> runImport());
			keepCheckBox.setSelected(true);

			tablePanel = new JPanel();
 			tablePanel.setBounds(0, 115, 584, 326);
			content.add(tablePanel, strings[36]); 
			tablePanel.setLayout(new MigLayout(strings[77], strings[74], strings[54]));
			JPanel panel = new JPanel();
			panel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			tablePanel.add(panel, strings[41]);
			panel.setLayout(new MigLayout(strings[77], strings[1], strings[74]));
			JButton hideButton = new JButton("");
			hideButton.setIcon(IconLoader.load(strings[50], strings[53],16));
			hideButton.addActionListener(e -> setImportEnabled(false));
			panel.add(hideButton, strings[79]);
			statusLabel = new JLabel(Localizer.get(strings[60]));
			panel.add(statusLabel, strings[11]);
			detailsPanel = new JPanel();
			detailsPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
			tablePanel.add(detailsPanel, strings[13]);
			detailsPanel.setLayout(new MigLayout(strings[77], strings[55], strings[8]));
			JPanel ignore = new JPanel();
			detailsPanel.add(ignore, strings[67]);
			ignore.setLayout(new MigLayout(strings[77], strings[72], strings[80]));
			JCheckBox ignoreFileCheckBox = new JCheckBox(Localizer.get(strings[44]));
			ignoreFileCheckBox.setEnabled(false);
			ignore.add(ignoreFileCheckBox, strings[65]);
			
			JPanel type = new JPanel();
			detailsPanel.add(type, strings[27]);
			type.setLayout(new MigLayout(strings[31], strings[15], strings[2]));
			JLabel typeLabel = new JLabel(Localizer.get(strings[61]));
			typeLabel.setEnabled(false);
			type.add(typeLabel, strings[35]);
			JComboBox<ItemType> comboBox = new JComboBox<>();
			comboBox.setEnabled(false);
			comboBox.setModel(new DefaultComboBoxModel<>(ItemType.values()));
			type.add(comboBox, strings[22]);
			JCheckBox chckbxNewCheckBox = new JCheckBox(Localizer.get(strings[56]));
			chckbxNewCheckBox.setEnabled(false);
			detailsPanel.add(chckbxNewCheckBox, strings[10]);
			JPanel links = new JPanel();
			detailsPanel.add(links, strings[75]);
			links.setLayout(new MigLayout(strings[77], strings[0], strings[78]));
			JPanel paneflags = new JPanel();
			links.add(paneflags, strings[45]);
			paneflags.setLayout(new MigLayout(strings[77], strings[69], strings[69]));
			JCheckBox mergeFlagsCheckBox = new JCheckBox(Localizer.get(strings[24]));
			mergeFlagsCheckBox.setEnabled(false);
			paneflags.add(mergeFlagsCheckBox, strings[29]);
			JScrollPane scrollPane = new JScrollPane();
			tablePanel.add(scrollPane, strings[79]);
			JTable table = controller.table;
			
			scrollPane.setViewportView(table);
			
			controller.hideColumn(Column.idColumn.index());
			controller.hideColumn(Column.chargeColumn.index());
			controller.hideColumn(Column.projectNameColumn.index());
			controller.hideColumn(Column.projectIdColumn.index());
			controller.hideColumn(Column.initialStateColumn.index());
			controller.hideColumn(Column.originUserColumn.index());
			controller.hideColumn(Column.originDateColumn.index());
			controller.hideColumn(Column.importedIdColumn.index());
			controller.hideColumn(Column.filteredColumn.index());
			controller.hideColumn(Column.refreshColumn.index());
			controller.hideColumn(Column.ignoredColumn.index());
			
			table.getColumnModel().getColumn(Column.selectionColumn.index()).setMaxWidth(25);
			table.getColumnModel().getColumn(Column.stateColumn.index()).setMaxWidth(120);
			table.getColumnModel().getColumn(Column.fileNameColumn.index()).setPreferredWidth(130);
			table.getColumnModel().getColumn(Column.nameColumn.index()).setPreferredWidth(130);
			table.getColumnModel().getColumn(Column.originColumn.index()).setPreferredWidth(100);
			table.getColumnModel().getColumn(Column.dateColumn.index()).setPreferredWidth(120);
			table.setAutoCreateRowSorter(true);
			
			JPanel fooer = new JPanel();
			tablePanel.add(fooer, strings[76]);
			fooer.setLayout(new MigLayout(strings[77], strings[69], strings[74]));
			importButton = new JButton(Localizer.get(strings[26]));
			importButton.addActionListener(e -> {
				requestConfirmation().thenAccept(confirmed -> {
					if (!confirmed)
						return;
					controller.clearPending();
					setImportEnabled(true);
				});
			});
			importButton.setFont(new Font(strings[38], Font.BOLD, 11));
			importButton.setIcon(IconLoader.load(strings[50], strings[23],16));
			importButton.setFocusPainted(false);
			fooer.add(importButton, strings[39]);
			
			detailsToggle = new JToggleButton("");
			detailsToggle.setIcon(IconLoader.load(strings[50], strings[37],16));
			detailsToggle.setSelectedIcon(IconLoader.load(strings[50], strings[59],16));
			detailsToggle.setFocusPainted(false);
			detailsToggle.addActionListener(e -> toggleDetails());			
			fooer.add(detailsToggle, strings[79]);
			
			prefixField.setEnabled(prefixCheckBox.isSelected());
			replaceRadio.setEnabled(prefixCheckBox.isSelected());
			renameRadio.setEnabled(prefixCheckBox.isSelected());
			ready = true;
			setLocationRelativeTo(appContext.getFrame());
			loadPath();
		} catch (Exception e) {
			AppLog.logger.debug(AppLog.format(e));
		}  
	}

	@Override
	public void doLayout() {		
		controller.table.revalidate();
		super.doLayout();
	}

	/**
	 * Hides the window if it is visible, shows it otherwise.
	 * @param frame Application frame
	 * @param recoverFiles not used
	 */
	public void show(JFrame frame, boolean recoverFiles) {
		if (isVisible()){
			setVisible(false);
			return;
		}
		showAt(frame);
	} 

	/**
	 * Shows the window at given location.
	 * @param frame Application frame
	 */
	public void showAt(JFrame frame) {
		runImport();
		setLocationRelativeTo(frame);
		setVisible(true);
		toFront();
	}

	String getPath() {
		return pathField.getText();
	}

	boolean isKeepSelected() {
		return keepCheckBox.isSelected();
	}

	boolean isImportSelected() {
		return importCheckBox.isSelected();
	}
	/**
	 * Scans the import folder with the current options, then refreshes
	 * the table and the status label.
	 */
	void runImport() {
		if (!(ready)) return;

		boolean success = true;

		// skips the scan while one is already running
		if (!busy) {
			busy = true;

			String importDir = "";
			String nameSuffix = "";

			if (importCheckBox.isSelected()) {
				importDir = settings.getImportDir();
			}

			if (prefixCheckBox.isSelected() && !(prefixField.getText().equals(""))) {
				nameSuffix = prefixField.getText();
				if (replaceRadio.isSelected()) {
					controller.importFiles(importDir, nameSuffix, false);
				} else {
					controller.importFiles(importDir, nameSuffix, true);
				}
			} else {
				controller.importFiles(importDir, nameSuffix, true);
			}

			controller.refresh();
			updateStatus();
		}
		busy = false;

		if (!(success)) {
			importButton.setEnabled(false);
		} else {
			importButton.setEnabled(true);
		}
	}

	/**
	 * Shows the amount of new, outdated and deleted files in the status label.
	 */
	void updateStatus() { 
		int[] pending = controller.countByState(keepCheckBox.isSelected());
		int sumPending;

		int newFiles = pending[FileStatus.NEW.index()];
		int oudatedFiles = pending[FileStatus.OUTDATED.index()];
		int deletedFiles = pending[FileStatus.DELETED.index()];

		sumPending = newFiles + oudatedFiles + deletedFiles;

		if (sumPending == 0) {
			statusLabel.setText(Localizer.get(strings[71]));
			return;
		}

		String statusText = "", newStatus = "", outdatedStatus = "", deletedStatus = "";

		if (newFiles > 0) {
			if (newFiles > 1) {
				newStatus = String.valueOf(newFiles) + Localizer.get(strings[16]);
			} else {
				newStatus = String.valueOf(newFiles) + Localizer.get(strings[52]);
			}
		}
		if (oudatedFiles > 0) {
			if (oudatedFiles > 1) {
				outdatedStatus = String.valueOf(oudatedFiles) + Localizer.get(strings[62]);
			} else {
				outdatedStatus = String.valueOf(oudatedFiles) + Localizer.get(strings[25]);
			}
		}
		if (deletedFiles > 0) {
			if (deletedFiles > 1) {
				deletedStatus = String.valueOf(deletedFiles) + Localizer.get(strings[47]);
			} else {
				deletedStatus = String.valueOf(deletedFiles) + Localizer.get(strings[70]);
			}
		}
		statusText = newStatus + outdatedStatus + deletedStatus;
		int length = statusText.length();
		statusText = statusText.substring(0, length-2);

		statusLabel.setText(statusText);
	}

	private void setImportEnabled(boolean enabled) {
		controller.setLoaded(enabled);
	}
 
	/**
	 * Loads the path where we're scanning for new files.
	 */
	final void loadPath() {
		busy = true;
			
		if (settings.getImportPath().toFile().exists()) {
			selectedPath = settings.getImportPath();
			pathField.setText(selectedPath.toString());
			pathField.setToolTipText(selectedPath.toString());
			AppLog.logger.info(strings[57] + settings.getImportPath());
		} else {
			AppLog.logger.warn(strings[20] + settings.getImportPath());
			} 
		busy = false;
	} 

	/**
	 * Closes the dialog and notifies the main frame
	 */
	public void close() { 
		this.setVisible(false);
		mainFrame.onHidden();
	}

	/**
	 * Cancels import operation
	 */
	public void cancelImport() { 
		controller.clearPending();
		this.setVisible(false);
		mainFrame.onHidden(); 

	}

	/**
	 * Asks the controller for a confirmation.
	 */
	public CompletableFuture<Boolean> requestConfirmation() {
		AppLog.logger.error(strings[73]);
		return Preferences2.getInstance().confirm();
		
	}

	// Tells the main frame whether the dialog is shown or hidden
	@Override
	public void setVisible(boolean visible) {    
		if (visible) {
			mainFrame.onShown();
		} else {
			mainFrame.onHidden();
		}
		super.setVisible(visible);
	}

	@Override
	public void onUpdate(ImportEvent e) {
		runImport();
		ImportDialog.this.controller.reloadTable();
	}

	private static final String[] strings;

	// Decodes the string table: two data strings split into length-prefixed chunks
    static {
		String[] table = new String[81];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u0007';
		int pos = -1;
		int key = 91;
		boolean secondData = false;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int n = 0;
			do {
				int mask;
				switch (n % 7) {
				case 0:
					mask = 25;
					break;
				case 1:
					mask = 101;
					break;
				case 2:
					mask = 76;
					break;
				case 3:
					mask = 88;
					break;
				case 4:
					mask = 118;
					break;
				case 5:
					mask = 18;
					break;
				default:
					mask = 103;
					break;
				}
				chars[n] = (char) (chars[n] ^ (key ^ mask));
				n++;
			} while (n < chars.length);
			table[count++] = new String(chars).intern();
			pos += chunkLength;
			if (pos < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (secondData) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\r';
			pos = -1;
			key = 49;
			secondData = true;
		}
		strings = table;
	}
}
