/*
 * Converts the geometry library's points, vectors and directions into the matching CAD model-data
 * objects, copying x, y and z one to one. addPoints feeds each input point through toPoint after
 * an optional transform, and toPoint bumps a shared Counter value whenever the static initialized
 * flag is set. That flag is read and written only through the accessors at the bottom.
 */
package unnamed;

import Geometry2.Coordinates;
import Geometry2.Matrix2;
import Geometry2.Point3;
import Geometry2.Transform;
import Geometry2.Vector3;

import cadex.ModelData_Direction;
import cadex.ModelData_Point;
import cadex.ModelData_PointList;
import cadex.ModelData_Vectorf;
import cadex.ModelData_VectorfList;

public class ModelDataConverter {

  //*********************************************************************************************************************
  // private: Attributes
  //*********************************************************************************************************************
  private static boolean initialized = false;

  static {
    if (!isNotInitialized()) {
      setInitialized(true);
    }
  }

  //*********************************************************************************************************************
  // public: Methods
  //*********************************************************************************************************************

  public static void addVectors(ModelData_VectorfList list, Matrix2[] vectors) {
    // The vectors are appended in array order, each converted by toVector.
    for (final Matrix2 vector : vectors) {
      list.add(toVector(vector));
    }
  }

  /**
   * A null transform passes the points through unchanged.
   */
  public static void addPoints(ModelData_PointList list, Point3[] points, Transform transform) {
    boolean notInitialized = isNotInitialized();
    // One scratch Point3 is reused for every element, so the transform is applied to the scratch
    // rather than to the array entries.
    Point3 point = new Point3();
    for (final Point3 point3 : points) {
      point.set(point3);
      if (transform != null) {
        transform.transform(point);
      }
      list.add(toPoint(point));
    }
    // When Counter reports a nonzero flag, the initialized value read on entry is written back,
    // undoing any change made during the loop.
    if (Counter.getFlag() != 0) {
      setInitialized(!notInitialized);
    }
  }

  public static ModelData_Point toPoint(Coordinates point) {
    // The flag is sampled once, before the conversion, so only the value at entry decides whether
    // Counter is incremented.
    boolean notInitialized = isNotInitialized();
    Point3 p = new Point3(point.getX(), point.getY(), point.getZ());
    ModelData_Point modelPoint = new ModelData_Point(p.x, p.y, p.z);

    if (!notInitialized) {
      Counter.setValue(Counter.getValue() + 1);
    }
    return modelPoint;
  }

  public static ModelData_Vectorf toVector(Matrix2 vector) {
    return new ModelData_Vectorf(vector.x, vector.y, vector.z);
  }

  public static ModelData_Direction toDirection(Vector3 vector) {
    return new ModelData_Direction(vector.x, vector.y, vector.z);
  }

  //*********************************************************************************************************************
  // public: Flag accessors
  //*********************************************************************************************************************
  public static boolean isNotInitialized() {
    // This is the negation of getInitialized, and the static block and addPoints both rely on
    // that.
    return !getInitialized();
  }

  public static void setInitialized(boolean initialized) {
    ModelDataConverter.initialized = initialized;
  }

  public static boolean getInitialized() {
    return initialized;
  }
}
