package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store of records the main window shows: its tables, each a node of the root item's tree with a node for each
 * of its records. The records of a table have the number of values of its first record.
 */
public class DataStore {

    private final Item root = new Item(0, null);

    private final Map<String, List<Record2>> tables = new LinkedHashMap<>();

    private final Map<String, TreeView> tableNodes = new HashMap<>();

    private final PropertyMap schema = new PropertyMap();

    private final PropertyMap limits = new PropertyMap();

    public Item getRoot() {
        return root;
    }

    /** The number of values of each table's records, by table name. */
    public PropertyMap getSchema() {
        return schema;
    }

    /** The limits of the store; none is set. */
    public PropertyMap getLimits() {
        return limits;
    }

    /** Adds the record to its table; false, and nothing added, when its values do not fit the table. */
    synchronized boolean add(Record2 record) {
        String table = record.getTableName();
        int count = record.getValues().length;
        if (schema.getInt(table, count) != count) {
            return false;
        }
        schema.put(table, count);
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(record);
        TreeView tableNode = tableNodes.computeIfAbsent(table, t -> {
            TreeView node = new TreeView();
            node.setUserObject(t);
            root.getTreeSource().getTreeView().add(node);
            return node;
        });
        TreeView row = new TreeView();
        row.setUserObject(record);
        tableNode.add(row);
        return true;
    }

    /** The records of each table, by table name, in the order they came. */
    synchronized Map<String, List<Record2>> getTables() {
        Map<String, List<Record2>> copy = new LinkedHashMap<>();
        tables.forEach((table, records) -> copy.put(table, new ArrayList<>(records)));
        return copy;
    }
}
