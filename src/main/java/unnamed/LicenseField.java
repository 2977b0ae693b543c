package unnamed;

/** The fields of a project licence. */
public enum LicenseField {
	PROJECTID, LICCODE, LICDNS, LICHWID, KEYSTRING
}
