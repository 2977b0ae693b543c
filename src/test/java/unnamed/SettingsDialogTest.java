/*
 * Tests SettingsDialog in two roles: built with an ExportItem it edits the profile's fields, and
 * built with a null profile and an Importer it shows an issue report. The same file covers
 * ColumnExportFrame's feature export, FileChoiceDialog's file links and several cell renderers.
 * Several tests change JVM-wide state. They redirect user.home and restore it in finally, and they
 * add entries to the FileRegistry and AppSettings singletons, which stay for later tests. tearDown
 * disposes every window after each test, so window scans in the next test see only its own
 * windows.
 */
package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.jdesktop.swingx.JXTable;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The profile field dialog (SettingsDialog), its issue report, the feature table of ColumnExportFrame and the renderers of the import table and item list. */
class SettingsDialogTest {

    /**
     * Also closes windows opened indirectly, such as the dialog shown by main and any question
     * dialog still open.
     */
    @AfterEach
    void tearDown() {
        GuiActionRunner.execute(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /** The dialog's own buttons, in the order they were added: delete, add, cancel, save. */
    private static List<JButton> buttons(Container c) {
        List<JButton> all = Parts.of(c, JButton.class);
        // Keeping only exact JButton instances drops subclassed buttons, leaving the four dialog
        // buttons in the order Parts.of returns them.
        all.removeIf(b -> b.getClass() != JButton.class);
        return all;
    }

    private static ExportItem profileOfTwo() {
        ExportItem profile = new ExportItem();
        // Two existing fields with keys "a" and "b"; delete must leave these in place.
        profile.getFieldInfos().add(new FieldInfo("a", null));
        profile.getFieldInfos().add(new FieldInfo("b", null));
        return profile;
    }

    @Test
    void itsMainAddsNamesAndSavesFieldsIntoItsProfile() throws Exception {
        // main shows its dialog on its own, so the test polls for it, failing if nothing is
        // showing within 10000 ms.
        SettingsDialog.main(new String[0]);
        Pause.pause(new Condition("the field dialog showing") {
            @Override
            public boolean test() {
                return Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof SettingsDialog && w.isShowing());
            }
        }, 10000);
        SettingsDialog dialog = GuiActionRunner.execute(() -> (SettingsDialog) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof SettingsDialog && w.isShowing()).findFirst().get());
        JXTable table = Parts.of(dialog.getContentPane(), JXTable.class).get(0);
        List<JButton> buttons = buttons(dialog.getContentPane());
        assertThat(buttons).hasSize(4);
        // The profile from main starts with one row, whose key turns out to be "1" when saved.
        assertThat(table.getRowCount()).isEqualTo(1);

        // each add and its edit in one event, so that the focus arriving in the new dialog does not end the edit first
        GuiActionRunner.execute(() -> {
            buttons.get(1).doClick();
            table.getCellEditor().stopCellEditing();
        });
        // Committing the edit unchanged keeps the proposed name, which for this second row is "2".
        assertThat(table.getValueAt(1, Columns.nameColumn.getIndex())).isEqualTo("2");
        GuiActionRunner.execute(() -> {
            buttons.get(1).doClick();
            ((JTextField) table.getEditorComponent()).setText("pin");
            table.getCellEditor().stopCellEditing();
        });
        // The selection follows the newly added row, view index 2.
        assertThat(table.getSelectedRow()).isEqualTo(2);

        // The fourth button saves, which marks the dialog accepted and writes the rows back into
        // the profile.
        GuiActionRunner.execute(() -> buttons.get(3).doClick());
        assertThat(dialog.isAccepted()).isTrue();
        // The profile is private, so it is read through reflection; the saved keys keep row order.
        Field profile = SettingsDialog.class.getDeclaredField("profile");
        profile.setAccessible(true);
        assertThat(((ExportItem) profile.get(dialog)).getItems()).extracting(FieldInfo::getKey).containsExactly("1", "2", "pin");
    }

    @Test
    void deletesOnlyNewRowsAndTheSelectedOneWhenSorted() {
        SettingsDialog dialog = GuiActionRunner.execute(() -> new SettingsDialog(profileOfTwo(), null));
        JXTable table = Parts.of(dialog.getContentPane(), JXTable.class).get(0);
        List<JButton> buttons = buttons(dialog.getContentPane());
        GuiActionRunner.execute(() -> {
            buttons.get(1).doClick();
            table.getCellEditor().stopCellEditing();
            buttons.get(1).doClick();
            table.getCellEditor().stopCellEditing();
        });
        // Two profile fields plus two added rows give 4.
        assertThat(table.getRowCount()).isEqualTo(4);

        GuiActionRunner.execute(() -> table.setRowSelectionInterval(0, 0));
        // Row 0 holds field "a", which belongs to the profile, so delete leaves the count at 4.
        GuiActionRunner.execute(() -> buttons.get(0).doClick()); // a field of the profile stays
        assertThat(table.getRowCount()).isEqualTo(4);

        GuiActionRunner.execute(() -> {
            table.toggleSortOrder(Columns.idColumn.getIndex());
            // The first toggle sorts ascending and the second descending. View row 0 is then model
            // row 3, the second added row, so the rows left are a, b and 3.
            table.toggleSortOrder(Columns.idColumn.getIndex()); // descending: view row 0 is model row 3
            table.setRowSelectionInterval(0, 0);
            buttons.get(0).doClick();
        });
        assertThat(((ItemTable) table).getRows()).extracting(FieldInfo::getKey).containsExactly("a", "b", "3");
        // added while sorted: the new row is the one edited, at its place in the sort
        GuiActionRunner.execute(() -> buttons.get(1).doClick());
        assertThat(table.convertRowIndexToModel(table.getEditingRow())).isEqualTo(table.getModel().getRowCount() - 1);
    }

