package unnamed;

/** The name a listener is known by. */
public class ChangeListener2 {

    private final String name;

    public ChangeListener2(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
