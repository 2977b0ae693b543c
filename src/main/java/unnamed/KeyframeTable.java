package unnamed;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/** The table of a camera track's keyframes, one selected at a time. */
class KeyframeTable extends JTable
{
	private static final long serialVersionUID = 1L;

	final CameraKeyframePanel owner;

	KeyframeTable(CameraKeyframePanel owner, TableModel model)
	{
		super(model);
		this.owner = owner;
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
}
