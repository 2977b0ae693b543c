package unnamed;

/** Something that holds records. */
public interface RecordContainer {
}
