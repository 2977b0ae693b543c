package unnamed;

/** The table of a group's placements, opened from a keyframe form: the sheet editor of that group. */
public class RouteTableFrame extends SheetEditor
{
	private static final long serialVersionUID = 1L;

	private static int[] keys;

	public RouteTableFrame(Document4 project, NamedItem group)
	{
		super(project, group);
	}

	public static int[] getKeys()
	{
		return keys;
	}

	public static void setKeys(int[] keys)
	{
		RouteTableFrame.keys = keys;
	}
}
