/*
 * Runs the application through text on standard input and output instead of a window, answering
 * the base context's hooks with printed lines and typed answers. Output goes through printLine,
 * and questions go through prompt or confirm; each uses System.console when one exists and
 * ProcessRunner on the plain streams otherwise. When the application reports APP_READY,
 * startWorkers builds a bounded queue and two threads: one reads typed lines into the queue, the
 * other drains it through the session command and then handleCommand. The running flag is shared
 * by both loops, and shutdown clears it and interrupts the threads started by startWorkers.
 */
package unnamed;

import java.awt.GraphicsEnvironment;
import java.io.Console;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.function.Supplier;

import javax.swing.Icon;

public class ConsoleInterface extends AppContext3 {

    private static final boolean INTERACTIVE = true;

    /**
     * Read by both worker loops; it is set true before the threads start and cleared by shutdown.
     */
    private boolean running;

    /**
     * Bounded to 100 entries by startWorkers; the reader thread adds and the processor thread
     * polls.
     */
    private BlockingQueue<String> inputQueue;

    /**
     * Slot 0 runs readInputLoop and slot 1 runs processCommands.
     */
    private Thread[] workers;

    /** The session command that every typed line is handed to before the console answers it. */
    private final Command command = new ConsoleCommand();

    /** The card the session command answered with: the console's replies (lines that are not empty) are shown in it too. */
    private LineSink card;

    /**
     * Matches each argument case-insensitively against two table entries; the first match returns
     * the constructor, and with no match the result is null.
     */
    public static Supplier<ConsoleInterface> fromArgs(String[] args) {
        for (String arg : args) {
            if (strings[9].equalsIgnoreCase(arg)) {
                return ConsoleInterface::new;
            }

            if (strings[19].equalsIgnoreCase(arg)) {
                return ConsoleInterface::new;
            }
        }

        return null;
    }

    @Override
    public void showMessage(Messages message, Messages detail, Severity severity, Icon icon) {
        // The detail is printed first, then the message is shown as a confirmation that waits for
        // input.
        if (detail != null) {
            this.printLine(detail.toString());
        }

        this.confirm(message.toString());
    }

    /**
     * On a console it prints the text and reads one character, returning true unless the stream
     * has ended; an IOException is logged and gives false.
     */
    private boolean confirm(String text) {
        Console console = System.console();
        if (console != null) {
            this.printLine(text);

            try {
                int nextFlag = console.reader().read();
                return nextFlag != -1;
            } catch (IOException exc) {
                AppLog.logger.error(AppLog.describe(exc));
                return false;
            }
        } else {
            return ProcessRunner.confirm(System.in, text, System.out);
        }
    }

    /**
     * Collects characters up to a newline and returns them trimmed, so "  abc\r\n" yields "abc";
     * at end of stream the gathered text is returned, trimmed the same way.
     */
    private String prompt(String text) throws IOException {
        this.printLine(text);
        Console console = System.console();
        if (console != null) {
            StringBuilder stringBuilder = new StringBuilder();

            int next;
            do {
                next = console.reader().read();
                if (next != -1) {
                    char key;
                    if ((key = (char) next) == '\n') {
                        return stringBuilder.toString().trim();
                    }

                    stringBuilder.append(key);
                }

                Thread.yield();
            } while (next != -1);
            return stringBuilder.toString().trim();
        }

        return ProcessRunner.readLine(System.in);
    }

    /**
     * Uses the table's format pattern on a console and println otherwise, then copies non-empty
     * text into the card once the session command has produced one.
     */
    private void printLine(String text) {
        if (System.console() != null) {
            System.console().printf(strings[3], new Object[]{text});
        } else {
            System.out.println(text);
        }
        if (card != null && !text.isEmpty()) {
            card.logInfo(text);
        }
    }

    /**
     * Unlike printLine, this writes no newline on the fallback path and copies nothing into the
     * card.
     */
    private void printInline(String text) {
        if (System.console() != null) {
            System.console().printf(strings[1], new Object[]{text});
        } else {
            System.out.print(text);
        }
    }

