/*
 * Pushes the binding's own value back into it when an ancestor is added or the component is shown;
 * ancestor moves and removals do nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/** Shows the stored value of a binding again each time its component is shown. */
class BindingListener extends ComponentAdapter implements AncestorListener {

	private final ComponentBinding<?> binding;

	BindingListener(ComponentBinding<?> binding) {
		this.binding = binding;
	}

	@Override
	public void ancestorAdded(AncestorEvent event) {
		refresh(binding);
	}

	@Override
	public void ancestorRemoved(AncestorEvent event) {
	}

	@Override
	public void ancestorMoved(AncestorEvent event) {
	}

	@Override
	public void componentShown(ComponentEvent event) {
		refresh(binding);
	}

	/**
	 * Generic so that get() and setValue share one captured type, which the wildcard field alone
	 * does not allow.
	 */
	private static <T> void refresh(ComponentBinding<T> binding) {
		binding.setValue(binding.get());
	}
}
