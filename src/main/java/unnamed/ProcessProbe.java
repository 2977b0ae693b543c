/*
 * Static helpers that report on processes: the current process id taken from the runtime MXBean
 * name, whether a given pid shows up in the output of an OS-specific listing command, and a worker
 * thread count sized to the machine. The static initializer fills the strings table before
 * anything else runs. Every message, property key and command word is then read from that table by
 * index, so the table's 18 slots must keep their order. isProcessRunning picks a command by
 * operating system and hands it to searchCommandOutput, which starts the process and scans its
 * output lines.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;

public class ProcessProbe {

    /**
     * Filled once in the static block; any index used elsewhere in the class must stay below 18.
     */
    private final static String[] strings;


    static
    {
      // decodes the string table, chunk by chunk, with one key per part
      String[] s = new String[18];
      int     si = 0;

         // Source text for the current part: a first chunk of sEqPos chars, then for each later
         // chunk one char holding its length followed by that many chars.
         String sEqSen = "";
         int sEqSenIdx = sEqSen.length();
         char sEqPos = 8;
         int sEqPosIdx = -1;
         int key = 75;
         boolean lastPart = false;

         while (true)
         {
            // Slots from si onward become empty strings and the loop ends, so those indexes read
            // as empty rather than null.
            if (sEqSen.isEmpty()) { java.util.Arrays.fill(s, si, s.length, ""); break; }
            sEqPosIdx++;
            // sEqPosIdx sits on the previous chunk's length char (or at -1 at the start), so the
            // increment steps past it. A length running past the end of the source throws
            // StringIndexOutOfBoundsException during class initialization.
            String sCurrEqSen = sEqSen.substring(sEqPosIdx, sEqPosIdx + sEqPos);

            char[] bytes = sCurrEqSen.toCharArray();
            int iv = 0;
            // a chunk of at most one char is decoded before its length is checked
            boolean checkLength = bytes.length > 1;

            while (!checkLength || iv < bytes.length)
            {
                int mask;

                // The mask repeats every seven positions and each char is XORed with key ^ mask;
                // for example, key 75 at position 0 gives 75 ^ 71 = 12.
                switch ( iv % 7 )
                {
                  case  0  :
                             mask = 71;
                             break;
                  case  1  :
                             mask = 119;
                             break;
                  case  2  :
                             mask = 126;
                             break;
                  case  3  :
                             mask = 63;
                             break;
                  case  4  :
                             mask = 126;
                             break;
                  case  5  :
                             mask = 28;
                             break;
                  default :
                             mask = 75;
                             break;
                }

                bytes[iv] = (char) (bytes[iv] ^ (key ^ mask));
                iv++;
                checkLength = true;
            }

            // Equal texts are interned so they share one instance; si moves one slot per chunk, so
            // more than 18 chunks would overflow the array.
            s[si++] = new String(bytes).intern();

            sEqPosIdx += sEqPos;

            if (sEqPosIdx < sEqSenIdx)
            {
                // The char right after this chunk gives the length of the next one.
                sEqPos = sEqSen.charAt(sEqPosIdx);
                continue;
            }

            // After the second part the loop stops, and any slots not yet filled stay null.
            if (lastPart)
            {
                break;
            }

            // Starts the second part with its own first chunk length of 3 and key 47; resetting
            // the index to -1 makes its first chunk start at 0.
            sEqSen = "";
            sEqSenIdx = sEqSen.length();
            sEqPos = 3;
            sEqPosIdx = -1;
            key = 47;
            lastPart = true;
         }

      strings = s;
    }


    /**
     * Always throws IllegalStateException, even when called through reflection, so the class is
     * used only through its static methods.
     */
    private ProcessProbe() {//to prevent instantiation of this class
        throw new IllegalStateException(strings[3]);
    }

    /**
     * Returns 0 when the runtime name is null or empty, or when its leading field does not parse
     * as a long; a parse failure is also logged together with the name.
     */
    public static long getPid() {
        String processName =
                ManagementFactory.getRuntimeMXBean().getName();
        if (processName == null || processName.length() <= 0) {
            return 0;
        }

        try {
            return Long.parseLong(processName.split("")[0]);
        } catch (Exception e) {
            AppLog.logger.error(new StringBuilder(strings[1]).append(processName).toString());
            return 0;
        }
    }

    /**
     * A listing command runs only when the lowercased OS property matches one of the recognised
     * names and FileUtils2.getCounters() returned null. In every other case the pid is logged and
     * false is returned without any check.
     */
    public static boolean isProcessRunning(String pid) {

        String sOperatingSystem = System.getProperty(strings[9]).toLowerCase();
        final Counter[] counters = FileUtils2.getCounters();
        String sPidSearchPattern = strings[5];

        String[] command = { sPidSearchPattern, strings[4], strings[7] };
        if (sOperatingSystem.indexOf(strings[11]) >= 0 && counters == null) {
            // This branch appends the pid to the last argument, so the command itself narrows its
            // output to that process.
            return searchCommandOutput(pid, new String[] { strings[17], strings[16], new StringBuilder(strings[0]).append(pid).append("").toString() });
        } else if (((sOperatingSystem.indexOf(strings[2]) >= 0) || (sOperatingSystem.indexOf(strings[13]) >= 0)) && counters == null) {
            return searchCommandOutput(pid, new String[] { strings[10], strings[15], strings[14] });
        }

        AppLog.logger.error(strings[6], pid);
        return false;
    }

    /**
     * Returns true on the first output line that contains the pid with a space on each side, so a
     * pid at the very start or end of a line is not matched. A start failure or read error is
     * logged and gives false.
     */
    private static boolean searchCommandOutput(String pid, String[] command) {
        AppLog.logger.debug(strings[8], String.join(" ", command));

        BufferedReader reader = null;
        final ProcessBuilder processBuilder = new ProcessBuilder(command);
        Process process;
        try {
            process = processBuilder.start();
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTraceOf(e));
            return false;
        }
        try {
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains(new StringBuilder(" ").append(pid).append(" ").toString())) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            AppLog.logger.warn(new StringBuilder(strings[12]).append(String.join(" ", command)).toString());
            AppLog.logger.warn(AppLog.stackTraceOf(e));
            return false;
        } finally {
            // ends the listing and closes its streams, the reader's too
            process.destroy();
        }
    }

    /**
     * Leaves two processors free but never goes below 1: 8 processors give 6, while 2 or 1 give 1.
     */
    public static int getThreadCount() {
        return Math.max(Runtime.getRuntime().availableProcessors() - 2, 1);
    }

}
