package unnamed;

import java.util.function.Supplier;

import javax.swing.JFrame;

/** The frame of a window whose controller supplies it. */
public class AppFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    public AppFrame(Supplier<JFrame> controller) {
        super();
    }
}
