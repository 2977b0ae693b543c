package unnamed;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class ControlPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private AppContext3 context;
	private ModePanel modePanel;
	private FilterToolbar toolbar;
	private FooterPanel footerPanel;
	public ModePanel getModePanel() { return modePanel; }
	public FilterToolbar getToolbar() {
		return toolbar;
	}
	public FooterPanel getFooterPanel() {
		return footerPanel;
	}

	public void setContext(AppContext3 context) {
		this.context = context;
		getModePanel().setContext(this.context);
		getToolbar().setContext(this.context);
		getFooterPanel().setContext(this.context);
	}
	
	public ControlPanel(AppContext3 context) {
		boolean togglesEnabled = FilterToolbar.isEnabledFlag();
		this.context = context;
		setLayout(
			new MigLayout(STRINGS[0],STRINGS[6],STRINGS[2])
		);
		modePanel = new ModePanel(this.context);

		add(modePanel, STRINGS[1]);
		toolbar = new FilterToolbar(this.context);
		add(toolbar, STRINGS[4]);
		footerPanel = new FooterPanel(this.context);
		footerPanel.setBorder(null);
		add(footerPanel,STRINGS[3]);
		StatusReporter reporter = StatusReporter.getInstance();
		reporter.setOwnerPanel(this );
		reporter.setContext(this.context);
		add(reporter.getComponent(),STRINGS[5]);

		if (0 == Counter.getCount()) {
			FilterToolbar.setEnabledFlag(!togglesEnabled);
		}
	}
	private static final String[] STRINGS;
	static {
		String[] strings = new String[7];
		int count = decodeStrings(strings, 0, "", '\u0005', 106);
		decodeStrings(strings, count, "", '$', 20);
		STRINGS = strings;
	}

	// Each block holds length-prefixed segments, XOR-masked with the key and a 7-step pattern.
	private static int decodeStrings(String[] target, int index, String data, int firstLength, int key) {
		int length = firstLength;
		int pos = 0;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(target, index, target.length, ""); return index; }
			char[] chars = data.substring(pos, pos + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
			}
			target[index++] = new String(chars).intern();
			pos += length;
			if (pos >= data.length()) {
				return index;
			}
			length = data.charAt(pos);
			pos++;
		}
	}

	private static int mask(int position) {
		switch (position % 7) {
			case 0:
				return 32;
			case 1:
				return 28;
			case 2:
				return 36;
			case 3:
				return 59;
			case 4:
				return 49;
			case 5:
				return 123;
			default:
				return 29;
		}
	}

}
