package unnamed;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

/** An editor of a 3D position: one field for each axis, read-only unless enabled. */
public class MapPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private final JTextField[] fields = new JTextField[3];

  /**
   * @param title the editor's title, shown over the fields
   * @param labelled, type and listener are taken as the callers give them
   */
  public MapPanel(Messages title, boolean labelled, CoordinateType type, EnableState state, Object listener) {
    setLayout(new MigLayout("", "", ""));
    add(new JLabel(title.toString()), "span, wrap");
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new JTextField(8);
      fields[i].setEditable(state == EnableState.ENABLED);
      add(fields[i]);
    }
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
