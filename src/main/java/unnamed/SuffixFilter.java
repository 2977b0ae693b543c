/*
 * Accepts file names that end with a fixed suffix, comparing the lowercased name. The static block
 * decodes the suffix once at class load, XORing each char with 49 ^ mask, where the mask repeats
 * every seven positions. accept then tests each name against it with endsWith.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

class SuffixFilter implements FilenameFilter {
    private static final String suffix;

    /**
     * Set at construction; accept decides from the name alone.
     */
    final FilterHost delegate;

    static
    {
        // decodes the suffix
        char[] bytes = "".toCharArray();
        int iv = 0;
        // a text of at most one char is decoded before its length is checked
        boolean checkLength = bytes.length > 1;

        // The outer check skips decoding for an empty text, which the inner loop would otherwise
        // index at position 0.
        if (bytes.length > 0) while (!checkLength || iv < bytes.length)
        {
            int mask;

            switch ( iv % 7 )
            {
              case  0  :
                         mask = 14;
                         break;
              case  1  :
                         mask = 102;
                         break;
              case  2  :
                         mask = 126;
                         break;
              case  3  :
                         mask = 1;
                         break;
              case  4  :
                         mask = 26;
                         break;
              case  5  :
                         mask = 101;
                         break;
              default :
                         mask = 11;
                         break;
            }

            bytes[iv] = (char) (bytes[iv] ^ (49 ^ mask));
            iv++;
            checkLength = true;
        }

        String s0 = new String(bytes).intern();
        suffix = s0;
    }

    SuffixFilter(FilterHost delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean accept(File f, String name) {
        // The directory argument is ignored, and only the name is lowercased, so a suffix
        // containing upper-case letters can never match.
        return name.toLowerCase().endsWith(suffix);
    }
}