    @Override
    public boolean initialize() {
        // The property is set before the graphics environment is first queried, and the results of
        // the next two calls are discarded.
        System.setProperty(strings[13], strings[11]);
        GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsEnvironment.isHeadless();
        // The greeting depends only on whether a console is attached; the method always reports
        // success.
        if (System.console() != null) {
            this.printLine(strings[6]);
        } else {
            this.printLine(strings[14]);
        }

        return true;
    }

    @Override
    public boolean handleReply(Messages message, Messages detail, Severity severity) {
        if (detail != null) {
            this.printLine(detail.toString());
        }

        try {
            // The answer is lowercased, so the comparisons below ignore case.
            String value = this.prompt((new Messages(strings[28], message)).toString()).toLowerCase();
            // the accepted answers are told apart by hash code, then checked for equality
            switch (value.hashCode()) {
                case 111:
                    return value.equals("");
                case 121:
                    return value.equals("");
                case 110403:
                    return value.equals(strings[7]);
                case 119527:
                    return value.equals(strings[4]);
                // Any other answer, and any IOException, counts as a refusal.
                default:
                    return false;
            }
        } catch (IOException exc) {
            this.printLine(AppLog.describe(exc));
            return false;
        }
    }

    @Override
    public boolean isGraphical() {
        return false;
    }

    @Override
    protected AppPanel createPanel(AppSettings appSettings, String name, Language language) {
        // The settings, name and language are not used; every panel is a ConsolePanel bound to
        // this context.
        return new ConsolePanel(this);
    }

    @Override
    protected Language chooseFile(AppSettings appSettings, RecordStore recordStore, Language current) {
        // Starts from the default path, or from the first sorted record's path when records exist,
        // and asks which file to open. An answer matching the empty string lists the records
        // numbered from 1 and asks again: a numeric reply n picks entry n-1 (reply "2" picks index
        // 1), while a non-numeric reply is taken as the path itself.
        String val = "";

        try {
            List<FormRecord> list = recordStore.getSortedRecords();
            Path path = AppPaths.DEFAULT_PATH;

            if (!Checks.isEmpty(list)) {
                path = list.get(0).getPath();
            }

            if (!Checks.hasValue(path)) {
                val = this.prompt((new Messages(strings[31], path)).toString());
            } else {
                val = this.prompt((new Messages(strings[22])).toString());
            }

            if ("".equalsIgnoreCase(val)) {
                int index = 1;

                for (FormRecord curRecord : list) {
                    this.printLine(index++ + strings[27] + curRecord.getPath());
                }

                String value = this.prompt((new Messages(strings[26])).toString());
                if (ValueUtil.isNumeric(value)) {
                    // A reply that cannot be parsed defaults to 1, giving index 0; an out-of-range
                    // number leaves val at the empty answer, so the starting path is used below.
                    index = Converter.parseOrDefault(value, Integer.valueOf(1)).intValue() - 1;
                    if (index >= 0 && index < list.size()) {
                        val = list.get(index).getPath().toString();
                    }
                } else {
                    val = value;
                }
            }

            if (Checks.isEmpty(val)) {
                val = path.toString();
            }

            return Language.fromPath(Paths.get(val), true);
        } catch (InvalidPathException exc) {
            this.printLine(new StringBuilder(strings[32]).append(val).append(strings[16]).toString());
            // An unusable path prints a notice and repeats the whole dialog; an IOException gives
            // null instead.
            return this.chooseFile(appSettings, recordStore, current);
        } catch (IOException exc) {
            return null;
        }
    }

    @Override
    public boolean checkReady() {
        return super.checkReady();
    }

    @Override
    public void onStateChanged(ActionType2 action, Object data) {
        super.onStateChanged(action, data);
        // The base class handles the event first; the workers start only on APP_READY.
        if (action == ActionType2.APP_READY) {
            this.printLine(strings[30]);
            this.startWorkers();
        }

    }

    @Override
    public void shutdown() {
        // Clearing the flag lets each loop finish its current pass, and the interrupt wakes a
        // thread that is waiting.
        super.shutdown();
        this.running = false;

        for (Thread worker : this.workers) {
            worker.interrupt();
        }

    }

