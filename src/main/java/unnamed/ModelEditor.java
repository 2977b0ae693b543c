package unnamed;

import javax.swing.JPanel;

/** The editor view of the catalog's active model; one for the program, refreshed by the main window's clock. */
public class ModelEditor extends JPanel
{
	private static final long serialVersionUID = 1L;

	private static ModelEditor instance;

	public static ModelEditor getInstance() {
		if (instance == null) {
			instance = new ModelEditor();
		}
		return instance;
	}

	/** The size (metres) of the groups the collision detection checks together. */
	private float collisionGroupSize;

	/** The distance (metres) below which two parts collide. */
	private float collisionDistance;

	private boolean collisionDetection;

	/** Sets the group size; with {@code run} a running detection starts anew. */
	public void setCollisionGroupSize(float size, boolean run) {
		collisionGroupSize = size;
		if (run && collisionDetection) {
			startCollisionDetection(true);
		}
	}

	/** Sets the distance, in the unit given (null for metres); with {@code run} a running detection starts anew. */
	public void setCollisionDistance(float distance, LengthUnit unit, boolean run) {
		collisionDistance = unit == null ? distance : (float) (distance * unit.getFactor());
		if (run && collisionDetection) {
			startCollisionDetection(true);
		}
	}

	/** Starts checking the model for collisions; the view shows them when it is drawn again. */
	public void startCollisionDetection(boolean repaint) {
		collisionDetection = true;
		if (repaint) {
			repaint();
		}
	}

	public void stopCollisionDetection() {
		collisionDetection = false;
		repaint();
	}
}
