/*
 * Marker type whose constructor accepts any object, null included, and stores nothing.
 */
package unnamed;

public class Binding {
    public Binding(Object input)
    {
    }
}
