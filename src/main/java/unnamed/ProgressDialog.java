/*
 * A small dialog shows a message label above a progress bar. It can run modal or modeless, owned
 * by a frame or by the window holding a task panel. setProgress and setMessage hand their changes
 * to the Swing event thread through invokeLater, so worker threads can call them directly.
 * getListener adapts a worker's "progress" property changes to setProgress. The aliases
 * setHeading, updateProgress, setStatus and getObserver forward to these calls or return the
 * dialog itself. initComponents builds the same undecorated layout for every constructor, and its
 * title and first message come from the string table.
 */
package unnamed;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public class ProgressDialog extends javax.swing.JDialog {

	private static final long serialVersionUID = 1L;
	private JProgressBar progressBar;
	private JLabel messageLabel;

	/**
	 * The dialog is laid out and then centred over the parent frame.
	 */
	public ProgressDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(parent);
    }

	/** A modeless dialog of a task of the task panel, shown by {@link #start()}. */
	public ProgressDialog(TaskPanel taskPanel) {
		// getWindowAncestor returns null if the panel is not yet in a window, and the dialog then
		// has no owner. This constructor does not position the dialog.
		super(javax.swing.SwingUtilities.getWindowAncestor(taskPanel), java.awt.Dialog.ModalityType.MODELESS);
		initComponents();
	}

	/**
	 * A dialog with its title and message; the progress bar is indeterminate until a progress comes when
	 * {@code indeterminate} is set.
	 */
	public ProgressDialog(java.awt.Frame parent, java.awt.Dialog.ModalityType modality, String title,
			boolean indeterminate, boolean resizable, String message) {
		super(parent, modality);
		initComponents();
		setTitle(title);
		// Overrides the indeterminate default set in initComponents.
		progressBar.setIndeterminate(indeterminate);
		// Overrides the non-resizable default from initComponents.
		setResizable(resizable);
		setMessage(message);
		this.setLocationRelativeTo(parent);
	}

	/** Shows the dialog of the task. */
	public void start() {
		// For a modal dialog this call blocks until the dialog is hidden.
		setVisible(true);
	}

	public void setHeading(String heading) {
		setTitle(heading);
	}

	/** Shows the progress, in percent (0 to 100); the bar stops being indeterminate. */
	public void setProgress(float percent) {
		javax.swing.SwingUtilities.invokeLater(() -> {
			progressBar.setIndeterminate(false);
			// Rounded to the nearest int, so 42.6 shows as 43. The bar's model keeps values within
			// 0 to 100, so 120 shows as 100.
			progressBar.setValue(Math.round(percent));
		});
	}

	public void updateProgress(float percent) {
		setProgress(percent);
	}

	/** Shows the message over the progress bar. */
	public void setMessage(String message) {
		javax.swing.SwingUtilities.invokeLater(() -> {
			messageLabel.setText(message);
			// Repacks after the text changes so the dialog grows or shrinks to fit the label.
			pack();
		});
	}

	public void setStatus(String status) {
		setMessage(status);
	}

	/** What a task reports its progress to: this dialog. */
	public ProgressDialog getObserver() {
		return this;
	}

	/** Shows the progress a worker reports (its property "progress", in percent). */
	public java.beans.PropertyChangeListener getListener() {
		return event -> {
			// Events for other properties, or with a non-numeric new value, are ignored.
			if ("progress".equals(event.getPropertyName()) && event.getNewValue() instanceof Number) {
				setProgress(((Number) event.getNewValue()).floatValue());
			}
		};
	}

    private void initComponents() {

        this.progressBar = new JProgressBar();
        this.messageLabel = new JLabel();

        // The later DO_NOTHING_ON_CLOSE call replaces this one. Closing therefore needs
        // setVisible(false) or dispose from the caller.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(strings[0]); 
        setResizable(false);
        // Must run before pack at the end makes the dialog displayable, because Swing rejects
        // setUndecorated on a displayable dialog. Without decorations the title is set but has no
        // title bar to appear in.
        setUndecorated(true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        // Stays indeterminate until the first setProgress call.
        progressBar.setIndeterminate(true); 

        messageLabel.setText(strings[1]);

        // The bar has a fixed 352 by 25 size and sits at the trailing edge. The label is indented
        // 155 pixels, with 19 pixels above it and 18 between it and the bar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(-1, Short.MAX_VALUE)
                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 352, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                        .addGroup(layout.createSequentialGroup()
                                .addGap(155, 155, 155)
                                .addComponent(messageLabel)
                                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addGap(19, 19, 19)
                                .addComponent(messageLabel)
                                .addGap(18, 18, 18)
                                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        pack();
    }

    /**
     * Holds the default title and the initial message.
     */
    private static final String[] strings;

    // decodes the string table; each further chunk is prefixed by its length
    static {
        String[] decoded = new String[2];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // Length of the first encoded chunk. Later lengths are read from the data itself.
        int chunkLength = 10;
        int offset = -1;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            offset++;
            char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 69;
                        break;
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 38;
                        break;
                    case 4:
                        key = 107;
                        break;
                    case 5:
                        key = 119;
                        break;
                    default:
                        key = 111;
                        break;
                }
                // Each character is XORed with 28 combined with a key picked by its position
                // modulo 7.
                chunk[index] = (char) (chunk[index] ^ (28 ^ key));
                index++;
            } while (index < chunk.length);
            decoded[count++] = new String(chunk).intern();
            offset += chunkLength;
            if (offset >= dataLength) {
                break;
            }
            chunkLength = data.charAt(offset);
        }
        strings = decoded;
    }

}
