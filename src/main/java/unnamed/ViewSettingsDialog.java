/*
 * Builds a tabbed Swing dialog for view and render options and moves values between its controls
 * and the active project's render settings. The constructor lays out the view and display tabs and
 * adds optional tabs depending on feature flags. It then shows the sub-panels for the selected
 * mode and fills the controls. Control listeners lead to saveSettings, which walks project,
 * controller, active view and image source to reach the RenderSettings, writes the controls into
 * it and refreshes views of that image source. The shared updating flag stops these write-backs
 * while loadSettings and syncControls set control values in code.
 */
package unnamed;

import annotation.NonNull;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.Objects;
import java.util.Optional;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.colorchooser.AbstractColorChooserPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Registered as a key handler with the app context only while the dialog is visible; setVisible
 * and dispose add and remove the registration.
 */
public class ViewSettingsDialog extends JDialog implements KeyHandler {
	/**
	 * Static, so every dialog instance reopens on the tab last chosen in any instance;
	 * onTabChanged writes it and updateModeVisibility reads it back.
	 */
	private static int lastTabIndex;
	private static final long serialVersionUID = 1L;
	/**
	 * Source of the app context and of the project chain that every settings lookup starts from;
	 * the constructor rejects null.
	 */
	@NonNull
	private OptionContext optionContext;

	private JPanel contentPane;
	private JTabbedPane tabbedPane;
	private JPanel generalPanel;
	private JRadioButton firstModeButton;
	private JRadioButton secondModeButton;
	private JRadioButton thirdModeButton;
	private JPanel modeButtonPanel;
	private JPanel detailPanel;
	private JPanel modeGroupPanel;
	private JPanel rangePanel;
	private JPanel optionsPanel;
	private JPanel mainTabPanel;
	private JPanel unitPanel;
	private PresetComboBox presetCombo;
	private JCheckBox flag2Box;
	private JCheckBox flag1Box;
	private JComboBox<Object> unitCombo;
	private JSlider widthSlider;
	private JSlider scaleSlider;
	private JSlider heightSlider;
	private JSlider thicknessSlider;
	private JSlider offsetSlider;
	private JSlider spacingSlider;
	private JSlider countSlider;
	private JSlider distanceSlider;
	private JSlider rangeSlider;
	private JSlider fillSlider;
	private JSlider gapSlider;
	private JSlider strokeSlider;
	JSlider opacitySlider;
	private JSlider hiddenSlider1;
	private JSlider hiddenSlider2;
	JSlider levelSlider;
	JSlider rangeXSlider;
	JSlider rangeYSlider;
	/**
	 * Guard flag that is true while controls are filled in code. While it is set, the slider and
	 * combo listeners that lead to saveSettings and the apply methods do nothing, so half-loaded
	 * values are not written back.
	 */
	private boolean updating = false;
	/**
	 * Escape closes through dispose, which also unregisters the key handler.
	 */
	private ActionListener escapeAction = (ActionEvent event) -> { dispose(); };
	private ToolWindow toolPanel;

	private JLabel statusLabel;
	private static String[] stringTable;
	/**
	 * Filled once by the static initializer with 173 entries; layout constraints, Localizer keys,
	 * property keys and names to match are looked up here by index.
	 */
	private static final String[] STRINGS;

	@Override
	public void doLayout() {
		// Reapplied on every layout pass, so the dialog cannot be shrunk below 430 by 450, a
		// little under the initial 437 by 500 set in the constructor.
		this.setMinimumSize(new Dimension(430, 450));
		super.doLayout();
	}

	@NonNull
	private AppContext3 appContext() {
		// Each call goes back through optionContext rather than caching, so it reaches whatever
		// context the option context currently returns.
		return optionContext.getContext();
	}

	public ViewSettingsDialog(JFrame dialogOwner, @NonNull OptionContext model) {
		super(dialogOwner);
		// Fails at once with NullPointerException when no model is given, using a message from the
		// table.
		this.optionContext = Objects.requireNonNull(model, STRINGS[69]);
		// TOOLKIT_EXCLUDE keeps this dialog usable while modal dialogs of the application are
		// open.
		this.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
		// Key code 27 is Escape, registered with condition 2, WHEN_IN_FOCUSED_WINDOW, so it closes
		// the dialog whichever child has focus.
		KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(27, 0);
		JRootPane rootPane = this.getRootPane();
		rootPane.registerKeyboardAction(this.escapeAction, escapeKeyStroke, 2);

		// Any exception during construction is logged and swallowed, leaving a dialog with
		// whichever tabs were built before the failure.
		try {
			this.setSize(437, 500);
			this.setLocationRelativeTo(model.getOwnerComponent());
			this.setTitle(Localizer.translate(STRINGS[147]));
			// 2 is DISPOSE_ON_CLOSE, so closing the window runs the overridden dispose.
			this.setDefaultCloseOperation(2);
			this.setResizable(true);
			this.contentPane = new JPanel();
			this.contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
			this.contentPane.setLayout(new BorderLayout(0, 0));
			this.setContentPane(this.contentPane);
			// 1 places the tabs at the top.
			this.tabbedPane = new JTabbedPane(1);
			this.tabbedPane.setBorder(null);
			this.contentPane.add(this.tabbedPane, STRINGS[137]);
			// The mode buttons and their panel must exist before buildViewTab, which places them
			// and attaches their listeners.
			this.firstModeButton = new JRadioButton(Localizer.translate(STRINGS[133]));
			this.secondModeButton = new JRadioButton(Localizer.translate(STRINGS[76]));
			this.thirdModeButton = new JRadioButton(Localizer.translate(STRINGS[61]));
			this.modeButtonPanel = new JPanel();
			this.modeButtonPanel.setBorder(null);
			this.buildViewTab();
			this.buildDisplayTab();
			// With the touch-screen flag on, only the view, display and main tabs are built.
			if (!FeatureFlag.TOUCH_SCREEN.isEnabled()) {
				this.addView3DTab();
				this.addSegmentationTab();
				this.addObjectTab();
				this.addPocTab();
			}

			this.addMainTab();
			// The listener is attached only after every tab has been added. Adding the first tab
			// changes the selection, and an earlier listener would overwrite lastTabIndex with 0
			// before it is restored.
			this.tabbedPane.addChangeListener(this::onTabChanged);
			// Restores the saved tab and the mode sub-panels; syncControls then fills the sliders
			// and picks the mode button under the guard flag.
			this.updateModeVisibility();
			this.syncControls();
		} catch (Exception exception) {
			AppLog.logger.error(AppLog.describe(exception));
		}

	}

