/*
 * Tests the import dialog's scan of a folder through the shared table manager Preferences2 and the
 * chooser of the model import dialog. Each test writes files into its own temporary folder, runs a
 * scan on the event thread through GuiActionRunner, then reads the table's row count and the
 * per-status counts from countByState. Preferences2.getInstance() and AppSettings.getInstance()
 * are singletons, so their table and base folder carry over from one test into the next unless a
 * test sets them again.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import dialog's scan of the import folder, through its table manager {@link Preferences2}. */
class ImportDialogTest {

	/**
	 * JUnit gives each test a new empty folder, so a scan sees only the files that test wrote.
	 */
	@TempDir
	Path folder;

	/**
	 * The base folder is set on the shared settings before the dialog is built, so the dialog
	 * scans this test's folder and not the one a previous test left there.
	 */
	private ImportDialog openDialog(Path importFolder) {
		final AppSettings settings = AppSettings.getInstance();
		settings.setBaseDir(importFolder.toString());
		return GuiActionRunner.execute(() -> new ImportDialog(new AppContext3(), settings));
	}

	/**
	 * Read on the event thread from the singleton's model, so the count includes any rows earlier
	 * scans left in the table.
	 */
	private int rows() {
		return GuiActionRunner.execute(() -> Preferences2.getInstance().table.getModel().getRowCount());
	}

	@Test
	void scanListsTheNewFilesThenTheHiddenStatusTextStopsIt() throws Exception {
		Files.writeString(folder.resolve("a.obj"), "v 0 0 0\n");
		Files.writeString(folder.resolve("b.obj"), "v 1 1 1\n");
		final ImportDialog dialog = openDialog(folder);

		// the status line cuts the hidden separator off its text: with the text blank it cuts into the count
		assertThatThrownBy(() -> GuiActionRunner.execute(dialog::runImport))
				.isInstanceOf(StringIndexOutOfBoundsException.class);
		// The failure comes after the scan has filled the table: both .obj files are still listed,
		// and both are counted as NEW.
		assertThat(rows()).isEqualTo(2);
		assertThat(Preferences2.getInstance().countByState(false)[FileStatus.NEW.index()]).isEqualTo(2);
		GuiActionRunner.execute(() -> dialog.dispose());
	}

	@Test
	void modelImportDialogLoadsWithTheDefaultProjectTypeOfTheRunsContext() {
		final AppContext3 context = new AppContext3();
		// the import's default project type is an option made with the settings of the run's context
		final ImportDialog2 dialog = GuiActionRunner.execute(() -> new ImportDialog2(null, context, AppSettings.getInstance()));
		assertThat(ImportDialog2.defaultFormat).isNotNull();
		assertThat(new ItemModel(null).getFormat()).isSameAs(ImportDialog2.defaultFormat);
		assertThat(dialog.getTitle()).isEmpty(); // hidden text
		GuiActionRunner.execute(() -> dialog.dispose());
	}

	@Test
	void everyFileChosenInTheModelImportsChooserComesBack() throws Exception {
		final File bracket = Files.writeString(folder.resolve("bracket.stl"), "solid b\nendsolid b\n").toFile();
		final File plate = Files.writeString(folder.resolve("plate.obj"), "v 0 0 0\n").toFile();
		App.create(new ItemModel(new Language(folder, "en")), AppSettings.getInstance(), null);
		final DialogOwner owner = GuiActionRunner.execute(() -> {
			final DialogOwner frame = new DialogOwner();
			frame.setVisible(true);
			return frame;
		});
		try {
			// as the main window's import button does: the chooser first, in OPEN_MULTIPLE mode
			GuiActionRunner.execute(() -> SwingUtilities.invokeLater(() -> ImportDialog2.show(owner, new AppContext3(), AppSettings.getInstance())));
			// The chooser is opened later through invokeLater, so the test waits until a window
			// holding a JFileChooser is showing.
			final JFileChooser chooser = shown(w -> !Parts.of(w, JFileChooser.class).isEmpty(), w -> Parts.of(w, JFileChooser.class).get(0));
			GuiActionRunner.execute(() -> {
				chooser.setSelectedFiles(new File[] { bracket, plate });
				chooser.approveSelection();
			});
			final ImportDialog2 dialog = shown(w -> w instanceof ImportDialog2, w -> (ImportDialog2) w);
			// containsExactly also checks the order, so the files come back in the order they were
			// selected: bracket, then plate.
			assertThat(dialog.getSelectedFiles()).containsExactly(bracket, plate);
			GuiActionRunner.execute(() -> dialog.dispose());
		} finally {
			GuiActionRunner.execute(() -> owner.dispose());
		}
	}

