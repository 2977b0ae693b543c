package unnamed;

public interface Converter extends Element3 {
    Result convert(Element3 input);
}
