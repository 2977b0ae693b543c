package unnamed;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Placing points on the picture window of a view (Document2 with its EditorCanvas). */
class NavigationTransformTest {

	private Document2 doc;

	@AfterEach
	void close() {
		if (doc != null) {
			GuiActionRunner.execute(() -> doc.dispose());
		}
	}

	private void click(int x, int y) {
		GuiActionRunner.execute(() -> doc.view.dispatchEvent(new MouseEvent(doc.view, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void firstClickSelectsThePointAndTheNextPlacesItInPictureCoordinates() {
		// opened as ItemDockable's picture action opens it; the 1x1 picture fills the 100x100 canvas
		doc = GuiActionRunner.execute(() -> new Document2((Frame) null, (AppContext) null, new AppContext3()));
		final PointElement point = new PointElement();
		GuiActionRunner.execute(() -> {
			doc.elements.add(point);
			doc.view.setSize(100, 100);
		});

		click(10, 10);
		assertThat(doc.selected).isSameAs(point);
		assertThat(point.getValue()).isNull();

		click(50, 25);
		assertThat(point.getValue()).isEqualTo(new Point2D.Double(0.5, 0.25));
	}
}
