package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The highlights a canvas shows, one node per model. */
public class SceneTree {

	private final Map<ItemModel, Node> nodes = new HashMap<>();
	private final Runnable onChange;

	public SceneTree(Runnable onChange) {
		this.onChange = onChange;
	}

	/** The node of the model, made when first asked for. */
	public Node getNode(ItemModel model) {
		return nodes.computeIfAbsent(model, m -> new Node());
	}

	/** The highlights of one model. */
	public class Node {

		final List<Highlight> highlights = new ArrayList<>();

		public void clear() {
			highlights.clear();
		}

		/** Adds the highlight; with {@code update} the canvas is painted again. */
		public void add(Highlight highlight, boolean update) {
			highlights.add(highlight);
			if (update) {
				onChange.run();
			}
		}
	}
}
