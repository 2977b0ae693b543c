package unnamed;

import java.util.EventListener;

/** Listener of a camera track being edited: its play state and its position. */
public interface SequenceListener extends EventListener
{
	void onStart(CameraUpdate update);

	void onStop(CameraUpdate update);

	void onPause(CameraUpdate update);

	void onResume(CameraUpdate update);

	void onReset(CameraUpdate update);

	void onPositionChanged(CameraUpdate update);

	/** The track's values changed: its position. */
	default void onUpdate(CameraUpdate update)
	{
		onPositionChanged(update);
	}
}
