package unnamed;

import javax.swing.table.DefaultTableModel;

/** The rows of a camera track's keyframe table; they are shown, not edited in place. */
class KeyframeTableModel extends DefaultTableModel
{
	private static final long serialVersionUID = 1L;

	final CameraKeyframePanel owner;

	KeyframeTableModel(CameraKeyframePanel owner, Object[][] rows, Object[] columnNames)
	{
		super(rows, columnNames);
		this.owner = owner;
	}

	@Override
	public boolean isCellEditable(int row, int column)
	{
		return false;
	}
}
