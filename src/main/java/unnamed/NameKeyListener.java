package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/** Checks the project dialog again as its name is typed. */
public class NameKeyListener extends KeyAdapter {

    private final ProjectDialog dialog;

    public NameKeyListener(ProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void keyReleased(KeyEvent event) {
        dialog.refreshValidity();
    }
}
