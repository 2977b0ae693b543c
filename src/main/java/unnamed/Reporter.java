package unnamed;

import java.util.function.BiConsumer;

/** Where a job reports to: its warnings and errors, and its progress (0 to 1) with a message. */
public interface Reporter extends BiConsumer<Float, String> {

    void warn(String message);

    void error(String message);
}
