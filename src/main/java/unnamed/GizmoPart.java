package unnamed;

import org.jogamp.java3d.TransformGroup;

/** A scene part of a gizmo handle. */
public class GizmoPart extends TransformGroup {
}
