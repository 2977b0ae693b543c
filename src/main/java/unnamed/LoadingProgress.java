package unnamed;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/** A progress bar in its panel. */
public class LoadingProgress extends JPanel {

    private final JProgressBar bar = new JProgressBar();

    public LoadingProgress() {
        super(new BorderLayout());
        add(bar);
    }

    public JProgressBar getBar() {
        return bar;
    }
}
