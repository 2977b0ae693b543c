package unnamed;

import geometry.Box3;
import geometry.Matrix2;
import geometry.Point2;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.TransformGroup;

/**
 * 3-D viewer panel backed by SceneCanvas.
 * Shows the selected shape with an ObjectPainter and fits the camera to it
 * for the current view mode.
 */
public class ViewerPanel extends SceneCanvas implements ActionListener, ViewLifecycle, SelectionAware {


    public static final String title;

    public static final int zoomStep = 5;
    public static final int modeParallel = 1;
    public static final int modePerspective = 2;

    public static final int stateIdle = 1;
    public static final int stateActive = 2;

    public static final String frameTitle;

    /**
     * Screen scale of the orthographic view.
     */
    public static final double SCREEN_SCALE = 0.25;

    private static final double spacing = 10.0;

    // Layout persistence
    private int[] windowPosition = new int[2];
    private int windowWidth = 500;
    private int windowHeight = 500;

    // Scene graph nodes
    private TransformGroup transformGroup;
    private BranchGroup branchGroup;
    private ObjectPainter objectPainter;

    // Auxiliary panels
    ItemDetailsPanel selectionListener;
    private ToolBarPanel toolBarManager;
    private AppResources objectManager;

    // Listener registered on the event bus
    private ViewListener viewListener;

    // State
    private BaseShape selectedObject = null;


    private int viewIndex = modeParallel;
    private int viewKind = stateIdle;
    private int projection = modePerspective;


    private boolean antialias = true;
    private boolean showHidden = true;
    private boolean lightingEnabled = false;
    private boolean wireframe = false;
    private boolean detailed = false;

    /**
     * Returns current detailed mode.
     * @return detailed flag
     */
    public boolean getDetailed() {
        return detailed;
    }

    /**
     * Set detailed visualization mode; triggers refresh.
     * @param d new flag
     */
    public void setDetailed(boolean d){
        if (detailed == d) {
            return;
        }
        detailed = d;
        updateScene();
        updateCamera();
    }

    public int getProjection() {
        return projection;
    }

    public BaseShape getSelectedObject() {
        return selectedObject;
    }

    public boolean isGlobalFlag() {
        return Settings2.globalFlag;
    }

    /**
     * Returns antialias flag.
     * @return antialias
     */
    public boolean getAntialias() {
        return antialias;
    }

    /**
     * Returns show hidden lines flag.
     * @return show hidden
     */
    public boolean getShowHidden() {
        return showHidden;
    }

    /**
     * Returns lighting enabled flag.
     * @return lighting enabled
     */
    public boolean getLightingEnabled() {
        return lightingEnabled;
    }

    /**
     * Returns wireframe rendering flag.
     * @return wireframe
     */
    public boolean getWireframe() {
        return wireframe;
    }

    /**
     * Returns view index.
     * @return view index
     */
    public int getViewIndex() {
        return viewIndex;
    }

    /**
     * Returns view kind.
     * @return view kind
     */
    public int getViewKind() {
        return viewKind;
    }

    /**
     * Sets antialias flag (does not automatically trigger repaint).
     * @param b enable antialias
     */
    public void setAntialias(boolean b){
        antialias = b;
    }

    /**
     * Sets show hidden flag (does not automatically trigger repaint).
     * @param b show hidden
     */
    public void setShowHidden(boolean b){
        showHidden = b;
    }

    /**
     * Sets lighting enabled flag (does not automatically trigger repaint).
     * @param b lighting enabled
     */
    public void setLightingEnabled(boolean b){
        lightingEnabled = b;
    }

    /**
     * Sets wireframe flag (does not automatically trigger repaint).
     * @param b wireframe
     */
    public void setWireframe(boolean b){
        wireframe = b;
    }

    /**
     * Sets view index.
     * @param i index
     */
    public void setViewIndex(int i){
        viewIndex = i;
    }

    /**
     * Sets view kind.
     * @param k kind
     */
    public void setViewKind(int k){
        viewKind = k;
    }


    /**
     * Registers selection listener panel (receives selection updates).
     * @param p listener panel
     */
    public void setSelectionListener(ItemDetailsPanel p){
        selectionListener = p;
    }

