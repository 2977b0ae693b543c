package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A record of a records file: the name of its table and its values. The file holds one record a line, the table's
 * name first, the parts parted by commas.
 */
public class Record2 {

    private final String tableName;

    private final String[] values;

    public Record2(String tableName, String[] values) {
        this.tableName = tableName;
        this.values = values;
    }

    /**
     * The records of the file, one a non-blank line; a line without a table name gives null. Empty when the file
     * cannot be read as text.
     */
    public static List<Record2> readAll(Path path) {
        List<Record2> records = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                if (!line.isBlank()) {
                    records.add(parse(line));
                }
            }
        } catch (IOException | UncheckedIOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            records.clear();
        }
        return records;
    }

    private static Record2 parse(String line) {
        String[] parts = line.split(",", -1);
        String table = parts[0].trim();
        return table.isEmpty() ? null : new Record2(table, Arrays.copyOfRange(parts, 1, parts.length));
    }

    public String getTableName() {
        return tableName;
    }

    String[] getValues() {
        return values;
    }

    /** The category its table's name names, or null. */
    Category getCategory() {
        return Checks.parseEnum(Category.class, tableName, null);
    }

    /** The record as a line of a records file. */
    @Override
    public String toString() {
        return values.length == 0 ? tableName : tableName + "," + String.join(",", values);
    }
}
