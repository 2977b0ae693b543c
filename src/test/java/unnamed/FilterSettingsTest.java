package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.JFrame;
import javax.swing.JTextField;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.assertj.swing.fixture.JTextComponentFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The filter of the main window's table tabs (FilterPanel) and the main window's settings (AppSettings2). */
class FilterSettingsTest {

    /** What a table bound to the filter is told. */
    static final class Recorder implements FilterListener {
        int changed;
        int cleared;

        @Override
        public void onFilterChanged(FilterEvent event) {
            changed++;
        }

        @Override
        public void onFilterCleared(FilterEvent event) {
            cleared++;
        }
    }

    private Robot robot;

    private final Recorder table = new Recorder();

    private FilterPanel panel;

    private FrameFixture window;

    private JTextComponentFixture search;

    @BeforeEach
    void setUp() throws Exception {
        // the obfuscation counter and guard are shared statics that other tests of this JVM may have moved
        Counter.setCount(0);
        FilterPanel.setGuard(null);
        for (Field field : AppSettings2.class.getFields()) {
            if (field.getName().endsWith("Section")) {
                field.set(null, null);
            }
        }
        robot = BasicRobot.robotWithNewAwtHierarchy();
    }

    @AfterEach
    void tearDown() {
        robot.cleanUp();
    }

    /** A FilterPanel with no filter spec, as MainFrame builds one per table tab, its table bound (twice), in a window with another field. */
    private void showPanel() {
        final AppContext3 owner = new AppContext3();
        GuiActionRunner.execute(() -> {
            panel = new FilterPanel(owner, new String[0]);
            panel.bind(table);
            panel.bind(table);
            final JFrame f = new JFrame();
            f.add(panel, BorderLayout.NORTH);
            final JTextField other = new JTextField(10);
            other.setName("other");
            f.add(other, BorderLayout.SOUTH);
            f.setName("filtered");
            f.pack();
            f.setVisible(true);
            return f;
        });
        window = WindowFinder.findFrame("filtered").using(robot);
        search = new JTextComponentFixture(robot, panel.searchField);
    }

    @Test
    void typingFiltersTheBoundTableAndTheClearButtonClearsIt() {
        showPanel();
        Parts.type(robot, panel.searchField, "abc");
        assertEquals(3, table.changed, "one change per key, told once though the table was bound twice");
        window.button().requireEnabled();
        assertEquals(Color.BLUE, panel.searchField.getForeground());
        assertTrue(panel.searchField.getFont().isBold());

        GuiActionRunner.execute(() -> window.button().target().doClick());
        robot.waitForIdle();
        assertEquals(1, table.cleared);
        search.requireText(panel.emptyText);
        window.button().requireDisabled();
        assertEquals(Color.GRAY, panel.searchField.getForeground());
    }

    @Test
    void escapeClearsATypedFilterOnceAndIsThenReleased() {
        showPanel();
        Parts.type(robot, panel.searchField, "x");
        escape();
        assertEquals(1, table.cleared);
        search.requireText(panel.emptyText);
        window.button().requireDisabled();

        escape();
        assertEquals(1, table.cleared, "Escape is only bound while a filter is set");
    }

    private void escape() {
        Parts.keys(robot, panel.searchField, 0, KeyEvent.VK_ESCAPE);
    }

    @Test
    void aFieldEmptiedByHandKeepsTheFilterUntilTheFocusLeaves() {
        showPanel();
        Parts.type(robot, panel.searchField, "ab");
        Parts.keys(robot, panel.searchField, 0, KeyEvent.VK_BACK_SPACE, KeyEvent.VK_BACK_SPACE);
        assertEquals(3, table.changed, "a field emptied sends no change");
        assertEquals(0, table.cleared);
        window.button().requireEnabled();

        Parts.focus(robot, window.textBox("other").target());
        assertEquals(1, table.cleared);
        window.button().requireDisabled();
    }

    /** The rows of the table, one text a row: the values of its columns joined by spaces. */
    private static List<String> rows(SourceTable table) {
        return GuiActionRunner.execute(() -> {
            final List<String> rows = new java.util.ArrayList<>();
            for (int r = 0; r < table.getRowCount(); r++) {
                rows.add(table.getValueAt(r, 0) + " " + table.getValueAt(r, 1));
            }
            return rows;
        });
    }

