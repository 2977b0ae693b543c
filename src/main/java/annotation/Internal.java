package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a type or member as internal to the program. */
@Retention(RetentionPolicy.CLASS)
public @interface Internal {
}
