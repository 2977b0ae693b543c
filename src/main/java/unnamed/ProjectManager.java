package unnamed;

/** The open project's parts that the main window manages: its views. */
public class ProjectManager {

    private final ViewList views = new ViewList();

    public ViewList getViews() {
        return views;
    }
}
