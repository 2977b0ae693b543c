/*
 * Runs a modeless Swing dialog that gathers an image, a name, a format, a source entry and a
 * position, then hands them to a ScanController that does the import work asynchronously. The
 * constructor builds four panels in a fixed order. refreshFromModel then copies controller state
 * into the fields, and updateStartEnabled reads the fields back to decide whether Start may be
 * pressed. In automatic mode a first Start click runs a processing task and sets state to 2, and a
 * second click calls startOrClose(true) to publish. Every visible text and layout constraint is
 * looked up by index in a static text table built when the class loads.
 */
package unnamed;

import annotation.NonNull;
import annotation.Nullable;

import app.resource.Environment;
import resource.ImageFormat;

import Geometry2.Point2;
import Geometry2.Point3;
import Geometry2.Transform;
import Geometry2.Vector3;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import javafx.stage.FileChooser.ExtensionFilter;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FilenameUtils;

/**
 * Implements KeyHandler so that Escape can cancel a running task or close the dialog.
 */
public class ImageImportDialog extends JDialog implements KeyHandler {

	private static final long serialVersionUID = 2980663771578329442L;
	/**
	 * Image-file filter built in the static block from the text table, so it can only be assigned
	 * after that table exists; showFileDialog adds it when an image is being chosen.
	 */
	private static final FileNameExtensionFilter fileFilter;
	private final JPanel mainPanel = new MainPanel(this);
	private ScanController controller;
	private int panelHeight = 450;
	private int panelWidth = 400;
	private int viewWidth = 800;
	/**
	 * Position as x, y, z in export coordinates; refreshFromModel fills it from the controller
	 * output, and updateStartEnabled overwrites it with whatever the three fields parse to.
	 */
	private double[] coordinates = {0, 0, 0};
	/**
	 * Fixed rotation angle in radians: applyInputs rotates about Z by it, and the options panel
	 * shows it converted to degrees.
	 */
	double piValue = Math.PI;
	private JButton browseButton;
	private JButton openButton;
	private JButton startButton;
	private JButton cancelButton;
	private JComboBox<Path> pathCombo;
	private JPanel inputPanel;
	private JPanel outputPanel;
	JPanel optionsPanel;
	private JLabel descriptionLabel;
	private JLabel nameLabel;
	private JLabel statusLabel;
	JTextField pathField;
	private JTextField modelField;
	private JTextField nameField;
	private JTextField[] coordFields = new JTextField[3];
	private JTextField outputField;
	private JTextArea noteArea;
	private ImageView viewer;
	private BufferedImage image = null;
	private final ImagePanel preview = new ImagePanel();
	private File imageFile = null;
	protected JButton scanButton;
	private JButton extraButton;
	private JCheckBox autoCheckBox;
	/**
	 * Start-button phase: 0 before any processing, 1 after a completed run from the extra button
	 * or after refreshState lowers a finished main run, and 2 once the main processing run has
	 * completed, which switches Start to its publish label.
	 */
	private int state = 0;
	private JComboBox<String> formatCombo;
	private MouseAdapter mouseListener;
	/**
	 * Ensures the viewer is added to the content pane, and the minimum size widened, only once.
	 */
	private boolean viewerAdded = false;
	/**
	 * Starting location for file choosers; showFileDialog replaces it with the last chosen file.
	 */
	private File lastDirectory = Paths.get(strings[89]).toFile();
	private JButton verifyButton;
	/**
	 * Source entry passed to the constructor; when set, setFileModel preselects it and
	 * selectByPose never overrides it.
	 */
	private ImageSource initialEntry;
	/**
	 * Current pose transform; chooseFiles, refreshFromModel and startProcess read or replace it.
	 */
	private Transform matrix;
	ImageLayer imageLayer;
	/**
	 * Mirrors the combo's selected index; -1 means no selection, and getSelectedItem then yields
	 * null.
	 */
	private int selectedIndex;
	private final DropTarget dropTarget = new DropHandler(this);
	private final InputVerifier inputVerifier = new FieldVerifier(this);
	private JCheckBox poiCheckBox;
	/**
	 * Only set by the ScanResult constructor, after the delegated constructor has already built
	 * and shown the dialog; onFinished passes it to openResult.
	 */
	private ScanResult sourceData;

	@Override
	public boolean handleEscapeKey(KeyEvent event) {
		// Returns false while the dialog is not the active window, so the key is left to others.
		// While active it reports every key as handled, but only Escape acts.
		if (!isActive()) {
			return false;
		}
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			startOrClose(false);
		return true;
	}

	public Point3 getCoordinates() {

		return new Point3(coordinates);
	}

