package unnamed;

/** An action a settings row offers. */
public enum ActionType implements PropertyKey2 {
	SHOWNAME,
	LOCALIZE,
	REMOVE;

	/** The label of the property: its text is hidden. */
	@Override
	public Messages getLabel() {
		return Messages.EMPTY;
	}
}
