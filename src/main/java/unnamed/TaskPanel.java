package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** The panel of the program's running tasks: it holds the dialog of each task until the task ends. */
public class TaskPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private final List<ProgressDialog> tasks = Collections.synchronizedList(new ArrayList<>());

    public void addTask(ProgressDialog task) {
        tasks.add(task);
    }

    /** The task has ended: its dialog is closed. */
    public void removeTask(ProgressDialog task) {
        tasks.remove(task);
        SwingUtilities.invokeLater(task::dispose);
    }
}
