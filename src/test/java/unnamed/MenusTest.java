/*
 * Checks the menu models and their Swing popups. MenuBuilder and ContextMenuBuilder build lists of
 * MenuItem whose actions are run directly. PopupMenuBuilder either runs the first runnable item of
 * a list or shows the items as a popup. Toggle and runnable items are driven by presses and
 * clicks. Right clicks are sent straight to a view's canvas and to the status label, and shown()
 * searches every window for the popup that opened. Some tests change shared state, such as the
 * edited part and the transform mode, and reset the transform mode at the end.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JPopupMenu;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;

/** The menus: a drawable's draw-mode entries, a track's context menu, the menu of a view's item and of the status label, toggle and runnable items. */
class MenusTest {

    @Test
    void drawModeEntriesSwitchTheModeOfTheDrawable() {
        // Built only for its side effect; the selection is read back below through
        // AppContext2.getCurrent().
        new AppContext3();
        final ExportItem drawable = new ExportItem();
        final List<MenuItem> items = new ArrayList<>();
        MenuBuilder.addDrawModeItems(items, drawable);
        // Three entries and a closing separator: drawn, not drawn, then one that selects the
        // drawable.
        assertEquals(4, items.size());
        assertTrue(items.get(3) instanceof MenuSeparator);

        // The first entry sets DRAWN to true in the property map, and the second sets it to false.
        items.get(0).getAction().run();
        assertEquals(Boolean.TRUE, drawable.getPropertyMap().get(DrawMode.DRAWN));
        items.get(1).getAction().run();
        assertEquals(Boolean.FALSE, drawable.getPropertyMap().get(DrawMode.DRAWN));
        items.get(2).getAction().run();
        assertSame(drawable, AppContext2.getCurrent().getSelection());
    }

    @Test
    void contextMenuOfATrackOpensItFirstAndTogglesItsArchive() {
        final AppContext3 context = new AppContext3();
        final BaseShape track = new BaseShape(context, null);
        final List<BaseShape> processed = new ArrayList<>();
        // A host stub whose processAll and process both record into processed, and whose only item
        // is the track.
        final PlaybackHost host = new PlaybackHost() {
            public Object getContext() { return context; }
            public TrackActions getTrackActions() {
                return new TrackActions() {
                    public void processAll(List<BaseShape> tracks) { processed.addAll(tracks); }
                    public void process(BaseShape t) { processed.add(t); }
                };
            }
            public void select(BaseShape t) { }
            public List<BaseShape> getItems() { return List.of(track); }
        };
        final ContextMenuBuilder builder = new ContextMenuBuilder(host, track);
        final List<MenuItem> items = builder.getMenuItems(null);
        // open, process all, separator, archive
        assertEquals(4, items.size());

        // execute runs the first entry, open, which makes the track the selection.
        new PopupMenuBuilder(builder).execute();
        assertSame(track, context.getSelection());

        // Entry 1, process all, hands on the host's one item.
        items.get(1).getAction().run();
        assertEquals(List.of(track), processed);

        assertFalse(track.isArchived());
        // Entry 3 toggles the archive flag from false to true.
        items.get(3).getAction().run();
        assertTrue(track.isArchived());

        // Shown with no invoker; the separator counts as one of the four components.
        final JPopupMenu menu = GuiActionRunner.execute(() -> new PopupMenuBuilder(builder).show(null, 0, 0));
        assertEquals(4, menu.getComponentCount());
    }

    @Test
    void separatorsAndDisabledItemsAreNotRunAndNoItemRunsNothing() {
        final AtomicInteger runs = new AtomicInteger();
        final MenuItemAction disabled = new MenuItemAction("a", null, runs::incrementAndGet);
        disabled.setEnabled(false);
        // The separator and the disabled item are both passed over, so nothing runs; an empty list
        // runs nothing and does not throw.
        new PopupMenuBuilder(new MenuSeparator(), disabled).execute();
        assertEquals(0, runs.get());
        new PopupMenuBuilder(new ArrayList<MenuItem>()).execute();
        assertEquals(0, runs.get());
    }

    @Test
    void toggleItemFlipsItsStateOnAPress() {
        final AtomicBoolean state = new AtomicBoolean();
        // The text follows the getter: false gives "off" and true gives "on". The setter receives
        // the flipped value.
        final ToggleItem toggle = PopupMenuBuilder.createToggle(new Messages(null, "on"), new Messages(null, "off"), state::set, state::get);
        assertEquals("off", toggle.getText());
        toggle.getAction().run();
        assertTrue(state.get());
        assertEquals("on", toggle.getText());

        final ToggleMenuItem item = GuiActionRunner.execute(() -> (ToggleMenuItem) toggle.getComponent());
        // A mouse press alone, with no release or click, flips the state back to false and updates
        // the component's text.
        GuiActionRunner.execute(() -> item.dispatchEvent(new java.awt.event.MouseEvent(item, java.awt.event.MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, java.awt.event.MouseEvent.BUTTON1)));
        assertFalse(state.get());
        assertEquals("off", item.getText());
    }

    @Test
    void runnableItemRunsItsActionWhenClicked() {
        final AtomicInteger runs = new AtomicInteger();
        final RunnableMenuItem item = GuiActionRunner.execute(() -> new RunnableMenuItem(new MenuOwner(), "x", runs::incrementAndGet, null));
        GuiActionRunner.execute(() -> item.doClick());
        assertEquals(1, runs.get());
        // An item with a null action can be clicked without effect, so the count stays at 1.
        final RunnableMenuItem empty = GuiActionRunner.execute(() -> new RunnableMenuItem(new MenuOwner(), "y", null, null));
        GuiActionRunner.execute(() -> empty.doClick());
        assertEquals(1, runs.get());
    }

