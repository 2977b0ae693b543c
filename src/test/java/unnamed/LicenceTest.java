/*
 * Checks the licence handling the start relies on and the activation dialog against a temporary
 * user home, and expects every licence to be refused. settingsWithLicenceText points user.home at
 * that home and builds settings that hold a Helpers made from a text. Each test restores user.home
 * itself. The dialog test walks the activation dialog through its server-key dialog to an error
 * message. It then disposes the dialog under LauncherTest's exit trap and expects status -1.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.JOptionPaneFinder;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.DialogFixture;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.license4j.ActivationStatus;

/** The licence as the start checks it (Helpers, LicenseManager2) and the activation dialog; every licence is refused. */
class LicenceTest {

    /**
     * JUnit gives each test its own fresh directory, so no licence state carries over between the
     * two tests.
     */
    @TempDir
    Path home;

    /** Settings under the temporary home whose licence, read from a text, is ready for the activation dialog. */
    private AppSettings settingsWithLicenceText() {
        // The home is switched before AppSettings is built and is not restored here; each caller
        // saves and restores user.home in its own finally block.
        System.setProperty("user.home", home.toString());
        final AppSettings settings = new AppSettings();
        final Helpers helpers = new Helpers(settings, "licence text");
        helpers.getLicenseManager().initPaths(null, settings);
        settings.addHelpers(helpers);
        return settings;
    }

    @Test
    void licenceTextIsReadButNeitherValidNorActivated() {
        // Saved before the helper replaces it, so the finally block can give later tests the real
        // home back.
        final String userHome = System.getProperty("user.home");
        try {
            final Helpers helpers = settingsWithLicenceText().getHelpers();
            // The text counts as a licence that is present, yet it is neither valid nor activated.
            assertTrue(helpers.hasValidLicense());
            assertFalse(helpers.isValid());
            assertFalse(helpers.isActivated());
            // Importing a second text is refused, and activate leaves the state unactivated with
            // the ACTIVATION_FAILED status as its message.
            assertFalse(helpers.importKey("another licence text"));
            helpers.activate();
            assertFalse(helpers.isActivated());
            assertEquals(String.valueOf(ActivationStatus.ACTIVATION_FAILED), helpers.getErrorMessage());
        } finally {
            System.setProperty("user.home", userHome);
        }
    }

    @Test
    void serverKeyOfTheActivationDialogIsRefusedAndClosingItEndsTheProgram() throws Exception {
        final String userHome = System.getProperty("user.home");
        final Robot robot = BasicRobot.robotWithCurrentAwtHierarchy();
        final AppSettings settings = settingsWithLicenceText();
        // The mode is set before the dialog is shown.
        settings.getHelpers().setEdfMode(EdfMode.EDFSTANDARD);
        ActivationDialog dialog = null;
        try {
            // Shown from its own thread, so the test thread stays free to find and drive the
            // dialog while show has not returned.
            new Thread(() -> ActivationDialog2.show(null, settings)).start();
            dialog = (ActivationDialog) WindowFinder.findDialog(ActivationDialog.class).using(robot).target();
            robot.waitForIdle(); // the dialog's own events first
            // the buttons are pressed in place: the hidden layout constraints set each dialog in one row, wider than
            // the screen, and under Xvfb without a window manager a robot's click may miss
            SwingUtilities.invokeLater(dialog.syncButton::doClick);
            final DialogFixture keyDialog = WindowFinder.findDialog(ServerKeyDialog.class).using(robot);
            final ServerKeyDialog keyEntry = (ServerKeyDialog) keyDialog.target();
            robot.waitForIdle();
            // The key-entry mode is chosen before the key is typed; the test then requires the
            // confirm button to be enabled.
            GuiActionRunner.execute(() -> keyDialog.comboBox().target().setSelectedItem(EntryMode.ENTER_KEY));
            GuiActionRunner.execute(() -> keyEntry.keyField.setText("server key"));
            assertTrue(GuiActionRunner.execute(keyEntry.confirmButton::isEnabled));
            robot.waitForIdle();
            SwingUtilities.invokeLater(keyEntry.confirmButton::doClick);
            // The refused key shows an error option pane, and its OK button is pressed in place.
            final JButton ok = JOptionPaneFinder.findOptionPane().using(robot).requireErrorMessage().okButton().target();
            GuiActionRunner.execute(() -> ok.doClick());
            assertFalse(settings.getHelpers().isActivated());
        } finally {
            robot.cleanUpWithoutDisposingWindows();
            System.setProperty("user.home", userHome);
            // Disposing the activation dialog calls System.exit while nothing is activated, so the
            // exit is trapped first and arrives as an ExitTrap carrying its status.
            LauncherTest.trapExit();
            try {
                // A final copy, because dialog is reassigned and so can't be captured by the
                // lambdas.
                final ActivationDialog toClose = dialog;
                final LauncherTest.ExitTrap trap = assertThrows(LauncherTest.ExitTrap.class, () -> GuiActionRunner.execute(() -> toClose.dispose()));
                assertEquals(-1, trap.status);
                // Hidden after the trapped dispose so the dialog does not stay on screen for the
                // tests that follow.
                GuiActionRunner.execute(() -> toClose.setVisible(false));
            } finally {
                // Reset in its own finally block so later exits, and the other tests, run without
                // the trap even if the assertions fail.
                System.setSecurityManager(null);
            }
        }
    }
}
