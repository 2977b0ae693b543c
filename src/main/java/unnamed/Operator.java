package unnamed;

/** How a {@link CompositeCondition} joins the next condition. */
public enum Operator {
	L_OR
}
