package unnamed;

/** A part (from..to percent) of a progress gauge, with the bar of its steps. */
public class Band {

    final float from;
    final float to;
    final int steps;
    Bar bar;

    public Band(float from, float to) {
        this(from, to, 1);
    }

    public Band(float from, float to, int steps) {
        this.from = from;
        this.to = to;
        this.steps = steps;
        this.bar = new Bar(null);
    }

    public Bar getBar() {
        return bar;
    }
}
