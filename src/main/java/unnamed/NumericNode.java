package unnamed;

import org.w3c.dom.Element;

/** An XML element whose text is a number. */
public class NumericNode {

	private final Element element;

	public NumericNode( Element element ) {
		this.element = element;
	}

	/** The number of the element's text: a Long when it is whole, else a Double; 0 when it is no number. */
	public Number value() {
		String text = element.getTextContent().trim();

		try {
			return Long.valueOf( text );
		} catch ( NumberFormatException e ) {
			return DataSet.parseDouble( text, element.getNodeName(), true );
		}
	}
}
