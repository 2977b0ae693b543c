// Stand-in for the annotation d.d_2 of the obfuscated original (no source of it exists); a plain marker.
package d;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface d_2 {
}
