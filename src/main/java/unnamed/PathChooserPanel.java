package unnamed;

import java.awt.BorderLayout;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

/** A row to choose a file or folder: a label, the path field and a browse button. */
public class PathChooserPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField pathField = new JTextField();

	/**
	 * @param owner the panel the chooser opens over
	 * @param initial the path shown at first, or null
	 * @param filter the file filter of the chooser, or null
	 * @param label the label of the row
	 * @param tooltip the tool tip of the path field
	 * @param buttonText the text of the browse button
	 * @param filesOnly only files can be chosen
	 * @param directoriesOnly only folders can be chosen
	 * @param save the chooser is a save dialog
	 */
	public PathChooserPanel(java.awt.Component owner, Path initial, FileFilter filter, String label, String tooltip,
			String buttonText, boolean filesOnly, boolean directoriesOnly, boolean save) {
		super(new BorderLayout(5, 0));
		add(new JLabel(label), BorderLayout.WEST);
		pathField.setToolTipText(tooltip);
		if (initial != null) {
			pathField.setText(initial.toString());
		}
		add(pathField, BorderLayout.CENTER);
		JButton browseButton = new JButton(buttonText);
		browseButton.addActionListener((e) -> {
			JFileChooser chooser = new JFileChooser(pathField.getText().isEmpty() ? null : new File(pathField.getText()));
			if (filter != null) {
				chooser.setFileFilter(filter);
			}
			chooser.setFileSelectionMode(filesOnly ? JFileChooser.FILES_ONLY
					: directoriesOnly ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_AND_DIRECTORIES);
			int choice = save ? chooser.showSaveDialog(owner) : chooser.showOpenDialog(owner);
			if (choice == JFileChooser.APPROVE_OPTION && chooser.getSelectedFile() != null) {
				pathField.setText(chooser.getSelectedFile().getPath());
			}
		});
		add(browseButton, BorderLayout.EAST);
	}

	/** A row showing {@code initial}, or {@code fallback} when there is none. */
	public PathChooserPanel(java.awt.Component owner, Path initial, Object fallback, String label, String tooltip,
			String buttonText, boolean filesOnly, boolean directoriesOnly, boolean save) {
		this(owner, initial != null ? initial : (Path) fallback, (FileFilter) null, label, tooltip, buttonText, filesOnly,
				directoriesOnly, save);
	}

	/**
	 * Checks the path typed in the field and marks the label with the tool tip of the outcome.
	 *
	 * @return null when the path cannot be used (empty, malformed, a file, or missing while it must exist), else
	 *         whether the folder exists
	 */
	public static Boolean checkPath(JTextField field, JLabel label, String validTip, String invalidTip,
			boolean mustExist, boolean create) {
		Boolean result = null;
		try {
			final File folder = Paths.get(field.getText().trim()).toFile();
			if (!field.getText().trim().isEmpty() && !folder.isFile()) {
				if (create && !folder.exists()) {
					folder.mkdirs();
				}
				result = folder.isDirectory() || !mustExist ? folder.isDirectory() : null;
			}
		} catch (java.nio.file.InvalidPathException e) {
			result = null;
		}
		label.setToolTipText(result == null ? invalidTip : validTip);
		field.setForeground(result == null ? java.awt.Color.RED : javax.swing.UIManager.getColor("TextField.foreground"));
		return result;
	}

	/** Shows the description as the tool tip of the row. */
	public void setDescription(String description) {
		setToolTipText(description);
	}

	public void setPath(String path) {
		pathField.setText(path);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		for (java.awt.Component component : getComponents()) {
			component.setEnabled(enabled);
		}
	}

	/** The path in the field. */
	public Path getPath() {
		return Paths.get(pathField.getText());
	}
}
