package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import java.util.ArrayList;
import java.util.List;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.jogamp.vecmath.Point3d;

/** The shapes made by presses in a view in a create mode; the sphere: its centre and radius, made and dragged with the mouse, fitted to points; the regions' inside tests. */
class ShapesTest {

	@AfterEach
	void tearDown() {
		SearchSettings.fitTolerance = 0;
		EditState.getInstance().getDragState().reset();
	}

	private static SphereItem sphere(double x, double y, double z, double r) {
		final SphereItem s = new SphereItem(null, null);
		s.setPosition(new Geometry2.Point3(x, y, z));
		s.setRadius(r, false);
		s.rebuild();
		return s;
	}

	private static void mouse(SceneCanvas view, int id, int x, int y) {
		GuiActionRunner.execute(() -> view.canvas.dispatchEvent(new java.awt.event.MouseEvent(view.canvas, id,
			0, java.awt.event.MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1)));
	}

	private static void press(SceneCanvas view, int x, int y) {
		mouse(view, java.awt.event.MouseEvent.MOUSE_PRESSED, x, y);
	}

	@Test
	void pressesInAViewInACreateModeMakeACircleAFrameAndASphereAndItsHandleSizesIt() {
		final javax.swing.JFrame window = GuiActionRunner.execute(() -> new javax.swing.JFrame());
		GuiActionRunner.execute(() -> window.setVisible(true));
		try {
			final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
			// the workspace over the shown main window; its create-mode strip names it to the context
			final OptionContext workspace = GuiActionRunner.execute(() -> new OptionContext(context));
			// the details action's 3D preview, which adds its mouse listeners itself
			final ViewerPanel view = Parts.viewerPanel(new AppResources(), context);
			GuiActionRunner.execute(() -> view.canvas.setSize(400, 300));
			press(view, 200, 100); // no create mode: nothing is made
			assertThat(view.getItems()).isEmpty();

			// the strip's entries cannot carry a code of more than one digit (hidden separator): the mode is set as it sets it
			workspace.applyCreateMode(Circle.SEQ_TYPE_ID, null);
			press(view, 220, 100);
			press(view, 180, 100);
			assertThat(view.getItems()).isEmpty();
			press(view, 200, 120);
			// the view shows x to the right and y up: (220, -100), (180, -100), (200, -120) about (200, -100), radius 20
			assertThat(view.getItems()).hasSize(1);
			final Circle circle = (Circle) view.getItems().get(0);
			final geometry.Point3 centre = circle.getPlane(1).getCenter();
			assertThat(new double[] { centre.x, centre.y, centre.z }).containsExactly(new double[] { 200, -100, 0 }, within(1e-3));
			assertThat(circle.getRadius()).isCloseTo(20, within(1e-3));

			workspace.applyCreateMode(RectangularFrame.TYPE_CODE, null);
			press(view, 150, 50);
			press(view, 250, 90);
			assertThat(view.getItems()).hasSize(2);
			final RectangularFrame frame = (RectangularFrame) view.getItems().get(1);
			assertThat(frame.getCorners()).extracting(p -> p.x + " " + p.y).containsExactly("150.0 -90.0", "250.0 -90.0", "250.0 -50.0", "150.0 -50.0");

			// a sphere: the press places its centre, the move sizes it, the next press ends it
			workspace.applyCreateMode(SphereItem.TYPE_ID, null);
			press(view, 300, 100);
			mouse(view, java.awt.event.MouseEvent.MOUSE_MOVED, 300, 130);
			press(view, 300, 130);
			assertThat(view.getItems()).hasSize(3);
			final SphereItem sphere = (SphereItem) view.getItems().get(2);
			assertThat(sphere.getCenter()).isEqualTo(new Geometry2.Box3(300, -100, 0));
			assertThat(sphere.getRadius(false)).isEqualTo(30f);

			// its handle 4, the corner (330, -70) of its cube, dragged twice as far from the centre doubles the radius
			// (in one step: the drag keeps its start under blank names, SphereItem.java:888-894, so a next step throws)
			press(view, 330, 70);
			mouse(view, java.awt.event.MouseEvent.MOUSE_DRAGGED, 360, 40);
			mouse(view, java.awt.event.MouseEvent.MOUSE_RELEASED, 360, 40);
			assertThat(sphere.getRadius(false)).isCloseTo(60f, within(1e-3f));
			assertThat(view.getItems()).hasSize(3); // the press took the handle: no other sphere was begun
			assertThat(sphere.getActiveHandle()).isEqualTo(-1);
		} finally {
			GuiActionRunner.execute(() -> window.dispose());
		}
	}

