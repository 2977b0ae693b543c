package unnamed;

import java.awt.GraphicsEnvironment;

/** The program run where no screen is: it talks on the console. */
public class ConsoleApplication extends ConsoleInterface {

    /** The console is taken when the program cannot open windows. */
    public static boolean fromArgs(String[] args) {
        return GraphicsEnvironment.isHeadless();
    }
}
