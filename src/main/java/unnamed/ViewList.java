package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The views of the open project, by place; a view is shown by {@code select(place).apply()}. */
public class ViewList {

    private final List<Runnable> views = new ArrayList<>();

    /** The view at that place; applying a place that holds no view does nothing. */
    public Selection select(int place) {
        return new Selection(place >= 0 && place < views.size() ? views.get(place) : null);
    }

    /** A chosen view. */
    public static final class Selection {

        private final Runnable view;

        Selection(Runnable view) {
            this.view = view;
        }

        /** Shows the view. */
        public void apply() {
            if (view != null) {
                view.run();
            }
        }
    }
}
