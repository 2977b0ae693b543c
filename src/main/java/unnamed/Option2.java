package unnamed;

/** An option of the interface with the arguments it was made with. */
public interface Option2 {

    PropertyMap getArgs();
}
