package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.java3d.BranchGroup;

/** What a shape exports its outline to: it gathers the scene parts written, each with its transform. */
public class ExportWriter {
	public final List<BranchGroup> scenes = new ArrayList<>();
	public final List<Geometry2.Transform> transforms = new ArrayList<>();

	public void write(BranchGroup scene, Geometry2.Transform transform) throws IOException {
		scenes.add(scene);
		transforms.add(transform);
	}
}
