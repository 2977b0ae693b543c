package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The main window's choose-entry picker (PathPickerDialog), the page tree on its controller (PageTree) and its sheet actions (PageActions). */
class PageTreePickerTest {

    @TempDir
    Path project;
    private Robot robot;
    private final AppContext3 context = new AppContext3();

    @BeforeEach
    void setUp() throws Exception {
        robot = BasicRobot.robotWithNewAwtHierarchy();
        Files.writeString(project.resolve("a.txt"), "a");
        Files.createDirectory(project.resolve("sub"));
        // the open project: its folder is the path the settings store for the picker
        App.create(new ItemModel(new Language(project, "en")), AppSettings.getInstance(), null);
    }

    @AfterEach
    void tearDown() {
        robot.cleanUp();
        AppSettings.getInstance().storeDocument(null); // an accepted picker stores the project in the shared settings
    }

    /** Opens the picker as the main window's choose-entry button does (modal: it shows itself as it is built). */
    private PathPickerDialog openPicker(ViewOptions options) {
        GuiActionRunner.execute(() -> SwingUtilities.invokeLater(
                () -> new PathPickerDialog(null, context, AppSettings.getInstance(), new ResourceLocator(), options)));
        return (PathPickerDialog) WindowFinder.findDialog(PathPickerDialog.class).using(robot).target();
    }

    /** Picks the row of the session tree that shows that name and double-clicks it, as the picker's tree listener takes it. */
    private void doubleClickEntry(String name) {
        final SessionTree tree = context.getTreeView();
        GuiActionRunner.execute(() -> {
            for (int row = 0; row < tree.getRowCount(); row++) {
                if (name.equals(String.valueOf(tree.getValueAt(row, 0)))) {
                    tree.setRowSelectionInterval(row, row);
                    tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
                }
            }
        });
        robot.waitForIdle();
    }

