/*
 * Describes a command that can test parameters and run against a Holder, returning a LineSink.
 */
package unnamed;

public interface Command {
	LineSink execute(Holder session, Object... parameters);

	boolean accepts(Object... parameters);
}
