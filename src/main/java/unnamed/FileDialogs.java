package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.List;

import javafx.stage.FileChooser;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/** The program's file dialogs. */
public final class FileDialogs {

    private FileDialogs() {
    }

    /** Lets the user choose a file in the folder {@code dir}; null when none is chosen. */
    public static File choose(FileDialogMode mode, File dir, Messages title) {
        return choose(mode, dir, "", List.of(), null, title).getFile();
    }

    /**
     * Lets the user choose a file or folder in {@code dir}, {@code name} proposed, files shown by the filters
     * (patterns such as {@code *.ext}).
     */
    public static FileSelection choose(FileDialogMode mode, File dir, String name, List<FileChooser.ExtensionFilter> filters, Component parent, Messages title) {
        final JFileChooser chooser = new ExportFileChooser(dir);
        chooser.setDialogTitle(title.toString());
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        chooser.setMultiSelectionEnabled(mode != FileDialogMode.OPEN_ONE);
        if (!name.isEmpty()) {
            chooser.setSelectedFile(new File(dir, name));
        }
        for (FileChooser.ExtensionFilter filter : filters) {
            final String[] extensions = filter.getExtensions().stream().map(pattern -> pattern.substring(pattern.lastIndexOf('.') + 1)).toArray(String[]::new);
            if (extensions.length > 0 && !extensions[0].isEmpty()) {
                chooser.addChoosableFileFilter(new FileNameExtensionFilter(filter.getDescription(), extensions));
            }
        }
        if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION) {
            return new FileSelection((File) null);
        }
        return chooser.getSelectedFiles().length > 0 ? new FileSelection(List.of(chooser.getSelectedFiles())) : new FileSelection(chooser.getSelectedFile());
    }

    /** Lets the user choose files in the mode's way, starting at {@code initial}; the chosen filter is not kept. */
    public static FileSelection show(FileDialogMode mode, File initial, String name, List<FileChooser.ExtensionFilter> filters, FileChooser.ExtensionFilter selected, Messages title) {
        final File dir = initial != null && initial.isFile() ? initial.getParentFile() : initial;
        return choose(mode, dir, name, filters == null ? List.of() : filters, null, title == null ? Messages.EMPTY : title);
    }

    public static FileSelection show(FileDialogMode mode, File initial, List<FileChooser.ExtensionFilter> filters) {
        return show(mode, initial, "", filters, null, null);
    }
}
