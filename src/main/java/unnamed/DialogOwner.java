package unnamed;

import javax.swing.JFrame;

/** A main window that opens the program's dialogs. */
public class DialogOwner extends JFrame {

    private static final long serialVersionUID = 1L;
}
