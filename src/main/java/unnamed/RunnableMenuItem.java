package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item delegating its action to a Runnable.
 */
public class RunnableMenuItem extends JMenuItem implements ActionListener, Runnable {


    private Runnable action;
    private MenuOwner menuModel = null;

    final MenuOwner owner;

    /**
     * Constructs menu item
     * @param owner owner model
     * @param text item text
     * @param act runnable action (may be null)
     * @param menuModel menu model
     */
    public RunnableMenuItem(MenuOwner owner, String text, Runnable act, MenuOwner menuModel) {
        super(text);
        this.owner = owner;
        action = act;
        this.menuModel = menuModel;
        this.setFont(owner.font);
        this.addActionListener(this);
    }

    /**
     * paint
     * @implNote Paints non-opaque; an item without action is disarmed and only turns blue when the theme check is false.
     * @param g graphics
     */
    @Override
    public void paint(Graphics g) {

        boolean themeDark = BindingSpec.isDarkTheme();

        this.setOpaque(false);

        boolean memOpaque = themeDark;

        if (action == null) {
            setArmed(false);

            if (!memOpaque)
                this.setForeground(Color.BLUE);

        } else
            this.setForeground(Color.BLUE);

        super.paint(g);
    }


    /**
     * Delegates to run() executing underlying Runnable (if present).
     * @param e event
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        this.run();
    }

    /**
     * Executes runnable action if provided.
     */
    @Override
    public void run() {
        if (action != null) {
            action.run();
        }
    }


}
