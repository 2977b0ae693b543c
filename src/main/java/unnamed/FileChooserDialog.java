/*
 * Abstract modal Swing dialog that hands file picking to FileDialogs.show, passing the filters,
 * start directory, initial file, preselected filter and options that subclasses supply. showDialog
 * may sort the filters first. On an approved result it stores the chosen files, then reports the
 * first file's directory and the chosen filter back through acceptFile and acceptFilter.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javafx.stage.FileChooser;

import javax.swing.JDialog;

public abstract class FileChooserDialog extends JDialog {
	
	private static final long serialVersionUID = -5460344758856904363L;

	@NonNull
	protected AppContext2 context;
	
	@NonNull
	protected List<File> selectedFiles = new ArrayList<>();

	@NonNull
	public List<File> getSelectedFiles() { return selectedFiles; } 

	protected FileChooserDialog(final Window owner, final AppContext2 context) {
		super(owner, Dialog.ModalityType.APPLICATION_MODAL);
		
		this.context = Objects.requireNonNull(context);
	}

	@Nullable
	public abstract List<FileChooser.ExtensionFilter> getExtensionFilters();

	@NonNull
	public abstract FileDialogMode getInitialDirectory();
	
	@Nullable
	public abstract File getInitialFile();

	protected abstract boolean acceptFile(@Nullable File file);
	
	@Nullable
	public abstract FileChooser.ExtensionFilter getSelectedFilter();

	protected abstract boolean acceptFilter(@Nullable FileChooser.ExtensionFilter filter);
	
	protected Messages getOptions() {
		return null;
	}
	
	protected boolean isFilterListSorted() {
		return true;
	}
	
	public boolean showDialog() {
		final List<FileChooser.ExtensionFilter> extensionFilters = getExtensionFilters();
		// Subclasses return false from isFilterListSorted to keep their own filter order.
		if (isFilterListSorted())
			FilterLists.sort(extensionFilters);
		
		final FileSelection result = FileDialogs.show(
			getInitialDirectory(),
			getInitialFile(),
			"", //$NON-NLS-1$
			extensionFilters,
			getSelectedFilter(),
			getOptions());
		
		if ((result != null) && result.isApproved()) {
			
			this.selectedFiles = result.getFiles();

			// Only the first file's directory is reported, so an approved result needs at least
			// one file.
			acceptFile(DirectoryPaths.toDirectory(getSelectedFiles().get(0)));
			acceptFilter(result.getFilter());
			
			return true;
		}
		
		return false;
	}

	public static File resolveFile(@Nullable File file, final @NonNull AppSettings settings, final @NonNull Document3 document) {
		
		// A null file becomes the document's default path, and a path that does not exist becomes
		// the fallback path.
		if (Checks.isNull(file))
			file = settings.getDefaultPath(document)
				.toFile();
		
		if (!file.exists())
			file = settings.getFallbackPath(document, false)
				.toFile();
		
		return file;
	}
}
