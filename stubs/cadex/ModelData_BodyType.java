// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The types of bodies. */
public enum ModelData_BodyType {
	ModelData_BT_Undefined, ModelData_BT_Acorn, ModelData_BT_Wireframe, ModelData_BT_Sheet, ModelData_BT_Solid, ModelData_BT_General
}
