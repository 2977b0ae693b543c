package unnamed;

import javax.swing.JProgressBar;

/** An item that is downloaded: its kind and its progress; a percent of zero or below names a state. */
public class DownloadItem {

	/** The states, by the negated percent that stands for them. */
	public static final ItemState[] states = ItemState.values();

	private final ItemDescriptor settings;

	private final Progress progress = new Progress();

	private int percent;

	public DownloadItem(ItemDescriptor settings) {
		this.settings = settings;
	}

	private int index;
	private String fileName;
	private java.io.File file;
	private ImageFormat format = ImageFormat.JPG;

	public int getIndex() {
		return index;
	}

	public String getFileName() {
		return fileName;
	}

	public java.io.File getFile() {
		return file;
	}

	public ImageFormat getFormat() {
		return format;
	}

	public void setProgress(int percent) {
		this.percent = percent;
		progress.getBar().setValue(percent);
	}

	/** Shows the status on the item's bar. */
	public void setStatus(String status) {
		progress.getBar().setString(status);
	}

	public ItemDescriptor getSettings() {
		return settings;
	}

	public Progress getProgress() {
		return progress;
	}

	public int getPercent() {
		return percent;
	}

	/** The bar that shows a download's progress. */
	public static class Progress {

		private final JProgressBar bar = new JProgressBar(0, 100);

		public JProgressBar getBar() {
			return bar;
		}
	}
}
