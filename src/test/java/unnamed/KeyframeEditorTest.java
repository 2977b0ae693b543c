package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.assertj.swing.core.BasicRobot;
import org.assertj.swing.core.Robot;
import org.assertj.swing.edt.GuiActionRunner;
import org.assertj.swing.finder.WindowFinder;
import org.assertj.swing.fixture.FrameFixture;
import org.junit.jupiter.api.Test;

/**
 * The camera track editor (NewItemAction / ItemEditorLauncher → CameraKeyframePanel, its ItemEditorPanel form and
 * the form's LinkDialog). The editor window and its form need the main window, which never loads, so only the
 * link dialog opens, as the form builds it for a keyframe that already has links.
 */
class KeyframeEditorTest {

    @Test
    void launcherCannotOpenTheTrackEditorOverTheMainWindowThatNeverLoads() {
        // ItemEditorPanel.main runs the launcher on the EDT; it catches Exception, not the main window's LinkageError
        assertThrows(LinkageError.class, () -> GuiActionRunner.execute(() -> new ItemEditorLauncher().run()));
    }

    @Test
    void linkDialogListsTheLinksButOffersNoKeyframeToLinkOutsideTheSecondaryMode() {
        final Document4 project = new Document4(new AppContext3());
        // a saved track (named as CameraKeyframePanel names the first one) of three keyframes, the first linked to the second
        final Folder track = new Folder(project, "1", "", 0L, null);
        final Keyframe source = new Keyframe(track, project);
        final Keyframe linked = new Keyframe(track, project);
        final Keyframe other = new Keyframe(track, project);
        track.addKeyframes(new ArrayList<>(List.of(source, linked, other)));
        source.addLink(linked);
        final Robot robot = BasicRobot.robotWithNewAwtHierarchy();
        // as ItemEditorPanel's links button shows the dialog it built with its hidden title
        final LinkDialog dialog = GuiActionRunner.execute(() -> {
            final LinkDialog shown = new LinkDialog("", project, source);
            shown.setVisible(true);
            shown.pack();
            return shown;
        });
        try {
            final FrameFixture window = WindowFinder.findFrame(LinkDialog.class).using(robot);
            window.table().requireRowCount(1);
            assertEquals(linked.getId(), window.table().target().getValueAt(0, 0));
            assertEquals(track.getPath(), window.table().target().getValueAt(0, 3));
            // the other keyframes of the track are offered only when the secondary mode is set, which nothing does
            assertEquals(0, RecordEditorFrame.getSecondaryMode());
            window.comboBox().requireItemCount(0);
            final List<JButton> buttons = buttonsOf(dialog);
            GuiActionRunner.execute(() -> buttons.get(3).doClick()); // Cancel: with nothing chosen, OK would link the unnamed keyframe held under null
            assertFalse(dialog.isVisible());
            assertEquals(List.of(linked), source.getLinks());
            assertEquals(List.of(), other.getLinks());
        } finally {
            robot.cleanUpWithoutDisposingWindows();
            GuiActionRunner.execute(dialog::dispose);
        }
    }

    /** The window's own buttons (not those inside its combo box and scroll pane) in the order they were added: the choice's no-op and add, then OK, Cancel, help. */
    private static List<JButton> buttonsOf(Container container) {
        final List<JButton> buttons = new ArrayList<>();
        for (Component child : container.getComponents()) {
            if (child.getClass() == JButton.class) {
                buttons.add((JButton) child);
            } else if (child instanceof Container) {
                buttons.addAll(buttonsOf((Container) child));
            }
        }
        return buttons;
    }
}
