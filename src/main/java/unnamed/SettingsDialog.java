/*
 * A window class with two independent uses. The first constructor builds a modal dialog that edits
 * a profile's field rows in a sortable table: it loads the profile's items, lets the user add
 * rows, delete enabled rows and save, and save() writes the rows back into the profile before
 * hiding the dialog. The second constructor instead builds a separate JFrame that reports an
 * importer's unresolved issues, grouped by category. show() and get() tell the two uses apart by
 * whether frame is set. Every visible text and layout constraint comes from the strings and
 * strings2 tables, filled once at class initialisation.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.logging.log4j.util.Strings;
import org.jdesktop.swingx.JXTable;

/**
 * The dialog form leaves frame null and uses the JDialog itself; the report form fills frame, and
 * get() hands it to callers through the Supplier interface.
 */
public class SettingsDialog extends JDialog implements Listener, Supplier<JFrame> {

    private static final long serialVersionUID = 2627537664082565699L;
    private JPanel mainPanel;
    private JPanel tablePanel;
    private JLabel titleLabel;
    private JButton addButton;
    private JButton deleteButton;
    private JLabel countLabel;
    /**
     * Set by updateButtons from the current table selection; it is null when no row is selected.
     */
    private FieldInfo selectedItem;
    private ExportItem profile;
    private ItemTable tableHolder;
    ActionListener escapeListener;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel buttonPanel;
    /**
     * Set to true only by save() and to false by cancel(). Callers read it through isAccepted
     * after the modal dialog returns.
     */
    private boolean accepted;

