/*
 * Builds an always-on-top window where the user picks an interval as an amount and a unit, and
 * sends each change to an IntervalListener as it happens. The constructor lays out a toolbar, two
 * spinners, a status label and OK/Cancel buttons. Each spinner's value listener notifies the
 * listener and rewrites the status text, using getDisplayUnit for the unit word. Toolbar text
 * comes from the MainFrame passed in, and every label and layout constraint is read from the
 * static strings table.
 */
package unnamed;

import java.awt.EventQueue;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Holds the spinner state; callers get the chosen interval only through the listener callbacks,
 * not by querying the frame.
 */
public class IntervalFrame extends JFrame {

	IntervalListener listener = null;
	/**
	 * Supplies the toolbar button texts, so it must be assigned before createToolBar runs, as the
	 * constructor does.
	 */
	MainFrame resources = null;

	private final JPanel contentPanel = new JPanel();
	private final JPanel toolBarPanel = new JPanel();
	JButton firstToolButton = null;
	JButton secondToolButton = null;
	private JButton thirdToolButton = null;
	JButton fourthToolButton = null;
	JButton selectedToolButton = null;
	private JButton spareButtonOne = null;
	private JButton spareButtonTwo = null;
	private JButton lastToolButton = null;
	/**
	 * Instance initializers run after the static block, so strings is already filled here.
	 */
	final String valuePrefix = strings[45];
	final String valueSuffix = strings[20];
	private JLabel statusLabel;
	private IntSpinner unitSpinner;
	private IntSpinner amountSpinner;
	
	

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Starts the launcher on the Swing event thread rather than the main thread.
		EventQueue.invokeLater(new AppLauncher2());
	}

	/**
	 * Create the frame.
	 */
	public IntervalFrame(IntervalListener listener, MainFrame resources, String title) {

		this.listener = listener;
		this.resources = resources;

		setAlwaysOnTop(true);
		setTitle(title);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		setBounds(100, 100, 450, 300);
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(contentPanel);

		String[] units = null;
		String[] labels = Document4.getLabels();

		contentPanel.setLayout(
				new MigLayout("", strings[8],
						strings[0]));

		JPanel listPanel = new JPanel();
		contentPanel.add(listPanel, strings[19]);
		listPanel.setLayout(new MigLayout("", strings[35], strings[21]));

		JToolBar toolBar = createToolBar();
		toolBarPanel.add(toolBar);
		contentPanel.add(toolBarPanel, strings[15]);

		// Unit names follow enum declaration order, so spinner index i maps to valueList[i], and
		// getDisplayUnit relies on that same index order.
		DurationUnit[] valueList = DurationUnit.values();
		
		units = new String[valueList.length];
		for (int i = 0; i < valueList.length; i++) {
			units[i] = valueList[i].name();
		}
		
		

		amountSpinner = new IntSpinner(strings[2], 1, 60, 1);
		// This lambda reads unitSpinner and statusLabel, which are assigned later in the
		// constructor, so it must not fire before they exist.
		amountSpinner.addValueListener(event -> {
			int value = amountSpinner.getValue();
			if (this.listener != null) {
				this.listener.onAmountChanged(value);
			}
			double seconds = value;
			// Index 0 scales the amount down by 1000, so 250 shows as 0.25 while any other unit
			// shows the raw amount.
			if(unitSpinner.getValue()==0) {
				seconds /= 1000;
			}
			String message = new StringBuilder(strings[29]).append(seconds).append(" ")
					.append(getDisplayUnit()).append(" ").append(strings[26]).toString();
			statusLabel.setText(message);
		});
		contentPanel.add(amountSpinner, strings[5]);

		unitSpinner = new IntSpinner(strings[16], units, DurationUnit.SECONDS.ordinal());
		// Reports the starting unit so the listener matches the spinner's initial SECONDS
		// selection before any change event.
		listener.onUnitChanged(DurationUnit.SECONDS);
		unitSpinner.addValueListener(e -> {
			int unitIndex = unitSpinner.getValue();
			String[] labels2 = Document4.getLabels();
			DurationUnit unit = valueList[unitIndex];
			// Each unit change resets the amount's range: 1–1000 for MILLISECONDS, 1–60 for
			// SECONDS and MINUTES, 1–24 for HOURS, 1–31 for DAY.
			amountSpinner.setMinimum(1);

			if (unit == DurationUnit.MILLISECONDS) {
				amountSpinner.setMaximum(1000);
			}
			if (unit == DurationUnit.SECONDS || unit == DurationUnit.MINUTES) {
				amountSpinner.setMaximum(60);
			}
			if (unit == DurationUnit.HOURS) {
				amountSpinner.setMaximum(24);
			}
			if (unit == DurationUnit.DAY) {
				amountSpinner.setMaximum(31);
			}
			if (this.listener != null) {
				this.listener.onUnitChanged(unit);
			}
			// Rebuilds the status text the same way as the amount listener, but with the prefix
			// and suffix fields.
			double seconds = amountSpinner.getValue();
			if(unitSpinner.getValue()==0) {
				seconds /= 1000;
			}
			String message = new StringBuilder(valuePrefix).append(seconds).append(" ")
					.append(getDisplayUnit()).append(" ").append(valueSuffix).toString();
			statusLabel.setText(message);
		});
		contentPanel.add(unitSpinner, strings[1]);

				String labelValue = strings[12];
				statusLabel = new JLabel(labelValue);			
				contentPanel.add(statusLabel, strings[10]);

		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, strings[34]);
			{
				JButton okButton = new JButton(strings[17]);
				okButton.setActionCommand(strings[43]);
				// OK and Cancel both only hide the frame; values already went to the listener as
				// they changed, so neither reverts nor commits anything.
				okButton.addActionListener( event -> {
						setVisible(false);
				});
				buttonPane.add(okButton);
				// Makes Enter trigger OK.
				getRootPane().setDefaultButton(okButton);
			}
			{
				JButton cancelButton = new JButton(strings[44]);
				cancelButton.setActionCommand(strings[38]);
				cancelButton.addActionListener( event -> {
						setVisible(false);
				});
				buttonPane.add(cancelButton);
			}
		}

	}

	/**
	 * Adds six buttons, each built the same way: a label from resources.lastSegment, a description
	 * from resources.joinSegments, its own Messages bundle and an action bound to this frame. Only
	 * selectedToolButton starts in the selected state.
	 */
	private JToolBar createToolBar() {
		JToolBar localToolBar = new JToolBar(SwingConstants.HORIZONTAL);
		localToolBar.setFloatable(false);
		String refText = "";
		String refDescription = "";
		int imageSize = 32;

		String altText = resources.lastSegment(strings[27]);
		String imageDescription = resources.joinSegments(strings[37]);
		String iconPath = null;
		Messages i18n = new Messages(strings[14]);
		firstToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionA(this, ""), i18n, imageSize);
		firstToolButton.setSelected(false);
		localToolBar.add(firstToolButton);

		altText = resources.lastSegment(strings[30]);
		imageDescription = resources.joinSegments(strings[7]);
		iconPath = null;
		i18n = new Messages(strings[46]);
		secondToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionB(this, ""), i18n, imageSize);
		secondToolButton.setSelected(false);
		localToolBar.add(secondToolButton);

		altText = resources.lastSegment(strings[39]);
		imageDescription = resources.joinSegments(strings[3]);
		iconPath = null;
		i18n = new Messages(strings[48]);
		thirdToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionC(this, ""), i18n, imageSize);
		thirdToolButton.setSelected(false);
		localToolBar.add(thirdToolButton);

		altText = resources.lastSegment(strings[32]);
		imageDescription = resources.joinSegments(strings[24]);
		iconPath = null;
		i18n = new Messages(strings[25]);
		fourthToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionD(this, ""), i18n, imageSize);
		fourthToolButton.setSelected(false);
		localToolBar.add(fourthToolButton);

		altText = resources.lastSegment(strings[41]);
		imageDescription = resources.joinSegments(strings[40]);
		iconPath = null;
		i18n = new Messages(strings[22]);
		selectedToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionE(this, ""), i18n, imageSize);
		selectedToolButton.setSelected(true);
		localToolBar.add(selectedToolButton);

		altText = resources.lastSegment(strings[6]);
		imageDescription = resources.joinSegments(strings[33]);
		iconPath = null;
		i18n = new Messages(strings[11]);
		lastToolButton = ButtonFactory.create(null, altText, altText, altText, altText, imageDescription,
				iconPath, new ToolbarActionF(this, ""), i18n, imageSize);
		lastToolButton.setSelected(false);
		localToolBar.add(lastToolButton);

		return localToolBar;
	}

	/**
	 * Picks the singular text when the amount is exactly 1 and the plural otherwise, keyed on the
	 * unit index 0–4. For example, index 2 with amount 1 gives strings[13], and with amount 5 it
	 * gives strings[23]. The labels check only controls whether the method returns early: a later
	 * index test cannot also match, so the result is the same either way. An index outside 0–4
	 * returns the initial empty text.
	 */
	public String getDisplayUnit() {
		String unitDisplay = "";
		String[] labels1 = Document4.getLabels();

		if (unitSpinner.getValue() == 0) {
			unitDisplay = amountSpinner.getValue() == 1 ? strings[9] : strings[28];
			if (labels1 != null) {
				return unitDisplay;
			}
		}
		if (unitSpinner.getValue() == 1) {
			unitDisplay = amountSpinner.getValue() == 1 ? strings[4] : strings[31];
			if (labels1 != null) {
				return unitDisplay;
			}
		}
		if (unitSpinner.getValue() == 2) {
			unitDisplay = amountSpinner.getValue() == 1 ? strings[13] : strings[23];
			if (labels1 != null) {
				return unitDisplay;
			}
		}
		if (unitSpinner.getValue() == 3) {
			unitDisplay = amountSpinner.getValue() == 1 ? strings[18] : strings[42];
			if (labels1 != null) {
				return unitDisplay;
			}
		}
		if (unitSpinner.getValue() == 4) {
			unitDisplay = amountSpinner.getValue() == 1 ? strings[36] : strings[47];
		}
		return unitDisplay;
	}

/**
 * Text table shared by every instance; indices up to 48 are used, matching stringCount.
 */
private static final String[] strings;
private static final int stringCount = 49;

static {
   String[] decoded = new String[stringCount];
   int count = 0;
   String str = "";
   int len = str.length();
   char q = 14;
   int j = -1;
   // the first block is decoded with key 103, the second with key 51
   int key = 103;
   boolean secondBlock = false;
   while (true) {
      // Fills every remaining slot so no entry stays null.
      if (str.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
      j++;
      final char[] enc = str.substring(j, j + q).toCharArray();
      int i = 0;
      do {
         enc[i] = (char) (enc[i] ^ (key ^ ((i % 7)==0?1:(i % 7)==1?99:(i % 7)==2?19:(i % 7)==3?8:(i % 7)==4?1:(i % 7)==5?22:2)));
         i++;
      } while (i < enc.length);
      decoded[count++] = (new String(enc)).intern();
      if ((j += q) < len) {
         q = str.charAt(j);
         continue;
      }
      if (secondBlock) {
         break;
      }
      str = "";
      len = str.length();
      q = 5;
      j = -1;
      key = 51;
      secondBlock = true;
   }
   strings = decoded;
}

	}
