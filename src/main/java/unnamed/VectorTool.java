package unnamed;

/** The tool that picks a vector. */
public class VectorTool extends BaseTool {
}