    public boolean isAccepted() {
        return accepted;
    }

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        // Stand-alone launch: a profile with a single item, shown on the event thread with no
        // owner window.
        final ExportItem profile = new ExportItem();
        profile.addItem(String.valueOf(1)); // a field, named as the dialog names a first row (its prefix is hidden text)
        EventQueue.invokeLater(() -> new SettingsDialog(profile, null).setVisible(true));
    }

    /**
     * Create the dialog.
     */
    public SettingsDialog(
            @NonNull ExportItem profile,
            @Nullable Window window) {
        // APPLICATION_MODAL makes setVisible(true) block the caller until cancel() or save() hides
        // the dialog.
        super(window, ModalityType.APPLICATION_MODAL);
        boolean useCtx1 = Columns.isCompact();

        mainPanel = new JPanel();
        // Escape runs cancel(). Because the key is registered WHEN_IN_FOCUSED_WINDOW, it works
        // whichever child component has focus.
        escapeListener = (e) -> cancel();
        accepted = false;

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle(Localizer.get(strings[15]));
        // Any exception during construction is only logged at the end of the constructor, so the
        // dialog can be left partly built.
        try {
            this.profile = profile;
            KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            rootPane.registerKeyboardAction(escapeListener, stroke,
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            setSize(666, 418);
            getContentPane().setLayout(new MigLayout(strings[5],
                    strings[11],
                    strings[6]));
            mainPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
            getContentPane().add(mainPanel, strings[23]);
            mainPanel.setLayout(new MigLayout(strings[7], strings[26],
                    strings[1]));

            titleLabel = new JLabel(Localizer.get(strings[18]));
            titleLabel.setFont(new Font(strings[19], Font.BOLD, 12));
            mainPanel.add(titleLabel, strings[16]);

            deleteButton = new JButton(Localizer.get(strings[27]));
            // Converts the selected view row to a model index, since sorting can reorder rows.
            // Only items in the ENABLED state are removed, but the count label is refreshed in
            // either case.
            deleteButton.addActionListener(e -> {
                int i = tableHolder.getTable().convertRowIndexToModel(tableHolder.getTable().getSelectedRow());
                if (profile.getEnableState(i) == EnableState.ENABLED) {
                    tableHolder.getRemover().remove(i);
                }
                updateRowCount();
            });
            deleteButton.setIcon(IconLoader.load(strings[8],
                    strings[22], 24));
            mainPanel.add(deleteButton, strings[34]);

            addButton = new JButton(
                    " " + Localizer.get(strings[12]));
            addButton.setIcon(IconLoader.load(strings[4],
                    strings[2], 16));
            // Appends a blank row, then locates it by view index and opens its name cell for
            // editing.
            addButton.addActionListener(e -> {
                tableHolder.addItem(new FieldInfo());
                updateRowCount();

                JXTable table = tableHolder.getTable();
                // The new row is the last model row. For example, with 3 model rows its model
                // index is 3, but under a sort it may sit at view row 0, so the index is
                // converted.
                int rowIndex = table.convertRowIndexToView(table.getModel().getRowCount() - 1);
                int colIndex = Columns.nameColumn.getIndex();
                int cv = table.convertColumnIndexToView(colIndex);
                tableHolder.getTable().setRowSelectionInterval(rowIndex,
                        rowIndex);
                selectCell(table, rowIndex, cv);
            });
            mainPanel.add(addButton, strings[31]);

            tablePanel = new JPanel();
            tablePanel.setBounds(0, 115, 584, 326);
            mainPanel.add(tablePanel, strings[21]);
            tablePanel.setLayout(new MigLayout(strings[7], strings[6],
                    strings[28]));

            JScrollPane scrollPane = new JScrollPane();
            tablePanel.add(scrollPane, strings[24]);

            tableHolder = new ItemTable();
            scrollPane.setViewportView(tableHolder.getTable());

            countLabel = new JLabel(strings[14]);
            mainPanel.add(countLabel, strings[3]);

            // The listener is given this dialog so that selection changes can reach it.
            tableHolder.getTable().getSelectionModel()
                    .addListSelectionListener(new SelectionListener(this));

            tableHolder.addColumn(Columns.idColumn.getIndex());
            tableHolder.addColumn(Columns.editModeColumn.getIndex());

            TableColumnModel columnModel = tableHolder.getTable()
                    .getColumnModel();
            // Preferred widths only weight the initial split of space; the comment column gets the
            // largest share.
            columnModel
                    .getColumn(Columns.activeColumn.getIndex())
                    .setPreferredWidth(10);
            columnModel
                    .getColumn(Columns.idColumn.getIndex())
                    .setPreferredWidth(20);
            columnModel
                    .getColumn(Columns.nameColumn.getIndex())
                    .setPreferredWidth(100);
            columnModel.getColumn(Columns.XColumn.getIndex())
                    .setPreferredWidth(70);
            columnModel.getColumn(Columns.YColumn.getIndex())
                    .setPreferredWidth(70);
            columnModel.getColumn(Columns.ZColumn.getIndex())
                    .setPreferredWidth(70);
            columnModel
                    .getColumn(Columns.commentColumn.getIndex())
                    .setPreferredWidth(200);
            // With auto-sorting on, view and model row indices can differ, which is why every
            // handler converts between them.
            tableHolder.getTable().setAutoCreateRowSorter(true);

            setLocationRelativeTo(window);

            // Populate table
            Iterator<FieldInfo> i = this.profile.getItems().iterator();
            // The loop alternates two kinds of pass: a check pass breaks when the iterator is
            // exhausted, and a consume pass adds one item. Each profile item is therefore added
            // once, in iteration order.
            boolean checkNext = true;
            while (true) {
                if (checkNext) {
                    if (!i.hasNext()) {
                        break;
                    }
                    checkNext = false;
                } else {
                    FieldInfo dataItem = i.next();
                    tableHolder.addItem(dataItem);
                    checkNext = true;
                }
            }
            tableHolder.setItems(this.profile.getDefaults());

            // Delete starts disabled; updateButtons turns it on for a suitable selection.
            deleteButton.setEnabled(false);

            buttonPanel = new JPanel();
            mainPanel.add(buttonPanel, strings[0]);
            buttonPanel.setLayout(new MigLayout(strings[7], strings[9],
                    strings[6]));

            cancelButton = new JButton(Localizer.get(strings[29]));
            cancelButton.addActionListener(e -> cancel());
            cancelButton.setIcon(IconLoader.load(strings[4],
                    strings[20], 16));
            buttonPanel.add(cancelButton, strings[33]);

            saveButton = new JButton(Localizer.get(strings[17]));
            saveButton.addActionListener(e -> save());
            saveButton.setIcon(IconLoader.load(strings[4],
                    strings[32], 16));
            buttonPanel.add(saveButton, strings[30]);
        } catch (Exception e) {
            // Only the exception message is logged; the stack trace is dropped.
            AppLog.logger.error(strings[13] + e.getMessage());
        }
    }

    /**
     * Scrolls the cell into view, selects it and starts editing it. If the editor is a text field,
     * it is filled with a prefix plus the 1-based row number and fully selected, so typing
     * replaces it. For example, rowIndex 4 gives the suffix 5.
     */
    private void selectCell(final JXTable table, final int rowIndex,
            final int cv) {
        table.scrollRectToVisible(new Rectangle(table.getCellRect(
                rowIndex,
                cv, true)));
        table.changeSelection(rowIndex,
                cv, false, false);
        table.editCellAt(rowIndex, cv);
        Component c = table.getEditorComponent();
        if (c instanceof JTextField) {
            c.requestFocusInWindow();
            JTextField tf = (JTextField) c;
            tf.setText(strings[10] + (rowIndex + 1));
            tf.selectAll();
        }
    }

    /**
     * A selected row of -1 is passed to itemAt unchanged; any other row is first converted to a
     * model index. Delete is enabled only when there is a selected item, the profile is writable
     * and the item is active.
     */
    protected void updateButtons() {
        int row = tableHolder.getTable().getSelectedRow();
        selectedItem = tableHolder.getModel().itemAt(row < 0 ? row : tableHolder.getTable().convertRowIndexToModel(row));
        boolean enable = selectedItem != null && profile.isWritable()
                && selectedItem.isActive();
        addButton.setEnabled(profile.isWritable());
        deleteButton.setEnabled(enable);
    }

    public void cancel() {
        accepted = false;
        setVisible(false);
    }

    /**
     * Walks the table rows with the same alternating loop as the constructor. Rows within the
     * profile's fixed count are copied onto the existing active items, and later rows are added by
     * key. It then stores the user-defined count and the entries, clears the dirty flag, marks the
     * dialog accepted and hides it.
     */
    public void save() {
        boolean useCtx = Columns.isCompact();
        List<FieldInfo> rows = tableHolder.getRows();

        int userFields = 0;
        int count = profile.getFixedCount();
        int len = rows.size();
        int j = 0;
        boolean checkNext;
        // When compact mode is off, the counter is bumped once per save, and the loop starts on a
        // consume pass instead of a check pass.
        if (!(useCtx)) {
            int cc = Counter.read();
            Counter.write(++cc);
            checkNext = false;
        } else {
            checkNext = true;
        }

        while (true) {
            if (checkNext) {
                if (j >= len) {
                    break;
                }
                checkNext = false;
            } else {
                FieldInfo rd = rows.get(j);
                // Example: with a fixed count of 2 and 4 rows, rows 0 and 1 are copied onto
                // profile items 0 and 1 if those items are active, and rows 2 and 3 are added
                // through addItem.
                if (j < count) {
                    FieldInfo f = profile.getItem(j);
                    if (f.isActive()) {
                        f.copyFrom(rd);
                        if (!(useCtx)) {
                            profile.addItem(rd.getKey());
                        }
                    }
                } else {
                    profile.addItem(rd.getKey());
                }

                // Counted over all rows, fixed ones included.
                if (rd.getType() == UserDefinedType.USER_DEFINED) {
                    userFields++;
                }
                j++;
                checkNext = true;
            }
        }

        profile.setUserCount(userFields);
        profile.saveItems(tableHolder.getEntries(), true);
        profile.setDirty(false);
        accepted = true;
        setVisible(false);

    }

    /**
     * When there is a current AppContext2, showing the dialog starts it (and stops it again unless
     * compact mode is on), and hiding it stops it. super.setVisible runs last, so this happens
     * before a modal show blocks.
     */
    @Override
    public void setVisible(boolean visible) {
        boolean useCtx = Columns.isCompact();
        if (AppContext2.current() != null) {
            if (visible) {
                AppContext2.current().start();
                if (!(useCtx)) {
                    AppContext2.current().stop();
                }

            } else {
                AppContext2.current().stop();
            }
        }

        super.setVisible(visible);
    }

    /**
     * Each import event reloads the table through the holder.
     */
    @Override
    public void onUpdate(ImportEvent ev) {
        tableHolder.refresh();
    }

    /**
     * Uses the view's row count, which is the number of rows the table shows.
     */
    private void updateRowCount() {
        countLabel.setText(strings[25]
                + tableHolder.getTable().getRowCount());
    }

    /**
     * Decoded once when the class loads. The indices used throughout this class point into this
     * array.
     */
    private static final String[] strings;
    static {
        String[] decoded = new String[35];
        int si = 0;
        String en = "";
        int enLength = en.length();
        char partLength = '\u0011';
        int i = -1;
        int key = 108;
        boolean lastBlock = false;
        // Reads length-prefixed chunks from a first data block with one key, then from a second
        // block with another key, and stops after the second block. Slots that no chunk fills are
        // completed by Arrays.fill from si onward.
        while (true) {
            if (en.isEmpty()) { java.util.Arrays.fill(decoded, si, decoded.length, ""); break; }
            i++;
            char[] cp = en.substring(i, i + partLength).toCharArray();
            int j = 0;
            do {
                int xo;
                switch (j % 7) {
                case 0:
                    xo = 32;
                    break;
                case 1:
                    xo = 71;
                    break;
                case 2:
                    xo = 39;
                    break;
                case 3:
                    xo = 91;
                    break;
                case 4:
                    xo = 7;
                    break;
                case 5:
                    xo = 33;
                    break;
                default:
                    xo = 88;
                    break;
                }
                // Each character is XORed with key ^ mask, where the mask is picked by position
                // modulo 7. Applying the same XOR again restores the character.
                cp[j] = (char) (cp[j] ^ (key ^ xo));
                j++;
            } while (j < cp.length);
            decoded[si++] = new String(cp).intern();
            // Moves past the chunk; the character found there gives the length of the next chunk.
            i += partLength;
            if (i < enLength) {
                // each part is preceded by its length
                partLength = en.charAt(i);
            } else if (!lastBlock) {
                en = "";
                enLength = en.length();
                partLength = '\r';
                i = -1;
                key = 63;
                lastBlock = true;
            } else {
                break;
            }
        }
        strings = decoded;
    }

	// The issue report of an importer: a frame of its own (moved here from SettingsDialog.2.java)
	JFrame frame;
	/**
	 * Used only by the issue-report form built in the second constructor.
	 */
	private JLabel pathLabel;
	private JPanel contentPanel;
	private JLabel messageLabel;

	/**
	 * Builds a separate JFrame rather than showing this dialog. It has a header with a message
	 * label and a file-name label, a scrolling body with one panel per category that has open
	 * issues, and a footer whose close button only hides the frame.
	 */
	public SettingsDialog( Component parent, Importer importer )
	{
		frame = new JFrame( strings2[0xC] + importer.getName() + strings2[0x5] );
		frame.setContentPane( contentPanel = new JPanel() );
		contentPanel.setBorder( new EmptyBorder( 5, 5, 5, 5 ) );
		contentPanel.setLayout( new MigLayout( "",
				strings2[0x12], // col
				strings2[0xF] ) );
		final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// header
		final boolean debugMode = MainFrame2.isProduction();
		{
			final JPanel headerPanel = new JPanel();
			headerPanel.setLayout( new MigLayout(
					"",
					strings2[0x9], // col
					strings2[0xA] ) ); // row

			this.contentPanel.add( headerPanel, strings2[0x6] );

			// The message label must exist before addLine writes into it during the body setup.
			this.messageLabel = new JLabel( strings2[0x4] ); // message
			headerPanel.add( messageLabel, strings2[0x3] );
			final Path fileName = importer.getPath().getFileName();
			this.pathLabel = new JLabel( strings2[0x8] + fileName + strings2[0x2]
					+ strings2[0x10] );

			// The label shows only the file name, while its tooltip shows the full path.
			pathLabel.setToolTipText( importer.getPath().toString() );
			headerPanel.add( pathLabel, strings2[0xB] );
			pathLabel.addMouseListener( new PathCopyListener2( this, importer ) );
		}

		// body
		{
			final JPanel body = new JPanel();
			final JScrollPane scrollPane = new JScrollPane( body );
			scrollPane.setViewportBorder( new LineBorder( new Color( 0, 0, 0 ) ) );
			scrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
			final JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
			// Scrolling speed becomes ten times the scroll bar's current unit increment.
			verticalScrollBar.setUnitIncrement( verticalScrollBar.getUnitIncrement() * 10 );

			body.setLayout( new BoxLayout( body, BoxLayout.Y_AXIS ) );
			// addLine replaces the message label's text rather than adding to it.
			addLine( strings2[0x0] + importer.getName() );

			addCategories( importer.getIssueGroups(), body );
			// Trailing glue keeps the category panels packed at the top of the box layout.
			body.add( Box.createVerticalGlue() );

			contentPanel.add( scrollPane, strings2[0x7] );
			final JLabel scrollPaneLabel = new JLabel( strings2[0x1] );
			scrollPaneLabel.setHorizontalAlignment( JLabel.CENTER );
			scrollPane.setColumnHeaderView( scrollPaneLabel );
		}
		{
			JPanel footerPanel = new JPanel();
			contentPanel.add( footerPanel, strings2[0xD] );
			footerPanel.setLayout( new BoxLayout( footerPanel, BoxLayout.X_AXIS ) );
			footerPanel.add( Box.createHorizontalGlue() );
			final JButton CLOSE = new JButton( Messages.get( strings2[0xE], new Object[0] ) );
			CLOSE.addActionListener( ( j ) -> frame.setVisible( false ) );
			footerPanel.add( CLOSE );
		}

		frame.pack();
		frame.setLocationRelativeTo( parent );
		// Overrides the packed size with a share of the screen. For example, a 1920x1080 screen
		// gives a 640x720 frame.
		frame.setSize( new Dimension( screenSize.width / 3, 2 * screenSize.height / 3 ) );

		// When the counter is nonzero, debug mode is set to the opposite of the production flag
		// read earlier.
		if ( Counter.getValue() != 0 )
			MainFrame2.setDebugMode( !debugMode );
	}

	/**
	 * The dialog form, with frame null, falls back to JDialog's own show. The report form raises
	 * the frame, repaints it and requests focus.
	 */
	public void show()
	{
		if ( frame == null ) { super.show(); return; } // the field table dialog shows itself
		frame.setVisible( true );
		frame.toFront();
		frame.repaint();
		frame.requestFocus();
	}

	/**
	 * Goes through every Category value in enum order. If issueGroups is null, it logs and returns
	 * before adding any row. A category gets a row only when at least one of its issues is
	 * unresolved.
	 */
	private void addCategories( IssueGroups issueGroups,
			final JPanel bodyPanel )
	{
		final boolean production = MainFrame2.isProduction();
		{

			for ( final Category category : Category.values() )
			{
				if ( issueGroups == null )
				{
					AppLog.logger.error( strings2[0x11] );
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
		final boolean debug = MainFrame2.isDebugMode();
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
				// A run is written out only when a previous message exists and differs from the
				// current one, so the first issue never flushes.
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
			// The final run is written after the loop. The caller passes this method only
			// non-empty lists, since it calls it only when total is nonzero.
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

	/**
	 * Joins the lines with a trailing newline after each one and replaces the message label's
	 * text.
	 */
	public void setLines(
			final String[] lines )
	{
		final boolean debug = MainFrame2.isDebugMode();
		{
			final StringBuilder stringBuilder = new StringBuilder( "" );
			for ( final String line : lines )
				stringBuilder.append( line + '\n' );

			messageLabel.setText( stringBuilder.toString() );
			messageLabel.repaint();
		}
	}

	/**
	 * Returns null for the dialog form.
	 */
	@Override
	public JFrame get()
	{
		return frame;
	}

	private static final String[] strings2;
	static
	{
		final String[] decoded = new String[19];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = ')';
		int position = -1;
		// Unlike the other table, the first block uses key 83 for each chunk through continue
		// outer. When that block is used up, the code switches to a second block with key 67 and
		// part 0, where case 0 keeps reading chunks until the end and then stores the array.
		outer: while ( true )
		{
			if ( data.isEmpty() )
			{
				java.util.Arrays.fill( decoded, count, decoded.length, "" );
				strings2 = decoded;
				break outer;
			}
			int key = 83;
			// position starts at -1, so the first chunk begins at index 0. Afterwards, the
			// pre-increment skips the length character that precedes each chunk.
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
					strings2 = decoded;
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
