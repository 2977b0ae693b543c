// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named properties of an element. */
public class ModelData_PropertyTable {
	/** Visits each property. */
	public interface Visitor {
		void Apply(String name, String value);
	}
	private final Map<String, String> values = new LinkedHashMap<>();
	public void Accept(Visitor visitor) { values.forEach(visitor::Apply); }
}
