package unnamed;

import javax.swing.JSlider;

/** A slider over the seconds of a recording; moving it seeks the player to that second after the offset. */
public class PlaybackSlider extends JSlider {

	private static final long serialVersionUID = 1L;

	/** What plays the recording. */
	public interface Player {
		/** Goes to the time (milliseconds) of the track, and plays on when asked. */
		void seek(int track, long timeMillis, Object options, boolean play);
	}

	final Player player;

	public PlaybackSlider(Player player, long offset) {
		super(0, 100, 0);
		this.player = player;
		addChangeListener(new SliderChangeListener(this, offset));
	}
}
