package unnamed;

/** The licence holder's details shown with a licence. */
public enum UserInfoField {
	USER_NAME, USER_MAIL, USER_COMPANY
}
