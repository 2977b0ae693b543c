/*
 * Border that draws a wrapped border with a label sitting across its top line. The label is added
 * to the panel as a child, and each paintBorder places it there.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.border.Border;

/** A border drawn around a panel with a label as its title, the label placed on its top line. */
public class TitledBorderPanel implements Border {

    private final JLabel title;

    private final Border border;

    public TitledBorderPanel(JLabel title, JComponent panel, Border border) {
        this.title = title;
        this.border = border;
        // The panel lays out and paints the label, while paintBorder sets its bounds.
        panel.add(title);
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        final Dimension size = title.getPreferredSize();
        // Starts the inner border half a label-height down, so its top line runs through the
        // title.
        border.paintBorder(c, g, x, y + size.height / 2, width, height - size.height / 2);
        // The title is placed 5 px in from the left edge.
        title.setBounds(x + 5, y, size.width, size.height);
    }

    @Override
    public Insets getBorderInsets(Component c) {
        final Insets insets = border.getBorderInsets(c);
        // The top inset is at least the label height, so content stays below the title.
        return new Insets(Math.max(insets.top, title.getPreferredSize().height), insets.left, insets.bottom, insets.right);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
