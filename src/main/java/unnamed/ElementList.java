package unnamed;

import java.util.EnumMap;
import java.util.Map;

/** The named elements of a document, found by their tag. */
public class ElementList {
	private final Map<ElementTag, CellValue> elements = new EnumMap<>(ElementTag.class);

	public void put(ElementTag tag, CellValue element) {
		elements.put(tag, element);
	}

	/** The element of the tag, or null. */
	public CellValue find(ElementTag tag) {
		return elements.get(tag);
	}
}
