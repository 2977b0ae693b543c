package unnamed;

/** A property of an element selected to be shown in the information section of its settings. */
public class SelectionNotification implements Notification {

	final Element3 element;

	final PropertyKey2 property;

	public SelectionNotification(Element3 element, PropertyKey2 property) {
		this.element = element;
		this.property = property;
	}
}
