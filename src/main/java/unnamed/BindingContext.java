package unnamed;

/** What a {@link ComponentBinding} is bound to: the element and its property, the rule, the texts and the state. */
public interface BindingContext {

	/** The element whose property the binding reads and writes. */
	Element3 getElement();

	/** The rule a value must keep to be stored. */
	CoordinateType getCoordinateType();

	/** The property of the element the binding shows. */
	PropertyKey2 getPropertyKey();

	/** The messages shown as the value's text, or null. */
	Messages getValueMessages();

	/** The messages shown as the binding's text (its tooltip), or null. */
	Messages getTextMessages();

	/** Whether the component can be used. */
	EnableState getEnableState();
}
