package unnamed;

/** The kinds of job of the job queue. */
public enum JobType {
	DETECT
}
