package unnamed;

/** An object that stands for one track (shape) of a playback host. */
public interface TrackSource {
}
