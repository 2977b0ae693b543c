// Stand-in for the licence library com.license4j (not served by any registry). It always refuses:
// it reads the licence text it is handed and answers an invalid licence; activation always fails.
package com.license4j;

/** Checks licence texts and activates licences. */
public class LicenseValidator {

	private LicenseValidator() {
	}

	/** Reads the licence text, checked against the public key, product and version; the licence is never valid. */
	public static License validate(String licenseText, String publicKey, String productId, int version) {
		return new License(licenseText, ActivationStatus.ACTIVATION_REQUIRED);
	}

	/** Activates the licence online; the activation never succeeds. */
	public static License autoActivate(License license) {
		return new License(license.getLicenseString(), ActivationStatus.ACTIVATION_FAILED);
	}
}
