/*
 * Tests the start-up path behind the licence, each in a fresh temporary home: the project dialog,
 * opening a chosen project with its security, record and diagnostics, the feature and
 * project-licence checks, the splash window, and the error report with the day's log. Each test
 * points user.home at its temporary folder before the settings and record store are fetched, and
 * restores it afterwards. Modal dialogs are opened from the event thread so the test thread stays
 * free to find them with a robot, and their buttons are pressed with doClick on the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.GenericTypeMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.fixture.JOptionPaneFixture;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the start does behind the licence, step by step as Launcher.runProject calls them: no start gets past the licence by itself. */
class ProjectOpeningTest {

    /**
     * A new temporary folder for each test, used both as the user's home and as the parent of
     * every project folder a test creates.
     */
    @TempDir
    Path home;

    /**
     * The user.home value from before the test, kept so tearDown can put it back.
     */
    private String userHome;

    private AppSettings settings;

    private RecordStore store;

    @BeforeEach
    void setUp() {
        // Read before it is overwritten; the settings and store are fetched only after the switch.
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        settings = AppSettings.getInstance();
        store = new RecordStore(settings.getDescription(), settings.getWorkspace());
        store.attach(settings);
    }

    @AfterEach
    void tearDown() {
        System.setProperty("user.home", userHome);
    }

