package unnamed;

import org.jogamp.java3d.TransformGroup;

/** Makes the named nodes of a scene graph. */
public final class SceneFactory {
	private SceneFactory() {
	}

	/** A named transform group; a pickable one when asked. */
	public static TransformGroup create(String name, boolean pickable) {
		TransformGroup group = new TransformGroup();
		group.setName(name);
		group.setPickable(pickable);
		return group;
	}
}
