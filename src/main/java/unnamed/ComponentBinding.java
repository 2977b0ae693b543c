package unnamed;

import annotations.NonNull;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.JComponent;

/**
 * <p>
 * A <b>data binding</b> that is represented on a form by a Swing component.
 * </p>
 */
abstract class ComponentBinding<T> implements Consumer<T>, Supplier<T> {

	public static final String KEY_PRIMARY;

	public static final String KEY_SECONDARY;

	protected JComponent view;

	/**
	 * <p>
	 * The context that provides some properties of the binding.
	 * </p>
	 */
	@NonNull
	protected final BindingContext context;

	/**
	 * <p>
	 * An observer that refreshes the tooltip and enabled state when notified.
	 * </p>
	 */
	final Observer observer = this::onChanged;

	protected final MouseListener mouseListener = new BindingMouseListener(this);

	private AtomicBoolean updating = new AtomicBoolean(false);

	private JComponent component;

	private static final String[] strings;

	static {
		// decodes the string table
		String[] values = new String[12];
		int count = 0;
		String data = "";
		int length = data.length();
		char chunkLength = '\u0018';
		int key = 26;
		boolean lastPart = false;
		int position = -1;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(values, count, values.length, ""); break; }
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0:
					mask = 49;
					break;
				case 1:
					mask = 103;
					break;
				case 2:
					mask = 83;
					break;
				case 3:
					mask = 46;
					break;
				case 4:
					mask = 86;
					break;
				case 5:
					mask = 70;
					break;
				default:
					mask = 117;
					break;
				}
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			values[count++] = new String(chars).intern();
			position += chunkLength;
			if (position < length) {
				chunkLength = data.charAt(position);
			} else if (lastPart) {
				break;
			} else {
				data = "";
				length = data.length();
				chunkLength = '+';
				key = 10;
				lastPart = true;
				position = -1;
			}
		}
		strings = values;
		KEY_PRIMARY = strings[0];
		KEY_SECONDARY = strings[11];
	}

	protected boolean isUpdating() {
		return updating.get();
	}

	protected void setUpdating(boolean updating) {
		this.updating.set(updating);
	}

	/**
	 * Returns the element this binding reads and writes.
	 */
	public final Element3 getBinding() {
		return context.getElement();
	}

	/**
	 * @return the current context.
	 */
	protected BindingContext getContext() {
		return context;
	}

	/**
	 * Creates a new binding.
	 * 
	 * @param context the binding context.
	 */
	protected ComponentBinding(@NonNull BindingContext context) {
		if(context == null) {
			throw new IllegalArgumentException(strings[8]);
		}
		this.context = context;
	}

	/**
	 * Updates the tooltip and enabled state of the component.
	 */
	@Deprecated
	protected void refreshTooltip(TooltipSource tooltip) {
		String text = getText();
		getComponent().setToolTipText(Checks.isEmpty(text) ? null : text);
		boolean enabled = this.getState() == EnableState.ENABLED;
		getComponent().setEnabled(enabled);
	}

	/**
	 * Returns the Swing component associated with this binding, creating it on
	 * first use by {@link #createComponent()}.
	 */
	public JComponent getComponent() {
		if(component == null) {
			this.component = createComponent();
			BindingListener listener = new BindingListener(this);
			component.addAncestorListener(listener);
			component.addComponentListener(listener);
			installListeners(component);
			refreshTooltip(null);
		}
		return component;
	}

	protected abstract JComponent createComponent();

	String indexLabel(int index) {
		return new StringBuilder(strings[7]).append(index).toString();
	}

	protected Environment createFormatter() {
		return new TextBuilder();
	}

	/**
	 * Displays the given value in the view component.
	 */
	protected abstract void display(T value);

	protected final CoordinateType getRule() {
		return context.getCoordinateType();
	}

	protected final PropertyKey2 getPath() {
		return context.getPropertyKey();
	}

	/**
	 * Returns the value messages of the context, or {@link Messages#EMPTY} when
	 * they are blank.
	 * 
	 * @see BindingContext#getValueMessages()
	 */
	@NonNull protected Messages getValue() {
		Messages messages = getContext().getValueMessages();
		if(Checks.isBlank(messages, false)) {
			return Messages.EMPTY;
		} else {
			return messages;
		}
	}

	/**
	 * Returns the text for this binding.
	 * 
	 * @see BindingContext#getTextMessages()
	 */
	protected String getText() {
		Messages messages = getContext().getTextMessages();
		if(Checks.isBlank(messages, true)) {
			return null;
		} else {
			return messages.toString();
		}
	}

	/**
	 * Transforms the given value before it is displayed.
	 */
	T transform(T value) {
		return value;
	}

	/**
	 * Returns the currently stored value.
	 */
	protected abstract T loadValue();

	@Override
	public final T get() {
		return loadValue();
	}

	@Override
	public final void accept(T value) {
		setValue(value);
	}

	/**
	 * Displays the given value in the UI component corresponding to this binding,
	 * unless an update is already in progress.
	 * 
	 * @param value the value to be set.
	 * 
	 * @see #setUpdating(boolean)
	 * @see #display(Object)
	 */
	public final synchronized void setValue(T value) {
		if (isUpdating()) {
			return;
		}
		try {
			setUpdating(true);
			display(transform(value));
		} finally {
			setUpdating(false);
		}
	}

	/**
	 * Returns the default value of the binding, or <code>null</code>.
	 */
	public abstract T getDefaultValue();

	protected final Object readValue() {
		return getBinding().get(getPath());
	}

	/**
	 * Transforms the given value before it is stored in the element.
	 */
	Object toStorable(T value) {
		return value;
	}

	/**
	 * Resets the current value of the binding to its default.
	 */
	protected final void resetValue() {
		applyValue(getDefaultValue());
	}

	/**
	 * <p>
	 * Stores the given value in the element property that is associated with this
	 * binding.
	 * </p>
	 *
	 * @param value the value to set.
	 */
	protected final synchronized void applyValue(T value) {
		String mode = Environment.getMode();
		if (isUpdating()) {
			return;
		}
		try {
			setUpdating(true);
			if (getRule().isValid(value)) {
				PropertyKey2 key = getPath();
				Element3 element = getBinding();
				if (Checks.areEqual(element.get(key), value)) {
					return;
				}
				Object stored = toStorable(value);
				element.put(getPath(), stored, true);
				if (mode == null) {
					return;
				}
			}
			// logged when the rule rejects the value or a mode is set
			AppLog.logger.error(new StringBuilder(strings[1]).append(context.getPropertyKey()).append(strings[9])
					.append(getRule()).append(strings[5]).append(value).toString());
		} catch (Exception | Error x) {
			AppLog.logger.error(AppLog
					.describe(x, new StringBuilder(strings[10]).append(context.getPropertyKey()).append(strings[3]).toString()));
		} finally {
			setUpdating(false);
		}
	}

	protected EnableState getState() {
		return context.getEnableState();
	}

	protected void installListeners(Component component) {
		component.removeMouseListener(mouseListener);
		component.addMouseListener(mouseListener);
	}

	/**
	 * Shows a popup with the transferables of the event's bindings.
	 */
	protected final boolean handleDrop(DropEvent drop) {
		String mode = Environment.getMode();
		AppLog.logger.debug(strings[6]);
		List<?> items = drop.getItems();
		List<MenuItem> transferables = new ArrayList<>();
		Iterator<?> iterator = items.iterator();
		boolean skipCheck = mode != null;
		while (iterator.hasNext()) {
			skipCheck = false;
			List<MenuItem> tmp = ((ComponentBinding<?>) iterator.next()).getTransferables();
			if (tmp != null) {
				transferables.addAll(tmp);
			}
		}
		if (transferables.isEmpty()) {
			return false;
		}
		PopupMenuBuilder popup = new PopupMenuBuilder(transferables);
		popup.show(drop.getComponent(), drop.getX(), drop.getY());
		return true;
	}

	public List<MenuItem> getTransferables() {
		return new ArrayList<>(0);
	}

	/**
	 * Copies the internal value to clipboard for later retrieval.
	 */
	protected void copyValue(int index) {
		Object value = getBinding().get(getPath());
		StringSelection selection = new StringSelection(String.format(strings[2], value));
		final Toolkit toolkit = Toolkit.getDefaultToolkit();
		final Clipboard clipboard = toolkit.getSystemClipboard();
		clipboard.setContents(selection, null);
	}

	/**
	 * Pastes the clipboard content to the binding.
	 */
	protected boolean pasteValue() {
		String text = (String) ClipboardUtil.read(DataFlavor.stringFlavor);
		boolean done = getBinding().put(getPath(), text, true);
		if(!done) {
			AppLog.logger.error(strings[4]);
		}
		return done;
	}

	private void onChanged(Observable observable, Object arg) {
		refreshTooltip(null);
	}
}
