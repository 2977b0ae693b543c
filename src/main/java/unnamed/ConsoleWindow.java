package unnamed;

import java.awt.event.ActionListener;

/** The window that holds message cards: it answers their buttons and is told when a card changes or closes. */
public interface ConsoleWindow {
	ActionListener actionListenerFor(MessageView view);

	void onViewChanged();

	void closeView(MessageView view);
}
