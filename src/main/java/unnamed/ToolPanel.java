/*
 * Extends MapPanel with a row of up to four tool buttons and the picking modes they start.
 * startMode installs a PointTool and startRotateMode installs a VectorTool. Each first stops any
 * running mode, then hands the tool, an optional origin and a result handler to the AppActions
 * singleton. Picks come back through onPoint and onSelection, which feed the tool; once a vector
 * is known, translateBy turns it into a unit direction for applyDirection. The mode field is the
 * shared state: each start method sets it and reset clears it, and the pick handlers log and
 * ignore input while it is null.
 */
package unnamed;

import org.jogamp.vecmath.Vector3f;

import d.d_2;
import d.e_2;

import java.util.List;
import java.util.function.Function;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Vector3d;

public class ToolPanel extends MapPanel {

    /**
     * Filled once by the static block, so every text lookup below reads an index into this table,
     * not a literal.
     */
    private static final String[] strings = new String[19];

    static {
        // the texts are kept xor-encoded in two packed blocks
        int next = unpack("", 27, 119, 0);
        // The second block continues at the slot the first one stopped at, so the two blocks fill
        // the table contiguously.
        unpack("", 4, 106, next);
    }

    /**
     * Splits data into chunks, decodes each into the next table slot and returns the index after
     * the last slot written. On empty data it fills every remaining slot with the empty string
     * instead. A chunk running past the end of data makes substring throw.
     */
    private static int unpack(String data, int chunkLength, int key, int next) {
        int pos = 0;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(strings, next, strings.length, ""); return next; }
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int n = 0; n < chars.length; n++) {
                int mask;
                switch (n % 7) {
                    case 0: mask = 39; break;
                    case 1: mask = 25; break;
                    case 2: mask = 21; break;
                    case 3: mask = 60; break;
                    case 4: mask = 38; break;
                    case 5: mask = 12; break;
                    default: mask = 123; break;
                }
                // Each char is XORed with key ^ mask, where the mask repeats every seven
                // positions, so equal chars at different offsets decode differently.
                chars[n] = (char) (chars[n] ^ (key ^ mask));
            }
            // Interning makes every decoded text share one instance with any equal constant.
            strings[next++] = new String(chars).intern();
            pos += chunkLength;
            if (pos >= data.length()) {
                return next;
            }
            // the char after a chunk holds the length of the next one
            chunkLength = data.charAt(pos);
            pos++;
        }
    }

    private AbstractButton pointButton;

    private AbstractButton moveButton;

    private AbstractButton rotateButton;

    private AbstractButton removeButton;

    /**
     * The running tool; hasMode reports whether it is non-null.
     */
    @e_2
    protected BaseTool mode;

    /**
     * Passed as the origin when startMode begins a pick; reset sets it back to null.
     */
    protected Point3d origin;

    /**
     * Reported to the callback when the first point of a pick arrives.
     */
    protected Slot owner;

    protected ToolCallback callback;

    public void setCallback(ToolCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean hasMode() {
        if (mode != null) { return true; } else { return false; }
    }

    public ToolPanel(@d_2 Messages headerText, boolean showTop, boolean showBottom, CoordinateType coords, EnableState showCoordDisplay, JPanel coordinatePanel) {
        // The second superclass argument is true only when the coordinate display is ENABLED, so
        // both DISABLED and HIDDEN give false.
        super(headerText, showCoordDisplay == EnableState.ENABLED, coords, showCoordDisplay, coordinatePanel);
    }

    @Override
    protected void buildLayout() {
        // Integer percent width per column, e.g. three columns give 33 each, leaving 1 percent
        // unassigned; a column count of zero throws ArithmeticException.
        int buttonSize = 100 / columnCount;
        String buttonColumns = String.format(strings[16], buttonSize);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < columnCount; i++) {
            builder.append(buttonColumns);
        }
        layoutBuilder = new LayoutBuilder(strings[0], builder.toString(), strings[1]);
        setLayout(layoutBuilder.create());
    }

    @Override
    protected void layoutButtons() {
        super.layoutButtons();
        // All four states are ENABLED here, so this layout always creates every button.
        addButtons(buttonPanel, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED,
                EnableState.ENABLED);
    }

    @Override
    public void updateButtonStates() {
        super.updateButtonStates();
        boolean enabled = enableState == EnableState.ENABLED ? true : false;
        // A button whose state was HIDDEN is never created, so each one is checked before being
        // toggled.
        if (pointButton != null) { pointButton.setEnabled(enabled); }
        if (moveButton != null) { moveButton.setEnabled(enabled); }
        if (rotateButton != null) { rotateButton.setEnabled(enabled); }
        if (removeButton != null) { removeButton.setEnabled(enabled); }
    }

    @SuppressWarnings("unchecked")
    private void addButtons(JPanel parent, EnableState compass, EnableState pointTo, EnableState rotateMode, EnableState removeMode) {
        boolean big = true;
        // With no button panel the buttons go straight onto this panel.
        if (parent == null) { parent = this; }
        final String iconSuffix = strings[18];
        // Each button is built only when its state is not HIDDEN, and the state is also handed to
        // the factory.
        if (compass != EnableState.HIDDEN) {
            final Messages pointHeader = new Messages(strings[11]);
            List<String> pointPaths = ButtonFactory.listOf(strings[15], strings[7], strings[10]);
            pointButton = new ButtonFactory<>(Messages.DEFAULT, pointHeader, pointPaths, 16, compass, big, JButton.class).withText(iconSuffix)
                    .withListener(new ToolPanelAction(this, "")).build();
            parent.add(pointButton);
        }
        if (pointTo != EnableState.HIDDEN) {
            List<String> paths = ButtonFactory.listOf(strings[8]
            );
            moveButton = new ButtonFactory<>(Messages.DEFAULT, new Messages(strings[12]), paths, 16, pointTo, big, JButton.class).withText(iconSuffix)
                    .withListener(ButtonFactory.action(this::startMode)).build();
            parent.add(moveButton);
        }
        if (rotateMode != EnableState.HIDDEN) {
            List<String> paths = ButtonFactory.listOf(strings[4]
            );
            rotateButton = new ButtonFactory<>(Messages.DEFAULT, new Messages(strings[6]), paths, 16, rotateMode, big, JButton.class).withText(iconSuffix)
                    .withListener(ButtonFactory.action(this::startRotateMode)).build();
            parent.add(rotateButton);
        }
        if (removeMode != EnableState.HIDDEN) {
            List<String> paths = ButtonFactory.listOf(strings[9]
            );
            removeButton = new ButtonFactory<>(Messages.DEFAULT, new Messages(strings[3]), paths, 16, removeMode, big, JButton.class).withText(iconSuffix)
                    .withListener(ButtonFactory.action(this::reverseDirection)).build();
            parent.add(removeButton);
        }
    }

    /**
     * Ends the running tool, if any, and reactivates AppActions. When no mode runs, it reactivates
     * AppActions only if getActive returns non-null.
     */
    protected void stopMode(boolean child) {
        boolean traceFlag = Settings2.isDebug();
        AppActions actions = AppActions.getInstance();
        if (mode != null) {
            endMode(child);

            actions.setActive(true);
            // In debug mode an ended tool skips the second activation check below.
            if (traceFlag) { return; }
        }
        if (actions.getActive() != null) {
            actions.setActive(true);
        }
    }

    @Override
    protected void startMode() {
        // Stopping first means a new tool never runs alongside an old one.
        stopMode(false);
        super.startMode();
        mode = new PointTool();
        // handles the value picked for this mode
        Function<Object, ToolResult> selectAction = (param) -> {
            boolean traceFlag = Settings2.isTracing();
            ToolResult returnStatus;
            if (param instanceof Vector3d) {
                this.translateBy((Vector3d) param);
                returnStatus = ToolResult.SUCCESS;
                if (!traceFlag) {
                    finishMode();
                    return returnStatus;
                }
            }
            AppLog.logger.error(strings[2]
                    + (param == null ? strings[17]
                    : param.getClass().getSimpleName()));
            returnStatus = ToolResult.FAILED;
            finishMode();
            return returnStatus;
        };
        // The origin may be null, for instance right after reset.
        AppActions.getInstance().start(mode, origin, selectAction);
    }

    @Override
    protected synchronized void reset(boolean child) {
        super.reset(child);
        origin = null;
        // Forwards the child flag as the AppActions active state, unlike stopMode which always
        // passes true.
        AppActions.getInstance().setActive(child);
        mode = null;
        if (callback != null) { callback.onReset(); }
    }

    protected void reverseDirection() {
        // invert
        Point3d unit = new Point3d(direction);
        unit.negate();
        applyDirection(DirectionKind.DIR3, unit, true);
    }

    protected void translateBy(Vector3d value) {
        // A zero vector is dropped because normalize would divide by a zero length and produce NaN
        // components.
        if (value.lengthSquared() == 0.0) { return; }
        // Works on a copy so the caller's vector is not normalized in place.
        Vector3d unit = new Vector3d(value);
        ResultFactory.apply(unit);
        unit.normalize();
        applyDirection(DirectionKind.DIR3, unit, true);
    }

    @Override
    protected synchronized void onPoint(Point3d pt) {
        boolean traceFlag = Settings2.isDebug();
        if (mode == null) {
            AppLog.logger.error(strings[14]);
            return;
        }
        // alert mode of point selected
        PickResult clickEvent = new PickResult(pt, InputKind.MOUSE_CLICK);
        // The click is wrapped as a MOUSE_CLICK pick before the tool sees it.
        mode.handle((ToolEvent) clickEvent);

        if (mode.isActive()) {
            finishMode();
            // exit now
            return;
        }
        if (mode.getCount() == 1 && callback != null) {
            callback.ownerSelected(owner);
            callback.startPicked(pt);
        }
    }

    @Override
    protected void onSelection(@e_2 Waypoint selected) {
        boolean traceFlag = Settings2.isDebug();
        if (mode == null) {
            AppLog.logger.error(strings[13]);
            return;
        }
        // Only acts after exactly one point is stored; the mode must then be a PointTool, or the
        // cast below throws ClassCastException.
        if (mode.getCount() == 1) {
            if (selected == null) { return; }
            Point3d normal = ((PointTool) mode).getPoint(0);
            Point3d coord = selected.getPosition();
            // The callback hears the end point before the direction is applied.
            if (callback != null) { callback.endPicked(coord); }
            // This local shadows the inherited direction field that reverseDirection reads.
            Vector3d direction = MathUtil.difference(normal, coord);
            translateBy(direction);
        }
    }

    protected void startRotateMode() {
        // Unlike startMode this does not call super.startMode.
        stopMode(false);
        mode = new VectorTool();
        // handles the value picked for this mode
        Function<Object, ToolResult> selectAction = (param) -> {
            boolean traceFlag = Settings2.isTracing();
            ToolResult returnStatus;
            if (param instanceof Vector3f) {
                // Here the picked value arrives as a Vector3f and is widened to Vector3d before
                // use.
                this.translateBy(new Vector3d((Vector3f) param));
                returnStatus = ToolResult.SUCCESS;
                if (!traceFlag) {
                    finishMode();
                    return returnStatus;
                }
            }
            AppLog.logger.error(strings[5]
                    + (param == null ? strings[17] : param.getClass().getSimpleName()));
            returnStatus = ToolResult.FAILED;
            finishMode();
            return returnStatus;
        };
        // A vector pick needs no origin, so null is passed.
        AppActions.getInstance().start(mode, null, selectAction);
    }

    public Slot getOwner() {
        return this.owner;
    }

    public void setOwner(Slot owner) {
        this.owner = owner;
    }

}
