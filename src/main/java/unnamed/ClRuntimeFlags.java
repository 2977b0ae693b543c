package unnamed;

/** The options an item is added with: full fit, normal mode, advanced. */
public class ClRuntimeFlags {
	public final boolean fullFit, normal, advanced;

	public ClRuntimeFlags(boolean fullFit, boolean normal, boolean advanced) {
		this.fullFit = fullFit;
		this.normal = normal;
		this.advanced = advanced;
	}
}
