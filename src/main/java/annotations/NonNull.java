package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that is never null. */
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
