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

	public static ExportItem toExportItem(SceneNode node)
	{
		return toExport(node);
	}

	/** The scene object's current matrix, with its stored properties as they are. */
	public static c.AffineMatrix blend(PropertyMap state, SceneNode node)
	{
		return new c.AffineMatrix(node.getTransform());
	}

	/** The exported object behind a scene object, or null. */
	public static ExportItem a(SceneNode node)
	{
		return toExport(node);
	}

	/**
	 * The rows of a position taken from a transform (its translation), laid out from the counter's row.
	 * @param labelled whether the x, y and z fields are shown with their labels
	 */
	public static ColumnPanel createColumnPanel(javax.swing.JPanel panel, String title, String suffix,
			geometry.Vector3 transform, java.util.concurrent.atomic.AtomicInteger row, boolean labelled)
	{
		ColumnPanel columns = new ColumnPanel(panel, title, suffix, transform, row, labelled);
		if (transform != null) {
			columns.xField.setText(format(transform.m03));
			columns.yField.setText(format(transform.m13));
			columns.zField.setText(format(transform.m23));
		}
		return columns;
	}

	/** The rows of a labelled position, laid out from the counter's row. */
	public static ColumnPanel createRow(javax.swing.JPanel panel, String title, String suffix,
			geometry.Vector3 position, java.util.concurrent.atomic.AtomicInteger row)
	{
		return new ColumnPanel(panel, title, suffix, position, row, false);
	}

	/** A row of a pose in the panel's grid: a label and three fields. */
	public static Marker createMarker(javax.swing.JPanel panel, String label, int row, String first, String second,
			String third, boolean readOnly, boolean enabled)
	{
		return new Marker(panel, label, row, first, second, third, readOnly, enabled);
	}

	/** Shows the pose in the row. */
	public static void showPose(Pose pose, Marker marker)
	{
		marker.firstField.setText(format(pose.x));
		marker.secondField.setText(format(pose.y));
		marker.thirdField.setText(format(pose.z));
	}

	/** Takes the values typed in the row into the pose. */
	public static void readPose(Marker marker, Pose pose)
	{
		pose.x = Float.parseFloat(marker.firstField.getText());
		pose.y = Float.parseFloat(marker.secondField.getText());
		pose.z = Float.parseFloat(marker.thirdField.getText());
	}
}
