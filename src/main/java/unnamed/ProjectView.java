package unnamed;

/** What the open project sets for its dialogs: the validation mode and the handler of its file entries. */
public class ProjectView {

    private DialogMode2 dialogMode = DialogMode2.DEFAULT;

    private final DocumentHandler documentHandler = new DocumentHandler();

    public DialogMode2 getDialogMode() {
        return dialogMode;
    }

    public void setDialogMode(DialogMode2 dialogMode) {
        this.dialogMode = dialogMode;
    }

    public DocumentHandler getDocumentHandler() {
        return documentHandler;
    }
}
