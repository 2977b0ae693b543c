package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

import java.awt.event.ActionListener;

/** Makes the button actions of the dockables' title bars. */
public final class ActionFactory {

    private ActionFactory() {
    }

    /** Adds to the source a button with the translated text and the icon of the given size that runs the listener. */
    public static SimpleButtonAction addButton(DefaultDockActionSource source, String text, String icon, int size,
            ActionListener listener) {
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Localizer.get(text));
        action.setIcon(IconLoader.loadIcon(icon, size));
        action.addActionListener(listener);
        source.add(action);
        return action;
    }
}
