package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A scene node that can be exported and opened: its fields and the name it is shown by. */
public class ExportItem extends SceneNode implements Component2
{
	/** Whether items are exported (an option of the program). */
	public static boolean enabled;

	private final List<FieldInfo> fieldInfos = new ArrayList<FieldInfo>();

	public List<FieldInfo> getFieldInfos() {
		return fieldInfos;
	}

	public String getDisplayName() {
		return getName();
	}
}
