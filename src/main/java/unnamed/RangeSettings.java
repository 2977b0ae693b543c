package unnamed;

/** A preset of the 3D colour settings: its size (min), its scale (max) and whether it is on. */
public interface RangeSettings {

	boolean isEnabled();

	double getMin();

	double getMax();
}
