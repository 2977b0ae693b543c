package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import java.util.Arrays;
import java.util.List;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.Test;

/** The extruded polygon: made from a ring, its height changed, its area, volume and inside read, a ray hitting it. */
class ExtrudedPolygonTest {

	/** The 3 x 2 rectangle ring in the plane z = 0. */
	private static List<Geometry2.Box3> ring(float... xy) {
		final Geometry2.Box3[] points = new Geometry2.Box3[xy.length / 2];
		for (int i = 0; i < points.length; i++) points[i] = new Geometry2.Box3(xy[2 * i], xy[2 * i + 1], 0);
		return Arrays.asList(points);
	}

	private static final float[] RECTANGLE = {0, 0, 3, 0, 3, 2, 0, 2};

	private static double value(Object measure) {
		return ((Measure<?>) measure).doubleValue();
	}

	/** Thickness 0.5 gives a prism of height 1 about the ring: base 6, faces 2 * 6 + 10 * 1 = 22, volume 6; height 3 then: 12 + 30 = 42, volume 18. */
	@Test
	void ringExtrudedThenHeightChanged() {
		final ExtrudedPolygon prism = ExtrudedPolygon.fromRing(ring(RECTANGLE), 0.5, null);
		assertThat(prism.getHeight(true)).isCloseTo(1f, within(1e-6f));
		assertThat(value(prism.getProperty(ExtrusionProperty.AREAUV))).isCloseTo(6, within(1e-6));
		assertThat(value(prism.getProperty(ExtrusionProperty.AREA))).isCloseTo(22, within(1e-6));
		assertThat(value(prism.getProperty(ExtrusionProperty.VOLUME))).isCloseTo(6, within(1e-6));
		// the values shown give the base area under its name too
		assertThat(Double.parseDouble(prism.getPropertyValues().get(ExtrusionProperty.AREAUV))).isCloseTo(6, within(1e-6));

		prism.setProperty(ExtrusionProperty.HEIGHT, new Measure<>(LengthUnit.METRE, 3), true);
		assertThat(value(prism.getProperty(ExtrusionProperty.HEIGHT))).isCloseTo(3, within(1e-6));
		assertThat(value(prism.getProperty(ExtrusionProperty.AREA))).isCloseTo(42, within(1e-6));
		assertThat(value(prism.getProperty(ExtrusionProperty.VOLUME))).isCloseTo(18, within(1e-6));
		assertThat(prism.getEnableState(ExtrusionProperty.AREA, null)).isEqualTo(EnableState.READ_ONLY);
		// the view shows its 3 * 4 edges and its faces
		assertThat(prism.createSceneGraph(new Viewport()).numChildren()).isEqualTo(13);
	}

	/** The prism spans z -0.5 to 0.5 over the rectangle; an L-shaped ring (area 3) is not a rectangle. */
	@Test
	void insideAndShapeKind() {
		final ExtrudedPolygon prism = ExtrudedPolygon.fromRing(ring(RECTANGLE), 0.5, null);
		assertThat(prism.contains(1, 1, 0.4)).isTrue();
		assertThat(prism.contains(1, 1, -0.6)).isFalse();
		assertThat(prism.contains(3.5, 1, 0)).isFalse();
		assertThat(prism.getGizmoMode()).isEqualTo(2);

		final ExtrudedPolygon l = ExtrudedPolygon.fromRing(ring(0, 0, 2, 0, 2, 1, 1, 1, 1, 2, 0, 2), 0.5, null);
		assertThat(l.getBaseArea()).isCloseTo(3, within(1e-6));
		assertThat(l.contains(1.5, 1.5, 0)).isFalse();
		assertThat(l.getGizmoMode()).isEqualTo(11);
	}

	/** Moved 100 down, the prism spans z -100.5 to -99.5: a ray down from z -50 hits its top face first. */
	@Test
	void movedPrismIsHitOnItsNearestFace() {
		final ExtrudedPolygon prism = ExtrudedPolygon.fromRing(ring(RECTANGLE), 0.5, null);
		final Geometry2.Matrix4 moved = new Geometry2.Matrix4();
		moved.setIdentity();
		moved.m23 = -100;
		prism.setMatrix(moved);
		final Geometry2.Point3 origin = new Geometry2.Point3();
		origin.set(1, 1, -50);
		assertThat(prism.raycast(origin, new Geometry2.Vector3(0, 0, -1)).getWorldPoint().z).isCloseTo(-99.5, within(1e-6));
	}

	/** Fewer than three points or points on a line give no prism. */
	@Test
	void degenerateRings() {
		assertThat(ExtrudedPolygon.fromRing(ring(0, 0, 1, 0), 1, null)).isNull();
		assertThat(ExtrudedPolygon.fromRing(ring(0, 0, 1, 0, 2, 0), 1, null)).isNull();
	}

	/** The create mode 3419 of the option strip makes an extruded polygon. */
	@Test
	void madeByCreateMode() {
		final OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		context.applyCreateMode(ExtrudedPolygon.TYPE_ID, null);
		assertThat(context.createShape(null)).isInstanceOf(ExtrudedPolygon.class);
	}
}
