/*
 * Shows each row's download status, taken from the owner's item at that row. A positive percent
 * returns the item's progress bar, with the value capped at 100. Zero or a negative percent is
 * negated and used as an index into DownloadItem.states, and that state's status text is drawn in
 * red unless it is READY. Exceptions are logged, and the cell falls back to the text gathered so
 * far.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StatusCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID  = 1L;
	final ItemList            owner;

    private static final String errorPrefix;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do {
            int mask;
            switch (index % 7) {
            case 0:
                mask = 96;
                break;
            case 1:
                mask = 84;
                break;
            case 2:
                mask = 31;
                break;
            case 3:
                mask = 52;
                break;
            case 4:
                mask = 71;
                break;
            case 5:
                mask = 30;
                break;
            default:
                mask = 33;
                break;
            }
            chars[index] = (char) (chars[index] ^ (15 ^ mask));
            index++;
        } while (index < chars.length);
        errorPrefix = new String(chars).intern();
    }

	public StatusCellRenderer(ItemList owner) {
		this.owner = owner;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Stays empty if the lookup fails or no state exists at the index.
		var text = "";

		try {
			var item     = owner.getItem(row);
			var progress = item.getProgress();
			var progval  = item.getPercent();

			// The renderer is reused across cells, and setForeground also sets its unselected
			// colour. Without this reset, a red cell would make every following cell red.
			setForeground(Color.BLACK);

			// if regular progress bar state
			if (progval > 0) {
				// For example, a percent of 130 is shown as a full bar at 100.
				if (progval > 100) {
					progval = 100;
				}
				progress.getBar().setValue(progval);
				// Returning the bar skips the superclass call, so no text or selection colouring
				// is applied.
				return progress.getBar();
			}

			// A percent of -2 reads states[2]. An index past the end of the array throws and is
			// caught below.
			if (progval <= 0 && (DownloadItem.states[-progval]) != null) {
				text = DownloadItem.states[-progval].getStatusText();

				if (DownloadItem.states[-progval] != ItemState.READY) {
					setForeground(Color.RED);
				}
			}
		} catch (Exception exception) {
			AppLog.logger.error(errorPrefix + exception.toString());
		}

		// Draws the status text, or an empty cell after an error, with the foreground chosen
		// above.
		return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
	}
}