	/**
	 * Builds a color chooser with an empty preview panel and with the chooser panels whose names
	 * match five table entries removed; panels with any other name stay.
	 */
	public static JColorChooser createColorChooser() {
		JColorChooser colorChooser = new JColorChooser();
		colorChooser.setPreviewPanel(new JPanel());
		AbstractColorChooserPanel[] colorChooserPanels = colorChooser.getChooserPanels();
		AbstractColorChooserPanel[] chooserPanelsCopy = colorChooserPanels;
		int length = colorChooserPanels.length;
		int index = 0;

		// Removes the standard chooser panels whose display names are listed in the string table
		while (true) {
			if (index >= length) {
				return colorChooser;
			}

			AbstractColorChooserPanel chooserPanel = chooserPanelsCopy[index];
			String displayName = chooserPanel.getDisplayName();
			byte panelKind = -1;
			// Switching on hashCode first and confirming with equals maps each matching display
			// name to a kind from 0 to 4; any other name keeps -1.
			switch (displayName.hashCode()) {
				case 71841:
					if (displayName.equals(STRINGS[8])) {
						panelKind = 3;
					}
					break;
				case 71851:
					if (displayName.equals(STRINGS[21])) {
						panelKind = 4;
					}
					break;
				case 83373:
					if (displayName.equals(STRINGS[26])) {
						panelKind = 1;
					}
					break;
				case 83383:
					if (displayName.equals(STRINGS[98])) {
						panelKind = 2;
					}
					break;
				case 2072828:
					if (displayName.equals(STRINGS[11])) {
						panelKind = 0;
					}
			}

			// Kinds 0 to 4 are removed and then fall through to advance the index. The loop walks
			// the array fetched before any removal, so a removal does not shift the positions
			// still to visit.
			switch (panelKind) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 4:
					colorChooser.removeChooserPanel(chooserPanel);
				default:
					++index;
			}
		}
	}

	/**
	 * Builds the first tab. It holds a mode group with three radio buttons, a unit panel and a
	 * detail panel that the mode toggles, an options panel that always shows, and a range panel
	 * with height, thickness and offset sliders. Each slider's range and label formatter fixes the
	 * display unit that writeSettings and syncControls convert to and from metres.
	 */
	private void buildViewTab() {
		this.generalPanel = new JPanel();
		this.generalPanel.setBorder(null);
		this.tabbedPane.addTab(Localizer.translate(STRINGS[156]), null, this.generalPanel, null);
		this.generalPanel.setLayout(new MigLayout(STRINGS[131], STRINGS[106], STRINGS[169]));
		this.modeGroupPanel = new JPanel();
		this.modeGroupPanel.setBorder(new TitledBorder(new EtchedBorder(0, null, null), Localizer.translate(STRINGS[51]), 4, 2, null));
		this.generalPanel.add(this.modeGroupPanel, STRINGS[52]);
		this.modeGroupPanel.setLayout(new MigLayout("", STRINGS[117], STRINGS[132]));
		this.modeGroupPanel.add(this.modeButtonPanel, STRINGS[25]);
		// The group keeps the three mode buttons exclusive; the first stays selected until
		// syncControls reads the active settings.
		ButtonGroup buttonGroup = new ButtonGroup();
		this.modeButtonPanel.setLayout(new MigLayout(STRINGS[120], STRINGS[145], STRINGS[54]));
		this.modeButtonPanel.add(this.firstModeButton, STRINGS[4]);
		this.firstModeButton.setSelected(true);
		buttonGroup.add(this.firstModeButton);
		this.modeButtonPanel.add(this.secondModeButton, STRINGS[19]);
		buttonGroup.add(this.secondModeButton);
		this.modeButtonPanel.add(this.thirdModeButton, STRINGS[36]);
		buttonGroup.add(this.thirdModeButton);
		this.unitPanel = new JPanel();
		this.modeGroupPanel.add(this.unitPanel, STRINGS[9]);
		this.unitPanel.setBorder(new EtchedBorder(1, null, null));
		this.unitPanel.setLayout(new MigLayout("", STRINGS[134], STRINGS[107]));
		JLabel widthLabel = new JLabel(Localizer.translate(STRINGS[55]));
		this.unitPanel.add(widthLabel, STRINGS[13]);
		widthLabel.setToolTipText(Localizer.translate(STRINGS[130]));
		// Width in whole centimetres from 20 to 250; writeSettings stores 180 as 1.8 metres.
		this.widthSlider = new JSlider(20, 250);
		this.widthSlider.addChangeListener(new HeightChangeListener(this));
		SliderFormatter.setLabelFormatter(this.widthSlider, (value) -> {
			return new Measure<>(LengthUnit.CENTIMETER, value).format(0);
		});
		this.unitPanel.add(this.widthSlider, STRINGS[12]);
		JLabel scaleLabel = new JLabel(Localizer.translate(STRINGS[39]));
		this.unitPanel.add(scaleLabel, STRINGS[1]);
		scaleLabel.setToolTipText(Localizer.translate(STRINGS[20]));
		// Scale steps from 0 to 30; writeSettings stores value times 0.01, so 25 becomes 0.25, and
		// syncControls multiplies by 100 on the way back.
		this.scaleSlider = new JSlider(0, 30);
		this.scaleSlider.addChangeListener(new ScaleChangeListener(this));
		SliderFormatter.setLabelFormatter(this.scaleSlider, (value) -> {
			return value + STRINGS[3];
		});
		this.unitPanel.add(this.scaleSlider, STRINGS[2]);
		JLabel unitLabel = new JLabel(Localizer.translate(STRINGS[60]));
		this.unitPanel.add(unitLabel, STRINGS[83]);
		this.unitCombo = new JComboBox<>();
		this.unitPanel.add(this.unitCombo, STRINGS[94]);
		// The selected index, 0 or 1, is stored through setUnitIndex and read back from the active
		// view's unit settings.
		this.unitCombo.addItem(Localizer.translate(STRINGS[79]));
		this.unitCombo.addItem(Localizer.translate(STRINGS[86]));
		this.unitCombo.addActionListener((e) -> {
			this.saveSettings();
		});
		this.optionsPanel = new JPanel();
		this.modeGroupPanel.add(this.optionsPanel, STRINGS[14]);
		this.optionsPanel.setBorder(null);
		this.optionsPanel.setLayout(new MigLayout("", STRINGS[15], STRINGS[102]));
		// Shown but disabled and not kept in a field, so its state is never read.
		JCheckBox liveRefreshCheckBox = new JCheckBox(Localizer.translate(STRINGS[56]));
		liveRefreshCheckBox.setEnabled(false);
		this.optionsPanel.add(liveRefreshCheckBox, STRINGS[7]);
		JCheckBox smoothCheckBox = new JCheckBox(Localizer.translate(STRINGS[80]));
		smoothCheckBox.setEnabled(true);
		// Reads and writes BaseTool2's static smoothing setting directly, outside saveSettings and
		// the guard flag.
		smoothCheckBox.setSelected(BaseTool2.isSmoothing());
		this.optionsPanel.add(smoothCheckBox, STRINGS[128]);
		smoothCheckBox.addActionListener((e) -> {
			BaseTool2.setSmoothing(smoothCheckBox.isSelected());
		});
		JLabel distanceLabel = new JLabel(Localizer.translate(STRINGS[162]));
		distanceLabel.setToolTipText(Localizer.translate(STRINGS[49]));
		this.optionsPanel.add(distanceLabel, STRINGS[152]);
		// Distance in decimetres from 10 to 300; the label shows value times 0.1 metres with one
		// decimal, so 25 reads 2.5 m, and writeSettings stores 2.5.
		this.distanceSlider = new JSlider(10, 300);
		this.distanceSlider.addChangeListener(new DistanceChangeListener(this));
		SliderFormatter.setLabelFormatter(this.distanceSlider, (value) -> {
			return new Measure<>(LengthUnit.METRE, value.intValue() * 0.1F).format(1);
		});
		this.optionsPanel.add(this.distanceSlider, STRINGS[164]);
		JLabel rangeLabel = new JLabel(Localizer.translate(STRINGS[155]));
		rangeLabel.setToolTipText(Localizer.translate(STRINGS[87]));
		this.optionsPanel.add(rangeLabel, STRINGS[37]);
		// Whole metres from 0 to 40, written without unit conversion.
		this.rangeSlider = new JSlider(0, 40);
		this.rangeSlider.addChangeListener(new RefreshListener0(this));
		SliderFormatter.setLabelFormatter(this.rangeSlider, (value) -> {
			return new Measure<>(LengthUnit.METRE, value).format(1);
		});
		this.optionsPanel.add(this.rangeSlider, STRINGS[101]);
		this.detailPanel = new JPanel();
		this.detailPanel.setBorder(new EtchedBorder(1, null, null));
		this.modeGroupPanel.add(this.detailPanel, STRINGS[32]);
		this.detailPanel.setLayout(new MigLayout("", STRINGS[0], STRINGS[167]));
		JLabel presetLabel = new JLabel(Localizer.translate(STRINGS[35]));
		presetLabel.setToolTipText(Localizer.translate(STRINGS[92]));
		this.detailPanel.add(presetLabel, STRINGS[135]);
		this.presetCombo = new PresetComboBox();
		this.presetCombo.setEditable(false);
		// Starts at index 0; the selected value is saved as the preset string.
		this.presetCombo.loadItems(STRINGS[124]);
		this.presetCombo.setSelectedIndex(0);
		this.presetCombo.setFont(new Font(STRINGS[118], 1, 12));
		this.presetCombo.addActionListener((e) -> {
			this.saveSettings();
		});
		this.detailPanel.add(this.presetCombo, STRINGS[96]);
		// The two flag boxes become bit 0 and bit 1 of the flags value in writeSettings.
		this.flag1Box = new JCheckBox(Localizer.translate(STRINGS[90]));
		this.flag1Box.addChangeListener(new RefreshListener1(this));
		this.detailPanel.add(this.flag1Box, STRINGS[97]);
		this.flag2Box = new JCheckBox(Localizer.translate(STRINGS[67]));
		this.flag2Box.setHorizontalAlignment(11);
		this.flag2Box.addChangeListener(new RefreshListener2(this));
		this.detailPanel.add(this.flag2Box, STRINGS[75]);
		// Hidden at once and not kept in a field.
		JCheckBox allLevelsCheckBox = new JCheckBox(Localizer.translate(STRINGS[148]));
		this.detailPanel.add(allLevelsCheckBox, STRINGS[140]);
		allLevelsCheckBox.setVisible(false);
		JLabel spacingLabel = new JLabel(Localizer.translate(STRINGS[40]));
		spacingLabel.setToolTipText(Localizer.translate(STRINGS[103]));
		this.detailPanel.add(spacingLabel, STRINGS[30]);
		// Steps of 10 cm, so 1 to 100 spans 10 cm to 10 m; the label and writeSettings both
		// multiply by 10, turning 5 into 50 cm and then 0.5 m.
		this.spacingSlider = new JSlider(1, 100);
		this.spacingSlider.addChangeListener(new RefreshListener3(this));
		SliderFormatter.setLabelFormatter(this.spacingSlider, (value) -> {
			return new Measure<>(LengthUnit.CENTIMETER, 10 * value.intValue()).format(0);
		});
		this.detailPanel.add(this.spacingSlider, STRINGS[170]);
		// Count from 1 to 30, written as is.
		this.countSlider = new JSlider(1, 30);
		this.countSlider.addChangeListener(new RefreshListener4(this));
		SliderFormatter.setLabelFormatter(this.countSlider, (value) -> {
			return value + STRINGS[139];
		});
		this.detailPanel.add(this.countSlider, STRINGS[100]);
		// Hidden and never saved.
		JSlider pointSizeSlider = new JSlider(1, 10);
		SliderFormatter.setDefaultLabels(pointSizeSlider);
		this.detailPanel.add(pointSizeSlider, STRINGS[65]);
		pointSizeSlider.setVisible(false);
		// Each mode button first shows the matching sub-panel and then saves, so the active render
		// settings follow the choice.
		this.thirdModeButton.addActionListener((e) -> {
			this.updateModeVisibility();
			this.saveSettings();
		});
		this.secondModeButton.addActionListener((e) -> {
			this.updateModeVisibility();
			this.saveSettings();
		});
		this.firstModeButton.addActionListener((e) -> {
			this.updateModeVisibility();
			this.saveSettings();
		});
		this.rangePanel = new JPanel();
		this.rangePanel.setBorder(new TitledBorder(new EtchedBorder(0, null, null), Localizer.translate(STRINGS[105]), 4, 2, null));
		this.generalPanel.add(this.rangePanel, STRINGS[99]);
		this.rangePanel.setLayout(new MigLayout("", STRINGS[165], STRINGS[22]));
		JLabel heightLabel = new JLabel(Localizer.translate(STRINGS[95]));
		heightLabel.setToolTipText(Localizer.translate(STRINGS[125]));
		this.rangePanel.add(heightLabel, STRINGS[30]);
		JLabel thicknessLabel = new JLabel(Localizer.translate(STRINGS[126]));
		thicknessLabel.setHorizontalAlignment(2);
		this.rangePanel.add(thicknessLabel, STRINGS[141]);
		thicknessLabel.setToolTipText(Localizer.translate(STRINGS[150]));
		// Same 20 to 250 centimetre range and conversion as the width slider.
		this.heightSlider = new JSlider(20, 250);
		SliderFormatter.setLabelFormatter(this.heightSlider, (value) -> {
			return new Measure<>(LengthUnit.CENTIMETER, value).format(0);
		});
		this.rangePanel.add(this.heightSlider, STRINGS[6]);
		this.heightSlider.addChangeListener(new RefreshListener5(this));
		// Thickness from 1 to 10 centimetres.
		this.thicknessSlider = new JSlider(1, 10);
		SliderFormatter.setDefaultLabels(this.thicknessSlider);
		this.rangePanel.add(this.thicknessSlider, STRINGS[16]);
		this.thicknessSlider.addChangeListener(new ThicknessChangeListener(this));
		JLabel offsetLabel = new JLabel(Localizer.translate(STRINGS[160]));
		offsetLabel.setToolTipText(Localizer.translate(STRINGS[44]));
		this.rangePanel.add(offsetLabel, STRINGS[135]);
		// Each step stands for 200 cm: writeSettings turns 3 into 600 cm and 6 m, and syncControls
		// divides by 200 on the way back.
		this.offsetSlider = new JSlider(1, 10);
		SliderFormatter.setDefaultLabels(this.offsetSlider);
		this.offsetSlider.addChangeListener(new OffsetChangeListener(this));
		this.rangePanel.add(this.offsetSlider, STRINGS[112]);
		this.generalPanel.setBounds(0, 0, 425, 500);
	}

	/**
	 * Builds the second tab: X and Y range sliders sized from SettingsManager, a four-way mode
	 * chooser set from the stored view mode, a hidden neighbour panel and a levels panel with
	 * opacity and level sliders. The neighbour and levels panels use a null layout and place each
	 * child by absolute bounds.
	 */
	private void buildDisplayTab() {
		JPanel displayPanel = new JPanel();
		this.tabbedPane.addTab(Localizer.translate(STRINGS[119]), null, displayPanel, null);
		displayPanel.setLayout(new MigLayout(STRINGS[171], STRINGS[154], STRINGS[153]));
		JPanel spacerPanel = new JPanel();
		displayPanel.add(spacerPanel, STRINGS[28]);
		JPanel rangePanel = new JPanel();
		rangePanel.setBorder(new TitledBorder(new EtchedBorder(0, null, null), Localizer.translate(STRINGS[163]), 4, 2, null));
		displayPanel.add(rangePanel, STRINGS[78]);
		rangePanel.setLayout(new MigLayout("", STRINGS[41], STRINGS[88]));
		JLabel visibilityLabel = new JLabel(Localizer.translate(STRINGS[77]));
		visibilityLabel.setToolTipText(Localizer.translate(STRINGS[157]));
		rangePanel.add(visibilityLabel, STRINGS[30]);
		JLabel rangeLabel = new JLabel(Localizer.translate(STRINGS[53]));
		rangeLabel.setToolTipText(Localizer.translate(STRINGS[29]));
		rangeLabel.setHorizontalAlignment(2);
		rangePanel.add(rangeLabel, STRINGS[141]);
		// Maximum is SettingsManager.getWidth(); loadSettings clamps the stored value to that same
		// maximum before setting it.
		this.rangeXSlider = new JSlider(1, SettingsManager.getWidth());
		SliderFormatter.setLabelFormatter(this.rangeXSlider, (value) -> {
			return new Measure<>(LengthUnit.METRE, value).format(0);
		});
		this.rangeXSlider.addChangeListener(new RangeXChangeListener(this));
		rangePanel.add(this.rangeXSlider, STRINGS[6]);
		this.rangeYSlider = new JSlider(1, SettingsManager.getHeight());
		SliderFormatter.setLabelFormatter(this.rangeYSlider, (value) -> {
			return new Measure<>(LengthUnit.METRE, value).format(0);
		});
		this.rangeYSlider.addChangeListener(new RangeYChangeListener(this));
		rangePanel.add(this.rangeYSlider, STRINGS[121]);
		JPanel modePanel = new JPanel();
		displayPanel.add(modePanel, STRINGS[81]);
		modePanel.setLayout(new MigLayout("", STRINGS[123], STRINGS[10]));
		// Without a property map the mode stays DEFAULT.
		PropertyMap propertyMap = this.appContext().getProperties();
		ViewMode2 mode = ViewMode2.DEFAULT;
		if (propertyMap != null) {
			mode = SceneCanvas.parseViewMode(propertyMap.getString((Object) STRINGS[66], ViewMode2.DEFAULT.toString()));
		}

		// Stays false when no license is present.
		boolean isEnterprise = false;
		ConfigSource configSource = Catalog.getConfigSource();
		if (configSource.getLicense() != null) {
			isEnterprise = configSource.getLicense().isEnterprise();
		}

		// Without an enterprise license the two site-local modes fall back to DEFAULT, so a
		// disabled button is never preselected.
		if (!isEnterprise && (mode == ViewMode2.DISPLAY_ATTACHED_SITE_LOCAL_AREAS || mode == ViewMode2.DISPLAY_NEAREST_SITE_LOCAL_AREAS)) {
			mode = ViewMode2.DEFAULT;
		}

		JLabel intensityLabel = new JLabel(Localizer.translate(STRINGS[18]));
		modePanel.add(intensityLabel, STRINGS[46]);
		// Non-enterprise users see a different label text.
		if (!isEnterprise) {
			intensityLabel.setText(Localizer.translate(STRINGS[5]));
		}

		// Buttons are stored in mode-index order shifted by one, for the lookup below.
		JRadioButton[] buttonGroup = new JRadioButton[4];
		JRadioButton noneButton = new JRadioButton(Localizer.translate(STRINGS[85]));
		modePanel.add(noneButton, STRINGS[158]);
		noneButton.setEnabled(true);
		buttonGroup[0] = noneButton;
		JRadioButton defaultButton = new JRadioButton(Localizer.translate(STRINGS[113]));
		modePanel.add(defaultButton, STRINGS[84]);
		defaultButton.setEnabled(true);
		buttonGroup[1] = defaultButton;
		JRadioButton siteLocalButton = new JRadioButton(Localizer.translate(STRINGS[143]));
		modePanel.add(siteLocalButton, STRINGS[114]);
		// The two site-local buttons can be chosen only with an enterprise license.
		siteLocalButton.setEnabled(isEnterprise);
		buttonGroup[2] = siteLocalButton;
		JRadioButton localAreasButton = new JRadioButton(Localizer.translate(STRINGS[129]));
		modePanel.add(localAreasButton, STRINGS[71]);
		localAreasButton.setEnabled(isEnterprise);
		buttonGroup[3] = localAreasButton;
		ButtonGroup modeButtonGroup = new ButtonGroup();
		modeButtonGroup.add(noneButton);
		modeButtonGroup.add(defaultButton);
		modeButtonGroup.add(siteLocalButton);
		modeButtonGroup.add(localAreasButton);
		// A mode with index n selects buttonGroup[n - 1], so index 1 selects noneButton; index 0
		// or below leaves all four unselected.
		if (mode.getIndex() > 0) {
			buttonGroup[mode.getIndex() - 1].setSelected(true);
		}

		// Null layout with fixed bounds; the whole panel starts hidden.
		JPanel neighbourPanel = new JPanel();
		neighbourPanel.setLayout(null);
		EtchedBorder neighbourBorder = new EtchedBorder(1, null, null);
		neighbourPanel.setBorder(new TitledBorder(neighbourBorder, Localizer.translate(STRINGS[82]), 4, 2, null));
		displayPanel.add(neighbourPanel, STRINGS[127]);
		neighbourPanel.setVisible(false);
		JLabel neighbourRangeLabel = new JLabel(Localizer.translate(STRINGS[104]));
		neighbourRangeLabel.setToolTipText(Localizer.translate(STRINGS[146]));
		neighbourRangeLabel.setBounds(10, 77, 64, 14);
		neighbourPanel.add(neighbourRangeLabel);
		PresetComboBox neighbourPresetCombo = new PresetComboBox();
		neighbourPresetCombo.loadItems(STRINGS[168]);
		neighbourPresetCombo.setSelectedIndex(0);
		neighbourPresetCombo.setFont(new Font(STRINGS[47], 1, 12));
		neighbourPresetCombo.setEditable(false);
		neighbourPresetCombo.setBounds(10, 20, 218, 20);
		neighbourPanel.add(neighbourPresetCombo);
		JCheckBox displayBox = new JCheckBox(Localizer.translate(STRINGS[42]));
		displayBox.setBounds(253, 20, 58, 23);
		neighbourPanel.add(displayBox);
		JCheckBox boxSpecBox = new JCheckBox(Localizer.translate(STRINGS[58]));
		boxSpecBox.setHorizontalAlignment(11);
		boxSpecBox.setBounds(313, 20, 70, 23);
		neighbourPanel.add(boxSpecBox);
		JLabel fillLabel = new JLabel(Localizer.translate(STRINGS[109]));
		fillLabel.setToolTipText(Localizer.translate(STRINGS[151]));
		fillLabel.setBounds(10, 54, 55, 14);
		neighbourPanel.add(fillLabel);
		this.fillSlider = new JSlider(1, 100);
		this.fillSlider.setBounds(70, 51, 330, 20);
		SliderFormatter.setDefaultLabels(this.fillSlider);
		neighbourPanel.add(this.fillSlider);
		this.gapSlider = new JSlider(1, 30);
		this.gapSlider.setBounds(70, 74, 330, 20);
		SliderFormatter.setDefaultLabels(this.gapSlider);
		neighbourPanel.add(this.gapSlider);
		this.strokeSlider = new JSlider(1, 10);
		this.strokeSlider.setBounds(70, 97, 330, 20);
		SliderFormatter.setDefaultLabels(this.strokeSlider);
		neighbourPanel.add(this.strokeSlider);
		JLabel sizeLabel = new JLabel(Localizer.translate(STRINGS[110]));
		sizeLabel.setToolTipText(Localizer.translate(STRINGS[38]));
		sizeLabel.setBounds(10, 100, 64, 14);
		neighbourPanel.add(sizeLabel);
		JSlider markerSizeSlider = new JSlider(1, 100);
		markerSizeSlider.setBounds(70, 120, 330, 20);
		neighbourPanel.add(markerSizeSlider);
		SliderFormatter.setDefaultLabels(markerSizeSlider);
		JLabel circleSizeLabel = new JLabel(Localizer.translate(STRINGS[115]));
		circleSizeLabel.setBounds(10, 123, 64, 14);
		neighbourPanel.add(circleSizeLabel);
		circleSizeLabel.setToolTipText(Localizer.translate(STRINGS[59]));
		JPanel levelsPanel = new JPanel();
		levelsPanel.setLayout(null);
		levelsPanel.setBorder(new TitledBorder(new EtchedBorder(0, null, null), Localizer.translate(STRINGS[93]), 4, 2, null));
		displayPanel.add(levelsPanel, STRINGS[122]);
		JLabel opacityLabel = new JLabel(Localizer.translate(STRINGS[50]));
		opacityLabel.setToolTipText(Localizer.translate(STRINGS[116]));
		opacityLabel.setHorizontalAlignment(2);
		opacityLabel.setBounds(10, 53, 58, 14);
		levelsPanel.add(opacityLabel);
		// Opacity in percent from 1 to 100; loadSettings multiplies the stored fraction by 100, so
		// 0.35 shows as 35.
		this.opacitySlider = new JSlider(1, 100);
		this.opacitySlider.setBounds(70, 50, 330, 20);
		SliderFormatter.setDefaultLabels(this.opacitySlider);
		levelsPanel.add(this.opacitySlider);
		this.opacitySlider.addChangeListener(new FillChangeListener(this));
		// Ends disabled and hidden despite the setVisible(true) along the way; hiddenSlider2 below
		// does the same.
		this.hiddenSlider1 = new JSlider(1, 10);
		this.hiddenSlider1.setEnabled(false);
		this.hiddenSlider1.setVisible(true);
		this.hiddenSlider1.setBounds(70, 73, 330, 20);
		SliderFormatter.setDefaultLabels(this.hiddenSlider1);
		levelsPanel.add(this.hiddenSlider1);
		this.hiddenSlider1.setVisible(false);
		this.hiddenSlider2 = new JSlider(1, 10);
		this.hiddenSlider2.setEnabled(false);
		this.hiddenSlider2.setVisible(true);
		this.hiddenSlider2.setBounds(70, 96, 330, 20);
		SliderFormatter.setDefaultLabels(this.hiddenSlider2);
		levelsPanel.add(this.hiddenSlider2);
		this.hiddenSlider2.setVisible(false);
		JLabel levelsLabel = new JLabel(Localizer.translate(STRINGS[89]));
		levelsLabel.setToolTipText(Localizer.translate(STRINGS[33]));
		levelsLabel.setHorizontalAlignment(2);
		levelsLabel.setBounds(10, 30, 58, 14);
		levelsPanel.add(levelsLabel);
		// Also a percentage, filled by loadSettings from a stored ratio times 100.
		this.levelSlider = new JSlider(1, 100);
		this.levelSlider.setVisible(true);
		SliderFormatter.setDefaultLabels(this.levelSlider);
		this.levelSlider.setBounds(70, 27, 330, 20);
		levelsPanel.add(this.levelSlider);
		this.levelSlider.addChangeListener(new LevelChangeListener(this));
	}

	private void addView3DTab() {
		// The 3D tab appears only when the feature is available and the detail level is not
		// VERY_LOW.
		if (FeatureFlag.view3D.isAvailable() && !DetailLevel.VERY_LOW.matches(this.appContext().getDetailLevel())) {
			ColorSettingsPanel color3DPanel = new ColorSettingsPanel(this.optionContext);
			this.tabbedPane.addTab(Localizer.translate(STRINGS[34]), null, color3DPanel, null);
		}
	}

	private void addMainTab() {
		this.mainTabPanel = this.createMainPanel();
		this.tabbedPane.addTab(Localizer.translate(STRINGS[23]), null, this.mainTabPanel, null);
	}

	private void addSegmentationTab() {
		// Appears when either flag is on; errors while building it are logged so the rest of the
		// dialog still builds.
		if (FeatureFlag.DEMOL_VIEW.isEnabled() || FeatureFlag.CloudSegmentation.isEnabled()) {
			try {
				SimulationSettingsPanel segmentationPanel = new SimulationSettingsPanel();
				this.tabbedPane.addTab(STRINGS[142], null, this.wrapInScrollPane(segmentationPanel), null);
			} catch (Exception exception) {
				AppLog.logger.error(AppLog.describe(exception));
			}
		}

	}

	private void addObjectTab() {
		// Appears when any of the three flags is on; a null panel from the factory still yields an
		// empty tab.
		if (FeatureFlag.anyEnabled(FeatureFlag.ObjectConstruction, FeatureFlag.DebugMode, FeatureFlag.AutoDetection)) {
			try {
				SearchSettings searchSettings = new SearchSettings(this.appContext());
				JComponent objectPanel = ObjectPanelFactory.createPanel(searchSettings);
				JPanel objectPanelWrapper = new JPanel();
				objectPanelWrapper.setLayout(new MigLayout(STRINGS[57], STRINGS[144], STRINGS[91]));
				if (objectPanel != null) {
					objectPanelWrapper.add(objectPanel);
				}

				this.tabbedPane.addTab(STRINGS[24], null, objectPanelWrapper, null);
			} catch (Exception exception) {
				AppLog.logger.error(AppLog.describe(exception));
			}
		}

	}

	private void addPocTab() {
		// The window is kept in toolPanel so closeToolPanel can reach it later.
		if (FeatureFlag.POCFeatures.isEnabled() || FeatureFlag.DebugMode.isEnabled()) {
			this.toolPanel = this.createSettingsPanel();
			this.tabbedPane.addTab(Localizer.translate(STRINGS[138]), null, this.toolPanel, null);
		}

	}

	private void addDebugTab() {
		DebugPanel debugPanel = new DebugPanel();
		this.tabbedPane.addTab(Localizer.translate(STRINGS[73]), null, this.wrapInScrollPane(debugPanel), null);
	}

	/**
	 * Records the new index in the static field and validates the newly shown component so its
	 * layout is current.
	 */
	private void onTabChanged(ChangeEvent event) {
		Component selectedComponent = this.tabbedPane.getSelectedComponent();
		lastTabIndex = this.tabbedPane.getSelectedIndex();
		if (selectedComponent != null) {
			selectedComponent.validate();
		}

	}

	/**
	 * 31 is HORIZONTAL_SCROLLBAR_NEVER and 20 is VERTICAL_SCROLLBAR_AS_NEEDED, so the content
	 * shows no horizontal bar and a vertical one only when needed.
	 */
	private JScrollPane wrapInScrollPane(Component content) {
		JScrollPane scrollPane = new JScrollPane(content);
		scrollPane.setHorizontalScrollBarPolicy(31);
		scrollPane.setVerticalScrollBarPolicy(20);
		return scrollPane;
	}

	/**
	 * Builds the tool window of mono and color items, a min and max range pair and three level
	 * spinners, all bound to static SettingsManager fields. In mono the level spinners edit
	 * primaryScale, secondaryScale and tertiaryScale; otherwise they edit primaryGain and
	 * secondaryGain. The range pair writes greenMin and greenMax in mono and redMin and redMax
	 * otherwise. syncAction picks the mode and reloads the spinners; refreshAction marks every
	 * canvas stale.
	 */
	private ToolWindow createSettingsPanel() {
		final FlagHolder analysisFlagHolder = new FlagHolder(this);
		IntSpinner redMinSpinner = new IntSpinner(Localizer.translate(STRINGS[166]), 0, 255, SettingsManager.redMin);
		IntSpinner redMaxSpinner = new IntSpinner(Localizer.translate(STRINGS[136]), 0, 255, SettingsManager.redMax);
		Runnable refreshAction = () -> {
			Iterator viewIterator = this.appContext().getCanvases().iterator();
			while (viewIterator.hasNext()) {
				((SceneCanvas) viewIterator.next()).setUpToDate(false);
			}
		};
		JRadioButtonMenuItem monoItem = new JRadioButtonMenuItem(Localizer.translate(STRINGS[17]));
		JRadioButtonMenuItem rgbItem = new JRadioButtonMenuItem(Localizer.translate(STRINGS[68]));
		ButtonGroup colorModeGroup = new ButtonGroup();
		colorModeGroup.add(monoItem);
		colorModeGroup.add(rgbItem);
		// Writes the green pair in mono and the red pair otherwise, then hands the refresh to
		// TaskScheduler rather than running it at once.
		ActionListener displayModeListener = (actionEvent) -> {
			if (monoItem.isSelected()) {
				SettingsManager.greenMin = redMinSpinner.getCurrentValue();
				SettingsManager.greenMax = redMaxSpinner.getCurrentValue();
			} else {
				SettingsManager.redMin = redMinSpinner.getCurrentValue();
				SettingsManager.redMax = redMaxSpinner.getCurrentValue();
			}

			TaskScheduler.schedule(refreshAction, 500000000L, 50L);
		};
		redMinSpinner.setEnabled(true);
		redMaxSpinner.setEnabled(true);
		redMinSpinner.addValueListener(displayModeListener);
		redMaxSpinner.addValueListener(displayModeListener);
		// Spinners show SettingsManager values converted to integers from -100 to 100;
		// levelChangeListener converts back with the matching intTo methods.
		int displayedIntensity = SettingsManager.scaleToInt(SettingsManager.primaryScale);
		IntSpinner intensitySpinner = new IntSpinner(Localizer.translate(STRINGS[74]), -100, 100, displayedIntensity);
		int displayedContrast = SettingsManager.gainToInt(SettingsManager.secondaryScale);
		IntSpinner contrastSpinner = new IntSpinner(Localizer.translate(STRINGS[43]), -100, 100, displayedContrast);
		int displayedBrightness = SettingsManager.tertiaryToInt(SettingsManager.tertiaryScale);
		IntSpinner brightnessSpinner = new IntSpinner(Localizer.translate(STRINGS[159]), -100, 100, displayedBrightness);
		// Mono loads the scale values and the green range, disables the range pair and enables
		// brightness. Color loads the gains and the red range, enables the range pair and disables
		// brightness.
		ChangeListener modeChangeListener = (e) -> {
			if (monoItem.isSelected()) {
				intensitySpinner.setCurrentValue(SettingsManager.scaleToInt(SettingsManager.primaryScale));
				contrastSpinner.setCurrentValue(SettingsManager.gainToInt(SettingsManager.secondaryScale));
				brightnessSpinner.setCurrentValue(SettingsManager.tertiaryToInt(SettingsManager.tertiaryScale));
				redMinSpinner.setCurrentValue(SettingsManager.greenMin);
				redMaxSpinner.setCurrentValue(SettingsManager.greenMax);
				redMinSpinner.setEnabled(false);
				redMaxSpinner.setEnabled(false);
				brightnessSpinner.setEnabled(true);
				return;
			}

			intensitySpinner.setCurrentValue(SettingsManager.scaleToInt(SettingsManager.primaryGain));
			contrastSpinner.setCurrentValue(SettingsManager.gainToInt(SettingsManager.secondaryGain));
			brightnessSpinner.setCurrentValue(SettingsManager.tertiaryToInt(SettingsManager.tertiaryScale));
			redMinSpinner.setCurrentValue(SettingsManager.redMin);
			redMaxSpinner.setCurrentValue(SettingsManager.redMax);
			redMinSpinner.setEnabled(true);
			redMaxSpinner.setEnabled(true);
			brightnessSpinner.setEnabled(false);
		};
		// An explicit flag in the FlagHolder wins. Otherwise the app-wide display color mode
		// decides, as any mode other than GRAY. With neither, the value is false.
		Runnable syncAction = () -> {
			boolean isColor = false;
			if (analysisFlagHolder.flag != null) {
				isColor = analysisFlagHolder.flag;
			} else {
				AppContext current = AppContext.getInstance();
				if (current != null) {
					isColor = current.getDisplaySettings().getColorMode() != ColorMode.GRAY;
				}
			}

			// On a mismatch both items are flipped and the method returns, relying on the
			// selection change reaching modeChangeListener through monoItem. Otherwise the
			// listener is called directly with a null event, which it ignores, so the spinners
			// reload either way.
			if (monoItem.isSelected() != isColor) {
				monoItem.setSelected(isColor);
				rgbItem.setSelected(!isColor);
				return;
			}

			modeChangeListener.stateChanged(null);
		};
		// The focus and component listeners receive the same refresh and sync actions, so the
		// window can redraw and reload when it gains focus or changes.
		ToolWindow settingsWindow = new ToolWindow(this, 1, syncAction);
		settingsWindow.addFocusListener(new FocusRefreshListener(this, refreshAction, syncAction));
		settingsWindow.addComponentListener(new ComponentRefreshListener(this, refreshAction, syncAction, monoItem, rgbItem, analysisFlagHolder));
		ActionListener levelChangeListener = (e) -> {
			float newIntensity = SettingsManager.intToScale(intensitySpinner.getCurrentValue().intValue());
			float newContrast = SettingsManager.intToGain(contrastSpinner.getCurrentValue().intValue());
			float newBrightness = SettingsManager.intToTertiary(brightnessSpinner.getCurrentValue().intValue());
			// Brightness is written only in mono, the one mode where its spinner is enabled.
			if (monoItem.isSelected()) {
				SettingsManager.primaryScale = newIntensity;
				SettingsManager.secondaryScale = newContrast;
				SettingsManager.tertiaryScale = newBrightness;
			} else {
				SettingsManager.primaryGain = newIntensity;
				SettingsManager.secondaryGain = newContrast;
			}

			// Runs the refresh at once, unlike the range listener, which schedules it.
			refreshAction.run();
		};
		monoItem.addChangeListener(modeChangeListener);
		intensitySpinner.addValueListener(levelChangeListener);
		contrastSpinner.addValueListener(levelChangeListener);
		brightnessSpinner.addValueListener(levelChangeListener);
		Box modeRow = Box.createHorizontalBox();
		modeRow.add(monoItem);
		modeRow.add(rgbItem);
		settingsWindow.add(modeRow);
		Box rangeRow = Box.createHorizontalBox();
		rangeRow.add(redMinSpinner);
		rangeRow.add(redMaxSpinner);
		settingsWindow.add(rangeRow);
		settingsWindow.add(new JSeparator(0));
		Box levelsRow = Box.createHorizontalBox();
		levelsRow.add(intensitySpinner);
		levelsRow.add(contrastSpinner);
		settingsWindow.add(levelsRow);
		settingsWindow.add(brightnessSpinner);
		// Limits the spinner's maximum height to its own while allowing the dialog's maximum
		// width, so it can grow wider but not taller.
		brightnessSpinner.setMaximumSize(new Dimension(this.getMaximumSize().width, brightnessSpinner.getMaximumSize().height));
		settingsWindow.add(new JSeparator(0));
		JButton resetBtn = new JButton(STRINGS[63]);
		// Restores defaults, marks canvases stale, then reloads the controls; the sync must come
		// after the restore so the spinners show the defaults.
		resetBtn.addActionListener((event) -> {
			SettingsManager.restoreDefaults();
			refreshAction.run();
			syncAction.run();
		});
		settingsWindow.add(resetBtn);
		return settingsWindow;
	}

	/**
	 * toolPanel stays null unless the POC tab was built; the call then does nothing, as it does
	 * when the window is hidden.
	 */
	public void closeToolPanel() {
		if (this.toolPanel != null && this.toolPanel.isVisible()) {
			this.toolPanel.closeWindow();
		}

	}

	private JPanel createMainPanel() {
		MainViewPanel mainViewPanel = new MainViewPanel(this.optionContext);
		return mainViewPanel;
	}

	/**
	 * An index at or past the tab count is ignored; the selected component is invalidated so the
	 * next validation lays it out again.
	 */
	public void selectTab(int index) {
		if (index < this.tabbedPane.getTabCount()) {
			this.tabbedPane.setSelectedIndex(index);
			Component component = this.tabbedPane.getSelectedComponent();
			component.invalidate();
		}

	}

	/**
	 * The first mode shows only the unit panel, the second only the detail panel, the third
	 * neither; with no button selected, the visibility stays as it was. Afterwards the last tab is
	 * reselected because this also runs while the constructor builds the dialog.
	 */
	private void updateModeVisibility() {
		if (this.firstModeButton.isSelected()) {
			this.unitPanel.setVisible(true);
			this.detailPanel.setVisible(false);
		} else if (this.secondModeButton.isSelected()) {
			this.unitPanel.setVisible(false);
			this.detailPanel.setVisible(true);
		} else if (this.thirdModeButton.isSelected()) {
			this.unitPanel.setVisible(false);
			this.detailPanel.setVisible(false);
		}

		this.unitPanel.revalidate();
		this.detailPanel.revalidate();
		this.modeGroupPanel.revalidate();
		this.tabbedPane.setSelectedIndex(lastTabIndex);
		this.revalidate();
	}

	/**
	 * Returns false whatever codes are passed.
	 */
	public static boolean isAvailable(String[] panelCodes) {
		return false;
	}

	/**
	 * The guard is raised while the value is forwarded, so change events caused by the context's
	 * update cannot loop back into another apply or save; a call made while the guard is up is
	 * dropped.
	 */
	private void applyDistance(double newValue, boolean isPreview) {
		if (!this.updating) {
			this.updating = true;
			this.appContext().setDistance(newValue, isPreview);
			this.updating = false;
		}

	}

	final void applyScale(double newValue, boolean isPreview) {
		if (!this.updating) {
			this.updating = true;
			this.appContext().setScale(newValue, isPreview);
			this.updating = false;
		}

	}

	final void applyOffset(double newValue, boolean isPreview) {
		if (!this.updating) {
			this.updating = true;
			this.appContext().setOffset(newValue, isPreview);
			this.updating = false;
		}

	}

	/**
	 * Unlike the other apply methods, this one checks the guard but does not raise it while
	 * forwarding.
	 */
	final void applyDirect(double newValue, boolean isPreview) {
		if (!this.updating) {
			AppContext3 appContext = this.appContext();
			appContext.setDirectValue(newValue, isPreview);
		}

	}

	/**
	 * Walks option context, project, controller, active view, image source and render settings; a
	 * null at any link returns without writing anything.
	 */
	final void saveSettings() {
		if (!this.updating) {
			if (this.optionContext == null) {
				return;
			}

			ProjectInstance controller = this.optionContext.getProject();
			AppController project = controller != null ? controller.getController() : null;
			if (project == null) {
				return;
			}

			ViewState view = project.getActiveView();
			if (view == null) {
				return;
			}

			ImageSource document = view.getImageSource();
			if (document == null) {
				return;
			}

			RenderSettings settings = document.getRenderSettings();
			if (settings == null) {
				return;
			}

			this.writeSettings(document, settings);
		}

	}

	/**
	 * Copies every view-tab control into the settings, converting each slider from its display
	 * unit to metres, then refreshes linked views.
	 */
	private void writeSettings(ImageSource document, RenderSettings settings) {
		if (!this.updating) {
			try {
				if (settings != null) {
					// Each mode setter runs only when the stored flag differs, so unchanged flags
					// are not rewritten.
					if (this.firstModeButton.isSelected()) {
						if (!settings.isFirstMode()) {
							settings.setFirstMode(true);
						}

						if (settings.isSecondMode()) {
							settings.setSecondMode(false);
						}

						if (settings.isThirdMode()) {
							settings.setThirdMode(false);
						}
					} else if (this.secondModeButton.isSelected()) {
						if (settings.isFirstMode()) {
							settings.setFirstMode(false);
						}

						if (!settings.isSecondMode()) {
							settings.setSecondMode(true);
						}

						if (settings.isThirdMode()) {
							settings.setThirdMode(false);
						}
					} else {
						if (settings.isFirstMode()) {
							settings.setFirstMode(false);
						}

						if (settings.isSecondMode()) {
							settings.setSecondMode(false);
						}

						if (settings.isThirdMode()) {
							settings.setThirdMode(false);
						}
					}

					settings.setUnitIndex(this.unitCombo.getSelectedIndex());
					float width = (float) this.widthSlider.getValue();
					// Centimetres to metres: a slider value of 180 is stored as 1.8.
					width = new Measure(LengthUnit.CENTIMETER, width).to(LengthUnit.METRE).floatValue();
					settings.setWidth(width);
					// Scale is a hundredth of the slider value: 25 gives 0.25.
					float scale = 0.01F * (float) this.scaleSlider.getValue();
					settings.setScale(scale);
					float distance = (float) this.distanceSlider.getValue();
					// Decimetres to metres: 25 gives 2.5.
					distance = new Measure(LengthUnit.DECIMETER, distance).to(LengthUnit.METRE).floatValue();
					settings.setDistance(distance);
					float range = (float) this.rangeSlider.getValue();
					// Already metres; the value is stored as read.
					range = new Measure(LengthUnit.METRE, range).floatValue();
					settings.setRange(range);
					// Slider steps are tens of centimetres: 5 gives 50 cm, stored as 0.5.
					float spacingCm = (float) (this.spacingSlider.getValue() * 10);
					float spacing = new Measure(LengthUnit.CENTIMETER, spacingCm).to(LengthUnit.METRE).floatValue();
					settings.setSpacing(spacing);
					settings.setCount(this.countSlider.getValue());
					float height = (float) this.heightSlider.getValue();
					// The factor is reset to 1 on every save.
					settings.setFactor(1.0F);
					height = new Measure(LengthUnit.CENTIMETER, height).to(LengthUnit.METRE).floatValue();
					settings.setHeight(height);
					float thickness = (float) this.thicknessSlider.getValue();
					thickness = new Measure(LengthUnit.CENTIMETER, thickness).to(LengthUnit.METRE).floatValue();
					settings.setThickness(thickness);
					// Slider steps are 200 cm each: 3 gives 600 cm, stored as 6.
					float offsetCm = (float) (this.offsetSlider.getValue() * 200);
					float offset = new Measure(LengthUnit.CENTIMETER, offsetCm).to(LengthUnit.METRE).floatValue();
					settings.setOffset(offset);
					settings.setPreset((String) this.presetCombo.getSelectedValue());
					// Bitmask: flag1 adds 1 and flag2 adds 2, so both checked gives 3 and neither
					// gives 0.
					int settingsFlags = 0;
					if (this.flag1Box.isSelected()) {
						++settingsFlags;
					}

					if (this.flag2Box.isSelected()) {
						settingsFlags += 2;
					}

					settings.setFlags(settingsFlags);
					this.refreshLinkedViews();
				}

				return;
			} catch (Exception exception) {
				AppLog.logger.debug(AppLog.describe(exception));

				return;
			}
		}

	}

	/**
	 * Refreshes only when the active view is the main view. Besides that view, every canvas whose
	 * viewer shows the same image source, compared by identity, is refreshed too.
	 */
	private void refreshLinkedViews() {
		if (this.optionContext == null) {
			return;
		}

		ProjectInstance controller = this.optionContext.getProject();
		AppController project = controller != null ? controller.getController() : null;
		if (project == null) {
			return;
		}

		ViewState view = project.getActiveView();
		ImageSource document = view != null ? view.getImageSource() : null;
		if (document == null) {
			return;
		}

		if (view == project.getMainView()) {
			view.refreshView();
			Iterator viewIterator = this.appContext().getCanvases().iterator();

			// Also refresh every other viewer that shows the same image source
			while (viewIterator.hasNext()) {
				ViewerPanel2 viewport = ((SceneCanvas) viewIterator.next()).getViewer();
				if (viewport != null) {
					ViewState otherView = viewport.getView();
					if (otherView.getImageSource() == document) {
						otherView.refreshView();
					}
				}
			}
		}

	}

	/**
	 * Takes the larger image side divided by 70, capped at 100. With no image the width stays
	 * 1000, giving 14; an 8000-pixel side gives 114, capped to 100.
	 */
	public int computeGridSize(ImageSource document) {
		float width = 1000.0F;
		if (document.hasImage() && document.getImageInfo() != null) {
			String catalogName = document.getImageInfo().getFileName();
			Dimension catalogDimension = ImageDecoder.readDimension(document.getDirectory().resolve(catalogName).toFile());
			if (catalogDimension.height > catalogDimension.width) {
				width = (float) catalogDimension.height;
			} else {
				width = (float) catalogDimension.width;
			}
		}

		int gridSize = (int) (width / 70.0F);
		if (gridSize > 100) {
			gridSize = 100;
		}

		return gridSize;
	}

	/**
	 * For a gridSize of 15, the matched names return 15, 7 from integer halving, or 45; any other
	 * name returns 15.
	 */
	public int scaleForMode(String modeName, int gridSize) {
		int defaultGrid = gridSize;
		int reducedGrid = gridSize / 2;
		switch (modeName.hashCode()) {
			case -844695162:
				if (modeName.equals(STRINGS[45])) {
					return defaultGrid;
				}
				break;
			case 70682265:
				if (modeName.equals(STRINGS[70])) {
					return reducedGrid;
				}
				break;
			case 240797179:
				if (modeName.equals(STRINGS[31])) {
					return gridSize * 3;
				}
				break;
			case 983090333:
				if (modeName.equals(STRINGS[161])) {
					return reducedGrid;
				}
				break;
			case 1535055818:
				if (modeName.equals(STRINGS[111])) {
					return reducedGrid;
				}
				break;
			case 1553671612:
				if (modeName.equals(STRINGS[149])) {
					return reducedGrid;
				}
				break;
			case 1764510356:
				if (modeName.equals(STRINGS[62])) {
					return reducedGrid;
				}
				break;
			case 2076649480:
				if (modeName.equals(STRINGS[27])) {
					return defaultGrid;
				}
				break;
		}

		return defaultGrid;
	}

	/**
	 * Raises the guard while stored properties are pushed into the sliders, so their listeners do
	 * not write back. The finally block lowers it before syncControls, which does nothing while
	 * the guard is up. A missing property or failed cast is logged, and the sliders after it keep
	 * their old values.
	 */
	public void loadSettings() {
		try {
			this.updating = true;
			PropertyMap properties = this.appContext().getProperties();
			// The stored distance goes to the context as an initial value, not into a slider.
			double distance = (Double) properties.getValue(STRINGS[64]);
			this.appContext().setInitialValue(distance, false);
			// Stored as a fraction and shown in percent: 0.35 becomes 35, and the int cast
			// truncates any remainder.
			double opacity = (Double) this.appContext().getProperties().getValue(STRINGS[48]) * 100.0D;
			this.opacitySlider.setValue((int) opacity);
			double ratio = (Double) this.appContext().getProperties().getValue(STRINGS[72]) * 100.0D;
			this.levelSlider.setValue((int) ratio);
			// Clamped to the slider's maximum: a stored 500 with a maximum of 300 sets 300.
			double maxHeight = Math.min(((Double) this.appContext().getProperties().getValue(STRINGS[108])).doubleValue(), SettingsManager.getHeight());
			this.rangeYSlider.setValue((int) maxHeight);
			double maxWidth = Math.min(((Double) this.appContext().getProperties().getValue(STRINGS[172])).doubleValue(), SettingsManager.getWidth());
			this.rangeXSlider.setValue((int) maxWidth);
		} catch (Exception exception) {
			AppLog.logger.debug(AppLog.describe(exception));
		} finally {
			this.updating = false;
		}

		this.syncControls();
	}

	@Override
	public void dispose() {
		// Unregisters first so the context stops routing keys to a disposed dialog.
		this.appContext().removeKeyHandler(this);
		super.dispose();
	}

	@Override
	public void setVisible(boolean visible) {
		// Showing reloads the controls before key handling starts; hiding stops key handling.
		if (visible) {
			this.loadSettings();
			this.appContext().addKeyHandler(this);
		} else {
			this.appContext().removeKeyHandler(this);
		}

		super.setVisible(visible);
	}

	/**
	 * Fills the view-tab sliders from RenderSettings.getDefaults(), not from the active document;
	 * only the unit combo and the mode buttons follow the active view. Does nothing if the guard
	 * is already up.
	 */
	private void syncControls() {
		if (!this.updating) {
			this.updating = true;

			try {
				int unitIndex = 0;
				AppController project = this.appContext().getActiveController();
				if (project != null && project.getActiveView() != null && project.getActiveView().getUnitSettings() != null) {
					unitIndex = project.getActiveView().getUnitSettings().getUnitIndex();
				}

				// Index 0 is used when there is no active view or unit settings.
				this.unitCombo.setSelectedIndex(unitIndex);
				float widthMetres = RenderSettings.getDefaults().getWidth();
				int widthDisplay = Math.round(new Measure(LengthUnit.METRE, widthMetres).to(LengthUnit.CENTIMETER).floatValue());
				this.widthSlider.setValue(widthDisplay);
				float scaleMetres = RenderSettings.getDefaults().getScale();
				int scaleDisplay = Math.round(new Measure(LengthUnit.METRE, scaleMetres).to(LengthUnit.CENTIMETER).floatValue());
				this.scaleSlider.setValue(scaleDisplay);
				float distanceMetres = RenderSettings.getDefaults().getDistance();
				int distanceDisplay = Math.round(new Measure(LengthUnit.METRE, distanceMetres).to(LengthUnit.DECIMETER).floatValue());
				this.distanceSlider.setValue(distanceDisplay);
				float rangeValue = RenderSettings.getDefaults().getRange();
				rangeValue = new Measure(LengthUnit.METRE, rangeValue).floatValue();
				int rangeDisplay = Math.round(rangeValue);
				this.rangeSlider.setValue(rangeDisplay);
				float heightMetres = RenderSettings.getDefaults().getHeight();
				int heightDisplay = Math.round(new Measure(LengthUnit.METRE, heightMetres).to(LengthUnit.CENTIMETER).floatValue());
				this.heightSlider.setValue(heightDisplay);
				float thicknessMetres = RenderSettings.getDefaults().getThickness();
				int thicknessDisplay = Math.round(new Measure(LengthUnit.METRE, thicknessMetres).to(LengthUnit.CENTIMETER).floatValue());
				this.thicknessSlider.setValue(thicknessDisplay);
				float offsetMetres = RenderSettings.getDefaults().getOffset();
				int offsetDisplay = Math.round(new Measure(LengthUnit.METRE, offsetMetres).to(LengthUnit.CENTIMETER).floatValue());
				// Inverse of writeSettings: 6 m is 600 cm, divided by 200 to give 3.
				this.offsetSlider.setValue(offsetDisplay / 200);
				float spacingMetres = RenderSettings.getDefaults().getSpacing();
				int spacingDisplay = Math.round(new Measure(LengthUnit.METRE, spacingMetres).to(LengthUnit.CENTIMETER).floatValue());
				// Inverse of writeSettings: 0.5 m is 50 cm, divided by 10 to give 5.
				this.spacingSlider.setValue(spacingDisplay / 10);
				float countValue = RenderSettings.getDefaults().getCount();
				this.countSlider.setValue((int) countValue);
				// The first mode wins over the second; with neither set, the third is selected.
				// Without active settings the buttons keep their state.
				this.findSettings().ifPresent((settings) -> {
					boolean firstMode = settings.isFirstMode();
					boolean secondMode = settings.isSecondMode();
					if (firstMode) {
						this.firstModeButton.setSelected(true);
						return;
					}

					if (secondMode) {
						this.secondModeButton.setSelected(true);
						return;
					}

					this.thirdModeButton.setSelected(true);
				});
			} finally {
				this.updating = false;
			}
		}

	}

	/**
	 * Returns empty as soon as any link from the project down to the render settings is null.
	 */
	private Optional<RenderSettings> findSettings() {
		return Optional.ofNullable(this.optionContext.getProject()).map(ProjectInstance::getController).map(AppController::getActiveView).map(ViewState::getImageSource).map(ImageSource::getRenderSettings);
	}

	@Override
	public boolean isActiveForKey(KeyEvent event) {
		// Keys are handled only while this dialog is the active window.
		return this.isActive();
	}

	/**
	 * The static initializer installs a new four-element array here before filling STRINGS.
	 */
	public static void setStringTable(String[] table) {
		stringTable = table;
	}

	public static String[] getStringTable() {
		return stringTable;
	}

	private static Exception unwrapException(Exception exception) {
		return exception;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// Decodes the string table; the second part uses a different key and chunk length
	static {
		// Cuts the encoded text into chunks whose lengths are read from the character after each
		// chunk. Each character is XORed with the key XOR a mask chosen by its position modulo 7,
		// and the interned result fills the next entry. When the first part runs out, position,
		// chunk length and key are reset for the second part, and the loop ends after it. An empty
		// encoded text instead fills the unfilled entries and stops.
		String[] decoded = new String[173];
		String[] table = new String[4];
		int count = 0;
		String encoded = "";
		int encodedLength = ""
				.length();
		char chunkLength = '\b';
		int position = -1;
		int key = 51;
		boolean lastPart = false;
		setStringTable(table);

		while (true) {
			if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			// Position starts at -1 and moves past each length character before a chunk is read,
			// so the first chunk begins at index 0.
			position++;
			char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 19;
						break;
					case 1:
						mask = 80;
						break;
					case 2:
						mask = 114;
						break;
					case 3:
						mask = 102;
						break;
					case 4:
						mask = 106;
						break;
					case 5:
						mask = 19;
						break;
					default:
						mask = 9;
						break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);

			decoded[count++] = new String(chars).intern();
			position += chunkLength;
			// While text remains, the character at this position gives the next chunk's length.
			if (position < encodedLength) {
				chunkLength = encoded.charAt(position);
				continue;
			}

			if (lastPart) {
				break;
			}

			encoded = "";
			encodedLength = ""
					.length();
			chunkLength = '\u0011';
			position = -1;
			key = 41;
			lastPart = true;
		}

		STRINGS = decoded;
		// Set at class load, so the first dialog opens on the first tab.
		lastTabIndex = 0;
	}

}
