package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Points that fall in one cell of a view: their indices and their mean depth along the view. */
public class Cluster {
	public final List<Integer> indices = new ArrayList<>();
	public double distance;
}
