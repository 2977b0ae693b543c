package unnamed;

/** The view of an open project on the console. */
public class ConsolePanel implements AppPanel {

    private final AppContext3 context;

    public ConsolePanel(AppContext3 context) {
        this.context = context;
    }
}
