package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.JSpinnerFixture;
import org.assertj.swing.timing.Condition;
import org.assertj.swing.timing.Pause;
import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The editor windows: the sheet editor of the options action, the interval window of the main window and the record editor's date-time picker; RecordEditorFrame itself needs the main window and is not here. */
class EditorFramesTest {

    private Robot robot;

    @BeforeEach
    void setUp() {
        robot = BasicRobot.robotWithNewAwtHierarchy();
    }

    @AfterEach
    void tearDown() {
        robot.cleanUp(); // none of these windows ends the program when it is disposed
    }

    /** Presses the button by keys (focus, space): without a window manager a window does not always know its place on screen, which the robot's clicks need. */
    private void press(Component button) {
        Parts.keys(robot, button, 0, KeyEvent.VK_SPACE);
    }

    /** Replaces the field's text by the typed text. */
    private void retype(JTextField field, String text) {
        GuiActionRunner.execute(() -> field.setText(""));
        Parts.type(robot, field, text);
    }

    /** Types a placement in the form (x, y, z, angle in degrees, duration, note), picks its unit by its initial (0: none), and presses the add button. */
    private void addPlacement(SheetEditor editor, int unitKey, String... values) {
        final List<JTextField> fields = Parts.outside(editor, JTextField.class);
        for (int i = 0; i < values.length; i++) {
            Parts.type(robot, fields.get(i + 1), values[i]);
        }
        if (unitKey != 0) {
            Parts.type(robot, Parts.outside(editor, JComboBox.class).get(1), String.valueOf((char) Character.toLowerCase(unitKey)));
        }
        press(Parts.outside(editor, JButton.class).get(0));
    }

    /** Opens the sheet editor as the options action's main (AppLauncher3) does: a new sheet of a new, empty project. */
    private SheetEditor openNewSheet() {
        GuiActionRunner.execute(() -> new AppLauncher3().run());
        return (SheetEditor) WindowFinder.findFrame(SheetEditor.class).using(robot).target();
    }

    /** Answers the editor's question on an empty sheet by its mnemonic (Alt and Y or N), once a part of the question has the focus (the window may have it a moment before). */
    private void answer(int mnemonic) {
        final Window question = SwingUtilities.getWindowAncestor(JOptionPaneFinder.findOptionPane().using(robot).target());
        Pause.pause(new Condition("a part of the question has the focus") {
            @Override
            public boolean test() {
                return question.getFocusOwner() != null;
            }
        });
        Parts.keys(robot, GuiActionRunner.execute(question::getFocusOwner), InputEvent.ALT_DOWN_MASK, mnemonic);
    }

    @Test
    void sheetEditorAddsPlacementsAndOkPutsTheNewSheetInTheProject() {
        final SheetEditor editor = openNewSheet();
        retype(Parts.outside(editor, JTextField.class).get(0), "Route");
        addPlacement(editor, KeyEvent.VK_M, "1", "2", "3", "90", "1.5", "first");
        // the unit goes back to seconds after each placement
        addPlacement(editor, 0, "4", "5", "6", "0", "2", "second");
        assertEquals(2, editor.table.getRowCount());
        assertEquals("90000", editor.table.getValueAt(0, 6));

        press(Parts.outside(editor, JButton.class).get(1));
        assertFalse(editor.isVisible());
        assertEquals(1, editor.getProject().getNamedItems().size());
        final NamedItem sheet = editor.getProject().getNamedItems().get(0);
        assertEquals("Route", sheet.getName());
        final Placement first = sheet.p().get(0);
        assertEquals(3f, first.r().z, 1e-6);
        assertEquals(Math.PI / 2, first.f(), 1e-6);
        assertEquals(90000, first.m());
        assertEquals("first", first.q());
        assertEquals(2000, sheet.p().get(1).m());
    }

    @Test
    void emptySheetAsksBeforeOkAndStaysOutOfTheProjectOnNo() {
        final SheetEditor editor = openNewSheet();
        final JButton ok = Parts.outside(editor, JButton.class).get(1);
        press(ok);
        answer(KeyEvent.VK_N);
        assertTrue(editor.isVisible());
        assertTrue(editor.getProject().getNamedItems().isEmpty());
        // a blank number is refused with a message: nothing is added
        final JButton add = Parts.outside(editor, JButton.class).get(0);
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(add::doClick));
        final JButton refused = JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().target();
        GuiActionRunner.execute(() -> refused.doClick());
        assertEquals(0, editor.table.getRowCount());

