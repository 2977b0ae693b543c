package unnamed;

import java.util.Observable;

/** The kinds of quantity the user enters (length, angle); each tells its observers when its unit changes. */
@SuppressWarnings("deprecation")
public enum QuantityKind {
	LENGTH, ANGLE, AREA, VOLUME;

	private final UnitObservable observable = new UnitObservable();

	/** The observable that tells of changes of this kind's unit. */
	public Observable f() {
		return observable;
	}

	private static final class UnitObservable extends Observable {
	}
}
