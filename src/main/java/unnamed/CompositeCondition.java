package unnamed;

/** A chain of filter conditions: each node holds one condition and how it joins the next node. */
public class CompositeCondition {

	private final Condition condition;

	private CompositeCondition next;

	private Operator operator;

	public CompositeCondition(Condition condition) {
		this.condition = condition;
	}

	/** Joins {@code node} after this node with {@code operator}. */
	public void add(CompositeCondition node, Operator operator) {
		this.next = node;
		this.operator = operator;
	}

	public Condition getCondition() {
		return condition;
	}
}
