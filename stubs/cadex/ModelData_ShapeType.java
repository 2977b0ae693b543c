// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The types of shapes. */
public enum ModelData_ShapeType {
	ModelData_ST_Body, ModelData_ST_Face, ModelData_ST_Edge
}
