package unnamed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.within;

import java.util.List;

import org.assertj.swing.edt.GuiActionRunner;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.GeometryArray;
import org.jogamp.java3d.Shape3D;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import Geometry2.Box3;
import Geometry2.Vector3;

/** The rectangular frame (type 3501): made in the create mode, placed on its base frame, fitted, drawn and dragged. */
class FrameTest {

	@AfterEach
	void endEdit() {
		EditState.current().modifiers = null;
		EditSession.getInstance().clear();
	}

	/** A 4 x 2 frame on a base frame at (1, 2, 0) with the scene's axes. */
	private static RectangularFrame frame(RectangularFrame frame) {
		frame.baseFrame = new CameraSetup();
		frame.baseFrame.setOrigin(1, 2, 0);
		frame.width = 4;
		frame.height = 2;
		frame.loadFrom(new Details());
		return frame;
	}

	/** The frame with its points matched to the base frame's corners, seen from a base turned half round. */
	private static RectangularFrame aligned() {
		RectangularFrame frame = frame(new RectangularFrame());
		CameraSetup turned = new CameraSetup();
		turned.setOrigin(1, 2, 0);
		turned.setAxes(new Vector3(-1, 0, 0), new Vector3(0, -1, 0), false, false);
		frame.alignCorners(turned, 0, 0, null);
		return frame;
	}

	private static void assertPoint(Box3 p, double x, double y, double z) {
		assertThat(new double[] {p.x, p.y, p.z}).containsExactly(new double[] {x, y, z}, within(1e-6));
	}

	@Test
	void createModeMakesAFrameWhoseCornersAndPlaneComeFromItsBaseFrame() {
		OptionContext context = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
		context.applyCreateMode(RectangularFrame.TYPE_CODE, null);
		RectangularFrame frame = frame((RectangularFrame) context.createShape(null));

		List<Box3> corners = frame.getCorners();
		assertPoint(corners.get(0), -1, 1, 0);
		assertPoint(corners.get(1), 3, 1, 0);
		assertPoint(corners.get(2), 3, 3, 0);
		assertPoint(corners.get(3), -1, 3, 0);
		assertThat(frame.getTypeCode()).isEqualTo(3501);
		// not placed yet: distances and containment are those of the corners' plane z = 0
		assertThat(frame.distanceToPoint(7, -3, 5)).isEqualTo(5, within(1e-9));
		BoundingBox flat = new BoundingBox();
		flat.include(0, 1, 0);
		flat.include(2, 2, 0);
		assertThat(frame.containsBox(flat)).isTrue();
		flat.include(2, 2, 1);
		assertThat(frame.containsBox(flat)).isFalse();
	}

	@Test
	void alignTakesTheCornerOrderClosestToTheCornersAndDrawsTheFrame() {
		RectangularFrame frame = aligned();

		// the turned base lists the corners from the third one on; the shift by two puts them back in order
		for (int i = 0; i < 4; i++) {
			Box3 c = frame.getCorners().get(i);
			assertPoint(frame.getPoint(i), c.x, c.y, c.z);
		}
		assertThat(frame.getHandleSize()).isEqualTo(0.6f, within(1e-6f));
		assertPoint(frame.frameAt(0).getOrigin(), 1, 2, 0);

		BranchGroup scene = new BranchGroup();
		frame.attachToScene(scene, new Viewport(), new RenderFlags());
		GeometryArray line = (GeometryArray) ((Shape3D) scene.getChild(0)).getGeometry();
		assertThat(line.getVertexCount()).isEqualTo(5);
		float[] first = new float[3];
		line.getCoordinate(0, first);
		assertThat(first).containsExactly(-1f, 1f, 0f);

		// the export draws the same outline without a view
		ExportWriter writer = new ExportWriter();
		frame.exportTo(writer, null);
		assertThat(writer.scenes).hasSize(1);
		assertThat(((GeometryArray) ((Shape3D) writer.scenes.get(0).getChild(0)).getGeometry()).getVertexCount()).isEqualTo(5);
	}

	@Test
	void dragMovesTheFrameOrOnlyTheHeldCornerKeepingTheOppositeOne() {
		Viewport view = new Viewport();
		view.scale = 10;
		RectangularFrame moved = aligned();
		// corner 2 (3, 3) is at screen (30, -30); the first edge runs through (10, -10)
		assertThat(moved.findVertex(31, -28, view, null, 4)).isEqualTo(2);
		assertThat(moved.findEdge(10, -10, view, null, 4)).isEqualTo(0);
		assertThat(moved.findVertex(20, -20, view, null, 4)).isEqualTo(-1);
		// from screen (0, 0) to (10, -20): one unit right and two up
		moved.applyInput(true, view, new PickInfo(10, -20), 0, 0, null, true, false);
		assertPoint(moved.getPoint(0), 0, 3, 0);
		assertPoint(moved.getPoint(2), 4, 5, 0);

		EditSession.getInstance().clear();
		EditState.current().modifiers = new EditState.Modifiers();
		EditState.current().modifiers.constrain = true;
		RectangularFrame resized = aligned();
		resized.selectedIndex = 2;
		resized.applyInput(true, view, new PickInfo(10, -20), 0, 0, null, true, false);
		assertPoint(resized.getPoint(0), -1, 1, 0);
		assertPoint(resized.getPoint(1), 4, 1, 0);
		assertPoint(resized.getPoint(2), 4, 5, 0);
		assertPoint(resized.getPoint(3), -1, 5, 0);
	}

	@Test
	void measuredVerticesFitTheFrameEitherWayRoundOnly() {
		RectangularFrame frame = frame(new RectangularFrame());
		// the corners (0,0,0) (4,0,0) (4,2,0) (0,2,0) stored as "-x z y"
		frame.properties = new PropertyMap();
		frame.properties.put("", "0 0 0 -4 0 0 -4 0 2 0 0 2");
		frame.parseVertices();
		assertThat(frame.getFitState()).isEqualTo(1);
		frame.width = 2;
		frame.height = 4;
		assertThat(frame.getFitState()).isEqualTo(1);
		frame.width = 3;
		assertThat(frame.getFitState()).isEqualTo(0);
	}

	@Test
	void stateReadBackKeepsTheGroupAndACutStreamIsRefused() throws Exception {
		RectangularFrame frame = aligned();
		frame.setGroup("walls");
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		frame.writeState(new StateWriter().stream(new java.io.DataOutputStream(bytes)));

		RectangularFrame read = frame(new RectangularFrame());
		byte[] data = bytes.toByteArray();
		assertThat(read.readState(new java.io.DataInputStream(new java.io.ByteArrayInputStream(data)), null, null)).isTrue();
		assertThat(read.getGroup()).isEqualTo("walls");
		// without the frame's own part (offset steps and auto size: 5 bytes) the state is refused
		byte[] cut = java.util.Arrays.copyOf(data, data.length - 5);
		assertThat(new RectangularFrame().readState(new java.io.DataInputStream(new java.io.ByteArrayInputStream(cut)), null, null)).isFalse();
	}
}
