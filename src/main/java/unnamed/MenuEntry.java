package unnamed;

/** A menu entry that a plug-in contributes: an entry of the overlay menu of a scene canvas. */
public abstract class MenuEntry extends menu.MenuEntry {
}
