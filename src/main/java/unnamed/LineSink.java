package unnamed;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** Where lines of text go: a message card of a console, with title, text, items and display mode. */
public interface LineSink {
	void setIndex(int index);

	int getIndex();

	MessageType getMessageType();

	void setText3(String text);

	Details getExtra();

	void setTitle(String title);

	String getTitle();

	JPanel applyMode(DisplayMode mode);

	void refresh();

	AbstractButton getIconButton();

	List<String> getItems();

	void addItem(String item);

	void addItems(String[] items);

	void removeItem(String item);

	void removeItems(String[] items);

	void notifyController();

	void setCaption(String x, String y);

	/** Shows a line of information as the sink's text. */
	default void logInfo(String message) {
		setText3(message);
	}
}