    @Test
    void opensAProfileWithItsButtonsAndCancels() {
        SettingsDialog dialog = GuiActionRunner.execute(() -> new SettingsDialog(profileOfTwo(), null));
        List<JButton> buttons = buttons(dialog.getContentPane());
        assertThat(buttons).hasSize(4);
        // The third button cancels, which hides the dialog and leaves it not accepted.
        GuiActionRunner.execute(() -> buttons.get(2).doClick());
        assertThat(dialog.isAccepted()).isFalse();
        assertThat(dialog.isVisible()).isFalse();
        // an empty profile is opened with its buttons too
        SettingsDialog empty = GuiActionRunner.execute(() -> new SettingsDialog(new ExportItem(), null));
        assertThat(buttons(empty.getContentPane())).hasSize(4);
    }

    @Test
    void issueReportShowsTheImporterAndItsFile(@TempDir Path dir) throws Exception {
        // The importer reports this two-line file as its path, and the test later checks that path
        // in a label's tool tip.
        Path file = Files.writeString(dir.resolve("two.txt"), "one\ntwo\n");
        Importer importer = new Importer() {
            public String getName() { return "two-lines"; }
            public Path getPath() { return file; }
            // The issue groups return an empty list for every category, so the report text holds
            // only the importer name and a newline.
            public IssueGroups getIssueGroups() { return category -> List.of(); }
        };
        // A null profile with an importer selects the report role; report.get() gives the window
        // that carries the title.
        SettingsDialog report = GuiActionRunner.execute(() -> new SettingsDialog(null, importer));
        assertThat(report.get().getTitle()).contains("two-lines");
        assertThat(report.getText()).isEqualTo("two-lines\n");
        List<JLabel> labels = Parts.of(report.get().getContentPane(), JLabel.class);
        assertThat(labels).anySatisfy(l -> assertThat(l.getToolTipText()).isEqualTo(file.toString()));
    }

    @Test
    void exportsTheFeatureTableForTheModesAsked(@TempDir Path dir) throws Exception {
        Path out = dir.resolve("features.txt");
        ArrayList<String> modes = new ArrayList<>(List.of("EXPERT", "EDFSTANDARD"));
        ColumnExportFrame.exportColumns(out.toString(), modes);
        List<String> lines = Files.readAllLines(out);
        // One header line plus one line per FeatureFlag value.
        assertThat(lines).hasSize(FeatureFlag.values().length + 1);
        assertThat(lines.get(0)).isEqualTo("EXPERTEDFSTANDARD"); // the delimiter is hidden text
        assertThat(lines).contains("ExportFormat_STEP"); // a title, then the hidden description and marks

        // EXPERT passes but NOSUCHMODE does not; the exception message starts with the bad mode's
        // name.
        ArrayList<String> bad = new ArrayList<>(List.of("EXPERT", "NOSUCHMODE"));
        assertThatThrownBy(() -> ColumnExportFrame.exportColumns(dir.resolve("bad.txt").toString(), bad))
                .isInstanceOf(IllegalArgumentException.class).hasMessageStartingWith("NOSUCHMODE");
    }

    @Test
    void featureTableCollapsesUntickedModes() {
        ColumnExportFrame frame = GuiActionRunner.execute(() -> {
            ColumnExportFrame f = new ColumnExportFrame();
            f.populateTable();
            return f;
        });
        JXTable table = Parts.of(frame.getContentPane(), JXTable.class).get(0);
        assertThat(table.getRowCount()).isEqualTo(FeatureFlag.values().length);
        // Mode columns follow two leading columns, so a mode's column is 2 plus its ordinal. With
        // ordinal 0 that would be column 2. An unticked mode's column is collapsed to a maximum
        // width of 0.
        int undefined = 2 + EdfMode.UNDEFINED.ordinal();
        assertThat(table.getColumnModel().getColumn(undefined).getMaxWidth()).isZero();
        // the export asks for the folder under a hidden system property name
        JButton export = frame.getRootPane().getDefaultButton();
        // The exception from the default button's action comes out of execute.
        assertThatThrownBy(() -> GuiActionRunner.execute(() -> export.doClick()))
                .isInstanceOf(IllegalArgumentException.class);
    }

