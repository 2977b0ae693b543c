package unnamed;

/** The controller of an open project: its main view and the view the user works in. */
public class AppController {

	private ViewState mainView;
	private ViewState activeView;

	/** The view the user works in; the main view while no other is active. */
	public ViewState getActiveView() {
		return activeView != null ? activeView : mainView;
	}

	public ViewState getMainView() {
		return mainView;
	}

	/** The view becomes the one the user works in; the first one to do so is the main view. */
	public void setActiveView(ViewState view) {
		mainView = mainView == null ? view : mainView;
		activeView = view;
	}

	private final ActionManager actionHandler = new ActionManager();

	public ActionManager getActionHandler() {
		return actionHandler;
	}

	/** The image source of the view the user works in, or null. */
	public ImageSource getCurrentSource() {
		ViewState view = getActiveView();
		return view == null ? null : view.getImageSource();
	}

	/** Opens the source in the view the user works in. */
	public void showSource(ImageSource source, Object page, Object state, boolean activate) {
		ViewState view = getActiveView();
		if (view != null && source != null) {
			view.open(source, page, state);
		}
	}
}
