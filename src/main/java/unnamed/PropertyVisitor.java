package unnamed;

import cadex.ModelData_PropertyTable;

/** Prints the properties of an element, indented to its depth. */
public class PropertyVisitor implements ModelData_PropertyTable.Visitor {

	private final IndentState indent;

	public PropertyVisitor(int depth) {
		this.indent = new IndentState(depth);
	}

	@Override
	public void Apply(String name, String value) {
		System.out.println(indent.prefix() + name + " " + value);
	}
}
