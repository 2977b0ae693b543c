package unnamed;

import java.awt.Color;

/** A group of a written model tree: the cell that holds it. */
public class ElementFrame {

	private final CellValue cell;

	public ElementFrame(CellValue cell) {
		this.cell = cell;
	}

	public Object getKey() {
		return cell;
	}

	public CellValue cell() {
		return cell;
	}

	public Color color() {
		return cell.getColor();
	}
}