	@Test
	void sphereTakesItsCentreAndRadiusAndGivesItsMeasures() {
		final SphereItem s = sphere(1, 2, 3, 2);
		assertThat(s.isValid()).isTrue();
		assertThat(s.getCenter()).isEqualTo(new Geometry2.Box3(1, 2, 3));
		// area 4 pi r^2 = 16 pi, volume 4/3 pi r^3 = 32/3 pi
		assertThat(((Measure<?>) s.getProperty(SphereMeasure.AREA)).doubleValue()).isCloseTo(50.2655, within(1e-4));
		assertThat(((Measure<?>) s.getProperty(SphereMeasure.VOLUME)).doubleValue()).isCloseTo(33.5103, within(1e-4));
		// a volume of 36 pi is a radius of 3; an area cannot be set; a negative radius counts as its size
		assertThat(s.setProperty(SphereMeasure.VOLUME, new Measure<>(VolumeUnits.METRE3, 36 * Math.PI), false)).isTrue();
		assertThat(s.getRadius(false)).isCloseTo(3f, within(1e-5f));
		assertThat(s.setProperty(SphereMeasure.AREA, new Measure<>(AreaUnits.METRE2, 1), false)).isFalse();
		assertThat(s.setProperty(SphereMeasure.VOLUME, new Measure<>(LengthUnit.METRE, 1), false)).isFalse();
		s.setRadius(-2, false);
		assertThat(s.getRadius(false)).isEqualTo(2f);
		assertThat(s.getAccessMode(SphereMeasure.VOLUME, null)).isEqualTo(AccessMode.READ_ONLY);
	}

	@Test
	void sphereIsMadeByAPressAndAMoveAndItsHandlesDrag() {
		final Viewport view = new Viewport();
		final EditState state = EditState.getInstance();
		final SphereItem s = new SphereItem(null, null);
		assertThat(s.isIncomplete(state, view)).isTrue();
		// the press places the centre, the move sets the radius to the distance of the mouse point: 5
		s.onMousePressed(state, view, new PickInfo(1, -2), 1, -2, new Geometry2.Point3(1, 2, 0), false, null);
		assertThat(s.getCenter()).isEqualTo(new Geometry2.Box3(1, 2, 0));
		s.onMouseMoved(state, view, null, 4, -6, new Geometry2.Point3(4, 6, 0), false, null);
		assertThat(s.getRadius(false)).isEqualTo(5f);
		assertThat(s.isIncomplete(state, view)).isFalse();

		// the top view shows corner (5, 5) of the cube of handles at (6, -7): handle 2 + 2 (the third corner)
		assertThat(s.pickHandle(6, -7, view, null, 3)).isEqualTo(4);
		assertThat(s.pickHandle(20, 20, view, null, 3)).isEqualTo(-1);
		// dragging that handle from (6, -7) to twice as far from the centre's place (1, -2) doubles the radius
		s.activeHandle = 4;
		assertThat(s.onMouseDragged(state, view, new PickInfo(6, -7), 11, -12, null, false, null)).isTrue();
		assertThat(s.getRadius(false)).isCloseTo(10f, within(1e-5f));
		// dragging the centre handle moves the sphere
		s.activeHandle = 0;
		s.onMouseDragged(state, view, new PickInfo(1, -2), 3, -3, new Geometry2.Point3(3, 3, 1), false, null);
		assertThat(s.getCenter()).isEqualTo(new Geometry2.Box3(3, 3, 1));
		s.activeHandle = -1;
		assertThat(s.onMouseDragged(state, view, new PickInfo(0, 0), 1, 1, new Geometry2.Point3(9, 9, 9), false, null)).isFalse();
	}

