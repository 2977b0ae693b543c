package unnamed;

/** Draws the guides of the shapes and reads their option texts. */
public final class GuidePainter {
	private GuidePainter() {
	}

	/** The options of a text of key/value lines, or null when there is no text. */
	public static PropertyMap parseOptions(String text) {
		if (text == null) return null;
		PropertyMap options = new PropertyMap();
		options.load(text);
		return options;
	}

	/**
	 * Adds the points to the scene as a line through them, closed into a loop when asked, in white, or in the
	 * selection colour when {@code applyColor} is set; the caption is shown by the label, not by the line.
	 */
	public static void paint(org.jogamp.java3d.BranchGroup scene, java.util.List<Geometry2.Box3> points, String style,
			String form, boolean closed, boolean unused, float offset, boolean applyColor, Viewport view, boolean selected,
			boolean surface, String caption) {
		if (scene == null || points == null || points.size() < 2) return;
		int n = points.size() + (closed ? 1 : 0);
		org.jogamp.java3d.LineStripArray line = new org.jogamp.java3d.LineStripArray(n,
				org.jogamp.java3d.GeometryArray.COORDINATES | org.jogamp.java3d.GeometryArray.COLOR_3, new int[] {n});
		java.awt.Color color = applyColor ? Viewport.colorFor(ColorRole.SELECTED, "", style, null, view) : AppearanceStyles.whiteColor;
		for (int i = 0; i < n; i++) {
			Geometry2.Box3 p = points.get(i % points.size());
			line.setCoordinate(i, new float[] {p.x, p.y, p.z + offset});
			line.setColor(i, new Geometry2.Mesh(color));
		}
		scene.addChild(new org.jogamp.java3d.Shape3D(line));
	}

	public static PropertyMap parse(String text) {
		return parseOptions(text);
	}

	/** The scale of a drag on the view: the distance of (x, y) from the centre's place over that of the press point. */
	public static double computeScale(int pressX, int pressY, int x, int y, Viewport viewport, Geometry2.Point3 anchor, Geometry2.Point3 center, ItemModel model) {
		Geometry2.Point2 c = viewport.project(center);
		double start = Math.hypot(pressX - c.x, pressY - c.y);
		return start == 0 ? 0 : Math.hypot(x - c.x, y - c.y) / start;
	}

	/** Adds the points to the scene as a line through them in the colour (white when none), closed into a loop when asked. */
	public static void drawPolyline(org.jogamp.java3d.BranchGroup scene, java.util.List<geometry.Box3> points, java.awt.Color color,
			String form, boolean closed, boolean dashed, int offset, boolean applyColor, Viewport view, boolean selected,
			boolean highlighted, String caption) {
		if (scene == null || points == null || points.size() < 2) return;
		int n = points.size() + (closed ? 1 : 0);
		org.jogamp.java3d.LineStripArray line = new org.jogamp.java3d.LineStripArray(n,
				org.jogamp.java3d.GeometryArray.COORDINATES | org.jogamp.java3d.GeometryArray.COLOR_3, new int[] {n});
		java.awt.Color c = color != null ? color : AppearanceStyles.whiteColor;
		for (int i = 0; i < n; i++) {
			geometry.Box3 p = points.get(i % points.size());
			line.setCoordinate(i, new float[] {p.x, p.y, p.z + offset});
			line.setColor(i, new org.jogamp.vecmath.Color3f(c.getRed() / 255f, c.getGreen() / 255f, c.getBlue() / 255f));
		}
		scene.addChild(new org.jogamp.java3d.Shape3D(line));
	}

	/** A line of the scene from (x1, y1, z1) to (x2, y2, z2) in the colour (a hovered edge's style given: the highlight colour). */
	public static org.jogamp.java3d.Shape3D createLine(double x1, double y1, double z1, double x2, double y2, double z2, java.awt.Color color, String edgeStyle,
			boolean pickable, float width, boolean solid, Viewport viewport, boolean selected, boolean hovered, String style) {
		org.jogamp.java3d.LineArray line = new org.jogamp.java3d.LineArray(2, org.jogamp.java3d.GeometryArray.COORDINATES);
		line.setCoordinate(0, new org.jogamp.vecmath.Point3d(x1, y1, z1));
		line.setCoordinate(1, new org.jogamp.vecmath.Point3d(x2, y2, z2));
		java.awt.Color c = edgeStyle == null || edgeStyle.isEmpty() ? color : Viewport.vertexColorFor(ColorRole.HOVERED, edgeStyle, color, null, viewport);
		org.jogamp.java3d.Shape3D shape = new org.jogamp.java3d.Shape3D(line, Viewport.createAppearance(style, false, true, 0, null, null, c, viewport, pickable));
		shape.setPickable(pickable);
		return shape;
	}
}
