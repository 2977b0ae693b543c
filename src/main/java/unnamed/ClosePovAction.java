package unnamed;

import bibliothek.gui.Dockable;
import bibliothek.gui.dock.action.ActionGuard;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.DockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;

public class ClosePovAction extends SimpleButtonAction implements ActionGuard {

    private DockActionSource source;
    private AppContext2 controller;
    private static final String[] stringTable;

    // Decodes the class's string constants.
    static {
        String[] decoded = new String[4];
        int decodedCount = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u0005';
        int position = -1;
        outer:
        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, decodedCount, decoded.length, ""); stringTable = decoded; break outer; }
            int xorKey = 79;
            position++;
            String segment = encoded.substring(position, position + segmentLength);
            int mode = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int charIndex = 0;
                do {
                    int mask;
                    switch (charIndex % 7) {
                        case 0:
                            mask = 32;
                            break;
                        case 1:
                            mask = 84;
                            break;
                        case 2:
                            mask = 16;
                            break;
                        case 3:
                            mask = 23;
                            break;
                        case 4:
                            mask = 102;
                            break;
                        case 5:
                            mask = 33;
                            break;
                        default:
                            mask = 84;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                    charIndex++;
                } while (charIndex < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[decodedCount++] = value;
                        if ((position += segmentLength) < encodedLength) {
                            segmentLength = encoded.charAt(position);
                            break;
                        }
                        stringTable = decoded;
                        break outer;
                    default:
                        decoded[decodedCount++] = value;
                        if ((position += segmentLength) < encodedLength) {
                            segmentLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        segmentLength = '\u0014';
                        position = -1;
                        break;
                }
                xorKey = 64;
                position++;
                segment = encoded.substring(position, position + segmentLength);
                mode = 0;
            }
        }
    }

    public ClosePovAction(ItemDockable dockable, AppContext2 controller) {
        this.controller = controller;
        setText(Localizer.get(stringTable[1]));
        source = new DefaultDockActionSource(new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL), this);
        setIcon(IconLoader.load(stringTable[2], stringTable[0], 18));
    }

    @Override
    public void action(Dockable dockable) {
        super.action(dockable);
        if (!(dockable instanceof ItemDockable)) {
            return;
        }
        ItemDockable itemDockable = (ItemDockable) dockable;
        PropertyMap properties = new PropertyMap();
        properties.put(stringTable[3], itemDockable.getContent());
        boolean mayClose = (boolean) controller.dispatch(ActionType2.BEFORE_CLOSE_POV_WINDOW, properties);
        if (!mayClose) {
            return;
        }
        controller.dispatch(ActionType2.CLOSE_POV_WINDOW, properties);
    }

    public DockActionSource getSource(Dockable dockable) {
        return source;
    }

    public boolean react(Dockable dockable) {
        return dockable instanceof ItemDockable;
    }
}
