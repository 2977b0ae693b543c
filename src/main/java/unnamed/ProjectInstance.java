package unnamed;

import java.util.EnumSet;

/** The security of an open project: who may open it and what it allows. */
public class ProjectInstance {

    private final Language project;

    private final AppController controller = new AppController();

    public ProjectInstance(Language project) {
        this.project = project;
    }

    /** True when the project folder can be written by this user. */
    public boolean isAuthorized(String user) {
        return project.getDirectory().toFile().canWrite();
    }

    /** The features switched on for this run. */
    public EnumSet<FeatureFlag> getPermissions() {
        final EnumSet<FeatureFlag> permissions = EnumSet.noneOf(FeatureFlag.class);
        for (FeatureFlag flag : FeatureFlag.values()) {
            if (flag.isEnabled()) {
                permissions.add(flag);
            }
        }
        return permissions;
    }

    /** The controller of the project's views. */
    public AppController getController() {
        return controller;
    }
}
