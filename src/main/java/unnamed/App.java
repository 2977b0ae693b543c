package unnamed;

/** The open project of the running program. */
public final class App {

    private static App instance;

    /** The settings of the open views, each holding its playback host. */
    public static final java.util.List<PropertyMap> propertyMaps = new java.util.ArrayList<>();

    /** The sphere items of the program: those its open views show. */
    public static java.util.List<SphereItem> getItems() {
        final java.util.List<SphereItem> items = new java.util.ArrayList<>();
        for (PropertyMap view : propertyMaps) {
            for (BaseShape shape : ((PlaybackHost) view.get(ApplyChangesAction.HOST_KEY)).getItems()) {
                if (shape instanceof SphereItem) {
                    items.add((SphereItem) shape);
                }
            }
        }
        return items;
    }

    private final Document3 document;

    private App(Document3 document) {
        this.document = document;
    }

    /** Opens the chosen item: gives its project, which becomes the program's document. */
    public static Object create(ItemModel item, AppSettings settings, RecordStore store) {
        instance = new App(item.getLanguage());
        return item.getLanguage();
    }

    public static App getProject() {
        return getInstance();
    }

    /** The program, with no document until a project is opened. */
    public static App getInstance() {
        if (instance == null) {
            instance = new App(null);
        }
        return instance;
    }

    public Document3 getDocument() {
        return document;
    }

    /** The open project or a registered part of a window of the given type; null when there is none. */
    public <T> T getComponent(Class<T> type) {
        if (type.isInstance(document)) {
            return type.cast(document);
        }
        return components.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    private Document4 controller;

    /** Registers the main window's controller with the program. */
    public void register(Document4 controller) {
        this.controller = controller;
    }

    /** The document the value belongs to: the open project, or null when none is open. */
    public static Document3 documentOf(Object value) {
        return getSession();
    }

    /** The open project, or null when none is open. */
    public static Document3 getSession() {
        return getInstance().getDocument();
    }

    private final java.util.List<SceneBase> projects = new java.util.ArrayList<>();

    /** The scenes of the program, with the projects they load. */
    public java.util.List<SceneBase> getProjects() {
        return projects;
    }

    private final java.util.List<javax.swing.JComponent> components = new java.util.ArrayList<>();

    /** Registers a part of a window with the program. */
    public void add(javax.swing.JComponent component) {
        components.add(component);
    }

    public Document3 getActiveDocument() {
        return getDocument();
    }

    public Document3 getCurrentDocument() {
        return getDocument();
    }

    public static App current() {
        return getInstance();
    }

    public <T> T find(Class<T> type) {
        return getComponent(type);
    }

    /** The context of the main window of this run. */
    public static AppContext2 getMainWindow() {
        return AppContext2.getCurrent();
    }

    private static final java.util.List<Object> materials = new java.util.ArrayList<>();

    /** The materials of the program's exports. */
    public static java.util.List<Object> getMaterials() {
        return materials;
    }
}
