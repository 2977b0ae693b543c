package unnamed;

import static org.assertj.core.api.Assertions.assertThat;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.jogamp.vecmath.Point3d;

/** The tools of the 3D view (pick, fit, route, highlight), the detection and propagation jobs and the relabelling. */
class ToolsTest {

	@TempDir
	Path dir;

	@BeforeEach
	void setUp() {
		Scheduler.queue.clear();
		App.propertyMaps.clear();
	}

	@AfterEach
	void tearDown() throws Exception {
		final Field instance = App.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	private static Action2 lastJob() {
		return Scheduler.queue.getLast().action;
	}

	/** The root mean square distance of the points from the sphere (centre x, y, z and radius). */
	private static double rms(double[][] points, double[] sphere) {
		return Math.sqrt(java.util.Arrays.stream(points).mapToDouble(p -> Math.pow(Math.hypot(Math.hypot(p[0] - sphere[0], p[1] - sphere[1]), p[2] - sphere[2]) - sphere[3], 2)).average().getAsDouble());
	}

	private static PickResult pick(double x, double y, double z) {
		return new PickResult(new Point3d(x, y, z), InputKind.MOUSE_CLICK);
	}

	@Test
	void detectionAndPropagationJobsReportSuccessAndFailure() {
		Detection.submitSuccess(4.0);
		assertThat(lastJob().status).isEqualTo(Status.DONE_SUCCESS);
		assertThat(lastJob().stage).isEqualTo(Stage.DETECT);
		assertThat(lastJob().describe()).isNotNull();
		Detection.submitFailure();
		assertThat(lastJob().status).isEqualTo(Status.DONE_FAIL);
		assertThat(Scheduler.queue).hasSize(2);

		final Propagation propagation = new Propagation();
		propagation.setStage(Stage.PROPAG);
		propagation.setStatus(Status.DONE_FAIL);
		Scheduler.enqueue(new Job(propagation));
		assertThat(lastJob()).isSameAs(propagation);
		assertThat(propagation.describe()).isNotNull();
		propagation.setStatus(Status.PENDING);
		assertThat(propagation.describe()).isNull(); // a pending job has no text yet
	}

	@Test
	void optimizedPathToolRefusesFourPointsOnALine() {
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		// four points on a line give no sphere: refused, the detection fails
		final OptimizedPathTool tool = new OptimizedPathTool(new ArrayList<>(), 4);
		final List<Object> results = new ArrayList<>();
		tool.initialize(null, result -> {
			results.add(result);
			return null;
		});
		for (int i = 0; i < 4; i++) {
			tool.handle(pick(100 + i, -50, 10));
		}
		assertThat(results).containsExactly((Object) null);
		assertThat(lastJob().status).isEqualTo(Status.DONE_FAIL);
	}

	@Test
	void runSolveDetectsTheSphereNearTheQueryPointAndNothingFarAway() throws Exception {
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		// 400 points of a Fibonacci lattice on the sphere about (1, 2, 3) with radius 2: about 0.38 apart
		final List<Observation> points = new ArrayList<>();
		for (int i = 0; i < 400; i++) {
			final double z = 1 - (2 * i + 1) / 400.0, r = Math.sqrt(1 - z * z), phi = i * Math.PI * (3 - Math.sqrt(5));
			points.add(new Observation(new Point3d(1 + 2 * r * Math.cos(phi), 2 + 2 * r * Math.sin(phi), 3 + 2 * z)));
		}
		SearchSettings.sampleLimit = 10; // the user's settings: points of the first plane, point spacing, surface tolerance
		SearchSettings.pointSpacing = 0.4;
		SearchSettings.surfaceTolerance = 0.01;
		try {
			final geometry.Vector3 ray = new geometry.Vector3(-1, 0, 0);
			SphereFitter2.runSolve(points, new geometry.Point3(3, 2, 3), ray, null, 0, false, 0, null, null, null, 1);
			assertThat(lastJob().status).isEqualTo(Status.DONE_SUCCESS);
			final Field items = Item.class.getDeclaredField("items");
			items.setAccessible(true);
			final List<?> found = (List<?>) items.get(App.getSession().getItemStore());
			assertThat(found).hasSize(1);
			final SphereItem sphere = (SphereItem) found.get(0);
			// exact points: only the float storage of the item rounds
			assertThat(sphere.getRadius(false)).isCloseTo(2f, org.assertj.core.data.Offset.offset(1e-5f));
			final Geometry2.Point3 centre = sphere.centerPoint();
			assertThat(new double[] { centre.x, centre.y, centre.z }).containsExactly(new double[] { 1, 2, 3 }, org.assertj.core.data.Offset.offset(1e-5));

			SphereFitter2.runSolve(points, new geometry.Point3(20, 20, 20), ray, null, 0, false, 0, null, null, null, 2);
			assertThat(lastJob().status).isEqualTo(Status.DONE_FAIL);
			assertThat(found).hasSize(1);
		} finally {
			SearchSettings.sampleLimit = 0;
			SearchSettings.pointSpacing = 0;
			SearchSettings.surfaceTolerance = 0;
		}
	}

	@Test
	void theResultToolOpenedFromASpheresMenuBuildsARouteFromTwoClicksOnIt() {
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		final ViewState view = GuiActionRunner.execute(() -> new ViewState(context, ToolMode.MANUAL, ""));
		final javax.swing.JFrame frame = shown(view);
		try {
			final ResultTool tool = new ResultTool(new javax.swing.JToolBar(), 2);
			openFromMenu(context, view, tool, "ResultTool");
			// its first input is the sphere clicked, its second the resource clicked: the same shown sphere
			click(view, 100, 50);
			assertThat(view.getItems()).hasSize(1);
			click(view, 104, 52);
			assertThat(view.getItems()).hasSize(2);
			final CompositeRoute route = (CompositeRoute) view.getItems().get(1);
			assertThat(route.getStart()).isEqualTo(new Geometry2.Point3(100, -50, 0));
			assertThat(route.getRadius(false)).isEqualTo(10f);
		} finally {
			GuiActionRunner.execute(() -> frame.dispose());
		}
		// without a resource there is no route
		final ResultTool without = new ResultTool(new ArrayList<>(), 2);
		without.add(new SphereItem(null, null));
		without.add((Element2) null);
		assertThat(without.buildResult()).isInstanceOf(CompositeRoute[].class);
	}

	@Test
	void analysisAndSelectionToolsHighlightThePickedItem() {
		// ViewerPanel, which takes these tools, cannot be built (hidden layout place): the same tools on a view of ViewerPanel2
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		final ViewState viewer = GuiActionRunner.execute(() -> new ViewState(context, ToolMode.MANUAL, ""));
		viewer.addTool(new SelectionTool(new AppResources(), context, ToolMode.MANUAL, true, null));
		viewer.addTool(new AnalysisTool(context, context, ToolMode.MANUAL, true, null));
		final ItemModel model = new ItemModel(null);
		final BaseShape shape = new BaseShape(context, model);
		shape.getTransform().m03 = 2;
		shape.getTransform().m13 = 3;
		shape.getTransform().m23 = 4;
		for (final BaseTool2 tool : viewer.tools) {
			context.openWithTool(shape, tool, null);
			GuiActionRunner.execute(() -> viewer.select(Set.of(shape), model, false));
			final Highlight highlight = viewer.getTree().getNode(model).highlights.get(0);
			assertThat(viewer.getTree().getNode(model).highlights).hasSize(1);
			assertThat(highlight.mode).isEqualTo(HighlightMode.ISOLATE);
			final BoundingBox box = ((Intersection) highlight.geometry).box;
			assertThat(new double[] { box.minX, box.minY, box.minZ, box.maxX, box.maxY, box.maxZ }).containsExactly(2, 3, 4, 2, 3, 4);
			assertThat(viewer.selectedItems.get(model)).containsExactly(shape);
		}
		// with nothing selected the picks still become the selection, without a highlight
		context.open(null, null, false, 0);
		GuiActionRunner.execute(() -> viewer.select(Set.of(shape), model, false));
		assertThat(viewer.getTree().getNode(model).highlights).isEmpty();
		assertThat(viewer.getCursor().getType()).isEqualTo(java.awt.Cursor.DEFAULT_CURSOR);
	}

	private static void click(SceneCanvas view, int x, int y) {
		GuiActionRunner.execute(() -> view.canvas.dispatchEvent(new java.awt.event.MouseEvent(view.canvas, java.awt.event.MouseEvent.MOUSE_CLICKED,
			0, java.awt.event.MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, java.awt.event.MouseEvent.BUTTON1)));
	}

	@Test
	void aClickInAViewHandsTheShapeUnderItToTheActiveSelectionTool() {
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		final ViewState viewer = GuiActionRunner.execute(() -> new ViewState(context, ToolMode.MANUAL, ""));
		final SelectionTool tool = new SelectionTool(new AppResources(), context, ToolMode.MANUAL, true, null);
		viewer.addTool(tool);
		// made without an item, as the view's create modes make shapes: the click hands the tool the open project's item
		final SphereItem sphere = showSphere(context, viewer);
		context.openWithTool(sphere, tool, null);
		final ItemModel model = Catalog.getItemModel();
		// the view shows x to the right and y up: the screen point (105, 50) lies inside the sphere
		click(viewer, 105, 50);
		click(viewer, 105, 50);
		assertThat(viewer.selectedItems.get(model)).containsExactly(sphere);
		assertThat(viewer.getTree().getNode(model).highlights).hasSize(1); // the second click replaced the first one's
		// a click beside it picks nothing: the selection is emptied
		click(viewer, 300, 50);
		assertThat(viewer.selectedItems.get(model)).isEmpty();
	}

	/** A sphere of radius 10 about (100, -50, 0), made without an item and shown in the view. */
	private static SphereItem showSphere(AppContext3 context, ViewState view) {
		final SphereItem sphere = new SphereItem(context, null);
		sphere.setCenter(new Geometry2.Point3(100, -50, 0), null, false);
		sphere.setRadius(10, false);
		GuiActionRunner.execute(() -> view.addShape(sphere));
		return sphere;
	}

	private static javax.swing.JFrame shown(java.awt.Component view) {
		return GuiActionRunner.execute(() -> {
			final javax.swing.JFrame f = new javax.swing.JFrame();
			f.add(view);
			f.setSize(400, 300);
			f.setVisible(true);
			return f;
		});
	}

	/** The tool in the view's list, the sphere shown at (100, 50), and a right-click on it and the entry of its menu that opens it with the tool (then the active tool). */
	private static SphereItem openFromMenu(AppContext3 context, ViewState view, BaseTool2 added, String tool) {
		view.addTool(added);
		final SphereItem sphere = showSphere(context, view);
		GuiActionRunner.execute(() -> view.canvas.dispatchEvent(new java.awt.event.MouseEvent(view.canvas, java.awt.event.MouseEvent.MOUSE_CLICKED,
			0, java.awt.event.MouseEvent.BUTTON3_DOWN_MASK, 100, 50, 1, false, java.awt.event.MouseEvent.BUTTON3)));
		final javax.swing.JMenuItem open = java.util.Arrays.stream(java.awt.Window.getWindows()).flatMap(w -> Parts.of(w, RunnableMenuItem.class).stream())
			.filter(i -> GuiActionRunner.execute(i::isShowing) && tool.equals(GuiActionRunner.execute(i::getText))).findFirst().get();
		GuiActionRunner.execute(() -> open.doClick());
		assertThat(context.getActiveTool()).isSameAs(added);
		return sphere;
	}

	@Test
	void aClickInTheDetailsPreviewHandsTheShapeUnderItToTheToolOpenedFromItsMenu() {
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		final ViewerPanel viewer = Parts.viewerPanel(new AppResources(), context);
		final javax.swing.JFrame frame = shown(viewer);
		try {
			final ItemModel model = new ItemModel(null);
			final SphereItem sphere = new SphereItem(context, model);
			sphere.setCenter(new Geometry2.Point3(100, -50, 0), model, false);
			sphere.setRadius(10, false);
			GuiActionRunner.execute(() -> viewer.addShape(sphere));
			// the preview's select is off: while none of its tools is open a click selects nothing
			click(viewer, 105, 50);
			assertThat(viewer.selectedItems).isEmpty();
			// the sphere's menu by right-click offers the preview's tools: the analysis tool opens it
			GuiActionRunner.execute(() -> viewer.canvas.dispatchEvent(new java.awt.event.MouseEvent(viewer.canvas, java.awt.event.MouseEvent.MOUSE_CLICKED,
				0, java.awt.event.MouseEvent.BUTTON3_DOWN_MASK, 105, 50, 1, false, java.awt.event.MouseEvent.BUTTON3)));
			final javax.swing.JMenuItem open = java.util.Arrays.stream(java.awt.Window.getWindows()).filter(w -> w == frame || w.getOwner() == frame)
				.flatMap(w -> Parts.of(w, RunnableMenuItem.class).stream()).filter(i -> "AnalysisTool".equals(GuiActionRunner.execute(i::getText))).findFirst().get();
			GuiActionRunner.execute(() -> open.doClick());
			assertThat(context.getActiveTool()).isInstanceOf(AnalysisTool.class).isIn(viewer.tools);
			click(viewer, 105, 50);
			assertThat(viewer.selectedItems.get(model)).containsExactly(sphere);
			assertThat(viewer.getTree().getNode(model).highlights).hasSize(1);
		} finally {
			GuiActionRunner.execute(() -> frame.dispose());
		}
	}

	@Test
	void theFitToolOpenedFromAnItemsMenuFitsASphereToFourPointsPickedOnAShownSphere() {
		App.create(new ItemModel(new Language(dir, "en")), AppSettings.getInstance(), null);
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		final ViewState view = GuiActionRunner.execute(() -> new ViewState(context, ToolMode.MANUAL, ""));
		// the spheres the view holds are the program's (App.getItems), on whose centres the fitted sphere is solved (its note): the one picked on and five small ones
		final double[][] centres = { { 100, -50, 0 }, { 3, 2, 3 }, { 1, 4, 3 }, { 1, 2, 5 }, { -1, 2, 3 }, { 1, 0, 3 } };
		for (int i = 1; i < centres.length; i++) {
			final SphereItem item = new SphereItem(context, null);
			item.setCenter(new Geometry2.Point3(centres[i][0], centres[i][1], centres[i][2]), null, false);
			item.setRadius(0.1, false);
			GuiActionRunner.execute(() -> view.addShape(item));
		}
		final javax.swing.JFrame frame = shown(view);
		try {
			// ViewerPanel, which takes this tool into its list, cannot be built (hidden layout place): the same on a view of ViewerPanel2
			final OptimizedPathTool tool = new OptimizedPathTool(new javax.swing.JToolBar(), 4);
			final SphereItem shown = openFromMenu(context, view, tool, "OptimizedPathTool");
			assertThat(context.getSelection()).isSameAs(shown);
			// the view looks down on x to the right and y up: the rays meet the sphere on its top, at (100, -50, 10) and so on
			click(view, 100, 50);
			click(view, 100, 50);
			assertThat(tool.count()).isEqualTo(1); // the same point again is refused
			click(view, 106, 50);
			click(view, 94, 50);
			assertThat(view.getItems()).hasSize(6);
			click(view, 100, 56);
			assertThat(view.getItems()).hasSize(7);
			final SphereItem fitted = (SphereItem) view.getItems().get(6);
			assertThat(fitted.getRadius(false)).isCloseTo(10f, org.assertj.core.data.Offset.offset(1e-3f));
			final Geometry2.Point3 centre = fitted.centerPoint();
			assertThat(new double[] { centre.x, centre.y, centre.z }).containsExactly(new double[] { 100, -50, 0 }, org.assertj.core.data.Offset.offset(1e-3));
			assertThat(lastJob().status).isEqualTo(Status.DONE_SUCCESS);
			// its note: a finite fit of the six centres (one at the fitted sphere's own centre), its error their rms distance from it, lower than from the sphere picked on
			final String[] note = fitted.getNote().replaceAll("[^-0-9.E,]+", " ").trim().split(" ?, ?");
			final double[] fit = java.util.Arrays.stream(note).mapToDouble(Double::parseDouble).toArray();
			assertThat(fit).hasSize(5);
			assertThat(java.util.Arrays.stream(fit).allMatch(Double::isFinite)).isTrue();
			assertThat(fit[4]).isCloseTo(rms(centres, fit), org.assertj.core.data.Offset.offset(1e-9)).isLessThan(rms(centres, new double[] { 100, -50, 0, 10 }));
		} finally {
			GuiActionRunner.execute(() -> frame.dispose());
		}
	}

	@Test
	void theRelabelButtonOfTheDetailsRelabelsTheShapesOfTheShownViews() throws Exception {
		final AppResources resources = GuiActionRunner.execute(() -> new AppResources());
		final AppContext3 context = GuiActionRunner.execute(() -> new AppContext3());
		// the details action's preview and the details panel it hands the same resources
		final ViewerPanel view = Parts.viewerPanel(resources, context);
		final ItemDetailsPanel details = GuiActionRunner.execute(() -> new ItemDetailsPanel("", resources, view));
		final SphereItem shape = new SphereItem(context, null);
		shape.setName("a", false);
		GuiActionRunner.execute(() -> view.addShape(shape));
		final javax.swing.JFrame frame = shown(view);
		final javax.swing.JFrame detailsFrame = shown(details);
		// the confirmation is answered with its first button (yes)
		final Thread answer = new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (final java.awt.Window w : java.awt.Window.getWindows()) {
					if (w instanceof javax.swing.JDialog && w.isShowing()) {
						final javax.swing.JButton yes = (javax.swing.JButton) allOf(w).stream()
								.filter(c -> c instanceof javax.swing.JButton).findFirst().get();
						GuiActionRunner.execute(() -> yes.doClick());
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		answer.start();
		final javax.swing.JButton apply = Parts.of(details, javax.swing.JButton.class).stream()
				.filter(b -> b.getAction() instanceof ApplyChangesAction).findFirst().get();
		GuiActionRunner.execute(() -> apply.doClick());
		answer.join();
		assertThat(shape.getName()).isEqualTo(String.valueOf(shape.getIndex()));
		GuiActionRunner.execute(() -> frame.dispose());
		GuiActionRunner.execute(() -> detailsFrame.dispose());
		assertThat(App.propertyMaps).isEmpty(); // a closed view is no host any more
	}

	private static List<java.awt.Component> allOf(java.awt.Container container) {
		final List<java.awt.Component> all = new ArrayList<>();
		for (final java.awt.Component c : container.getComponents()) {
			all.add(c);
			if (c instanceof java.awt.Container) {
				all.addAll(allOf((java.awt.Container) c));
			}
		}
		return all;
	}
}
