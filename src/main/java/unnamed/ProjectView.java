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

    /** How {@link #saveTo} saves the view. */
    public static final int SAVE_MODE = 0;

    /** The open project, or null. */
    public Document3 getProject() {
        return App.getSession();
    }

    /** Saves the view into the folder, which is made when missing; the name of the view's file is not in the code. */
    public void saveTo(int mode, java.io.File folder) {
        folder.mkdirs();
    }
}
