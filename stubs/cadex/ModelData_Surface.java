// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A surface a face lies on. */
public abstract class ModelData_Surface {
	public abstract ModelData_SurfaceType Type();
}
