package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;
import org.jogamp.vecmath.Point3d;
import org.jogamp.vecmath.Tuple3d;

/** An editor of a 3D position: one field for each axis, read-only unless enabled. */
public class MapPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private final JTextField[] fields = new JTextField[3];

  /** Columns the editor's buttons are laid out in. */
  protected int columnCount = 3;

  protected LayoutBuilder layoutBuilder;

  /** The panel that holds the editor's buttons; null puts them in the editor itself. */
  protected JPanel buttonPanel;

  protected EnableState enableState;

  /** The direction the editor holds. */
  protected Point3d direction = new Point3d();

  private java.util.function.Consumer<geometry.Point3> pointListener;

  /**
   * @param title the editor's title, shown over the fields
   * @param labelled, type and listener are taken as the callers give them
   */
  public MapPanel(Messages title, boolean labelled, CoordinateType type, EnableState state, Object listener) {
    enableState = state;
    buildLayout();
    add(new JLabel(title.toString()), "span, wrap");
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new JTextField(8);
      fields[i].setEditable(state == EnableState.ENABLED);
      add(fields[i]);
    }
    layoutButtons();
    updateButtonStates();
  }

  protected void buildLayout() {
    setLayout(new MigLayout("", "", ""));
  }

  /** Adds the editor's buttons; this editor has none. */
  protected void layoutButtons() {
  }

  public void updateButtonStates() {
    for (JTextField field : fields) {
      field.setEditable(enableState == EnableState.ENABLED);
    }
  }

  /** Whether a pick mode runs. */
  public boolean hasMode() {
    return false;
  }

  /** Starts picking in the view. */
  protected void startMode() {
  }

  /** Ends the pick mode once its value is taken. */
  protected void finishMode() {
    endMode(false);
  }

  protected void endMode(boolean child) {
    reset(child);
  }

  protected synchronized void reset(boolean child) {
  }

  /** A point picked in the view. */
  protected synchronized void onPoint(Point3d pt) {
  }

  /** A waypoint selected in the view. */
  protected void onSelection(Waypoint selected) {
  }

  /** Takes {@code value} as the direction, shows it and, with {@code notify}, tells the point listener. */
  protected void applyDirection(DirectionKind kind, Tuple3d value, boolean notify) {
    direction = new Point3d(value);
    fields[0].setText(Double.toString(value.x));
    fields[1].setText(Double.toString(value.y));
    fields[2].setText(Double.toString(value.z));
    if (notify && pointListener != null) {
      pointListener.accept(new geometry.Point3((float) value.x, (float) value.y, (float) value.z));
    }
  }

  public void setPointListener(java.util.function.Consumer<geometry.Point3> listener) {
    this.pointListener = listener;
  }

  public void setPosition(Geometry2.Location value) {
    setValue(value);
  }

  /** Shows the position (a {@link Geometry2.Point3}). */
  public void setValue(Geometry2.Location value) {
    final Geometry2.Point3 point = (Geometry2.Point3) value;
    fields[0].setText(Double.toString(point.x));
    fields[1].setText(Double.toString(point.y));
    fields[2].setText(Double.toString(point.z));
  }

  /** The position shown; a field that holds no number counts as 0. */
  public Geometry2.Point3 getValue() {
    final double[] values = new double[3];
    for (int i = 0; i < fields.length; i++) {
      final Double value = LengthUnit.parse(fields[i].getText());
      values[i] = value == null ? 0 : value;
    }
    return new Geometry2.Point3(values[0], values[1], values[2]);
  }
}
