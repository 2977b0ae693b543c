package unnamed;

import java.util.Collection;

/** Collection helpers. */
public final class CollectionUtil {

  private CollectionUtil() {
  }

  public static boolean isEmpty(Collection<?> values) {
    return values == null || values.isEmpty();
  }
}
