/*
 * Provides a Swing tooltip with a yellow background, plus static helpers that build an HTML table
 * describing a Language object and a style sheet string. Every fixed text fragment comes from the
 * strings table, which the static initializer fills. buildTooltipHtml appends opening fragments,
 * then one row per field through buildRow, one row per attribute entry, and finally closing
 * fragments. Class initialization fills the table before any static method can read it.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class YellowToolTip
extends JToolTip {
    private static final long serialVersionUID = 1L;

    /**
     * Binds the tooltip to its owning component before setting the background colour.
     */
    public YellowToolTip(JComponent jc) {
        this.setComponent(jc);
        this.setBackground(Color.YELLOW);
    }

    /**
     * Builds one row fragment in a fixed order: prefix, labelBg, a separator, the label, a
     * separator, the value, then two closing fragments.
     */
    private static String buildRow(String label, String value, String labelBg) {
        return new StringBuilder(strings[61])
            .append(labelBg)
            .append(strings[1])
            .append(label)
            .append(strings[60])
            .append(value)
            .append(strings[7])
            .append(strings[58])
            .toString();
    }

    /**
     * Build HTML for the tooltip from the given Language.
     */
    public static String buildTooltipHtml(Language f) {
        // Rows are appended in a fixed order after the opening fragments: route, title, range,
        // size, amount with unit, formatted value, and then the attributes.
        StringBuilder sb = new StringBuilder();
        sb.append(strings[23]);
        sb.append(strings[56]);
        sb.append(strings[3]);
        sb.append(strings[6]);
        sb.append(strings[33]);
        sb.append(strings[16]);
        sb.append(strings[4]);
        sb.append(strings[38]);
        sb.append(strings[11]);
        sb.append(strings[53]);
        sb.append(strings[40]);
        sb.append(strings[21]);
        sb.append(strings[12]);
        sb.append(strings[57]);

        // The route value joins getFrom and getTo with a separator fragment, and the label key is
        // resolved through Messages.get.
        sb.append(buildRow(Messages.get(strings[36]),
                           f.getFrom() + strings[31] + f.getTo(), strings[26]));
        sb.append(buildRow(Messages.get(strings[28]), f.getTitle(),
                           strings[63]));
        // Joins the low and high values with a separator fragment.
        sb.append(buildRow(Messages.get(strings[42]),
                              f.getLow()
                            + strings[41]
                            + f.getHigh(), strings[13]));
        // String.valueOf turns the numeric size into text for the row.
        sb.append(buildRow(Messages.get(strings[20]),
                           String.valueOf(f.getSize()), strings[25]));
        // Unlike the four rows above, this label comes straight from the table without a Messages
        // lookup.
        sb.append(buildRow(strings[39],
                             f.getAmount()
                           + strings[55]
                           + f.getUnit()
                           + strings[9], strings[13]));
        sb.append(buildRow(strings[10], f.format(true),
                           strings[25]));

        // one row per attribute entry
        f.getAttributes().forEach((name, value) -> {
            sb.append(buildRow(new StringBuilder(strings[29])
                               .append(name)
                               .toString(),
                               value, strings[13]));
            sb.append(strings[32]);
        });

        // These closing fragments must come after all rows, including the attribute rows.
        sb.append(strings[18]);
        sb.append(strings[34]);
        sb.append(strings[45]);
        sb.append(strings[35]);
        sb.append(strings[27]);
        return sb.toString();
    }

    /**
     * Return the tooltip style sheet. The argument is not used.
     */
    public static String getStyleSheet(String pathToStyleFile) {
        // The parameter is ignored, so the result is the same fixed concatenation for every call.
        String styleSheet = new StringBuilder()
            .append(strings[47])
            .append(strings[59])
            .append(strings[62])
            .append(strings[44])
            .append(strings[14])
            .append(strings[46])
            .append(strings[15])
            .append(strings[24])
            .append(strings[22])
            .append(strings[17])
            .append(strings[19])
            .append(strings[54])
            .append(strings[0])
            .append(strings[2])
            .append(strings[50])
            .append(strings[51])
            .append(strings[52])
            .append(strings[5])
            .append(strings[30])
            .append(strings[8])
            .append(strings[37])
            .append(strings[43])
            .append(strings[48])
            .append(strings[49])
            .toString();

        int[] pathIds = AppPaths.getIds();
        // Increments the shared counter by one only when AppPaths.getIds returns a non-null array.
        if (null != pathIds) Counter.set(Counter.get()+1);

        return styleSheet;
    }

    /**
     * Holds 64 entries, assigned exactly once by the static initializer, so every index used above
     * must stay below 64.
     */
    private static final String[] strings;


    static {
        String[] table = new String[64];
        int count = 0;
        String blob = "";
        int blobLength = ""
                .length();
        char chunkLength = '+';
        int pos = -1;

        // each chunk is XOR-decoded with a section key and a repeating 7-value salt
        decoding: while (true) {
            // When there is no blob, the remaining slots are filled with empty strings so that no
            // entry stays null.
            if (blob.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); strings = table; break decoding; }
            int key = 60;
            // Skips the length character so that the chunk starts at its first data character.
            pos++;
            String chunk = blob.substring(pos, pos + chunkLength);
            int section = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int salt;
                    // The salt cycles with period 7; for example, index 8 gives 8 % 7 = 1, salt
                    // 63, and with key 60 an effective mask of 60 ^ 63 = 3.
                    switch (index % 7) {
                        case 0:
                            salt = 28;
                            break;
                        case 1:
                            salt = 63;
                            break;
                        case 2:
                            salt = 64;
                            break;
                        case 3:
                            salt = 99;
                            break;
                        case 4:
                            salt = 1;
                            break;
                        case 5:
                            salt = 76;
                            break;
                        default:
                            salt = 123;
                            break;
                    }
                    // XOR with the same mask is its own inverse, so this restores each character
                    // in place.
                    chars[index] = (char) (chars[index] ^ (key ^ salt));
                    index++;
                } while (index < chars.length);
                // Interning lets equal decoded strings share one instance.
                String decoded = new String(chars).intern();
                switch (section) {
                    case 0:
                        table[count++] = decoded;
                        // In the second section, the next length character selects the next chunk;
                        // when the blob runs out, the table is published.
                        if ((pos += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(pos);
                            break;
                        }
                        strings = table;
                        break decoding;
                    default:
                        table[count++] = decoded;
                        // In the first section, continue restarts the outer loop with key 60; when
                        // the blob runs out, the code falls through to the key 94 setup below.
                        if ((pos += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(pos);
                            continue decoding;
                        }
                        blob = "";
                        blobLength = ""
                                .length();
                        chunkLength = '\u0017';
                        pos = -1;
                        break;
                }
                // Chunks read from here on use key 94 and are handled by case 0.
                key = 94;
                pos++;
                chunk = blob.substring(pos, pos + chunkLength);
                section = 0;
            }
        }
    }

}
