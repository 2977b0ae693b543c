/*
 * Builds a Swing window that edits one session as a list of timed placements, each recording how
 * far a chosen scene node moved and turned since the previous placement. Choosing a node in the
 * item box stores its position in origin and its angles in baseAngles as a baseline. The add
 * button measures the node again, stores the difference as a Placement on the session and as a
 * table row, then moves the baseline to the new reading. The constructor records each node's
 * transform by name, so OK and Cancel can put every node back before hiding the frame; OK also
 * renames the session and adds it to the project or updates it there.
 */
package unnamed;

import geometry.Matrix2;
import geometry.Matrix4;
import geometry.Point3;
import geometry.Transform;
import geometry.Vector3;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import net.miginfocom.swing.MigLayout;

/**
 * Holds the baseline state (origin, baseAngles) shared by the item box listener and the add
 * button, so the order of selections and additions decides every stored offset.
 */
public class SessionEditorFrame extends JFrame implements KeyHandler, MouseListener {

	private JPanel panel;
	private JTextField textField;
	JTable table;
	/**
	 * Set from the constructor; items is loaded from it only when it is non-null.
	 */
	Document4 project = null;
	private DefaultTableModel tableModel;
	Marker2 helper;
	/**
	 * Scene nodes of the project, or null when no project was given.
	 */
	private ArrayList<SceneNode> items;
	/**
	 * Baseline position that the next placement is measured from; set by item selection and after
	 * each added placement.
	 */
	private Matrix2 origin = new Matrix2();
	/**
	 * Baseline angles in radians, three per node, paired with origin.
	 */
	private double[] baseAngles = new double[3];
	/**
	 * Filled in the constructor from items; when two nodes share a name the later one replaces the
	 * earlier, so that combo entry resolves to the last node.
	 */
	HashMap<String, SceneNode> itemsByName = new HashMap<String, SceneNode>();
	/**
	 * Transform of each node as read at construction, keyed by name, used by resetItemTransforms
	 * to restore nodes.
	 */
	private HashMap<String, Object> transformsByName = new HashMap<String,Object>();
	HashMap<String, NamedItem> sessionsByName = new HashMap<String, NamedItem>();
	private JTextField commentField;
	NamedItem session = null;

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new MainRunner());
	}
	
	public Document4 getProject() {
		return project;
	}

	public void setProject(Document4 value) {
		project = value;
	}
	
	
	public HashMap<String, SceneNode> getItemsByName() { return itemsByName;  }
	
	public HashMap<String, NamedItem> getSessionsByName() { return sessionsByName; }
	
	public ArrayList<NamedItem> getSessions() { return project.getSessions(); }
	
	public ArrayList<NamedItem> getProjectSessions() {
		return project.getSessions();
	}

	/**
	 * Create the frame.
	 */
	public SessionEditorFrame(Document4 aProject, NamedItem aSession) {


		// Titles, labels and MigLayout constraints throughout come from the strings table built in
		// the static block.
		setTitle(strings[46]);
		project = aProject;
		session = aSession;

		// With no session given, a new one is made whose number is the count of existing sessions
		// plus one, for example 3 when the project holds 2 sessions, or 1 when it holds none.
		if (session == null) {
			String name = strings[56] + (getProjectSessions() != null ?  getProjectSessions().size() : 0) + "1";
			session = new NamedItem(aProject, (getProjectSessions() != null ?  getProjectSessions().size() : 0) + 1, name);
		}
		
		setAlwaysOnTop(true);
		setBounds(100, 100, 450, 300);
		panel = new JPanel();
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		setContentPane(panel);
		panel.setLayout(new MigLayout(
				"", 
				strings[37], 
				strings[35]));

		addWindowFocusListener(new FocusHandler(this, aProject));

		final JPanel topPanel = new JPanel();
		panel.add(topPanel, strings[59]);
		topPanel.setLayout(new MigLayout(
				"",
				strings[44],
				strings[27]));

		items = null; 
		if (project != null) 
			items = project.getSceneNodes();

		JLabel lblName = new JLabel(strings[54]);
		topPanel.add(lblName, strings[47]);

		final JTextField nameField = new JTextField();
		nameField.setText(session.getName());
		nameField.setColumns(10);
		topPanel.add(nameField, strings[15]);

		String[] itemNames = null;
		// One pass fills the combo names, the name lookup and the saved transforms together, so
		// all three stay in step with items.
		if (items != null) {
			itemNames = new String[items.size()];
			for (int i = 0; i < items.size(); i++)
			{
				SceneNode item = items.get(i);
				itemNames[i] = item.getName(); 
				itemsByName.put(item.getName(), item);
				transformsByName.put(item.getName(), item.getTransform());
			}
		}

		final JComboBox itemBox;

		if (itemNames == null || itemNames.length <= 0)
			itemBox = new JComboBox();
		else 
			itemBox = new JComboBox(itemNames);
		// Selecting a node sets the baseline; a CellValue takes its position from the absolute
		// matrix and its angles from its frame's matrix, while other nodes use the translation
		// column (m03, m13, m23) and angles of their own matrix.
		itemBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				String key = (String)itemBox.getSelectedItem();
				SceneNode node = itemsByName.get(key);
				double[] angles;

				if (node instanceof CellValue) {
					angles = computeAngles(node, origin);				
				} else {
					Matrix4 m = node.getMatrix();
					origin.set((double)m.m03, (double)m.m13, (double)m.m23);
					angles = ArrayMerger.toAngles(new Transform(m));
				}

				baseAngles = angles;
			}			
		});

		topPanel.add(new JLabel(strings[34]), strings[38]);
		topPanel.add(itemBox, strings[1]);

		JButton btnSaveportion = new JButton(strings[2]);
		// Writes the selected node through the project's exporter: an ExportItem is registered
		// first and then written, a CellValue is written as a cell, and any other node type writes
		// nothing.
		btnSaveportion.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				String key = (String)itemBox.getSelectedItem();
				SceneNode node = itemsByName.get(key);

				PropertyMap propertyMap = new PropertyMap();

				if (node instanceof ExportItem) {
					project.getExporter().register((Component2) node);
					// Nothing is written while the exporter has no output.
					if (project.getExporter().getOutput() == null) return;

					project.getExporter().writeItem((ExportItem)node, project.getExporter().getOutput(), null);
					return;
				} 
				if (node instanceof CellValue) {	
					propertyMap.put(strings[42], node);
					if (project.getExporter().getOutput() == null) return;

					project.getExporter().writeCell((CellValue) node, project.getExporter().getOutput());
		
				}

			}
		});
		topPanel.add(btnSaveportion, strings[21]);
		
		JButton showItem = new JButton(strings[17]);
		showItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
				showItemDetails(itemBox);

			}
		});
		topPanel.add(showItem,strings[16]);

		JLabel lblHour = new JLabel(strings[57]);
		topPanel.add(lblHour, strings[43]);

		String[] datePartItems = {"", "", ""};
		final JComboBox datePartBox = new JComboBox(datePartItems);

		topPanel.add(datePartBox, strings[30]);

		JLabel lblPlayLength = new JLabel(strings[28]);
		topPanel.add(lblPlayLength, strings[22]);

		textField = new JTextField();
		topPanel.add(textField, strings[9]);
		textField.setColumns(10);
		textField.setText("");
		
		final JComboBox datePartBox2 = new JComboBox(DurationUnit.values());

		topPanel.add(datePartBox2, strings[32]);
		
		JLabel lblAction = new JLabel(strings[40]);
		topPanel.add(lblAction, strings[36]);
		
		commentField = new JTextField();
		topPanel.add(commentField, strings[50]);
		commentField.setColumns(10);

		JButton btnAddMovement = new JButton(strings[26]);
		// Adds one placement holding the node's movement since the baseline, plus a matching table
		// row.
		btnAddMovement.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				// The current row count becomes the placement index, so indices run 0, 1, 2 in the
				// order rows are added.
				int currentRowCount = tableModel.getRowCount();

				String key = (String)itemBox.getSelectedItem();
				SceneNode item = itemsByName.get(key);
				Matrix2 currentOrigin = new Matrix2();
				double[] angles;

				if (item instanceof CellValue) {
					angles = computeAngles(item, currentOrigin);				
				} else {
					Matrix4 m = item.getMatrix();
					currentOrigin.set((double)m.m03, (double)m.m13, (double)m.m23);
					angles = ArrayMerger.toAngles(new Transform(m));
				}	

				double duration;
				// A duration that is not a number shows the parser's message and returns before
				// any placement, row or baseline change.
				try {
					duration = Double.parseDouble(textField.getText());
				} catch (NumberFormatException e) {
					JOptionPane.showMessageDialog(SessionEditorFrame.this, e.getMessage(), null, JOptionPane.ERROR_MESSAGE);
					return;
				}
				DurationUnit unit = (DurationUnit) datePartBox2.getSelectedItem();
				
				// The cast to long drops any fraction of a millisecond.
				long ms = (long)DurationUnit.toMillis(duration, unit);

				String action = commentField.getText();
				String dateField = (String) datePartBox.getSelectedItem();

				// The angle is the change along the axis named by the axis box, and stays 0 when
				// no branch matches.
				float angle = 0;
				if (dateField.equalsIgnoreCase(""))
					angle = (float)((float) angles[0] - baseAngles[0]);
				else if (dateField.equalsIgnoreCase(""))
					angle = (float)((float) angles[1] - baseAngles[1]);
				else if (dateField.equalsIgnoreCase(""))
					angle = (float)((float) angles[2] - baseAngles[2]);
					

				Matrix2 vector = new Matrix2();
				// The offset is the current position minus the baseline, for example current (4,
				// 2, 1) minus baseline (1, 2, 0) gives (3, 0, 1).
				vector.set(currentOrigin.x - origin.x, currentOrigin.y - origin.y, currentOrigin.z - origin.z);
				Placement placement = new Placement(currentRowCount, session, vector.x, vector.y, vector.z, (float)angle, dateField, ms, action);
				session.addPlacement(placement);

				double x = placement.getOffset().x;
				double y = placement.getOffset().y;
				double z = placement.getOffset().z;
				// The row shows the angle in degrees, so a turn of PI/2 radians appears as 90.
				double bearing = angle * 180 / Math.PI;
				
				Object[] newObject = new Object[] { currentRowCount , x, y, z, bearing, dateField, TimeFormat.format(ms), action};
				tableModel.addRow(newObject);	
					
				// Moving the baseline to this reading makes the next placement measure only the
				// motion after this one instead of the total from the first selection.
				origin.set(currentOrigin);					
				baseAngles = angles;
			}
		});
		topPanel.add(btnAddMovement, strings[25]);

		JScrollPane scrollPane = new JScrollPane();
		panel.add(scrollPane, strings[13]);

		String[] columnNames = new String[] {
				strings[8], strings[14], strings[6], strings[18], strings[20], strings[11], strings[4], strings[5]
		};
		tableModel = new ItemTableModel(this, null, columnNames);

		// Rows for existing placements are loaded before the table is built; their angle column
		// shows getAngle as stored, without the degree conversion used for rows added here.
		if (session.getPlacements().size() > 0)  {
			for (Placement placement : session.getPlacements())	{
				double x = placement.getOffset().x;
				double y = placement.getOffset().y;
				double z = placement.getOffset().z;
				double rot = placement.getAngle();
				String unit = placement.getAxis();
				long c = placement.getDuration();
				String ac = placement.getAction();
				Object[] loadObject = new Object[] { placement.getIndex(), x, y, z, rot, unit, TimeFormat.format(placement.getDuration()), placement.getAction()};
				tableModel.addRow(loadObject);				
			}
		}
		
		table = new ItemTable(this, tableModel);
		scrollPane.setViewportView(table);
		table.addMouseListener(new TableMouseHandler(this));


		final JPanel buttonPane = new JPanel();
		panel.add(buttonPane, strings[7]);

		JButton okButton = new JButton(strings[3]);
		// OK stores the name and updates the session before it is added or updated, so the project
		// receives the final state.
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				session.setName(nameField.getText());
				session.update();

				// a newly created session is added, an existing one is updated
				if (aSession == null) {
					if (getProjectSessions() != null) {
						aProject.addSession(session);
					}
				} else {
					project.updateSession(session);				
				}

				// Every node is put back to the transform saved at construction, and the frame is
				// hidden rather than disposed.
				resetItemTransforms();
				setVisible(false);
			}


		});
		buttonPane.setLayout(new MigLayout(
				"",
				strings[0],
				strings[23]));
		buttonPane.add(okButton, strings[53]);

		JButton btnCancel = new JButton(strings[58]);
		btnCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				resetItemTransforms();
				setVisible(false);
			}
		});
		buttonPane.add(btnCancel, strings[12]);
		
		if(Counter.getCount() != 0) RouteTableFrame.setKeys(new int[1]);
	}

	/**
	 * Writes the absolute translation of the node into supply and returns the angles of its
	 * frame's matrix; the item box passes the shared origin here, while the add button and the
	 * details window pass a fresh Matrix2 so the baseline is untouched.
	 */
	private double[] computeAngles(SceneNode node, Matrix2 supply) {
		CellValue cv = (CellValue)node;
		Matrix4 lm = cv.getFrame().getMatrix();
		Matrix4 m = node.getAbsoluteMatrix();
		supply.set(m.m03, m.m13, m.m23);
		return ArrayMerger.toAngles(new Transform(lm));
	}


	/**
	 * Opens a separate window showing the selected node's position and its three angles converted
	 * from radians to degrees; non-CellValue nodes use the absolute matrix here, unlike the item
	 * box listener.
	 */
	private void showItemDetails(JComboBox itemBox) {

		String key = (String)itemBox.getSelectedItem();
		SceneNode node = itemsByName.get(key);
		double[] angles;
		Matrix2 currentOrigin = new Matrix2();

		Point3 t = new Point3();
		node.readPosition(t);

		if (node instanceof CellValue) 
			angles = computeAngles(node, currentOrigin);					
		else {
			Matrix4 m = node.getAbsoluteMatrix();
			currentOrigin.set(m.m03, m.m13, m.m23);
			angles = ArrayMerger.toAngles(new Transform(m));					
		}
		
		Vector3 currentSize = Geometry3.toVector(currentOrigin.x, currentOrigin.y, currentOrigin.z);

		//Display the window.
		JFrame frmTransformEditor = new JFrame(strings[48]);
		// Disposing on close means shutting the details window leaves this frame untouched.
		frmTransformEditor.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frmTransformEditor.getContentPane().setLayout(new MigLayout(
				"",
				strings[52],
				strings[55]));

		JPanel transformPanel = new JPanel();
		transformPanel.setLayout(new MigLayout(
				"",
				strings[52],
				strings[33]));
		transformPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED, Color.DARK_GRAY, null), strings[48], TitledBorder.CENTER, TitledBorder.TOP, null, null));
		frmTransformEditor.getContentPane().add(transformPanel, strings[39]);

		JLabel translationLabel = new JLabel(strings[49]);
		transformPanel.add(translationLabel, strings[39]);

		JTextField xPosition = new JTextField();
		xPosition.setText("" + TimeFormat.format(currentSize.x));
		xPosition.setColumns(10);
		transformPanel.add(xPosition, strings[19]);

		JTextField yPosition = new JTextField();
		yPosition.setText("" + TimeFormat.format(currentSize.y));
		yPosition.setColumns(10);
		transformPanel.add(yPosition, strings[45]);

		JTextField zPosition = new JTextField();
		zPosition.setText("" + TimeFormat.format(currentSize.z));
		zPosition.setColumns(10);
		transformPanel.add(zPosition, strings[29]);

		JLabel orientationLabel = new JLabel(strings[51]);
		transformPanel.add(orientationLabel, strings[10]);

		JTextField xAxis = new JTextField();
		xAxis.setText("" + TimeFormat.format(angles[0] * 180 / Math.PI));
		xAxis.setColumns(10);
		transformPanel.add(xAxis, strings[24]);

		JTextField yAxis = new JTextField();
		yAxis.setText("" + TimeFormat.format(angles[1] * 180 / Math.PI));
		yAxis.setColumns(10);
		transformPanel.add(yAxis, strings[31]);

		JTextField zAxis = new JTextField();
		zAxis.setText("" + TimeFormat.format(angles[2] * 180 / Math.PI));
		zAxis.setColumns(10);
		transformPanel.add(zAxis, strings[41]);


		frmTransformEditor.pack();
		frmTransformEditor.setVisible(true);

	}

	
	
	/**
	 * Gives each node an identity transform along with the transform saved under its name; nodes
	 * that share a name all receive the one saved last.
	 */
	private void resetItemTransforms() {
		// reset the items back to their initial transforms
		for (int i = 0; i < items.size(); i++)
		{
			SceneNode item = items.get(i);
			Object t = transformsByName.get(item.getName());
			Transform it = new Transform();
			it.setIdentity();
			item.applyTransform(it, t, true, true, true, true);
		}
	}

	@Override
	public boolean handleKeyPress(KeyEvent event) {

		switch(event.getKeyCode()) {
		case KeyEvent.VK_CONTROL:

			return true;
		default:

			return true;
		}	
		
	}

	@Override
	public void mouseClicked(MouseEvent e) {
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}
	/**
	 * Sixty entries, built once when the class loads and indexed by the constructor and the
	 * details window.
	 */
	private static final String[] strings;
	static {
		String[] decoded = new String[60];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int partLength = 12;
		int position = -1;
		int key = 105;
		boolean lastBlock = false;
		// Pieces are read from a block one at a time: the first piece of a block has a fixed
		// length, and each later length is read from the character just after the previous piece.
		while (true) {
			// A block with no content ends the loop, and every slot not yet filled gets an empty
			// string, so no entry is left null.
			if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			position++;
			char[] chars = packed.substring(position, position + partLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
				case 0: 
					mask = 26;
					break;

				case 1: 
					mask = 102;
					break;

				case 2: 
					mask = 39;
					break;

				case 3: 
					mask = 26;
					break;

				case 4: 
					mask = 111;
					break;

				case 5: 
					mask = 72;
					break;

				default:
					mask = 96;
					break;
				}
				// Each character is XORed with key ^ mask, where the mask cycles through seven
				// values by position; applying the same step twice gives back the input.
				chars[index] = (char) (chars[index] ^ (key ^ mask));
				index++;
			} while (index < chars.length);
			// Interning lets equal entries share one String instance.
			decoded[count++] = new String(chars).intern();
			if ((position += partLength) < packedLength) {
				partLength = packed.charAt(position);
				continue;
			}
			if (lastBlock) {
				break;
			}
			// the second packed block is decoded with its own key
			packed = "";
			packedLength = "".length();
			partLength = 7;
			position = -1;
			key = 65;
			lastBlock = true;
		}
		strings = decoded;
	}
}
