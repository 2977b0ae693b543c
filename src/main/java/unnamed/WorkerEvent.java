package unnamed;

/** An import worker has finished its items. */
public class WorkerEvent {
}
