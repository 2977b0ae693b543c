/*
 * Declares what a console window needs from a message card: a selected index, its kind, title and
 * text, edits to its item list one at a time or by array, the view mode that yields the panel to
 * show, and a close hook.
 */
package unnamed;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPanel;

/** A message card of a console window: title, text, action button and items. */
public interface MessageView {
	void setSelectedIndex(int index);

	int getSelectedIndex();

	MessageType getMessageType();

	void setTitle(String title);

	void setText2(String text);

	String getText();

	void setDetails(String img, String dateTaken);

	Attachment getSectionInfo();

	JPanel applyViewMode(DisplayMode mode);

	void notifyController();

	AbstractButton getActionButton();

	List<String> getItems();

	void addItem(String item);

	void addItems(String[] items);

	void removeItem(String item);

	void removeItems(String[] items);

	void onClose();
}