    /**
     * Polls without blocking and yields between passes. A trimmed line the session command accepts
     * replaces the card with its result, so later printLine output is mirrored there;
     * handleCommand still runs for every line, accepted or not.
     */
    private void processCommands() {
        while (this.running) {
            String input = this.inputQueue.poll();
            if (input != null) {
                if (command.accepts(input.trim())) {
                    card = command.execute(AppContext.current().getHolder(), input.trim());
                }
                this.handleCommand(input.trim());
            }

            Thread.yield();
        }

    }

    /**
     * The parameter shadows the command field. Four table entries are recognised
     * case-insensitively: system description, document name, location and modified note, a
     * readiness check, and a fixed reply; anything else is echoed after a prefix.
     */
    private void handleCommand(String command) {
        if (strings[5].equalsIgnoreCase(command)) {
            this.printLine(new StringBuilder(strings[8]).append(SystemInfo.getDescription()).toString());
        } else if (strings[20].equalsIgnoreCase(command)) {
            Document3 document = App.getInstance().getDocument();
            this.printLine((new StringBuilder(strings[10])).append(document.getName()).toString());
            this.printLine((new StringBuilder(strings[2])).append(document.getLocation().toString()).toString());
            if (document.isModified()) {
                this.printLine(strings[18]);
            }
        } else if (strings[24].equalsIgnoreCase(command)) {
            if (this.checkReady()) {
                this.confirm(strings[12]);
            } else {
                this.displayMessage(Messages.FATAL_ERROR, new Message(strings[17]), Severity.ERROR, null);
                // Status 1 ends the whole process, including both worker threads.
                System.exit(1);
            }
        } else if (strings[15].equalsIgnoreCase(command)) {
            this.printLine(strings[23]);
        } else {
            this.printLine(new StringBuilder(strings[21]).append(command).toString());
        }

    }

    private void readInputLoop() {
        while (this.running) {
            try {
                // Each pass blocks in prompt for one line; an IOException is logged and the loop
                // continues.
                String line = this.prompt(strings[25]);
                this.inputQueue.add(line);
            } catch (IOException exc) {
                AppLog.logger.error(AppLog.describe(exc));
            }

            Thread.yield();
        }

    }

    /**
     * Each call builds a fresh queue and threads. The flag is set before start so that neither
     * loop exits on its first check.
     */
    private void startWorkers() {
        this.inputQueue = new ArrayBlockingQueue<String>(100);
        this.workers = new Thread[2];
        this.workers[0] = new Thread(this::readInputLoop);
        this.workers[1] = new Thread(this::processCommands);
        this.workers[0].setName(strings[29]);
        this.workers[1].setName(strings[0]);
        this.running = true;

        for (Thread worker : this.workers) {
            worker.start();
        }

    }

    /**
     * Filled once by the static block, and read by index everywhere else.
     */
    private static final String[] strings;

    // unpacks the string table: length-prefixed segments, each xor-masked with a key and a 7-entry cycle
    static {
        String[] decoded = new String[33];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first segment's length is this constant; later lengths are read from the character
        // just before each segment.
        char segmentLength = '\u001c';
        int offset = -1;
        int key = 100;
        boolean lastPart = false;

        while (true) {
            // With no data left, every slot from count onward becomes an empty string.
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            // The pre-increment skips past the length character, so the segment begins right after
            // it.
            char[] chars = data.substring(++offset, offset + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 45;
                        break;
                    case 1:
                        mask = 104;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 105;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 18;
                        break;
                    default:
                        mask = 71;
                        break;
                }
                // Each character is XORed with the key combined with a mask picked by position
                // modulo 7; position 8 gives 8 % 7 = 1 and uses the second mask.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);

            decoded[count++] = new String(chars).intern();

            // More data after this segment means its first character gives the next segment's
            // length.
            if ((offset += segmentLength) < dataLength) {
                segmentLength = data.charAt(offset);
                continue;
            }

            // Once the second data string is used up, decoding stops.
            if (lastPart) {
                break;
            }

            // Switches to the second data string, with its own first length and key.
            data = "";
            dataLength = data.length();
            segmentLength = '/';
            offset = -1;
            key = 17;
            lastPart = true;
        }

        strings = decoded;
    }
}
