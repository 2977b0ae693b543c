package unnamed;

/** The stages of a job of the job queue. */
public enum Stage {
    DETECT, PROPAG, TEXTURING
}
