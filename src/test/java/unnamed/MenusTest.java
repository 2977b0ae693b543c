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

/** The menus: a drawable's draw-mode entries, a track's context menu, toggle and runnable items, and popups that clear their owner. */
class MenusTest {

    @Test
    void drawModeEntriesSwitchTheModeOfTheDrawable() {
        new AppContext3();
        final ExportItem drawable = new ExportItem();
        final List<MenuItem> items = new ArrayList<>();
        MenuBuilder.addDrawModeItems(items, drawable);
        assertEquals(4, items.size());
        assertTrue(items.get(3) instanceof MenuSeparator);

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

        new PopupMenuBuilder(builder).execute();
        assertSame(track, context.getSelection());

        items.get(1).getAction().run();
        assertEquals(List.of(track), processed);

        assertFalse(track.isArchived());
        items.get(3).getAction().run();
        assertTrue(track.isArchived());

        final JPopupMenu menu = GuiActionRunner.execute(() -> new PopupMenuBuilder(builder).show(null, 0, 0));
        assertEquals(4, menu.getComponentCount());
    }

    @Test
    void separatorsAndDisabledItemsAreNotRunAndNoItemRunsNothing() {
        final AtomicInteger runs = new AtomicInteger();
        final MenuItemAction disabled = new MenuItemAction("a", null, runs::incrementAndGet);
        disabled.setEnabled(false);
        new PopupMenuBuilder(new MenuSeparator(), disabled).execute();
        assertEquals(0, runs.get());
        new PopupMenuBuilder(new ArrayList<MenuItem>()).execute();
        assertEquals(0, runs.get());
    }

    @Test
    void toggleItemFlipsItsStateOnAPress() {
        final AtomicBoolean state = new AtomicBoolean();
        final ToggleItem toggle = PopupMenuBuilder.createToggle(new Messages(null, "on"), new Messages(null, "off"), state::set, state::get);
        assertEquals("off", toggle.getText());
        toggle.getAction().run();
        assertTrue(state.get());
        assertEquals("on", toggle.getText());

        final ToggleMenuItem item = GuiActionRunner.execute(() -> (ToggleMenuItem) toggle.getComponent());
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
        final RunnableMenuItem empty = GuiActionRunner.execute(() -> new RunnableMenuItem(new MenuOwner(), "y", null, null));
        GuiActionRunner.execute(() -> empty.doClick());
        assertEquals(1, runs.get());
    }

    @Test
    void popupsClearTheirOwnerWhenHidden() {
        final PopupOwner owner = new PopupOwner(new AppContext3());
        final ManagedPopupMenu popup = GuiActionRunner.execute(() -> new ManagedPopupMenu(owner));
        owner.popup = popup;
        GuiActionRunner.execute(() -> popup.setVisible(false));
        assertNull(owner.popup);

        final StatusReporter reporter = StatusReporter.getInstance();
        final OwnedPopupMenu owned = GuiActionRunner.execute(() -> new OwnedPopupMenu(reporter));
        reporter.popup = owned;
        GuiActionRunner.execute(() -> owned.setVisible(false));
        assertNull(reporter.popup);
    }
}
