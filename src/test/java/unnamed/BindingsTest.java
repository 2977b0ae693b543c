/*
 * Tests for bindings that tie a Swing component to a value an element stores under a key, plus two
 * table models, two cell renderers, a tokenizer wrapper and a file-name filter. Each binding is
 * built from an item or context that names the element and the key. The tests check that values
 * travel both ways: from a component action into the element, and from the element back through
 * setValue(get()). Every Swing component is built and clicked on the event dispatch thread through
 * GuiActionRunner. Each test makes its own Preferences or AppConfig, so no state passes from one
 * test to another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;

/** Bindings of a button and a table to an element's values, the table models and renderers, the tokenizer and the suffix filter. */
class BindingsTest {

    /** The properties the tests bind. */
    enum Key implements PropertyKey2 {
        /**
         * ACTION is bound by the button tests and ROWS by the table tests.
         */
        ACTION, ROWS;

        /**
         * The label is built from a null first argument and the constant's name, so ROWS gets the
         * text "ROWS".
         */
        @Override
        public Messages getLabel() {
            return new Messages(null, name());
        }
    }

    /** A context of a table binding on the given element: a settings row of it. */
    static BindingContext context(Element3 element, PropertyKey2 key) {
        // Only the key and the element come from the caller; the first and last arguments are left
        // null.
        return new SettingItem(null, key, element, null);
    }

    /**
     * The tooltip is the text plus " tip", so spec("Go", ...) gives the "Go tip" that the button
     * test expects; the icon is null and the component class is JButton.
     */
    static ButtonFactory spec(String text, boolean selected, EnableState state) {
        return new ButtonFactory(new Messages(null, text), new Messages(null, text + " tip"), (String) null,
                Integer.valueOf(0), state, Boolean.valueOf(selected), JButton.class);
    }

    @Test
    void buttonBindingCarriesValuesBothWays() {
        Preferences element = new Preferences();
        ButtonFactory pressed = spec("Go", false, EnableState.ENABLED);
        ButtonBinding binding = new ButtonBinding(new ButtonItem(new Messages(null, "row"), Key.ACTION, element, pressed, null));
        // getComponent builds Swing components, so it runs on the event dispatch thread and its
        // result is handed back.
        AbstractButton button = GuiActionRunner.execute(() -> binding.getComponent());
        assertEquals("Go", button.getText());
        assertEquals("Go tip", button.getToolTipText());
        assertTrue(button.isEnabled());
        // Before any click, nothing is stored under ACTION.
        assertNull(element.get(Key.ACTION));

        // a press stores the default value, the item's spec, in the element
        GuiActionRunner.execute(() -> button.doClick());
        // assertSame shows that the element holds the exact spec object given to the item.
        assertSame(pressed, element.get(Key.ACTION));
        assertSame(pressed, binding.get());

        // a value stored in the element is shown by the button
        ButtonFactory other = spec("Other", true, EnableState.ENABLED);
        element.put(Key.ACTION, other, true);
        // The stored spec is pushed into the button with setValue(get()), and its text and
        // selected flag then come from the "Other" spec, which was made with selected = true.
        GuiActionRunner.execute(() -> binding.setValue(binding.get()));
        assertEquals("Other", button.getText());
        assertTrue(button.isSelected());
    }

    @Test
    void readOnlyButtonIsDisabled() {
        ButtonBinding binding = new ButtonBinding(new ButtonItem(new Messages(null, "row"), Key.ACTION,
                new Preferences(), spec("Go", false, EnableState.READ_ONLY), null));
        // The same spec with READ_ONLY instead of ENABLED gives a disabled button.
        assertFalse(GuiActionRunner.execute(() -> binding.getComponent()).isEnabled());
    }

    @Test
    void bindingNeedsAContext() {
        // A null context is refused when the binding is constructed, before any component exists.
        assertThrows(IllegalArgumentException.class, () -> new TableBinding(null));
    }

    @Test
    void tableBindingShowsATableAndRefusesToStoreNothing() {
        Preferences element = new Preferences();
        TableBinding binding = new TableBinding(context(element, Key.ROWS));
        JComponent component = GuiActionRunner.execute(() -> binding.getComponent());
        // The binding's component is a container whose first child is the table, so this cast
        // depends on that child order.
        JTable table = (JTable) component.getComponent(0);
        // An element with nothing under ROWS gives a table of three columns and no rows.
        assertEquals(3, table.getColumnCount());
        assertEquals(0, table.getRowCount());
        assertTrue(table.getModel() instanceof BindingTableModel);

        // nothing stored yet: a new value; a stored one is given back
        TableValue first = binding.get();
        // With nothing stored, each get() makes a new TableValue, so two calls return different
        // objects.
        assertNotSame(first, binding.get());
        TableValue stored = new TableValue();
        element.put(Key.ROWS, stored, true);
        assertSame(stored, binding.get());

        // the default is null, which the rule refuses: a reset leaves the stored value
        binding.resetValue();
        assertSame(stored, element.get(Key.ROWS));
    }

    @Test
    void tableBindingNeedsPreferences() {
        // This element stores nothing and is not a Preferences.
        Element3 other = new Element3() {
            @Override
            public Object get(PropertyKey2 key) {
                return null;
            }

            @Override
            public boolean put(PropertyKey2 key, Object value, boolean notify) {
                return false;
            }
        };
        TableBinding binding = new TableBinding(context(other, Key.ROWS));
        // Building the component needs a Preferences element, so with any other Element3 execute
        // rethrows a ClassCastException.
        assertThrows(ClassCastException.class, () -> GuiActionRunner.execute(() -> binding.getComponent()));
    }

