package unnamed;

import java.awt.Color;

/** A view that shapes are drawn and edited in: a top view of the scene (x to the right, y up) at a scale in pixels per unit. */
public class Viewport {
	/** Pixels per unit of the scene. */
	public double scale = 1;

	/** The selection tool in use: 0 none, 1 the corners of a shape, 2 the whole shape. */
	public int mode;

	/** The layer the view shows. */
	public int layer;

	/** The scene node shown in the view, if any. */
	public SceneNode2 sceneNode;

	public SceneNode2 getSceneNode() {
		return sceneNode;
	}

	public int currentLayer() {
		return layer;
	}

	/** The screen point of the scene point. */
	public Geometry2.Point2 toScreen(double x, double y, double z) {
		return new Geometry2.Point2(x * scale, -y * scale);
	}

	/** The scene point (in the plane z = 0) under the screen point. */
	public Geometry2.Point3 toWorld(double sx, double sy) {
		return new Geometry2.Point3(sx / scale, -sy / scale, 0);
	}

	/** The colour a shape or vertex is drawn in, in that state. */
	public static Color colorFor(ColorRole role, String key, String style, Object unused, Viewport view) {
		switch (role) {
		case SELECTED_VERTEX:
			return AppearanceStyles.yellowColor;
		case SELECTED:
			return AppearanceStyles.redColor;
		case HOVERED:
			return AppearanceStyles.greenColor;
		default:
			return AppearanceStyles.whiteColor;
		}
	}

	/** The scene the view shows; none until set. */
	Object scene;

	public Object getScene() {
		return scene;
	}

	/** The place of the point on the screen. */
	public Geometry2.Point2 project(Geometry2.Point3 point) {
		return toScreen(point.x, point.y, point.z);
	}

	/** The direction of the view ray through the screen point: the view's direction. */
	public Geometry2.Vector3 getRay(int x, int y, Document3 document) {
		return new Geometry2.Vector3(0, 0, -1);
	}

	/** The camera of the model's view: a plain view is its own camera. */
	public Viewport getCamera(ItemModel model) {
		return this;
	}

	/** Puts the pick ray through the screen point (x + dx, y + dy) into origin/end, its direction and the view plane's normal. */
	public void computePickRay(int x, int y, int dx, int dy, ItemModel model, Geometry2.Point3 origin, Geometry2.Point3 end, Geometry2.Vector3 direction, Geometry2.Vector3 normal) {
		double px = (x + dx) / scale, py = -(y + dy) / scale;
		origin.set(px, py, 1e6);
		end.set(px, py, -1e6);
		direction.x = 0; direction.y = 0; direction.z = -1;
		normal.x = 0; normal.y = 0; normal.z = 1;
	}

	/** Puts the view direction, the eye and the up direction into the arguments. */
	public void getViewAxes(Geometry2.Vector3 direction, Geometry2.Point3 eye, Geometry2.Vector3 up, ItemModel model) {
		direction.x = 0; direction.y = 0; direction.z = -1;
		eye.set(0, 0, 1e6);
		up.x = 0; up.y = 1; up.z = 0;
	}

	/** The look of a shape's solid: its colour (grey without one), drawn as lines when outlined and not shaded. */
	public static org.jogamp.java3d.Appearance createAppearance(String key, boolean shaded, boolean outlined, int layer, Object highlight, Object texture, java.awt.Color color, Viewport viewport, boolean pickable) {
		org.jogamp.java3d.Appearance appearance = new org.jogamp.java3d.Appearance();
		java.awt.Color c = color != null ? color : java.awt.Color.GRAY;
		appearance.setColoringAttributes(new org.jogamp.java3d.ColoringAttributes(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f, org.jogamp.java3d.ColoringAttributes.SHADE_GOURAUD));
		if (outlined && !shaded) {
			appearance.setPolygonAttributes(new org.jogamp.java3d.PolygonAttributes(org.jogamp.java3d.PolygonAttributes.POLYGON_LINE, org.jogamp.java3d.PolygonAttributes.CULL_NONE, 0));
		}
		return appearance;
	}

	/** The colour a part of a shape is drawn in, in that state: as {@link #vertexColorFor}. */
	public static java.awt.Color resolveColor(SelectionState state, String key, java.awt.Color color, Object highlight, Viewport viewport) {
		return vertexColorFor(state == SelectionState.SELECTED_VERTEX ? ColorRole.SELECTED_VERTEX : ColorRole.UNSELECTED, key, color, highlight, viewport);
	}

	public static Color colorFor(ColorRole role, String key, Object unused, Viewport view) {
		return colorFor(role, key, (String) null, unused, view);
	}

	/** The colour of a shape's vertex: the shape's colour when it has one, else the colour of the state. */
	public static Color vertexColorFor(ColorRole role, String key, Color color, Object unused, Viewport view) {
		return color != null ? color : colorFor(role, key, unused, view);
	}

	/** The name of the view; none until set. */
	public String name;

	public String getViewName() {
		return name;
	}

	/** The scene point under the mouse. */
	public Geometry2.Point3 cursorPoint = new Geometry2.Point3();

	public int getMode() {
		return mode;
	}

	public Geometry2.Point3 getCursorPoint(Object unused) {
		return cursorPoint;
	}

	public static java.awt.Color resolveColor(ColorRole role, String key, java.awt.Color color, Object highlight, Viewport viewport) {
		return vertexColorFor(role, key, color, highlight, viewport);
	}
}
