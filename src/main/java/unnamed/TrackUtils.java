package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The options of the track shapes (circles) and the links between them: partners and the keys of each kind. */
public final class TrackUtils {
	private TrackUtils() {
	}

	/** Options of the track shapes, plain holders at their defaults. */
	public static double baseX;
	public static double baseY;
	public static double offsetFactor;
	public static double maxOffset;
	public static boolean showGizmos;
	public static double cropLeft;
	public static double cropRight;
	public static double cropTop;
	public static double cropBottom;
	public static boolean shadowsEnabled;
	public static boolean smoothEnabled;
	public static boolean texturesEnabled;
	public static boolean antialiasEnabled;
	public static int fitMode;

	/** The partner of each shape that has one. */
	public static final Map<BaseShape, BaseShape> partners = new HashMap<BaseShape, BaseShape>();

	/** The keys of each kind of shape that has its own. */
	public static final Map<String, List<String>> kindKeys = new HashMap<String, List<String>>();

	public static BaseShape getPartner(BaseShape shape) {
		return partners.get(shape);
	}

	public static List<String> keysFor(String kind) {
		return kindKeys.get(kind);
	}

	/** The labels of a shape: its name, then the labels it has. */
	public static ArrayList<String> buildLabels(String name, geometry.Box3 center, geometry.Matrix2 normal, ArrayList<String> labels,
			int flags, ConfigSource source, Details details) {
		ArrayList<String> out = new ArrayList<String>();
		if (name != null) out.add(name);
		if (labels != null) out.addAll(labels);
		return out;
	}
}
