/*
 * Builds the simulation settings panel with three parts: an OpenCL device chooser, buttons that
 * open patch dialogs in demo, virtual or augment mode, and an optional collision-detection group.
 * The constructor runs the three init methods in a fixed order, because the demo and collision
 * parts read the devices list that initDeviceChooser fills. When that list is empty, each part
 * disables all of its components. Layout constraints, titles and message keys are looked up by
 * index in the class-wide strings table, which the static initializer builds once at class load.
 */
package unnamed;

import com.jogamp.opencl.CLDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import opencl.bench.DeviceManager;

/**
 * Contains tools for selecting the OpenCL device and also for loading demo models.
 */
public class SimulationSettingsPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	DeviceManager deviceManager;
	AppContext appSettings;

	ModelEditor modelEditor;

	/**
	 * Filled by initDeviceChooser, and its order matches the combo box entries, so a selected
	 * combo index can be used directly to look up the device.
	 */
	private transient List<CLDevice> devices;

	/**
	 * Holds 48 entries, read by index by the constructor and the init methods.
	 */
	private static final String[] strings;

	// decodes the string table from its two encoded blocks
	static {
		// Blocks are laid out as a length character followed by that many encoded characters,
		// repeated. Position starts at -1 so the increment at the top of the loop skips each
		// length character, and the first length of each block is set in code. When a block is
		// empty, every remaining slot is set to the empty string so no entry stays null.
		String[] table = new String[48];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int partLength = '$';
		int position = -1;
		int key = 85;
		boolean lastBlock = false;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
			position++;
			String part = data.substring(position, position + partLength);
			table[count++] = decode(part, key);
			position += partLength;
			if (position < dataLength) {
				partLength = data.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			lastBlock = true;
			data = "";
			dataLength = data.length();
			partLength = '\r';
			position = -1;
			key = 26;
		}
		strings = table;
	}

	/**
	 * Each character is XORed with key ^ mask(index), and the result is interned. The do-while
	 * touches index 0 before checking the length, so it expects a non-empty part.
	 */
	private static String decode(String part, int key) {
		char[] chars = part.toCharArray();
		int index = 0;
		do {
			chars[index] = (char) (chars[index] ^ (key ^ mask(index)));
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	/**
	 * The mask repeats with period 7, so index 7 gets the same value as index 0.
	 */
	private static int mask(int index) {
		switch (index % 7) {
		case 0:
			return 98;
		case 1:
			return 96;
		case 2:
			return 45;
		case 3:
			return 116;
		case 4:
			return 111;
		case 5:
			return 44;
		default:
			return 68;
		}
	}

	public SimulationSettingsPanel() {

		// The three MigLayout arguments are the layout, column and row constraints.
		setLayout( new MigLayout(strings[29], strings[42], strings[37]));

		appSettings = AppContext.getInstance();
		deviceManager = DeviceManager.getInstance();
		modelEditor = ModelEditor.getInstance();

		initDeviceChooser();
		initDemoButtons();
		initCollisionPanel();

	}

	private void initDeviceChooser() {

		String[] flags = ViewSettingsDialog.getStringTable();

		// Stays -1 when the current device is not in the list, and setSelectedIndex(-1) then
		// leaves the combo box with no selection.
		int defaultSelection = -1;

		// When no OpenCL devices are available, an empty list is used, and this later disables
		// every panel.
		if (deviceManager.isAvailable()) {
			devices = deviceManager.getDevices();
		} else {
			devices = new ArrayList<CLDevice>();
		}

		Vector<String> deviceNames = new Vector<String>();
		for (int i = 0; i < devices.size(); i++) {
			deviceNames.add(devices.get(i).getName());

			// Compares by reference, so only the exact device object held by the manager is
			// preselected.
			if (devices.get(i) == deviceManager.getCurrentDevice()) {
				defaultSelection = i;
			}
		}
		
		JPanel devicePanel = new JPanel();
		devicePanel.setBorder(new TitledBorder(null, strings[30], TitledBorder.LEADING, TitledBorder.TOP, null, null)); //$NON-NLS-1$
		devicePanel.setLayout(
				new MigLayout("", strings[10], strings[18]));
		this.add(devicePanel, strings[8]);

		
		JLabel deviceLabel = new JLabel(Messages.getString(strings[14]) + 
				"");
		devicePanel.add(deviceLabel, strings[7]);

		final JComboBox deviceComboBox = new JComboBox(deviceNames);
		devicePanel.add(deviceComboBox, strings[1]);
		deviceComboBox.setSelectedIndex(defaultSelection);

		deviceComboBox.addActionListener((event) -> {
			String[] listenerFlags = ViewSettingsDialog.getStringTable();

			if (!deviceManager.isAvailable()) {
				return;
			}

			int newIndex = deviceComboBox.getSelectedIndex();

			// Also catches -1, which the combo box reports when nothing is selected.
			if (newIndex < 0 || newIndex >= devices.size()) {
				return; // invalid index
			}

			MainApplication application = MainApplication.getInstance();
			// setCurrentDevice reports whether the switch took effect, and only then is the canvas
			// reinitialized so it uses the new device.
			boolean deviceChanged = deviceManager.setCurrentDevice(devices.get(newIndex));

			if (deviceChanged) {
				SimulationCanvas canvas = application.getSimulationView().getCanvas();
				canvas.reinitialize();
				// Returns only when the switch succeeded and the table is non-null. In every other
				// case control falls through to the warning dialog.
				if (listenerFlags != null) {
					return;
				}
			}
			
			// show error dialog if device did not work
			JFrame frame = application.getFrame();
			JOptionPane
					.showMessageDialog(
							frame,
							strings[12],
							strings[17],
							JOptionPane.WARNING_MESSAGE);
		});
		
		if (devices.isEmpty()) {
			ComponentUtils.setEnabledRecursive(devicePanel, false);
		}
	}

	private void initDemoButtons() {

		JPanel demoPanel = new JPanel();
		demoPanel.setBorder(new TitledBorder(null, Messages.getString(strings[32]), TitledBorder.LEADING, TitledBorder.TOP, null, null)); //$NON-NLS-1$
		this.add(demoPanel, strings[45]);
		demoPanel.setLayout(new MigLayout("", strings[44], strings[37]));

		JLabel firstModelLabel = new JLabel(Messages.getString(strings[19]) + "");
		demoPanel.add(firstModelLabel, strings[35]);
		
		JButton demoPatchButton = new JButton(Messages.getString(strings[13]) + strings[33]);
		demoPanel.add(demoPatchButton, strings[2]);
		
		// Each demo button opens PatchSettingsDialog owned by the window that contains this panel.
		// The demo patch and flatten buttons pass true as the last argument, and the virtual and
		// augment buttons pass false.
		demoPatchButton.addActionListener((ev) -> {
			
			PatchSettingsDialog.showDialog(
					SwingUtilities.getWindowAncestor(SimulationSettingsPanel.this),
					PatchMode.DEMO_PATCH,
					true);
			
		});

		JButton demoFlattenButton = new JButton(Messages.getString(strings[38]) + strings[39]);
		demoPanel.add(demoFlattenButton, strings[41]);
		
		demoFlattenButton.addActionListener((ev) -> {
			
			PatchSettingsDialog.showDialog(
					SwingUtilities.getWindowAncestor(SimulationSettingsPanel.this),
					PatchMode.DEMO_HQ_FLATTEN,
					true);
			
		});
		
		// This one flag gates the demo patch, flatten and virtual buttons.
		boolean demoEditEnabled = FeatureFlag.DEMOL_EDIT.isEnabled();
		// allow editing of demo models
		demoPatchButton.setEnabled(demoEditEnabled);
		demoFlattenButton.setEnabled(demoEditEnabled);
		
		JLabel secondModelLabel = new JLabel(Messages.getString(strings[0])
				+ "");
		demoPanel.add(secondModelLabel, strings[27]);

		final JButton virtualButton = new JButton(Messages.getString(strings[46]) //$NON-NLS-1$
				+ strings[39]);

		virtualButton.setEnabled(demoEditEnabled);
		demoPanel.add(virtualButton, strings[47]);

		virtualButton.addActionListener((ev) -> {
			
			PatchSettingsDialog.showDialog(
					SwingUtilities.getWindowAncestor(SimulationSettingsPanel.this),
					PatchMode.VIRTUAL,
					false);
			
		});

		JLabel thirdModelLabel = new JLabel(Messages.getString(strings[5])
				+ ""); //$NON-NLS-1$
		demoPanel.add(thirdModelLabel, strings[9]); //$NON-NLS-1$

		final JButton augmentButton = new JButton(Messages.getString(strings[28]) //$NON-NLS-1$
				+ strings[39]);
		demoPanel.add(augmentButton, strings[26]);
		
		augmentButton.addActionListener((ev) -> {
			
			PatchSettingsDialog.showDialog(
					SwingUtilities.getWindowAncestor(SimulationSettingsPanel.this),
					PatchMode.AUGMENT,
					false);
			
		});

		// The third row is always disabled, whatever the feature flag says.
		thirdModelLabel.setEnabled(false);

		augmentButton.setEnabled(false);
		
		// The panel-wide disable runs last, so it overrides the flag-based enabling above.
		if (devices.isEmpty()) {
			ComponentUtils.setEnabledRecursive(demoPanel, false);
		}
	}

	private void initCollisionPanel() {
		
		// When the feature is off, the collision group is not added at all.
		if (!FeatureFlag.COLLISION.isEnabled()) {
			return;
		}
		
		JPanel collisionPanel = new JPanel();
		collisionPanel.setBorder(new TitledBorder(null, Messages.getString(strings[23]), TitledBorder.LEADING, TitledBorder.TOP, null, null));
		this.add(collisionPanel, strings[22]);
		collisionPanel.setLayout(new MigLayout("", strings[36], strings[31]));

		final JCheckBox collisionCheckBox = new JCheckBox(Messages.getString(strings[21]));
		// Always checked and disabled, so it only displays the state and cannot be toggled.
		collisionCheckBox.setSelected(true);
		collisionCheckBox.setEnabled(false);
		collisionPanel.add(collisionCheckBox, strings[43]);

		JButton startButton = new JButton(Messages.getString(strings[24]) + strings[16]);
		collisionPanel.add(startButton, strings[4]);

		final IntSpinner groupSizeSpinner = new IntSpinner(Messages.getString(strings[40]) + strings[20],
				0, 150, 30);
		collisionPanel.add(groupSizeSpinner, strings[7]);

		final IntSpinner distanceSpinner = new IntSpinner(Messages.getString(strings[34]) + strings[11],
				0, 150, 30);
		collisionPanel.add(distanceSpinner, strings[15]);

		JButton stopButton = new JButton(Messages.getString(strings[6]));
		collisionPanel.add(stopButton, strings[25]);

		final JButton applyButton = new JButton(Messages.getString(strings[3]));
		collisionPanel.add(applyButton, strings[25]);
		// Stays disabled until a spinner value changes, so an unchanged value is never applied.
		applyButton.setEnabled(false);


		if (devices.isEmpty()) {
			ComponentUtils.setEnabledRecursive(collisionPanel, false);
		}
		
		// Without an editor, the controls are still shown, but they get no listeners and do
		// nothing.
		if(modelEditor == null)
			return;
		

		applyButton.addActionListener((e) -> {
			// convert the spinner value from centimetres to metres
			int sz = groupSizeSpinner.getValue();
			// For example, a spinner value of 30 cm becomes 0.3 m, while a distance of 30 mm
			// becomes 0.03 m.
			float groupSize = new UnitValue<LengthUnit>(
					LengthUnit.CENTIMETER,
					sz).to(LengthUnit.METRE).floatValue();
			modelEditor.setCollisionGroupSize(groupSize, false);
			float collisionDistance = new UnitValue<LengthUnit>(
					LengthUnit.MILLIMETER,
					distanceSpinner.getValue()).to(LengthUnit.METRE)
					.floatValue();
			modelEditor.setCollisionDistance(collisionDistance, null, true);

			// Disabled again so the same values are not applied twice until a spinner changes.
			applyButton.setEnabled(false);
		});

		stopButton.addActionListener((e) -> {
			modelEditor.stopCollisionDetection();
		});

		startButton.addActionListener((e) -> {
			modelEditor.startCollisionDetection(true);
		});

		// Any change to either spinner makes the pending values applicable.
		groupSizeSpinner.addValueListener((l) -> {
			applyButton.setEnabled(true);
		});
		
		distanceSpinner.addValueListener((l) -> {
			applyButton.setEnabled(true);
		});
		
	}

}
