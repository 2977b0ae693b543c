package unnamed;

/** The start of the program: makes the context for the arguments, runs it and ends with its exit code. */
public abstract class AbstractLauncher {

    public static void launch(AbstractLauncher launcher, String[] args) {
        final AppContext2 context = launcher.createApplication(args);
        launcher.handleExitCode(launcher.execute(context, args));
    }

    protected abstract AppContext2 createApplication(String[] args);

    protected abstract ExitCode execute(AppContext2 context, String[] args);

    protected abstract void handleExitCode(ExitCode code);
}
