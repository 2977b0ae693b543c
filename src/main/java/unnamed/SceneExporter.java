package unnamed;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;

/** What a shape exports its geometry to: the scene it gathers. */
public class SceneExporter {
	private final BranchGroup scene = new BranchGroup();

	/** Adds the group, placed by the scale, to the scene. */
	public void write(BranchGroup group, geometry.Scale scale) throws java.io.IOException {
		TransformGroup placed = new TransformGroup(new Transform3D(new double[] { scale.m00, scale.m01, scale.m02, scale.m03, scale.m10,
				scale.m11, scale.m12, scale.m13, scale.m20, scale.m21, scale.m22, scale.m23, scale.m30, scale.m31, scale.m32, scale.m33 }));
		placed.addChild(group);
		scene.addChild(placed);
	}
}
