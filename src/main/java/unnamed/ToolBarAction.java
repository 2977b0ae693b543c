package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;

/** The main window's mode button: while it is selected the window stays on top of the others. */
public class ToolBarAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    private final MainFrame2 owner;

    public ToolBarAction(MainFrame2 owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        MainFrame2.alwaysOnTop = ((AbstractButton) e.getSource()).isSelected();
        owner.get().setAlwaysOnTop(MainFrame2.alwaysOnTop);
    }
}
