// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The types of curves. */
public enum ModelData_CurveType {
	ModelData_CT_Undefined, ModelData_CT_Line, ModelData_CT_Circle, ModelData_CT_Ellipse, ModelData_CT_Hyperbola, ModelData_CT_Parabola,
	ModelData_CT_Bezier, ModelData_CT_BSpline, ModelData_CT_Offset, ModelData_CT_Trimmed, ModelData_CT_UserDefined
}
