package unnamed;

/** A message of one text. */
public class Message extends Messages {

    public Message(String key) {
        super(key);
    }
}
