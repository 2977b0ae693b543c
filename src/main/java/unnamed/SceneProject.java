package unnamed;

/** The loading project of a scene: whether it is loaded and how far its loading is. */
public class SceneProject {

    private volatile float progress;

    public boolean isLoaded() {
        return progress >= 1.0F;
    }

    /** The part loaded, from 0 to 1. */
    public float getProgress() {
        return progress;
    }

}
