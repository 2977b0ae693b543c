package unnamed;

/** What a message view keeps about the section a message belongs to. */
public class Attachment {
}