	/**
	 * Builds the UI in an order the calls depend on. initCoordinateFields creates scanButton
	 * before initOptionsPanel enables it, and initOptionsPanel creates autoCheckBox and pathCombo
	 * before initButtons and refreshFromModel read them. The viewer must also exist before
	 * refreshFromModel can set an image. The profile comes from the initial source when one is
	 * given, otherwise from the active profile. Because the dialog is not modal, setVisible
	 * returns at once and the constructor finishes with the dialog shown.
	 */
	public ImageImportDialog(Frame owner, Transform ts, ItemDescriptor dt, @Nullable ImageSource i, String string) {
		super(owner, "", false);
		controller = ScanController.create(i != null ? i.getProfile() : AppActions.getInstance().getActiveProfile(), ts,
				dt, string, false);
		mainPanel.setPreferredSize(new Dimension(panelWidth, panelHeight));
		mainPanel.setMinimumSize(new Dimension(panelWidth, panelHeight));
		initialEntry = i;
		setMinimumSize(new Dimension(panelWidth + 10, panelHeight));
		updateTitle(dt);
		getContentPane().setLayout(new BorderLayout());
		mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(mainPanel, strings[57]);
		mainPanel.setLayout(new MigLayout("", strings[65], strings[104]));
		initInputPanel();
		initOutputPanel();
		initCoordinateFields();
		viewer = new ImageView(null, "", strings[50], new Color(128, 128, 128));
		viewer.setPreferredSize(new Dimension(viewWidth, panelHeight));
		initOptionsPanel();
		initButtons();
		refreshFromModel(true);

		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	public ImageImportDialog(Frame owner, Transform matrix2, ItemDescriptor dataType, String heiti) {
		this(owner, matrix2, dataType, null, heiti);
	}

	/**
	 * Opens the dialog as a point-of-interest import named after the result.
	 */
	public ImageImportDialog(Frame owner, Transform matrix2, ScanResult result) {
		this(owner, matrix2, ItemDescriptor.POI, null, result.getName());
		sourceData = result;
	}

	@NonNull
	private AppContext2 applicationContext() {
		return AppContext2.getInstance();
	}

	/**
	 * Picks the title key by data type; every type other than VIRTUAL and POI shares the default
	 * key.
	 */
	private void updateTitle(ItemDescriptor dataType) {
		String t;
		switch (dataType) {
		case VIRTUAL:
			t = strings[10];
			break;
		case POI:
			t = strings[17];
			break;
		default:
			t = strings[93];
		}
		setTitle(Messages2.get(t));
	}

	/**
	 * For POI items the path field, browse button, format combo and preview are never created,
	 * which is why other methods null-check pathField and formatCombo. The POI branch instead adds
	 * a preselected check box and returns early.
	 */
	private void initInputPanel() {
		inputPanel = new JPanel();
		inputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.get(strings[97]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mainPanel.add(inputPanel, strings[111]);

		inputPanel.setLayout(new MigLayout("", strings[54], strings[5]));
		String pathText;
		pathText = controller.isAutomatic() ? strings[48] : Messages2.get(strings[67]);
		ItemDescriptor dt = getDataType();
		if (dt != ItemDescriptor.POI) {
			JLabel pathLabel = new JLabel(pathText);
			inputPanel.add(pathLabel, strings[75]);
			pathField = new JTextField();
			pathField.setToolTipText(Messages2.get(strings[38]));
			pathField.setDropTarget(dropTarget);
			pathField.setInputVerifier(inputVerifier);
			pathField.setFont(new Font(strings[109], Font.PLAIN, 11));
			pathField.setColumns(10);
			// Not editable by typing; the document listener reacts to text set by code or by the
			// attached handlers.
			pathField.setEditable(false);
			inputPanel.add(pathField, strings[12]);
			pathField.getDocument().addDocumentListener(new PathListener(this));
			browseButton = createBrowseButton();
			inputPanel.add(browseButton, strings[8]);
		}

		JLabel modelLabel = new JLabel(Messages2.get(strings[49]));
		inputPanel.add(modelLabel, strings[6]);
		modelField = new JTextField(controller.getModel().toString());
		modelField.setToolTipText(Messages2.get(strings[30]));
		modelField.setEditable(false);
		modelField.setFont(new Font(strings[114], Font.PLAIN, 11));
		modelField.setColumns(10);
		inputPanel.add(modelField, strings[110]);

		JLabel nameLabel = new JLabel(Messages2.get(strings[32]));
		inputPanel.add(nameLabel, strings[24]);

		nameField = new JTextField("");
		inputPanel.add(nameField, strings[106]);
		nameField.setInputVerifier(inputVerifier);
		nameField.setFont(new Font(strings[114], Font.PLAIN, 11));
		nameField.setColumns(10);
		if (dt == ItemDescriptor.POI) {
			poiCheckBox = new JCheckBox(Messages.format(strings[21], new Object[0]));
			inputPanel.add(poiCheckBox, strings[60]);
			poiCheckBox.setSelected(true);
			return;
		}

		JLabel formatLabel = new JLabel(strings[55]);
		inputPanel.add(formatLabel, strings[60]);

		formatCombo = new JComboBox<String>(ImageFormat.labels());
		formatCombo.setToolTipText(Messages2.get(strings[41]));
		inputPanel.add(formatCombo, strings[66]);
		inputPanel.add(preview);
	}

	/**
	 * Holds a free-text note and an output path; applyInputs passes both to the controller when
	 * publishing starts.
	 */
	private void initOutputPanel() {
		outputPanel = new JPanel();
		outputPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.get(strings[52]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mainPanel.add(outputPanel, strings[59]);
		outputPanel.setLayout(new MigLayout("", strings[47], strings[45]));

		descriptionLabel = new JLabel(Messages2.get(strings[95]));
		outputPanel.add(descriptionLabel, strings[15]);

		noteArea = new JTextArea();
		outputPanel.add(noteArea, strings[68]);

		nameLabel = new JLabel(Messages2.get(strings[100]));
		outputPanel.add(nameLabel, strings[77]);

		outputField = new JTextField();
		outputPanel.add(outputField, strings[51]);
		outputField.setColumns(10);

		openButton = createOpenButton();
		outputPanel.add(openButton, strings[33]);
	}

	/**
	 * All three fields share one format that takes grouping from the default locale but always
	 * uses '.' as the decimal separator, so "1.5" reads as one and a half in any locale.
	 */
	private void initCoordinateFields() {

		DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
		DecimalFormatSymbols sym = new DecimalFormatSymbols();
		sym.setDecimalSeparator('.');

		df.setDecimalFormatSymbols(sym);

		for (int i = 0; i < coordinates.length; i++) {
			coordFields[i] = new JFormattedTextField(df);
		}

		JPanel locPanel = new JPanel();
		locPanel.setLayout(new MigLayout("", strings[82], strings[56]));
		locPanel.add(new JLabel(Messages2.get(strings[64])), strings[6]);
		locPanel.add(coordFields[0], strings[20]);
		locPanel.add(new JLabel(Messages2.get(strings[58])), strings[24]);
		locPanel.add(coordFields[1], strings[27]);
		locPanel.add(new JLabel(Messages2.get(strings[91])), strings[78]);
		locPanel.add(coordFields[2], strings[31]);
		locPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.get(strings[98]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// The scan button loads a pose matrix from a file through chooseFiles; initOptionsPanel
		// enables it only in automatic mode.
		scanButton = new JButton(Messages2.get(strings[25]));
		locPanel.add(scanButton, strings[53]);
		scanButton.addActionListener(event -> chooseFiles());
		locPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.get(strings[115]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mainPanel.add(locPanel, strings[85]);
	}

	/**
	 * Reads the single file returned by getFile(). A cancelled dialog, an empty path or an
	 * unreadable matrix returns early and leaves matrix unchanged.
	 */
	private void chooseFiles() {
		List<ExtensionFilter> filters = new ArrayList<>();
		filters.add(new ExtensionFilter(strings[62], new String[] { strings[43] }));
		FileSelection selection = FileDialogs.show(FileDialogMode.OPEN_MULTIPLE, null, filters);
		if (selection == null || !selection.isApproved())
			return;
		Path dir = selection.getFile().toPath();
		if (CollectionUtil.isEmpty(dir))
			return;
		Transform fileMatrix = readMatrix(dir);
		if (fileMatrix == null)
			return;
		// The file matrix is combined between the project transform and its inverse, in that
		// order, and the product becomes the dialog's pose.
		Transform profileOps = ExportOptions.createTransform(null, AppActions.getProject(), true);
		Transform scanOperation = AngleSolver.invert(profileOps);
		matrix = AngleSolver.multiply(new Transform[] { profileOps, fileMatrix, scanOperation });
		// Refreshes the fields without resetting the name, then lowers a finished run to state 1
		// so that Start must reprocess with the new pose.
		refreshFromModel(false);
		refreshState();
	}

	/**
	 * Reads up to four lines into rows 0 to 3 of a Transform, taking the first four fields of each
	 * line, and returns after the fourth row, so later lines are ignored. It logs and returns null
	 * when a line has fewer than four fields or when reading or parsing throws. Each field is
	 * parsed with NaN as the fallback value.
	 */
	public static Transform readMatrix(Path path) {
		try {
			Transform mat = new Transform();
			try (BufferedReader br = new BufferedReader(new FileReader(path.toFile()))) {
				int n = 0;
				for (String line; (line = br.readLine()) != null; ) {
					String[] coords = line.split("");
					if (coords.length < 4) {
						Log.logger.error(strings[76] + coords.length);
						return null;
					}
					for (int i = 0; i < 4; i++) {
						mat.setElement(n, i, NumberParser.parse(coords[i], Double.NaN).doubleValue());
					}
					n++;
					if (n >= 4) {
						return mat;
					}
				}
			}
			// a file with fewer than four rows still yields the rows read so far
			return mat;
		} catch (Exception ex) {
			Log.logger.error(Log.describe(ex));
			return null;
		}
	}

	/**
	 * In manual mode the status caption and value are enabled while the auto check box and the
	 * scan and verify buttons are disabled; in automatic mode it is the reverse.
	 */
	private void initOptionsPanel() {
		boolean auto = controller.isAutomatic();
		optionsPanel = new JPanel();
		optionsPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, null, null),
				Messages2.get(strings[108]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mainPanel.add(optionsPanel, strings[44]);

		optionsPanel.setLayout(new MigLayout("", strings[73], strings[61]));
		String msg = auto ? "" : Messages2.get(strings[34]);
		JLabel statusText = new JLabel(msg);

		statusText.setEnabled((!auto));
		optionsPanel.add(statusText, strings[36]);
		statusLabel = new JLabel("");

		statusLabel.setEnabled(!auto);
		optionsPanel.add(statusLabel, strings[74]);
		// setStatusValue skips VIRTUAL and POI, leaving the label empty, and updateStartEnabled
		// tolerates an empty label only for those two types.
		setStatusValue(MathUtil.toDegrees(piValue));
		JLabel defLabel = new JLabel(Messages2.get(strings[107]));
		optionsPanel.add(defLabel, strings[9]);
		autoCheckBox = new JCheckBox(Messages2.get(strings[102]), true);
		autoCheckBox.setToolTipText(Messages2.get(strings[46]));
		autoCheckBox.setEnabled(auto);
		autoCheckBox.addActionListener(event -> refreshState());
		autoCheckBox.setSelected(true);
		optionsPanel.add(autoCheckBox, strings[18]);
		verifyButton = new JButton(Messages2.get(strings[39]));
		// Runs refreshState only when the patch dialog returns true, so a finished run must then
		// be processed again.
		verifyButton.addActionListener(event -> {
			if (!PatchSettingsDialog.showPatchDialog(
					SwingUtilities.getWindowAncestor(this), PatchMode.VIRTUAL, false)
					) return;
			refreshState();
		});
		scanButton.setEnabled(auto);
		verifyButton.setEnabled(auto);
		optionsPanel.add(verifyButton, strings[11]);
		autoCheckBox.addActionListener(event -> refreshState());
		setFileModel(new SourceModel(this, controller.getSourceEntries()));
		// Keeps selectedIndex in step with the combo, since startOrClose reads the source through
		// it.
		pathCombo.addActionListener(event -> selectedIndex = ((JComboBox<?>) event.getSource())
				.getSelectedIndex());
		optionsPanel.add(pathCombo, strings[19]);
	}

	/**
	 * Replaces pathCombo with a new combo. An empty model leaves it unselected; otherwise the
	 * initial entry is selected, or index 0 when there is none.
	 */
	protected void setFileModel(SourceModel model) {
		pathCombo = new JComboBox<Path>();
		pathCombo.setModel(model);
		pathCombo.setInputVerifier(inputVerifier);
		if (model.getSize() == 0)
			return;
		if (initialEntry == null) {
			pathCombo.setSelectedIndex(0);
		} else {
			selectItem(initialEntry);
		}
	}

	/**
	 * Start either runs the automatic processing step, reaching state 2 on success, or, in manual
	 * mode or after processing, publishes via startOrClose(true). The extra button processes with
	 * a fixed 2K format and only reaches state 1, so Start keeps its processing label.
	 */
	private void initButtons() {
		boolean auto = this.controller.isAutomatic();
		JPanel buttonPanel = new JPanel();
		mainPanel.add(buttonPanel, strings[16]);
		startButton = new JButton();

		startButton.setIcon(IconLoader2.load(strings[71], strings[23], 12));
		updateStartButton();
		startButton.addActionListener(event -> {
			if (auto && state < 2) {
				startProcess(getSelectedFormat(), 2);
				return;
			}
			startOrClose(true);
		});
		buttonPanel.add(startButton, strings[92]);

		cancelButton = new JButton(Messages.format(strings[35], new Object[0]));
		cancelButton.setIcon(IconLoader2.load(strings[29], strings[72], 12));
		cancelButton.addActionListener(event -> startOrClose(false));
		buttonPanel.add(cancelButton, strings[2]);
		extraButton = new JButton(Messages.format(strings[103], new Object[0]));
		extraButton.setToolTipText(Messages.format(strings[80], new Object[0]));
		extraButton.setIcon(IconLoader2.load(strings[29], strings[86], 16));
		extraButton.setEnabled(auto);
		extraButton.addActionListener(event -> startProcess(ImageFormat._2K, 1));
		buttonPanel.add(extraButton);
	}

	/**
	 * Example: state 2 becomes 1 while 0 and 1 stay, so any change after a completed main run
	 * forces another processing run before publishing.
	 */
	private void refreshState() {
		this.state = state >= 2 ? 1 : state;
		updateStartButton();
	}

	/**
	 * Both branches copy the auto check box into the controller; only the label differs, with the
	 * publish label in manual mode or at state 2 and the processing label otherwise.
	 */
	private void updateStartButton() {

		if ((!controller.isAutomatic() || state == 2)) {

			startButton.setText(Messages2.get(strings[22]));
			controller.setAutoMode(autoCheckBox.isSelected());
			return;
		}
		if (state < 2) {

			startButton.setText(strings[63]);

		}
		controller.setAutoMode(autoCheckBox.isSelected());

	}

	/**
	 * Any non-zero state counts as busy: the window's close button does nothing, the inputs stay
	 * locked until setBusy(0), and Cancel switches to its busy label. formatCombo is null for POI
	 * dialogs, hence its check.
	 */
	private void setBusy(int state) {

		setDefaultCloseOperation(state == 0 ? WindowConstants.DISPOSE_ON_CLOSE : WindowConstants.DO_NOTHING_ON_CLOSE);
		startButton.setEnabled(state == 0);
		if (verifyButton != null)
			verifyButton.setEnabled(state == 0);
		if (formatCombo != null)
			formatCombo.setEnabled(state == 0);
		autoCheckBox.setEnabled(state == 0);
		extraButton.setEnabled(state == 0);
		cancelButton.setText(Messages.format(state == 0 ? strings[69] : strings[28], new Object[0]));

	}

	/**
	 * Maps the combo index straight onto ImageFormat.values(), so the labels must stay in that
	 * order; an empty selection gives -1 and throws.
	 */
	private ImageFormat getSelectedFormat() {
		return ImageFormat.values()[this.formatCombo.getSelectedIndex()];
	}

	/**
	 * The format and current pose are pushed to the controller before the task starts. The stage
	 * below is chained after finishTask, so it runs on the Swing thread once the busy state is
	 * cleared. State moves to the requested value only when the output reports complete, and a
	 * null output leaves state and label untouched.
	 */
	private void startProcess(ImageFormat format, final int state) {
		controller.setFormat(format);
		controller.setTransform(matrix);
		CompletableFuture<Void> taskFuture = beginTask();
		taskFuture.thenRunAsync(() -> {
			ScanOutput taskOutcome = controller.getOutput();
			if (taskOutcome == null) {
				return;
			}
			if (taskOutcome.isComplete()) {
				this.state = state;
			}
			updateStartButton();
		}, SwingUtilities::invokeLater);
	}

	/**
	 * Locks the UI first, then chains finishTask onto the controller task through invokeLater so
	 * that widget updates happen on the Swing thread.
	 */
	private CompletableFuture<Void> beginTask() {
		setBusy(1);
		return controller.startTask().thenRunAsync(this::finishTask, SwingUtilities::invokeLater);
	}

	private void finishTask() {
		setBusy(0);
		refreshFromModel(false);
	}

	/**
	 * Returns only the translation part of matrix, converted to export coordinates when invert is
	 * true.
	 */
	public Point3 buildTransform(boolean invert) {
		Point3 position = new Point3();
		AngleSolver.extractTranslation(position, matrix);
		if (invert) {
			position = ExportOptions.toExportCoordinates(position, (ExportOptions) null, (Profile) null);
		}
		return position;
	}

	/**
	 * resetNameIcon is true only from the constructor, so the name check, field texts and format
	 * listener are set up once. Later calls refresh only the pose, image, coordinates and
	 * enablement.
	 */
	private void refreshFromModel(boolean resetNameIcon) {

		boolean isAutomatic = controller.isAutomatic();

		boolean isPOI = getDataType() == ItemDescriptor.POI;
		String outputName = controller.getOutputName();

		if (resetNameIcon) {
			applyName(false, outputName);
			// Example: directory /out and name hall give /out/hall followed by the ScanOutput
			// extension; this is shown in the path field only in automatic mode.
			Path outputPath = controller.getOutputDirectory().resolve(outputName + ScanOutput.suffix.getExtension());
			nameField.setText(outputName);
			if (formatCombo != null) {

				if (isAutomatic) {

					formatCombo.setSelectedItem(controller.getCurrentFormat().getLabel());

					formatCombo.addActionListener(event -> refreshState());

				} else {
					formatCombo.setSelectedIndex(0);
					formatCombo.setEnabled(false);
				}
			}
			if (pathField != null) {
				pathField.setText(isAutomatic ? outputPath.toString() : "");
			}
		}
		if (browseButton != null) {
			browseButton.setEnabled(!isAutomatic);
		}
		ScanOutput outputDetails = controller.getOutput();
		if (outputDetails != null) {
			if (resetNameIcon) {

				matrix = outputDetails.getTransform();

			}
			Point3 position = new Point3();
			// The default point is moved by the output transform, converted to export coordinates,
			// and stored at float precision.
			outputDetails.getTransform().transform(position);
			Point3 exportPos = ExportOptions.toExportCoordinates(position, (ExportOptions) null, (Profile) null);
			coordinates[0] = (float) exportPos.x;
			coordinates[1] = (float) exportPos.y;
			coordinates[2] = (float) exportPos.z;
			if (outputDetails.getImageSource() != null) {
				// The output's image is shown with canPatch false, which removes any image layer
				// and drops the mouse listener.
				setImage(outputDetails.getImageSource().getImage(), null, false);
			}
			selectByPose(position);
		}
		for (int c = 0; c < 3; c++) {

			coordFields[c].setText(Double.toString(coordinates[c]));
			coordFields[c].setInputVerifier(inputVerifier);

			// Coordinates are editable only in manual mode, and never for POI items.
			coordFields[c].setEnabled(!isAutomatic && !isPOI);

		}

		updateStartEnabled();
		pack();
	}

	/**
	 * Selects the source found for the pose only when the dialog was opened without an initial
	 * entry; returns true when it set the selection.
	 */
	public boolean selectByPose(Point3 pose) {

		ImageSource input = SourceLookup.findSource(pose);
		if (initialEntry == null && input != null) {
			pathCombo.setSelectedItem(input.getPath(false));
			return true;
		}
		return false;
	}

	/**
	 * Keeps the current width and uses the layout's minimum height plus 35 pixels, so 420 becomes
	 * 455; the size is applied later on the Swing thread.
	 */
	final void resizeToContent() {

		Container container = mainPanel;
		Dimension newSize = container.getLayout().minimumLayoutSize(container);
		newSize.width = this.getSize().width;
		newSize.height = newSize.height + 35;
		SwingUtilities.invokeLater(() -> setSize(newSize));

	}

	/**
	 * Also writes the parsed field values into coordinates and the name into the controller, so it
	 * syncs the fields to the model. Parsing stops at the first empty field. Start stays disabled
	 * when a field is empty, the name is empty, the path text is empty, the selected source is
	 * empty, or the status label is empty for types other than VIRTUAL and POI.
	 */
	final void updateStartEnabled() {

		boolean outputValid = true;

		for (int at = 0; at < 3; ++at) {
			String position = coordFields[at].getText();
			if (position.isEmpty()) {
				outputValid = false;
				break;
			}
			double value = NumberParser.parseNumber(position).doubleValue();
			coordinates[at] = value;
		}

		String job = nameField.getText();
		// POI items have no path field, so a fixed table entry is checked instead.
		Path loc = Paths.get(pathField != null ? pathField.getText() : strings[13]);

		controller.setJobName(job);

		boolean neededPose = getDataType() == ItemDescriptor.VIRTUAL || getDataType() == ItemDescriptor.POI;

		if (job.isEmpty() || (!neededPose && statusLabel.getText().isEmpty()) || loc.toString().isEmpty()
				|| CollectionUtil.isEmpty((Path) pathCombo.getSelectedItem()))
			outputValid = false;

		startButton.setEnabled(outputValid);
	}

	/**
	 * Both buttons open the same chooser and differ only in title and type key, which
	 * showFileDialog compares against fixed table entries.
	 */
	private JButton createBrowseButton() {
		JButton button = new JButton(strings[112]);
		button.setToolTipText(Messages2.get(strings[84]));
		button.addActionListener(event -> {
			showFileDialog(event, Messages2.get(strings[96]), lastDirectory, strings[90]);
		});
		return button;
	}

	private JButton createOpenButton() {
		JButton btn = new JButton(strings[26]);
		btn.setToolTipText(Messages2.get(strings[101]));
		btn.addActionListener(event -> {
			showFileDialog(event, Messages2.get(strings[40]), lastDirectory, strings[94]);
		});
		return btn;

	}

	/**
	 * The type key decides the effect: one value adds the image filter and loads the chosen image,
	 * another writes the chosen path into outputField. Returns false only when loading fails; a
	 * cancelled chooser returns true and leaves lastDirectory unchanged.
	 */
	private boolean showFileDialog(ActionEvent event, String dialogTitle, File selectedFile, String type) {
		FileChooser choose = new FileChooser(selectedFile);
		choose.setDialogTitle(dialogTitle);
		choose.setMultiSelectionEnabled(true);
		choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
		if (type.equals(strings[81])) {
			choose.addChoosableFileFilter(fileFilter);
		}
		choose.setAcceptAllFileFilterUsed(true);
		if (choose.showDialog(this, Messages2.get(strings[42])) == JFileChooser.APPROVE_OPTION) {
			File targetFile = choose.getSelectedFile();
			if (type.equals(strings[81])) {
				if (!loadImage(targetFile.toPath())) {
					return false;
				}
			} else if (type.equals(strings[83])) {
				String fileDirectory = targetFile.getAbsolutePath();
				outputField.setText(fileDirectory);
			}
			// Stores the chosen file itself, which the next chooser receives as its starting
			// location.
			lastDirectory = targetFile;
		} else {
			return true;
		}
		return true;
	}

	/**
	 * Registers with the application context before the window appears and unregisters before it
	 * hides, keeping registration in step with visibility.
	 */
	@Override
	public void setVisible(boolean visible) {

		AppContext2 ac = applicationContext();

		if (visible) {
			ac.register(this);
		} else {
			ac.unregister(this);
		}
		super.setVisible(visible);
	}

	/**
	 * Images at least as wide as the configured maximum are treated as UHD and refused with a
	 * message when the context lacks UHD support; narrower images become PANO before being shown
	 * with patching enabled.
	 */
	final boolean loadImage(Path path) {

		if (CollectionUtil.isEmpty(path)) {
			return false;
		}
		BufferedImage buff = Environment.imageLoader.load(path).getImage();

		if (buff.getWidth() >= Settings.getMaxImageWidth()) {

			if (!applicationContext().isUhdSupported()) {

				JOptionPane.showMessageDialog(this, strings[70],
						strings[14], JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
			controller.setDataType(ItemDescriptor.UHD);

		}
		else {

			controller.setDataType(ItemDescriptor.PANO);
		}
		return setImage(buff, path, true);
	}

	ItemDescriptor getDataType() {
		return controller.getDataType();
	}

	/**
	 * Returns false for a null image or one the controller rejects; in the rejected case image and
	 * imageFile have already been replaced.
	 */
	private boolean setImage(@Nullable BufferedImage buf, @Nullable Path file, boolean canPatch) {

		if (buf == null) {

			return false;

		}
		if (file != null) {
			imageFile = file.toFile();
		}
		image = buf;
		if (!ScanController.isSupported(image)) {
			JOptionPane.showMessageDialog(this, strings[99],
					strings[105], JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		// With the default sizes, the first image adds the viewer and widens the minimum size to
		// 1200 by 450.
		if (!viewerAdded) {
			viewer.setSize(viewWidth, getHeight());
			setMinimumSize(new Dimension(viewWidth + panelWidth, panelHeight));
			getContentPane().add(viewer, strings[87]);
			viewerAdded = true;
		}
		viewer.setImage(ColorUtil.toDisplayImage(image));
		preview.setImage(image);
		preview.repaint();
		if (canPatch) {

			if (imageLayer != null) {
				viewer.clearLayers();
			}
			imageLayer = new ImageLayer(image);
			// Example: a 4000 by 2000 image centres its layer at 2000, 1000; integer division
			// drops the half for odd sizes.
			imageLayer.setCenter(new Point2(image.getWidth() / 2, image.getHeight() / 2));

			viewer.addLayer(0, imageLayer, true);

			// Removes the previous listener before creating a new one, so listeners do not pile up
			// on the viewer.
			if (mouseListener != null) {
				viewer.removeMouseListener(mouseListener);
			}
			mouseListener = new ImageMouseListener(this, image);

		} else {
			imageLayer = null;
			viewer.clearLayers();

			mouseListener = null;
		}
		viewer.addMouseListener(mouseListener);
		// In manual mode a chosen file sets the name to its base name (hall.jpg gives hall), the
		// path text, and the format index from the image height. That index is the PatchState
		// ordinal minus one, so the ordinal must be at least 1.
		if (!controller.isAutomatic() && file != null) {
			String nameField = FilenameUtils.getBaseName(file.getFileName().toString());
			this.nameField.setText(nameField);
			formatCombo.setSelectedIndex(PatchState.forHeight(image.getHeight()).ordinal() - 1);
			pathField.setText(file.toString());
		}
		updateStartEnabled();
		setLocationRelativeTo(getParent());
		revalidate();
		pack();

		return true;
	}

	/**
	 * Formats with exactly two fraction digits in the default locale and appends a suffix from the
	 * table; for example, 180 gives 180.00 where the locale uses '.'.
	 */
	private void setStatusValue(double statusParam) {
		if (getDataType() == ItemDescriptor.VIRTUAL || getDataType() == ItemDescriptor.POI) {
			return;
		}
		DecimalFormat format = new DecimalFormat();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);
		format.setDecimalSeparatorAlwaysShown(true);
		String status = format.format(statusParam);
		if (statusLabel != null) {

			statusLabel.setText(status + strings[4]);

		}
	}

	/**
	 * With false it acts as cancel. While the controller has active tasks it only unlocks the UI
	 * and keeps the dialog open; otherwise it detaches the mouse listener and disposes. With true
	 * it starts publishing with the current image, file and selected source, locks the UI, and
	 * closes through onFinished. A null future from the controller makes onFinished run
	 * immediately.
	 */
	private CompletableFuture<Void> startOrClose(boolean shouldProcess) {

		boolean isBusy = controller.getActiveTaskCount() != 0;

		if (!shouldProcess) {

			if (isBusy) {

				setBusy(0);

				return CompletableFuture.completedFuture(null);
			}
			if (viewer != null && mouseListener != null) {
				viewer.removeMouseListener(mouseListener);
			}

			dispose();

			return CompletableFuture.completedFuture(null);
		}

		StatusLogger outputLocation = LoggerFactory.create(strings[37]);
		ImageSource selectedItem = getSelectedItem();
		CompletableFuture<Void> result = controller.start(image, imageFile, selectedItem, shouldProcess,
				outputLocation);

		setBusy(2);

		applyInputs();

		if (result == null) {

			onFinished(outputLocation);

			return result;
		}
		result.thenRunAsync(() -> onFinished(outputLocation));
		return result;
	}

	/**
	 * The note and output file are always pushed. In manual mode the pose is rebuilt from a Z
	 * rotation by piValue plus the translation from the coordinate fields converted out of export
	 * coordinates; automatic mode keeps the transform set earlier.
	 */
	private void applyInputs() {
		controller.setNote(noteArea.getText()).setOutputFile(outputField.getText());

		if (controller.isAutomatic())
			return;

		Transform rotation = AngleSolver.identity();
		rotation.rotZ(MathUtil.normalizeAngle(piValue));
		Transform output = ResultFactory.create(rotation);
		Point3 position = ExportOptions.fromExportCoordinates(getCoordinates(), (Profile) null, (ExportOptions) null);
		output.setTranslation(new Vector3(position));
		controller.setTransform(output);

	}

	/**
	 * indexOf gives -1 for an entry that is not listed, which clears the combo selection and makes
	 * getSelectedItem return null.
	 */
	protected void selectItem(ImageSource item) {

		selectedIndex = controller.getSources().indexOf(item);
		pathCombo.setSelectedIndex(selectedIndex);

	}

	/**
	 * Guards against both -1 and indexes beyond the current source list.
	 */
	protected ImageSource getSelectedItem() {
		List<ImageSource> sources = controller.getSources();
		if (selectedIndex < sources.size() && selectedIndex != -1) {
			return sources.get(selectedIndex);
		}
		return null;
	}

	/**
	 * Only a SUCCESS result closes the dialog; any other result unlocks the UI and leaves the
	 * dialog open for another try. The logger is deactivated in both cases.
	 */
	private void onFinished(@NonNull StatusLogger outputLocation) {
		PublishResult pubResult = controller.getPublishResult();
		boolean run = pubResult == PublishResult.SUCCESS;
		setBusy(0);
		outputLocation.setActive(false);
		if (!run) {

			return;
		}

		if (viewer != null && mouseListener != null) {
			viewer.removeMouseListener(this.mouseListener);

		}
		dispose();

		// the check box only exists for points of interest
		openResult(sourceData, poiCheckBox != null && poiCheckBox.isSelected());

	}

	/**
	 * A null result is ignored. Otherwise the result is opened in the application when requested
	 * and a context exists, or closed if not. Always returns true.
	 */
	private static boolean openResult(ScanResult scanResult, boolean init) {

		if (scanResult == null) {
			return true;
		}
		AppContext2 ac = AppContext2.getInstance();
		if (init && ac != null) {

			ac.open(scanResult);

		} else {
			scanResult.close(false, true);
		}
		return true;

	}

	/**
	 * On a rejected name, shows a message with no parent window and returns false; the constructor
	 * ignores the result.
	 */
	private boolean applyName(boolean alter, String outputName) {
		if (controller.checkName(alter, outputName)) {
			return true;
		}
		JOptionPane.showMessageDialog(null, strings[3]);
		return false;
	}

	/**
	 * Text table read by index across the class; the static block below fills it once, before any
	 * instance field initializer such as lastDirectory uses it.
	 */
	private static final String[] strings;

	static {
		// Fills 116 slots in order from two blocks of text, one part per slot.
		String[] decoded = new String[116];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = 3;
		int position = -1;
		int key = 32;
		while (true) {
			// A block with no text fills every remaining slot with the empty string and ends the
			// loop.
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			position++;
			// Example walk: position starts at -1, so the first part begins at 0; with length 3 it
			// reads chars 0 to 2, the char at 3 holds the next length, and the next part starts at
			// 4.
			char[] chars = data.substring(position, position + partLength).toCharArray();
			int index = 0;
			// every char is xored with the block key and a seven-step pattern
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 118;
					break;
				case 1:
					mask = 39;
					break;
				case 2:
					mask = 99;
					break;
				case 3:
					mask = 114;
					break;
				case 4:
					mask = 115;
					break;
				case 5:
					mask = 120;
					break;
				default:
					mask = 64;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			decoded[count++] = new String(chars).intern();
			// the char after each part holds the length of the next one
			if ((position += partLength) < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			// After the first block the loop switches to the second block, with key 33 and a first
			// part length of 6; finishing the second block ends the loop.
			if (key == 33) {
				break;
			}
			// the second block is read with its own key
			data = "";
			dataLength = data.length();
			partLength = 6;
			position = -1;
			key = 33;
		}
		strings = decoded;
		// The filter's description and extensions come from the table, so it must be built after
		// strings is assigned.
		fileFilter = new FileNameExtensionFilter(strings[88], strings[113], strings[7], strings[79], strings[0],
				strings[1]);
	}
}
