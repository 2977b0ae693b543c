/*
 * Builds a Swing toolbar of view-mode radio buttons, toggle buttons, push buttons and a status
 * label for a viewer controller, then keeps their visibility, enabled state, selection, tooltips
 * and label text in step with the controller's selected object. Construction runs buildToolBar
 * once. It takes icon names, fonts and message keys from a static string table filled by the
 * static initializer, wires each button to an action object or to onModeChanged, and sets the
 * built flag. refresh reads the selected object and the controller's view state, while
 * onModeChanged turns the radio selections into a new view state and then calls refresh. A popup
 * menu on the status label copies its text to the system clipboard.
 */
package unnamed;

import geometry.Vector3;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * Builds and updates the toolbar of a viewer panel and passes the user's
 * toolbar actions on to it.
 */
public class ToolBarPanel {

    // parent controller
    ViewerPanel controller;

    /**
     * Assigned once in the constructor and returned as is by getToolBar.
     */
    private JToolBar toolBar;

    /**
     * These controls stay null until buildToolBar assigns them, and refresh only touches them
     * after the built flag is set.
     */
    private JRadioButton fitPageButton = null;
    private JRadioButton fitWidthButton = null;
    private JRadioButton continuousButton = null;
    private JRadioButton singlePageButton = null;
    private JRadioButton rotateLeftButton = null;
    private JRadioButton rotateRightButton = null;
    private JRadioButton nightModeButton = null;
    private JRadioButton presentationButton = null;
    private JRadioButton fullScreenButton = null;
    private JRadioButton readingModeButton = null;
    private JButton printButton = null;
    private JButton saveButton = null;
    private JButton shareButton = null;
    private JButton searchButton = null;
    private JButton copyButton = null;
    private JLabel statusLabel = null;

    private LoadingProgress settings = new LoadingProgress();
    /**
     * Set as the last step of buildToolBar so that refresh does nothing until every control field
     * has been assigned.
     */
    private boolean built = false;

    // Clipboard for working with selected text.
    private Clipboard clipboard = null;

    /**
     * getter toolbar instance.
     * @return the toolbar built by this panel
     */
    public JToolBar getToolBar() {
        return toolBar;
    }

    /**
     * Create a new instance of a ToolBarPanel.
     *
     * @param controller the panel to notify of action events.
     */
    public ToolBarPanel(ViewerPanel controller) {
        // Must be assigned before buildToolBar runs, because building reads the controller's
        // lighting state.
        this.controller = controller;
        toolBar = buildToolBar();
    }