        // without a window manager the editor does not get the focus back from the question: the button is clicked on the event thread
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(ok::doClick));
        answer(KeyEvent.VK_Y);
        assertFalse(editor.isVisible());
        assertEquals(1, editor.getProject().getNamedItems().size());
        assertTrue(editor.getProject().getNamedItems().get(0).p().isEmpty());
    }

    @Test
    void reopenedSheetShowsItsPlacementsAndOkRenamesItWithoutAddingItAgain() {
        final Document4 project = new Document4(new AppContext3());
        final NamedItem sheet = new NamedItem(project, 1, "Route");
        sheet.a(new Placement(1, sheet, 1f, 2f, 3f, (float) Math.PI, "", 3000L, "note"));
        project.a(sheet);
        final AtomicInteger changes = new AtomicInteger();
        project.register(new PageEventHandler() {
            @Override
            public void onPageChanged(EventData eventData) {
                changes.incrementAndGet();
            }
        });
        // as a keyframe form opens the sheet of its group
        final SheetEditor editor = GuiActionRunner.execute(() -> new RouteTableFrame(project, sheet));
        GuiActionRunner.execute(() -> {
            editor.setVisible(true);
            editor.pack();
        });
        assertEquals(1, editor.table.getRowCount());
        assertEquals(180.0, (Double) editor.table.getValueAt(0, 4), 1e-4);
        assertEquals("3000", editor.table.getValueAt(0, 6));
        assertEquals("note", editor.table.getValueAt(0, 7));

        retype(Parts.outside(editor, JTextField.class).get(0), "Renamed");
        press(Parts.outside(editor, JButton.class).get(1));
        assertEquals(1, project.getNamedItems().size());
        assertEquals("Renamed", sheet.getName());
        assertEquals(1, changes.get());
    }

    @Test
    void intervalFrameOpensOnlyThroughTheMainFrameWhichCannotLoad() {
        // IntervalFrame.main's launcher builds the main window, whose static initializer throws on its hidden file filters;
        // the frame itself takes its toolbar texts from the main window and cannot be built without one
        assertThrows(LinkageError.class, () -> GuiActionRunner.execute(() -> new AppLauncher2().run()));
    }

    /** Opens the picker as the record editor does: built hidden on a date, shown (modal) by its pick button. */
    private DateTimeDialog openPicker(int mode, Date date) {
        final DateTimeDialog dialog = GuiActionRunner.execute(() -> new DateTimeDialog(mode, date, false));
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(() -> dialog.setVisible(true)));
        WindowFinder.findDialog(DateTimeDialog.class).using(robot);
        return dialog;
    }

    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        return new GregorianCalendar(year, month, day, hour, minute, second).getTime();
    }

    @Test
    void dateTimeDialogAcceptsTheChosenTimeOnTheGivenDay() {
        final DateTimeDialog dialog = openPicker(DateTimeDialog.MODE_DATE_TIME, date(2024, Calendar.MARCH, 20, 8, 30, 0));
        // the date picker is left alone: its editor, under the hidden date pattern, would commit an empty text and no date
        final List<JSpinner> spinners = Parts.outside(dialog, JSpinner.class);
        for (int i = 0; i < 3; i++) {
            final JTextField field = ((JSpinner.DefaultEditor) spinners.get(i).getEditor()).getTextField();
            retype(field, new String[] { "17", "45", "9" }[i]);
            Parts.keys(robot, field, 0, KeyEvent.VK_ENTER);
        }
        press(Parts.outside(dialog, JButton.class).get(0));
        assertFalse(dialog.isShowing());
        assertTrue(dialog.isConfirmed());
        // accept keeps the day the record editor gave, with the chosen time
        assertEquals(date(2024, Calendar.MARCH, 20, 17, 45, 9), dialog.getDate());
    }

    @Test
    void timeOnlyDialogGoesRoundPastTheEndsOfItsSpinnersAndCancelKeepsTheGivenDate() {
        final Date given = date(2024, Calendar.MARCH, 20, 23, 0, 0);
        final DateTimeDialog dialog = openPicker(DateTimeDialog.MODE_TIME, given);
        assertTrue(Parts.outside(dialog, JXDatePicker.class).isEmpty());
        final List<JSpinner> spinners = Parts.outside(dialog, JSpinner.class);
        assertEquals(0, new JSpinnerFixture(robot, spinners.get(0)).increment().target().getValue());
        assertEquals(59, new JSpinnerFixture(robot, spinners.get(1)).decrement().target().getValue());

        press(Parts.outside(dialog, JButton.class).get(1));
        assertFalse(dialog.isShowing());
        assertFalse(dialog.isConfirmed());
        assertEquals(given, dialog.getDate());
    }
}
