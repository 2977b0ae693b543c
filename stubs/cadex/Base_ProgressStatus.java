// Stand-in for the CAD kernel cadex (CAD Exchanger SDK), which no registry serves and which is not here.
package cadex;

/** The progress of a kernel task (0 to 100), told to its registered observers. */
public class Base_ProgressStatus implements AutoCloseable {
	/** Is told when the value changes. */
	public abstract static class Observer {
		public abstract void ChangedValue(Base_ProgressStatus status);
	}
	private final java.util.List<Observer> observers = new java.util.ArrayList<>();
	private float value;
	public void Register(Observer observer) { observers.add(observer); }
	public float Value() { return value; }
	void SetValue(float value) { this.value = value; observers.forEach(o -> o.ChangedValue(this)); }
	@Override public void close() { observers.clear(); }
}
