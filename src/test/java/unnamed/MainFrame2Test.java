/*
 * Runs the records import and export jobs through the calls the records window's toolbar makes,
 * plus the task panel's progress dialog, since the window itself can't be built. importInto reads
 * a file with Record2.readAll, hands each record to FileReport.addRecord and collects the tables
 * of those refused. export writes one file per table into a folder, reports progress through a
 * callback and fills the groups, settings and report. One test reads the written file back and
 * expects the same records. The last test checks that building the window fails inside
 * FilterPanel.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The records window (MainFrame2, opened from the main window's toolbar): its window is never built (the filter
 * panel's layout constraints are hidden text), so its import and export jobs run here through the code its toolbar
 * buttons call: Record2.readAll, FileReport.addRecord and FileReport.export, with the ProgressDialog of the task panel.
 */
class MainFrame2Test {

    /** As MainFrame2.importFile: the records of the file, those the store takes, and the tables skipped. */
    private static List<String> importInto(FileReport controller, DataStore store, Path file, Map recordMap) {
        // One entry per refused record, so a table name can appear more than once.
        final List<String> skipped = new ArrayList<>();
        for (Record2 record : Record2.readAll(file)) {
            // readAll gives null for a line without a table, so those lines are passed over before
            // the store is asked.
            if (record != null && !controller.addRecord(record, store, recordMap)) {
                skipped.add(record.getTableName());
            }
        }
        return skipped;
    }

    @Test
    void importsARecordsFileAndExportsTheStoreToAFolderWithProgressAndReport(@TempDir Path dir) throws Exception {
        final Path file = dir.resolve("records.csv");
        // Two records of one table, "parts", so the schema should count 2 for it and the tree
        // should get one node with two children.
        Files.write(file, List.of("parts,bolt,4", "parts,nut,8"), StandardCharsets.UTF_8);
        final DataStore store = new DataStore();
        final FileReport controller = new FileReport(new AppContext3(), store);
        assertThat(importInto(controller, store, file, new HashMap<>())).isEmpty();
        assertThat(store.getSchema().get("parts")).isEqualTo(2);
        assertThat(store.getRoot().getTreeSource().getTreeView().getChildAt(0).getChildCount()).isEqualTo(2);
        // No report exists until an export has run.
        assertThat(controller.getReport()).isNull();

        final File out = Files.createDirectory(dir.resolve("out")).toFile();
        final List<Float> progress = new ArrayList<>();
        // The FileDetails come from a fresh "TagElements" child of the root; the true flag comes
        // back as the second setting checked below.
        controller.export(out, store.getRoot().addChild("TagElements", "", 0L, null).getFileDetails(), true, progress::add);
        // One file per table, named after the table, holding its records in import order.
        assertThat(Files.readAllLines(new File(out, "parts").toPath())).containsExactly("parts,bolt,4", "parts,nut,8");
        // With a single table, the callback gets only the final 100.
        assertThat(progress).containsExactly(100f);
        assertThat(controller.getGroups()).containsEntry("parts", 2);
        assertThat(controller.getSettings()).containsExactly(out, true);
        final FileReport.Report report = controller.getReport();
        // The report is filled from the controller's entries, groups and settings; the empty
        // GuiActionRunner call waits until queued EDT work is done before the table is read.
        report.update(controller.getEntries(), controller.getGroups(), controller.getSettings());
        GuiActionRunner.execute(() -> null);
        assertThat(report.getRowCount()).isEqualTo(1);
        // One row for "parts", with its record count of 2 in column 1.
        assertThat(report.getValueAt(0, 1)).isEqualTo(2);

        // the file read back gives the same records
        final DataStore again = new DataStore();
        // The controller also works with a null context, as the other tests show.
        importInto(new FileReport(null, again), again, new File(out, "parts").toPath(), new HashMap<>());
        assertThat(again.getTables().get("parts")).extracting(Record2::toString).containsExactly("parts,bolt,4", "parts,nut,8");
    }