    private static void rightClick(java.awt.Component on, int x, int y) {
        // The click is dispatched straight to the component on the EDT, with the right-button
        // mask, rather than through a robot.
        GuiActionRunner.execute(() -> on.dispatchEvent(new java.awt.event.MouseEvent(on, java.awt.event.MouseEvent.MOUSE_CLICKED, 0,
                java.awt.event.MouseEvent.BUTTON3_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON3)));
    }

    /** The popup of that type shown now, in any window. */
    private static <T extends JPopupMenu> T shown(Class<T> type) {
        // isShowing is read on the EDT; the result is null when no popup of the type is showing.
        return java.util.Arrays.stream(java.awt.Window.getWindows()).flatMap(w -> Parts.of(w, type).stream())
                .filter(m -> GuiActionRunner.execute(m::isShowing)).findFirst().orElse(null);
    }

    @Test
    void rightClickOnAnItemOfAViewOpensItsMenuWhoseEntriesOpenItWithTheToolAndEditItForTheNudge() {
        // The context and the view are built on the EDT because the view is a Swing component
        // placed in the frame below.
        final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
        final ViewState view = GuiActionRunner.execute(() -> new ViewState(context, ToolMode.MANUAL, ""));
        final javax.swing.JFrame frame = GuiActionRunner.execute(() -> {
            final javax.swing.JFrame f = new javax.swing.JFrame();
            f.add(view);
            f.setSize(800, 600);
            f.setVisible(true);
            return f;
        });
        try {
            // The tool is added to the view and also opened in the context, so the item's menu can
            // offer it.
            final AnalysisTool tool = new AnalysisTool(context, context, ToolMode.MANUAL, true, null);
            view.addTool(tool);
            context.openWithTool(null, tool, null);
            // a circle of radius 10 about (100, -50): its first point (110, -50) shows at (110, 50)
            final Circle circle = new Circle(context, null);
            circle.frame.setOrigin(100, -50, 0);
            circle.size = 20;
            circle.createDefault();
            GuiActionRunner.execute(() -> view.addShape(circle));
            rightClick(view.canvas, 300, 300); // beside it: no menu
            assertNull(shown(ManagedPopupMenu.class));
            rightClick(view.canvas, 110, 50);
            final ManagedPopupMenu menu = shown(ManagedPopupMenu.class);
            // open, open with the tool, separator, process all, separator, archive; separator; the view's tool; drawn, not drawn, edit, separator
            final java.awt.Component[] entries = GuiActionRunner.execute(menu::getComponents);
            // Six entries for the item, a separator, one for the view's tool, then four draw-mode
            // entries.
            assertEquals(12, entries.length);
            assertTrue(entries[1] instanceof RunnableMenuItem);
            // Entry 1, open with the tool, selects the circle and makes the tool active.
            GuiActionRunner.execute(() -> ((RunnableMenuItem) entries[1]).doClick());
            assertSame(circle, context.getSelection());
            assertSame(tool, context.getActiveTool());

            // Entry 10, edit, marks the circle as the edited part and sets the circle's first
            // declared mode.
            GuiActionRunner.execute(() -> ((RunnableMenuItem) entries[10]).doClick());
            assertSame(circle, Catalog.editedPart);
            assertEquals(TransformMode.TRANSLATE, EditState.p().transformMode); // the first mode the circle declares
            // A new ControlPanel's mode panel holds the TransformPanel as its first component.
            final TransformPanel nudge = GuiActionRunner.execute(() -> (TransformPanel) new ControlPanel(context).getModePanel().getComponent(0));
            GuiActionRunner.execute(() -> nudge.applyStep(TransformPanel.STEP_FORWARD));
            // one step of the spinner's 1 m against the view direction (0, 0, -1)
            final geometry.Point3 centre = circle.getPlane(1).getCenter();
            // Each coordinate is rounded to four decimals, so tiny floating-point errors don't
            // fail the comparison: 0.99999999 becomes 1.0.
            assertEquals(List.of(100.0, -50.0, 1.0), List.of((double) Math.round(centre.x * 1e4) / 1e4, (double) Math.round(centre.y * 1e4) / 1e4, (double) Math.round(centre.z * 1e4) / 1e4));
            GuiActionRunner.execute(() -> menu.setVisible(false));
            assertNull(shown(ManagedPopupMenu.class));
        } finally {
            // The transform mode is shared state, so it is set back to DEFAULT for the tests that
            // follow.
            EditState.p().transformMode = TransformMode.DEFAULT;
            GuiActionRunner.execute(() -> frame.dispose());
        }
    }

    @Test
    void aRightClickOnTheStatusLabelShowsItsMenuWhichClearsItsOwnerWhenHidden() {
        // A shared instance, so its popup field stays set from one test to the next.
        final StatusReporter reporter = StatusReporter.getInstance();
        final javax.swing.JFrame frame = GuiActionRunner.execute(() -> {
            final javax.swing.JFrame f = new javax.swing.JFrame();
            f.add(new ControlPanel(new AppContext3()));
            f.setSize(800, 600);
            f.setVisible(true);
            return f;
        });
        try {
            // The frame is shown first, so the popup opened from the reporter's label can be found
            // as showing.
            GuiActionRunner.execute(() -> reporter.show("done"));
            rightClick(reporter.getComponent(), 1, 1);
            final OwnedPopupMenu owned = shown(OwnedPopupMenu.class);
            // The reporter keeps the popup it shows, and hiding that popup sets the field back to
            // null.
            assertSame(owned, reporter.popup);
            GuiActionRunner.execute(() -> owned.setVisible(false));
            assertNull(reporter.popup);
        } finally {
            GuiActionRunner.execute(() -> frame.dispose());
        }
    }
}
