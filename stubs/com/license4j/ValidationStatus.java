// Stand-in for the licence library com.license4j (not served by any registry). It always refuses:
// no licence is ever valid, so the status it gives is LICENSE_INVALID.
package com.license4j;

/** The result of checking a licence. */
public enum ValidationStatus {
	LICENSE_VALID, LICENSE_EXPIRED, LICENSE_MAINTENANCE_EXPIRED, LICENSE_INVALID
}
