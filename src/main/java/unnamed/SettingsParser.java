package unnamed;

import java.util.ArrayList;

/**
 * Reads the settings texts of the program: maps in properties form, lists of such maps (blocks parted by a blank
 * line), and the rules that the column entries of a table header carry ({@code name:grouping:condition}), by entry.
 */
public final class SettingsParser {

    private SettingsParser() {
    }

    /** The map of a text in properties form (one {@code key=value} a line); empty when the text is null. */
    public static PropertyMap parseMap(String text) {
        final PropertyMap map = new PropertyMap();
        map.load(text);
        return map;
    }

    /** The maps of a text whose blocks, parted by a blank line, are each a map in properties form. */
    public static ArrayList<PropertyMap> parseList(String text) {
        final ArrayList<PropertyMap> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String block : text.split("\\R[ \\t]*\\R")) {
            if (!block.trim().isEmpty()) {
                list.add(parseMap(block));
            }
        }
        return list;
    }

    /** The grouping rule of each header entry that has one: entry -> rule. */
    public static PropertyMap parseGroupingRules(String[] header) {
        return parseRules(header, 1);
    }

    /** The condition rule of each header entry that has one: entry -> rule. */
    public static PropertyMap parseConditionRules(String[] header) {
        return parseRules(header, 2);
    }

    /** The fill of the empty cells of each header entry ({@code name:grouping:condition:fill}) whose fill is a text. */
    public static PropertyMap parseTextFill(String[] header) {
        return parseFill(header, false);
    }

    /** The fill of the empty cells of each header entry whose fill is a number, as a number. */
    public static PropertyMap parseNumberFill(String[] header) {
        return parseFill(header, true);
    }

    private static PropertyMap parseFill(String[] header, boolean numbers) {
        final PropertyMap rules = parseRules(header, 3);
        final PropertyMap fills = new PropertyMap();
        for (Object entry : rules.keys()) {
            final String fill = (String) rules.get(entry);
            try {
                final Double number = Double.valueOf(fill);
                if (numbers) {
                    fills.put(entry, number);
                }
            } catch (NumberFormatException e) {
                if (!numbers) {
                    fills.put(entry, fill);
                }
            }
        }
        return fills;
    }

    /** The part {@code part} of each header entry {@code name:grouping:condition} that is given, by the entry. */
    private static PropertyMap parseRules(String[] header, int part) {
        final PropertyMap rules = new PropertyMap();
        if (header == null) {
            return rules;
        }
        for (String entry : header) {
            if (entry == null) {
                continue;
            }
            final String[] parts = entry.split(":", -1);
            if (parts.length > part && !parts[part].trim().isEmpty()) {
                rules.put(entry, parts[part].trim());
            }
        }
        return rules;
    }
}
