package unnamed;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtil {

  private CollectionUtil() {
  }

  public static boolean isEmpty(Collection<?> values) {
    return values == null || values.isEmpty();
  }

  /** A path is empty when it is null or names nothing. */
  public static boolean isEmpty(java.nio.file.Path path) {
    return path == null || path.toString().isEmpty();
  }
}