    @Test
    void aLineWithoutTableIsNoRecordAndARecordThatDoesNotFitItsTableIsSkipped(@TempDir Path dir) throws Exception {
        final Path file = dir.resolve("records.csv");
        // Traced: "parts,bolt,4" becomes a record, ",lost" has no table and becomes null, the
        // blank line gives no entry at all, and "parts,washer" becomes a record. That makes three
        // entries, with null second.
        Files.write(file, List.of("parts,bolt,4", ",lost", "", "parts,washer"), StandardCharsets.UTF_8);
        final List<Record2> records = Record2.readAll(file);
        assertThat(records).hasSize(3);
        assertThat(records.get(1)).isNull();
        final DataStore store = new DataStore();
        // The null is passed over, bolt is taken, and washer is refused by the store, so "parts"
        // is reported once and the table keeps one record.
        assertThat(importInto(new FileReport(null, store), store, file, new HashMap<>())).containsExactly("parts");
        assertThat(store.getTables().get("parts")).hasSize(1);
    }

    @Test
    void aFileThatIsNoTextGivesNoRecordsAndAnEmptyStoreExportsNothing(@TempDir Path dir) throws Exception {
        final Path file = dir.resolve("records.csv");
        // Bytes that readAll can't read as text give an empty list, and so does a missing file;
        // neither throws.
        Files.write(file, new byte[] { (byte) 0xC3, (byte) 0x28, (byte) 0xFF });
        assertThat(Record2.readAll(file)).isEmpty();
        assertThat(Record2.readAll(dir.resolve("missing.csv"))).isEmpty();

        final FileReport controller = new FileReport(null, new DataStore());
        final List<Float> progress = new ArrayList<>();
        // An empty store still ends its export with 100, leaves no entries and creates a report.
        controller.export(dir.toFile(), new FileDetails("", "", 0L, null), false, progress::add);
        assertThat(progress).containsExactly(100f);
        assertThat(controller.getEntries()).isEmpty();
        assertThat(controller.getReport()).isNotNull();
    }

    @Test
    void theTaskDialogShowsProgressAndMessageAndClosesWhenTheTaskEnds() {
        final TaskPanel tasks = new TaskPanel();
        // Built on the EDT and registered with the task panel before it is started.
        final ProgressDialog dialog = GuiActionRunner.execute(() -> new ProgressDialog(tasks));
        tasks.addTask(dialog);
        GuiActionRunner.execute(dialog::start);
        dialog.setProgress(40f);
        dialog.setStatus("3 of 7");
        // After a "state" event, the bar is expected to be determinate and to show the progress
        // and status already set.
        dialog.getListener().propertyChange(new PropertyChangeEvent(this, "state", null, 90));
        GuiActionRunner.execute(() -> null);
        // The bar is the first child of the content pane and the label the second.
        final JProgressBar bar = GuiActionRunner.execute(() -> (JProgressBar) dialog.getContentPane().getComponent(0));
        final JLabel label = GuiActionRunner.execute(() -> (JLabel) dialog.getContentPane().getComponent(1));
        assertThat(bar.isIndeterminate()).isFalse();
        assertThat(bar.getValue()).isEqualTo(40);
        assertThat(label.getText()).isEqualTo("3 of 7");
        // A "progress" event moves the bar to its new value, 75.
        dialog.getListener().propertyChange(new PropertyChangeEvent(this, "progress", 40, 75));
        GuiActionRunner.execute(() -> null);
        assertThat(bar.getValue()).isEqualTo(75);

        // Removing the task is expected to dispose the dialog once the EDT has run the queued
        // work.
        tasks.removeTask(dialog);
        GuiActionRunner.execute(() -> null);
        assertThat(dialog.isDisplayable()).isFalse();
    }

    @Test
    void theWindowCannotBeBuiltBecauseTheFilterPanelsLayoutConstraintIsHiddenText() {
        final IllegalArgumentException failure = assertThrows(IllegalArgumentException.class,
                () -> GuiActionRunner.execute(() -> MainFrame2.open(new AppContext3())));
        // The failure must come from FilterPanel, not from another part of the window.
        assertThat(failure.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(FilterPanel.class.getName()));
    }
}
