package unnamed;

/** The view mode a {@link QualityLevel} shows. */
public enum ViewMode3 {
    ORIG,
    Z
}
