package unnamed;

import javax.swing.JFileChooser;

/** The program's chooser of files to add. */
public class FileChooser extends JFileChooser
{
	private static final long serialVersionUID = 1L;

	public FileChooser()
	{
	}

	public FileChooser(java.io.File currentDirectory)
	{
		super(currentDirectory);
	}
}
