package unnamed;

/** Told of what is picked in the direction editor of a {@link FormPanel}. */
public interface Callback extends ToolCallback {
}
