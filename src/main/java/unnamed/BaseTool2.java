package unnamed;

/** A tool of the viewer that works on the scene's items. */
public class BaseTool2 extends javax.swing.JPanel implements ChangeListener2 {

    private static boolean smoothing;

    private final AppContext2 context;
    /** Whether the user or the program drives the tool. */
    protected final ToolMode mode;
    /** The canvas the tool works on, once a canvas took it. */
    protected SceneCanvas canvas;
    private final boolean shareGroup;
    private final Renderer renderer = new Renderer();
    private String identifier;
    private String description;
    private int modeIndex;
    private boolean interactive;
    private boolean autoFit;
    private boolean gridVisible;
    private boolean renderingEnabled = true;
    private boolean contentLoaded;
    private Boolean scanEnabled = Boolean.FALSE;
    private ViewProfile profile;
    private final java.util.Map<Feature, Boolean> features = new java.util.EnumMap<>(Feature.class);

    /** A viewer tool of the context, driven by the user or the program, in the view group or not, known by the name. */
    public BaseTool2(AppContext2 context, ToolMode toolMode, boolean shareGroup, String name) {
        super(new java.awt.BorderLayout());
        this.context = context;
        this.mode = toolMode;
        this.shareGroup = shareGroup;
        setName(name);
    }

    public static boolean isSmoothing() {
        return smoothing;
    }

    public static void setSmoothing(boolean value) {
        smoothing = value;
    }

    /** The camera of the viewer: its transform, view point and scale. */
    public Renderer getRenderer() {
        return renderer;
    }

    public void refresh() {
        revalidate();
        repaint();
    }

    public void refreshLayout() {
        refresh();
    }

    public boolean hasContent() {
        return contentLoaded || renderer.isReady();
    }

    /** Loads the context's scene into the view anew. */
    public void loadContent() {
        contentLoaded = renderer.isReady();
        refresh();
    }

    public void setRenderingEnabled(boolean value) {
        renderingEnabled = value;
        if (value) {
            refresh();
        }
    }

    public boolean isScanEnabled() {
        return Boolean.TRUE.equals(scanEnabled);
    }

    public void setScanEnabled(Boolean value) {
        scanEnabled = value;
        refresh();
    }

    /** Shows the view with the profile's settings. */
    public void setProfile(ViewProfile profile) {
        this.profile = profile;
        if (profile != null) {
            setGridVisible(profile.isGridVisible());
            setAutoFit(profile.isAutoFit());
        }
    }

    /** The parts of the title: the caption, the identifier and the tool mode. */
    public java.util.List<String> getTitleParts() {
        java.util.List<String> parts = new java.util.ArrayList<>();
        parts.add(java.util.Objects.toString(getCaption(), ""));
        parts.add(java.util.Objects.toString(identifier, ""));
        parts.add(String.valueOf(mode));
        return parts;
    }

    public String getCaption() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public int getMode() {
        return modeIndex;
    }

    public void setMode(int mode) {
        this.modeIndex = mode;
    }

    /** Whether the tool works on the canvas. */
    public boolean accepts(SceneCanvas canvas) {
        return true;
    }

    /** The overlay the tool adds to the canvas's scene branch; none by default. */
    public org.jogamp.java3d.BranchGroup buildOverlay(SceneCanvas canvas, org.jogamp.java3d.BranchGroup branch) {
        return null;
    }

    /** Applies the picked items of the model as the canvas's selection. */
    public void applySelection(java.util.Set<ExportItem> picks, ItemModel model, boolean additiveMerge) {
        canvas.applySelection(picks, model, additiveMerge);
    }

    public void setInteractive(boolean value) {
        interactive = value;
    }

    public void setAutoFit(boolean value) {
        autoFit = value;
    }

    public void setGridVisible(boolean value) {
        gridVisible = value;
        refresh();
    }

    /** Switches a feature of the view; with {@code apply} set the view shows it at once. */
    public void setFeature(Feature feature, boolean enabled, boolean apply) {
        features.put(feature, enabled);
        if (apply) {
            refresh();
        }
    }

    /** The camera of a viewer: its transform, view point and scale; tasks wait until it is initialized. */
    public static class Renderer {

        private final org.jogamp.java3d.Transform3D transform = new org.jogamp.java3d.Transform3D();
        private Geometry2.Point3 viewPoint = new Geometry2.Point3();
        private float scale = 1.0F;
        private boolean ready;
        private final java.util.List<Runnable> pending = new java.util.ArrayList<>();

        public synchronized void initialize() {
            ready = true;
            for (Runnable task : pending) {
                task.run();
            }
            pending.clear();
        }

        public synchronized void release() {
            ready = false;
            pending.clear();
        }

        public boolean isReady() {
            return ready;
        }

        /** Runs the task now when the renderer is ready, else (if {@code wait}) once it is. */
        public synchronized void applyWhenReady(boolean wait, Runnable task) {
            if (ready) {
                task.run();
            } else if (wait) {
                pending.add(task);
            }
        }

        /** A copy of the transform. */
        public org.jogamp.java3d.Transform3D getTransform() {
            return new org.jogamp.java3d.Transform3D(transform);
        }

        public void setTransform(Geometry2.Scale value, Object source, boolean animate) {
            c.AffineMatrix m = value.getMatrix();
            transform.set(new org.jogamp.vecmath.Matrix4d(m.m00, m.m01, m.m02, m.m03, m.m10, m.m11, m.m12, m.m13,
                    m.m20, m.m21, m.m22, m.m23, m.m30, m.m31, m.m32, m.m33));
        }

        /** The transform as a matrix of the program's geometry. */
        public static Geometry2.Scale toScale(org.jogamp.java3d.Transform3D transform) {
            org.jogamp.vecmath.Matrix4d d = new org.jogamp.vecmath.Matrix4d();
            transform.get(d);
            geometry.Matrix4 m = new geometry.Matrix4();
            m.m00 = (float) d.m00; m.m01 = (float) d.m01; m.m02 = (float) d.m02; m.m03 = (float) d.m03;
            m.m10 = (float) d.m10; m.m11 = (float) d.m11; m.m12 = (float) d.m12; m.m13 = (float) d.m13;
            m.m20 = (float) d.m20; m.m21 = (float) d.m21; m.m22 = (float) d.m22; m.m23 = (float) d.m23;
            m.m30 = (float) d.m30; m.m31 = (float) d.m31; m.m32 = (float) d.m32; m.m33 = (float) d.m33;
            return new Geometry2.Scale(new c.AffineMatrix(m));
        }

        /** A copy of the view point (the scene does not change it). */
        public Geometry2.Point3 getViewPoint(SceneBase scene) {
            return new Geometry2.Point3(viewPoint.x, viewPoint.y, viewPoint.z);
        }

        public void setViewPoint(Geometry2.Point3 point, Object source) {
            viewPoint = new Geometry2.Point3(point.x, point.y, point.z);
        }

        public float getScale() {
            return scale;
        }

        public void setScale(float scale) {
            this.scale = scale;
        }
    }
}