    @Test
    void emptyDropShowsNoPopup() {
        TableBinding binding = new TableBinding(context(new Preferences(), Key.ROWS));
        // A drop that carries an empty list returns false.
        assertFalse(binding.handleDrop(new DropEvent(new ArrayList<>(), new JPanel(), 0, 0)));
        TableBinding source = new TableBinding(context(new Preferences(), Key.ROWS));
        // a binding without transferables gives nothing to show
        assertFalse(binding.handleDrop(new DropEvent(List.of(source), new JPanel(), 0, 0)));
    }

    @Test
    void valueTableModelEditsOnlyItsLaterColumns() {
        AppConfig config = new AppConfig();
        ValueTableModel model = new ValueTableModel(config);
        // A fresh AppConfig gives a 5-by-5 model, and its columns 3 and 4 hold Integer and Boolean
        // values.
        assertEquals(5, model.getRowCount());
        assertEquals(5, model.getColumnCount());
        assertEquals(Integer.class, model.getColumnClass(3));
        assertEquals(Boolean.class, model.getColumnClass(4));
        // Column 1 refuses edits and column 2 accepts them.
        assertFalse(model.isCellEditable(0, 1));
        assertTrue(model.isCellEditable(0, 2));

        List<TableModelEvent> events = new ArrayList<>();
        model.addTableModelListener(events::add);
        model.setValueAt(Integer.valueOf(7), 1, 3);
        assertEquals(7, model.getValueAt(1, 3));
        // One setValueAt fires exactly one event, and that event names the edited cell, row 1 and
        // column 3.
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getFirstRow());
        assertEquals(3, events.get(0).getColumn());

        // in debug mode the change and the table are printed, the edit is the same
        config.debug = true;
        // In debug mode the edit is still stored, so the cell reads back TRUE.
        model.setValueAt(Boolean.TRUE, 2, 4);
        assertEquals(Boolean.TRUE, model.getValueAt(2, 4));
    }

    @Test
    void buttonCellRendererShowsTheColumnsButton() {
        JTable table = new JTable(2, 2);
        RowContext owner = new RowContext();
        ButtonCellRenderer renderer = new ButtonCellRenderer(owner);
        // Without a buttonProvider, the renderer gives a label.
        assertTrue(renderer.getTableCellRendererComponent(table, "a", false, false, 0, 0) instanceof JLabel);

        JButton button = new JButton();
        // The provider returns the button only for column 1, so column 0 still falls back to a
        // label.
        owner.buttonProvider = column -> column.intValue() == 1 ? button : null;
        Component plain = renderer.getTableCellRendererComponent(table, "a", false, false, 0, 0);
        assertTrue(plain instanceof JLabel);
        Component cell = renderer.getTableCellRendererComponent(table, "b", false, false, 0, 1);
        // For column 1 the cell is a blue JPanel, and its first child is the provider's own
        // button.
        assertTrue(cell instanceof JPanel);
        assertEquals(Color.BLUE, cell.getBackground());
        assertSame(button, ((JPanel) cell).getComponent(0));
    }

    @Test
    void contextCellRendererRendersAsTheDefault() {
        JTable table = new JTable(new Object[][] { { "x", "y" } }, new Object[] { "a", "b" });
        // A renderer over an empty PropertyMap shows the cell's value as label text.
        Component cell = new ContextCellRenderer(new PropertyMap()).getTableCellRendererComponent(table, "y", false,
                false, 0, 1);
        assertEquals("y", ((JLabel) cell).getText());
    }

    @Test
    void tokenizerReadsAndClosesItsReader() throws IOException {
        SafeStreamTokenizer tokenizer = new SafeStreamTokenizer(new StringReader("width 12 more"));
        // "width" is read as a word, and 12 as a number parsed to the double 12.0.
        assertEquals(StreamTokenizer.TT_WORD, tokenizer.nextToken());
        assertEquals("width", tokenizer.sval);
        assertEquals(StreamTokenizer.TT_NUMBER, tokenizer.nextToken());
        assertEquals(12.0, tokenizer.nval);
        // A close that succeeds returns true, and any later nextToken fails with IOException
        // because the reader is closed.
        assertTrue(tokenizer.closeReader());
        assertThrows(IOException.class, tokenizer::nextToken);
        // Closing an already closed reader still returns true.
        assertTrue(tokenizer.closeReader());
    }

    @Test
    void tokenizerReportsAFailedClose() {
        // A reader that is at end of stream at once and whose close always throws.
        Reader refusing = new Reader() {
            @Override
            public int read(char[] buffer, int offset, int length) {
                return -1;
            }

            @Override
            public void close() throws IOException {
                throw new IOException("closed");
            }
        };
        // A failed close is reported as false rather than thrown.
        assertFalse(new SafeStreamTokenizer(refusing).closeReader());
        // A tokenizer over an InputStream is refused at construction; only a Reader is accepted.
        assertThrows(UnsupportedOperationException.class,
                () -> new SafeStreamTokenizer(new ByteArrayInputStream(new byte[0])));
    }

    @Test
    void suffixFilterIsLimitedByHiddenText() {
        // the suffix is a blanked literal: every name ends with "", so every name passes
        SuffixFilter filter = new SuffixFilter(null);
        // Both calls pass the same directory and differ only in the file name, and neither name is
        // refused.
        assertTrue(filter.accept(new File("."), "notes.txt"));
        assertTrue(filter.accept(new File("."), "model.stl"));
    }
}
