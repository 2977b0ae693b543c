/*
 * Draws each combo entry as plain text taken from its toString, leaving the selection and focus
 * styling to DefaultListCellRenderer.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/** Shows the choices of a type combo by their names. */
public class OptionRenderer extends DefaultListCellRenderer {

    private static final long serialVersionUID = 1L;

    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focused) {
        // A null entry becomes an empty string; because a String is always passed on, an Icon
        // value shows as its text, not as an image.
        return super.getListCellRendererComponent(list, value == null ? "" : value.toString(), index, selected, focused);
    }
}
