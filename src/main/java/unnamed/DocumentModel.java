package unnamed;

/** A model the program works on, as the placement dialog converts points into it. */
public class DocumentModel extends ItemModel {

    public DocumentModel() {
        super(null);
    }
}