	@Test
	void sphereIsFittedToThePointsBetweenItsShells() {
		final SceneDocument document = new SceneDocument();
		// five points of the sphere about (1, 2, 3) with radius 2, and its centre, which the inner shell leaves out
		for (double[] p : new double[][] { { 3, 2, 3 }, { 1, 4, 3 }, { 1, 2, 5 }, { -1, 2, 3 }, { 1, 0, 3 }, { 1, 2, 3 } }) {
			document.getPoints().add(new Waypoint(new Point3d(p[0], p[1], p[2])));
		}
		SearchSettings.fitTolerance = 0.5;
		final Fitter fitter = sphere(1.1, 2, 3, 2).createFitter(List.of(document), null, false, 0, null, 10);
		assertThat(fitter.getResult()).containsExactly(new double[] { 1, 2, 3, 2 }, within(1e-6));

		// fewer than four points give no fit
		assertThat(new SphereFitter2().fitToPoints(document.getPoints().subList(0, 3))).isFalse();
	}

	@Test
	void theEigenAndAlgebraicFitsOfSphereFitter2sMainLeaveNoErrorOnPointsOfASphere() {
		// 400 points of a Fibonacci lattice on the sphere about (-3, 4, 2) with radius 5
		final double[] points = new double[3 * 400];
		for (int i = 0; i < 400; i++) {
			final double z = 1 - (2 * i + 1) / 400.0, r = Math.sqrt(1 - z * z), phi = i * Math.PI * (3 - Math.sqrt(5));
			points[3 * i] = -3 + 5 * r * Math.cos(phi);
			points[3 * i + 1] = 4 + 5 * r * Math.sin(phi);
			points[3 * i + 2] = 2 + 5 * z;
		}
		// the fit keeps its results under one key (its names are hidden text, empty): the last, its rms error, is read
		assertThat(SphereFitter2.fitSphereEigen(points, 400).getDouble("", -1)).isCloseTo(0, within(1e-6));
		assertThat(SphereFitter2.fitSphereAlgebraic(points, 400).getDouble("", -1)).isCloseTo(0, within(1e-6));
	}

	@Test
	void sphereTellsWhatLiesInsideAndWhatItMeets() {
		final SphereItem s = sphere(1, 2, 3, 2);
		assertThat(s.contains(1, 2, 4.9)).isTrue();
		assertThat(s.contains(1, 2, 5.1)).isFalse();
		assertThat(s.distanceTo(1, 2, 6)).isCloseTo(1, within(1e-6));
		final BoundingBox near = new BoundingBox();
		near.include(2.5, 2, 3);
		near.include(4, 3, 4);
		final BoundingBox far = new BoundingBox();
		far.include(3.5, 3.5, 4.5);
		far.include(5, 5, 5);
		assertThat(s.intersects(near)).isTrue();
		assertThat(s.intersects(far)).isFalse();
		// a ray down the z axis through the centre meets the sphere at its top, z = 5
		final RayHitImpl hit = (RayHitImpl) s.intersect(new Geometry2.Point3(1, 2, 10), new Geometry2.Vector3(0, 0, -1));
		assertThat(hit.z).isCloseTo(5f, within(1e-5f));
		assertThat(s.intersect(new Geometry2.Point3(9, 9, 10), new Geometry2.Vector3(0, 0, -1))).isNull();
		assertThat(new SphereItem(null, null).contains(0, 0, 0)).isFalse();
	}

	@Test
	void regionOfARingHoldsNothingWhileItsPartsAreFiledUnderHiddenNames() {
		final List<Geometry2.Box3> ring = new ArrayList<>(List.of(new Geometry2.Box3(0, 1, 0), new Geometry2.Box3(2, 1, 0), new Geometry2.Box3(2, 1, 2), new Geometry2.Box3(0, 1, 2)));
		final RegionData region = new RegionData(ring, false);
		// limited by hidden text: the outline, bounds and values are read under blank names, so none is found
		assertThat(region.isValid()).isFalse();
		assertThat(region.contains(1, 1)).isFalse();
		assertThat(region.getCount()).isZero();
	}
}
