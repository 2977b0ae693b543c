package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The library folders a plug-in class brings along; read by {@link PluginLoader} at run time. */
@Retention(RetentionPolicy.RUNTIME)
public @interface BundledLibs {
	String[] paths();
}