    /**
     * Sets global flag in Settings2, invalidates the selected object and notifies the manager.
     * @param flag global flag
     */
    public void setGlobalFlag(boolean flag) {
        Settings2.globalFlag = flag;
        if (selectedObject != null) {
            selectedObject.invalidate();
        }
        objectManager.refreshShape(selectedObject);
    }

    /**
     * Returns true if painter exists and flagged ready to paint.
     * @return ready
     */
    public boolean isPainterReady() {
        return (objectPainter != null) && objectPainter.isReady();
    }

    /**
     * Get the underlying object painter node.
     * @return painter
     */
    public ObjectPainter getObjectPainter() {
        return objectPainter;
    }

    /**
     * Constructs viewer panel: initializes canvas, scene graph, event listeners and toolbar.
     * @param manager application resources
     * @param ctx application context
     * @param withToolbar include internal toolbar
     */
    public ViewerPanel(AppResources manager, AppContext2 ctx, boolean withToolbar) {
        super(ctx, false, true, ViewMode.VIEW3D);

        setTitleVisible(false);
        setBorderVisible(false);
        collapsible = false;
        setClosable(false);
        setMaximizable(false);
        setMinimizable(false);
        mode = ToolMode.MANUAL;

        setTitle(strings[16]);
        setName(strings[13]);
        parentWindow = null;
        this.objectManager = manager;

        Bundle b = this.getContext().getBundle();
        windowPosition = b.getArray(strings[17], int[].class);
        windowWidth = b.getInt(strings[8], 500);
        windowHeight = b.getInt(strings[12], 500);

        getPanel().setPickMode(PickMode.ESON);
        getPanel().setCaching(false);

        AppResources.loadStrings();


        // Interaction flags
        setPanEnabled(true);
        setRotateEnabled(false); // disable rotate in this panel
        setZoomEnabled(true);
        setSelectEnabled(false);
        setScaleMode(ScaleMode.CHANGE_SCREEN_SCALE);

        viewListener = new ViewListener(this);
        AppContext2.getEventBus().subscribe(viewListener);

        initScene(withToolbar);
        addTool(new SelectionTool(manager, ctx, ToolMode.MANUAL, true, null));
        addTool(new AnalysisTool(ctx, ctx, ToolMode.MANUAL, true, null));
        addTool(new OverlayTool(this, ctx, ToolMode.AUTOMATIC, false, null));
        addTool(new OptimizedPathTool(toolBarManager.getToolBar(), 4)); // a sphere fitted to four picked points
        addTool(new ResultTool(toolBarManager.getToolBar(), 2)); // a route from a sphere and a resource

        this.setBounds(windowPosition[0], windowPosition[1], windowWidth, windowHeight);

        this.setViewPreset(ViewPreset.BIRDS_EYE);

        if (RuntimeFlags.current() != 0) {
            AppResources.reportStrings(new String[3]);
        }
    }

    /**
     * Builds the initial scene graph (scene root, selected object branch, object painter)
     * and establishes initial camera parameters.
     * @param withToolBar include internal toolbar
     */
    private void initScene(boolean withToolBar) {
        TransformGroup root = canvas.getRoot();

        transformGroup = SceneFactory.create(strings[14], true);
        String[] loadedStrings = AppResources.loadStrings();

        // Allow changes to the transform
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        // Add to scene tree
        root.addChild(transformGroup);

        branchGroup = new BranchGroup();
        branchGroup.setPickable(true);

        // Allow detaching and changing children of the branch group
        branchGroup.setCapability(BranchGroup.ALLOW_DETACH);
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        branchGroup.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);

        // Add to scene tree
        transformGroup.addChild(branchGroup);

        // Initialize object painter
        objectPainter = new ObjectPainter();

        // Add to the selected object branch group
        branchGroup.addChild(objectPainter);

        canvas.setNear(0.01);
        canvas.setFar(1000.0);
        canvas.setDefaultView(Settings2.defaultView);

        canvas.setProjection(ProjectionMode.ORTHOGRAPHIC);
        canvas.getView().setScreenScale(SCREEN_SCALE);
        getPanel().setEditable(false);
        getPanel().reset();


        toolBarManager = new ToolBarPanel(this);

