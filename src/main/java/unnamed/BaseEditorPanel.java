package unnamed;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

import net.miginfocom.swing.MigLayout;

/** A window of the main frame that edits one part of the project: its tab, OK and Cancel, and its help text. */
public abstract class BaseEditorPanel extends JFrame implements EditorContext
{
	protected final MainFrame parent;
	/** The project edited. */
	protected final Document4 Geometry2;
	/** Told when the window takes or loses the focus: the project. */
	protected final Document4 focusTracker;
	/** Where the window's forms are registered for the project's events: the project. */
	protected final Document4 editorRegistry;
	protected JPanel contentPanel;
	protected TabPanel tabView;
	protected JButton okButton;
	private final EditorDocument document;
	private final ArrayList<ItemEditorPanel> editors = new ArrayList<ItemEditorPanel>();

	protected BaseEditorPanel(String name, MainFrame parent, byte kind)
	{
		super(name);
		this.parent = parent;
		this.Geometry2 = parent.getController();
		this.focusTracker = this.Geometry2;
		this.editorRegistry = this.Geometry2;
		this.document = new EditorDocument(name, kind);
	}

	/** Builds the window: the tab, then OK (save) and Cancel. */
	protected void initComponents()
	{
		setBounds(100, 100, 450, 300);
		this.contentPanel = new JPanel();
		this.contentPanel.setLayout(new MigLayout());
		setContentPane(this.contentPanel);
		addWindowFocusListener(new FocusHandler2(this));
		buildTab();
		this.tabView.setToolTipText(describe());

		JPanel buttonPane = new JPanel();
		this.contentPanel.add(buttonPane, "newline");
		this.okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		this.okButton.addActionListener(e -> saveAndClose());
		buttonPane.add(this.okButton);
		JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		cancelButton.addActionListener(e -> cancel());
		buttonPane.add(cancelButton);
		getRootPane().setDefaultButton(this.okButton);
	}

	/** Fills the tab view: the options, then the body with its table and its form. */
	protected void buildTabContent()
	{
		this.tabView.setLayout(new MigLayout());
		JPanel optionsPanel = new JPanel();
		this.tabView.add(optionsPanel, "wrap");
		buildOptionsPanel(optionsPanel);
		JPanel bodyPanel = new JPanel();
		bodyPanel.setLayout(new MigLayout());
		this.tabView.add(bodyPanel);
		JPanel tabPanel = new JPanel();
		buildTablePanel(bodyPanel, tabPanel);
		buildKeyframeEditor(bodyPanel, tabPanel);
	}

	/** Keeps a form of the window among those told of the changes of the objects they show. */
	public void addEditorListener(ItemEditorPanel editor)
	{
		if (!this.editors.contains(editor)) {
			this.editors.add(editor);
		}
	}

	/** The objects selected in the project. */
	public Object[] getSelectedItems()
	{
		Object selection = getSettings().getSelection();
		return selection == null ? null : new Object[] { selection };
	}

	@Override
	public EditorDocument getDocument()
	{
		return this.document;
	}

	@Override
	public Document4 getViewer()
	{
		return this.Geometry2;
	}

	@Override
	public AppContext2 getSettings()
	{
		return this.Geometry2.getAppContext();
	}

	protected abstract void buildTab();

	public abstract void buildOptionsPanel(JPanel optionsPanel);

	public abstract void buildTablePanel(JPanel bodyPanel, JPanel tabPanel);

	public abstract void buildKeyframeEditor(JPanel bodyPanel, JPanel tabPanel);

	protected abstract void saveAndClose();

	protected abstract void cancel();

	/** The help text of the window. */
	public abstract String describe();
}
