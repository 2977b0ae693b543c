package unnamed;

/** The depth of a printed tree and its indentation (two spaces a level). */
public class IndentState {

	public int depth;

	public IndentState(int depth) {
		this.depth = depth;
	}

	public String prefix() {
		return "  ".repeat(Math.max(depth, 0));
	}

	public void printIndent() {
		System.out.print(prefix());
	}
}
