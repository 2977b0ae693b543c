package unnamed;

import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

/** Opens the folder of the project shown in the project dialog when its link is clicked. */
public class LinkMouseListener extends MouseAdapter {

    private final ProjectDialog dialog;

    public LinkMouseListener(ProjectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (dialog.getProject() == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
            return;
        }
        try {
            Desktop.getDesktop().open(dialog.getProject().getDirectory().toFile());
        } catch (IOException exception) {
            AppLog.logger.warn(AppLog.stackTrace(exception));
        }
    }
}
