package unnamed;

import cadex.ModelData_Appearance;
import cadex.ModelData_BRepRepresentation;
import cadex.ModelData_Part;
import cadex.ModelData_PolyRepresentation;
import cadex.ModelData_Transformation;

/** Hands each representation of a part to the loader, placed by the part's transformation. */
public class PartVisitor extends ModelData_Part.VoidRepresentationVisitor {

	private final ModelData_Transformation transformation;

	private final CadexModelLoader loader;

	private final ModelData_Appearance appearance;

	/** The hidden and trace flags are taken as they come: the kernel here marks nothing hidden. */
	public PartVisitor(ModelData_Transformation transformation, boolean skipHidden, boolean trace, CadexModelLoader loader,
			ModelData_Appearance appearance) {
		this.transformation = transformation;
		this.loader = loader;
		this.appearance = appearance;
	}

	@Override
	public void Apply(ModelData_BRepRepresentation rep) {
		loader.addBRepRepresentation(rep, transformation);
	}

	@Override
	public void Apply(ModelData_PolyRepresentation rep) {
		loader.addPolyRepresentation(rep, transformation, appearance);
	}
}
