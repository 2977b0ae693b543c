package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.Timer;
import javax.swing.UIManager;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.matcher.JButtonMatcher;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The program's start, as Launcher.main runs it, in this process; System.exit is caught. */
class LauncherTest {

    @TempDir
    Path home;

    private String userHome;

    private Robot robot;

    /** The dialogs, other than the language choice, that the start opened and the test closed. */
    private final List<Window> closed = new ArrayList<>();

    /** Turns the start's System.exit into an exception that carries the status. */
    static final class ExitTrap extends SecurityException {
        final int status;

        ExitTrap(int status) {
            this.status = status;
        }
    }

    @BeforeEach
    void setUp() {
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", home.toString());
        AppEnvironment.setLanguage(null);
        robot = BasicRobot.robotWithCurrentAwtHierarchy();
    }

    @AfterEach
    void tearDown() {
        System.setProperty("user.home", userHome);
        robot.cleanUpWithoutDisposingWindows();
    }

    /** From here on System.exit throws an ExitTrap, until the security manager is set back to null. */
    static void trapExit() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int code) {
                throw new ExitTrap(code);
            }
        });
    }

    /** Runs Launcher.main in a thread, closing each dialog it opens (the first-run language choice confirmed); gives the exit status. */
    private int start(String... args) throws Exception {
        final AtomicInteger status = new AtomicInteger(-1);
        trapExit();
        final Thread thread = new Thread(() -> {
            try {
                Launcher.main(args);
                status.set(0);
            } catch (ExitTrap trap) {
                status.set(trap.status);
            }
        });
        try {
            thread.start();
            final Set<Window> seen = new HashSet<>();
            while (thread.isAlive()) {
                for (Window window : Window.getWindows()) {
                    // a modal dialog the start shows from its own thread is closed only once it was seen showing a round before:
                    // closed at once, it could be hidden before its show() waits, which then waits for ever
                    if (window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal() && !seen.add(window)) {
                        if (window instanceof LanguageChooser) {
                            // pressed in place: under Xvfb without a window manager a robot's click may miss the window
                            final JButton ok = robot.finder().find(window, JButtonMatcher.withText(UIManager.getString("OptionPane.okButtonText")));
                            GuiActionRunner.execute(() -> ok.doClick());
                        } else {
                            closed.add(window);
                            robot.close(window);
                        }
                        seen.remove(window);
                    }
                }
                thread.join(200);
            }
        } finally {
            System.setSecurityManager(null);
        }
        return status.get();
    }

    @Test
    void startEndsAtTheLicenceRefusalAndReleasesItsLock() throws Exception {
        assertEquals(ExitCode.LICENCE_REJECTED.ordinal(), start());
        assertFalse(Launcher.lockFile.exists());
        assertEquals(new AppSettings().getHome(), Launcher.lockFile.getParentFile().toPath());
    }

    @Test
    void storedLicenceFileIsRefusedThroughTheActivationDialog() throws Exception {
        Files.writeString(home.resolve(LicenceType.MYSURVEYAPPLICATION.getPrefix()), "licence text");
        assertEquals(ExitCode.LICENCE_REJECTED.ordinal(), start());
        assertTrue(closed.stream().anyMatch(ActivationDialog.class::isInstance));
        assertFalse(Launcher.lockFile.exists());
    }

    /** A start in its own process whose dialogs are each closed by their close box, as a user does. */
    static final class CloseBoxStart {
        public static void main(String[] args) {
            final Set<Window> seen = new HashSet<>();
            new Timer(200, event -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof Dialog && window.isShowing() && !seen.add(window)) { // seen a round before, as in start()
                        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
                        seen.remove(window);
                    }
                }
            }).start();
            Launcher.main(args);
        }
    }

    @Test
    void closingTheActivationDialogByItsCloseBoxReleasesTheLockForTheNextStart() throws Exception {
        Files.writeString(home.resolve(LicenceType.MYSURVEYAPPLICATION.getPrefix()), "licence text");
        final Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), CloseBoxStart.class.getName())
                .redirectErrorStream(true).start();
        final String output = new String(process.getInputStream().readAllBytes());
        // ActivationDialog.dispose ends the program with -1 while no licence is activated
        assertEquals(255, process.waitFor(), output);
        try (Stream<Path> left = Files.list(new AppSettings().getHome())) {
            assertEquals(List.of(), left.collect(Collectors.toList()));
        }
        assertEquals(ExitCode.LICENCE_REJECTED.ordinal(), start());
        assertTrue(closed.stream().anyMatch(ActivationDialog.class::isInstance));
    }

    @Test
    void secondStartWithTheLockOfAnotherRunFails() throws Exception {
        final File otherLock = new AppSettings().getHome().resolve("999999").toFile();
        assertTrue(DirectoryPaths.createFile(otherLock));
        // the process check needs a hidden system property name, so the start fails there
        assertEquals(ExitCode.FAILED.ordinal(), start());
        assertTrue(otherLock.exists());
    }

    @Test
    void consoleStartWithoutScreenReportsOnTheConsoleThatTheLicenceCheckNeedsAWindow() throws Exception {
        final Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.awt.headless=true", "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), Launcher.class.getName())
                .redirectErrorStream(true).start();
        process.getOutputStream().close();
        final String output = new String(process.getInputStream().readAllBytes());
        assertEquals(ExitCode.FAILED.ordinal(), process.waitFor(), output);
        assertTrue(output.contains("at unnamed.LicenseManager2.checkLicense"), output);
    }

    @Test
    void consoleArgumentPicksTheConsoleWhichStopsAtItsHiddenSetting() {
        final AppContext2 context = new Launcher().createApplication(new String[] {""});
        assertInstanceOf(ConsoleInterface.class, context);
        assertInstanceOf(AppContext3.class, new Launcher().createApplication(new String[0]));
        assertThrows(IllegalArgumentException.class, context::initialize);
    }
}
