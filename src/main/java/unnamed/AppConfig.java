package unnamed;

/** The program's run settings that a table model reads. */
public class AppConfig {

	/** Whether changes are printed to the console. */
	public boolean debug;
}
