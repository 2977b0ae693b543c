/*
 * Exercises viewer dialogs and panels on the Swing event thread: a three-spinner vector editor and
 * its listener, a link pane that asks the controller to open a POV window for the scene a link
 * names, the simulation settings' device combo backed by the OpenCL device manager, and several
 * dialogs whose construction is expected to throw or only log. The expected exception type and
 * message pin the point at which each of these dialogs stops. Each test builds its own controller
 * or document.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.awt.Frame;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;

import com.jogamp.opencl.CLDevice;

import opencl.bench.DeviceManager;
import org.jogamp.vecmath.Point3d;

/** The viewer's dialogs and panels: vector spinners, scene links, device choice, image save and scan import. */
class ViewerDialogsTest {

	@Test
	void vectorSpinnersStepAndReportTheVector() {
		final VectorEditorPanel panel = GuiActionRunner.execute(() -> new VectorEditorPanel("", false));
		final List<Point3d> seen = new ArrayList<>();
		panel.addListener(seen::add);
		final List<JSpinner> spinners = Parts.of(panel, JSpinner.class);
		assertThat(spinners).hasSize(3);
		// The listener receives one Point3d per change. After one step on the second spinner, Y is
		// 0.5 and X stays zero.
		GuiActionRunner.execute(() -> spinners.get(1).setValue(spinners.get(1).getNextValue()));
		assertThat(seen).hasSize(1);
		assertThat(seen.get(0).getY()).isEqualTo(0.5);
		assertThat(GuiActionRunner.execute(() -> panel.getValue()).getX()).isZero();
	}

	@Test
	void sceneLinkOpensThePovWindowOfTheHoveredScene() throws Exception {
		final ImageSource source = new ImageSource(Path.of("plans"));
		final Scene scene = new Scene(Path.of("plans", "a"));
		source.getScenes().add(scene);
		// The anonymous controller reports a source whose scene list holds the scene the link
		// points to.
		final AppController controller = new AppController() {
			@Override
			public ImageSource getCurrentSource() {
				return source;
			}
		};
		final List<Object> opened = new ArrayList<>();
		// Any argument posted with CREATE_POV_WINDOW is collected, so the list shows what the link
		// opened.
		controller.getActionHandler().register(ActionType2.CREATE_POV_WINDOW, null, opened::add);
		final LinkPane pane = GuiActionRunner.execute(() -> new LinkPane(controller));
		final URL url = new URL("file:/plans/a");
		GuiActionRunner.execute(() -> {
			// An entry is selected before the event, so the EXITED event below can be seen
			// clearing it to -1.
			pane.setSelectedIndex(0);
			pane.handleLink(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url));
		});
		assertThat(opened).containsExactly(scene);
		GuiActionRunner.execute(() -> pane.handleLink(new HyperlinkEvent(pane, HyperlinkEvent.EventType.EXITED, url)));
		assertThat(pane.getSelectedIndex()).isEqualTo(-1);
	}

	@Test
	void linkWithoutAnOpenSourceDoesNothing() throws Exception {
		// A plain controller has no current source set here, so activating the same link opens
		// nothing.
		final AppController controller = new AppController();
		final List<Object> opened = new ArrayList<>();
		controller.getActionHandler().register(ActionType2.CREATE_POV_WINDOW, null, opened::add);
		final LinkPane pane = GuiActionRunner.execute(() -> new LinkPane(controller));
		final URL url = new URL("file:/plans/a");
		GuiActionRunner.execute(() -> {
			pane.setSelectedIndex(0);
			pane.handleLink(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url));
		});
		assertThat(opened).isEmpty();
	}

	@Test
	void choosingThePoclDeviceMakesItCurrent() throws Exception {
		final DeviceManager manager = DeviceManager.getInstance();
		final List<CLDevice> devices = manager.getDevices();
		// The test needs at least one OpenCL device on the machine.
		assertThat(devices).isNotEmpty();
		// the start's background lookup, ending after the list was filled, adds no device twice
		manager.start();
		// The fixed two-second sleep gives the background lookup time to end before the panel
		// fills its combo.
		Thread.sleep(2000);
		final SimulationSettingsPanel panel = GuiActionRunner.execute(() -> new SimulationSettingsPanel());
		final JComboBox<?> combo = Parts.of(panel, JComboBox.class).get(0);
		assertThat(GuiActionRunner.execute(() -> combo.getItemCount())).isEqualTo(devices.size());
		assertThat(GuiActionRunner.execute(() -> combo.getItemAt(0))).isEqualTo(devices.get(0).getName());
		// the one PoCL device is already shown as current: clear the choice, then pick it
		SwingUtilities.invokeLater(() -> {
			combo.setSelectedIndex(-1);
			combo.setSelectedIndex(devices.size() - 1);
		});
		// An empty task waits for the queued task to finish, because the event thread runs its
		// tasks in order.
		GuiActionRunner.execute(() -> null);
		// the context takes the device: no warning, and it is the current one
		assertThat(Window.getWindows()).noneMatch(w -> w instanceof JDialog && w.isShowing());
		assertThat(manager.getCurrentDevice()).isEqualTo(devices.get(devices.size() - 1));
	}

	@Test
	void imageSaveDialogStopsAtItsHiddenBorderLayoutPlace() {
		final Document2 doc = GuiActionRunner.execute(() -> new Document2((Frame) null, (AppContext) null, null));
		// GuiActionRunner rethrows what the event thread raised, so assertThatThrownBy sees the
		// constructor's exception.
		assertThatThrownBy(() -> GuiActionRunner.execute(
				() -> new ImageSaveDialog(doc, new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), null)))
				.isInstanceOf(IllegalArgumentException.class).hasMessageContaining("unknown constraint");
		GuiActionRunner.execute(() -> doc.dispose());
	}

	@Test
	void viewSettingsOfAProjectThatShowsNoViewYet(@org.junit.jupiter.api.io.TempDir Path dir) {
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		final OptionContext options = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		// the strip's option toggle: past the project's missing view, the dialog stops at its unit list, which its
		// hidden layout place never made
		assertThatThrownBy(() -> GuiActionRunner.execute(() -> options.toggleOptions()))
				.isInstanceOf(NullPointerException.class).hasMessageContaining("unitCombo");
		// The settings dialog exists even though the toggle threw, so it is disposed here.
		GuiActionRunner.execute(() -> options.getSettingsDialog().dispose());
	}

	@Test
	void imageImportDialogStopsAtItsBlankFileFilter() {
		// the class does not load: its file filter gets the blank extensions before the blank place is reached
		assertThatThrownBy(() -> GuiActionRunner.execute(
				() -> new ImageImportDialog((Frame) null, new Geometry2.Transform(), ItemDescriptor.POI, "scan")))
				.isInstanceOf(ExceptionInInitializerError.class).hasCauseInstanceOf(IllegalArgumentException.class);
	}

	@Test
	void documentsSaveButtonLogsThatTheSaveDialogStopsAtItsHiddenPlace() {
		final Document2 doc = GuiActionRunner.execute(() -> new Document2((Frame) null, (AppContext) null, null));
		// The save button is taken by its position, index 1 in the content pane.
		final javax.swing.JButton save = (javax.swing.JButton) doc.getContentPane().getComponent(1);
		GuiActionRunner.execute(() -> save.doClick()); // the error is logged, not thrown
		// The click raises no error, and no save dialog is left showing.
		assertThat(Window.getWindows()).noneMatch(w -> w instanceof ImageSaveDialog && w.isShowing());
		GuiActionRunner.execute(() -> doc.dispose());
	}
}
