/*
 * Tests element settings panels by driving the real Swing GUI, with each component call wrapped in
 * GuiActionRunner so it runs on the event dispatch thread. openSettings shows the frame on its
 * first call and can seed the footer preferences' pivot direction. It then clicks the footer's
 * "Settings" button and returns the panel from the owned window that opened. Tests that need no
 * window build panels and rows directly from AbstractSettingsBuilder over MapElement. The buttons
 * helper finds the buttons to click by their position in the component tree.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;
import org.jogamp.vecmath.Vector3d;

/** The settings of an element built by AbstractSettingsBuilder, and a direction edited with FormPanel/ToolPanel. */
class SettingsBuilderTest {

    /** An element keeping its properties in a map. */
    static class MapElement implements Element3 {
        /**
         * Backing store for get and put; keys never written read back as null, as HashMap.get
         * gives for absent keys.
         */
        final Map<PropertyKey2, Object> values = new HashMap<>();

        @Override
        public Object get(PropertyKey2 key) {
            return values.get(key);
        }

        @Override
        public boolean put(PropertyKey2 key, Object value, boolean notify) {
            // The notify flag is ignored and every put reports success, so builders see each write
            // as accepted without any listener running.
            values.put(key, value);
            return true;
        }
    }

    /** A settings row of a direction. */
    static SettingItem directionItem(Element3 element) {
        // Overriding only the coordinate type makes this row a DIRECTION3 setting, the kind
        // FormPanel accepts; the plain COLOR row in aSettingOfAnotherTypeIsRefused keeps the
        // default type and is refused.
        return new SettingItem(Messages.EMPTY, DrawMode.EULER_ANGLES_PIVOT, element, null) {
            @Override
            public CoordinateType getCoordinateType() {
                return CoordinateType.DIRECTION3;
            }
        };
    }

