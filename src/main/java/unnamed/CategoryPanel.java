package unnamed;

import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.miginfocom.swing.MigLayout;

/** One category of an issue report: the category as its title and the lines of its issues. */
public class CategoryPanel extends JPanel
{
	private static final long serialVersionUID = 1L;

	private final JTextArea messageArea = new JTextArea();

	public CategoryPanel( final Category category )
	{
		setBorder( BorderFactory.createTitledBorder( category.name() ) );
		setLayout( new MigLayout( "", "[grow,fill]", "" ) );
		messageArea.setEditable( false );
		messageArea.setOpaque( false );
		add( messageArea );
	}

	public void setMessage( final String message )
	{
		messageArea.setText( message );
	}

	/** The first line of a category: how many unresolved issues it has. */
	public static String formatCount( final int count )
	{
		return count + "\n";
	}

	/** An issue's message, before the lines it was met on. */
	public static String formatMessage( final String message )
	{
		return message + ' ';
	}

	/** The line numbers an issue was met on, ending its line. */
	public static String formatLines( final List<Integer> lines )
	{
		return lines + "\n";
	}
}