    @Test
    void aCellsFileLinkIsSavedAsAnEntryOfTheRegistryInTheProjectFolder(@TempDir Path home) {
        String userHome = System.getProperty("user.home");
        // Pointing user.home at the temporary folder keeps project files out of the real home; the
        // finally block restores it even if an assertion fails.
        System.setProperty("user.home", home.toString());
        try {
            AppSettings settings = AppSettings.getInstance();
            settings.addHelpers(new Helpers(settings, "licence text")); // the licence holder of a run past the licence
            // as the main window opens it for a document's cell
            FileChoiceDialog dialog = GuiActionRunner.execute(() -> new FileChoiceDialog(null, settings, new AppContext3(), new CellValue((ExportItem) null)));
            List<JTextField> fields = Parts.of(dialog.getContentPane(), JTextField.class); // path, name, status, revision
            // The path field starts at the settings' project path.
            assertThat(fields.get(0).getText()).isEqualTo(settings.getProjectPath().toString());
            assertThat(FileRegistry.getInstance().find(settings.getProjectPath().resolve("plan"))).isNull();

            // The name is set and the first plain button clicked in one EDT task. The registry
            // then holds an entry for project path plus "plan", where before it had none.
            GuiActionRunner.execute(() -> {
                fields.get(1).setText("plan");
                buttons(dialog.getContentPane()).get(0).doClick();
            });
            assertThat(FileRegistry.getInstance().find(settings.getProjectPath().resolve("plan"))).isNotNull();
        } finally {
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    void editedNotesOfALinkedFileAreConfirmedBeforeEscapeDropsThem(@TempDir Path home) throws Exception {
        String userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        try {
            AppSettings settings = AppSettings.getInstance();
            settings.addHelpers(new Helpers(settings, "licence text"));
            FileEntry file = new FileEntry(settings.getProjectPath().resolve("plan"));
            // The file is registered before the dialog opens so that the cell's link resolves to
            // an existing entry.
            FileRegistry.getInstance().add(file);
            CellValue cell = new CellValue((ExportItem) null);
            cell.getPropertyMap().put("", file.getPath()); // the cell's file link, under its (blank) key
            FileChoiceDialog dialog = GuiActionRunner.execute(() -> new FileChoiceDialog(null, settings, new AppContext3(), cell));
            GuiActionRunner.execute(() -> Parts.of(dialog.getContentPane(), javax.swing.JTextArea.class).get(0).setText("reviewed"));
            // invokeLater is used because a modal confirmation shown from the EDT would keep a
            // blocking execute from returning. The listener is called directly with a null event.
            javax.swing.SwingUtilities.invokeLater(() -> dialog.cancelListener.actionPerformed(null)); // Escape
            // The wait ends when any showing window contains a JOptionPane, and tearDown closes
            // that question afterwards.
            Pause.pause(new Condition("the question whether to drop the notes") {
                @Override
                public boolean test() {
                    return Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && Parts.of(w, javax.swing.JOptionPane.class).size() > 0);
                }
            });
        } finally {
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    void renderersShowBaseNameStateAndProgress() {
        JTable table = new JTable(1, 1);
        // The file name renderer shows the base name without folder or extension, here "scan", and
        // puts the full path in the tool tip.
        JLabel name = (JLabel) new FileNameCellRenderer().getTableCellRendererComponent(table, "/tmp/x/scan.e57", true, false, 0, 0);
        assertThat(name.getText()).isEqualTo("scan");
        assertThat(name.getToolTipText()).isEqualTo("/tmp/x/scan.e57");
        // the state of a file shows as it is, until an entry of the file registry is in error
        JLabel state = (JLabel) new StateIconCellRenderer().getTableCellRendererComponent(table, FileStatus.NEW, false, false, 0, 0);
        assertThat(state.getText()).isEqualTo(FileStatus.NEW.getText());
        // An ERROR entry in the global FileRegistry makes even a VALIDATED value render with the
        // ERROR text. The entry stays registered for later tests in the same JVM.
        FileEntry broken = new FileEntry(Path.of("/tmp/x/broken.e57"));
        broken.setStatus(FileStatus.ERROR);
        FileRegistry.getInstance().add(broken);
        state = (JLabel) new StateIconCellRenderer().getTableCellRendererComponent(table, ValidationState.VALIDATED, false, false, 0, 0);
        assertThat(state.getText()).isEqualTo(ValidationState.ERROR.getText());

        ItemList list = new ItemList(List.of(new DownloadItem(ItemDescriptor.PANO), new DownloadItem(ItemDescriptor.POI)));
        // Row 1, column 1 is the second download's status, READY; row 0, column 0 carries the
        // first download's kind "PANO" as its tool tip.
        Component status = list.prepareRenderer(list.getCellRenderer(1, 1), 1, 1);
        assertThat(((JLabel) status).getText()).isEqualTo(ItemState.READY.getStatusText());
        Component kind = list.prepareRenderer(list.getCellRenderer(0, 0), 0, 0);
        assertThat(((JLabel) kind).getToolTipText()).isEqualTo("PANO");
    }
}
