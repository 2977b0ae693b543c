// Stand-in for the annotation d.Nullable of the obfuscated original (no source of it exists); a plain marker.
package d;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that may be null. */
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
