package unnamed;

/** Where an item writes its state: the stream, the names of the model and of the part, and the options of the write. */
public class StateWriter {

	private java.io.DataOutputStream output;

	private String rootName;

	private String currentName;

	private boolean option;

	private java.nio.file.Path path;

	private java.util.Map<?, ?> properties;

	/** The stream the state is written to. */
	public java.io.DataOutputStream getOutput() {
		return output;
	}

	public StateWriter stream(java.io.DataOutputStream output) {
		this.output = output;
		return this;
	}

	/** The name of the written model. */
	public StateWriter rootName(String rootName) {
		this.rootName = rootName;
		return this;
	}

	/** The name of the part being written. */
	public StateWriter currentName(String currentName) {
		this.currentName = currentName;
		return this;
	}

	/** A flag of the write whose meaning the callers do not show. */
	public StateWriter option(boolean option) {
		this.option = option;
		return this;
	}

	/** The folder files of the state go to. */
	public StateWriter path(java.nio.file.Path path) {
		this.path = path;
		return this;
	}

	public StateWriter properties(java.util.Map<?, ?> properties) {
		this.properties = properties;
		return this;
	}

	/** The stream the state is written to (as getOutput). */
	public java.io.DataOutputStream out() {
		return getOutput();
	}
}
