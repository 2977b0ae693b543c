package unnamed;

/** What draws an overlay and is told when the options of its field options panel change. */
public interface OverlayRenderer {

	void optionsChanged();

	/** Stops drawing the overlay: its window closes. */
	void close();
}
