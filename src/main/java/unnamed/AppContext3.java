package unnamed;

import java.util.Map;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/** The program with its windows: the context of a normal start. */
public class AppContext3 extends AppContext2 {

    @Override
    public boolean initialize() {
        return true;
    }

    @Override
    public void showMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        JOptionPane.showMessageDialog(null, detail == null ? message.toString() : detail.toString(), message.toString(),
                severity == Severity.ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE, icon);
    }

    @Override
    public boolean handleReply(Messages message, Messages detail, Severity severity) {
        return JOptionPane.showConfirmDialog(null, detail == null ? message.toString() : detail.toString(), message.toString(),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    @Override
    public boolean isGraphical() {
        return true;
    }

    protected AppPanel createPanel(AppSettings appSettings, String name, Language language) {
        return null;
    }

    /** Chooses the project to open; the windowed choice comes with the project dialog. */
    protected Language chooseFile(AppSettings appSettings, RecordStore recordStore, Language current) {
        return null;
    }

    @Override
    public ItemModel chooseItem(Map<String, String> args, AppSettings settings, RecordStore store) {
        final Language language = chooseFile(settings, store, null);
        return language == null ? null : new ItemModel(language);
    }

    @Override
    public ExitCode runWith(AppSettings settings, ItemModel item, Map<String, String> args) {
        createPanel(settings, item.getLanguage().getName(), item.getLanguage());
        onStateChanged(ActionType2.APP_READY, item);
        return ExitCode.SUCCESS;
    }

    /** What answers a later start's call, once this one runs. */
    public AppContext3 getRemoteHandler() {
        return this;
    }

    private static AppContext3 current;

    private final Options4 options = new Options4();

    public AppContext3() {
        current = this;
    }

    /** The windowed context of this run, once made. */
    public static AppContext3 getCurrent() {
        return current;
    }

    public Options4 getOptions() {
        return options;
    }
}