        if (withToolBar) {
            // Create main layout with toolbar
            setLayout(new BorderLayout());
            JToolBar toolBar = toolBarManager.getToolBar();

            add(strings[3], toolBar);
            add(strings[9], getPanel());
            toolBarManager.refresh();
        }
        // Without toolbar, or when no strings were loaded, the panel fills the layout
        if (!withToolBar || loadedStrings == null) {
            setLayout(new BorderLayout());
            add(strings[2],getPanel());
        }
        if (this.getHeader() != null) {
            this.getHeader().setVisible(false);
        }
        toolBarManager.refresh();

        canvas.addMouseListener(this);
        canvas.addMouseMotionListener(this);
        canvas.addMouseWheelListener(this);

        // Set initial view of world coordinate system
        CameraSetup setup = new CameraSetup();

        // Define a view (ortho projection)
        Vector3 forward = new Vector3(1.0, 0.0, 0.0);
        Vector3 up = new Vector3(0.0, 0.0, -1.0);
        boolean perspective = false;
        boolean setDistance = false;
        setup.configure(forward, up, perspective, setDistance);

        canvas.setTransform(setup.getTransform(), null, false);

        Point3 worldCenter = new Point3();
        Vector3 toRight = new Vector3();
        Vector3 toUp = new Vector3();
        canvas.lookAt(toUp, worldCenter, toRight, null);

        Point3 eyePos = new Point3(worldCenter);
        eyePos.add(toUp);

