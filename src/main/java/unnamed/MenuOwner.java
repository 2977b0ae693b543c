package unnamed;

import java.awt.Font;

/** The owner of a menu: the font its items are shown in. */
public class MenuOwner {

    Font font;
}