    @Test
    void projectDialogOfTheChoiceCannotOpenOnItsHiddenLayoutConstraint() {
        // Only the exception type is fixed here; the stack-trace check below makes sure it was
        // raised inside ProjectDialog and not elsewhere in chooseItem.
        final IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> new AppContext3().chooseItem(new HashMap<>(), settings, store));
        // Compares exact class names, so a frame from a nested or anonymous class of ProjectDialog
        // would not count.
        assertTrue(Arrays.stream(refused.getStackTrace()).anyMatch(frame -> frame.getClassName().equals(ProjectDialog.class.getName())));
    }

    @Test
    void chosenProjectOpensPassesItsSecurityAndGetsItsRecordAndDiagnostics() throws Exception {
        final Path folder = Files.createDirectories(home.resolve("project"));
        // App.create returns a plain Object, so assertInstanceOf both checks the type and gives
        // the cast value.
        final Object app = App.create(new ItemModel(Language.load(folder, false)), settings, store);
        final Language project = assertInstanceOf(Language.class, app);
        assertTrue(project.getSecurity().isAuthorized(settings.getDescription()));
        final FormRecord record = store.getOrCreateRecord(settings.getAuthor(), project);
        record.save();
        // the store's writer names its root element by hidden text (RecordStore.java:513), so the record file is not written
        try (Stream<Path> written = Files.list(settings.getRecordDirectory())) {
            assertEquals(0, written.count());
        }
        assertFalse(Files.exists(settings.getPath()), "nothing is written into the folder of the lock files");
        // A second lookup for the same author and project must give back a record equal to the
        // first one rather than a new one, and the count asserted next is still 1 after both
        // lookups.
        assertEquals(record, store.getOrCreateRecord(settings.getAuthor(), project));
        assertEquals(1, record.getCount());
        // a record kept without a language is found for a name in other case with one
        final FormRecord neutral = store.putRecord(new FormRecord("Site", null));
        assertEquals(neutral, store.findRecord("Site", new Language(folder, "en")));
        final Path diagnostics = DiagnosticReport.writeDiagnostics(store, settings, project, Level.INFO);
        // The report must name the project's folder, so it is read back as text and searched for
        // the full path.
        assertTrue(Files.readString(diagnostics).contains(folder.toString()));
    }

    @Test
    void projectLicenceIsCheckedWhereTheProjectHoldsOneAndRefused() throws Exception {
        final Language open = Language.load(Files.createDirectories(home.resolve("open")), false);
        DiagnosticReport.writeDiagnostics(store, settings, open, Level.INFO);
        assertFalse(open.isReadProtected());
        // The project has no licence file yet, so the check passes.
        assertEquals(ExitCode.SUCCESS, checkFeatures(open));
        final Language locked = Language.load(Files.createDirectories(home.resolve("locked")), false);
        // Any file named project.lic in the licence folder is enough to make the project
        // read-protected, as the next two assertions show.
        Files.writeString(Files.createDirectories(locked.getLicenseFolder()).resolve("project.lic"), "project licence text");
        assertTrue(locked.isReadProtected());
        assertFalse(locked.isPasswordProtected());
        final Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
        // the dialogs are shown from the event thread: a modal dialog shown from another thread and closed at once can be
        // hidden before its show() waits, which then waits for ever
        final CompletableFuture<ExitCode> result = new CompletableFuture<>();
        // The future completes only when checkFeatures returns, which cannot happen while its
        // modal message is still open.
        SwingUtilities.invokeLater(() -> result.complete(checkFeatures(locked)));
        try {
            // the stand-in answers that the licence needs an activation, which LicenseGuard refuses with a message
            final JButton ok = JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().target();
            GuiActionRunner.execute(() -> ok.doClick());
            // get has no timeout here, so it blocks until the click above has closed the message
            // and the check has returned.
            assertEquals(ExitCode.LICENCE_REJECTED, result.get());
        } finally {
            robot.cleanUpWithoutDisposingWindows();
        }
    }

    /** The start's feature and project licence checks, as the start goes on after a valid application licence (which the stand-in never gives). */
    private ExitCode checkFeatures(Language project) {
        // Forces the application licence to count as valid, so the checks that come after it are
        // reached.
        final Launcher launcher = new Launcher() {
            @Override
            protected boolean isLicenceValid(Helpers helpers, Language language, AppSettings appSettings) {
                return true;
            }
        };
        try {
            // The private method is looked up on Launcher itself, because the anonymous subclass
            // declares none of its own; the parameter types must match exactly.
            final java.lang.reflect.Method check = Launcher.class.getDeclaredMethod("checkFeatures", AppContext2.class, AppSettings.class, Helpers.class, Language.class);
            check.setAccessible(true);
            // Helpers is passed as null. An exception thrown inside checkFeatures arrives wrapped
            // in InvocationTargetException, a ReflectiveOperationException, so it is rethrown
            // below as IllegalStateException.
            return (ExitCode) check.invoke(launcher, new ConsoleApplication(), settings, null, project);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void splashShowsTheOpeningProjectUntilTheMainWindowFailsOnItsHiddenFileFilters() throws Exception {
        final Language project = Language.load(Files.createDirectories(home.resolve("project")), false);
        // LinkageError is an Error, not an Exception, so this assertion also proves that the
        // failure escapes runWith unwrapped.
        assertThrows(LinkageError.class, () -> new AppContext3().runWith(settings, new ItemModel(project), new HashMap<>()));
        SplashWindow splash = null;
        // If several splash windows are visible, the last one in getWindows order is kept.
        for (Window window : Window.getWindows()) {
            if (window instanceof SplashWindow && window.isVisible()) {
                splash = (SplashWindow) window;
            }
        }
        final Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
        try {
            final JProgressBar bar = robot.finder().findByType(splash, JProgressBar.class);
            // The bar must stand half way: with a minimum of 0 and a maximum of 100 that is 50,
            // and with 0 and 9 integer division gives 4.
            assertEquals((bar.getMaximum() + bar.getMinimum()) / 2, bar.getValue());
            assertTrue(robot.finder().findAll(splash, new GenericTypeMatcher<JLabel>(JLabel.class) {
                @Override
                protected boolean isMatching(JLabel label) {
                    // The label text is the project path followed by exactly one space, and
                    // exactly one such label must exist.
                    return (project.getPath() + " ").equals(label.getText());
                }
            }).size() == 1);
        } finally {
            robot.cleanUpWithoutDisposingWindows();
            final SplashWindow shown = splash;
            // Hidden on the event thread even when an assertion has failed, so no visible splash
            // is left over for later window scans.
            GuiActionRunner.execute(shown::hideWindow);
        }
    }

    @Test
    void errorShowsTheLogOfTheDayUntilItIsConfirmed() throws Exception {
        final String userDir = System.getProperty("user.dir");
        final Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
        // Set after the robot is made and restored in finally, so the day's log is looked up in
        // the temporary folder.
        System.setProperty("user.dir", home.toString());
        // The file is named after today's date in the application's own date format, followed by
        // .log.
        Files.writeString(home.resolve(AppEnvironment.getDateFormat().format(new Date()) + ".log"), "what went before");
        final CompletableFuture<Void> reported = new CompletableFuture<>();
        try {
            // from the event thread, as in the licence test above
            SwingUtilities.invokeLater(() -> {
                // reportError blocks on the event thread while its dialogs are open, so the future
                // completes only after both have been closed.
                new AppContext3().reportError(new Messages("error"), new Messages("detail"), Severity.ERROR, null);
                reported.complete(null);
            });
            // buttons pressed in place: under Xvfb without a window manager a robot's click may miss
            final JButton ok = JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().target();
            GuiActionRunner.execute(() -> ok.doClick());
            // The second pane is told apart from the first error message by its question message
            // type.
            final JOptionPaneFixture log = JOptionPaneFinder.findOptionPane(new GenericTypeMatcher<>(javax.swing.JOptionPane.class) {
                @Override
                protected boolean isMatching(javax.swing.JOptionPane pane) {
                    return pane.getMessageType() == javax.swing.JOptionPane.QUESTION_MESSAGE;
                }
            }).using(robot);
            // The text pane is searched without requiring it to be showing, and must hold exactly
            // the log written above.
            assertEquals("what went before", robot.finder().findByType(log.target(), JTextPane.class, false).getText());
            // The pane's first option is a button; clicking it confirms the log and lets
            // reportError return.
            GuiActionRunner.execute(() -> ((JButton) log.target().getOptions()[0]).doClick());
            // Fails with a TimeoutException if reportError has not returned within 5 seconds.
            reported.get(5, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            System.setProperty("user.dir", userDir);
            robot.cleanUpWithoutDisposingWindows();
        }
    }
}
