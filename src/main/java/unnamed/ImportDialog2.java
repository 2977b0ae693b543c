/*
 * Shows a Swing dialog that picks one or more files and imports them into the current catalog
 * document. Opening it runs the inherited file chooser through display. Then layoutComponents
 * builds the path, unit/type, option and button panels, and refreshStatus sets each control from
 * the handlers detected for the chosen files. Pressing import makes importFiles build one
 * ExportOptions per path through createImportItem and configureItem. It hands them to an
 * ImportWorker behind a modal progress dialog, reports totals through showSummary and disposes.
 * The last file and filter chosen sit in static fields shared by all instances.
 */
package unnamed;

import d.NonNull;
import d.Nullable;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public class ImportDialog2 extends FileChooserDialog implements KeyHandler {

	private static final boolean strictMode = false;

	public static final Project defaultFormat;

	private static final long serialVersionUID = 1L;

	/**
	 * Set to true by the static initializer. It decides whether autoCheck starts enabled, and
	 * configureItem skips auto-selection while it is false.
	 */
	private static boolean importAllowed;

	/**
	 * Stays null until importFiles creates it for one import run, which is why createImportItem
	 * checks it before taking its observer.
	 */
	public @Nullable ProgressDialog progressDialog = null;
	ImportWorker importWorker = null;
	private JButton importButton;
	private JButton cancelButton;

	private JTextField pathField;
	private JLabel messageLabel;
	private JCheckBox primaryCheck;
	private JCheckBox autoCheck;
	private JCheckBox useDefaultCheck;
	private @Nullable JCheckBox rememberCheck;
	private JComboBox<LengthUnit> unitCombo;
	private JComboBox<Option> typeCombo;
	private JCheckBox lockedCheck;
	private AppSettings settings;
	private AppContext3 host;

	private JPanel unitPanel = null;
	private JPanel optionsPanel = null;
	
	private static MeasureType sharedState;

	/**
	 * Bound to the Escape key in the constructor, so Escape closes the dialog wherever focus is
	 * inside the window.
	 */
	ActionListener escapeListener = e -> 
		dispose();

	private boolean anyImported = false;
	/**
	 * Both vectors start at zero. Only editSettings replaces them, with values read back from the
	 * placement dialog, and the getters below expose them.
	 */
	private c.Vector3 origin;
	private c.Vector3 offset;

	/**
	 * Static, so a later dialog offers the file and filter last accepted by any earlier one.
	 */
	protected static @Nullable File lastFile;
	protected static @Nullable ExtensionFilter lastFilter;

	/**
	 * Text looked up by index for labels, layout constraints, icon names, action commands and log
	 * messages; the static initializer fills it once.
	 */
	private static final String[] strings;

	/**
	 * Creates a new dialog each time and shows it with the path field reset.
	 */
	public static void show(DialogOwner owner, AppContext3 context, AppSettings appSettings) {
		ImportDialog2 importDialog = new ImportDialog2(owner, context, appSettings);
		importDialog.showDialog(true, true);
	}

	/**
	 * Sets the icon and title, zeroes origin and offset, binds Escape, builds the panels and
	 * registers with the host. The unregister calls in dispose undo this registration.
	 */
	public ImportDialog2(Window window, AppContext3 t, AppSettings s) {
		super(window, t);

		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(true);

		Toolkit tk = Toolkit.getDefaultToolkit();
		setIconImage(tk.getImage(ResourceLocator.findPrefixedResource(strings[62])));

		setTitle(Localizer.translate(strings[65]));

		settings = s;
		host = t;
		origin = new c.Vector3(0.0, 0.0, 0.0);
		offset = new c.Vector3(0.0, 0.0, 0.0);

		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		rootPane.registerKeyboardAction(escapeListener, keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

		// setting up layout
		MigLayout mig = new MigLayout(strings[54], strings[25], strings[3]);
		getContentPane().setLayout(mig);

		// creating Container blocks
		layoutComponents();

		host.register(this);
	}

	/**
	 * Runs from the constructor and again from display after files are picked. The path, unit and
	 * button builders return early once built, while buildOptionsPanel recreates its check boxes
	 * so they match the new selection.
	 */
	public void layoutComponents() {
		// the panel with the message label, the path field and the browse button
		buildPathPanel();

		// the panel with the unit and type combos
		buildUnitPanel();

		// the panel with the import option check boxes
		buildOptionsPanel();

		// the panel with the cancel and import buttons
		buildButtonPanel();

		pack();
	}
	
	/**
	 * Collects every ExportFormat whose matches test accepts at least one selected file. Several
	 * files of one format add that format only once, because the result is a set.
	 */
	protected Set<ExportFormat> detectFormats() {
		Counter[] counters = ModuleUtils.getCounters();
		Set<ExportFormat> formats = new HashSet<>();
		for (File file : getSelectedFiles()) {
			for (ExportFormat format : ExportFormat.values()) {
				if (format.matches(file)) {
					formats.add(format);
				}
			}
		}
		return formats;
	}

	/**
	 * Builds the panel with the path field and the browse button.
	 */
	private void buildPathPanel() {

		// messageLabel is only assigned here, so a non-null label means the panel already exists
		// and a second call adds nothing.
		if (messageLabel != null) {
			return;
		}

		JPanel pnlMetrePath = new JPanel();
		pnlMetrePath.setBorder(null);

		getContentPane().add(pnlMetrePath, strings[66]);
		pnlMetrePath.setLayout(new MigLayout("", strings[21], strings[58]));

		// label showing how many files are selected
		messageLabel = new JLabel();
		pnlMetrePath.add(messageLabel, strings[57]);

		// holding the selected paths
		pathField = new JTextField();
		pathField.addKeyListener(new PathKeyListener(this));
		pnlMetrePath.add(pathField, strings[12]);
		// Read-only. refreshStatus fills it from the chooser, and importFiles and anyImportable
		// read the paths back from its text.
		pathField.setEditable(false);

		// file open button
		JButton button = new JButton();
		// Reopens the file chooser with this dialog as parent, letting the user change the
		// selection after the dialog is visible.
		button.addActionListener(e ->
		display(this, false));
		button.setIcon(IconLoader.createIcon(strings[64], strings[26], 16));
		button.setMaximumSize(new Dimension(30, 30));
		button.setFocusPainted(false);
		pnlMetrePath.add(button, strings[43]);

		pnlMetrePath.revalidate();
	}

	private void buildUnitPanel() {
		if (unitPanel != null) {
			return;
		}

		unitPanel = new JPanel();

		getContentPane().add(unitPanel, strings[50]);
		unitPanel.setLayout(new MigLayout("", strings[55], strings[44]));

		JLabel lblDimension = new JLabel(Localizer.translate(strings[48]));
		unitPanel.add(lblDimension, strings[63]);

		unitCombo = new JComboBox<>();
		unitCombo.setModel(new DefaultComboBoxModel<>(LengthUnit.values()));
		// The selected unit's factor becomes the scale passed to ImportTransforms in
		// createImportItem.
		unitCombo.setSelectedItem(LengthUnit.METRE);

		unitPanel.add(unitCombo, strings[15]);

		JLabel typeLabel = new JLabel(Localizer.translate(strings[4]));
		unitPanel.add(typeLabel, strings[53]);


		// A null flag creates a plain combo, which is filled only when module counters exist;
		// refreshStatus later calls this again with the real importable flag.
		updateTypeCombo(null);
		unitPanel.add(typeCombo, strings[74]);
	}

	/**
	 * Only Boolean.TRUE puts defaultFormat in front of the catalog options; false and null leave
	 * no fallback. An existing combo gets a fresh model, while a missing one is created.
	 */
	private void updateTypeCombo(Boolean full) {
		Counter[] counters = ModuleUtils.getCounters();
		Option[] patches = {defaultFormat};
		Counter[] counters1 = counters;

		if (!Boolean.TRUE.equals(full)) {
			patches = new Option[0];
		}

		if (typeCombo == null) {
			typeCombo = full == null ? new JComboBox<>() : createTypeCombo(patches);
			if (counters1 != null) {
				fillTypeCombo(typeCombo, patches);
			}
		} else {
			fillTypeCombo(typeCombo, patches);
		}

		// Example: full = TRUE gives patches = {defaultFormat}, so defaultFormat is selected;
		// false or null gives an empty array, so the catalog's default option is selected.
		typeCombo.setSelectedItem(patches.length == 0 ? 
				Catalog.getInstance().getDefaultOption() : 
				patches[0]
				);
	}

	/**
	 * Example: if the selected files match only OBJ, the set is {OBJ} and isOnlyType(OBJ) is true;
	 * one more file matching CSV makes the size 2 and the result false.
	 */
	protected boolean isOnlyType(ExportFormat format) {
		Set<ExportFormat> allFormats = detectFormats();
		return allFormats.size() == 1 && allFormats.contains(format);
	}

	/**
	 * Opens a PlacementDialog seeded with the current origin, offset, type and unit, then copies
	 * its values back once it has been shown.
	 */
	private void editSettings() {
		JFrame frame = AppContext2.getMainContext().getFrame();

		DocumentModel catalog = Catalog.getCurrent();

		PlacementDialog iv = new PlacementDialog(frame, null, catalog, DialogMode.IMPORT);
		iv.setPosition(origin);
		iv.setImportValues(offset);
		iv.setSource((Option) typeCombo.getSelectedItem());
		iv.setFromUnit((LengthUnit) unitCombo.getSelectedItem());

		iv.setVisible(true);

		// A state of 2 leaves origin, offset, the files and both combos untouched.
		if (iv.getState() == 2) {
			return;
		}

		origin = new c.Vector3(iv.readPosition());
		offset = new c.Vector3(iv.readImportValues());
		final Geometry2.Matrix3 rotation = new Geometry2.Matrix3();
		rotation.setIdentity();
		// Each selected file gets the same identity rotation and the new origin, written by an
		// XmlTransformWriter on its path.
		for (File file : getSelectedFiles()) {
			new XmlTransformWriter(file.toPath()).writeTransform(rotation, origin);
		}

		typeCombo.setSelectedItem(iv.getSource());
		unitCombo.setSelectedItem(iv.getFromUnit());
	}

	public c.Vector3 getOrigin() {
		return origin;
	}

	public c.Vector3 getOffset() {
		return offset;
	}

	public static JComboBox<Option> createEmptyTypeCombo() {
		return createTypeCombo(new Option[0]);
	}

	public static JComboBox<Option> createTypeCombo(Option[] fallback) {
		JComboBox<Option> ret = new JComboBox<>();
		fillTypeCombo(ret, fallback);
		return ret;
	}
	
	/**
	 * With a null fallback only the visible catalog options are returned; otherwise Checks.merge
	 * combines the fallback options with them.
	 */
	public static Option[] resolveTypes(Option[] fallback) {
		Option[] visible = Catalog.listOptions(true);
		if (fallback == null) {
			return visible;
		}
		return Checks.merge(fallback, visible);
	}

	/**
	 * Replaces the combo's renderer and model, so any earlier items and selection are dropped.
	 */
	public static void fillTypeCombo(JComboBox<Option> combo, Option[] fallback) {
		combo.setRenderer(new OptionRenderer());

		DefaultComboBoxModel<Option> model = new DefaultComboBoxModel<>(resolveTypes(fallback));
		combo.setModel(model);
	}

	/**
	 * Unlike the other panel builders this one has no early return. An existing panel is emptied
	 * and refilled, so its check boxes always reflect the current selection.
	 */
	private void buildOptionsPanel() {
		Counter[] counters = ModuleUtils.getCounters();
		if (optionsPanel == null) {
			optionsPanel = new JPanel();
			if (counters != null) {
				optionsPanel.removeAll();
			}

		} else {
			optionsPanel.removeAll();
		}

		getContentPane().add(optionsPanel, strings[18]);
		optionsPanel.setLayout(new MigLayout(strings[14], strings[73], ""));

		primaryCheck = new JCheckBox(Localizer.translate(strings[49]));
		optionsPanel.add(primaryCheck);
		
		lockedCheck = new JCheckBox(Localizer.translate(strings[76]));
		// Always checked and disabled, so it only shows the state and cannot be changed.
		lockedCheck.setSelected(true);
		lockedCheck.setEnabled(false);
		optionsPanel.add(lockedCheck);

		autoCheck = new JCheckBox(Localizer.translate(strings[24]));
		optionsPanel.add(autoCheck);
		autoCheck.setSelected(true);
		// Starts checked; refreshStatus later decides its visibility and enablement from the
		// detected handlers.
		autoCheck.setEnabled(importAllowed);

		useDefaultCheck = new JCheckBox(Localizer.translate(strings[56]));
		useDefaultCheck.setSelected(true);
		optionsPanel.add(useDefaultCheck);

		// The remember option appears only when ReportWriter.formatter accepts at least one
		// selected file, which is why rememberCheck is nullable.
		if (anyFileMatches(ReportWriter.formatter)) {
			rememberCheck = new JCheckBox(Localizer.translate(strings[71]));
			// Writes the global preference as soon as the box is clicked, not when the import
			// runs.
			rememberCheck.addActionListener(e -> Preferences.rememberChoice = rememberCheck.isSelected());
			rememberCheck.setToolTipText(Localizer.translate(strings[67]));
			optionsPanel.add(rememberCheck);
		}
	}

	/**
	 * Builds the panel with the cancel and import buttons.
	 */
	private void buildButtonPanel() {

		// cancelButton doubles as the built marker, as messageLabel does for the path panel.
		if (cancelButton != null) {
			return;
		}

		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(null);

		getContentPane().add(buttonPanel, strings[69]);

		MigLayout mig = new MigLayout("", strings[72], strings[28]);
		buttonPanel.setLayout(mig);

		// cancel button
		cancelButton = new JButton(Localizer.translate(strings[47]));
		cancelButton.setIcon(IconLoader.createIcon(strings[10], strings[68], 12));
		buttonPanel.add(cancelButton, strings[16]);
		cancelButton.addActionListener(e -> dispose());
		cancelButton.setActionCommand(strings[22]);

		// import button
		importButton = new JButton(Localizer.translate(strings[75]));
		importButton.setIcon(IconLoader.createIcon(strings[0], strings[19], 16));
		buttonPanel.add(importButton, strings[59]);
		importButton.addActionListener(e -> {
			importFiles();
		});
		importButton.setActionCommand(strings[1]);
		// As the default button, import fires when Enter is pressed in the dialog.
		getRootPane().setDefaultButton(importButton);
	}

	/**
	 * The import button is enabled only when a File built from the first split entry of the path
	 * text exists on disk.
	 */
	final void updateImportButton() {
		boolean enabled = false;

		String path = pathField.getText().trim();
		String[] split = pathField.getText().trim().split(""); //$NON-NLS-1$

		if (split != null && split.length > 0) {
			path = split[0];
		}

		File file = new File(path);
		if (file.exists()) {
			enabled = true;
		}

		importButton.setEnabled(enabled);
	}

	/**
	 * With reset, the path field is cleared before the chooser opens, so stale paths are not
	 * shown.
	 */
	public void showDialog(boolean visible, boolean reset) {

		if (reset) {
			pathField.setText(""); //$NON-NLS-1$
		}

		if (visible) {
			display(getParent(), true);
		}
	}

	/**
	 * Restores the main frame's cursor, falls back to the frame as parent, and runs the inherited
	 * chooser from the resolved last file.
	 */
	private void display(Component parent, boolean reset) {
		Document3 doc = App.getSession().getDocument();
		JFrame frame = host.getWindowHost().getFrame();
		frame.setCursor(Cursor.getDefaultCursor());

		if (parent == null) {
			parent = frame;
		}
		lastFile = resolveFile(lastFile, settings, doc);
		// A false result from the inherited chooser disposes this dialog before it is laid out or
		// shown.
		if (!showDialog()) {
			this.dispose();			
			return;
		}

		layoutComponents();

		refreshStatus();
		
		setLocationRelativeTo(parent);
		setVisible(true);
	}
	
	/**
	 * Disables the option boxes first, then rebuilds their state from the handler that FormatGroup
	 * detects for each selected file, and fills the path field, combo, label and button text.
	 */
	public void refreshStatus() {
		Counter[] counters = ModuleUtils.getCounters();
		
		autoCheck.setEnabled(false);
		useDefaultCheck.setEnabled(false);
		primaryCheck.setEnabled(false);

		StringBuilder builder = new StringBuilder();
		boolean lockControls = true;
		boolean primaryIsEnabled = true;
		boolean keepNames = true;
		boolean importAuto = true;
		boolean importable = true;
		
		for (File file : getSelectedFiles()) {
			DefaultFormatter formatter = new DefaultFormatter(file);
			if (FormatGroup.GROUP.detect(formatter) instanceof ImportHandler ih) {
				primaryIsEnabled = ih.isPrimary();
				// importable is ANDed across files: once one handler refuses its file, later files
				// cannot turn it back on.
				if (importable) {
					importable = ih.canImport(file);
				}
				// The primary, locked and auto flags come from the last file with a handler; with
				// no handler they stay true.
				lockControls = ih.isLocked();
				importAuto = ih.isAuto();
			}
			builder.append(file.getPath());
			builder.append(strings[36]);
		}
		
		primaryCheck.setEnabled(primaryIsEnabled);
		autoCheck.setVisible(importAuto);
		autoCheck.setEnabled(importAuto);
		useDefaultCheck.setEnabled(keepNames);
		pathField.setText(builder.toString());
		// Rebuilds the type combo with defaultFormat in front only if every detected handler
		// accepted its file.
		updateTypeCombo(importable);

		int count = getSelectedFiles().size();
		String msg = Localizer.translate(count == 1 ? strings[7]: strings[52]);
		messageLabel.setText(msg);

		msg = count == 1 ? strings[37] : strings[29];
		String str = Localizer.translate(msg);
		// The translated text is a format pattern; for three files String.format(str, 3) puts 3
		// into the button label.
		importButton.setText(String.format(str, count));

		// When any path is importable, the use-default box is forced off and disabled unless
		// module counters exist; otherwise it is checked and enabled.
		anyImported = anyImportable();
		if (anyImported) {
			useDefaultCheck.setSelected(false);
			useDefaultCheck.setEnabled(false);
			if (counters != null) {
				useDefaultCheck.setSelected(true);
				useDefaultCheck.setEnabled(true);
			}
		} else {
			useDefaultCheck.setSelected(true);
			useDefaultCheck.setEnabled(true);
		}

		// The unit and type controls are enabled only when lockControls is true.
		ComponentUtils.setEnabledRecursive(unitPanel, lockControls);
		
		if (rememberCheck != null) {
			rememberCheck.setSelected(Preferences.rememberChoice);
		}
		
		importButton.requestFocus();
		importButton.setEnabled(true);
	}

	/**
	 * Counts paths that ReportWriter supports as a shape and Verifier accepts. A path whose check
	 * throws IOException is logged and skipped, and the result is true when at least one passes.
	 */
	private boolean anyImportable() {
		String path = pathField.getText().trim();

		Counter[] counters = ModuleUtils.getCounters();
		String[] paths = path.split("");
		int found = 0;
		for (String str : paths) {
			str = str.trim();
			if (ReportWriter.isSupportedShape(new DefaultFormatter(str))) {
				try {
					if (Verifier.isValid(str)) {
						++found;
					}
				} catch (IOException exc) {
					AppLog.logger.error(strings[8] + str + strings[5] + exc.getMessage());
				}
			}
		}

		return found > 0;
	}

	/**
	 * Hides the progress dialog when called; hiding a modal dialog lets the setVisible(true) call
	 * waiting in importFiles return.
	 */
	public void importFinished(WorkerEvent event) {
		progressDialog.setVisible(false);
		AppLog.logger.info(strings[35]);
	}

	/**
	 * Disables both buttons during the run and builds one ExportOptions per path into the worker's
	 * list. If there are items, it starts the worker and shows the progress dialog, then shows the
	 * summary, re-enables the buttons and disposes.
	 */
	private void importFiles() {
		host.register((Object) this);

		Thread.yield();
		importButton.setEnabled(false);
		cancelButton.setEnabled(false);
		Counter[] counters = ModuleUtils.getCounters();
		
		// The busy label is queued on the event thread rather than set directly.
		SwingUtilities.invokeLater(() -> {
			importButton.setText(strings[20]);
		});
		Thread.yield();

		String path = pathField.getText().trim();
		String[] paths = path.split("");

		Document3 doc = Catalog.getCurrent();
		Item item = doc.getRootItem();
		CellValue general = item.getChild(ElementTag.ImportedFiles);
		Counter[] counters2 = counters;
		CellValue defaultItem = item.getDefaultChild();
		List<ExportOptions> options = new ArrayList<>();

		JFrame frame = host.getParentFrame();
		progressDialog = new ProgressDialog(frame, Dialog.ModalityType.APPLICATION_MODAL,
				strings[42], true, true, strings[40]);
		progressDialog.setLocationRelativeTo(host.getParentFrame());

		int total = paths.length;
		int processed = 0;
		int failed = 0;

		// The worker reports through the progress dialog's observer and listener and imports the
		// items list it owns, which the loop below fills.
		importWorker = new ImportWorker(null, this, progressDialog.getObserver(), progressDialog.getListener());

		List<ExportOptions> items = importWorker.getItems();

		// Casing is active when the use-default box is disabled or unchecked; the root's default
		// child then supplies the FileDetails, otherwise the ImportedFiles child does.
		boolean activeCasing = !useDefaultCheck.isEnabled() || !useDefaultCheck.isSelected();
		CellValue casing = activeCasing ? defaultItem : general;
		FileDetails newDetails = casing.getFileDetails();

		for (String pathStr : paths) {

			pathStr = pathStr.trim();
			++processed;

			ExportOptions importItem = createImportItem(doc, options, activeCasing, newDetails, pathStr);
			items.add(importItem);

			AppLog.logger.info(strings[61], pathStr);
		}


		boolean wasSuccess = !options.isEmpty() || !items.isEmpty();

		if (!wasSuccess) {
			AppLog.logger.error(strings[31]);
		}

		// without anything to import the worker is only started when the flow counters are set
		if ((wasSuccess || counters2 != null) && !importWorker.getItems().isEmpty()) {
			AppLog.logger.info(strings[17], importWorker.getItems().size());
			progressDialog.setMessage(strings[45] + importWorker.getItems().size() + strings[2]);

			// processed equals total after the loop, so the bar starts full: with 4 paths it is 4
			// * 100f / 4 = 100.
			float calcPercentage = processed * 100f / total;
			int percent = (int) calcPercentage;
			progressDialog.getObserver().setProgress(percent);

			importWorker.execute();
			// The progress dialog is application-modal, so this call blocks until it is hidden.
			progressDialog.setVisible(true);			
		}

		// Only items that configureItem added to options are counted in the summary.
		showSummary(options);

		importButton.setEnabled(true);
		cancelButton.setEnabled(true);
		dispose();
	}

	/**
	 * Builds import settings for one path. Names are preserved and overwrite is off when casing is
	 * active, and the reverse otherwise. Format-specific handling goes to configureItem, and the
	 * scale comes from the handler, the selected type and the unit factor.
	 */
	public ExportOptions createImportItem(Document3 doc, List<ExportOptions> options, boolean activeCasing,
			FileDetails newDetails, String pathStr) {
		String fileName = new File(pathStr).getName();
		
		ExportOptions exportOptions = new ExportOptions(host, new File(pathStr));
		exportOptions.setPreserveNames(activeCasing);
		exportOptions.setSkipDuplicates(false);
		exportOptions.configure(false, false, false);
		exportOptions.setCompressed(false);
		exportOptions.setVerify(true);
		exportOptions.setIncludeHidden(true);
		exportOptions.setOverwrite(!activeCasing);
		exportOptions.setTransient(true);
		exportOptions.setDetails(newDetails);
		exportOptions.setLocked(false);
		exportOptions.setObserver(progressDialog != null ? progressDialog.getObserver() : null);
		
		exportOptions.setWarnings(false);
		exportOptions.setAutoSelect(autoCheck.isSelected());
		
		ImportHandler handler = (ImportHandler) exportOptions.getHandler(); 

		AppLog.logger.info(strings[39], pathStr);
		if (handler instanceof ExportFormat) {
			configureItem(options, fileName, exportOptions, (ExportFormat) handler);
		}
		
		double i = getScale();
		c.Scale scale = ImportTransforms.compute(handler, exportOptions.getFile().toPath(),
				(Option) typeCombo.getSelectedItem(), i, doc);
		// For handlers ReportWriter does not support and with primary unchecked, the computed
		// scale is merged with the identity scale.
		if (!ReportWriter.isSupportedFormat(handler) && !primaryCheck.isSelected()) {
			scale = ArrayMerger.merge(new c.Scale[] {
				scale,
				Geometry3.IDENTITY
			});
		}
		
		exportOptions.setScale(scale);
		
		return exportOptions;
	}

	/**
	 * Chooses handling by the small code that getOrdinalMap assigns to the format. MSZ (2) only
	 * records a case difference. OBJ (3) goes on to auto-selection. RVM (7) queues its detail
	 * view, joins the summary list and continues only when module counters exist. Every other
	 * format returns.
	 */
	private void configureItem(List<ExportOptions> options, String fileName, ExportOptions exportOptions, ExportFormat ef) {
		Counter[] counters = ModuleUtils.getCounters();
		
		switch (getOrdinalMap()[ef.ordinal()]) {
			case 2:
				markCaseDifference(exportOptions);
				return;
			case 3:
				break;
			case 7:
				showItemDetails(fileName, exportOptions);
				options.add(exportOptions);
				if (counters != null) {
					break;
				}
				return;
			default:
				return;
		}

		// Auto-selection needs both the auto box checked and importAllowed; the case check below
		// also needs module counters.
		if (!autoCheck.isSelected() || !importAllowed) {
			return;
		}
		exportOptions.setAutoSelect(Boolean.TRUE);
		if (counters == null) {
			return;
		}
		markCaseDifference(exportOptions);
	}

	/**
	 * Compares the file name, ignoring case, with the canonical name of its document entry, or
	 * with its own lower-cased name when there is no entry. Example: "Pump.rvm" with no entry
	 * gives "pump.rvm", so no difference; an entry named "pump_a.rvm" marks a difference.
	 */
	private void markCaseDifference(ExportOptions exportOptions) {
		String name = exportOptions.getFile().getName();

		FileEntry entry = DocumentUtils.findEntry(exportOptions.getFile().toPath());
		String clean = entry != null ?
				entry.getCanonicalName() : name.toLowerCase();
		boolean different = !clean.equalsIgnoreCase(name);

		exportOptions.setCaseDifference(different);
	}

	private void showItemDetails(String fileName, ExportOptions exportOptions) {

		// The visitor counts nodes that are both Measurable and Bounds, logs the count, then opens
		// a text viewer showing the item's summary.
		Consumer<CellValue> visitor = node -> {
			int[] partCounter = {0};
			node.visit(v -> {
				if (v instanceof Measurable) {
					if (v instanceof Bounds) {
						++partCounter[0];
					}
				}
			});

			AppLog.logger.debug(String.format(strings[46], partCounter[0], fileName, partCounter));

			String ct = String.format(strings[51], strings[13], strings[23]);
			TextViewerDialog dlg = new TextViewerDialog(ImportDialog2.this, strings[70], ct, exportOptions.getInfo().getSummary());
			dlg.setVisible(true);

			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			// Centres the viewer on screen: on a 1920-pixel-wide screen a 600-pixel dialog gets x
			// = 960 - 300 = 660.
			int sx = d.width / 2 - dlg.getSize().width / 2;
			int sy = d.height / 2 - dlg.getSize().height / 2;

			dlg.setLocation(sx, sy);
		};
	}

	/**
	 * Does nothing for an empty list. Otherwise it sums vertex, face and part counts over all
	 * items and builds one text block per file for the host's message dialog.
	 */
	private void showSummary(List<ExportOptions> options) {
		Counter[] counters = ModuleUtils.getCounters();
		int success = options.size();
		
		if (success > 0) {

			String format = ""; //$NON-NLS-1$
			int numFaces = 0;
			int vertices = 0;
			int numParts = 0;
			for (ExportOptions item : options) {
				vertices += item.getVertexCount();
				numFaces += item.getFaceCount();

				String localizedFormat = Localizer.translate(strings[41]);
				format += "\n" + localizedFormat + item.getFile().getAbsolutePath() + strings[32]; //$NON-NLS-1$
				format += item.getInfo().getSummary() + strings[27];
				format += strings[11];

				List<?> attachments = item.getInfo().getAttributes(Details.PARTS);
				if (!Checks.isEmpty(attachments)) {
					numParts += attachments.size();
				}
			}

			Messages fileMsg = null;
			if (success == 1) {

				// A single success names its file; several successes use one generic phrase.
				String singelFileName = options.get(0).getFile().getName();
				fileMsg = new Messages(strings[30], singelFileName);
			} else {
				fileMsg = new Messages(strings[33]);
			}

			// The message template depends on whether any parts were found.
			String text = numParts > 0 ? strings[34] : strings[6];
			Messages contentTemplate = new Messages(text, success, fileMsg, vertices, numFaces, numParts);
			Messages headerTemplate = new Messages(strings[38]);

			host.showMessage(this,
					headerTemplate, contentTemplate, format);
		}
	}

	/**
	 * Returns the conversion factor of the selected length unit, which createImportItem passes to
	 * ImportTransforms.
	 */
	private double getScale() {
		LengthUnit ut = (LengthUnit) unitCombo.getSelectedItem();
		double i = ut.getFactor();
		return i;
	}

	/**
	 * Drops both registrations, the one made in the constructor and the Object one made by
	 * importFiles, before the window is released.
	 */
	@Override
	public void dispose() {
		host.unregister((Object) this);
		host.unregister(this);
		super.dispose();
	}

	/**
	 * Reports every key event as handled.
	 */
	@Override
	public boolean handleKeyEvent(KeyEvent e) {
		return true;
	}

	/**
	 * Returns true at the first selected file the formatter accepts, and false for an empty
	 * selection.
	 */
	protected boolean anyFileMatches(@NonNull Formatter formatter) {
		Counter[] counters = ModuleUtils.getCounters();
		for (File f : getSelectedFiles()) {
			if (formatter.accepts(f)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The chooser's filters come from the format group.
	 */
	@Override
	public List<ExtensionFilter> getExtensionFilters() {
		return FormatGroup.GROUP.getFilters(false, false);
	}

	/**
	 * Asks the chooser for multi-select open mode, so getSelectedFiles can hold several files.
	 */
	@Override
	public FileDialogMode getInitialDirectory() {
		return FileDialogMode.OPEN_MULTIPLE;
	}

	@Override
	public File getInitialFile() {
		return lastFile;
	}

	/**
	 * Accepts every file and remembers it as the starting file for the next chooser.
	 */
	@Override
	public boolean acceptFile(File f) {
		lastFile = f;
		return true;
	}

	@Override
	public ExtensionFilter getSelectedFilter() {
		return lastFilter;
	}

	/**
	 * Likewise accepts every filter and remembers it for the next chooser.
	 */
	@Override
	protected boolean acceptFilter(ExtensionFilter filter) {
		lastFilter = filter;
		return true;
	}

	@Override
	protected Messages getOptions() {
		return new Messages(strings[60]);
	}

	/**
	 * Builds once, then caches, a table from ExportFormat ordinal to the case codes used in
	 * configureItem. Formats not listed keep 0 and fall to the default branch.
	 */
	static int[] getOrdinalMap() {
		int[] ret = ordinalMap;
		if (ret != null) {
			return ret;
		}

		ret = new int[ExportFormat.values().length];
		try {
			// A missing enum constant raises NoSuchFieldError; catching it leaves that slot at 0
			// instead of failing the whole table.
			ret[ExportFormat.ATT.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.CSV.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.DATAL.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.EDF_DIPDE.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.MSZ.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			ret[ExportFormat.OBJ.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.PDMSRF.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.RVM.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.VSZ.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			ret[ExportFormat.XML.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		// The table is published only after it is complete, so readers of the volatile field never
		// see a partly filled array.
		ordinalMap = ret;
		return ret;
	}

	private static volatile int[] ordinalMap;

	static {
		// decodes the string table
		String[] arr = new String[77];
		int count = 0;
		String encoded = "";
		int length = "".length();
		char partLength = '\f';
		int position = -1;
		outer: while (true) {
			// When there is no encoded text, the remaining slots are filled and the static fields
			// get their starting values; the assignments at the end of the loop do the same.
			if (encoded.isEmpty()) { java.util.Arrays.fill(arr, count, arr.length, ""); strings = arr; defaultFormat = new Project(null, null, ProjectType.USER_DEFINED, strings[9], null); importAllowed = true; sharedState = null; lastFile = null; lastFilter = null; break outer; }
			int key = 56;
			position++;
			String part = encoded.substring(position, position + partLength);
			int mode = -1;
			while (true) {
				char[] chars = part.toCharArray();
				int index = 0;
				do {
					int mask;
					switch (index % 7) {
						case 0:
							mask = 52;
							break;
						case 1:
							mask = 102;
							break;
						case 2:
							mask = 116;
							break;
						case 3:
							mask = 118;
							break;
						case 4:
							mask = 13;
							break;
						case 5:
							mask = 65;
							break;
						default:
							mask = 65;
							break;
					}
					// Each character is XORed with the current key combined with one of a cycle of
					// masks chosen by index mod 7.
					chars[index] = (char) (chars[index] ^ (key ^ mask));
					index++;
				} while (index < chars.length);
				String value = new String(chars).intern();
				switch (mode) {
					case 0:
						arr[count++] = value;
						// After a part is stored, the character at the new position gives the
						// length of the next part.
						if ((position += partLength) < length) {
							partLength = encoded.charAt(position);
							break;
						}
						strings = arr;
						defaultFormat = new Project(null, null, ProjectType.USER_DEFINED,
								strings[9], null);
						importAllowed = true;
						sharedState = null;
						lastFile = null;
						lastFilter = null;
						break outer;
					default:
						arr[count++] = value;
						if ((position += partLength) < length) {
							partLength = encoded.charAt(position);
							continue outer;
						}
						encoded = "";
						length = "".length();
						partLength = '"';
						position = -1;
						break;
				}
				key = 122;
				position++;
				part = encoded.substring(position, position + partLength);
				mode = 0;
			}
		}
	}
}
