package unnamed;

/** Told of the pointer's events on the items of its context menu. */
public interface ContextMenuSource {

    void onPress(UiEvent ev);

    void onRelease(UiEvent ev);

    void onClick(UiEvent ev);

    void onEnter(UiEvent ev);

    void onExit(UiEvent ev);

    void onMove(UiEvent ev);

    void onDrag(UiEvent ev);
}
