package unnamed;

/** A status text shown on a progress gauge. */
public class DecoratedText {

    final String text;

    public DecoratedText(String text) {
        this.text = text;
    }
}
