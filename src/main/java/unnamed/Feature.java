package unnamed;

/** The features a viewer can show: scans, high-definition and high-definition scans. */
public enum Feature {
    SCAN,
    UHD,
    SCANUHD
}
