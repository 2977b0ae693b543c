package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import org.assertj.swing.edt.GuiActionRunner;
import org.jogamp.java3d.BranchGroup;
import org.junit.jupiter.api.Test;

/** The circle: made by the create mode of the option strip through three points, and its points dragged with the mouse. */
class CircleTest {

	/** A circle of the create mode 3504 on the plane about (2, 1, 0), width 4: its three points lie at radius 2. */
	private static Circle circle() {
		final Circle circle = created();
		circle.frame.setOrigin(2, 1, 0);
		circle.size = 4;
		assertThat(circle.createDefault()).isTrue();
		return circle;
	}

	/** A circle of the create mode with no points yet. */
	private static Circle created() {
		final OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		context.applyCreateMode(Circle.SEQ_TYPE_ID, null);
		return (Circle) context.createShape(null);
	}

	private static void assertCircle(Circle circle, double x, double y, double r) {
		final geometry.Point3 center = circle.getPlane(1).getCenter();
		assertThat(center.x).isCloseTo(x, within(1e-4));
		assertThat(center.y).isCloseTo(y, within(1e-4));
		assertThat(center.z).isCloseTo(0, within(1e-4));
		assertThat(circle.getRadius()).isCloseTo(r, within(1e-4));
	}

	/** Drags point 0 from (4, 1) to (-3, 1): the view shows x to the right and y up at one pixel per unit. */
	private static boolean drag(Circle circle, boolean singlePoint) {
		final EditState state = new EditState();
		state.rotation = new EditState.Rotation();
		state.rotation.enabled = singlePoint;
		circle.selectedIndex = 0;
		return circle.pickAt(state, new Viewport(), new PickInfo(4, -1), -3, -1, null, false, null);
	}

	@Test
	void circleGoesThroughItsThreePointsAndFollowsADraggedPoint() {
		final Circle circle = circle();
		// points (4, 1), (1, 1 + sqrt 3), (1, 1 - sqrt 3): centre (2, 1), radius 2
		assertThat(circle.getPointCount()).isEqualTo(3);
		assertCircle(circle, 2, 1, 2);
		// the view (SceneCanvas.addShape) shows its outline
		final BranchGroup scene = new BranchGroup();
		circle.attachToScene(scene, new Viewport(), null);
		assertThat(scene.numChildren()).isEqualTo(1);

		// (-3, 1), (1, 1 +- sqrt 3): the centre (c, 1) has (-3 - c)^2 = (1 - c)^2 + 3, so c = -5/8 and r = 3 - 5/8
		assertThat(drag(circle, true)).isTrue();
		assertCircle(circle, -0.625, 1, 2.375);
	}

	@Test
	void dragWithoutTheSinglePointSettingMovesTheWholeCircle() {
		final Circle circle = circle();
		assertThat(drag(circle, false)).isTrue();
		assertCircle(circle, -5, 1, 2);
		// distances from the circle line: its centre lies a radius away, (-2, 1) one unit
		assertThat(circle.distanceTo(-5, 1, 0)).isCloseTo(2, within(1e-4));
		assertThat(circle.distanceTo(-2, 1, 0)).isCloseTo(1, within(1e-4));
		// a circle without its three points has no plane: a drag moves nothing
		assertThat(drag(created(), false)).isFalse();
	}
}
