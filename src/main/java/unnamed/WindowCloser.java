package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Confirms the placement dialog (as Escape does) when its window is being closed. */
class WindowCloser extends WindowAdapter {

  final PlacementDialog target;

  WindowCloser(PlacementDialog target) {
    this.target = target;
  }

  @Override
  public void windowClosing(WindowEvent e) {
    target.confirm();
  }
}
