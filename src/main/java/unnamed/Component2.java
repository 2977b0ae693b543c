package unnamed;

/** A part of the scene that the commands of the program run. */
public interface Component2
{
	String getDisplayName();

	/** The revision of the part: how often it has been changed. */
	int getRevision();

	java.util.Date getCreationDate();

	/** When the part was last changed, or null when it never was. */
	java.util.Date getModificationDate();

	/** Sets how the part is drawn (the mode on or off), telling the program's window when {@code notify}. */
	void setFlag(DrawMode mode, boolean value, boolean notify);
}
