package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Copies the imported file's full path to the clipboard when its label is clicked. */
public class PathCopyListener2 extends MouseAdapter
{
	private final Importer importer;

	public PathCopyListener2( final SettingsDialog owner, final Importer importer )
	{
		this.importer = importer;
	}

	@Override
	public void mouseClicked( final MouseEvent e )
	{
		final String path = importer.getPath().toString();
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents( new StringSelection( path ), null );
	}
}
