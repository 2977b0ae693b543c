// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The look of an element: a colour. */
public class ModelData_Appearance {
	private final ModelData_Color color;
	public ModelData_Appearance(ModelData_Color color) { this.color = color; }
	/** Copies its colour into {@code out}; false when it has none. */
	public boolean ToColor(ModelData_Color out) {
		if (color == null) return false;
		out.r = color.r; out.g = color.g; out.b = color.b;
		return true;
	}
	/** The stand-in keeps no textures. */
	public ModelData_TextureSet TextureSet() { return null; }
}
