package unnamed;

public class Binding {
    private final Object input;

    public Binding(Object input)
    {
        this.input = input;
    }

    public Object getInput()
    {
        return input;
    }
}
