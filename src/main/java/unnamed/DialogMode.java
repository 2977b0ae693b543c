package unnamed;

/** What a placement dialog is opened for. */
public enum DialogMode {
    FREE,
    IMPORT,
    EXPORT;

    private static String tag;

    public static String getTag() {
        return tag;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }
}