    /**
     * Build a new toolbar.
     *
     * @return newly create toolbar.
     */
    private JToolBar buildToolBar() {
        // create default toolbar and buttons
        JToolBar toolbar = new JToolBar(JToolBar.HORIZONTAL);
        // A non-floatable toolbar cannot be dragged out of its container.
        toolbar.setFloatable(false);
        final String stringSet[] = strings;
        String cResourcesPath = stringSet[48];
        // One pixel size passed to every button factory call and every disabled-icon load, so all
        // icons share the same dimension.
        int iconDim = 26;
        JToolBar jtb1 = new JToolBar();
        // The radio buttons load icons from this sub-path, while the toggle and push buttons below
        // use cResourcesPath directly.
        String rp = cResourcesPath + stringSet[72];
        JRadioButton button = null;
        JButton pushButton = null;
        // Etched outer border with one pixel of empty padding on the left and right; the second
        // sub-toolbar uses the same border.
        jtb1.setBorder(
                BorderFactory.createCompoundBorder(
                        new EtchedBorder(),
                        new EmptyBorder(0, 1, 0, 1)));

        // Radio buttons take three icon names at once plus the icon path, a message holder for
        // their text, and the icon size.
        button = ButtonFactory.createRadioButton(
                Messages.DEFAULT,
                ButtonFactory.iconNames(stringSet[17], stringSet[59], stringSet[14]),
                rp,
                null,
                null,
                new Messages(stringSet[53]),
                iconDim);
        // The four radio buttons call onModeChanged instead of an action object, so every click
        // recomputes the whole view state from all four selections.
        button.addActionListener(e -> onModeChanged());
        jtb1.add(button);
        fitPageButton = button;
        button = ButtonFactory.createRadioButton(
                Messages.DEFAULT,
                ButtonFactory.iconNames(stringSet[15], stringSet[73], stringSet[7]),
                rp,
                null,
                null,
                new Messages(stringSet[74]),
                iconDim);
        button.addActionListener(e -> onModeChanged());
        // Fit width is the only radio button given a disabled icon, because refresh disables it
        // for some document types.
        button.setDisabledIcon(IconLoader.load(rp, stringSet[60], iconDim));
        jtb1.add(button);
        fitWidthButton = button;

        button = ButtonFactory.createRadioButton(
                Messages.DEFAULT,
                ButtonFactory.iconNames(stringSet[45], stringSet[63], stringSet[36]),
                rp,
                null,
                null,
                new Messages(stringSet[4]),
                iconDim);
        button.addActionListener(e -> onModeChanged());
        jtb1.add(button);
        continuousButton = button;

        button = ButtonFactory.createRadioButton(
                Messages.DEFAULT,
                ButtonFactory.iconNames(stringSet[8], stringSet[66], stringSet[23]),
                rp,
                null,
                null,
                new Messages(stringSet[62]),
                iconDim);
        button.addActionListener(e -> onModeChanged());
        jtb1.add(button);
        singlePageButton = button;

        // Toggle buttons take four icon names and an action object built with this panel, so the
        // action can call back into it.
        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[68],
                stringSet[68],
                stringSet[68],
                stringSet[68],
                cResourcesPath,
                null,
                new ToggleAndRefreshAction(this, ""),
                new Messages(stringSet[64]),
                iconDim);
        jtb1.add(button);
        rotateLeftButton = button;
        // The rotate, night mode and toggle buttons start selected. The presentation button
        // instead starts from the controller's lighting state at build time.
        rotateLeftButton.setSelected(true);

        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[56],
                stringSet[18],
                stringSet[18],
                stringSet[18],
                cResourcesPath,
                null,
                new RotateRightAction(this, ""),
                new Messages(stringSet[65]),
                iconDim);
        jtb1.add(button);
        rotateRightButton = button;
        rotateRightButton.setSelected(true);

        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[52],
                stringSet[52],
                stringSet[52],
                stringSet[52],
                cResourcesPath,
                null,
                new NightModeAction(this, ""),
                new Messages(stringSet[29]),
                iconDim);
        jtb1.add(button);
        nightModeButton = button;
        nightModeButton.setSelected(true);

        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[1],
                stringSet[69],
                stringSet[46],
                stringSet[24],
                cResourcesPath,
                null,
                new PresentationAction(this, ""),
                new Messages(stringSet[21]),
                iconDim);
        jtb1.add(button);
        presentationButton = button;
        // Reads the controller during construction, which is why the controller field is set
        // before buildToolBar is called.
        presentationButton.setSelected(controller.getLightingEnabled());

        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[27],
                stringSet[27],
                stringSet[27],
                stringSet[27],
                cResourcesPath,
                null,
                new FullScreenAction(this, ""),
                new Messages(stringSet[37]),
                iconDim);
        jtb1.add(button);
        fullScreenButton = button;

        button = ButtonFactory.createToggleButton(
                Messages.DEFAULT,
                stringSet[70],
                stringSet[70],
                stringSet[70],
                stringSet[70],
                cResourcesPath,
                null,
                new ReadingModeAction(this, ""),
                new Messages(stringSet[57]),
                iconDim);
        jtb1.add(button);
        readingModeButton = button;

        // add sub tool bars to toolbar.
        toolbar.add(jtb1);
        // A separator keeps the mode and toggle group apart from the file-action group that
        // follows.
        toolbar.addSeparator();

        JToolBar jtb2 = new JToolBar();
        jtb2.setBorder(
                BorderFactory.createCompoundBorder(
                        new EtchedBorder(),
                        new EmptyBorder(0, 1, 0, 1)));
        jtb2.addSeparator();
        controller.getSelectedObject();
        pushButton = ButtonFactory.createButton(
                Messages.DEFAULT,
                stringSet[33],
                stringSet[33],
                stringSet[33],
                stringSet[33],
                cResourcesPath,
                null,
                new PrintAction(this, ""),
                new Messages(stringSet[54]),
                iconDim);
        jtb2.add(pushButton);
        jtb2.addSeparator();
        printButton = pushButton;
        // Print and save get disabled icons because refresh disables both when the document lacks
        // the permission it checks.
        printButton.setDisabledIcon(IconLoader.load(cResourcesPath, stringSet[47], iconDim));
        pushButton = ButtonFactory.createButton(
                Messages.DEFAULT,
                stringSet[67],
                stringSet[67],
                stringSet[67],
                stringSet[67],
                cResourcesPath,
                null,
                new SaveAction(this, ""),
                new Messages(stringSet[22]),
                iconDim);
        jtb2.add(pushButton);
        jtb2.addSeparator();
        saveButton = pushButton;
        saveButton.setDisabledIcon(IconLoader.load(cResourcesPath, stringSet[38], iconDim));
        pushButton = ButtonFactory.createButton(
                Messages.DEFAULT,
                stringSet[5],
                stringSet[58],
                stringSet[40],
                stringSet[75],
                cResourcesPath,
                null,
                new ShareAction(this, ""),
                new Messages(stringSet[26]),
                iconDim);
        jtb2.add(pushButton);
        jtb2.addSeparator();
        shareButton = pushButton;
        shareButton.setDisabledIcon(IconLoader.load(cResourcesPath, stringSet[49], iconDim));
        pushButton = ButtonFactory.createButton(
                Messages.DEFAULT,
                stringSet[34],
                stringSet[16],
                stringSet[9],
                stringSet[41],
                cResourcesPath,
                null,
                new SearchAction(this, ""),
                new Messages(stringSet[13]),
                iconDim);
        jtb2.add(pushButton);
        jtb2.addSeparator();
        searchButton = pushButton;
        // Search is the only push button that refresh never shows, hides, enables or disables.
        searchButton.setDisabledIcon(IconLoader.load(cResourcesPath, stringSet[76], iconDim));
        // add sub tool bars to toolbar.
        toolbar.add(jtb2);
        pushButton = ButtonFactory.createButton(
                Messages.DEFAULT,
                stringSet[55],
                stringSet[55],
                stringSet[55],
                stringSet[55],
                cResourcesPath,
                null,
                new CopyAction(this, ""),
                new Messages(stringSet[43]),
                iconDim);

        // Horizontal glue takes up the spare width, which pushes the copy button and status label
        // to the far end of the toolbar.
        toolbar.add(Box.createHorizontalGlue());
        toolbar.add(pushButton);

        copyButton = pushButton;
        // The label shows placeholder text until the first refresh with a selected object replaces
        // it with the title and description.
        statusLabel = new JLabel(stringSet[61]);
        statusLabel.setFont(new Font(stringSet[6], Font.BOLD, 14));
        statusLabel.setBorder(new EmptyBorder(5, 20, 5, 10));
        // cutTitle is true here, so the menu copies only part of the label text, as worked out in
        // addCopyMenu.
        addCopyMenu(statusLabel, Messages.get(stringSet[39], new Object[0]), true);
        toolbar.add(statusLabel);
        // From here on refresh is allowed to run; calls made before this point return at once.
        built = true;
        // Marks the toolbar's layout as out of date so it is worked out again when next shown.
        toolbar.invalidate();

        return toolbar;
    }

    /**
     * Set copy menu addition to the toolbar name label.
     * @param label the label whose text is copied
     * @param txt the menu item text
     * @param cutTitle whether to cut the copied text down to its title part
     */
    private void addCopyMenu(
            JLabel label,
            final String txt,
            final boolean cutTitle) {
        // Each call makes its own popup menu, attached to the label through a mouse listener.
        JPopupMenu jpp = new JPopupMenu();
        attachPopupMenu(label, jpp);
        final JMenuItem copy = new JMenuItem(txt);
        // The label text is read when the item is clicked, not when the menu is built, so the copy
        // matches the latest refresh.
        copy.addActionListener(e -> {
            String tmp = label.getText();
            if (cutTitle) {
                String[] stringSet = strings;
                // If the text contains the marker, everything up to and including the first
                // character of the separator that refresh puts between title and description is
                // dropped. For example, with a one-character separator at index 5, the copy starts
                // at index 6.
                if (tmp.contains(stringSet[11])) {
                    tmp = tmp.substring(tmp.indexOf(stringSet[50]) + 1);
                }
                if (tmp.contains("")) {
                    tmp = tmp.substring(0, tmp.indexOf(""));
                }
            }
            // Trimming removes the spaces left around the cut text before it goes to the
            // clipboard.
            tmp = tmp.trim();
            StringSelection stringSelection = new StringSelection(tmp);
            // The system clipboard is looked up again on every copy, and the field keeps the last
            // one used.
            clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            // A null owner means this panel is not told when other content later replaces the
            // copied text.
            clipboard.setContents(stringSelection, null);
        });
        jpp.add(copy);
    }

    /**
     * Set the popup menu for the given component.
     * @param comp the component that opens the menu
     * @param jpop the menu to open
     */
    private static void attachPopupMenu(final Component comp, final JPopupMenu jpop) {
        // The listener owns the menu and opens it in response to mouse events on the component.
        comp.addMouseListener(new PopupMouseListener(jpop));
    }

    /**
     * refresh ui.
     */
    public void refresh() {
        boolean flag;
        boolean flagIsSplitted = false;
        String title = null;
        // A null flags array changes several branches below: blocks guarded by "flags == null" run
        // after their counterparts, so their settings are the ones that remain.
        final String[] flags = AppResources.getFlags();
        if (!built) {
            return;
        }
        final String[] stringSet = strings;
        // Every control is made visible first, and the interactive check further down hides some
        // of them again.
        flag = true;
        BaseShape document = controller.getSelectedObject();
        fitPageButton.setVisible(flag);
        fitWidthButton.setVisible(flag);
        continuousButton.setVisible(flag);
        singlePageButton.setVisible(flag);
        rotateLeftButton.setVisible(flag);
        rotateRightButton.setVisible(flag);
        nightModeButton.setVisible(flag);
        presentationButton.setVisible(flag);
        fullScreenButton.setVisible(flag);
        readingModeButton.setVisible(flag);
        printButton.setVisible(flag);
        saveButton.setVisible(flag);
        shareButton.setVisible(flag);
        copyButton.setVisible(flag);
        statusLabel.setVisible(flag);
        // With no selected object the controls stay visible, but their enabled state, selection,
        // tooltips and label text keep whatever the previous refresh set.
        if (document == null) {
            return;
        }
        Vector3 ptDir = document.getDirection();
        // Only an exact y component of plus or minus 1.0 counts as split. For example, a direction
        // of (0, -1, 0) gives abs(-1.0) == 1.0 and sets the flag, while (0, 0.999, 0) does not.
        if (Math.abs(ptDir.y) == 1.0) {
            flagIsSplitted = true;
        }
        if (flagIsSplitted) {
            continuousButton
                    .setToolTipText(Messages.get(stringSet[31], new Object[0]));
            singlePageButton
                    .setToolTipText(Messages.get(stringSet[42], new Object[0]));
        }
        // When the direction is not split this sets the default tooltips. When flags is null it
        // also runs after the split branch, so these texts replace the split ones.
        if (!flagIsSplitted || flags == null) {
            continuousButton
                    .setToolTipText(Messages.get(stringSet[30], new Object[0]));
            singlePageButton
                    .setToolTipText(Messages.get(stringSet[44], new Object[0]));
        }
        // The controller's view index, view kind and projection are read into viewMode, fitMode
        // and pageFitMode in that order.
        int viewMode = controller.getViewIndex();
        int fitMode = controller.getViewKind();
        int pageFitMode = controller.getProjection();
        // Fit-page and fit-width handling applies only when the controller's view kind is 1.
        if (fitMode == 1) {
            String type = document.getType();
            // these document types cannot use the fit width mode
            if (type.equals(stringSet[25]) ||
                    type.equals(stringSet[0]) ||
                    type.equals(stringSet[35])) {
                // For the three listed document types fit width is disabled. If viewMode is not
                // already 1 it is forced to 1 and sent back to the controller with the arguments
                // in the order fitMode, viewMode, pageFitMode.
                fitWidthButton.setEnabled(false);
                if (viewMode != 1) {
                    viewMode = 1;
                    controller.setViewState(fitMode, viewMode, pageFitMode);
                    if (flags == null) {
                        fitWidthButton.setEnabled(true);
                    }
                }
            } else {
                fitWidthButton.setEnabled(true);
            }
            // viewMode 1 selects fit page and any other value selects fit width. When flags is
            // null, fit width is selected as well after fit page.
            if (viewMode == 1) {
                fitPageButton.setSelected(true);
            }
            if (viewMode != 1 || flags == null) {
                fitWidthButton.setSelected(true);
            }
        }
        // set continuous or single page button.
        if (fitMode != 1 || flags == null) {
            // pageFitMode 2 selects continuous and any other value selects single page. When flags
            // is null, single page is selected after continuous.
            if (pageFitMode == 2) {
                continuousButton.setSelected(true);
                if (flags == null) {
                    singlePageButton.setSelected(true);
                }
            } else {
                singlePageButton.setSelected(true);
            }
        }
        // The interactive check decides the visibility of every control except the four radio
        // buttons, print and the status label, which stay visible.
        flag = document.isInteractive();
        rotateLeftButton.setVisible(flag);
        rotateRightButton.setVisible(flag);
        nightModeButton.setVisible(flag);
        presentationButton.setVisible(flag);
        fullScreenButton.setVisible(flag);
        readingModeButton.setVisible(flag);
        saveButton.setVisible(flag);
        shareButton.setVisible(flag);
        copyButton.setVisible(flag);
        title = document.getTitle();
        // A title starting with the prefix entry is shown as a fixed table entry instead of the
        // object's own title.
        if (document.getTitle().startsWith(stringSet[51])) {
            title = stringSet[32];
        }
        // Save starts at a 50-pixel minimum width and only gets 100 pixels in the enabled branch
        // below.
        saveButton.setMinimumSize(new Dimension(50, 40));
        // Restricted means the object lacks permission byte 2; the same check gates sharing
        // further down.
        boolean restricted = !document.hasPermission((byte) 2);
        if (restricted) {
            printButton.setEnabled(false);
            printButton.setToolTipText(Messages.get(stringSet[2], new Object[0]));
            saveButton.setEnabled(false);
            saveButton.setToolTipText(Messages.get(stringSet[10], new Object[0]));
            // The restricted label joins the title, the separator, the description and a message
            // suffix, and is shown gray in italics. The tooltip repeats the full text in case the
            // label is cut short.
            statusLabel.setText(title + stringSet[50]
                    + document.getDescription() + Messages.get(stringSet[19], new Object[0]));
            statusLabel.setToolTipText(statusLabel.getText());
            statusLabel.setFont(new Font(stringSet[28], Font.ITALIC, 14));
            statusLabel.setForeground(Color.GRAY);
        }
        // When flags is null this block runs after the restricted one, so print and save end up
        // enabled and the label shows no suffix in bold black.
        if (!restricted || flags == null) {
            printButton.setEnabled(true);
            printButton.setToolTipText(Messages.get(stringSet[20], new Object[0]));
            saveButton.setEnabled(true);
            saveButton.setToolTipText(Messages.get(stringSet[3], new Object[0]));
            statusLabel.setText(title + stringSet[50]
                    + document.getDescription());
            // Initialize the tool tip text for the displayed title
            statusLabel.setToolTipText(statusLabel.getText());
            statusLabel.setFont(new Font(stringSet[28], Font.BOLD, 14));
            statusLabel.setForeground(Color.BLACK);
            saveButton.setMinimumSize(new Dimension(100, 40));
        }
        // Share starts at a 50-pixel minimum width and grows to 100 only when enabled below.
        shareButton.setMinimumSize(new Dimension(50, 40));
        String documentType = document.getType();
        // Share is enabled only if the object has permission byte 2, is shareable and has the
        // matching type. refresh never calls setEnabled(false) on it, so otherwise it keeps its
        // earlier enabled state.
        if (document.hasPermission((byte) 2) && document.isShareable()) {
            if (documentType.equals(stringSet[71])) {
                shareButton.setEnabled(true);
                shareButton.setToolTipText(Messages.get(stringSet[12], new Object[0]));
                shareButton.setMinimumSize(new Dimension(100, 40));
            }
        }
    }

    /**
     * On mode change.
     */
    public void onModeChanged() {
        // Starts from viewMode 1, fitMode 1 and pageFitMode 2, then checks the radio buttons in a
        // fixed order. When flags is present, the first selected button sends its state and
        // returns. For example, fit width alone gives (1, 2, 2), continuous gives (2, 1, 2) and
        // single page gives (2, 1, 1).
        int viewMode = 1;
        String[] flags = AppResources.getFlags();
        int fitMode = 1;
        int pageFitMode = 2;
        if (fitPageButton.isSelected()) {
            viewMode = 1;
            fitMode = 1;
            // Each early return still calls refresh after setViewState, so the buttons reflect the
            // state the controller just received.
            if (flags != null) {
                controller.setViewState(viewMode, fitMode, pageFitMode);
                refresh();
                return;
            }
        }
        if (fitWidthButton.isSelected()) {
            viewMode = 1;
            fitMode = 2;
            if (flags != null) {
                controller.setViewState(viewMode, fitMode, pageFitMode);
                refresh();
                return;
            }
        }
        if (continuousButton.isSelected()) {
            viewMode = 2;
            pageFitMode = 2;
            if (flags != null) {
                controller.setViewState(viewMode, fitMode, pageFitMode);
                refresh();
                return;
            }
        }
        if (singlePageButton.isSelected()) {
            viewMode = 2;
            pageFitMode = 1;
        }
        // Reached when flags is null or no earlier button matched. Later selected buttons
        // overwrite the values set by earlier ones, and the controller is called once with the
        // result.
        controller.setViewState(viewMode, fitMode, pageFitMode);
        refresh();
    }

    /**
     * Holds 77 entries, indexed by position everywhere in this class. It is assigned once at the
     * end of the static initializer.
     */
    private static final String[] strings;

    static {
        // Decode the string table from two encoded sources; each is a run of
        // length-prefixed chunks XOR-ed with a per-source key and a position mask.
        String[] stringTable = new String[77];
        // cnt is the next free slot in the table and rises by one for each chunk decoded.
        int cnt = 0;
        String encoded = "";
        int len = encoded.length();
        // The first source starts with a chunk length of 4. After that, each chunk's length is
        // read from the character just before it.
        int chunkLen = 4;
        int startIdx = -1;
        int decKey = 121;
        boolean secondSource = false;
        while (true) {
            // An empty source fills every slot from cnt to the end of the table and stops the
            // loop, so all 77 entries are non-null.
            if (encoded.isEmpty()) { java.util.Arrays.fill(stringTable, cnt, stringTable.length, ""); break; }
            // startIdx starts at -1, so this increment moves past the length character to the
            // first character of the chunk.
            startIdx++;
            char[] chunk = encoded.substring(startIdx, startIdx + chunkLen).toCharArray();
            int pos = 0;
            do {
                int mask;
                // The mask repeats every seven characters of a chunk, restarting at position 0 for
                // each new chunk.
                switch (pos % 7) {
                case 0:
                    mask = 104;
                    break;
                case 1:
                    mask = 52;
                    break;
                case 2:
                    mask = 92;
                    break;
                case 3:
                    mask = 125;
                    break;
                case 4:
                    mask = 40;
                    break;
                case 5:
                    mask = 70;
                    break;
                default:
                    mask = 37;
                    break;
                }
                // Each character is XORed with decKey XOR mask. For example, position 8 gives 8 %
                // 7 = 1, so the mask is 52, and with key 121 the factor is 121 ^ 52 = 77.
                chunk[pos] = (char) (chunk[pos] ^ (decKey ^ mask));
                pos++;
            } while (pos < chunk.length);
            // Interning means equal decoded strings share one instance.
            stringTable[cnt++] = new String(chunk).intern();
            // After moving past the chunk, the character at startIdx holds the next chunk's
            // length, and the continue skips that character through the increment at the top of
            // the loop.
            if ((startIdx += chunkLen) < len) {
                chunkLen = encoded.charAt(startIdx);
                continue;
            }
            // Once the second source runs out the loop ends; the first time, control falls through
            // to switch sources.
            if (secondSource) {
                break;
            }
            secondSource = true;
            // The second source resets the position and uses a first chunk length of 12 and key
            // 89, while cnt carries on filling the same table.
            encoded = "";
            len = encoded.length();
            chunkLen = 12;
            startIdx = -1;
            decKey = 89;
        }
        strings = stringTable;
    }
}
