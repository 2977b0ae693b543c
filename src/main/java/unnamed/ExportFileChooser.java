package unnamed;

import java.io.File;

import javax.swing.JFileChooser;

/** The program's file chooser: it opens in the default folder, the one the project exports to. */
public class ExportFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;

	private static File defaultDirectory;

	public ExportFileChooser() {
		super(defaultDirectory);
	}

	public ExportFileChooser(File currentDirectory) {
		super(currentDirectory);
	}

	public static void setDefaultDirectory(File directory) {
		defaultDirectory = directory;
	}

	/** Lets the user pick a folder, starting in {@code dir}; null when the choice is cancelled. */
	public static java.nio.file.Path choose(String title, java.nio.file.Path dir, java.awt.Component parent) {
		ExportFileChooser chooser = new ExportFileChooser(dir == null ? defaultDirectory : dir.toFile());
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null) {
			return null;
		}
		return chooser.getSelectedFile().toPath();
	}
}
