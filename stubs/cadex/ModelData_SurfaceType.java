// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The types of surfaces. */
public enum ModelData_SurfaceType {
	ModelData_SrfT_Undefined, ModelData_ST_Plane, ModelData_ST_Cylinder, ModelData_ST_Cone, ModelData_ST_Sphere, ModelData_ST_Torus,
	ModelData_ST_LinearExtrusion, ModelData_ST_Revolution, ModelData_ST_Bezier, ModelData_ST_BSpline, ModelData_ST_Offset,
	ModelData_ST_Trimmed, ModelData_ST_UserDefined
}
