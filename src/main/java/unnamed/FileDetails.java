package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** The details of an element of the store: its key, title, time and values, and the records and files put in it. */
public class FileDetails implements ModelSource {

    private final String key;

    private final String title;

    private final long time;

    private final PropertyMap values;

    private final Map<Category, List<Record2>> records = new EnumMap<>(Category.class);

    private final List<File> files = new ArrayList<>();

    private final ChangeNotifier changeNotifier = new ChangeNotifier();

    public FileDetails(String key, String title, long time, PropertyMap values) {
        this.key = key;
        this.title = title;
        this.time = time;
        this.values = values;
    }

    /** The model the details belong to: the open project's. */
    public ItemModel getModel() {
        return Catalog.getItemModel();
    }

    public ChangeNotifier getChangeNotifier() {
        return changeNotifier;
    }

    synchronized void addRecords(Category category, List<Record2> added) {
        records.computeIfAbsent(category, c -> new ArrayList<>()).addAll(added);
    }

    synchronized void addFile(File file) {
        files.add(file);
    }

    /** The model the element belongs to: the open project's. */
    public ItemModel getItemModel() {
        return App.getSession();
    }

    private final Limits events = new Limits();

    /** What tells of changes of the document's items. */
    public Limits getEvents() {
        return events;
    }
}
