package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

/**
 * The main window's controller of records files: it adds the records of an imported file to the store and exports
 * the store's tables to a folder, one records file a table named after it, keeping the report of the last export.
 */
public class FileReport {

    private final AppContext3 host;

    private final DataStore store;

    private Report report;

    private final List<File> entries = new ArrayList<>();

    private final Map<String, Integer> groups = new LinkedHashMap<>();

    private final List<Object> settings = new ArrayList<>();

    public FileReport(AppContext3 host, DataStore store) {
        this.host = host;
        this.store = store;
    }

    /** The report of the last export, or null before the first. */
    public Report getReport() {
        return report;
    }

    /**
     * Adds the record to the store, and to the map of records by category when its table names one.
     *
     * @return false when the store does not take it (its values do not fit its table); a null record (a line that
     *         was no record) has nothing to add
     */
    public boolean addRecord(Record2 record, DataStore store, Map recordMap) {
        if (record == null) {
            return true;
        }
        if (!store.add(record)) {
            return false;
        }
        Category category = record.getCategory();
        if (category != null) {
            ((List) recordMap.computeIfAbsent(category, c -> new ArrayList<>())).add(record);
        }
        return true;
    }

    /** Puts the records of the category, if any, in the element. */
    public void addRecords(Category tag, FileDetails details, List values) {
        if (values != null) {
            details.addRecords(tag, values);
        }
    }

    /**
     * Writes each table of the store to a records file named after it in the folder, and keeps the files in the
     * element. The progress, in percent, goes to {@code progress} after each table.
     *
     * @param selected the flag of the main window's checkbox, kept with the export's settings
     */
    public void export(File folder, FileDetails details, boolean selected, Consumer<Float> progress) {
        Map<String, List<Record2>> tables = store.getTables();
        synchronized (this) {
            if (report == null) {
                report = new Report();
            }
            entries.clear();
            groups.clear();
            settings.clear();
            settings.add(folder);
            settings.add(selected);
        }
        int done = 0;
        for (Map.Entry<String, List<Record2>> table : tables.entrySet()) {
            File file = new File(folder, AppSettings.normalizeName(table.getKey()));
            List<String> lines = table.getValue().stream().map(Record2::toString).collect(Collectors.toList());
            try {
                Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
                details.addFile(file);
                synchronized (this) {
                    entries.add(file);
                    groups.put(file.getName(), lines.size());
                }
            } catch (IOException e) {
                AppLog.logger.error(AppLog.stackTrace(e));
            }
            progress.accept(++done * 100f / tables.size());
        }
        if (tables.isEmpty()) {
            progress.accept(100f);
        }
    }

    /** The files the last export wrote. */
    public synchronized List<File> getEntries() {
        return new ArrayList<>(entries);
    }

    /** The number of records the last export wrote to each file, by file name. */
    public synchronized Map<String, Integer> getGroups() {
        return new LinkedHashMap<>(groups);
    }

    /** The settings of the last export: its folder and the flag of the checkbox. */
    public synchronized List<Object> getSettings() {
        return new ArrayList<>(settings);
    }

    /** The report of an export, as a table: each file written and the number of records in it. */
    public static class Report extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        private List<File> files = new ArrayList<>();

        private Map<String, Integer> counts = new LinkedHashMap<>();

        /**
         * Takes the export's results; the table shows them once the window's thread gets to it. The export's settings
         * are shown by the results dialog's title.
         */
        public void update(List<File> entries, Map<String, Integer> groups, List<Object> exportSettings) {
            SwingUtilities.invokeLater(() -> {
                files = entries;
                counts = groups;
                fireTableDataChanged();
            });
        }

        @Override
        public int getRowCount() {
            return files.size();
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public Object getValueAt(int row, int column) {
            File file = files.get(row);
            return column == 0 ? file : counts.get(file.getName());
        }
    }
}
