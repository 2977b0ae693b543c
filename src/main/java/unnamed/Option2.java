package unnamed;

/** An option of the interface with the arguments it was made with. */
public interface Option2 {

    PropertyMap getArgs();

    /** The gauge that shows the option's progress, or null. */
    Gauge getGauge();

    /** The option's progress value (percent). */
    int getValue();

    void setValue(int value);
}
