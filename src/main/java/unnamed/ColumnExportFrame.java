/*
 * Builds, shows and exports a grid of FeatureFlag values against EdfMode values: each row holds a
 * feature's title and description, followed by one cell per mode that carries a marker when the
 * feature is available while that mode is set through StatusSynchronizer. The constructor lays out
 * the window, and populateTable then fills the JXTable and adds one checkbox per mode; a
 * checkbox's ColumnToggleListener and setColumnWidths collapse a deselected mode column to zero
 * width. The export button runs saveTable, which asks for a file through chooseFile, confirms any
 * overwrite and writes the table row by row. main either writes the same grid without a window
 * through exportColumns, or sets the look and feel and starts the interface on the event thread.
 * Texts, layout constraints and resource paths come from the labels array, filled once in the
 * static initializer.
 */
package unnamed;

import com.jtattoo.plaf.aluminium.AluminiumLookAndFeel;

import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.text.Style;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;
import org.jdesktop.swingx.JXTable;

public class ColumnExportFrame extends JFrame {

	private static final long serialVersionUID = -1385175209613859822L;
	public Style headingStyle;
	public Style bodyStyle;
	public Style footerStyle;
	private HeaderPanel optionsPanel;
	private JPanel actionPanel;
	private JPanel checkboxPanel;
	private JButton exportButton;
	/**
	 * Holds a WindowConstants close-operation value; dismiss sets it again.
	 */
	public int exitCode = WindowConstants.DISPOSE_ON_CLOSE;
	public String statusText = "";
	
	/**
	 * Registered on the root pane by the constructor so that Escape reaches onEscape, which hides
	 * the frame.
	 */
	ActionListener escapeListener = new ActionListener() {
	    @Override
	    public void actionPerformed( ActionEvent e ) 
	    {
	    	onEscape(e);
	    }
	};

	private JXTable dataTable;
	private JScrollPane tableScroll;
	/**
	 * Always the frame itself, assigned in the constructor.
	 */
	private ColumnExportFrame frameRef;
	/**
	 * Indexed by table column: slots 0 and 1 (title and description) stay null, and the mode at
	 * enum position i sits at i + 2. It is created in populateTable, so setColumnWidths and
	 * refreshColumn need populateTable to have run first.
	 */
	private JCheckBox[] columnBoxes;

