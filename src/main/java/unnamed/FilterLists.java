package unnamed;

import java.util.Comparator;
import java.util.List;

import javafx.stage.FileChooser.ExtensionFilter;

/** Helpers for the filter lists of file dialogs. */
public final class FilterLists {

    private FilterLists() {
    }

    /** Sorts the filters by their description; a null list stays as it is. */
    public static void sort(List<ExtensionFilter> filters) {
        if (filters != null) {
            filters.sort(Comparator.comparing(ExtensionFilter::getDescription, String.CASE_INSENSITIVE_ORDER));
        }
    }
}
