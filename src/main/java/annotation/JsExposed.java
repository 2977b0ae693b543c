package annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that the script of an embedded page may call. */
@Retention(RetentionPolicy.CLASS)
public @interface JsExposed {
}
