package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;

public class SettingsDialog implements Supplier<JFrame>
{
	final JFrame frame;
	private JLabel pathLabel;
	private JPanel contentPanel;
	private JLabel messageLabel;

	public SettingsDialog( Component parent, Importer importer )
	{
		frame = new JFrame( strings[0xC] + importer.getName() + strings[0x5] );
		frame.setContentPane( contentPanel = new JPanel() );
		contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		contentPanel.setLayout( new MigLayout( "",
				strings[0x12], // col
				strings[0xF] ) );
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// header
		final boolean debugMode = MainFrame2.isProduction();
		{
			final JPanel headerPanel = new JPanel();
			headerPanel.setLayout( new MigLayout(
					"",
					strings[0x9], // col
					strings[0xA] ) ); // row

			this.contentPanel.add( headerPanel, strings[0x6] );

			this.messageLabel = new JLabel( strings[0x4] ); // message
			headerPanel.add( messageLabel, strings[0x3] );
			final Path fileName = importer.getPath().getFileName();
			this.pathLabel = new JLabel( strings[0x8] + fileName + strings[0x2]
					+ strings[0x10] );

			pathLabel.setToolTipText( importer.getPath().toString() );
			headerPanel.add( pathLabel, strings[0xB] );
			pathLabel.addMouseListener( new PathCopyListener2( this, importer ) );
		}

		// body
		{
			final JPanel body = new JPanel();
			final JScrollPane scrollPane = new JScrollPane( body );
			scrollPane.setViewportBorder( new LineBorder( new Color( 0, 0, 0 ) ) );
			scrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
			verticalScrollBar.setUnitIncrement( verticalScrollBar.getUnitIncrement() * 10 );

			body.setLayout( new BoxLayout( body, BoxLayout.Y_AXIS ) );
			addLine( strings[0x0] + importer.getName() );

			addCategories( importer.getIssueGroups(), body );
			body.add( Box.createVerticalGlue() );

			contentPanel.add( scrollPane, strings[0x7] );
			final JLabel scrollPaneLabel = new JLabel( strings[0x1] );
			scrollPaneLabel.setHorizontalAlignment( JLabel.CENTER );
			scrollPane.setColumnHeaderView( scrollPaneLabel );
		}
		{
			JPanel footerPanel = new JPanel();
			contentPanel.add( footerPanel, strings[0xD] );
			footerPanel.setLayout( new BoxLayout( footerPanel, BoxLayout.X_AXIS ) );
			footerPanel.add( Box.createHorizontalGlue() );
			final JButton CLOSE = new JButton( Messages.get( strings[0xE], new Object[0] ) );
			CLOSE.addActionListener( ( j ) -> frame.setVisible( false ) );
			footerPanel.add( CLOSE );
		}

		frame.pack();
		frame.setLocationRelativeTo( parent );
		frame.setSize( new Dimension( screenSize.width / 3, 2 * screenSize.height / 3 ) );

		if ( Counter.getValue() != 0 )
			MainFrame2.setDebugMode( !debugMode );
	}

	public void show()
	{
		frame.setVisible( true );
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	private void addCategories( IssueGroups issueGroups,
			final JPanel bodyPanel )
	{
		final boolean production = MainFrame2.isProduction();
		{

			for ( final Category category : Category.values() )
			{
				if ( issueGroups == null )
				{
					AppLog.logger.error( strings[0x11] );
					return;
				}

				final List<Issue> issueList = issueGroups.getIssues( category );
				final List<Issue> categoryIssues = new ArrayList<>();
				int total = 0;

				// only unresolved issues are listed
				for ( final Issue $ : issueList )
					if ( !$.isResolved() )
					{
						++total;
						categoryIssues.add( $ );
					}
				if ( total != 0 )
					addCategoryRow( bodyPanel, category, total, categoryIssues );
			}
		}
	}

	private void addCategoryRow(
			final JPanel bodyPanel,
			final Category category, int total,
			final List<Issue> categoryIssues )
	{
		final boolean debug = MainFrame2.isDebug();
		{
			final CategoryPanel categoryPanel = new CategoryPanel( category );
			final StringBuilder message = new StringBuilder();
			String $lastId = "";
			final List<Integer> ids = new ArrayList<>();

			message.append( CategoryPanel.formatCount( total ) );
			// consecutive issues with the same message are grouped together
			for ( final Issue issue : categoryIssues )
			{
				final String id = issue.getMessage();
				if ( !Strings.isEmpty( $lastId ) && !$lastId.equals( id ) )
				{
					if ( Strings.isNotEmpty( $lastId ) )
					{
						message.append( CategoryPanel.formatMessage( $lastId ) );
						message.append( CategoryPanel.formatLines( ids ) );
					}
					ids.clear();
				}
				ids.add( issue.getLine() );

				$lastId = id;
			}
			message.append( CategoryPanel.formatMessage( $lastId ) );
			message.append( CategoryPanel.formatLines( ids ) );

			categoryPanel.setMessage( message.toString() );
			bodyPanel.add( categoryPanel );
		}
	}

	public void addLine( final String str )
	{
		setLines( new String[] { str } );
	}

	public String getText()
	{
		return messageLabel.getText();
	}

	public void setLines(
			final String[] lines )
	{
		final boolean debug = MainFrame2.isDebug();
		{
			final StringBuilder stringBuilder = new StringBuilder( "" );
			for ( final String line : lines )
				stringBuilder.append( line + '\n' );

			messageLabel.setText( stringBuilder.toString() );
			messageLabel.repaint();
		}
	}

	@Override
	public JFrame get()
	{
		return frame;
	}

	private static final String[] strings;
	static
	{
		final String[] decoded = new String[19];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = ')';
		int position = -1;
		outer: while ( true )
		{
			if ( data.isEmpty() )
			{
				java.util.Arrays.fill( decoded, count, decoded.length, "" );
				strings = decoded;
				break outer;
			}
			int key = 83;
			String chunk = data.substring( ++position, position + chunkLength );
			int part = -1;
			while ( true )
			{
				final char[] chars = chunk.toCharArray();
				int index = 0;
				do
				{
					int mask;
					switch ( index % 7 )
					{
					case 0:
						mask = 64;
						break;
					case 1:
						mask = 57;
						break;
					case 2:
						mask = 76;
						break;
					case 3:
						mask = 105;
						break;
					case 4:
						mask = 94;
						break;
					case 5:
						mask = 95;
						break;
					default:
						mask = 83;
						break;
					}
					chars[index] = (char) ( chars[index] ^ ( key ^ mask ) );
					index++;
				}
				while ( index < chars.length );
				final String value = new String( chars ).intern();
				switch ( part )
				{
				case 0:
					decoded[count++] = value;
					if ( ( position += chunkLength ) < dataLength )
					{
						chunkLength = data.charAt( position );
						break;
					}
					strings = decoded;
					break outer;
				default:
					decoded[count++] = value;
					if ( ( position += chunkLength ) < dataLength )
					{
						chunkLength = data.charAt( position );
						continue outer;
					}
					data = "";
					dataLength = "".length();
					chunkLength = ' ';
					position = -1;
					break;
				}
				key = 67;
				chunk = data.substring( ++position, position + chunkLength );
				part = 0;
			}
		}
	}
}
