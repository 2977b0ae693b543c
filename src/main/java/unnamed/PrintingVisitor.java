package unnamed;

import cadex.ModelData_Model;
import cadex.ModelData_Part;

/** Prints the parts of a model and counts them ({@code state}), the work a later walk reports progress of. */
public class PrintingVisitor extends ModelData_Model.VoidElementVisitor {

	public int state;

	public PrintingVisitor(CadexModelLoader loader) {
	}

	@Override
	public void Apply(ModelData_Part part) {
		state++;
		System.out.println(part.Name());
	}
}
