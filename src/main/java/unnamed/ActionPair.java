package unnamed;

/** Two actions of a settings group: the first loads its controls, the second writes them back. */
class ActionPair {
	private final Runnable first;
	private final Runnable second;

	ActionPair(Runnable first, Runnable second) {
		this.first = first;
		this.second = second;
	}

	void runFirst() {
		first.run();
	}

	void runSecond() {
		second.run();
	}
}
