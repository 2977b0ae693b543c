package unnamed;

import java.util.List;

/** A view that plays tracks (shapes): its context, its actions on tracks and its selection. */
public interface PlaybackHost {

    /** The object in which a registered menu provider is looked for. */
    Object getContext();

    TrackActions getTrackActions();

    void select(BaseShape track);

    /** The tracks the host plays. */
    List<BaseShape> getItems();

    /** The processing the host does on its tracks. */
    interface TrackActions {

        void processAll(List<BaseShape> tracks);

        void process(BaseShape track);
    }
}
