/*
 * Embeds a ViewState in a panel, with a toolbar of buttons above it that all send their clicks to
 * actionPerformed. The constructor opens the given item in the view, builds the toolbar and logs
 * any setup failure instead of rethrowing it. actionPerformed confirms each command against the
 * static string table, then resets the view, centers it on the selected node, steps the zoom or
 * maximizes the scene. While the static sharedState array is non-null, these steps run on into one
 * another. Most other public methods pass straight through to the view.
 */
package unnamed;

import annotations.NonNull;
import geometry.Point3;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.Executors;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ViewerPanel2 extends JPanel implements ActionListener {

	private static final long serialVersionUID = 1L;
	private SceneCanvas model;
	private JPanel host;

	protected final ViewState view;
	/**
	 * Zoom starts at minZoom and moves by zoomStep, so successive steps give 300, 400, 300, 200,
	 * 300 and so on.
	 */
	private int buttonSize = 32;
	private int minZoom = 200;
	private int maxZoom = 400;
	private int zoom = 200;
	private int zoomStep = 100;
	/**
	 * The current step direction, which flips sign when zoom reaches either bound.
	 */
	private int zoomDelta = 100;
	/**
	 * Static and shared by every panel; several branches of actionPerformed only continue while it
	 * is non-null.
	 */
	private static Counter[] sharedState = null;
	private static final String[] strings;
	static {
		// Decodes the string table: length-prefixed chunks, each XOR-masked with a key and a 7-step pattern.
		String[] decoded = new String[40];
		int count = 0;
		setSharedState(null);
		String data = "";
		int dataLength = "".length();
		char chunkLength = '"';
		// Starting at -1 lets the increment at the top of the loop land on the first chunk's
		// start, and it skips each later chunk's length character.
		int offset = -1;
		int key = 62;
		boolean lastPart = false;

		while (true) {
			// When the current data is empty, the remaining table slots are filled with empty
			// strings so no entry is left null.
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			offset++;
			char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0:
					mask = 39;
					break;
				case 1:
					mask = 42;
					break;
				case 2:
					mask = 41;
					break;
				case 3:
					mask = 87;
					break;
				case 4:
					mask = 63;
					break;
				case 5:
					mask = 106;
					break;
				default:
					mask = 57;
					break;
				}
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);

			decoded[count++] = new String(chars).intern();
			offset += chunkLength;
			// The character after a chunk holds the next chunk's length.
			if (offset < dataLength) {
				chunkLength = data.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}

			// Once the first data block is used up, decoding moves to a second block with its own
			// key and first chunk length, and stops after that block.
			data = "";
			dataLength = "".length();
			chunkLength = '\b';
			offset = -1;
			key = 112;
			lastPart = true;
		}
		strings = decoded;
	}

	@NonNull
	public ViewState getView() {
		return view;
	}

	public void setFitToView(boolean enabled) {
		view.setFitToView(enabled);
	}

	public void setLocked(boolean enabled) {
		view.setLocked(enabled);
	}

	public void drawScaled(Point3 focus, Document3 doc, float x, float y) {
		if (view == null)
			return;
		// Multiplying by the transform factor turns the given coordinates into view space.
		float s = view.getTransform().getFactor();
		view.draw(focus, doc, x * s, y * s);
	}

	public void setModel(SceneCanvas corpusbook) {
		view.setModel(corpusbook);
	}

	public SceneCanvas getModel() {
		return view.getModel();
	}

	public ImageSource getSelection() {
		return view.getSelection();
	}

	public double getScale() {
		return view.getScale();
	}

	public void setSelection(ImageSource ref) {
		view.setSelection(ref);
	}

	public SceneNode2 getSelectedNode() {
		return view.getSelectedNode();
	}

	public void applyNodeLevel(ImageSource toItem) {
		Counter[] value = getSharedState();

		if (this.view != null) {
			Object draw = model.getActionManager().query(ActionType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, toItem);
			PropertyMap args = new PropertyMap();
			args.put(strings[35], this.view);
			args.put(strings[34], toItem);
			// This compares references against the cached FALSE instance, so the action runs on a
			// new background thread only for that exact object and runs on the calling thread
			// otherwise.
			if (draw == Boolean.valueOf(false)) {
				Executors.newSingleThreadExecutor().submit(
						() -> model.getActionManager().perform(ActionType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, args));
				return;
			}
			model.getActionManager().perform(ActionType2.APPLY_NODE_IN_SITE_LEVEL_COMPONENT, args);
		}
	}

	public ViewerPanel2(AppContext2 ctx, ImageSource toItem, SceneCanvas corpusbook) {
		view = new ViewState(ctx, ToolMode.AUTOMATIC, "");
		try {
			ctx.register(new ViewState(ctx, ToolMode.AUTOMATIC, ""));
			view.getController().initialize();
			view.open(toItem, null, null);

			// Falls back to fixed table strings when no scene is given.
			String corpIdent = corpusbook != null ? corpusbook.getIdentifier() : strings[19];
			String pageIdent = corpusbook != null ? corpusbook.getPageIdentifier() : strings[27];
			view.setLabel(strings[38] + corpIdent);
			view.setDescription(strings[13] + pageIdent);
			view.setEmbedded(true);

			ctx.setActiveView(view);

			// This is assigned only if the steps above succeed, and showWaitCursor,
			// setDefaultStatus and applyNodeLevel all dereference it.
			model = corpusbook;
			host = this;

			Font font = new Font(strings[17], Font.PLAIN, 3);
			setLayout(new BorderLayout());

			JPanel toolPanel = new JPanel();
			toolPanel.setLayout(new BorderLayout(0, 0));

			JPanel leftPanel = new JPanel();
			leftPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));
			// The layout positions come from the string table, and an unknown BorderLayout
			// position makes add throw IllegalArgumentException, which the catch below logs.
			toolPanel.add(leftPanel, strings[25]);

			JPanel rightPanel = new JPanel();
			rightPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 2));
			toolPanel.add(rightPanel, strings[29]);

			List fitIcons = ButtonFactory.createIcons(ctx.getResources().getIcon(strings[10], strings[5]),
					ctx.getResources().getIcon(strings[15], strings[26]));
			JButton fitBtn = ButtonFactory.createButton(Messages.DEFAULT, fitIcons, "", strings[8], null,
					new Messages(strings[39]), buttonSize);
			fitBtn.addMouseListener(new HoverListener1(this));
			fitBtn.addActionListener(this);
			leftPanel.add(fitBtn);

			List izoom = ButtonFactory.createIcons(ctx.getResources().getIcon(strings[1], strings[20]),
					ctx.getResources().getIcon(strings[21], strings[6]));
			JButton izoomBtn = ButtonFactory.createButton(Messages.DEFAULT, izoom, "", strings[2], null,
					new Messages(strings[24]), buttonSize);
			izoomBtn.addMouseListener(new HoverListener2(this));
			izoomBtn.addActionListener(this);
			leftPanel.add(izoomBtn);

			List fullIcons = ButtonFactory.createIcons(ctx.getResources().getIcon(strings[33], strings[3]),
					ctx.getResources().getIcon(strings[22], strings[30]));
			JButton fullBtn = ButtonFactory.createButton(Messages.DEFAULT, fullIcons, "", strings[36], null,
					new Messages(strings[31]), buttonSize);
			fullBtn.addMouseListener(new HoverListener3(this));
			fullBtn.addActionListener(this);
			rightPanel.add(fullBtn);

			List closeIcons = ButtonFactory.createIcons(ctx.getResources().getIcon(strings[28], strings[23]),
					ctx.getResources().getIcon(strings[11], strings[4]));
			JButton CloseBtn = ButtonFactory.createButton(Messages.DEFAULT, closeIcons, "", strings[37], null,
					new Messages(strings[0]), buttonSize);
			CloseBtn.addMouseListener(new HoverListener4(this));
			CloseBtn.addActionListener(this);
			rightPanel.add(CloseBtn);

			JButton recordBtn = new JButton();
			// Each click opens a new dialog owned by the window that holds this panel.
			recordBtn.addActionListener(event -> new RecordDialog(javax.swing.SwingUtilities.getWindowAncestor(this)));
			rightPanel.add(recordBtn);

			add(toolPanel, strings[7]);
			add(view, strings[16]);
		} catch (Exception e) {
			AppLog.LOG.error(strings[14]);
			AppLog.LOG.debug(AppLog.stackTrace(e));
		}
		// This runs whether or not setup succeeded.
		if (Counter.getCount() == 0) {
			setSharedState(new Counter[5]);
		}
	}

	final void showWaitCursor() {
		// Sets a hand cursor on the scene's viewer.
		Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
		model.getViewer().setCursor(cursor);
	}

	final void setDefaultStatus() {
		model.setStatus(StatusCodes.DEFAULT);
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		SceneCanvas activeScene = view.getModel();
		Counter[] value = getSharedState();
		String command = e.getActionCommand();

		showAction: {
			zoomAction: {
				// A hash match is confirmed with equals, and a command that matches no entry
				// returns without doing anything.
				switch (command.hashCode()) {
				case -1112098810:
					if (!command.equals(strings[12])) {
						return;
					}
					// Skips the centering step and goes straight to zoom stepping.
					break zoomAction;
				case -226246349:
					if (!command.equals(strings[18])) {
						return;
					}
					// Skips both centering and zooming and goes straight to maximizing.
					break showAction;
				case 591859729:
					if (!command.equals(strings[9])) {
						return;
					}
					view.resetView();
					if (value != null) {
						int count = Counter.getCount();
						count++;
						Counter.setCount(count);
						// Leaves the switch, so a reset with shared state present goes on to
						// center the view.
						break;
					}
					return;
				case 1360003169:
					if (!command.equals(strings[32])) {
						return;
					}
					break;
				default:
					return;
				}

				// center the view on the selected node
				if (activeScene == null) {
					return;
				}

				SceneNode2 dNode = activeScene.getViewer().getSelectedNode();
				// Stops if there is no selected node, the node has no element, or centerOn reports
				// failure.
				if (dNode == null || dNode.getElement() == null
						|| !view.centerOn(dNode.getElement().getX(), dNode.getElement().getY(), view.getScale())) {
					return;
				}

				revalidate();
				view.repaintView();
				// Without shared state, centering ends here; with it, control goes on into zoom
				// stepping.
				if (value == null) {
					return;
				}
			}

			// step the zoom back and forth between its bounds
			if (activeScene == null) {
				return;
			}

			adjustDelta: {
				// At the upper bound the direction turns negative, and without shared state the
				// lower-bound check is skipped.
				if (zoom >= maxZoom) {
					zoomDelta = -zoomStep;
					if (value == null) {
						break adjustDelta;
					}
				}

				if (zoom <= minZoom) {
					zoomDelta = zoomStep;
				}
			}

			zoom += zoomDelta;
			activeScene.setZoom(zoom, zoom);
			revalidate();
			// With shared state present, zoom stepping goes on to maximize the scene.
			if (value == null) {
				return;
			}
		}

		AppLog.LOG.debug(command);
		if (activeScene != null) {
			activeScene.setMaximized(true);
		}

		revalidate();
	}

	public static void setSharedState(Counter[] state) {
		sharedState = state;
	}

	public static Counter[] getSharedState() {
		return sharedState;
	}

}
