package unnamed;

import geometry.Point3;

import java.util.List;
import java.util.function.Consumer;

import javax.swing.JComponent;
import javax.swing.JPanel;
import org.jogamp.vecmath.Vector3d;

public class FormPanel extends PanelBase {

	protected JPanel panel = null;

	protected Callback callback;

	private static final List<CoordinateType> ALLOWED_TYPES;

	private static final String[] strings;

	static {
		// decodes the string table
		String[] values = new String[4];
		int count = 0;
		String data = "";
		int length = data.length();
		char chunkLength = '\u0007';
		int key = 96;
		boolean lastPart = false;
		int position = -1;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(values, count, values.length, ""); break; }
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 92;
					break;
				case 1:
					mask = 67;
					break;
				case 2:
					mask = 24;
					break;
				case 3:
					mask = 113;
					break;
				case 4:
					mask = 103;
					break;
				case 5:
					mask = 77;
					break;
				default:
					mask = 83;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			values[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				chunkLength = data.charAt(position);
			} else if (lastPart) {
				break;
			} else {
				data = "";
				length = data.length();
				chunkLength = '@';
				key = 98;
				lastPart = true;
				position = -1;
			}
		}
		strings = values;
		ALLOWED_TYPES = Checks.asList(new CoordinateType[] {CoordinateType.DIRECTION3, CoordinateType.DIRECTION3_INVARIANT});
	}

	protected FormPanel(SettingItem item, JPanel panel) {
		super(item);
		if (!ALLOWED_TYPES.contains(item.getCoordinateType())) {
			throw new IllegalArgumentException(strings[2]);
		}
		this.panel = panel;
	}

	public FormPanel(SettingItem item, Callback callback, JPanel panel) {
		this(item, panel);
		this.callback = callback;
	}

	@Override
	protected JComponent createComponent() {
		ToolPanel tp = new ToolPanel(getValue(), true, true, context.getCoordinateType(), getState(),
		        this.panel);
		TextBuilder formatter = new TextBuilder(strings[0], strings[1], strings[3]);
		tp.setLayout(formatter.build());
		tp.setCallback(this.callback);
		tp.onPoint(MathUtil.toPoint(getPath()));
		Vector3d v = transform(loadValue());
		tp.translateBy(v);
		tp.setPointListener((Consumer<Point3>) this::onPoint3);
		this.component = tp;
		return component;
	}

}
