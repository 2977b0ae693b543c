/*
 * Appends groups of popup entries for a command object to a caller-supplied list: draw-mode
 * toggles, drawn-in-map toggles, 3D toggles with an optional active-tool entry, and view presets.
 * Texts and third constructor arguments come from a string table that the static initializer
 * builds once and that is read by fixed slot numbers. Unless a method returns early, it appends
 * its entries in a fixed order and ends with a separator. Each entry's action is a lambda that
 * runs later, on click, against the command and any values captured while the list was built.
 */
package unnamed;

import java.util.List;

public class MenuBuilder {
    /**
     * Holds 23 slots, filled once by the static block; the methods below only read it by index.
     */
    private static final String[] STRINGS;

    /**
     * Public alias of slot 19, the same entry addViewItems passes as the second argument of its
     * second and third view items.
     */
    public static final String DEFAULT_TEXT;

    static {
        // The strings are stored in two packed blobs; each entry is a length char followed by that many encoded chars.
        String[] strings = new String[23];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char entryLength = ' ';
        // pos starts at -1 so that the pos++ before each substring steps past a length char. For
        // example, with entryLength 3, the first entry is chars 0 to 2 and pos ends at 3 on the
        // next length char. The first entry's length comes from entryLength's initial value, not
        // from the blob.
        int pos = -1;
        int key = 111;
        boolean lastBlob = false;
        while (true) {
            // An empty blob ends decoding and pads every remaining slot with an empty string, so
            // no slot is left null.
            if (packed.isEmpty()) { java.util.Arrays.fill(strings, count, strings.length, ""); break; }
            pos++;
            strings[count++] = decode(packed.substring(pos, pos + entryLength), key);
            pos += entryLength;
            // If chars remain, the char at pos is the next entry's length, and the loop decodes
            // again.
            if (pos < packedLength) {
                entryLength = packed.charAt(pos);
                continue;
            }
            // Once the second blob is exhausted, decoding stops. After the first, the state resets
            // for the second blob with its own first-entry length and key, and pos returns to -1
            // for the same skip logic.
            if (lastBlob) break;
            packed = "";
            packedLength = "".length();
            entryLength = '\u001f';
            pos = -1;
            key = 18;
            lastBlob = true;
        }
        STRINGS = strings;
        DEFAULT_TEXT = STRINGS[19];
    }

    /**
     * XORs each char with key ^ mask, where mask cycles through seven values by position, so
     * running the same key over the output restores the input; interning makes equal entries share
     * one instance.
     */
    private static String decode(String encoded, int key) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 28;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 104;
                    break;
                case 4:
                    mask = 103;
                    break;
                case 5:
                    mask = 80;
                    break;
                default:
                    mask = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }

    public static void addDrawModeItems(List<MenuItem> items, Component2 command) {
        AppContext2 context = AppContext2.getInstance();
        // With no context, nothing is appended, not even the separator.
        if (context == null) return;
        
        // The pair sets and clears DrawMode.DRAWN; every setFlag call in this class passes true as
        // its third argument.
        items.add(new MenuItemAction(new Messages(STRINGS[8]), false, STRINGS[17], () -> command.setFlag(DrawMode.DRAWN, true, true)));
        items.add(new MenuItemAction(new Messages(STRINGS[13]), false, STRINGS[22], () -> command.setFlag(DrawMode.DRAWN, false, true)));

        // Unlike the toggles, this entry passes true as its boolean argument; it hands the command
        // to context.edit together with SettingsManager.flagV.
        items.add(new MenuItemAction(new Messages(STRINGS[14]), true, STRINGS[16], () -> {
            context.edit(command, null, false, SettingsManager.flagV);
        }));

        items.add(new MenuSeparator());
    }

    public static void addDrawInMapItems(List<MenuItem> items, Component2 command) {
        MenuItemAction drawnItem = new MenuItemAction(new Messages(STRINGS[18]), false, STRINGS[0], () -> command.setFlag(DrawMode.DRAWN_IN_MAP, true, true));
        String key = PopupMenuBuilder.getKey();
        items.add(drawnItem);
        items.add(new MenuItemAction(new Messages(STRINGS[10]), false, STRINGS[11], () -> command.setFlag(DrawMode.DRAWN_IN_MAP, false, true)));

        // Called before the separator is appended, so anything it adds to the list comes before
        // the separator.
        MenuPopulator.addItems(command, items);

        items.add(new MenuSeparator());

        // Loading PopupMenuBuilder replaces a null key with "", so null here means setKey(null)
        // was called afterwards; only then does the shared counter go up by one.
        if (key == null) {
            int count = Counter.getValue();
            count++;
            Counter.setValue(count);
        }
    }

    public static void add3DItems(List<MenuItem> items, CellValue command) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null || !context.is3DEnabled()) return;

        // The tool is captured when the menu is built, so the entry applies that tool even if the
        // active tool changes before the click.
        BaseTool2 tool = context.getActiveTool();
        if (tool != null)
            items.add(new MenuItemAction(new Messages(STRINGS[12]), false, STRINGS[3], () -> context.applyTool(command, tool)));

        items.add(new MenuItemAction(new Messages(STRINGS[4]), false, STRINGS[5], () -> command.setFlag(DrawMode.DRAWN_IN_3D, true, true)));
        items.add(new MenuItemAction(new Messages(STRINGS[15]), false, STRINGS[21], () -> command.setFlag(DrawMode.DRAWN_IN_3D, false, true)));

        items.add(new MenuSeparator());
    }

    public static void addViewItems(List<MenuItem> items, CellValue command) {
        AppContext2 context = AppContext2.getInstance();
        if (context == null || command == null)
            return;
        // Snapshot of the five flags taken at build time; each view action restores these values,
        // not the ones current at click time.
        Boolean showPill = command.getShowPill();
        Boolean editMode = command.getEditMode();
        Boolean showCombat = command.getShowCombat();
        Boolean showProcessed = command.getShowProcessed();
        Boolean showVisionRange = command.getShowVisionRange();

        // Clears pill, edit mode and combat while keeping the processed and vision-range values,
        // applies the preset to every element, then writes back the snapshot. A flag changed
        // between opening the menu and clicking is therefore overwritten.
        items.add(new MenuItemAction(new Messages(STRINGS[20]), STRINGS[7], () -> {
            command.setFlags(false, false, false, showProcessed, showVisionRange, true);
            command.forEachElement
                    (z -> z.setPreset(STRINGS[2]));
            command.setFlags(showPill,
                    editMode,
                    showCombat,
                    showProcessed,
                    showVisionRange,
                    true);
        }));
        // Same sequence as the first view entry, with preset slot 9 and slot 19 as the second
        // argument.
        items.add(new MenuItemAction(new Messages(STRINGS[6]), STRINGS[19], () -> {
            command.setFlags(false, false, false, showProcessed, showVisionRange, true);
            command.forEachElement
                    (z -> z.setPreset(STRINGS[9]));
            command.setFlags(showPill,
                    editMode,
                    showCombat,
                    showProcessed,
                    showVisionRange,
                    true);
        }));
        // Passes an empty preset name to every element, with the same clear-and-restore around it.
        items.add(new MenuItemAction(new Messages(STRINGS[1]), STRINGS[19], () -> {
            command.setFlags(false, false, false, showProcessed, showVisionRange, true);
            command.forEachElement
                    (z -> z.setPreset(""));
            command.setFlags(showPill,
                    editMode,
                    showCombat,
                    showProcessed,
                    showVisionRange,
                    true);
        }));

        items.add(new MenuSeparator());

    }

}
