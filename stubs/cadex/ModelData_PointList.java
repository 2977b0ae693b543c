// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** A list of points. */
public class ModelData_PointList extends java.util.ArrayList<ModelData_Point> {
}
