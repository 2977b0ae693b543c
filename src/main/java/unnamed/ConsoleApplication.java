package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.IOException;

import javax.swing.Icon;

/** The program run where no screen is: it talks on the standard streams. */
public class ConsoleApplication extends AppContext3 {

    /** The console is taken when the program cannot open windows. */
    public static boolean fromArgs(String[] args) {
        return GraphicsEnvironment.isHeadless();
    }

    /** No language window opens on the console: the system's language is taken. */
    @Override
    public boolean initialize() {
        AppEnvironment.setLanguage(java.util.Locale.getDefault().getLanguage());
        return super.initialize();
    }

    @Override
    public boolean isGraphical() {
        return false;
    }

    @Override
    public void showMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        System.out.println(message + (detail == null ? "" : " " + detail));
    }

    @Override
    public boolean handleReply(Messages message, Messages detail, Severity severity) {
        showMessage(message, detail, severity, null);
        try {
            return !ProcessRunner.readLine(System.in).isEmpty();
        } catch (IOException exception) {
            return false;
        }
    }
}
