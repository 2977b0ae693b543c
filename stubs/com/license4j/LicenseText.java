// Stand-in for the licence library com.license4j (not served by any registry). It always refuses:
// it verifies no signature, so it decodes and trusts no field of the text it is given.
package com.license4j;

import java.util.Date;

/** The fields of a licence text; the stand-in decodes none of them. */
public class LicenseText {

	LicenseText() {
	}

	public Date getLicenseExpireDate() {
		return null;
	}

	public Long getLicenseGenerationDateTime() {
		return null;
	}

	public long getLicenseID() {
		return 0;
	}

	public String getProductEdition() {
		return null;
	}

	public String getUserFullName() {
		return null;
	}

	public String getUserEMail() {
		return null;
	}

	public String getUserCompany() {
		return null;
	}

	/** The value of a named field of the licence; none is decoded here. */
	public String getCustomSignedFeature(String name) {
		return null;
	}
}
