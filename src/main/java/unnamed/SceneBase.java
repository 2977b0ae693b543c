package unnamed;

/** A scene of the program, with the project it is loaded from. */
public class SceneBase {

    private final SceneProject project;

    public SceneBase(SceneProject project) {
        this.project = project;
    }

    public SceneProject getProject() {
        return project;
    }
}
