package unnamed;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;

/** The results of the last export: a table of the files written and their records, titled with the export's folder. */
public class ResultsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    public ResultsDialog(JFrame window, FileReport controller) {
        super(window);
        FileReport.Report report = controller.getReport() == null ? new FileReport.Report() : controller.getReport();
        List<Object> settings = controller.getSettings();
        setTitle(settings.isEmpty() ? null : String.valueOf(settings.get(0)));
        getContentPane().add(new JScrollPane(new JTable(report)), BorderLayout.CENTER);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /** Shows the dialog beside its window. */
    public void display() {
        pack();
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
