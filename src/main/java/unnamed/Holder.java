package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/** Holds the builder, the key and the element of a settings button; a press does nothing of its own. */
public class Holder implements ActionListener {

	private final Handler owner;

	private final String key;

	private final Element3 element;

	public Holder(Handler owner, String key, Element3 element) {
		this.owner = owner;
		this.key = key;
		this.element = element;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	private static Counter[] counters;

	/** The lines of text this holder was handed, and the message card last pressed, which shows the newest. */
	private final List<String> lines = new ArrayList<>();

	private LineSink activePanel;

	public LineSink getActivePanel() {
		return activePanel;
	}

	public static Counter[] getCounters() {
		return counters;
	}

	public static void setCounters(Counter[] values) {
		counters = values;
	}

	public void appendText(String text) {
		lines.add(text);
		if (activePanel != null) {
			activePanel.addItem(text);
			activePanel.logInfo(text);
		}
	}

	public ActionListener createActionListener(LineSink panel) {
		return e -> notifyPanel(panel);
	}

	/** Makes the panel the active card and hands it the lines it has not yet shown. */
	public void notifyPanel(LineSink panel) {
		activePanel = panel;
		List<String> shown = new ArrayList<>(panel.getItems());
		for (String line : lines) {
			if (!shown.remove(line)) {
				panel.addItem(line);
			}
		}
	}

	/** The holder has no view of its own; its cards repaint themselves. */
	public void refresh() {
	}
}
