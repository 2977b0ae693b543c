package unnamed;

import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.Locale;
import org.jogamp.java3d.PhysicalBody;
import org.jogamp.java3d.PhysicalEnvironment;
import org.jogamp.java3d.Transform3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.java3d.View;
import org.jogamp.java3d.ViewPlatform;
import org.jogamp.java3d.VirtualUniverse;
import org.jogamp.vecmath.Matrix4d;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

/**
 * A view of the scene: a panel holding a Java3D canvas with its camera, its interaction switches,
 * its overlay state (stations, point cloud, projection) and the view actions of its menu.
 */
public abstract class SceneCanvas extends JPanel implements MouseListener, MouseMotionListener, MouseWheelListener, OverlayRenderer,
	PlaybackHost {

	private static final long serialVersionUID = 1L;

	/** The distance of one move step of the camera. */
	private static final double MOVE_STEP = 1.0;

	protected final View3D canvas;
	protected boolean collapsible = true;
	protected ToolMode mode = ToolMode.MANUAL;
	protected Window parentWindow;

	private final AppContext2 context;
	private final ViewMode viewMode;
	private final ScenePanel panel;
	private String title;
	private boolean titleVisible = true;
	private boolean borderVisible = true;
	private boolean closable = true;
	private boolean maximizable = true;
	private boolean minimizable = true;
	private boolean panEnabled = true;
	private boolean rotateEnabled = true;
	private boolean zoomEnabled = true;
	private boolean selectEnabled = true;
	private ScaleMode scaleMode;
	private ViewPreset viewPreset;
	private boolean stationsVisible;
	private boolean pointCloudVisible;
	private boolean upToDate;
	private StatusCodes status = StatusCodes.DEFAULT;
	private ViewerPanel2 viewer;
	private Highlight2 highlight;
	/** The overlay menu of the view's actions. */
	protected final ViewNavigationMenu navigationMenu;

	protected SceneCanvas(AppContext2 context, boolean stationsVisible, boolean pointCloudVisible, ViewMode viewMode) {
		this.context = context;
		this.stationsVisible = stationsVisible;
		this.pointCloudVisible = pointCloudVisible;
		this.viewMode = viewMode;
		this.canvas = new View3D();
		this.panel = new ScenePanel(canvas);
		this.navigationMenu = ViewNavigationMenu.create(this, java.util.List.of(ViewAction.values()));
		canvas.overlay = navigationMenu;
	}

	/** The canvas of a scene view with its own universe, view platform and scene root. */
	public static class View3D extends Canvas3D {
		private static final long serialVersionUID = 1L;
		private final View view = new View();
		private final TransformGroup viewTransform = new TransformGroup();
		private final TransformGroup root = new TransformGroup();
		private final BranchGroup sceneBranch = new BranchGroup();
		private final Locale locale;
		private boolean attached;
		private Transform3D defaultView = new Transform3D();
		private ViewNavigationMenu overlay;

		View3D() {
			super(configuration());
			VirtualUniverse universe = new VirtualUniverse();
			locale = new Locale(universe);
			ViewPlatform platform = new ViewPlatform();
			viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
			viewTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
			viewTransform.addChild(platform);
			BranchGroup viewBranch = new BranchGroup();
			viewBranch.addChild(viewTransform);
			view.setPhysicalBody(new PhysicalBody());
			view.setPhysicalEnvironment(new PhysicalEnvironment());
			view.addCanvas3D(this);
			view.attachViewPlatform(platform);
			locale.addBranchGraph(viewBranch);
			root.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
			root.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
			sceneBranch.addChild(root);
		}

		/** Draws the overlay menu over each rendered frame. */
		@Override
		public void postRender() {
			if (overlay != null) {
				org.jogamp.java3d.J3DGraphics2D g = getGraphics2D();
				overlay.paint(g, getSize());
				g.flush(false);
			}
		}

		private static GraphicsConfiguration configuration() {
			return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice()
				.getBestConfiguration(new org.jogamp.java3d.GraphicsConfigTemplate3D());
		}

		/** Makes the scene live; the root takes its children before this. */
		void attachScene() {
			if (!attached) {
				attached = true;
				locale.addBranchGraph(sceneBranch);
			}
		}

		public TransformGroup getRoot() {
			return root;
		}

		public void setNear(double near) {
			view.setFrontClipDistance(near);
		}

		public void setFar(double far) {
			view.setBackClipDistance(far);
		}

		public void setDefaultView(Transform3D transform) {
			this.defaultView = transform == null ? new Transform3D() : new Transform3D(transform);
		}

		public void setProjection(int projection) {
			view.setProjectionPolicy(
				projection == ProjectionMode.PERSPECTIVE ? View.PERSPECTIVE_PROJECTION : View.PARALLEL_PROJECTION);
		}

		public int getProjection() {
			return view.getProjectionPolicy() == View.PERSPECTIVE_PROJECTION
				? ProjectionMode.PERSPECTIVE : ProjectionMode.ORTHOGRAPHIC;
		}

		Transform3D getCamera() {
			Transform3D t = new Transform3D();
			viewTransform.getTransform(t);
			return t;
		}

		void setCamera(Transform3D t) {
			viewTransform.setTransform(t);
		}

		/** Sets the camera to the transform (the other arguments are not used here). */
		public void setTransform(Transform transform, Object unused, boolean animate) {
			setCamera(toTransform3D(transform));
		}

		/** Fills the up direction, the looked-at centre and the right direction of the camera. */
		public void lookAt(Vector3 toUp, Point3 worldCenter, Vector3 toRight, Object unused) {
			Matrix4d m = new Matrix4d();
			getCamera().get(m);
			toRight.x = m.m00;
			toRight.y = m.m10;
			toRight.z = m.m20;
			toUp.x = m.m01;
			toUp.y = m.m11;
			toUp.z = m.m21;
			worldCenter.x = (float)(m.m03 - m.m02);
			worldCenter.y = (float)(m.m13 - m.m12);
			worldCenter.z = (float)(m.m23 - m.m22);
		}

		/** Puts the camera at the eye looking at the centre, with the given up direction. */
		public void fitBounds(Point3 center, Object a, Point3 eye, Object b, Vector3 up, Object c, boolean keepScale,
			boolean animate) {
			setCamera(lookAtTransform(center, eye, up));
		}

		/** The camera transform looking from the eye at the centre, or null when they coincide. */
		public Transform computeTransform(Point3 center, Object a, Point3 eye, Object b, Vector3 up, Object objectMatrix) {
			if (center.x == eye.x && center.y == eye.y && center.z == eye.z) {
				return null;
			}
			Matrix4d m = new Matrix4d();
			lookAtTransform(center, eye, up).get(m);
			c.AffineMatrix s = new c.AffineMatrix();
			s.m00 = (float)m.m00; s.m01 = (float)m.m01; s.m02 = (float)m.m02; s.m03 = (float)m.m03;
			s.m10 = (float)m.m10; s.m11 = (float)m.m11; s.m12 = (float)m.m12; s.m13 = (float)m.m13;
			s.m20 = (float)m.m20; s.m21 = (float)m.m21; s.m22 = (float)m.m22; s.m23 = (float)m.m23;
			s.m30 = 0f; s.m31 = 0f; s.m32 = 0f; s.m33 = 1f;
			return new Transform(s);
		}

		private static Transform3D lookAtTransform(Point3 center, Point3 eye, Vector3 up) {
			Transform3D t = new Transform3D();
			Vector3d upDir = new Vector3d(up.x, up.y, up.z);
			if (upDir.lengthSquared() == 0) {
				upDir.set(0, 1, 0);
			}
			t.lookAt(new Point3d(eye.x, eye.y, eye.z), new Point3d(center.x, center.y, center.z), upDir);
			t.invert();
			return t;
		}

		private static Transform3D toTransform3D(Transform transform) {
			Transform3D t = new Transform3D();
			if (transform != null && transform.getMatrix() != null) {
				c.AffineMatrix s = transform.getMatrix();
				t.set(new Matrix4d(s.m00, s.m01, s.m02, s.m03, s.m10, s.m11, s.m12, s.m13, s.m20, s.m21, s.m22, s.m23,
					s.m30, s.m31, s.m32, s.m33));
			}
			return t;
		}
	}

	/** The panel holding the canvas of a scene view, with its pick and edit switches. */
	public static class ScenePanel extends JPanel {
		private static final long serialVersionUID = 1L;
		private final View3D canvas;
		private PickMode pickMode;
		private boolean caching = true;
		private boolean editable = true;

		ScenePanel(View3D canvas) {
			super(new BorderLayout());
			this.canvas = canvas;
			add(canvas, BorderLayout.CENTER);
		}

		public void setPickMode(PickMode pickMode) {
			this.pickMode = pickMode;
		}

		public void setCaching(boolean caching) {
			this.caching = caching;
		}

		public void setEditable(boolean editable) {
			this.editable = editable;
		}

		/** Puts the camera back to the view it was set up with. */
		public void reset() {
			canvas.setCamera(new Transform3D(canvas.defaultView));
		}
	}

	/** The view the shapes are drawn and edited in. */
	protected final Viewport viewport = new Viewport();

	/** The shapes the view shows: the tracks it plays. */
	private final java.util.List<BaseShape> shapes = new java.util.ArrayList<>();
	/** The shape a create mode of the workspace is making by presses in this view, until it is complete. */
	private BaseShape making;
	/** How near (in pixels) a click picks a shape. */
	private static final double PICK_TOLERANCE = 5;

	/** Shows the shape in the view: its scene parts go under the scene root. */
	public void addShape(BaseShape shape) {
		shapes.add(shape);
		BranchGroup group = new BranchGroup();
		shape.attachToScene(group, viewport, new RenderFlags());
		canvas.getRoot().addChild(group);
	}

	/** Shows the planar shape (an extruded polygon) in the view. */
	public void addShape(PlanarShape shape) {
		canvas.getRoot().addChild(shape.createSceneGraph(viewport));
	}

	public AppContext2 getContext() {
		return context;
	}

	public ScenePanel getPanel() {
		return panel;
	}

	public JComponent getHeader() {
		return null;
	}

	/** The name the view is listed under: its title, else its component name. */
	public String getDisplayName() {
		return title != null ? title : String.valueOf(getName());
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
	}

	public void setBorderVisible(boolean visible) {
		this.borderVisible = visible;
	}

	public void setClosable(boolean closable) {
		this.closable = closable;
	}

	public void setMaximizable(boolean maximizable) {
		this.maximizable = maximizable;
	}

	public void setMinimizable(boolean minimizable) {
		this.minimizable = minimizable;
	}

	public void setPanEnabled(boolean enabled) {
		this.panEnabled = enabled;
	}

	public void setRotateEnabled(boolean enabled) {
		this.rotateEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		this.zoomEnabled = enabled;
	}

	public void setSelectEnabled(boolean enabled) {
		this.selectEnabled = enabled;
	}

	public void setScaleMode(ScaleMode scaleMode) {
		this.scaleMode = scaleMode;
	}

	public void setViewPreset(ViewPreset viewPreset) {
		this.viewPreset = viewPreset;
	}

	public int getProjection() {
		return canvas.getProjection();
	}

	public void setProjection(int projection) {
		canvas.setProjection(projection);
	}

	public boolean isStationsVisible() {
		return stationsVisible;
	}

	public void setStationsVisible(boolean visible, boolean repaint) {
		this.stationsVisible = visible;
		if (repaint) {
			repaint();
		}
	}

	/** Whether the point cloud is shown: as the context set it for this kind of view, else as the view began. */
	public boolean isPointCloudVisible() {
		Boolean set = context == null ? null : context.isPointCloudVisible(viewMode);
		return set != null ? set : pointCloudVisible;
	}

	private final ActionManager actionManager = new ActionManager();
	private String identifier;
	private String pageIdentifier;
	private int zoomX = 100;
	private int zoomY = 100;
	private boolean maximized;

	public ActionManager getActionManager() {
		return actionManager;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getPageIdentifier() {
		return pageIdentifier;
	}

	/** Sets the zoom (percent) of the view in x and y. */
	public void setZoom(int x, int y) {
		this.zoomX = x;
		this.zoomY = y;
		repaint();
	}

	public void setMaximized(boolean maximized) {
		this.maximized = maximized;
		revalidate();
	}

	public Highlight2 getHighlight() {
		return highlight;
	}

	/** The view mode of that name; DEFAULT for a name of none. */
	public static ViewMode2 parseViewMode(String name) {
		return Checks.parseEnum(ViewMode2.class, name, ViewMode2.DEFAULT);
	}

	public void setUpToDate(boolean upToDate) {
		this.upToDate = upToDate;
		if (!upToDate) {
			repaint();
		}
	}

	public void setStatus(StatusCodes status) {
		this.status = status;
	}

	public ViewerPanel2 getViewer() {
		return viewer;
	}

	/** Puts the camera back to the view it was set up with. */
	public void resetView() {
		panel.reset();
	}

	/** Turns the camera to look at the centre from the given side. */
	public void setViewDirection(RotateDirection direction) {
		Point3 center = new Point3();
		Vector3 up = new Vector3();
		Vector3 right = new Vector3();
		canvas.lookAt(up, center, right, null);
		double[] d;
		switch (direction) {
			case FRONT -> d = new double[] {0, -1, 0};
			case BACK -> d = new double[] {0, 1, 0};
			case LEFT -> d = new double[] {-1, 0, 0};
			case RIGHT -> d = new double[] {1, 0, 0};
			case UP -> d = new double[] {0, 0, 1};
			case DOWN -> d = new double[] {0, 0, -1};
			case LEFT_45 -> d = new double[] {-Math.sqrt(0.5), -Math.sqrt(0.5), 0};
			default -> d = new double[] {Math.sqrt(0.5), -Math.sqrt(0.5), 0};
		}
		Point3 eye = new Point3((float)(center.x + d[0]), (float)(center.y + d[1]), (float)(center.z + d[2]));
		Vector3 newUp = new Vector3();
		if (direction == RotateDirection.UP || direction == RotateDirection.DOWN) {
			newUp.y = 1;
		} else {
			newUp.z = 1;
		}
		canvas.fitBounds(center, null, eye, null, newUp, null, true, false);
	}

	/** Moves the camera one step in its own frame. */
	public void move(MoveDirection direction) {
		Transform3D t = canvas.getCamera();
		Matrix4d m = new Matrix4d();
		t.get(m);
		int column;
		double sign;
		switch (direction) {
			case MOVE_RIGHT -> { column = 0; sign = 1; }
			case MOVE_LEFT -> { column = 0; sign = -1; }
			case MOVE_UP -> { column = 1; sign = 1; }
			case MOVE_DOWN -> { column = 1; sign = -1; }
			case MOVE_FORWARD -> { column = 2; sign = -1; }
			default -> { column = 2; sign = 1; }
		}
		m.m03 += sign * MOVE_STEP * m.getElement(0, column);
		m.m13 += sign * MOVE_STEP * m.getElement(1, column);
		m.m23 += sign * MOVE_STEP * m.getElement(2, column);
		canvas.setCamera(new Transform3D(m));
	}

	/** Steps to the previous station of the view; a view without stations does nothing. */
	public void previousStation() {
	}

	/** Steps to the next station of the view; a view without stations does nothing. */
	public void nextStation() {
	}

	/** The tools of the view, each working on this canvas. */
	protected final java.util.List<BaseTool2> tools = new java.util.ArrayList<>();
	private final SceneTree tree = new SceneTree(this::repaint);
	/** The selected items of each model. */
	final java.util.Map<ItemModel, java.util.Set<ExportItem>> selectedItems = new java.util.HashMap<>();
	/** Takes the tool into the view's tool list; an overlay it builds joins the scene. */
	public void addTool(BaseTool2 tool) {
		tool.canvas = this;
		tools.add(tool);
		BranchGroup overlay = tool.buildOverlay(this, new BranchGroup());
		if (overlay != null) {
			canvas.getRoot().addChild(overlay);
		}
	}

	/** Hands picked items of the model (for shapes made without one, or none, the open project's) to the context's active tool when it is one of this view's and accepts it; else they become the selection. */
	public void select(java.util.Set<ExportItem> picks, ItemModel model, boolean additiveMerge) {
		model = java.util.Objects.requireNonNullElseGet(model, Catalog::getItemModel);
		BaseTool2 tool = context == null ? null : context.getActiveTool();
		if (tool != null && tools.contains(tool) && tool.accepts(this)) {
			setBusy(true);
			tool.applySelection(picks, model, additiveMerge);
		} else {
			applySelection(picks, model, additiveMerge);
		}
	}

	/** Makes the picks the model's selection, or adds them to it. */
	public void applySelection(java.util.Set<ExportItem> picks, ItemModel model, boolean additiveMerge) {
		java.util.Set<ExportItem> selected = selectedItems.computeIfAbsent(model, m -> new java.util.LinkedHashSet<>());
		if (!additiveMerge) {
			selected.clear();
		}
		selected.addAll(picks);
		repaint();
	}

	/** The options of the overlay changed: the canvas is painted again. */
	@Override
	public void optionsChanged() {
		canvas.repaint();
	}

	/** The overlay menu is drawn no more. */
	@Override
	public void close() {
		canvas.overlay = null;
		canvas.repaint();
	}

	public SceneTree getTree() {
		return tree;
	}

	/** Shows the wait cursor while the view is busy. */
	public void setBusy(boolean busy) {
		setCursor(java.awt.Cursor.getPredefinedCursor(busy ? java.awt.Cursor.WAIT_CURSOR : java.awt.Cursor.DEFAULT_CURSOR));
	}

	public abstract ToolKind getDefaultTool();

	protected abstract ToolKind toolForPick(PickInfo en);

	public abstract void onChange(ChangeEvent2 evt);

	public abstract PickResult pickAt(int x, int y, PickFlags flags, boolean buildingsOnly, boolean stampOnly,
		int binGroupFilter, boolean allowAxisFilter);

	/** Called once the view is on screen: the scene becomes live. */
	protected void afterShown() {
		canvas.attachScene();
	}

	@Override
	public void addNotify() {
		super.addNotify();
		afterShown();
		App.propertyMaps.add(hostSettings);
		if (parentWindow == null && (parentWindow = javax.swing.SwingUtilities.getWindowAncestor(this)) != null) {
			parentWindow.addWindowListener(closeHook = new CloseHookAdapter(this));
		}
	}

	/** The view's settings as the relabel action reads them: the view is the playback host of its shapes. */
	private final PropertyMap hostSettings = new PropertyMap();
	/** The listener the view put on its window, until the view leaves it. */
	private java.awt.event.WindowListener closeHook;
	{
		hostSettings.put(ApplyChangesAction.HOST_KEY, this);
	}

	@Override
	public void removeNotify() {
		App.propertyMaps.remove(hostSettings);
		if (parentWindow != null && closeHook != null) {
			parentWindow.removeWindowListener(closeHook);
			closeHook = null;
			parentWindow = null;
		}
		super.removeNotify();
	}

	/** A click picks the shown shapes near it, which go to the active tool or become the selection (with select off, only to the view's active tool); a right-click opens the menu of the item. */
	@Override
	public void mouseClicked(MouseEvent e) {
		final BaseTool2 tool = context == null ? null : context.getActiveTool();
		if (making != null || !selectEnabled && !tools.contains(tool) && !javax.swing.SwingUtilities.isRightMouseButton(e)) {
			return;
		}
		final Geometry2.Point3 at = viewport.toWorld(e.getX(), e.getY());
		final java.util.List<BaseShape> picks = new java.util.ArrayList<>();
		for (BaseShape shape : shapes) {
			if (shape.distanceTo(at.x, at.y, at.z) <= PICK_TOLERANCE / viewport.scale) {
				picks.add(shape);
			}
		}
		final boolean toTool = tool instanceof BaseTool && tools.contains(tool) && !javax.swing.SwingUtilities.isRightMouseButton(e);
		if (toTool && !picks.isEmpty() && ((BaseTool) tool).take(picks.get(0))) {
			return; // a tool whose next input is a shape (a sphere, a resource) takes the shape clicked
		}
		final PickResult hit = toTool ? pickAt(e.getX(), e.getY(), null, false, false, 0, false) : null;
		if (hit != null) {
			((BaseTool) tool).handle(hit); // a tool with input slots takes the point picked on a shape
		} else if (!javax.swing.SwingUtilities.isRightMouseButton(e)) {
			final java.util.List<BaseShape> of = picks.isEmpty() ? shapes : picks; // a click beside them clears the view's selection
			select(new java.util.LinkedHashSet<>(picks), of.isEmpty() ? null : of.get(0).getPrimarySource(), e.isShiftDown());
		} else if (!picks.isEmpty()) {
			showMenu(picks.get(0), e.getX(), e.getY());
		}
	}

	/** The menu of a track of the view: its context menu (open, open with the tool, processing, groups, archive), then its draw and edit entries. */
	javax.swing.JPopupMenu showMenu(BaseShape track, int x, int y) {
		final java.util.List<MenuItem> items = MenuItemFactory2.addSeparator(new ContextMenuBuilder(this, track).getMenuItems(null));
		for (BaseTool2 tool : tools) { // the view's tool choice: open the item with one of its tools
			items.add(new MenuItemAction(new Messages(null, tool.getClass().getSimpleName()), null, () -> openWith(track, tool)));
		}
		MenuBuilder.addDrawModeItems(items, track);
		final PopupOwner owner = new PopupOwner(context);
		final ManagedPopupMenu menu = new ManagedPopupMenu(owner);
		for (MenuItem item : items) {
			menu.add(item.getComponent());
		}
		owner.popup = menu;
		menu.show(canvas, x, y);
		return menu;
	}

	/** Opens the track with the tool, which becomes the active one; a tool with input slots starts empty and its result (a shape) is shown in the view. */
	void openWith(BaseShape track, BaseTool2 tool) {
		context.openWithTool(track, tool, null);
		if (tool instanceof BaseTool) {
			((BaseTool) tool).initialize(track, result -> {
				if (result instanceof BaseShape) {
					addShape((BaseShape) result);
				}
				return null;
			});
		}
	}

	/** A left press runs the overlay menu's entry under it; on a handle of a shown shape it takes that handle, else in a create mode of the workspace it makes that mode's shape. */
	@Override
	public void mousePressed(MouseEvent e) {
		navigationMenu.press(e.getPoint(), canvas.getSize(), new PickInfo(e.getX(), e.getY()));
		if (javax.swing.SwingUtilities.isLeftMouseButton(e) && !takeHandle(e)) {
			make(e);
		}
	}

	/** The shown shape whose handle a press took, and that press, until the release. */
	private CompositeRoute dragged;
	private PickInfo dragStart;

	/** Outside the making of a shape, a press on a handle of a shown shape takes it: the drag moves it. */
	private boolean takeHandle(MouseEvent e) {
		for (BaseShape shape : shapes) {
			final int handle = making != null || !(shape instanceof CompositeRoute) ? -1
				: ((CompositeRoute) shape).pickHandle(e.getX(), e.getY(), viewport, null, PICK_TOLERANCE);
			if (handle != -1) {
				dragged = (CompositeRoute) shape;
				dragged.activeHandle = handle;
				dragStart = new PickInfo(e.getX(), e.getY());
				return true;
			}
		}
		return false;
	}

	/** The first press makes the shape of the create mode of the context's workspace, each press places it; once complete it is shown in the view. */
	private void make(MouseEvent e) {
		final EditState state = EditState.getInstance();
		if (making == null) {
			final Object made = context == null || context.createModes == null ? null : context.createModes.createShape(null);
			if (!(made instanceof BaseShape)) {
				return;
			}
			making = (BaseShape) made;
		} else if (!making.isIncomplete(state, viewport)) {
			finishShape();
			return;
		}
		making.onMousePressed(state, viewport, new PickInfo(e.getX(), e.getY()), e.getX(), e.getY(), viewport.toWorld(e.getX(), e.getY()), false, null);
		if (!making.isIncomplete(state, viewport)) {
			finishShape();
		}
	}

	private void finishShape() {
		addShape(making);
		making = null;
	}

	/** The release ends the drag of a handle: the shape lets it go and the drag's start is forgotten. */
	@Override
	public void mouseReleased(MouseEvent e) {
		if (dragged != null) {
			dragged.onMouseReleased(null, EditState.getInstance(), viewport, dragStart, e.getX(), e.getY(), viewport.toWorld(e.getX(), e.getY()), false, null);
			dragged.activeHandle = -1;
			dragged = null;
			EditState.getInstance().getDragState().reset();
		}
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	/** A drag moves the taken handle of the shape (a corner of a sphere sizes it). */
	@Override
	public void mouseDragged(MouseEvent e) {
		if (dragged != null && dragged.onMouseDragged(EditState.getInstance(), viewport, dragStart, e.getX(), e.getY(), viewport.toWorld(e.getX(), e.getY()), false, null)) {
			repaint();
		}
	}

	/** While a shape is made, a move sizes it (a sphere's radius). */
	@Override
	public void mouseMoved(MouseEvent e) {
		if (making != null) {
			making.onMouseMoved(EditState.getInstance(), viewport, new PickInfo(e.getX(), e.getY()), e.getX(), e.getY(), viewport.toWorld(e.getX(), e.getY()), false, null);
		}
	}

	/** The shapes the view shows. */
	@Override
	public java.util.List<BaseShape> getItems() {
		return shapes;
	}

	/** Selects the track: it goes to the active tool or becomes the selection. */
	@Override
	public void select(BaseShape track) {
		select(new java.util.LinkedHashSet<>(java.util.List.of(track)), track.getPrimarySource(), false);
	}

	/** Processing a track of the view hands it to the active tool, else it becomes the selection. */
	@Override
	public TrackActions getTrackActions() {
		return new TrackActions() {
			public void processAll(java.util.List<BaseShape> tracks) {
				select(new java.util.LinkedHashSet<>(tracks), tracks.isEmpty() ? null : tracks.get(0).getPrimarySource(), false);
			}

			public void process(BaseShape track) {
				select(track);
			}
		};
	}

	/** Zooms the camera one step per wheel notch when zooming is on. */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {
		if (zoomEnabled) {
			move(e.getWheelRotation() < 0 ? MoveDirection.MOVE_FORWARD : MoveDirection.MOVE_BACKWARD);
		}
	}
}
