// Stand-in for the licence library com.license4j (not served by any registry). It always refuses:
// no activation succeeds, so the status it gives is ACTIVATION_REQUIRED or ACTIVATION_FAILED.
package com.license4j;

/** The activation state of a licence. */
public enum ActivationStatus {
	ACTIVATION_COMPLETED, ACTIVATION_NOT_REQUIRED, ACTIVATION_REQUIRED, ACTIVATION_FAILED
}
