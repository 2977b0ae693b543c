package unnamed;

import geometry.Point3;

import javax.swing.JComponent;
import org.jogamp.vecmath.Vector3d;

/** The editor of one settings row: shows the row's value in its component and stores what is picked. */
public abstract class PanelBase {

	protected final SettingItem context;

	protected JComponent component;

	protected PanelBase(SettingItem context) {
		this.context = context;
	}

	protected abstract JComponent createComponent();

	/** The row's label. */
	protected Messages getValue() {
		return context.getValueMessages() == null ? Messages.EMPTY : context.getValueMessages();
	}

	protected EnableState getState() {
		return context.getEnableState();
	}

	/** The point the row's value stands for (0 when the row holds none). */
	protected Point3 getPath() {
		Vector3d value = loadValue();
		return new Point3((float) value.x, (float) value.y, (float) value.z);
	}

	/** The row's stored vector; the zero vector when it holds none. */
	protected Vector3d loadValue() {
		Object value = context.getElement().get(context.getPropertyKey());
		return value instanceof Vector3d ? (Vector3d) value : new Vector3d(0, 0, 0);
	}

	protected Vector3d transform(Vector3d value) {
		return value;
	}

	/** Stores the point as the row's vector. */
	protected void onPoint3(Point3 p) {
		context.getElement().put(context.getPropertyKey(), new Vector3d(p.x, p.y, p.z), true);
	}
}
