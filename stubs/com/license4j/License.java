// Stand-in for the licence library com.license4j (not served by any registry). It always refuses:
// a licence read from any text is invalid and needs an activation that never succeeds.
package com.license4j;

import java.util.Date;

/** A licence read from a text, with its validation and activation status. */
public class License {

	private final String licenseString;
	private final LicenseText licenseText;
	private final ActivationStatus activationStatus;

	License(String licenseString, ActivationStatus activationStatus) {
		this.licenseString = licenseString;
		this.licenseText = licenseString == null ? null : new LicenseText();
		this.activationStatus = activationStatus;
	}

	public String getLicenseString() {
		return licenseString;
	}

	public LicenseText getLicenseText() {
		return licenseText;
	}

	public ValidationStatus getValidationStatus() {
		return ValidationStatus.LICENSE_INVALID;
	}

	public ActivationStatus getActivationStatus() {
		return activationStatus;
	}

	public boolean isActivationRequired() {
		return true;
	}

	public boolean isActivationCompleted() {
		return false;
	}

	/** Days left to activate the licence at the given date (now when null): none. */
	public int getLicenseActivationDaysRemaining(Date date) {
		return 0;
	}

	/** Whether the licence is an enterprise one; no licence is valid here. */
	public boolean isEnterprise() {
		return false;
	}
}
