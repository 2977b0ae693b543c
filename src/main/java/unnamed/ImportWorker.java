package unnamed;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingWorker;

/** Reads the files of an import in the background, reporting its progress, and tells the dialog when it is done. */
public class ImportWorker extends SwingWorker<Void, Void> {

	private final List<ExportOptions> items = new ArrayList<>();

	private final ImportDialog2 dialog;

	private final ProgressDialog observer;

	/** @param source not used by the callers (null) */
	public ImportWorker(Object source, ImportDialog2 dialog, ProgressDialog observer, PropertyChangeListener listener) {
		this.dialog = dialog;
		this.observer = observer;
		if (listener != null) {
			addPropertyChangeListener(listener);
		}
	}

	/** The items to read; the dialog adds them before {@link #execute()}. */
	public List<ExportOptions> getItems() {
		return items;
	}

	@Override
	protected Void doInBackground() {
		int done = 0;
		for (ExportOptions item : items) {
			try {
				item.read();
			} catch (IOException e) {
				AppLog.logger.error(AppLog.stackTrace(e));
			}
			setProgress(++done * 100 / items.size());
		}
		return null;
	}

	@Override
	protected void done() {
		dialog.importFinished(new WorkerEvent());
	}
}
