package unnamed;

import java.awt.FlowLayout;

/** The flow layout of an option strip, given its alignment. */
class FlowLayoutSpec extends FlowLayout {
	private static final long serialVersionUID = 1L;

	FlowLayoutSpec(int align) {
		super(align);
	}
}
