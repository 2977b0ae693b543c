/*
 * Keeps static build facts and reads system facts. Properties and manifest main attributes are
 * merged into one shared table. The version comes from the package metadata when present and from
 * that table otherwise. The other getters read JVM system properties or the default locale.
 */
package unnamed;

import java.util.Locale;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

/** Facts of the program's build and of the system, read from the build's manifest or properties. */
public final class SystemInfo {

    /**
     * Filled by loadProperties and loadManifest; a later load overwrites any key already present.
     */
    private static final Properties info = new Properties();

    private SystemInfo() {
    }

    public static void loadProperties(Properties... properties) {
        for (Properties each : properties) {
            info.putAll(each);
        }
    }

    public static void loadManifest(Manifest manifest) {
        if (manifest != null) {
            for (java.util.Map.Entry<Object, Object> entry : manifest.getMainAttributes().entrySet()) {
                // Attribute names and values are stored as strings; a null manifest adds nothing.
                info.put(entry.getKey().toString(), entry.getValue().toString());
            }
        }
    }

    public static String getVersion() {
        final String version = SystemInfo.class.getPackage().getImplementationVersion();
        // Falls back to the loaded Implementation-Version, then to an empty string.
        return version != null ? version : info.getProperty(Attributes.Name.IMPLEMENTATION_VERSION.toString(), "");
    }

    public static String getBuild() {
        // Reads the loaded Implementation-Vendor attribute, or an empty string.
        return info.getProperty(Attributes.Name.IMPLEMENTATION_VENDOR.toString(), "");
    }

    public static String getOsName() {
        return System.getProperty("os.name");
    }

    public static String getOsVersion() {
        return System.getProperty("os.version");
    }

    public static String getJavaVersion() {
        return System.getProperty("java.version");
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getDescription() {
        // Joins the four facts with single spaces; a missing system property shows as "null".
        return getVersion() + " " + getBuild() + " " + getOsName() + " " + getOsVersion();
    }
}
