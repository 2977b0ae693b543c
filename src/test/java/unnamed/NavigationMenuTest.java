package unnamed;

import static org.assertj.core.api.Assertions.assertThat;

import java.awt.event.MouseEvent;

import org.assertj.swing.edt.GuiActionRunner;
import org.jogamp.java3d.Transform3D;
import org.jogamp.vecmath.Vector3d;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The overlay navigation menu of a scene view: a press on an entry runs its action on the camera. */
class NavigationMenuTest {

	private static final int HEIGHT = 300;

	private ViewState view;

	@BeforeEach
	void open() {
		// built as ViewerPanel2 builds its view
		view = GuiActionRunner.execute(() -> new ViewState(null, ToolMode.AUTOMATIC, ""));
		GuiActionRunner.execute(() -> view.canvas.setSize(400, HEIGHT));
	}

	private void press(int x, int y) {
		GuiActionRunner.execute(() -> view.canvas.dispatchEvent(new MouseEvent(view.canvas,
			MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false,
			MouseEvent.BUTTON1)));
	}

	private Vector3d eye() {
		Transform3D t = GuiActionRunner.execute(() -> view.canvas.getCamera());
		Vector3d v = new Vector3d();
		t.get(v);
		return v;
	}

	/** The centre of the n-th entry (30 pixels wide) of the main row, vertically centred at the left edge. */
	private void pressMainEntry(int n) {
		press(1 + 30 * n + 15, HEIGHT / 2);
	}

	/** The centre of the n-th entry of the open sub menu, placed right of the main row at the top. */
	private void pressSubEntry(int n) {
		press(view.navigationMenu.getWidth() + 1 + 30 * n + 15, 15);
	}

	@Test
	void theMoveAroundEntryOpensItsRowWhoseFrontEntryTurnsTheCameraToLookFromTheFront() {
		pressMainEntry(0);
		pressSubEntry(0);

		// the camera looked at (0,0,-1); it now looks at it from one step in front (-y)
		Vector3d eye = eye();
		assertThat(eye.x).isCloseTo(0, org.assertj.core.data.Offset.offset(1e-6));
		assertThat(eye.y).isCloseTo(-1, org.assertj.core.data.Offset.offset(1e-6));
		assertThat(eye.z).isCloseTo(-1, org.assertj.core.data.Offset.offset(1e-6));
	}

	@Test
	void theMoveEntryStepsTheCameraAndResetViewPutsItBack() {
		pressMainEntry(1);
		pressSubEntry(0);
		assertThat(eye()).isEqualTo(new Vector3d(1, 0, 0));

		pressMainEntry(3);
		assertThat(eye()).isEqualTo(new Vector3d(0, 0, 0));
	}

	@Test
	void theProjectionEntrySwitchesBetweenPerspectiveAndOrthographic() {
		int before = GuiActionRunner.execute(() -> view.getProjection());
		pressMainEntry(2);
		assertThat(GuiActionRunner.execute(() -> view.getProjection())).isNotEqualTo(before);
		pressMainEntry(2);
		assertThat(GuiActionRunner.execute(() -> view.getProjection())).isEqualTo(before);
	}

	@Test
	void aPressOnAClosedRowOrBesideTheMenuDoesNothing() {
		pressSubEntry(0);
		press(390, 5);
		assertThat(eye()).isEqualTo(new Vector3d(0, 0, 0));
		assertThat(GuiActionRunner.execute(() -> view.navigationMenu.isVisible())).isTrue();
	}
}
