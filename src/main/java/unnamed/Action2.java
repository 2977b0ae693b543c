package unnamed;

/** A job of the job queue: its stage, its status and how far it has come (percent). */
public abstract class Action2 {

    protected Stage stage;
    protected Status status;
    protected double progress;

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /** The text that tells the job's state. */
    public abstract String describe();

    /** The importance of the job's messages. */
    public abstract int getLevel();

    /** Sets the stage of the job by its kind. */
    public void setType(JobType type) {
        setStage(Stage.valueOf(type.name()));
    }
}
