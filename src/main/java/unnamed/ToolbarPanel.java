package unnamed;

import java.awt.Container;
import java.awt.Dimension;
import java.util.Observable;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

import net.miginfocom.swing.MigLayout;

public class ToolbarPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private JPanel innerPanel;
	
	public static final String primaryText;
	
	public static final String secondaryText;
	
	public static final String tertiaryText;
	
	public static final int FIRST_MODE = 1;
	
	public static final int SECOND_MODE = 2;
	
	private static String buttonText;
	
	private JToggleButton firstToggle;
	
	private JToggleButton secondToggle;
	
	private JToggleButton thirdToggle;

	public ToolbarPanel(final AppContext2 context, final Container container) {
		this.setBorder(null);
		try {
			innerPanel = new JPanel();
			final String[] comps = ToolbarPanel.strings;
			this.setLayout(new MigLayout(comps[6], comps[0], comps[9]));
			this.setPreferredSize(new Dimension(99, 168));
			innerPanel.setLayout(new MigLayout(comps[11], comps[8], comps[4]));
			this.add(innerPanel, comps[1]);
			
			firstToggle = new JToggleButton(buttonText);
			innerPanel.add(firstToggle, comps[2]);
			secondToggle = new JToggleButton(buttonText);
			innerPanel.add(secondToggle, comps[10]);
			thirdToggle = new JToggleButton(buttonText);
			innerPanel.add(thirdToggle, comps[7]);
		} catch (Exception e) {
			Log.logger.error(e);
		}
	}

	public void onObservableChanged(final Observable observable, final Object args) {
		this.refresh();
	}

	public void refresh() {
	}
	
	private static final String[] strings;
	
	private static final int[] KEY = { 84, 27, 102, 52, 88, 68, 61 };
	
	/**
	 * Decodes the length-prefixed chunks of the packed string into out,
	 * starting at count, and returns the new count.
	 */
	private static int decomp(final String packed, char length, final int seed, final String[] out, int count)
	{
		int pos = -1;
		while (true)
		{
			if (packed.isEmpty())
			{
				java.util.Arrays.fill(out, count, out.length, "");
				return count;
			}
			pos++;
			final char[] str = packed.substring(pos, pos + length).toCharArray();
			int index = 0;
			do
				str[index] ^= seed ^ KEY[index % 7];
			while (++index < str.length);
			out[count++] = new String(str).intern();
			pos += length;
			if (pos >= packed.length())
				return count;
			length = packed.charAt(pos);
		}
	}
	
	static
	{
		final String[] decoded = new String[14];
		final int count = decomp("", '\u0007', 91, decoded, 0);
		decomp("", '\u0006', 56, decoded, count);
		strings = decoded;
		primaryText = ToolbarPanel.strings[13];
		secondaryText = ToolbarPanel.strings[12];
		tertiaryText = ToolbarPanel.strings[3];
		buttonText = ToolbarPanel.strings[5];
	}
}
