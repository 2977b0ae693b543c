package unnamed;

import java.util.Arrays;

/** The console's session command: hands the words of a typed line to the session holder, whose active card shows them. */
public class ConsoleCommand implements Command {

    @Override
    public LineSink execute(Holder session, Object... parameters) {
        for (Object parameter : parameters) {
            session.appendText(String.valueOf(parameter));
        }
        return session.getActivePanel();
    }

    /** Takes one or more words, none of them blank. */
    @Override
    public boolean accepts(Object... parameters) {
        return parameters.length > 0 && Arrays.stream(parameters).allMatch(p -> p instanceof String s && !s.isBlank());
    }
}
