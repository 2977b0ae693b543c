package unnamed;

/** A project type that an import can give to what it reads: a choice of the type combo. */
public class Project extends Option {

    private final ProjectType type;

    private final String name;

    /** @param id, location and description are not given by the callers (null); the option's settings are those of the run's context */
    public Project(String id, java.nio.file.Path location, ProjectType type, String name, String description) {
        super(AppContext2.getCurrent());
        this.id = id;
        this.type = type;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    private final String id;

    public String getId() {
        return id;
    }

    /** The project's properties. */
    public Properties getProperties() {
        return new Properties(id);
    }

    /** The properties of a project: its id. */
    public static final class Properties {

        private final String id;

        Properties(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
