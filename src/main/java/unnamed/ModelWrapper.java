package unnamed;

/** An element that wraps the model it stands for. */
public interface ModelWrapper extends Element3 {

	ModelWrapper unwrap();
}
