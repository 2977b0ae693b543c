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
}