	private final int closeOperation = WindowConstants.DISPOSE_ON_CLOSE;
	/**
	 * Holds 60 entries; every index used in this class must stay below 60.
	 */
	private static final String[] labels;
	// decode the obfuscated label table from its two encoded blocks
	static {
		String[] decoded = new String[60];
		int index = 0;
		String data = "";
		int length = "".length();
		// The first entry of the first block has a fixed length; the length of each later entry is
		// read from the character just before it.
		int partLength = 8;
		int pos = -1;
		int seed = 21;
		boolean secondBlock = false;
		while (true) {
			// Once a block's data is empty, every slot not yet filled gets an empty string, so no
			// entry is left null, and decoding ends.
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, index, decoded.length, ""); break; }
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do {
				int key;
				// The key cycles through seven values by the character's position j within the
				// entry, and each character is XORed with seed ^ key.
				switch (j % 7) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 10;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 60;
					break;
				case 4:
					key = 15;
					break;
				case 5:
					key = 56;
					break;
				default:
					key = 97;
					break;
				}
				chars[j] = (char) (chars[j] ^ (seed ^ key));
				j++;
			} while (j < chars.length);
			decoded[index++] = new String(chars).intern();
			// pos moves past the entry. While still inside the data, the character there is the
			// next entry's length, and the pos++ at the top of the loop steps over it: for
			// example, the first entry covers 0 to 7, the length sits at 8 and the next entry
			// starts at 9.
			if ((pos += partLength) < length) {
				// each following entry is prefixed by its length
				partLength = data.charAt(pos);
				continue;
			}
			// After the second block the loop ends; after the first, it restarts with the second
			// block's own first length and seed.
			if (secondBlock) {
				break;
			}
			data = "";
			length = "".length();
			partLength = 13;
			pos = -1;
			seed = 88;
			secondBlock = true;
		}
		labels = decoded;
	}

	/**
	 * Create the frame.
	 */
	public ColumnExportFrame() {
		setDefaultCloseOperation(closeOperation);
		frameRef = this;
		
	    KeyStroke stroke = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0);
	    // WHEN_IN_FOCUSED_WINDOW lets Escape work even while focus is in the table or a checkbox.
	    getRootPane().registerKeyboardAction(escapeListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		setIconImage(Toolkit.getDefaultToolkit().getImage(ColumnExportFrame.class.getResource(labels[56])));
        addWindowListener(new WindowCloseListener(this));
		setTitle(labels[30]);
		setSize(888,795);
		getContentPane().setLayout(new MigLayout("", labels[23], labels[47]));
		
		optionsPanel = new HeaderPanel();
		getContentPane().add(optionsPanel, labels[28]);
		
		checkboxPanel = new JPanel();
		checkboxPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null));
		// Stays empty until populateTable adds one checkbox per mode.
		getContentPane().add(checkboxPanel, labels[45]);
		checkboxPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
		
		tableScroll = new JScrollPane();
		getContentPane().add(tableScroll, labels[7]);
		
		dataTable = new JXTable();
		tableScroll.setViewportView(dataTable);
		
		actionPanel = new JPanel();
		actionPanel.setBorder(null);
		getContentPane().add(actionPanel, labels[1]);
		actionPanel.setLayout(new MigLayout(labels[48], labels[38], labels[20]));
		
		JPanel cancelPanel = new JPanel();
		actionPanel.add(cancelPanel, labels[32]);
		cancelPanel.setLayout(new MigLayout(labels[10], labels[29], labels[8]));
		
		JButton cancelButton = new JButton(labels[42]);
		cancelButton.setActionCommand(labels[27]);
		cancelButton.setIcon(IconLoader.loadIcon(labels[43], labels[22], 16));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Cancel only hides the frame, through dismiss, the same as Escape.
				dismiss();
			}
		});
		cancelPanel.add(cancelButton, labels[13]);
		
		exportButton = new JButton(labels[9]);
		exportButton.setFont(new Font(labels[4], Font.BOLD, 11));
		exportButton.setActionCommand(labels[3]);
		exportButton.setIcon(IconLoader.loadIcon(labels[18], labels[59], 16));
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onExportClicked();
			}
		});
		// Makes Enter start the export while the frame has focus.
		getRootPane().setDefaultButton(exportButton);
		cancelPanel.add(exportButton, labels[51]);
	}

	/** gather data and display in table */
	final void populateTable()
	{
		// create a table of Strings with headers being EDF Modes and
		// features; each row shows a feature across the EdfModes.
		
		DefaultTableModel dataModel = new DefaultTableModel(0, 0);
		/* EdfModes whose columns start out selected */
		EdfMode[] restrictedEdfModes = new EdfMode[] { 
				EdfMode.DISCOVERPLUS,
				EdfMode.STANDARD, 
				EdfMode.EXPERT, 
				EdfMode.EDFAVANCEE };
		// Two extra slots so checkbox indices line up with table columns, where the modes start at
		// column 2.
		columnBoxes = new JCheckBox[EdfMode.values().length + 2];
		int colIndex = 0;
		dataModel.addColumn(labels[0]);
		colIndex++;
		dataModel.addColumn(labels[19]);
		for (EdfMode e : EdfMode.values()) {
			colIndex++;
			boolean starCol = false;
			// Only the modes in restrictedEdfModes start with their checkbox selected.
			for (EdfMode r : restrictedEdfModes) {
				if (e.equals(r)) {
					starCol = true;
				}
			}
			columnBoxes[colIndex] = new JCheckBox(e.getDisplayName());
			columnBoxes[colIndex].setSelected(starCol); 
			// Each listener is given its own column index, which later picks the box and the
			// column to resize.
			columnBoxes[colIndex].addActionListener(new ColumnToggleListener(this, colIndex));
			checkboxPanel.add(columnBoxes[colIndex]);
			dataModel.addColumn(e.getDisplayName());
		}
		
		for (FeatureFlag f : FeatureFlag.values()) {
			String[] currentFeature = new String[EdfMode.values().length + 2];

			int idx = 0;
			currentFeature[idx] = f.getTitle();
			idx++;
			currentFeature[idx] = f.getDescription();
			for (EdfMode e : EdfMode.values()) {
				// Availability is read from the mode set globally, so setMode must come before
				// isAvailable for each cell; after the loop the last EdfMode value stays set.
				StatusSynchronizer.setMode(e);
				if (   e.equals(EdfMode.EXPERT) 
					&& f == FeatureFlag.ExportFormat_STEP) {
						System.out.println(true);
				}
				
				// idx is 1 after the description, so the pre-increment puts the first mode in
				// column 2.
				currentFeature[++idx] = (f.isAvailable() ?
						labels[15]
						: "");
			}
			dataModel.addRow(currentFeature);
		}
		
		// Installing a new model makes the table rebuild its columns, so the width settings below
		// must follow this call.
		dataTable.setModel(dataModel);

		 TableColumn col = dataTable.getColumnModel ().getColumn(0);
		 col.setMinWidth(100);
		 col.setMaxWidth(200);
		 col.setPreferredWidth(150);

		 col = dataTable.getColumnModel ().getColumn(1);
		 col.setMinWidth(150);
		 col.setMaxWidth(250);
		 col.setPreferredWidth(200);
		 
		// size the mode columns according to their checkboxes
		for (int z = 2; z < EdfMode.values().length + 2; z++) {
			// Applies each checkbox's state: a selected column gets min 70, max 100 and preferred
			// 70, and an unselected one gets 0, 0 and 0.
			setColumnWidths(z, 70, 100);
		}

		exportButton.setEnabled(true);
		frameRef.validate();
		frameRef.toFront();
	}
	
	/**
	 * Prints a message and returns, leaving the column unchanged, for columns without a checkbox,
	 * such as 0 and 1.
	 */
	private void setColumnWidths(int col, int min, int max) {
		TableColumn column;
		if (columnBoxes[col] == null) {
			System.err.println(labels[41] + col);
			return;
		} else if (col > dataTable.getColumnModel().getColumnCount()) {
			System.err.println(labels[53] + col);
			return;
		} else {
			column = dataTable.getColumnModel().getColumn(col);
		}
		// unselected columns are collapsed to zero width
		if (!columnBoxes[col].isSelected()) {
			min = 0;
			max = 0;
		}
		column.setMinWidth(min);
		column.setMaxWidth(max);
		// Preferred width is set to the minimum, so a shown column starts at its narrowest width.
		column.setPreferredWidth(min);
		frameRef.validate();
	}
	
	void refreshColumn(int column, boolean show) {
		TableColumn col = dataTable.getColumnModel ().getColumn(column);
		boolean vis = columnBoxes[column].isSelected();
		frameRef.validate();
	}

	private void onExportClicked() {
		// The boolean result of saveTable is dropped; failures surface only through its dialogs
		// and the log.
		saveTable();
	}
		
	/** create tabular ASCII data text file
	 *  @throws FileNotFoundException
	 *  @throws IllegalArgumentException
	 */
	public static void exportColumns(String filename, ArrayList<String> columns) throws FileNotFoundException, IllegalArgumentException {
		// Opening the PrintWriter creates or truncates the file before the columns are checked, so
		// an invalid column name still leaves an empty file behind.
		File p = new File(filename);
		// Filled from the front; unused slots stay null, and the loops below stop at the first
		// null.
		EdfMode[] columnModes = new EdfMode[EdfMode.values().length]; 

		try (PrintWriter output = new PrintWriter(p))
		{
			// 1) Validate columns list use all EdfModes if empty.
			if (columns.isEmpty()) {
				// An empty list selects every mode in enum order.
				columnModes = EdfMode.values();
			} else {
				// merely verify user-supplied columns
				int count = 0;
				int verified = 0;
				// search list of acceptable EDF modes for each requested column
				for (String s : columns) {
					for (EdfMode e : EdfMode.values()) {
						if (s.equals(e.getDisplayName())) {
							columnModes[count++] = e;
							break;
						}
					}
					// abort for the first unfound match
					if (++verified != count) {
						throw new IllegalArgumentException(s + labels[31]);
					}
				}
			}
			// 2) header line
			StringBuilder textRow = new StringBuilder(labels[6]);
			String DELIMITER = "";
			for (EdfMode e : columnModes) {
				if (e == null) {
					break;
				}
				textRow.append(DELIMITER + e.getDisplayName());
			}
			textRow.append(DELIMITER);
			output.println(textRow.toString());

			// 3) iterate through Features
			for (FeatureFlag f : FeatureFlag.values()) {
				//First String column: The Feature
				textRow = new StringBuilder("");
				textRow.append(f.getTitle() + DELIMITER + f.getDescription());
				for (EdfMode e : columnModes) {
					if (e == null) {
						break;
					}
					// As in populateTable, the mode must be set before isAvailable is asked.
					StatusSynchronizer.setMode(e);
					textRow.append(DELIMITER + (f.isAvailable() ?
							labels[11]
							: ""));
				}
				textRow.append(DELIMITER);
				output.println(textRow.toString());
			}
		} 
		
	}

	/** With the export option as first argument, writes the feature table
	 * to the file named by the second argument for the modes listed after it;
	 * otherwise starts the user interface.
	 * 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		// Export mode: args[1] is the output file and any further arguments are mode names.
		if (args.length > 0 && args[0].equals(labels[5])) {
			if (args.length < 2) {
				throw new IllegalArgumentException(labels[49]);
			}
			String file = args[1];
			ArrayList<String> columns = new ArrayList<String>();
			// Arguments from args[2] on are stored upper-cased.
			for (int z = 0; (z + 2) < args.length; z++) {
				if (!columns.contains(args[z + 2])) {
					columns.add(args[z + 2]
							.toUpperCase());
				}
			}
			// Only these two exceptions are caught and printed, so main returns normally after
			// them.
			try {
				exportColumns(file, columns);
				System.out.println(labels[24] + file);
			} catch (FileNotFoundException fnf) {
				System.err.println(labels[52] + file);
			} catch (IllegalArgumentException iae) {
				System.err.println(iae.getMessage());
			}
		} else {
			//use UI and/or default modes
			Properties properties = new Properties();
			// JTattoo theme properties; they must be set through setTheme before setLookAndFeel
			// for the theme to take effect.
			properties.put(labels[14], "");
			properties.put(labels[16], labels[39]);
			properties.put(labels[40], labels[50]);
			properties.put(labels[54], labels[50]);
			properties.put(labels[2], labels[35]);
			properties.put(labels[46], labels[33]);
			properties.put(labels[58], labels[17]);
			try {
			    AluminiumLookAndFeel.setTheme(properties); 
				UIManager.setLookAndFeel(labels[25]);
			} catch (Exception e) {
			    AppLog.log.debug(AppLog.describe(e));
			}
			
			// MainLauncher runs on the event dispatch thread, as Swing requires.
			EventQueue.invokeLater(new MainLauncher());
		}
	}

	/**
	 * Prompt user with SaveAs dialog
	 * @param basedir the root Path component of the SaveAs dialog
	 * @return the file chosen by the user, with the suffix appended if missing,
	 *  or null if no file was approved
	 */
	private File chooseFile(Path basedir, String filename, String suffix) {
		File selectedFile = null;
		// Preselects basedir/filename + suffix in the dialog.
		File filePath = basedir.resolve(filename + suffix).toFile();
		ExportFileChooser fileChooser = new ExportFileChooser(basedir.toFile());
		fileChooser.setDialogTitle(Localizer.translate(labels[26]));
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		fileChooser.setSelectedFile(filePath);
		
		// Returns null unless the user approves a file.
		int i = fileChooser.showOpenDialog(this);

		if (i == JFileChooser.APPROVE_OPTION) {
			selectedFile = fileChooser.getSelectedFile();
			String suffixCheck = FilenameUtils.getExtension(selectedFile.getName());
            // When the extension differs from suffix, ignoring case, suffix is appended to the
            // whole chosen name.
            if (!suffixCheck.equalsIgnoreCase(suffix)) {
            	selectedFile = new File(selectedFile +  suffix);
            }
		}
		return selectedFile;
	}

	private boolean saveTable() {
		/* 1) Get default/custom filename */
		String newFileName = labels[44];
		// The start directory comes from the system property named by labels[37].
		Path dir = Paths.get(System.getProperty(labels[37]));
		File selectedFile = chooseFile(dir, newFileName, labels[55]);
		if (selectedFile == null) {
			return false;
		}
		boolean exportReady = true;
		// An existing file is deleted after the user confirms; when delete returns false, the
		// error dialog below is shown.
		if (selectedFile.exists()) {
			int n = JOptionPane.showConfirmDialog(this,
					labels[57], labels[21],
					JOptionPane.OK_CANCEL_OPTION);
			if (n != JOptionPane.OK_OPTION) {
				exportReady = false;
				return false;
			} else {
				try {
					exportReady = selectedFile.delete();
				} catch (Exception e) {
					exportReady = false;
				}
			}
		} 
		if (!exportReady) {
			// file still exists
			JOptionPane.showMessageDialog(this, labels[36]+newFileName+labels[12],
					labels[34], JOptionPane.ERROR_MESSAGE);
			return false;
		}

		/* 2) Try to open report for writing */
		try {
			// false means the file is truncated, not appended to.
			FileWriter fw = new FileWriter(selectedFile, false);		
			PrintWriter out = new PrintWriter(fw);

			/* 3) Save data */
			final String DELIMITER = "";
			// Rows and columns are read through the view, so the output keeps the on-screen column
			// order and includes zero-width columns.
			int numRows = dataTable.getRowCount();
			// iterate through columns, collecting header strings to format
			// column headers.
			int numCols = dataTable.getColumnCount();
			
			// 3A) display column names
			String[] colNames = new String[dataTable.getColumnCount()];
			String[] rowData = new String[dataTable.getRowCount()];
			// use a table row dummy to collect column names
			StringBuilder dummyRow = new StringBuilder();
			
			// add each column name to dummyRow
			for (int z = 0; z < numCols; z++) {
				colNames[z] = dataTable.getColumnName(z);
				String thisCol = colNames[z];
				dummyRow.append(thisCol + DELIMITER);
			}
			// dispense header row to disk
			out.println(dummyRow);

			// 3C) Save data in columns
			for (int z = 0; z < dataTable.getRowCount(); z++) {
				// create a new row for each row in the table
				StringBuilder newRow = new StringBuilder();
				// for each row number, display the value in the row in each column
				for (int t = 0; t < numCols; t++) {
					// The cast holds because populateTable builds every row from String arrays.
					String colNum = (String)dataTable.getValueAt(z, t);
					newRow.append(colNum + DELIMITER);
				}
				out.println(newRow);
			}
			out.close();
			fw.close();
		} catch (IOException e) {
		    // An I/O failure is only logged; the user sees no dialog.
		    AppLog.log.debug(AppLog.describe(e));
			return false;
		}

		// successful file prep
		return true;
	}

	/** closes the frame when Escape is pressed */
	private void onEscape(java.awt.event.ActionEvent e) {
		dismiss();
	}
	
	/**
	 * Hides the frame without disposing it, so it can be shown again with its table intact.
	 */
	final void dismiss()
	{
		exitCode = WindowConstants.DISPOSE_ON_CLOSE;
		setVisible(false);
	}
}
