package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The register of the POV views' contents of the running program. */
public final class App2 {

    private static final App2 DEFAULT = new App2();

    private static boolean labelsShown;

    private final List<AppContext> contents = new ArrayList<>();

    private App2() {
    }

    public static App2 getDefault() {
        return DEFAULT;
    }

    void add(AppContext content) {
        contents.add(content);
    }

    /** The highlight of the first content that has one; with {@code any} false, null. */
    public Highlight2 getHighlight(boolean any) {
        if (!any) {
            return null;
        }
        for (AppContext content : contents) {
            if (content.getCurrentHighlight() != null) {
                return content.getCurrentHighlight();
            }
        }
        return null;
    }

    /** Whether the titles name the content a highlight is shown in. */
    public static boolean showsLabels() {
        return labelsShown;
    }

    /** The content that shows the highlight, or null. */
    public static AppContext find(Object highlight) {
        for (AppContext content : DEFAULT.contents) {
            if (content.getCurrentHighlight() == highlight) {
                return content;
            }
        }
        return null;
    }
}
