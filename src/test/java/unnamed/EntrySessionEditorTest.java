package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import geometry.Matrix4;
import geometry.Transform;

/**
 * The entry editor (EntryEditorFrame, by EditorLauncher) and the session editor (SessionEditorFrame, by MainRunner). The keyframe's
 * record editors (SessionPanel, RecordPanel, TransformEditor) need the main window, which never loads, and are not here.
 */
class EntrySessionEditorTest {

    private final Robot robot = BasicRobot.robotWithNewAwtHierarchy(); // one for each test

    @AfterEach
    void tearDown() {
        robot.cleanUp(); // none of these windows ends the program
    }

    private void click(JButton button) {
        GuiActionRunner.execute(() -> button.doClick());
        robot.waitForIdle();
    }

    private static void type(JTextField field, String text) { GuiActionRunner.execute(() -> field.setText(text)); }

    /** Presses the entry editor's date button (its picker is modal), then accepts the time it sets (hour, minute, second), or cancels when none is given. */
    private DateTimeDialog pickTime(JButton dateButton, Integer... time) {
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(dateButton::doClick));
        final DateTimeDialog dialog = (DateTimeDialog) WindowFinder.findDialog(DateTimeDialog.class).using(robot).target();
        final List<JSpinner> spinners = Parts.outside(dialog, JSpinner.class);
        GuiActionRunner.execute(() -> { for (int i = 0; i < time.length; i++) spinners.get(i).setValue(time[i]); });
        click(Parts.outside(dialog, JButton.class).get(time.length > 0 ? 0 : 1));
        return dialog;
    }

    @Test
    void editorLauncherOpensAnEntryEditorWhoseOkSavesTheNamedDatedEntryInItsStore() {
        GuiActionRunner.execute(() -> new EditorLauncher().run());
        final EntryEditorFrame editor = (EntryEditorFrame) WindowFinder.findFrame(EntryEditorFrame.class).using(robot).target();
        final List<JButton> buttons = Parts.outside(editor, JButton.class); // date, OK, Cancel, help
        type(Parts.outside(editor, JTextField.class).get(0), "Survey");
        final Date chosen = pickTime(buttons.get(0), 17, 45, 9).getDate();
        click(buttons.get(1));
        final Entry saved = editor.store.entries.get(0);
        assertEquals(List.of("Survey", chosen, chosen), List.of(saved.getName(), saved.getStart().getTime(), saved.getEnd().getTime()));
        assertEquals("17:45:09", String.format("%tT", chosen));
    }

    @Test
    void theSingleSelectedEntryIsEditedInPlaceCancelKeepsItAndAnEmptyNameOrACancelledPickerIsTakenAsItIs() {
        final Marker2 store = new Marker2();
        final Entry entry = new Entry();
        entry.setName("Old");
        final Date start = new GregorianCalendar(2024, Calendar.JANUARY, 1, 9, 0, 0).getTime();
        entry.getStart().setTime(start);
        store.entries.add(entry);
        store.selection.add(entry); // nothing in the program selects entries yet
        final EntryEditorFrame editor = GuiActionRunner.execute(() -> new EntryEditorFrame(new Document4(null), store));
        final JTextField name = Parts.outside(editor, JTextField.class).get(0);
        final List<JButton> buttons = Parts.outside(editor, JButton.class);
        assertEquals("Old", GuiActionRunner.execute(() -> name.getText()));
        type(name, "New");
        click(buttons.get(2));
        assertEquals("Old", entry.getName());
        // OK checks no name, and takes the picker's date accepted or not: here the one it was opened on, for both ends
        type(name, "");
        pickTime(buttons.get(0));
        click(buttons.get(1));
        assertEquals(List.of(entry), store.entries);
        assertEquals(List.of("", start, start), List.of(entry.getName(), entry.getStart().getTime(), entry.getEnd().getTime()));
    }

    /** Moves the scene object to that place, turned about x by that angle (radians). */
    private static void place(SceneNode node, float x, float y, float z, double angleX) {
        final Matrix4 m = new Matrix4();
        m.setIdentity();
        m.m03 = x; m.m13 = y; m.m23 = z;
        m.m11 = m.m22 = (float) Math.cos(angleX);
        m.m21 = (float) Math.sin(angleX); m.m12 = -m.m21;
        node.applyTransform(new Transform(m), null, true, true, true, true);
    }

    /** Opens the session editor as MainRunner does (a new session, shown) over a project holding that scene object, and picks it. */
    private SessionEditorFrame openSessionEditor(Document4 project, SceneNode item) {
        project.getSceneNodes().add(item);
        final SessionEditorFrame frame = GuiActionRunner.execute(() -> new SessionEditorFrame(project, null));
        final JComboBox<?> items = Parts.outside(frame, JComboBox.class).get(0);
        GuiActionRunner.execute(() -> { frame.setVisible(true); items.setSelectedIndex(0); });
        return frame;
    }

    /** Types a movement (duration, unit, action) in the session editor's form and presses its add button. */
    private void addMovement(SessionEditorFrame editor, String duration, DurationUnit unit, String action) {
        final List<JTextField> fields = Parts.outside(editor, JTextField.class); // name, duration, action
        final JComboBox<?> units = Parts.outside(editor, JComboBox.class).get(2);
        type(fields.get(1), duration);
        type(fields.get(2), action);
        GuiActionRunner.execute(() -> units.setSelectedItem(unit));
        click(Parts.outside(editor, JButton.class).get(2));
    }

    @Test
    void mainRunnerOpensANumberedSessionOfAnEmptyProjectWhereNoMovementCanBeAdded() {
        GuiActionRunner.execute(() -> new MainRunner().run());
        final SessionEditorFrame editor = (SessionEditorFrame) WindowFinder.findFrame(SessionEditorFrame.class).using(robot).target();
        final List<JTextField> fields = Parts.outside(editor, JTextField.class);
        final List<JButton> buttons = Parts.outside(editor, JButton.class); // save portion, show, add, OK, Cancel
        // named by its hidden prefix, the count of the project's sessions and "1"; nothing to pick
        assertEquals("01", GuiActionRunner.execute(() -> fields.get(0).getText()));
        type(fields.get(1), "1");
        assertThrows(NullPointerException.class, () -> GuiActionRunner.execute(() -> buttons.get(2).doClick()));
        click(buttons.get(3));
        assertEquals(List.of(editor.session), editor.getProject().getSessions());
        assertTrue(editor.session.getPlacements().isEmpty());
    }

    @Test
    void sessionEditorAddsTwoMovementsSavesAPortionShowsTheItemAndOkAddsTheSession() {
        final Document4 project = new Document4(null);
        final ExportItem crane = new ExportItem();
        place(crane, 1, 2, 3, 0);
        final SessionEditorFrame editor = openSessionEditor(project, crane);
        place(crane, 4, 6, 3, Math.PI / 2);
        addMovement(editor, "2", DurationUnit.SECONDS, "lift");
        place(crane, 5, 6, 3, Math.PI / 2);
        addMovement(editor, "1.5", DurationUnit.MINUTES, "set");
        // each movement from where the last ended: row, offset, turn about x (degrees), axis, duration (ms), action
        assertEquals(List.of(0, 3.0, 4.0, 0.0), List.of(editor.table.getValueAt(0, 0), editor.table.getValueAt(0, 1), editor.table.getValueAt(0, 2), editor.table.getValueAt(0, 3)));
        assertEquals(90.0, (Double) editor.table.getValueAt(0, 4), 1e-4);
        assertEquals(List.of(1, 1.0, "90000", "set"), List.of(editor.table.getValueAt(1, 0), editor.table.getValueAt(1, 1), editor.table.getValueAt(1, 6), editor.table.getValueAt(1, 7)));
        assertEquals(0.0, (Double) editor.table.getValueAt(1, 4), 1e-4);
        final List<JButton> buttons = Parts.outside(editor, JButton.class);
        click(buttons.get(0));
        assertEquals(List.of(crane), project.getExporter().getOutput());
        click(buttons.get(1));
        final Frame shown = Arrays.stream(Frame.getFrames()).filter(f -> f.getClass() == JFrame.class && f.isShowing()).findFirst().get();
        final List<JTextField> shownFields = Parts.outside(shown, JTextField.class); // position, then turns in degrees
        assertEquals(List.of("5", "6", "3", "90"), GuiActionRunner.execute(() -> shownFields.stream().limit(4).map(JTextField::getText).toList()));
        type(Parts.outside(editor, JTextField.class).get(0), "Lift plan");
        click(buttons.get(3));
        assertFalse(editor.isVisible());
        assertEquals(List.of("Lift plan"), project.getSessions().stream().map(NamedItem::getName).toList());
        assertEquals(List.of(2000L, 90000L), editor.session.getPlacements().stream().map(Placement::getDuration).toList());
    }

    @Test
    void aCellTurnsWithItsExportedObjectIsWrittenAsACellAndCancelAddsNoSession() {
        final Document4 project = new Document4(null);
        final ExportItem body = new ExportItem();
        final CellValue cell = new CellValue(body);
        place(cell, 1, 1, 1, 0);
        final SessionEditorFrame editor = openSessionEditor(project, cell);
        final List<JButton> buttons = Parts.outside(editor, JButton.class);
        // a blank duration is refused with a message: no row
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(buttons.get(2)::doClick));
        final JButton ok = JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().target();
        click(ok);
        assertEquals(0, editor.table.getRowCount());
        place(body, 0, 0, 0, Math.PI / 2);
        place(cell, 1, 1, 4, 0);
        addMovement(editor, "3", DurationUnit.MILLISECONDS, "");
        assertEquals(List.of(0.0, 3.0), List.of(editor.table.getValueAt(0, 1), editor.table.getValueAt(0, 3)));
        assertEquals(90.0, (Double) editor.table.getValueAt(0, 4), 1e-4);
        click(buttons.get(0));
        assertEquals(List.of(cell), project.getExporter().getOutput());
        click(buttons.get(4));
        assertTrue(project.getSessions().isEmpty());
    }
}