    /**
     * Depth-first walk that appends buttons in component order. Every AbstractButton is itself a
     * Container, so the children of buttons are searched too. The same list is filled and
     * returned, so callers can pass a fresh ArrayList inline.
     */
    static List<AbstractButton> buttons(Container c, List<AbstractButton> found) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton) {
                found.add((AbstractButton) child);
            }
            if (child instanceof Container) {
                buttons((Container) child, found);
            }
        }
        return found;
    }

    /** The main window with its workspace; the settings of its preferences, opened by the control strip's button. */
    static ElementSettingsPanel openSettings(JFrame frame, Vector3d direction) {
        // The showing check lets a second call reuse the frame after its settings window was
        // disposed, without resizing or showing it again.
        if (!GuiActionRunner.execute(() -> frame.isShowing())) {
            GuiActionRunner.execute(() -> {
                frame.setSize(900, 600);
                frame.setVisible(true);
                // The context is built while the frame is showing; the returned value only gives
                // execute a result and is discarded.
                return new OptionContext(new AppContext3());
            });
        }
        FooterPanel footer = Parts.of(frame, FooterPanel.class).get(0);
        // A null direction leaves the stored preference untouched, which the reopening step needs
        // to see the value the tool panel chose.
        if (direction != null) {
            footer.preferences.put(DrawMode.EULER_ANGLES_PIVOT, direction, false);
        }
        // Matches the exact text "Settings"; get() throws NoSuchElementException if no such button
        // exists, failing the test here.
        JButton open = Parts.of(footer, JButton.class).stream().filter(b -> "Settings".equals(b.getText())).findFirst().get();
        GuiActionRunner.execute(() -> open.doClick());
        // Only a showing window owned by this frame and holding an ElementSettingsPanel counts; if
        // none is found the caller gets null.
        return GuiActionRunner.execute(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w.getOwner() == frame && !Parts.of(w, ElementSettingsPanel.class).isEmpty()) {
                    return Parts.of(w, ElementSettingsPanel.class).get(0);
                }
            }
            return null;
        });
    }

    /**
     * Opens with direction (0, 0, 3), then clicks the fourth button found in the ToolPanel and
     * expects the z of the pivot direction to become -1. The vector's text is absent from the
     * first panel's labels and appears once the settings are reopened.
     */
    @Test
    void theSettingsPanelOfThePreferencesEditsItsDirectionRow() {
        JFrame frame = GuiActionRunner.execute(() -> new JFrame());
        try {
            ElementSettingsPanel panel = openSettings(frame, new Vector3d(0, 0, 3));
            Element3 element = panel.model;
            assertTrue(element instanceof Preferences);
            // the preferences' handler built the sections: the direction row, the binding's table and the run settings' table
            assertEquals(2, Parts.of(panel, JTable.class).size());
            ToolPanel tool = Parts.of(panel, ToolPanel.class).get(0);
            List<AbstractButton> buttons = buttons(tool, new ArrayList<>());
            GuiActionRunner.execute(() -> buttons.get(3).doClick());
            assertEquals(-1.0, ((Vector3d) element.get(DrawMode.EULER_ANGLES_PIVOT)).z, 1e-6);
            // the direction chosen is a selection of the settings registry: opened again, the information section shows it
            String chosen = element.get(DrawMode.EULER_ANGLES_PIVOT).toString();
            assertTrue(Parts.of(panel, JLabel.class).stream().noneMatch(l -> chosen.equals(l.getText())));
            GuiActionRunner.execute(() -> SwingUtilities.getWindowAncestor(panel).dispose());
            // Passing null keeps the direction the click stored, so the reopened panel shows that
            // value and not a fresh seed.
            ElementSettingsPanel again = openSettings(frame, null);
            assertTrue(Parts.of(again, JLabel.class).stream().anyMatch(l -> chosen.equals(l.getText())));
        } finally {
            // Disposing in finally keeps the frame from leaking into later tests even when an
            // assertion fails.
            GuiActionRunner.execute(() -> frame.dispose());
        }
    }

    @Test
    void rightClickOnASettingsRowsButtonShowsCopyAndPaste() throws Exception {
        JFrame frame = GuiActionRunner.execute(() -> new JFrame());
        try {
            ElementSettingsPanel panel = openSettings(frame, new Vector3d(1, 0, 0));
            // the first button of the rows: the drawn choice, bound to the element by a ButtonBinding
            AbstractButton drawn = buttons(panel, new ArrayList<>()).get(0);
            // The boolean argument marks the press as a popup trigger; the event is dispatched
            // straight to the button at (4, 4) with button 3 and click count 1.
            GuiActionRunner.execute(() -> drawn.dispatchEvent(new MouseEvent(drawn, MouseEvent.MOUSE_PRESSED,
                    System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 4, 4, 1, true, MouseEvent.BUTTON3)));
            // The open popup is read as the first element of the menu selection path; the cast
            // fails if the press opened no popup.
            JPopupMenu popup = GuiActionRunner.execute(() -> (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]);
            List<JMenuItem> items = Parts.of(popup, JMenuItem.class);
            assertEquals(List.of("Copy", "Paste"), List.of(items.get(0).getText(), items.get(1).getText()));
            // Requires a system clipboard; in a headless environment the toolkit throws
            // HeadlessException.
            GuiActionRunner.execute(() -> java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                    .setContents(new StringSelection("pasted"), null));
            GuiActionRunner.execute(() -> items.get(1).doClick());
            // Paste writes the clipboard text into the row's DRAWN property of the model.
            assertEquals("pasted", panel.model.get(DrawMode.DRAWN));
            // limited by hidden text: the copy's format is blank, so the copied text is empty
            GuiActionRunner.execute(() -> items.get(0).doClick());
            assertEquals("", GuiActionRunner.execute(() -> ClipboardUtil.read(DataFlavor.stringFlavor)));
        } finally {
            GuiActionRunner.execute(() -> {
                // Clearing the selection path closes the popup before the frame goes, so no menu
                // stays selected for the next test.
                MenuSelectionManager.defaultManager().clearSelectedPath();
                frame.dispose();
            });
        }
    }

    /**
     * An anonymous subclass with no overrides exercises the builder's defaults; the creator value
     * "someone" must reach the description text.
     */
    @Test
    void buildsTheThreeSectionsAndThePanelOfAnElement() {
        MapElement element = new MapElement();
        element.put(PropertyKey.CREATOR, "someone", false);
        AbstractSettingsBuilder builder = new AbstractSettingsBuilder() {
        };
        SettingEntry[] sections = builder.buildSections(element);
        assertEquals(3, sections.length);
        JComponent panel = GuiActionRunner.execute(() -> builder.buildPanel(element));
        assertEquals(3, panel.getComponentCount());
        // drawn, drawn in map and drawn in 3D rows, the name row, the remove-creator button and the localize button
        assertTrue(buttons(panel, new ArrayList<>()).size() >= 5);
        String text = builder.describe(element);
        assertTrue(text.contains("someone"), text);
        // limited by hidden text: the header lines of the description are blank
        assertEquals("", text.split("\n", -1)[0]);
    }

    @Test
    void hiddenRowsArePlaceholdersAndOptionalRowsAreEmpty() {
        AbstractSettingsBuilder builder = new AbstractSettingsBuilder() {
        };
        MapElement element = new MapElement();
        // Eight enable states, all HIDDEN; the rows come back as the two groups plus one entry for
        // the name row.
        List<SettingEntry> rows = builder.buildRows(element, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN,
                EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN);
        // colour group, style group and the hidden name row, a placeholder
        assertEquals(3, rows.size());
        // Checked by identity: a hidden row is the shared emptyItem instance, not a new empty row.
        assertSame(AbstractSettingsBuilder.emptyItem, rows.get(2));
        assertTrue(builder.buildBaseRows(element).isEmpty());
        // transparency shown for an element that is no cell: no transparency row
        rows = builder.buildRows(element, EnableState.ENABLED, EnableState.HIDDEN, EnableState.HIDDEN,
                EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.HIDDEN);
        assertEquals(3, rows.size());
    }

    @Test
    void aSettingOfAnotherTypeIsRefused() {
        SettingItem position = new SettingItem(Messages.EMPTY, DrawMode.COLOR, new MapElement(), null);
        assertThrows(IllegalArgumentException.class, () -> new FormPanel(position, null, new JPanel()));
    }

    @Test
    void basePanelRefreshesOnlyForItsModel() {
        // A one-element array lets the anonymous subclass increment a counter captured from an
        // effectively final local.
        int[] refreshes = new int[1];
        BasePanel panel = GuiActionRunner.execute(() -> new BasePanel(null) {
            @Override
            public void refresh() {
                refreshes[0]++;
            }
        });
        MapElement model = new MapElement();
        panel.setModel(model);
        // A change event for a different element is ignored, so the count stays 0.
        panel.onModelChanged(new MapElement());
        assertEquals(0, refreshes[0]);
        // A change of its own model and a record event for a row on that model each refresh once,
        // giving 2.
        panel.onModelChanged(model);
        panel.onRecordChanged(new NodeEvent(directionItem(model)));
        assertEquals(2, refreshes[0]);
        // While busy, even a change of its own model does not refresh.
        panel.setBusy(true);
        panel.onModelChanged(model);
        assertEquals(2, refreshes[0]);
        // Returns true when the given element is the current model, and sets the model to the
        // replacement, here null.
        assertTrue(panel.replaceIfCurrent(model, null));
        assertNull(panel.model);
        assertEquals(1, GuiActionRunner.execute(() -> BasePanel.createPlaceholder()).getComponentCount());
    }

    @Test
    void slotsAreTakenByIndex() {
        // Index 3 maps to T, and 4 is already out of range, raising the array exception itself
        // rather than a validation error.
        assertEquals(Slot.T, Slot.fromIndex(3));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Slot.fromIndex(4));
    }
}