        toRight.z = 1.0;
        canvas.fitBounds(worldCenter, null, eyePos, null, toRight, null, true, true);

    }

    /**
     * Default tool kind for this viewer panel.
     * @return default tool
     */
    @Override
    public ToolKind getDefaultTool() {
        return ToolKind.TRANSLATE;
    }

    /**
     * Determines the tool kind for a given pick result.
     * @param en pick result
     * @return tool kind (translate) or null
     */
    @Override
    protected ToolKind toolForPick(PickInfo en) {
        return (en == null) ? null : ToolKind.TRANSLATE;
    }

    /**
     * Does nothing.
     * @param e event
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Passes the selected object, as a single-element list, to the manager.
     */
    public void groupSelected() {
        if (selectedObject == null) {
            return;
        }
        if (objectManager == null) {
            return;
        }
        if (!selectedObject.hasAccess((byte) 2)) {
            return;
        }
        ArrayList<BaseShape> lista = new ArrayList<>();
        lista.add(selectedObject);
        objectManager.groupShapes(lista);
    }

    /**
     * Passes the selected object to the manager for adding.
     */
    public void addSelected() {
        if (selectedObject == null) {
            return;
        }
        if (objectManager == null) {
            return;
        }
        if (!selectedObject.hasAccess((byte) 2)) {
            return;
        }
        objectManager.addShape(selectedObject);
    }

    /**
     * Passes the selected object to the manager for removal.
     */
    public void removeSelected() {
        if (selectedObject == null) {
            return;
        }
        if (objectManager == null) {
            return;
        }
        if (!selectedObject.hasAccess((byte) 2)) {
            return;
        }

        objectManager.removeShape(selectedObject);
    }

    /**
     * Collapse selected object (if collapsible).
     */
    public void collapseSelected() {
        if (selectedObject == null) {
            return;
        }
        if (selectedObject.isCollapsible()) {
            selectedObject.collapse();
        }
    }

    /**
     * Prompts user for confirmation and deletes selection if confirmed.
     */
    public void confirmAction() {
        if (selectedObject == null) {
            return;
        }
        Messages m = new Messages(strings[6]);
        Messages strConfirmazione = new Messages(strings[4]);

        int result = JOptionPane.showConfirmDialog(this,
                m.toString(),
                strConfirmazione.toString(),
                JOptionPane.OK_CANCEL_OPTION);

        // If the user confirms, mark the selection deleted
        if (result == JOptionPane.OK_OPTION) {
            selectedObject.setDeleted(true);
        }

    }


    /**
     * Sets view parameters and re-renders (keeping ortho projection).
     * @param kind view kind
     * @param viewIndex view index
     * @param projusd projection
     */
    public void setViewState(final int kind, final int viewIndex, final int projusd) {

        viewKind = kind;
        this.viewIndex = viewIndex;
        projection = projusd;

        canvas.setProjection(ProjectionMode.ORTHOGRAPHIC);

        updateScene();
        updateCamera();
        if (selectionListener != null) {
            selectionListener.setItem(selectedObject);
        }

    }

    /**
     * Full refresh: repaint scene then update camera.
     */
    public void refreshAll() {
        updateScene();
        updateCamera();
    }

    /** The toolbar's option toggles (ToggleAndRefreshAction, ToggleOptionTwo..SixAction) and run buttons (Run*Action). */
    public boolean isOptionOne() { return getAntialias(); }
    public void setOptionOne(boolean b) { setAntialias(b); }
    public boolean isOptionTwo() { return getDetailed(); }
    public void setOptionTwo(boolean b) { setDetailed(b); }
    public boolean isOptionThree() { return getShowHidden(); }
    public void setOptionThree(boolean b) { setShowHidden(b); }
    public boolean isOptionFour() { return getLightingEnabled(); }
    public void setOptionFour(boolean b) { setLightingEnabled(b); }
    public boolean isOptionFive() { return getWireframe(); }
    public void setOptionFive(boolean b) { setWireframe(b); }
    public boolean isOptionSix() { return isGlobalFlag(); }
    public void setOptionSix(boolean b) { setGlobalFlag(b); }
    public void refreshView() { refreshAll(); }
    public void updateView() { refreshAll(); }
    public void runPrimary() { groupSelected(); }
    public void runSecondary() { addSelected(); }
    public void runThird() { removeSelected(); }
    public void runFourth() { collapseSelected(); }
    public void runFifth() { confirmAction(); }

    /**
     * Repaints current selected object into scene (without camera update).
     */
    public void updateScene() {
        objectPainter.paint(selectedObject, this.getModeLabel(), getShowHidden(), getWireframe(), getLightingEnabled(), getDetailed());
    }

    /**
     * Commits modifications: repaints (with updated state) and refreshes UI + selection listeners.
     */
    public void commitChanges() {
        objectPainter.repaint(selectedObject, this.getModeLabel(), getShowHidden(), getWireframe(), getLightingEnabled(), getDetailed());
        toolBarManager.refresh();
        if (selectionListener != null) {
            selectionListener.setItem(selectedObject);
        }
        if (selectedObject != null) {
            Catalog.getInstance().recordSelection(selectedObject);
        }
    }

    /**
     * Returns the mode label for the current view settings.
     */
    public String getModeLabel() {
        if (viewKind == stateIdle) {
            if (viewIndex == modeParallel) {
                return strings[0];
            } else {
                return strings[11];
            }
        } else {
            if (projection == modePerspective) {
                return strings[15];
            } else {
                return strings[1];
            }
        }
    }

    /**
     * Sets the camera transform computed from the two given points and the
     * direction of the current view mode.
     */
    private void fitView(final Point3 worldCenter, final Point3 eye) {
        if (selectedObject == null) {
            return;
        }

        // Get camera parameters for the requested view mode
        CameraSetup setup = SelectionInfo.find(selectedObject, getModeLabel(), getDetailed());
        if (setup == null) {
            return;
        }

        Matrix2  m = setup.getProjection();
        Vector3 up = new Vector3(m);


        Transform dest = canvas.computeTransform(worldCenter, null, eye, null, up, selectedObject.getTransformMatrix());
        if (dest == null) {
            return;
        }

        canvas.setTransform(dest, null, false);
    }

    /**
     * Recomputes camera framing for current object & view mode.
     */
    public void updateCamera() {
        if (selectedObject == null) {
            return;
        }

        CameraSetup setup = SelectionInfo.find(selectedObject, getModeLabel(), getDetailed());
        if (setup == null) {
            return;
        }


        Box3 bb = setup.getBounds();
        Matrix2 viewProj = setup.getViewMatrix();

        Point3 worldCenter = new Point3(bb);
        Point3 worldTempCenter = Document3.transform(bb, selectedObject.getTransformMatrix());
        Point3 worldEye = Document3.transform(worldCenter, selectedObject.getTransformMatrix());

        Vector3 t = Document3.transform(viewProj, selectedObject.getTransformMatrix());
        worldEye.x += spacing * t.x;
        worldEye.y += spacing * t.y;
        worldEye.z += spacing * t.z;
        fitView(new Point3(worldTempCenter), worldEye);
    }


    /**
     * Does nothing.
     * @param evt change event
     */
    @Override
    public void onChange(final ChangeEvent2 evt) {
    }


    /**
     * Performs object picking against the ObjectPainter's pick branch.
     * @return picked result or null
     */
    @Override
    public PickResult pickAt(int x, int y, PickFlags flags, boolean buildingsOnly, boolean stampOnly, int binGroupFilter, boolean allowAxisFilter) {
        SelectionInfo vp1 = new SelectionInfo(canvas);
        if (!vp1.isValid()) {
            return null;
        }

        new Point2(x, y);

        if (objectPainter == null || selectedObject == null) {
            return null;
        }

        Point3 pInters = null;
        final Bundle resultsHash = objectPainter.pick(getPanel(), x, y);
        if (resultsHash != null) {
            final boolean intersects = resultsHash.getBoolean(strings[7], false);
            if (!intersects) {
                return null;
            }
            pInters = (Point3) resultsHash.getObject(strings[5]);
            pInters = Document3.transform(pInters, selectedObject.getTransformMatrix());
        } else {
            return null;
        }

        Chunk chunk = new Chunk(pInters);

        return new PickResult(chunk);

    }


    /**
     * Schedules an InitTask after the panel is shown.
     */
    @Override
    protected void afterShown() {
        super.afterShown();
        SwingUtilities.invokeLater(new InitTask(this));
    }


    /**
     * Handles scene events: selection changes cause camera/scene refresh.
     * @param evt scene event
     */
    @Override
    public void onSceneEvent(SceneEvent evt) {
        SceneEventType t = evt.getType();
        switch (t) {
            case SELECTION_CHANGED:

                ExportItem selectable = Checks.asItem(evt.getItem());

                selectedObject = selectable instanceof BaseShape ? (BaseShape) selectable : null;

                updateScene();
                updateCamera();

                toolBarManager.refresh();

                // Update selection listeners
                if (selectionListener != null) {
                    selectionListener.setItem(selectedObject);
                }
                objectManager.selectionChanged();
                break;
            default:
                break;
        }

    }

    /**
     * Handles object events for the selected object (refresh scene when detection finished).
     * @param evt object event
     */
    @Override
    public void onObjectEvent(ValueBinding evt) {
        BaseShape selectable = evt.getKey();
        if (this.selectedObject != selectable) {
            return;
        }

        Metadata t = evt.getDescriptor();
        switch (t) {
            case DETECTION_FINISHED:

                objectPainter.repaint(selectedObject, getModeLabel(), getShowHidden(), getWireframe(), getLightingEnabled(), getDetailed());
                updateCamera();
                break;
            default:
                break;
        }
    }

    private static final String[] strings;

    /**
     * Decodes one packed string part with the given key.
     */
    private static String decode(String part, int key) {
        char[] chars = part.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 83;
                    break;
                case 1:
                    mask = 93;
                    break;
                case 2:
                    mask = 54;
                    break;
                case 3:
                    mask = 26;
                    break;
                case 4:
                    mask = 31;
                    break;
                case 5:
                    mask = 93;
                    break;
                default:
                    mask = 77;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    static {

        String[] strs = new String[18];
        int si = 0;
        String s = "";
        int len = "".length();
        int keylen = 5;
        int i = -1;
        int m = 77;
        boolean lastBlock = false;

        while (true) {
            if (s.isEmpty()) { java.util.Arrays.fill(strs, si, strs.length, ""); break; }
            i++;
            strs[si++] = decode(s.substring(i, i + keylen), m);
            if ((i += keylen) < len) {
                keylen = s.charAt(i);
                continue;
            }
            if (lastBlock) {
                break;
            }
            // Second packed block
            s = "";
            len = "".length();
            keylen = 16;
            i = -1;
            m = 37;
            lastBlock = true;
        }
        strings = strs;
        title = strings[10];
        frameTitle = strings[13];
    }

    /** The names a bundle keeps the window position (the context's) and a pick's hit and point (the painter's) under, read above. */
    static final String POSITION_KEY = strings[17], HIT_KEY = strings[7], POINT_KEY = strings[5];
}
