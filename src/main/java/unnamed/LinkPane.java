/*
 * An HTML pane that turns hyperlink events into scene selection and navigation for the
 * controller's current image source. Hovering a matching link records that scene's position in the
 * source's scene list and repaints. Activating a link either opens a POV window for the recorded
 * scene or looks up a catalog source and has the controller show it. Leaving a link clears the
 * tooltip and the selection. A static guard array, shared by every instance, steers several
 * branches and is reset after each event. A static string table supplies the link markers.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Iterator;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLEditorKit;

public class LinkPane extends JEditorPane implements HyperlinkListener, MouseListener, MouseMotionListener {

    /**
     * Gives handleLink the current source, the action handler for POV windows and showSource for
     * catalog navigation.
     */
    private AppController controller = null;
    private HTMLEditorKit editorKit;
    /**
     * Position of the hovered scene in the current source's scene list, or -1 for none. ENTERED
     * sets it, ACTIVATED reads it and EXITED clears it, so a POV window needs an earlier hover
     * over the same link.
     */
    private int selectedIndex;

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void setSelectedIndex(int root) {
        this.selectedIndex = root;
    }

    public HTMLEditorKit getHtmlKit() {
        return this.editorKit;
    }

    /**
     * The pane is made non-editable because Swing's HTML kit fires hyperlink events only on a
     * non-editable pane. The static initializer has already set the guard state by now, so Counter
     * is raised only if something has since passed null to setGuardState.
     */
    public LinkPane(AppController controller) {
        int[] guard = getGuardState();
        this.editorKit = new HTMLEditorKit();
        this.selectedIndex = -1;
        this.setEditorKit(this.editorKit);
        this.controller = controller;
        this.selectedIndex = -1;
        this.addHyperlinkListener(this);
        this.addMouseMotionListener(this);
        this.addMouseListener(this);
        this.setEditable(false);
        this.setOpaque(true);
        if (guard == null) {
            int value = Counter.getValue();
            value++;
            Counter.setValue(value);
        }
    }


    /**
     * Every partial repaint request is widened to the whole pane. For example, repaint(10, 10, 5,
     * 5) on a 200 by 100 pane repaints 0, 0, 200, 100.
     */
    @Override
    public void repaint(int x, int y, int width, int height) {
        super.repaint(0, 0, this.getWidth(), this.getHeight());
    }

    /**
     * Has no body. handleLink calls it after each hover scan.
     */
    public void reset() {
    }


    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {
        handleLink(event);
    }

    /**
     * This and the other mouse handlers below are registered in the constructor but do nothing.
     */
    @Override
    public void mouseDragged(MouseEvent event) {
    }

    @Override
    public void mouseMoved(MouseEvent event) {

    }

    @Override
    public void mouseClicked(MouseEvent event) {
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    public void handleLink(HyperlinkEvent event) {
        HyperlinkEvent.EventType eventType = event.getEventType();
        URL url = event.getURL();
        JEditorPane editorPane = (JEditorPane) event.getSource();
        int[] guard = getGuardState();
        String linkUrl = url.toString();
        // The file part of the URL, with each strings[0] replaced by a space, is the text compared
        // against each scene's path.
        String fileUrl = url.getFile().replace(strings[0], " ");
        if (fileUrl.startsWith("")) fileUrl = fileUrl.substring(1);
        // May be null. The hover branch and the POV branch then stop without changing anything.
        ImageSource catalogEntry = this.controller.getCurrentSource();
        // Each branch leaves through break doBlock, so every event still reaches the guard update
        // after the block.
        doBlock:
        {
            // Only links whose full URL contains strings[2] are handled here. The selection is
            // cleared first, so a hover with no matching scene leaves none selected. With scene
            // paths a, b, c and fileUrl b, the index becomes 1, and the scan stops there when the
            // guard is set.
            if (eventType == HyperlinkEvent.EventType.ENTERED) {
                if (!linkUrl.contains(strings[2]) || (catalogEntry == null)) {
                    break doBlock;
                }
                // highlight the hovered scene
                this.setSelectedIndex(-1);
                int index = 0;
                Iterator<?> iterator = catalogEntry.getScenes().iterator();
                boolean skipCheck = guard == null;
                while (skipCheck || iterator.hasNext()) {
                    skipCheck = false;
                    if (((Scene) iterator.next()).getPath().toString().equals(fileUrl)) {
                        this.setSelectedIndex(index);
                        this.repaint();
                        if (guard != null) break;
                    }
                    index++;
                }
                reset();
                if (guard != null) break doBlock;
            }
            // Links containing strings[1] open a POV window for the scene chosen by the preceding
            // hover. Other activations go on to the catalog lookup below.
            if (eventType == HyperlinkEvent.EventType.ACTIVATED) {
                if (linkUrl.contains(strings[1])) {
                    if ((catalogEntry == null) || (this.getSelectedIndex() == -1)) {
                        break doBlock;
                    }
                    //show pov window
                    this.controller.getActionHandler().handle(ActionType2.CREATE_POV_WINDOW,
                            catalogEntry.getScenes().get(this.getSelectedIndex()));
                    this.repaint();
                    if (guard != null) break doBlock;
                }
                String catalogPath = "";
                String[] components = fileUrl.replace("", "").split("");
                String separator = "";
                boolean skipCheck = guard == null;
                // Joins every component except the last with the separator. For components x, y, z
                // the path becomes x + separator + y.
                for (int i2 = 0; skipCheck || i2 < components.length - 1; ++i2) {
                    skipCheck = false;
                    if (i2 == 0) {
                        catalogPath = components[i2];
                        if (guard != null) continue;
                    }
                    catalogPath = catalogPath + separator + components[i2];
                }
                ImageSource result = Catalog.getInstance().find(catalogPath);
                // The looked-up source is passed on as given, whatever find returned.
                this.controller.showSource(result, null, null, true);
                if (guard != null) break doBlock;
            }
            if (eventType == HyperlinkEvent.EventType.EXITED) {
                editorPane.setToolTipText(null);
                // Repaints only when something was selected, so leaving an unmatched link costs no
                // repaint.
                if (this.getSelectedIndex() != -1) {
                    this.setSelectedIndex(-1);
                    this.repaint();
                }
            }
        }
        // When Counter's mode is 0, a fresh one-element array replaces the guard. This leaves it
        // non-null for all instances.
        if (Counter.getMode() == 0) setGuardState(new int[1]);
        return;
    }

    /**
     * Static and so shared by every LinkPane. The class initializer sets it before the first
     * instance is built.
     */
    private static int[] guardState;

    public static void setGuardState(int[] guardState) {
        LinkPane.guardState = guardState;
    }

    public static int[] getGuardState() {
        return guardState;
    }

    private static final String[] strings;

    // decodes the string table; each further chunk is prefixed by its length
    static {
        String[] decoded = new String[3];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        int chunkLength = 3;
        int offset = -1;
        // Runs before strings is assigned, so the guard is non-null from class load on.
        setGuardState(new int[3]);
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            offset++;
            // On the first pass offset goes from -1 to 0. Later passes step past the length
            // character that ends the previous chunk. With a first length of 3, characters 0 to 2
            // form the chunk and the next length is read at 3.
            char[] chunk = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 107;
                        break;
                    case 1:
                        key = 21;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 109;
                        break;
                    case 4:
                        key = 21;
                        break;
                    case 5:
                        key = 100;
                        break;
                    default:
                        key = 71;
                        break;
                }
                // Each character is XORed with 70 combined with a key picked by its position
                // modulo 7.
                chunk[index] = (char) (chunk[index] ^ (70 ^ key));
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