    @Test
    void pickerLoadsTheStoredProjectFolderAndAcceptsTheEntryDoubleClicked() {
        final PathPickerDialog picker = openPicker(new ViewOptions());
        assertEquals(project.toString(), GuiActionRunner.execute(() -> Parts.of(picker, JTextField.class).get(0).getText()));
        assertEquals(2, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowCount())); // a.txt and sub, under the hidden root
        doubleClickEntry("a.txt");
        assertFalse(GuiActionRunner.execute(picker::isShowing));
        assertTrue(picker.isConfirmed());
        assertEquals("a.txt", picker.getEntryInfo().getName());
        assertEquals(Path.of("a.txt"), picker.getEntryInfo().getRelativePath());
        assertEquals(0, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowCount())); // accepting closes the session's tree
    }

    @Test
    void sizeChoicesSetTheRowHeightButTheStoredModeIsHiddenSoAReopenedPickerStartsCompact() {
        final PathPickerDialog picker = openPicker(new ViewOptions());
        final List<JRadioButton> sizes = Parts.of(picker, JRadioButton.class);
        assertEquals(24, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowHeight()));
        GuiActionRunner.execute(() -> sizes.get(1).doClick());
        assertEquals(30, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowHeight()));
        GuiActionRunner.execute(() -> sizes.get(2).doClick());
        assertEquals(39, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowHeight()));
        GuiActionRunner.execute(() -> picker.getRootPane().getDefaultButton().doClick());
        assertFalse(GuiActionRunner.execute(picker::isShowing));
        // every mode name is empty: the large mode is stored as "", which reads back as compact
        assertEquals("", AppSettings.getInstance().getRowMode());
        final JRadioButton compact = Parts.of(openPicker(new ViewOptions()), JRadioButton.class).get(0);
        assertTrue(GuiActionRunner.execute(() -> compact.isSelected()));
        assertEquals(24, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowHeight()));
    }

    @Test
    void withoutViewOptionsADoubleClickOnlyShowsTheEntryAndDiscardClosesUnconfirmed() {
        final PathPickerDialog picker = openPicker(null);
        assertNull(GuiActionRunner.execute(() -> picker.getRootPane().getDefaultButton()));
        doubleClickEntry("sub");
        assertTrue(GuiActionRunner.execute(picker::isShowing));
        assertTrue(picker.isConfirmed());
        assertEquals("sub", picker.getEntryInfo().getName());
        final List<JButton> buttons = Parts.of(picker, JButton.class); // the last: discard
        GuiActionRunner.execute(() -> buttons.get(buttons.size() - 1).doClick());
        assertFalse(GuiActionRunner.execute(picker::isShowing));
        assertFalse(picker.isConfirmed());
        assertEquals(0, (int) GuiActionRunner.execute(() -> context.getTreeView().getRowCount()));
    }

    private final Document4 controller = new Document4(context);
    private final NamedItem first = new NamedItem(controller, 1, "First");
    private final List<String> events = new ArrayList<>();
    private EventParams lastParams;

    /** Two sheets in the controller, the first with one placement; the page tree built on them and registered as the main window does. */
    private PageTree treeOnController() {
        first.a(new Placement(1, first, 1f, 2f, 3f, 0f, "", 3000L, "note"));
        controller.a(first);
        controller.a(new NamedItem(controller, 2, "Second"));
        final PageTree tree = new PageTree(controller, context, controller.getNamedItems());
        controller.addPageEventHandler(tree);
        final PageTreeListener listener = (PageTreeListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { PageTreeListener.class }, (proxy, method, args) -> {
                    events.add(method.getName());
                    lastParams = (EventParams) args[0];
                    return null;
                });
        tree.addListener(listener);
        tree.addListener(listener); // a listener is kept once
        return tree;
    }

    private static List<Object> rows(PageTree tree) {
        final TreeView root = tree.getTreeView();
        return java.util.stream.IntStream.range(0, root.getChildCount()).mapToObj(i -> root.getChildAt(i).getUserObject()).toList();
    }

    @Test
    void theSheetTreeLabelsEachSheetAndTheLabelChosenSelectsIt() {
        controller.a(first);
        controller.a(new NamedItem(controller, 2, "Second"));
        final TreeNode root = new ContentDocument(controller).getRoot();
        assertEquals(List.of("First", "Second"), root.getChildren().stream().map(Object::toString).toList());
        // as the main window's sheet chooser does with the node chosen
        assertTrue(controller.select(root.findChild(first).toString()));
        assertFalse(controller.select("Third"));
    }

    @Test
    void pageTreePassesOnChangeFocusAndCloseWithOnlyTheEmptySlot() {
        final PageTree tree = treeOnController();
        assertEquals(controller.getNamedItems(), rows(tree));
        controller.c(first);
        controller.focusGained(null);
        tree.onClose(new EventData()); // the close slot: the controller itself sends none
        assertEquals(List.of("onPageChanged", "onPageAdded", "onPageClosed"), events);
        // the tree and the controller go under the same empty key: only the event's controller (none) is left
        assertEquals(java.util.Collections.singletonMap("", null), lastParams);
    }

    @Test
    void removalsAndMovesDoNotReachThePageTreeBehindTheEmptyEventKeys() {
        final PageTree tree = treeOnController();
        final List<Object> before = rows(tree);
        controller.b(first);
        assertFalse(controller.getNamedItems().contains(first));
        assertEquals(before, rows(tree)); // the removed sheet keeps its row
        assertTrue(events.isEmpty());
        // a sheet given in the one empty slot is taken for the controller first
        final EventData withSheet = new EventData();
        withSheet.put("", first);
        assertThrows(ClassCastException.class, () -> tree.onRelocate(withSheet));
        assertThrows(ClassCastException.class, () -> tree.onPageRemoved(withSheet));
        assertEquals(before, rows(tree));
    }

    @Test
    void sheetActionsDetailsAndRestoreRunButEditorExportAndDeleteNeedTheMainWindow() {
        treeOnController();
        GuiActionRunner.execute(() -> PageActions.openDetails(controller, first));
        final RouteTableFrame details = (RouteTableFrame) WindowFinder.findFrame(RouteTableFrame.class).using(robot).target();
        assertSame(first, details.sheet);
        assertEquals("note", GuiActionRunner.execute(() -> details.table.getValueAt(0, 7)));
        assertEquals(1, (int) GuiActionRunner.execute(() -> details.table.getRowCount()));
        controller.b(first);
        // the main window's restore button offers the removed sheets
        assertEquals(List.of(first), controller.getRemovedItems());
        PageActions.restorePage(controller, controller.getRemovedItems().get(0));
        PageActions.restorePage(controller, first); // no longer among the removed: nothing more
        assertEquals(List.of("Second", "First"), controller.getNamedItems().stream().map(NamedItem::getName).toList());
        assertTrue(controller.getRemovedItems().isEmpty());
        // the editor, export and delete take the main window (MainFrame), whose static initializer throws on its hidden file filters
        assertThrows(LinkageError.class, () -> PageActions.exportPage(null, first));
    }
}
