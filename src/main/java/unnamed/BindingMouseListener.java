package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

/** Opens the popup of a binding's transferables (its {@link ComponentBinding#handleDrop}) on the popup trigger of its component. */
class BindingMouseListener extends MouseAdapter {

	private final ComponentBinding<?> binding;

	BindingMouseListener(ComponentBinding<?> binding) {
		this.binding = binding;
	}

	@Override
	public void mousePressed(MouseEvent event) {
		showPopup(event);
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		showPopup(event);
	}

	private void showPopup(MouseEvent event) {
		if (!event.isPopupTrigger()) {
			return;
		}
		binding.handleDrop(new DropEvent(List.of(binding), event.getComponent(), event.getX(), event.getY()));
	}
}
