// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A list of float vectors. */
public class ModelData_VectorfList extends java.util.ArrayList<ModelData_Vectorf> {
}
