package unnamed;

/** The kinds of message a message panel shows. */
public enum MessageType {
	MESSAGE, MESSAGEWITHACTION
}
