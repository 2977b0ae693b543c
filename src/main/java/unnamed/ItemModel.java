package unnamed;

/** The item chosen at the start: the project to open. */
public class ItemModel {

    private final Language language;

    public ItemModel(Language language) {
        this.language = language;
    }

    public Language getLanguage() {
        return language;
    }
}
