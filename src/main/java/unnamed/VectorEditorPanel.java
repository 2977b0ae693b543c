/*
 * Edits a 3D point through three unbounded number spinners, one per axis. They sit in a nested
 * MigLayout grid with an optional lock toggle and an optional titled border. createModel builds
 * every spinner model and wires it to fireChanged, so any single spinner change pushes the whole
 * current point, read fresh by getValue, to each registered Consumer. setValue writes the axes one
 * at a time, so listeners can see intermediate points between the three writes.
 */
package unnamed;

import java.awt.Insets;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Point3d;

public class VectorEditorPanel extends JPanel {

    /**
     * Shared by all instances and read only in createModel, so a change affects only spinners
     * built afterwards.
     */
    private static float step = 0.5f;

    private static final long serialVersionUID = 1L;

    /**
     * Filled by the static block with the layout, tooltip and icon texts that the constructor
     * reads by index.
     */
    private static final String[] strings = new String[19];

    static {
        // the texts are kept xor-encoded in two packed blocks
        int next = unpack("", 13, 34, 0);
        unpack("", 10, 92, next);
    }

    private static int unpack(String data, int chunkLength, int key, int next) {
        int pos = 0;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(strings, next, strings.length, ""); return next; }
            // Same scheme as the other panels: chunks are XOR-decoded with key ^ mask, the mask
            // repeating every seven chars, and the char after each chunk gives the next chunk's
            // length.
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int n = 0; n < chars.length; n++) {
                int mask;
                switch (n % 7) {
                    case 0: mask = 63; break;
                    case 1: mask = 110; break;
                    case 2: mask = 14; break;
                    case 3: mask = 94; break;
                    case 4: mask = 76; break;
                    case 5: mask = 105; break;
                    default: mask = 32; break;
                }
                chars[n] = (char) (chars[n] ^ (key ^ mask));
            }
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

    private String title = "";

    /**
     * Adds 5 pixels of left inset to each axis label, wrapped around the label's own border.
     */
    private EmptyBorder padding = new EmptyBorder(0, 5, 0, 0);

    /**
     * Reused by setTitle, which only swaps its text.
     */
    private TitledBorder border = new TitledBorder(null, strings[7], TitledBorder.LEADING, TitledBorder.TOP, null, null);

    private JSpinner spinnerX;

    private JSpinner spinnerY;

    private JSpinner spinnerZ;

    private JToggleButton lockToggle;

    private JPanel spinnerGrid;

    /**
     * A listener may add or remove listeners while being notified, because each loop runs over a
     * snapshot.
     */
    private final List<Consumer<Point3d>> listeners = new CopyOnWriteArrayList<>();

    private SpinnerNumberModel createModel() {
        // Starts at 0 with no minimum or maximum, so the arrows move by step in both directions
        // without a limit.
        SpinnerNumberModel retn = new SpinnerNumberModel(0f, null, null, step);
        // Every model reports to fireChanged, so each axis change notifies listeners with the full
        // point.
        retn.addChangeListener(this::fireChanged);
        return retn;
    }

    public VectorEditorPanel(String title) {
        this(title, true);
    }
    /**
     * Creates the panel with its three spinners and sets its title.
     *
     * @param title shown in the border; null or empty shows no border
     * @param withLock whether the lock toggle gets its icons and is added
     */
    public VectorEditorPanel(String title, boolean withLock) {
        super();
        boolean traceFlag = Settings2.isDebug();
        // Sets the border before any child is added.
        setTitle(title);

        setLayout(new MigLayout(strings[1], strings[10],
                ""));

        spinnerGrid = new JPanel();
        spinnerGrid.setLayout(new MigLayout(strings[6],
                strings[2], strings[12]));
        add(spinnerGrid, strings[16]);

        JLabel xLabel = new JLabel("");
        spinnerGrid.add(xLabel, strings[18]);
        xLabel.setBorder(new CompoundBorder(xLabel.getBorder(), padding));
        spinnerX = new JSpinner();
        spinnerGrid.add(spinnerX, strings[8]);
        spinnerX.setModel(createModel());

        JLabel yLabel = new JLabel("");
        yLabel.setBorder(new CompoundBorder(yLabel.getBorder(), padding));
        spinnerGrid.add(yLabel, strings[13]);
        spinnerY = new JSpinner();
        spinnerGrid.add(spinnerY, strings[0]);
        spinnerY.setModel(createModel());

        JLabel zLabel = new JLabel("");
        zLabel.setBorder(new CompoundBorder(zLabel.getBorder(), padding));
        spinnerGrid.add(zLabel, strings[15]);
        spinnerZ = new JSpinner();
        spinnerGrid.add(spinnerZ, strings[4]);
        spinnerZ.setModel(createModel());

        // Always created, but it gets icons and is added to the grid only when withLock is true.
        lockToggle = new JToggleButton("");
        if (withLock) {
            lockToggle.setToolTipText(strings[11]);
            int size = 16;
            String prefix = strings[3];
            URL unlockedUrl = ResourceLocator.findPrefixedResource(prefix + strings[5]);
            lockToggle.setIcon(GeometryRenderer.loadIcon(unlockedUrl, size));
            URL lockedUrl = ResourceLocator.findPrefixedResource(prefix + strings[17]);
            lockToggle.setSelectedIcon(GeometryRenderer.loadIcon(lockedUrl, size));
            URL rolloverUrl = ResourceLocator.findPrefixedResource(prefix + strings[9]);
            lockToggle.setRolloverIcon(GeometryRenderer.loadIcon(rolloverUrl, size));
            // Negative top and bottom insets keep the icon button from growing the spinner row.
            lockToggle.setMargin(new Insets(-2, 0, -2, 0));

            spinnerGrid.add(lockToggle, strings[14]);
        }
        if (traceFlag == false) {
            // Counts constructed panels except in debug mode.
            int count = Counter.get() + 1;
            Counter.set(count);
        }
    }

    public boolean addListener(Consumer<Point3d> listener) {
        return listeners.add(listener);
    }

    public boolean removeListener(Consumer<Point3d> listener) {
        return listeners.remove(listener);
    }

    /**
     * Calls getValue once per listener, so each listener receives its own Point3d.
     */
    private void fireChanged(ChangeEvent evt) {
        for (Consumer<Point3d> listener : listeners) {
            listener.accept(getValue());
        }
    }

    /**
     * Sets the title shown in the border. A null or empty title removes the
     * border.
     * @param title to set
     */
    private void setTitle(String title) {
        boolean traceFlag = Settings2.isTracing();
        // Null is stored as the empty string, so later code never has to check for null.
        this.title = title == null ? "" : title;
        if (this.title.equals("")) {
            this.title = "";
            this.setBorder(null);
            // With tracing on, an empty title still shows a titled border with no text.
            if (traceFlag == true) {
                border.setTitle(this.title);
                this.setBorder(border);
            }
        } else {
            border.setTitle(this.title);
            this.setBorder(border);
        }
        revalidate();
    }

    private float readSpinner(JSpinner spinner) {
        if (spinner == null) { return 0; }
        // Read as Number because the model starts with a Float and setValue stores a Double.
        Number value = ((Number) spinner.getValue());
        return value.floatValue();
    }

    public Point3d getValue() {
        // Each axis goes through float, so setValue of 0.1 later reads back as about
        // 0.10000000149.
        Point3d retn = new Point3d(readSpinner(spinnerX),
                readSpinner(spinnerY),
                readSpinner(spinnerZ));
        return retn;
    }

    public void setValue(Point3d value) {
        // Null resets all three axes to 0.
        value = (value != null) ? value : new Point3d(0.0, 0.0, 0.0);
        // Each set fires a change when the value differs, so moving from (0,0,0) to (1,2,3)
        // notifies (1,0,0), then (1,2,0), then (1,2,3).
        spinnerX.setValue(value.getX());
        spinnerY.setValue(value.getY());
        spinnerZ.setValue(value.getZ());
    }
}
