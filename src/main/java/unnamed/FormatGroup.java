package unnamed;

import java.util.ArrayList;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** The model file kinds the import knows, as one group. */
public final class FormatGroup {

    public static final FormatGroup GROUP = new FormatGroup();

    private FormatGroup() {
    }

    /** The kind of file the formatter stands for, or null when the import does not read it. */
    public Object detect(FileFormat formatter) {
        for (ExportFormat format : ExportFormat.values()) {
            if (format.matches(formatter.getExtension())) {
                return format;
            }
        }
        return null;
    }

    /** A file dialog filter for each kind (pattern {@code *.ext}); the flags are taken as they come. */
    public List<ExtensionFilter> getFilters(boolean withAll, boolean withHidden) {
        final List<ExtensionFilter> filters = new ArrayList<>();
        for (ExportFormat format : ExportFormat.values()) {
            filters.add(new ExtensionFilter(format.name(), "*." + format.name().toLowerCase()));
        }
        return filters;
    }
}