	/** The part of the first window showing that the test takes, once it is seen showing. */
	private static <T> T shown(Predicate<Window> test, Function<Window, T> part) {
		// Polls every showing window for up to 10000 ms; Pause fails the test with a timeout if no
		// window passes in that time.
		Pause.pause(new Condition("a window showing") {
			@Override
			public boolean test() {
				return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && test.test(w));
			}
		}, 10000);
		// The window list is read again on the event thread, because windows can open or close
		// after the wait; findFirst takes the first match in the order of Window.getWindows.
		return GuiActionRunner.execute(() -> part.apply(Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && test.test(w)).findFirst().get()));
	}

	@Test
	void emptyFolderGivesNoPendingFile() {
		final ImportDialog dialog = openDialog(folder);
		// With no files to list, the scan finishes without the failure seen above, and every
		// status count stays zero.
		GuiActionRunner.execute(dialog::runImport);
		assertThat(rows()).isZero();
		assertThat(Preferences2.getInstance().countByState(false)).containsOnly(0);
		GuiActionRunner.execute(() -> dialog.dispose());
	}

	@Test
	void importWithNoFileTickedKeepsTheScannedFiles() throws Exception {
		Files.writeString(folder.resolve("a.obj"), "v 0 0 0\n");
		final ImportDialog dialog = openDialog(folder);
		final Preferences2 table = Preferences2.getInstance();
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "", true); table.refresh(); });
		// the one file unticked: the import confirms nothing and the scanned file stays listed
		GuiActionRunner.execute(() -> table.table.getModel().setValueAt(false, 0, Column.selectionColumn.index()));
		// The index relies on the dialog's button order; a button added earlier in the layout
		// would shift it.
		final JButton importButton = Parts.outside(dialog, JButton.class).get(2); // browse, hide, import
		GuiActionRunner.execute(() -> importButton.doClick());
		assertThat(rows()).isEqualTo(1);
		GuiActionRunner.execute(() -> dialog.dispose());
	}

	@Test
	void confirmedFilesComeBackOutdatedOrDeleted() throws Exception {
		final Path a = Files.writeString(folder.resolve("a.obj"), "v 0 0 0\n");
		final Path b = Files.writeString(folder.resolve("b.obj"), "v 1 1 1\n");
		final Preferences2 table = Preferences2.getInstance();
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "", true); table.refresh(); });
		// Confirming records both files, and clearPending empties the pending list, so the rescan
		// compares the folder against the confirmed state.
		assertThat(GuiActionRunner.execute(() -> table.confirm().get())).isTrue();
		GuiActionRunner.execute(() -> table.clearPending());

		final File fileA = a.toFile();
		// Moving the modification time 10 s later marks a as OUTDATED on the rescan, and deleting
		// b marks it as DELETED.
		assertThat(fileA.setLastModified(fileA.lastModified() + 10_000)).isTrue();
		Files.delete(b);
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "", true); table.refresh(); });

		final int[] counts = table.countByState(false);
		assertThat(counts[FileStatus.NEW.index()]).isZero();
		assertThat(counts[FileStatus.OUTDATED.index()]).isEqualTo(1);
		assertThat(counts[FileStatus.DELETED.index()]).isEqualTo(1);
		// kept deleted files are not counted
		assertThat(table.countByState(true)[FileStatus.DELETED.index()]).isZero();
	}

	@Test
	void prefixIsPutBeforeOrOverTheName() {
		final Preferences2 table = Preferences2.getInstance();
		GuiActionRunner.execute(() -> {
			try {
				Files.writeString(folder.resolve("plan.obj"), "v 0 0 0\n");
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			table.importFiles(folder.toString(), "XY", true);
			table.setLoaded(false);
		});
		assertThat(GuiActionRunner.execute(() -> table.table.getModel().getValueAt(0, Column.nameColumn.index()))).isEqualTo("XYplan");
		// With false the prefix overwrites the start of the name instead of going before it: "XY"
		// over "plan" replaces "pl" and gives "XYan".
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "XY", false); table.refresh(); });
		assertThat(GuiActionRunner.execute(() -> table.table.getModel().getValueAt(0, Column.nameColumn.index()))).isEqualTo("XYan");
	}
}
