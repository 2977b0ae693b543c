/*
 * Builds a support report about the running application and host and passes it to the desktop as a
 * URI opened through Desktop.browse. The static block fills the strings table, then sets
 * SUPPORT_TAG and the pending fields, and sets the shared status to UNDEFINED. This order matters,
 * because SUPPORT_TAG reads from the table. An instance holds the settings owner, whose path goes
 * into the report. buildAndSendReport takes every other value from the Language component, then
 * calls openMailTo, which runs subject and body through encode.
 */
package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

public class ReportMailer {
public static final String SUPPORT_TAG;
private AppSettings owner = null;
/**
 * Shared by all instances; its value is written into each report body.
 */
private static ReportStatus status;

public static ReportStatus getStatus() {
        return status;
    }


    static
    {
      // decodes the string table, chunk by chunk, with one key per part
      String[] s = new String[25];
      int     si = 0;

         // Source text for the current part: a first chunk of sEqPos chars, then for each later
         // chunk one char holding its length followed by that many chars.
         String sEqSen = "";

         int sEqSenIdx = sEqSen.length();
         char sEqPos = 4;
         int sEqPosIdx = -1;
         int key = 19;
         boolean lastPart = false;

         while (true)
         {
            if (sEqSen.isEmpty())
            {
                // Filling the rest with empty strings keeps later lookups by index, including the
                // one for SUPPORT_TAG, from returning null.
                java.util.Arrays.fill(s, si, s.length, "");
                break;
            }
            sEqPosIdx++;
            String sCurrEqSen = sEqSen.substring(sEqPosIdx, sEqPosIdx + sEqPos);

            char[] bytes = sCurrEqSen.toCharArray();
            int iv = 0;
            // a chunk of at most one char is decoded before its length is checked
            boolean checkLength = bytes.length > 1;

            while (!checkLength || iv < bytes.length)
            {
                int mask;

                // The mask repeats every seven positions; with key 19 at position 1 the char is
                // XORed with 19 ^ 64 = 83.
                switch ( iv % 7 )
                {
                  case  0  :
                             mask = 32;
                             break;
                  case  1  :
                             mask = 64;
                             break;
                  case  2  :
                             mask = 122;
                             break;
                  case  3  :
                             mask = 118;
                             break;
                  case  4  :
                             mask = 50;
                             break;
                  case  5  :
                             mask = 41;
                             break;
                  default :
                             mask = 99;
                             break;
                }

                bytes[iv] = (char) (bytes[iv] ^ (key ^ mask));
                iv++;
                checkLength = true;
            }

            // si moves one slot per chunk; this table has 25 slots, so more chunks than that would
            // overflow it.
            s[si++] = new String(bytes).intern();

            sEqPosIdx += sEqPos;

            if (sEqPosIdx < sEqSenIdx)
            {
                sEqPos = sEqSen.charAt(sEqPosIdx);
                continue;
            }

            if (lastPart)
            {
                break;
            }

            // Second and last part, with a first chunk of 15 chars and key 109.
            sEqSen = "";
            sEqSenIdx = sEqSen.length();
            sEqPos = 15;
            sEqPosIdx = -1;
            key = 109;
            lastPart = true;
         }

      strings = s;
      // Must come after strings is assigned, because it reads index 5 from the table just built.
      SUPPORT_TAG = ReportMailer.strings[5];
      pendingNote = "";
      pendingTitle = "";

      // Initial status, which getStatus returns and which each report body includes.
      status = ReportStatus.UNDEFINED;
    }


    /**
     * Public and mutable; each instance starts with its own new PropertyMap.
     */
    public PropertyMap store;

    public ReportMailer(AppSettings owner) {
        this.owner = owner;
        this.store = new PropertyMap();
    }

    /**
     * Null gives false, and a ready document gives true without a lookup. Otherwise the result is
     * true only when ConfigSource.find(story, false) returns non-null.
     */
    static public boolean isValid(Document3 story) {
        if (story == null) {
            return false;
        } else if (story.isReady()) {
            return true;
        } else if (ConfigSource.find(story, false) != null)
            return true;
        return false;
    }

    /**
     * Returns true once openMailTo has been called, even if openMailTo returned false because the
     * desktop cannot browse. Any exception while gathering values or opening the URI is logged
     * with its message and gives false.
     */
    boolean buildAndSendReport() {
        Language v = App.getInstance().getComponent(Language.class);
        String address = v.getSupportAddress();
        String subject = strings[8];
        try {
            StringBuilder body = new StringBuilder(strings[4])
                    .append(v.getVersion()).append(strings[22])
                    .append("\n")
                    .append(strings[13])
                    .append(SystemInfo.getOsName()).append(strings[0])
                    .append(SystemInfo.getOsVersion()).append("\n")
                    .append("\n")
                    .append(strings[6])
                    .append(strings[19]).append(v.getMemoryInfo()).append("\n")
                    .append(strings[15]).append(v.getCpuInfo(true)).append("\n")
                    .append(strings[11]).append(v.getLocaleName()).append("\n")
                    .append(strings[14]).append(v.getDisplayScale()).append("\n")
                    .append(strings[23]).append(v.getHostName()).append("\n")
                    .append(strings[21]).append(v.getUserName()).append("\n")
                    .append(strings[10]).append(v.getVersion()).append(strings[16])
                    .append(v.getBuild()).append("\n")
                    .append(strings[20]).append(v.getFreeSpace()).append(strings[12])
                    .append(v.getTotalSpace()).append("\n")
                    .append(strings[7]).append(owner.getSettingsPath()).append("\n");
            // The status value and two fixed sections close the body, each on its own line.
            body.append(strings[1]).append(status.getValue()).append("\n").append(strings[9]).append("\n").append(strings[17]).append("\n");
            openMailTo(address, subject, body.toString());
            return true;
        } catch (Exception e) {
            AppLog.logger.error(new StringBuilder(strings[18]).append(e.getMessage()).toString());
        }
        return false;
    }

    /**
     * Returns false without trying when Desktop is unsupported or lacks the BROWSE action; a URI
     * that does not parse throws URISyntaxException to the caller.
     */
    public static boolean openMailTo(String mailTo, String subject, String body) throws IOException, URISyntaxException {
        // Subject and body are form-encoded before going into the format, while mailTo is inserted
        // as given.
        String uriStr = String.format(strings[3], mailTo, encode(subject),encode( body));
        Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
        if(desktop == null || !desktop.isSupported(Desktop.Action.BROWSE))
            return false;

        Desktop.getDesktop().browse(new URI(uriStr));
        return true;
    }

    /**
     * Wraps the checked UnsupportedEncodingException in a RuntimeException, so a charset name the
     * JVM lacks fails at call time and callers need no catch.
     */
    private static final String encode(String uri) {
        try {
            return URLEncoder.encode(uri, strings[2]).replace("", strings[24]);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String pendingNote;

    private static String pendingTitle;
    private static final String[] strings;


}
