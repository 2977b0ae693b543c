package unnamed;

/** A pose of a keyframe: three values, shown and typed in one row of its editor. */
public class Pose
{
	public float x;
	public float y;
	public float z;
}
