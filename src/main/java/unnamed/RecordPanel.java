/*
 * Specializes RecordEditorFrame for notes. It titles the name and note panels, builds a note-entry
 * row whose add button appends a Note to the task and a row to the table, supplies six column
 * headers, and fills the table from the task's existing notes. Added and loaded rows use the
 * header order: id, label, position, creation time, from date, to date.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import geometry.Vector3;
import net.miginfocom.swing.MigLayout;

public class RecordPanel extends RecordEditorFrame
{
	public RecordPanel(String windowTitle, MainFrame manager, Keyframe keyframe)
	{
		super(windowTitle, manager, keyframe);

		// namePanel and notePanel exist after the superclass constructor, so their borders are set
		// before buildUi fills them.
		namePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), ""+strings4[0], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		notePanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), ""+strings4[4], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		
		buildUi();
	}
	
	@Override
	protected void buildNoteRow()
	{
		// Add entry
		Vector3 pos = task.getView().getCenter();
		// datebook is a row counter passed to createRow and the repeat listener; concatenating it
		// into a constraint string inserts its current value.
		AtomicInteger datebook = new AtomicInteger(5);
		ColumnPanel ncol = TimeFormat.createRow(notePanel, ""+strings4[16], ""+strings4[12], pos, datebook);
		ncol.build();
		ncol.setPositionVisible(true);
		ncol.setLabelVisible(true);
	
		JPanel rowPanel = null;
		
		rowPanel = new JPanel();
		rowPanel.setLayout(new MigLayout("", ""+strings4[1], ""+strings4[23]));
		
		JLabel lblEntryNote = new JLabel(strings4[17]);
		notePanel.add(lblEntryNote, strings4[14] + datebook + strings4[2]);
		lblEntryNote.setToolTipText(buildHelpText());
		
		repeatBox = new JCheckBox(""+strings4[22], true);
		notePanel.add(repeatBox, strings4[3] + datebook + strings4[24]);
		// The listener gets the picker row panel and the same counter object, not a copy of its
		// value.
		repeatBox.addActionListener(new RepeatToggleListener(this, rowPanel, datebook));
		
		JButton frompickerbutton = new JButton(""+strings4[9]);
		frompickerbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				startPicker.setVisible(true);
			}});
		rowPanel.add(frompickerbutton, ""+strings4[8]);
		
		JButton topickerbutton = new JButton(""+strings4[13]);
		topickerbutton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				endPicker.setVisible(true);
			}
			});
		rowPanel.add(topickerbutton, ""+strings4[11]);
		
		JButton addbutton = new JButton(strings4[15]);
		addbutton.addActionListener(new ActionListener()
		{									
			public void actionPerformed(ActionEvent e)
			{
				// Field text, repeat state, both picker dates and the column's position are read
				// at click time, so edits made after the row was built are captured.
				String lbl = ncol.textField.getText();
				boolean repeat = repeatBox.isSelected();
				Date from = RecordPanel.this.startPicker.getDate();							
				Date to = RecordPanel.this.endPicker.getDate();
				
				Vector3 position = ncol.position;
				
				// The id is one more than the current note count, so with three notes the new note
				// gets id 4; creation time is the task calendar in milliseconds.
				Note note = new Note(""+(task.getNotes().size() + 1),
						lbl,
						position,task.getCalendar().getTimeInMillis(),
						repeat,
						from.getTime(),
						to.getTime());
				
				task.getNotes().add(note);
				tableModel.addRow(new Object[]{note.getId(), note.getLabel(), note.getPosition().toString(), TimeFormat.format(note.getCreatedTime()), DateFormats.format(new Date(note.getFromTime()), ""+strings4[20]), DateFormats.format(new Date(note.getToTime()), ""+strings4[20])});
			}
		});
		// Moves the counter two rows down before placing the add button; if it holds 5 here, the
		// button's constraint uses 7 in both places.
		datebook.set(datebook.get() + 2);
		notePanel.add(addbutton, strings4[21] + datebook + strings4[10] + datebook + strings4[24]);
	}

	@Override
	protected Object[] createHeaders(){return new Object[] {strings4[19],strings4[6],strings4[5],strings4[18],strings4[7],strings4[26]};}
	
	@Override
	protected void loadRows()
	{
		// scre picks the starting state: a nonzero initialOffset checks hasNext before the first
		// read, otherwise the first note is read directly, which the size check keeps valid.
		boolean scre = RecordEditorFrame.initialOffset() != 0;
		if(task.getNotes().size() > 0)
		{
			Iterator<Note> iterator = task.getNotes().iterator();
			// Reads and hasNext checks alternate, so each note is added once in iteration order.
			// With two notes and scre false: read, check, read, check, return.
			while(true)
			{
				if(scre)
				{
					if(!(iterator.hasNext()))
						return;
					scre = false;
				}
				else
				{
					Note note = iterator.next();
					tableModel.addRow(new Object[]{note.getId(), note.getLabel(), note.getPosition().toString(), TimeFormat.format(note.getCreatedTime()), DateFormats.format(new Date(note.getFromTime()), ""+strings4[25]), DateFormats.format(new Date(note.getToTime()), ""+strings4[20])});
					scre = true;
				}
			}
		}
	}
	
	private static final String[] strings4;
	static
	{
		// Each packed string is a sequence of length-prefixed segments, XOR-masked per character
		String[] decoded = new String[27];
		// Same scheme as the editor frame's table, with its own masks, first lengths 27 and 19,
		// and keys 84 and 81.
		int[] masks = {85, 22, 86, 125, 91, 60, 89};
		int count = 0;
		String s = "";
		int l = s.length();
		char c = (char)27;
		int key = 84;
		boolean secondPart = false;
		int z = -1;
		while(true)
		{
			// An empty packed string fills the slots from count onward with empty strings and
			// stops the loop.
			if(s.isEmpty())
			{
				java.util.Arrays.fill(decoded, count, decoded.length, "");
				break;
			}
			z++;
			char[] ar2 = s.substring(z, z+c).toCharArray();
			int i2 = 0;
			do
			{
				ar2[i2] = (char)(ar2[i2] ^ (key ^ masks[i2%7]));
				i2++;
			}
			while(i2 < ar2.length);
			decoded[count++] = new String(ar2).intern();
			z += c;
			if(z < l)
			{
				c = s.charAt(z);
				continue;
			}
			if(secondPart)
				break;
			s = "";
			l = s.length();
			c = (char)19;
			z = -1;
			key = 81;
			secondPart = true;
		}
		strings4 = decoded;
	}
}
