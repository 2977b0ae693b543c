package unnamed;

/** Thrown where a part of the program needs a licence it does not have. */
public class LicenseException extends RuntimeException {
}
