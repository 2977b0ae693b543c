package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member as internal to the program. */
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
