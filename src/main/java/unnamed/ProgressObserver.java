package unnamed;

import cadex.Base_ProgressStatus;

/** Tells a loader's progress listener how far the reading of a file is: the first fifth of the import. */
public class ProgressObserver extends Base_ProgressStatus.Observer {

	private final CadexModelLoader loader;

	public ProgressObserver(CadexModelLoader loader, String filePath) {
		this.loader = loader;
	}

	@Override
	public void ChangedValue(Base_ProgressStatus status) {
		if (loader.progressListener != null) {
			loader.progressListener.accept(0.2f * status.Value());
		}
	}
}
