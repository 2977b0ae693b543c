/*
 * Drives the preferences dialog, the workspace strip, the info box, the log popup and the message
 * panels through Swing, running each step on the event thread with GuiActionRunner. The
 * openPreferences helper creates the app on the temporary folder, builds a DividerToolBar, clicks
 * its options button and waits for the dialog's shown event through a toolkit-wide listener. The
 * field helper then reads the dialog's private components by name. The tests share the AppSettings
 * instance and FeatureFlag.view3D, and the test that switches the flag on switches it off in a
 * finally block.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.AWTEventListener;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JTextArea;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The preferences dialog and its tabs, the info box, the log popup and the message panels. */
class OptionsTest {

	/**
	 * Each test gets a fresh folder; it serves as the language folder, the settings file's
	 * location and the root of every path the tests save.
	 */
	@TempDir
	Path dir;

	/**
	 * The unchecked cast means a wrong T fails at the caller's assignment with ClassCastException,
	 * not here.
	 */
	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// getDeclaredField searches only the runtime class itself, so a field declared in a
		// superclass throws NoSuchFieldException.
		final Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}

	/**
	 * Opens the preferences as the program does: the options button of the workspace strip (fourth from its end). Returns
	 * once the dialog's own shown event (ShowRefresher, which writes its fields) is handled: that event comes from the
	 * window system some time after the dialog shows; the event thread tells it to this listener before the dialog's.
	 */
	OptionsDialog openPreferences(OptionContext context) throws Exception {
		// Creating the app first gives App.current() the document that eachTabIsSavedAndReadBack
		// reads its data path against.
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		final Component[] strip = GuiActionRunner.execute(() -> new DividerToolBar(context, 0)).getComponents();
		final CompletableFuture<OptionsDialog> shown = new CompletableFuture<>();
		// The future is completed by the first OptionsDialog shown; a later complete call on the
		// finished future changes nothing.
		final AWTEventListener listener = e -> {
			if (e.getID() == ComponentEvent.COMPONENT_SHOWN && e.getSource() instanceof OptionsDialog) {
				shown.complete((OptionsDialog) e.getSource());
			}
		};
		// The listener is added before the click so the shown event cannot be missed, and the
		// finally block removes it even on a timeout.
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.COMPONENT_EVENT_MASK);
		try {
			// invokeLater is used because doClick opens a modal dialog whose click does not return
			// until it closes; run later, it blocks the event thread's task, not the test thread.
			javax.swing.SwingUtilities.invokeLater(((javax.swing.JButton) strip[strip.length - 4])::doClick); // modal
			// Throws TimeoutException if no dialog shows within five seconds.
			final OptionsDialog dialog = shown.get(5, TimeUnit.SECONDS);
			// This empty task waits for the events queued before it, so the dialog's own handling
			// of the same shown event has finished before its fields are read.
			GuiActionRunner.execute(() -> { });
			return dialog;
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
		}
	}

	@Test
	void theCreateModeStripTakesItsEntriesFromTheSettingsReadEachSplitIntoCharacters() throws Exception {
		// a settings value under the blank key the strip reads, one entry a line (key, group, command, text, code, suffix)
		Files.writeString(dir.resolve("settings.properties"), "=kgct0\\nkhct3504\\nkgc\n");
		AppSettings.getInstance().loadSettings(dir, "settings.properties");
		final javax.swing.JFrame frame = GuiActionRunner.execute(() -> new javax.swing.JFrame());
		GuiActionRunner.execute(() -> frame.setVisible(true));
		try {
			final OptionContext workspace = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
			// The first RadioOptionPanel inside the frame is taken as the strip.
			final RadioOptionPanel strip = Parts.of(frame, RadioOptionPanel.class).get(0);
			// hidden separator: each entry is cut into single characters, "kgc" is too short and "khct3504" gives code 3, suffix 5
			final List<JRadioButton> buttons = Parts.of(strip, JRadioButton.class);
			assertEquals(2, buttons.size());
			// Index 1 is the khct3504 entry, whose code 3 and suffix "5" the next line passes on.
			GuiActionRunner.execute(() -> buttons.get(1).doClick());
			assertEquals(false, workspace.applyCreateMode(3, "5")); // the create mode the strip set
		} finally {
			// Disposed in finally so that a failed assertion does not leave the frame open for
			// later tests.
			GuiActionRunner.execute(() -> frame.dispose());
		}
	}

	@Test
	void eachTabIsSavedAndReadBack() throws Exception {
		final OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		final OptionsDialog dialog = openPreferences(context);
		final String data = dir.resolve("data").toString();
		final String log = dir.resolve("log").toString();
		final String cache = dir.resolve("cache").toString();
		// Only the cache folder is made beforehand; the check further down expects the save to
		// have created the data and log folders itself.
		Files.createDirectories(Path.of(cache));
		final JTextField dataField = field(dialog, "dataPathField");
		final JTextField logField = field(dialog, "logPathField");
		final JTextField cacheField = field(dialog, "cachePathField");
		final JTextField folderField = field(dialog, "folderField");
		final JRadioButton large = field(dialog, "viewLargeRadio");
		// The rate spinner is taken to be the first JSpinner in the content pane, so adding a
		// spinner before it would change which one is set.
		final JSpinner rate = Parts.of((Container) dialog.getContentPane(), JSpinner.class).get(0);
		GuiActionRunner.execute(() -> {
			dataField.setText(data);
			logField.setText(log);
			cacheField.setText(cache);
			folderField.setText("team");
			rate.setValue(7);
			large.doClick();
			// The default button is pressed in the same task as the edits, so it saves exactly
			// these values.
			dialog.getRootPane().getDefaultButton().doClick();
		});
		final AppSettings settings = AppSettings.getInstance();
		final Document3 document = App.current().getDocument();
		assertEquals(data, settings.getDataPath(document));
		assertEquals(log, settings.getLogPath().toString());
		assertEquals(cache, settings.getCachePath().toString());
		assertEquals("team", settings.getFolderName());
		assertTrue(Files.isDirectory(Path.of(data)) && Files.isDirectory(Path.of(log)));
		assertEquals(7, Rates.getPrimaryRate());
		assertEquals(48, AppSettings.getViewMode());
		// Reopening checks only the data path, the cache path and the size choice; the log path
		// and the folder are checked through the settings above.
		final OptionsDialog again = openPreferences(context);
		assertEquals(List.of(data, cache, true), GuiActionRunner.execute(() -> List.of(((JTextField) field(again, "dataPathField")).getText(),
				((JTextField) field(again, "cachePathField")).getText(), ((JRadioButton) field(again, "viewLargeRadio")).isSelected())));
	}

	@Test
	void anUnsavedChangeIsDroppedWhenTheDialogIsShownAgain() throws Exception {
		final OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		final OptionsDialog dialog = openPreferences(context);
		final JTextField folderField = field(dialog, "folderField");
		final JCheckBox saveCheck = field(dialog, "saveCheck");
		GuiActionRunner.execute(() -> {
			folderField.setText("draft");
			// Calling every component listener by hand re-runs the shown handling at once, without
			// hiding and showing the window again.
			for (java.awt.event.ComponentListener listener : dialog.getComponentListeners()) {
				listener.componentShown(new java.awt.event.ComponentEvent(dialog, java.awt.event.ComponentEvent.COMPONENT_SHOWN));
			}
		});
		// The edited "draft" is expected to be replaced by the saved folder name, and the checkbox
		// reset to the saved flag.
		assertEquals(List.of(AppSettings.getInstance().getFolderName(), AppSettings.getInstance().isSaveEnabled()),
				GuiActionRunner.execute(() -> List.of(folderField.getText(), saveCheck.isSelected())));
	}

	/** With the 3D view on, a strip made while there is no viewer has no dock toggle but all its other buttons. */
	@Test
	void withThe3DViewOnAStripWithoutViewersKeepsItsButtons() {
		final OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		final int buttons = GuiActionRunner.execute(() -> new DividerToolBar(context, 0)).getComponentCount();
		// The flag is global state, hence the reset in finally; the count made with the flag off
		// is the expected value.
		FeatureFlag.view3D.setEnabled(true);
		try {
			assertEquals(buttons, GuiActionRunner.execute(() -> new DividerToolBar(context, 0)).getComponentCount());
		} finally {
			FeatureFlag.view3D.setEnabled(false);
		}
	}

	@Test
	void infoBoxCopiesTheAbstractPath() throws Exception {
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		final InfoDialog info = GuiActionRunner.execute(() -> new InfoDialog(new AppContext3(), null, AppSettings.getInstance()));
		// The path label is the one carrying a PathCopyListener; get() fails if the box has none.
		final JLabel path = Parts.of((Container) info.getContentPane(), JLabel.class).stream()
				.filter(l -> java.util.Arrays.stream(l.getMouseListeners()).anyMatch(PathCopyListener.class::isInstance))
				.findFirst().get();
		GuiActionRunner.execute(() -> {
			for (MouseListener listener : path.getMouseListeners()) {
				// Only the copy listener is called, so other mouse listeners on the label play no
				// part in the result.
				if (listener instanceof PathCopyListener) {
					listener.mouseClicked(new MouseEvent(path, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
				}
			}
		});
		assertEquals(App.current().getDocument().getPath().toString(),
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void logPopupAppendsAndClears() {
		// appendText adds no separator of its own, which is why the two parts join as "first
		// second".
		final LogDialog log = GuiActionRunner.execute(() -> new LogDialog(null));
		GuiActionRunner.execute(() -> {
			log.appendText("first ");
			log.appendText("second");
		});
		assertEquals("first second", log.textPane.getText());
		GuiActionRunner.execute(log::clear);
		assertEquals("", log.textPane.getText());
	}

	@Test
	void messagePanelsShowTitleTextAndItems() {
		final List<MessageView> closed = new ArrayList<>();
		final ConsoleWindow window = new ConsoleWindow() {
			@Override
			public java.awt.event.ActionListener actionListenerFor(MessageView view) {
				// The button's listener calls view.onClose, which is expected to reach closeView,
				// so closed ends up holding the panel.
				return e -> view.onClose();
			}

			@Override
			public void onViewChanged() {
			}

			@Override
			public void closeView(MessageView view) {
				closed.add(view);
			}
		};
		final MessagePanel panel = GuiActionRunner.execute(() -> new MessagePanel(window));
		GuiActionRunner.execute(() -> {
			// The title has 43 characters; the check below expects the first 40 in the list view's
			// label.
			panel.setTitle("0123456789012345678901234567890123456789XYZ");
			panel.setText2("text");
			panel.addItems(new String[] { "a", "b" });
			// Removing "a" leaves an empty string in its place rather than shortening the list, as
			// the expected ["", "b"] shows.
			panel.removeItems(new String[] { "a" });
			panel.getActionButton().doClick();
		});
		assertEquals("0123456789012345678901234567890123456789", ((JLabel) Parts.of(panel.applyViewMode(DisplayMode.LIST), JLabel.class).get(0)).getText());
		assertEquals("text", panel.getText());
		assertEquals(List.of("", "b"), panel.getItems());
		assertEquals(List.of(panel), closed);

		// The holder gets its line before the panel is built, and the panel is expected to list
		// it.
		final Holder holder = new Holder(null, "", null);
		holder.appendText("line");
		final MessagePanel2 panel2 = GuiActionRunner.execute(() -> new MessagePanel2(holder));
		GuiActionRunner.execute(() -> {
			panel2.setTitle("a title longer than twenty-five");
			panel2.setText3("body");
			panel2.getIconButton().doClick();
		});
		assertEquals("A TITLE LONGER THAN TWEN", panel2.getTitle()); // a title over 25 characters is cut to 24
		assertEquals("body", Parts.of(panel2, JTextArea.class).get(0).getText());
		assertTrue(panel2.getItems().contains("line"));
		// the first MessagePanel2 built sets the offset to zero: an empty array adds and removes nothing
		GuiActionRunner.execute(() -> {
			panel.addItems(new String[0]);
			panel.removeItems(new String[0]);
		});
		assertEquals(List.of("", "b"), panel.getItems());
	}
}
