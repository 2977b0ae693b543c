package unnamed;

/** The keyframe form's sub-frame: a choice among the scene's objects, whose choice queues the object's export for the keyframe. */
public class ChildPanel extends RecordEditorFrame
{
	private static final long serialVersionUID = 1L;

	final NodeSelector selector;

	final Document4 controller;

	private final Keyframe target;

	ChildPanel(SessionPanel owner, String title, MainFrame provider, Keyframe task)
	{
		super(title, provider, task);
		controller = store;
		target = task;
		selector = new NodeSelector(store.getSceneNodes());
		selector.addActionListener(new QueueActionListener(this));
		namePanel.add(selector);
	}

	/** The keyframe the exports are queued for. */
	static Keyframe getTarget(ChildPanel panel)
	{
		return panel.target;
	}
}