    @Test
    void tablesShowTheControllersPagesAndSheetsAndTheRowsThatHoldTheFilterText(@TempDir java.nio.file.Path dir) {
        final Document4 controller = new Document4(null);
        final String[] header = { "label", "file", "date" };
        // as MainFrame builds its first two tabs over the controller's sources, each table bound to its filter panel
        final PrimaryTable pages = GuiActionRunner.execute(() -> new PrimaryTable(controller.getPrimarySource(),
                new TreeModel(controller.getPrimarySource().getTreeView(), header), header, null, false, -1, null, null, null, null));
        final SecondaryTable sheets = GuiActionRunner.execute(() -> new SecondaryTable(controller.getSecondarySource(),
                new TreeModel(controller.getSecondarySource().getTreeView(), new String[] { "name" }), null, null, false, -1, null, null, null, null));
        showPanel();
        GuiActionRunner.execute(() -> panel.bind(pages));
        GuiActionRunner.execute(() -> {
            controller.addFile(dir.resolve("north.png").toString());
            controller.addFile(dir.resolve("south.png").toString());
            controller.a(new NamedItem(controller, 1, "plan"));
        });
        assertEquals(List.of("north.png " + dir.resolve("north.png"), "south.png " + dir.resolve("south.png")), rows(pages));
        assertEquals(1, GuiActionRunner.execute(() -> sheets.getRowCount()));
        assertEquals("plan", GuiActionRunner.execute(() -> sheets.getValueAt(0, 0)));

        // the panel's text goes out in the condition of each checked column (the columns are hidden text, so the
        // panel of a tab has none): the event as the panel sends it with one column checked
        final PropertyMap sent = new PropertyMap();
        sent.put("", new CompositeCondition(new Condition("file", new Column("file"), "SOUTH", null)));
        GuiActionRunner.execute(() -> pages.onFilterChanged(new FilterEvent(sent)));
        assertEquals(List.of("south.png " + dir.resolve("south.png")), rows(pages));
        // a page added while filtered is shown when it holds the text
        GuiActionRunner.execute(() -> controller.addFile(dir.resolve("south2.png").toString()));
        assertEquals(2, rows(pages).size());
        // typed text without a checked column sends no condition: every row is shown; clearing the panel shows all
        GuiActionRunner.execute(() -> { panel.searchField.setText("zzz"); panel.onTextChanged(); });
        assertEquals(3, rows(pages).size());
        GuiActionRunner.execute(() -> pages.onFilterChanged(new FilterEvent(sent)));
        GuiActionRunner.execute(() -> panel.reset());
        robot.waitForIdle();
        assertEquals(3, rows(pages).size());
    }

    @Test
    void anyFilterSpecFailsAtTheBlankMigLayoutConstraintOfItsCheckBox() {
        final AppContext3 owner = new AppContext3();
        final IllegalArgumentException failure = assertThrows(IllegalArgumentException.class,
                () -> GuiActionRunner.execute(() -> new FilterPanel(owner, new String[] { "" })));
        assertTrue(failure.getMessage().contains("'0'"), failure.getMessage());
    }

    /** The AppSettings properties copied into a PropertyMap and loaded, as AppContext3.runWith does. */
    private static PropertyMap load(AppSettings settings) {
        final PropertyMap properties = new PropertyMap();
        settings.getProperties().forEach(properties::put);
        AppSettings2.loadSettings(properties);
        return properties;
    }

    @Test
    void noSettingsGiveTheMainWindowItsDefaults() throws Exception {
        final PropertyMap properties = load(new AppSettings());

        assertSame(properties, AppSettings2.currentSettings);
        for (Field field : AppSettings2.class.getFields()) {
            if (field.getName().endsWith("Section")) {
                assertNull(field.get(null), field.getName());
            }
        }
        assertNull(AppSettings2.getPrimaryColumns());
        assertTrue(AppSettings2.isPrimaryExpanded());
        assertEquals(AppSettings2.DEFAULT_SIZE, AppSettings2.getPrimarySelection());
        assertNull(AppSettings2.preparePrimary());
        assertNull(AppSettings2.getPrimaryHeaderNodes());
        assertNull(AppSettings2.getDefaultDetails());
        assertNull(AppSettings2.loadImage(""));
    }

    @Test
    void aSettingUnderTheBlankKeyFillsEverySectionWhoseGettersThenCollide() {
        final String image = "org/jdesktop/swingx/plaf/basic/resources/error16.png";
        final AppSettings settings = new AppSettings();
        settings.getProperties().setProperty("", image);
        load(settings);

        // every key is blank, so each section's values, map, list and details land on the one entry: the last wins
        assertEquals("", AppSettings2.getDefaultDetails().get(image));
        final List<PropertyMap> nodes = AppSettings2.getNonaryHeaderNodes();
        assertEquals(1, nodes.size());
        assertTrue(nodes.get(0).containsKey(image));
        for (Supplier<?> getter : List.<Supplier<?>>of(AppSettings2::getPrimaryColumns, AppSettings2::isPrimaryExpanded,
                AppSettings2::getPrimarySelection, AppSettings2::preparePrimary, AppSettings2::getPrimaryHeaderNodes,
                AppSettings2::getQuinaryDetails, AppSettings2::getNonaryColumns)) {
            assertThrows(ClassCastException.class, getter::get);
        }
        assertNotNull(AppSettings2.loadImage(""), "the images are read from the resource the setting names");
    }
}
