package unnamed;

/** An event of one object: the shape and what happened to it. */
public class ValueBinding {
	private final BaseShape key;
	private final Metadata descriptor;

	public ValueBinding(BaseShape key, Metadata descriptor) {
		this.key = key;
		this.descriptor = descriptor;
	}

	public BaseShape getKey() {
		return key;
	}

	public Metadata getDescriptor() {
		return descriptor;
	}
}
