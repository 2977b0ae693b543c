package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The import dialog's scan of the import folder, through its table manager {@link Preferences2}. */
class ImportDialogTest {

	@TempDir
	Path folder;

	private ImportDialog openDialog(Path importFolder) {
		final AppSettings settings = AppSettings.getInstance();
		settings.setBaseDir(importFolder.toString());
		return GuiActionRunner.execute(() -> new ImportDialog(new AppContext3(), settings));
	}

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
	void emptyFolderGivesNoPendingFile() {
		final ImportDialog dialog = openDialog(folder);
		GuiActionRunner.execute(dialog::runImport);
		assertThat(rows()).isZero();
		assertThat(Preferences2.getInstance().countByState(false)).containsOnly(0);
		GuiActionRunner.execute(() -> dialog.dispose());
	}

	@Test
	void confirmedFilesComeBackOutdatedOrDeleted() throws Exception {
		final Path a = Files.writeString(folder.resolve("a.obj"), "v 0 0 0\n");
		final Path b = Files.writeString(folder.resolve("b.obj"), "v 1 1 1\n");
		final Preferences2 table = Preferences2.getInstance();
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "", true); table.refresh(); });
		assertThat(GuiActionRunner.execute(() -> table.confirm().get())).isTrue();
		GuiActionRunner.execute(() -> table.clearPending());

		final File fileA = a.toFile();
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
		GuiActionRunner.execute(() -> { table.importFiles(folder.toString(), "XY", false); table.refresh(); });
		assertThat(GuiActionRunner.execute(() -> table.table.getModel().getValueAt(0, Column.nameColumn.index()))).isEqualTo("XYan");
	}
}
