package unnamed;

/** A change of a record: the node bound to the element that changed. */
public class NodeEvent {

	private final BindingContext node;

	public NodeEvent(BindingContext node) {
		this.node = node;
	}

	public BindingContext getNode() {
		return node;
	}
}
