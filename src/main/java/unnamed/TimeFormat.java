package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Helpers of the editors: numbers as they are typed, units of times, and the exported object and matrix of a scene object. */
public final class TimeFormat
{
	private TimeFormat()
	{
	}

	/** The number as it is typed back: a point, no grouping, at most three decimals. */
	public static String format(double value)
	{
		return new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}

	public static String a(long value)
	{
		return format(value);
	}

	/** The largest unit that gives the time as a whole number, else the smallest. */
	public static DurationUnit unitFor(long time)
	{
		DurationUnit best = null;
		DurationUnit smallest = null;
		for (DurationUnit unit : DurationUnit.values()) {
			long size = (long)DurationUnit.convert(1, unit);
			if (smallest == null || size < (long)DurationUnit.convert(1, smallest)) {
				smallest = unit;
			}
			if (time >= size && time % size == 0 && (best == null || size > (long)DurationUnit.convert(1, best))) {
				best = unit;
			}
		}
		return best != null ? best : smallest;
	}

	/** The exported object behind a scene object, or null. */
	public static ExportItem toExport(SceneNode node)
	{
		if (node instanceof ExportItem) {
			return (ExportItem)node;
		}
		if (node instanceof CellValue) {
			return ((CellValue)node).getExport();
		}
		return null;
	}

	/** The scene object's current matrix, with its stored properties as they are. */
	public static c.s blend(PropertyMap state, SceneNode node)
	{
		return new c.s(node.getTransform());
	}
}
