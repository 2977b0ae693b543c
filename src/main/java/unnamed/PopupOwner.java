package unnamed;

import javax.swing.JPopupMenu;

/** An object that shows a popup menu for a target: the popup shown now, if any, and the target painted again when it closes. */
public class PopupOwner {

    /** The popup shown now, or null. */
    JPopupMenu popup;

    private final AppContext2 target;

    PopupOwner(AppContext2 target) {
        this.target = target;
    }

    static AppContext2 getTarget(PopupOwner owner) {
        return owner.target;
    }
}
