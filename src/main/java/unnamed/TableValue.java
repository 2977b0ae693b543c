package unnamed;

/** The value of a setting shown as a table. */
public class TableValue {
}
