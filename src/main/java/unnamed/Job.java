package unnamed;

/** An entry of the job queue: the job whose state it reports. */
public class Job {

    final Action2 action;

    public Job(Action2 action) {
        this.action = action;
    }
}
