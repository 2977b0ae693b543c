package unnamed;

/** Told of what is picked in a {@link ToolPanel}. */
public interface ToolCallback {

	void onReset();

	void ownerSelected(Slot owner);

	void startPicked(c.w point);

	void endPicked(c.w point);
}
