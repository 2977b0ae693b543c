package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;

/** The session's tree: the folder opened in it with the files and folders under it, and the entry of the row picked. */
public class SessionTree extends JXTreeTable implements FilterListener
{
	private static final long serialVersionUID = 1L;

	public SessionTree() {
		super(new TreeModel(new TreeView(), null));
	}

	/** Shows the folder (or file) at the path with everything under it; the entries' paths are relative to it. */
	public void open(Path path) {
		((TreeModel) getTreeTableModel()).setRoot(createNode(path, path));
		expandRow(0);
	}

	/** Shows nothing again. */
	public void close() {
		((TreeModel) getTreeTableModel()).setRoot(new TreeView());
	}

	private static TreeView createNode(Path base, Path path) {
		final File file = path.toFile();
		final TreeView node = new TreeView();
		final Path fileName = path.getFileName();
		node.setUserObject(new EntryInfo(fileName == null ? path.toString() : fileName.toString(), base.relativize(path),
				FileSystemView.getFileSystemView().getSystemIcon(file)));
		if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
			try (DirectoryStream<Path> children = Files.newDirectoryStream(path)) {
				for (Path child : children) {
					node.add(createNode(base, child));
				}
			} catch (IOException e) {
				AppLog.logger.debug(AppLog.stackTrace(e));
			}
		}
		return node;
	}

	/** The entry of the row picked, or null when none is. */
	public EntryInfo getSelectedEntry() {
		final int row = getSelectedRow();
		if (row < 0) {
			return null;
		}
		final TreePath treePath = getPathForRow(row);
		final Object node = treePath == null ? null : treePath.getLastPathComponent();
		return node instanceof TreeView ? (EntryInfo) ((TreeView) node).getUserObject() : null;
	}

	/** The filter panel's conditions give no test on entries: all of them stay shown. */
	@Override
	public void onFilterChanged(FilterEvent event) {
	}

	@Override
	public void onFilterCleared(FilterEvent event) {
	}
}
