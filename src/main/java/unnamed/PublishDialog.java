/*
 * Shows a modal dialog that edits a project's name, description, date, type and patch mode, and
 * drives the project through design, compiled and published states. Field edits mark the form
 * dirty and enable the run button, which copies the form into the project through transferData and
 * queues it. The action button depends on the project state: it starts an asynchronous publish,
 * copies the build output to a chosen folder, or reverts to compiled. The phase field (0 idle, 1
 * publishing, 2 after compiling or publishing) together with dirty, saved and the mode decides
 * which buttons are enabled. All visible text comes from a string table decoded once in the static
 * initializer.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.io.FileUtils;
import org.jdesktop.swingx.JXDatePicker;

public class PublishDialog extends JDialog implements KeyHandler {

	public Project2 getProject() {
		return project;
	}

	/** Mark the dialog as modified and refresh the enabled state of buttons. */
	private void updateButtons() {
		dirty = true;
		runButton.setEnabled(true);
		actionButton.setEnabled(false);
		validateButton.setEnabled(mode != PatchMode.DISABLED);
	}

	/** Create the publishing dialog for {@code project}, centred on {@code owner}. */
	public PublishDialog(Window owner, Project2 project) {
		// Application-modal, so setVisible(true) in showModal blocks until the dialog is hidden.
		super(owner, Messages.format(strings[39]), Dialog.ModalityType.APPLICATION_MODAL);
		this.phase = 0; dirty = false; saved = false;
		
		this.project = project;

		getContentPane().setLayout(new MigLayout("", strings[6], strings[21]));

		JLabel lblNewLabel = new JLabel(Messages.format(strings[40]));
		getContentPane().add(lblNewLabel, strings[65]);

		nameField = new JTextField();
		getContentPane().add(nameField, strings[49]);

		JLabel labels = new JLabel(Messages.format(strings[51]));
		getContentPane().add(labels, strings[8]);

		descriptionArea = new JTextArea();
		descriptionArea.setFont(labels.getFont());
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		JScrollPane scrollPaneDescription = new JScrollPane(descriptionArea);
		getContentPane().add(scrollPaneDescription, strings[55]);

		JLabel lblDate = new JLabel(Messages.format(strings[46]));
		getContentPane().add(lblDate, strings[36]);

		datePicker = new JXDatePicker();
		getContentPane().add(datePicker, strings[30]);

		JLabel lblProjectType = new JLabel(Messages.format(strings[37]));
		getContentPane().add(lblProjectType, strings[12]);

		// NONE is left out, so combo index i stands for ProjectType.values()[i + 1]; selectedType
		// and setType rely on this offset.
		Vector<String> typeLabels = new Vector<>(ProjectType.values().length);
		for (ProjectType t : ProjectType.values()) {
			if (t != ProjectType.NONE) {
				typeLabels.add(t.getLabel());
			}
		}
		typeCombo = new JComboBox<>(typeLabels);
		getContentPane().add(typeCombo, strings[4]);

		JLabel lblMode = new JLabel(Messages.format(strings[48]));
		getContentPane().add(lblMode, strings[56]);

		Vector<String> modeLabels = new Vector<>();
		modeLabels.add(Messages.format(strings[5]));
		modeLabels.add(Messages.format(strings[28]));
		modeLabels.add(Messages.format(strings[9]));
		modeCombo = new JComboBox<>(modeLabels);
		getContentPane().add(modeCombo, strings[57]);

		JLabel lblStatus = new JLabel(Messages.format(strings[67]));
		getContentPane().add(lblStatus, strings[45]);

		statusLabel = new JLabel(strings[33]);
		getContentPane().add(statusLabel, strings[16]);

		validateButton = new JButton(Messages.format(strings[13]));
		getContentPane().add(validateButton, strings[63]);
		validateButton.addActionListener(e -> validateForm());

		runButton = new JButton();
		runButton.setIcon(IconLoader.load(strings[53], strings[41], 12));
		getContentPane().add(runButton, strings[10]);

		actionButton = new JButton(Messages.format(strings[34]));
		getContentPane().add(actionButton, strings[50]);

		closeButton = new JButton();
		closeButton.setIcon(IconLoader.load(strings[31], strings[19], 12));
		getContentPane().add(closeButton, strings[60]);
		pack();

		setLocationRelativeTo(owner);
		// The form is filled before bindListeners registers any listener, so loading the project's
		// values cannot call updateButtons and mark the dialog dirty.
		transferData(false);
		bindListeners();
		if (Counter.getCount() != 0) {
			ViewSettingsDialog.setStringTable(new String[5]);
		}
	}

	private boolean validateForm() {
		// Opens the patch settings dialog for the mode currently picked in the combo; only an
		// applied result queues the project and switches it back to DESIGN with closing blocked.
		boolean applied = PatchSettingsDialog.showPatchDialog(SwingUtilities.getWindowAncestor(this), readMode(), false);
		if (applied) {
			queueProject();
			saved = true;
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			prepareDesign();
			refreshLabels();
			updateEnabledState();
		}
		return applied;
	}

	public static void enqueueProject(Project2 p) {
		AppContext c = AppContext.instance();
		// Passes the project as a one-element list with false as the second argument; every
		// queueProject call goes through here.
		c.removeProjects(Arrays.asList(p), false);
	}

	private void queueProject() {
		enqueueProject(project);
	}

	private void prepareDesign() {
		dirty = true;
		// Sets dirty before entering DESIGN at phase 0, so the run button stays enabled and the
		// action button stays disabled after validation.
		project.beginEdit();
		setState(ProjectState.DESIGN, 0);
	}

	private void bindListeners() {
		Bindings.bind(nameField, e -> updateButtons());
		Bindings.bind(descriptionArea, e -> updateButtons());
		datePicker.addActionListener(e -> updateButtons());
		typeCombo.addActionListener(e -> updateButtons());
		// readMode stores the new mode before updateButtons checks it, so the validate button
		// follows the combo at once.
		modeCombo.addActionListener(e -> {
			readMode();
			updateButtons();
		});
		runButton.addActionListener(e -> startPublish());
		actionButton.addActionListener(e -> handleRunAction());
		closeButton.addActionListener(e -> closeDialog());
	}

	private void startPublish() {
		project.beginEdit();
		// Captured before transferData(true), which resets dirty to the saved flag just cleared;
		// showModal later returns this value.
		confirmed = dirty;
		saved = false;
		transferData(true);
		queueProject();
		project.endEdit();
	}

	private void handleRunAction() {
		// The chosen operation depends on the stored state, not on the form; any other state only
		// refreshes the buttons.
		switch (project.getState()) {
			case DESIGN:
				startPublishing();
				break;
			case COMPILED:
				publishToFolder();
				break;
			case PUBLISHED:
				revertToCompiled();
				break;
			default:
				break;
		}
		updateEnabledState();
	}

	private void closeDialog() {
		// Outside a running publish the button only hides the dialog; during one (phase 1) it
		// clears the context's pending work and returns to phase 0 without hiding.
		if (phase != 1) {
			setVisible(false);
			return;
		}
		AppContext.instance().clearPending();
		phase = 0;
	}

	private void refreshLabels() {
		ProjectState s = currentState();
		String runText = Messages.format(strings[43]);
		// While publishing, the close button gets a different caption, matching its role in
		// closeDialog.
		String closeText = Messages.format(phase != 1 ? strings[59] : strings[27]);
		String actionText;
		ImageIcon icon;
		if (phase == 1) {
			actionText = Messages.format(strings[52]);
			icon = IconLoader.load(strings[64], strings[44], 16);
		} else {
			switch (s) {
				case DESIGN:
					actionText = Messages.format(strings[61]);
					icon = IconLoader.load(strings[0], strings[42], 16);
					break;
				case COMPILED:
					actionText = Messages.format(strings[25]);
					icon = IconLoader.load(strings[31], strings[29], 16);
					break;
				case PUBLISHED:
					actionText = Messages.format(strings[32]);
					icon = IconLoader.load(strings[38], strings[14], 16);
					break;
				default:
					actionText = "";
					icon = IconLoader.load(strings[2], "", 16);
			}
		}
		actionButton.setText(actionText);
		actionButton.setIcon(icon);
		runButton.setText(runText);
		closeButton.setText(closeText);
		validateButton.setIcon(IconLoader.load(strings[7], strings[22], 16));
	}

	private ProjectType selectedType() {
		// Example: combo index 0 maps to values()[1], the first type after NONE.
		return ProjectType.values()[typeCombo.getSelectedIndex() + 1];
	}

	private ProjectState currentState() {
		return state;
	}

	private PatchMode readMode() {
		// Stores the mapped mode in the field as well as returning it; any index other than 1 or 2
		// gives DISABLED.
		switch (modeCombo.getSelectedIndex()) {
			case 1:
				mode = PatchMode.DEMO_PATCH;
				return mode;
			case 2:
				mode = PatchMode.DEMO_HQ_FLATTEN;
				return mode;
			default:
				mode = PatchMode.DISABLED;
				return mode;
		}
	}

	private void applyMode(PatchMode m) {
		// The view is reset only when the mode really changes, and before the field is
		// overwritten.
		if (mode != m) {
			AppContext.instance().resetView();
		}
		mode = m;
		// VIRTUAL and AUGMENT share index 0 with DISABLED, so a later readMode turns either of
		// them into DISABLED.
		switch (mode) {
			case DISABLED:
				modeCombo.setSelectedIndex(0);
				break;

			case VIRTUAL:
				modeCombo.setSelectedIndex(0);
				break;

			case DEMO_PATCH:
				modeCombo.setSelectedIndex(1);
				break;

			case DEMO_HQ_FLATTEN:
				modeCombo.setSelectedIndex(2);
				break;

			case AUGMENT:
				modeCombo.setSelectedIndex(0);
				break;
		}
	}

	@Override
	public boolean consumeKeyEvent(KeyEvent e) {
		return true;
	}

	/** Shows the modal dialog. Returns true if the project was confirmed. */
	public boolean showModal() {
		// The dialog is on the modal stack only while setVisible blocks.
		AppContext2.getModalStack().register(this);
		setVisible(true);
		AppContext2.getModalStack().unregister(this);
		return confirmed;
	}

	private void transferData(boolean save) {
		if (save) {
			project.setName(nameField.getText());
			project.setDescription(descriptionArea.getText());
			project.setDate(datePicker.getDate());
			project.setType(selectedType());
			// A project that reports isReady() is put back into DESIGN with phase 0 each time the
			// form is saved, whatever state the caller set just before.
			if (project.isReady())
				setState(ProjectState.DESIGN, 0);
			project.setMode(readMode());
		} else {
			nameField.setText(project.getName());
			descriptionArea.setText(project.getDescription());
			datePicker.setDate(project.getDate());
			setType(project.getType());
			// Assigned before applyMode, so applyMode sees no change and does not reset the view
			// while the dialog loads.
			mode = project.getMode();
			applyMode(mode);
			setState(project.getState(), phase);
		}
		// Afterwards the form counts as dirty only if a validation has been saved and not yet run.
		dirty = saved; refreshLabels(); updateEnabledState();
	}

	private void setType(ProjectType t) {
		project.setType(t);
		// A NONE type gives index -1, which leaves the combo with no selection.
		typeCombo.setSelectedIndex(t.ordinal() - 1);
	}

	private void setState(ProjectState s, int p) {
		phase = p;
		state = s;
		project.setState(state);
		// The state label is shown only for the active project; other projects get a fixed
		// message.
		if (project == AppContext.instance().getActiveProject()) {
			statusLabel.setText(state.getLabel());
			return;
		}
		statusLabel.setText(Messages.format(strings[11]));
	}

	/** Apply the enabled/disabled state of every button based on state and mode. */
	private void updateEnabledState() {
		// Phase 1 means a publish is running; then every bound control and most buttons are
		// disabled.
		boolean ok = (phase != 1);
		Bindings.setEnabledFor(this, ok);
		runButton.setEnabled(ok && dirty);
		validateButton.setEnabled(ok && mode != PatchMode.DISABLED);
		actionButton.setEnabled(project==AppContext.instance().getActiveProject() && ok && !dirty);
		// && binds tighter than ||: closing is allowed while a publish has stopped running, or
		// when idle and no validation is pending. Example: phase 0 and saved true gives false.
		closeButton.setEnabled(phase == 1 && !AppContext.instance().isRunning() || ok && !saved);
	}

	private CompletableFuture<PublishResult> startPublishing() {
		// A second request during a running publish gets an already-scheduled SKIPPED result
		// instead of starting again.
		if (phase == 1) {
			return CompletableFuture.supplyAsync(() -> PublishResult.SKIPPED);
		}

		AppContext c = AppContext.instance();
		// Leftover pending work is flushed, cleared and discarded before a new publish begins.
		if (c.hasPending()) {
			AppLog.logger.error(strings[54]);
			c.flush(true, true, this);
			c.clearPending();
			c.discard();
		}

		Set<?> selection = c.getSelection();
		int itemCount = selection.size();
		// The prompt includes the number of selected items; any answer other than OK cancels and
		// returns null.
		int opt = JOptionPane.showConfirmDialog(this, Messages.format(strings[47], itemCount),
				Messages.format(strings[66], 3), 2);
		if (opt != JOptionPane.OK_OPTION) {
			return null;
		}

		// Publishing needs DEMO_HQ_FLATTEN, so another mode is switched over and must pass
		// validation first; a declined validation cancels.
		if (readMode() != PatchMode.DEMO_HQ_FLATTEN) {
			applyMode(PatchMode.DEMO_HQ_FLATTEN);
			if (validateForm())
				startPublish();
			else
				return null;
		}

		// The earlier suspended flag is kept so that finishSession can restore it after the
		// publish ends.
		suspended = c.isSuspended();
		c.setSuspended(true);

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		phase = 1;
		transferData(true);

		// Both callbacks use SwingUtilities::invokeLater as their executor, so the result is
		// handled on the event thread, where the Swing components are safe to touch.
		return c.publish(null).thenApplyAsync(r -> {
			if (r == PublishResult.SUCCESS) {
				onPublishSuccess();
				return r;
			}
			rollbackToDesign();
			return r;
		}, SwingUtilities::invokeLater).exceptionallyAsync(ex -> {
			AppLog.logger.error(strings[3]);
			AppLog.logger.error(AppLog.stackTraceOf(ex));
			// Phase 2 means the success handler already ran, so only an unfinished publish is
			// rolled back.
			if (phase < 2)
				rollbackToDesign();
			return PublishResult.SKIPPED;
		}, SwingUtilities::invokeLater);
	}

	private void rollbackToDesign() {
		setState(ProjectState.DESIGN, 0);
		finishSession();
	}

	private void onPublishSuccess() {
		// Phase 2 ends the running publish and makes close and action usable again once
		// finishSession refreshes the buttons.
		setState(ProjectState.COMPILED, 2);
		saved = false;
		dirty = false;
		project.revert();
		finishSession();
		confirmed = false;
		String msg = Messages.format(strings[24]);
		String title = Messages.format(strings[62]);
		int yes = JOptionPane.showConfirmDialog(this, msg, title,
				JOptionPane.YES_NO_OPTION);
		if (yes == JOptionPane.YES_OPTION) {
			// The folder copy runs in a later event, after this confirmation has closed.
			SwingUtilities.invokeLater(() -> publishToFolder());
		}
	}

	private void finishSession() {
		// Restores the value saved by startPublishing, so it must only run after a publish has
		// started.
		AppContext.instance().setSuspended(suspended);
		queueProject();
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		refreshLabels();
		updateEnabledState();
		AppContext.instance().refreshViews();
	}

	private boolean publishToFolder() {
		if (phase == 1)
			return false;
		transferData(true);
		Path t = chooseFolder();
		if (t == null)
			return false;
		AppContext c = AppContext.instance();
		Path builds = c.getOutputPath();
		try {
			if (!DirectoryPaths.prepare(t, true)) {
				return false;
			}
			// PUBLISHED is set before copying; if the copy or a later step fails, the catch sets
			// the state back to COMPILED.
			setState(ProjectState.PUBLISHED, 2);
			FileUtils.copyDirectory(builds.toFile(), t.toFile());
			c.setPublishPath(t);
			project.setPublishedPath(t);
		} catch (Exception ex) {
			setState(ProjectState.COMPILED, 2);
			AppLog.logger.error(strings[18] + builds + strings[17] + t);
			AppLog.logger.error(AppLog.stackTraceOf(ex));
			queueProject();
			JOptionPane.showMessageDialog(null, strings[23] + t, "", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		refreshLabels();
		int opt = JOptionPane.showConfirmDialog(null,
				Messages.format(strings[35], strings[20], strings[26], t),
				"", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
		if (opt == JOptionPane.YES_OPTION) {
			// Only when the user agrees is the target folder passed to cleanup.
			Measure2.cleanup(t);
		}
		return true;
	}

	private boolean revertToCompiled() {
		if (phase == 1)
			return false;
		// transferData(true) runs after this, so a project reporting isReady() ends in DESIGN
		// instead of COMPILED.
		setState(ProjectState.COMPILED, 2);
		transferData(true);
		return true;
	}

	/**
	 * Ask the user for the target folder for the export, starting from the
	 * selected item's base path or, if that is unset, its default path.
	 */
	public Path chooseFolder() {
		Path dir;
		List<?> files = project.getFiles();
		// No files, no selected item, a cancelled chooser or an invalid result all give null,
		// which callers treat as cancel.
		if (files.isEmpty())
			return null;
		ItemModel mdl = (ItemModel) App.getSession().getSelectedItem();
		if (mdl == null) {
			AppLog.logger.error(strings[68]);
			return null;
		}
		dir = mdl.getBasePath();
		Path dirAlt = mdl.getDefaultPath();
		if (Checks.isUnset(dir)) {
			dir = dirAlt;
		}
		Path selected = ExportFileChooser.choose(Messages.format(strings[15]), dir, this);
		if (selected == null)
			return null;
		try {
			// The project's name becomes a subfolder of the chosen folder; if resolving it throws,
			// a fixed table entry is used instead.
			selected = selected.resolve(project.getName());
		} catch (Exception ex) {
			AppLog.logger.error(AppLog.stackTraceOf(ex));
			selected = selected.resolve(strings[1]);
		}
		// If the result is the item's default path, one more fixed subfolder is appended so the
		// export does not go straight into it.
		if (selected.equals(dirAlt)) {
			try {
				selected = selected.resolve(strings[58]);
			} catch (Exception ex2) {
				AppLog.logger.error(AppLog.stackTraceOf(ex2));
				return null;
			}
		}
		dir = selected;
		// The path is made absolute before being checked as a directory.
		dir = AppEnvironment.toAbsolute(dir);
		if (!DirectoryPaths.isValidDirectory(dir))
			dir = null;
		return dir;
	}
	private static final String[] strings;
	/**
	 * Holds the same table entry that chooseFolder appends to a default path.
	 */
	private static final String sharedText;
	// Decodes the packed string table.
	static {
		String[] table = new String[69];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int segmentLength = 18;
		// Each segment is XORed with key ^ mask, where the mask cycles over seven values by
		// character index; the char after a segment gives the next segment's length.
		int key = 93;
		int pos = -1;
		boolean secondPart = false;
		while (true) {
			// An empty packed text fills every remaining slot with an empty string and ends
			// decoding.
			if (packed.isEmpty()) { Arrays.fill(table, count, table.length, ""); break; }
			pos++;
			char[] ch = packed.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 20;
						break;
					case 1:
						mask = 63;
						break;
					case 2:
						mask = 94;
						break;
					case 3:
						mask = 86;
						break;
					case 4:
						mask = 125;
						break;
					case 5:
						mask = 18;
						break;
					default:
						mask = 21;
						break;
				}
				ch[index] = (char) (ch[index] ^ (key ^ mask));
				index++;
			} while (index < ch.length);
			table[count++] = new String(ch).intern();
			pos += segmentLength;
			if (pos < packedLength) {
				segmentLength = packed.charAt(pos);
				continue;
			}
			// Decoding runs in two passes, each with its own packed text, key and first segment
			// length; the loop stops when the second pass is used up.
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "";
			packedLength = "".length();
			segmentLength = 24;
			key = 11;
			pos = -1;
		}
		strings = table;
		sharedText = strings[58];
	}
	private static final long serialVersionUID=1;
	private transient Project2 project;
	private JTextField nameField;
	private JTextArea descriptionArea;
	private JXDatePicker datePicker;
	private JComboBox<String> typeCombo;
	private JButton closeButton;
	private JButton runButton;
	private JButton actionButton;
	/**
	 * Returned by showModal: whether the last run-button save found unsaved edits.
	 */
	private boolean confirmed=false;
	private ProjectState state;
	private JComboBox<String> modeCombo;
	private PatchMode mode;
	/**
	 * 0 idle, 1 publish running, 2 compiled or published by this dialog; set only through setState
	 * or startPublishing.
	 */
	private int phase;
	private JLabel statusLabel;
	/**
	 * True when form edits are not yet written to the project; it enables run and disables action.
	 */
	private boolean dirty;
	/**
	 * True after a validation that has not been run yet; while true, closing through the close
	 * button is blocked.
	 */
	private boolean saved;
	private JButton validateButton;
	/**
	 * The context's suspended flag from before the current publish.
	 */
	private boolean suspended;
}
