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

    /** Shows the text on the progress bar, if there is one. */
    public static void setMessage(LoadingProgress progress, String text) {
        if (progress != null) {
            progress.bar.setStringPainted(true);
            progress.bar.setString(text);
        }
    }

    public void setIndeterminate(boolean indeterminate) {
        bar.setIndeterminate(indeterminate);
    }

    /** Takes the progress bar off the screen, if there is one. */
    public static void close(LoadingProgress progress) {
        if (progress != null) {
            progress.setVisible(false);
        }
    }

    /** Whether the user closed the progress's window while the task ran. */
    public static boolean isCancelled(LoadingProgress progress) {
        return progress != null && !progress.isDisplayable();
    }

    public void setLabel(String label) {
        bar.setString(label);
        bar.setStringPainted(true);
    }

    /** An inactive meter is greyed. */
    public void setActive(boolean active) {
        bar.setEnabled(active);
    }

    public void setValue(int value) {
        bar.setValue(value);
    }

    /** A percent of 0 to 100. */
    public void setProgress(float percent) {
        bar.setValue(Math.round(percent));
    }

    /** A busy meter runs without an end. */
    public void setBusy(boolean busy) {
        bar.setIndeterminate(busy);
    }

    /** Shows the meter (if any) with the message. */
    public static void show(LoadingProgress progress, String message) {
        if (progress != null) {
            progress.setLabel(message);
            progress.setVisible(true);
        }
    }

    /** Hides the meter, if any. */
    public static void hide(LoadingProgress progress) {
        if (progress != null) {
            progress.setVisible(false);
        }
    }
}
