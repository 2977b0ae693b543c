// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

import java.util.ArrayList;
import java.util.List;

/** The textures of an appearance. */
public class ModelData_TextureSet {
	/** Walks the textures of a set. */
	public static class TextureIterator {
		private final java.util.Iterator<ModelData_Texture> it;
		public TextureIterator(ModelData_TextureSet set) { it = set.textures.iterator(); }
		public boolean HasNext() { return it.hasNext(); }
		public ModelData_Texture Next() { return it.next(); }
	}
	private final List<ModelData_Texture> textures = new ArrayList<>();
}
