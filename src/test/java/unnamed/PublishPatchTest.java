/*
 * Tests three parts of the settings UI: the patch settings dialog opened from the demo buttons of
 * the simulation settings panel, the publish dialog, and the 3D colour panel. Each test runs
 * inside a visible owner frame and with the DEMOL_EDIT feature switched on, and tearDown undoes
 * both. Clicks that open a modal dialog are queued with invokeLater so the test thread is not
 * blocked; the shown window is then found by polling Window.getWindows. Private fields are reached
 * by reflection, and values are read back from AppSession, the project or the application context.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Publishing a project (PublishDialog), the patch settings (PatchSettingsDialog) and the 3D colour tab (ColorSettingsPanel). */
class PublishPatchTest {

	/**
	 * Owner of the publish dialogs and host of the simulation panels; a new one is made and shown
	 * for each test.
	 */
	private JFrame frame;

	@BeforeEach
	void setUp() {
		FeatureFlag.DEMOL_EDIT.setEnabled(true);
		frame = GuiActionRunner.execute(() -> {
			final JFrame f = new JFrame();
			f.setSize(400, 300);
			f.setVisible(true);
			return f;
		});
	}

	@AfterEach
	void tearDown() {
		FeatureFlag.DEMOL_EDIT.setEnabled(false);
		GuiActionRunner.execute(() -> {
			// Disposes every window, including dialogs a failed test left open, so the window
			// scans of the next test do not find them.
			java.util.Arrays.stream(Window.getWindows()).forEach(Window::dispose);
		});
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object owner, String name) throws Exception {
		// Only fields declared by the object's own runtime class are found; an inherited field
		// throws NoSuchFieldException. The unchecked cast fails only where the caller assigns the
		// result.
		final Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	private static <T extends Window> T shown(Class<T> type) throws Exception {
		// Polls up to 200 times with 50 ms between rounds, about 10 seconds in all.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** Answers the message box that is shown with {@code option}. */
	private static void answer(int option) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				// A message box is recognised as a showing JDialog whose first content-pane
				// component is a JOptionPane.
				if (w.isShowing() && w instanceof javax.swing.JDialog
						&& ((javax.swing.JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					final JOptionPane pane = (JOptionPane) ((javax.swing.JDialog) w).getContentPane().getComponent(0);
					// Setting the pane's value closes its dialog and makes the modal call that
					// showed it return that option.
					GuiActionRunner.execute(() -> pane.setValue(option));
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message box shown");
	}

	private static void click(AbstractButton b) {
		// Queued rather than run in place, so a modal dialog opened by the click does not block
		// the test thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	private static <T extends Component> T nth(Container root, Class<T> type, int n) {
		int seen = 0;
		for (Component c : root.getComponents()) {
			// Counts only the direct children of the type, and seen grows only when the type
			// matches; with n = 1 the second matching child is returned.
			if (type.isInstance(c) && seen++ == n) {
				return type.cast(c);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + n);
	}

	/** Fills the shown patch dialog's percents and applies it, answering its question with Yes. */
	private static PatchSettingsDialog applyPatch(String percent) throws Exception {
		final PatchSettingsDialog patch = shown(PatchSettingsDialog.class);
		final JTextField first = field(patch, "percentField");
		final JTextField second = field(patch, "secondPercentField");
		GuiActionRunner.execute(() -> {
			first.setText(percent);
			second.setText("0.5");
		});
		// Queued, because applying may show a modal question.
		click(field(patch, "applyButton"));
		return patch;
	}

	private JButton demoButton(int n) {
		final SimulationSettingsPanel panel = GuiActionRunner.execute(() -> {
			final SimulationSettingsPanel p = new SimulationSettingsPanel(); // as the settings dialog's tab makes it
			frame.add(p);
			return p;
		});
		// Picks the second JPanel directly inside the panel and takes its n-th button; for example
		// n = 3 gives the fourth JButton there.
		return GuiActionRunner.execute(() -> nth((Container) nth(panel, javax.swing.JPanel.class, 1), JButton.class, n));
	}

	@Test
	void demoPatchButtonSavesTheTypedPatchSettings() throws Exception {
		click(demoButton(0));
		applyPatch("40");
		final PatchSettingsDialog patch = shown(PatchSettingsDialog.class);
		answer(JOptionPane.YES_OPTION);
		// Waits up to 100 rounds of 50 ms, about 5 seconds, for the dialog to close after the Yes
		// answer.
		for (int i = 0; i < 100 && GuiActionRunner.execute(() -> patch.isShowing()); i++) {
			Thread.sleep(50);
		}
		final PatchSettings saved = AppSession.getInstance().getPatchSettings(PatchMode.DEMO_PATCH);
		assertThat(saved.getPercent()).isEqualTo(40f);
		assertThat(saved.getSecondPercent()).isEqualTo(0.5f);
	}

	@Test
	void aPercentOutOfRangeKeepsThePatchDialogOpen() throws Exception {
		click(demoButton(1));
		final PatchSettingsDialog patch = applyPatch("150");
		// The out-of-range percent is given 300 ms to act before the dialog is checked.
		Thread.sleep(300);
		assertThat(GuiActionRunner.execute(() -> patch.isShowing())).isTrue();
		GuiActionRunner.execute(() -> ((JButton) field(patch, "cancelButton")).doClick());
		// After Cancel, nothing is saved for the mode this second button edits.
		assertThat(AppSession.getInstance().getPatchSettings(PatchMode.DEMO_HQ_FLATTEN).getPercent()).isZero();
	}

	@Test
	void augmentHasNoPatchSettingsDialog() throws Exception {
		final JButton augment = demoButton(3);
		// Clicked in place, since no modal dialog is expected to open.
		GuiActionRunner.execute(() -> augment.doClick());
		assertThat(Window.getWindows()).noneMatch(w -> w instanceof PatchSettingsDialog && w.isShowing());
	}

	private PublishDialog openPublish(Project2 project) throws Exception {
		// Queued, because showModal does not return until the dialog closes.
		SwingUtilities.invokeLater(() -> new PublishDialog(frame, project).showModal());
		return shown(PublishDialog.class);
	}

	@Test
	void runSavesTheEditedFieldsIntoTheProject() throws Exception {
		final Project2 project = new Project2("p", List.of());
		final PublishDialog dialog = openPublish(project);
		GuiActionRunner.execute(() -> {
			((JTextComponent) field(dialog, "nameField")).setText("Atlas");
			((JTextComponent) field(dialog, "descriptionArea")).setText("Maps");
		});
		GuiActionRunner.execute(() -> ((JButton) field(dialog, "runButton")).doClick()); // after the edits' queued updates
		assertThat(project.getName()).isEqualTo("Atlas");
		assertThat(project.getDescription()).isEqualTo("Maps");
	}

	@Test
	void runThenCloseReportsTheProjectConfirmed() throws Exception {
		final CompletableFuture<Boolean> confirmed = new CompletableFuture<>();
		// The future holds showModal's result, which is only known after the dialog closes.
		SwingUtilities.invokeLater(() -> confirmed.complete(new PublishDialog(frame, new Project2("p", List.of())).showModal()));
		final PublishDialog dialog = shown(PublishDialog.class);
		GuiActionRunner.execute(() -> ((JTextComponent) field(dialog, "nameField")).setText("Atlas"));
		GuiActionRunner.execute(() -> ((JButton) field(dialog, "runButton")).doClick()); // after the edit's queued update
		GuiActionRunner.execute(() -> ((JButton) field(dialog, "closeButton")).doClick());
		assertThat(confirmed.get(5, TimeUnit.SECONDS)).isTrue();
	}

	/** The mode labels are hidden text (all blank), so the combo reads back the first, DISABLED: validate refuses. */
	@Test
	void validateIsStoppedByTheBlankModeLabels() throws Exception {
		final Project2 project = new Project2("p", List.of());
		project.setMode(PatchMode.DEMO_HQ_FLATTEN);
		final PublishDialog dialog = openPublish(project);
		final JButton validate = field(dialog, "validateButton");
		assertThat(GuiActionRunner.execute(() -> validate.isEnabled())).isTrue();
		GuiActionRunner.execute(() -> validate.doClick());
		assertThat(Window.getWindows()).noneMatch(w -> w instanceof PatchSettingsDialog && w.isShowing());
		assertThat(AppContext.instance().getActiveProject()).isNotSameAs(project);
	}

	@Test
	void colourPresetSetsSizeScaleAndSwitchesTheColouringOn() throws Exception {
		final AppContext3 app = new AppContext3();
		final ColorSettingsPanel panel = GuiActionRunner.execute(() -> new ColorSettingsPanel(new OptionContext(app)));
		final JComboBox<RangeSettings> presets = field(panel, "presetCombo");
		GuiActionRunner.execute(() -> presets.setSelectedItem(PresetSize.MEDIUM));
		// Choosing the MEDIUM preset sets the size to 15 and switches the colouring on.
		assertThat(app.getSize()).isEqualTo(15.0);
		assertThat(app.isEnabled()).isTrue();
		final JSlider size = field(panel, "sizeSlider");
		GuiActionRunner.execute(() -> size.setValue(7));
		assertThat(app.getSize()).isEqualTo(7.0);
		// Moving the slider to a size that fits no preset takes the combo off MEDIUM.
		assertThat(presets.getSelectedItem()).isNotEqualTo(PresetSize.MEDIUM);
	}

	/** Saved size 15 with the colouring on, read by load (its scale under the blank key): intensity 15 then matches MEDIUM. */
	@Test
	void loadedSizeAndSwitchCountWhenTheIntensityIsMoved() throws Exception {
		final AppContext3 app = new AppContext3();
		app.setSize(15, false);
		app.setEnabled(1, false);
		app.getSettings().put("", 1.0);
		final ColorSettingsPanel panel = GuiActionRunner.execute(() -> new ColorSettingsPanel(new OptionContext(app)));
		final JSlider intensity = field(panel, "intensitySlider");
		// Only the intensity slider is moved; the loaded size and switch decide which preset the
		// combo then shows.
		GuiActionRunner.execute(() -> intensity.setValue(15));
		final JComboBox<RangeSettings> presets = field(panel, "presetCombo");
		assertThat(presets.getSelectedItem()).isEqualTo(PresetSize.MEDIUM);
	}
}
