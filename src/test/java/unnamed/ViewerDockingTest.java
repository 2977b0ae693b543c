/*
 * Tests that run every Swing call on the event thread through GuiActionRunner and check the viewer
 * dock of a workspace built over a plain visible frame. They cover how the workspace fills the
 * frame's layout, how the strip toggle and the viewer's own dock calls hide and show the viewer,
 * and what the viewer's local actions, the strip buttons and the control strip do. setUp switches
 * the view3D flag on, shows the frame, builds the workspace and takes its first viewer. tearDown
 * undoes that shared state so the next test starts with no project. Tests that need an open
 * project call App.create or openProjectWorkspace, and the latter replaces the workspace and
 * viewer fields.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.assertj.swing.edt.GuiActionRunner;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The viewer dock of the main window (OptionContext, ViewerDockable) and its toggle strip (DividerToolBar). */
class ViewerDockingTest {

    /**
     * JUnit gives each test a fresh empty directory here, and every Language and ItemModel in the
     * tests is made over it as the project folder.
     */
    @TempDir
    Path project;
    private JFrame frame;
    private OptionContext workspace;
    private ViewerDockable viewer;
    /**
     * Holds the view3D flag's value from before the test; the flag is global, so tearDown puts
     * this value back rather than leaving it switched on for later tests.
     */
    private boolean view3D;

    @BeforeEach
    void setUp() {
        // Read before it is set on the next line, or the earlier value would be lost.
        view3D = FeatureFlag.view3D.isEnabled();
        FeatureFlag.view3D.setEnabled(true);
        // Built and shown on the event thread; its content pane is where the workspace places its
        // strips and dock, which the first test checks.
        frame = GuiActionRunner.execute(() -> {
            final JFrame f = new JFrame();
            f.setSize(640, 480);
            f.setVisible(true);
            return f;
        });
        // the frame stands in for MainFrame (which cannot load); the workspace is made over it as runWith makes it
        workspace = GuiActionRunner.execute(() -> new AppContext3().openWorkspace(new ItemModel(new Language(project, "en"))));
        // Index 0 is the workspace's only viewer, as the first test asserts through getViewers.
        viewer = workspace.getViewer(0);
    }

    @AfterEach
    void tearDown() throws Exception {
        FeatureFlag.view3D.setEnabled(view3D);
        GuiActionRunner.execute(() -> frame.dispose());
        // Runs after the frame is gone and passes a one-element list holding whatever
        // getActiveProject returns.
        AppContext.instance().removeProjects(java.util.Arrays.asList(AppContext.instance().getActiveProject()), true);
        // App keeps a static field named instance; passing null as the target is how Field.set
        // writes a static field.
        final Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no project stays open for the next test
    }

    /**
     * Executing an empty task and waiting for it means every task queued on the event thread
     * before it, such as one posted with invokeLater, has already run, because the queue runs
     * tasks in order.
     */
    private static void settle() {
        GuiActionRunner.execute(() -> null); // lets the viewer's queued hiding run
    }

    @Test
    void theWorkspaceJoinsItsStripsAndItsDockToTheMainWindow() {
        final java.awt.BorderLayout layout = (java.awt.BorderLayout) frame.getContentPane().getLayout();
        // One assertion covers all three regions (toggle strip north, control strip south, the
        // station's component in the center), so a wrong component in any of them fails it.
        assertTrue(GuiActionRunner.execute(() -> layout.getLayoutComponent(java.awt.BorderLayout.NORTH) instanceof DividerToolBar
                && layout.getLayoutComponent(java.awt.BorderLayout.SOUTH) instanceof ControlPanel
                && layout.getLayoutComponent(java.awt.BorderLayout.CENTER) == workspace.getStation().getComponent()));
        assertEquals(List.of(viewer), workspace.getViewers());
        assertSame(workspace.getStation(), viewer.getDockParent());
    }

    @Test
    void theStripsDockToggleUndocksAndDocksTheViewerOfAnOpenProject() throws Exception {
        // Opens a project over the temporary folder; child 2 of the toggle strip is then taken as
        // the dock toggle, and it starts selected because the viewer is shown.
        App.create(new ItemModel(new Language(project, "en")), AppSettings.getInstance(), null);
        final JToggleButton toggle = (JToggleButton) Parts.of(frame.getContentPane(), DividerToolBar.class).get(0).getComponent(2);
        assertTrue(toggle.isSelected());
        assertTrue(workspace.getController().isShown(viewer));

        // The first click undocks: after settle the controller reports the viewer hidden, it has
        // no dock parent, and isBusy being false means the move has finished.
        GuiActionRunner.execute(() -> toggle.doClick());
        settle();
        assertTrue(workspace.getController().isHidden(viewer));
        assertNull(viewer.getDockParent());
        assertFalse(viewer.isBusy());

        // The second click docks it back, which works here because a project is open; the next
        // test shows the same dock call doing nothing without one.
        GuiActionRunner.execute(() -> toggle.doClick());
        settle();
        assertTrue(workspace.getController().isShown(viewer));
        assertNotNull(viewer.getDockParent());
        assertFalse(viewer.isBusy());
    }

    @Test
    void aViewerIsNotDockedAgainWhileNoProjectIsOpen() {
        // setUp opened no project, so the viewer can be hidden but stays hidden when docked.
        GuiActionRunner.execute(() -> viewer.undock());
        settle();
        assertTrue(workspace.getController().isHidden(viewer));

        GuiActionRunner.execute(() -> viewer.dock());
        // Checked straight after dock with no settle, because nothing is expected to change.
        assertTrue(workspace.getController().isHidden(viewer));
    }

    @Test
    void theNudgeOfTheControlStripMovesTheEditedPartAlongTheView() {
        // A one-element array lets the anonymous class below hand the transform back, since it can
        // only capture effectively final locals.
        final org.jogamp.java3d.Transform3D[] moved = new org.jogamp.java3d.Transform3D[1];
        // The first override accepts only TRANSLATE; the second records the transform when made is
        // true and null otherwise, so a null there fails the test at the get below.
        final Component2 part = new BaseShape(new AppContext3(), null) {
            @Override
            public boolean a(TransformMode mode, Viewport view) { return mode == TransformMode.TRANSLATE; }
            @Override
            public void a(org.jogamp.java3d.Transform3D transform, boolean made) { moved[0] = made ? transform : null; }
        };
        final AppContext3 context = new AppContext3();
        // Child 0 of a new control strip's mode panel is taken as the nudge panel, made on the
        // event thread like every Swing part here.
        final TransformPanel nudge = GuiActionRunner.execute(
                () -> (TransformPanel) new ControlPanel(context).getModePanel().getComponent(0));
        context.edit(part, null, false, false);
        // The transform mode is shared state read during the nudge; the finally block puts DEFAULT
        // back even when the step throws, so later tests do not inherit TRANSLATE.
        EditState.p().transformMode = TransformMode.TRANSLATE;
        try {
            GuiActionRunner.execute(() -> nudge.applyStep(TransformPanel.STEP_FORWARD));
        } finally {
            EditState.p().transformMode = TransformMode.DEFAULT;
        }
        final org.jogamp.vecmath.Vector3d step = new org.jogamp.vecmath.Vector3d();
        // Transform3D.get with a Vector3d copies out the translation part of the recorded
        // transform.
        moved[0].get(step);
        // one step of the spinner's 1 m against the view direction (0, 0, -1)
        assertTrue(step.epsilonEquals(new org.jogamp.vecmath.Vector3d(0, 0, 1), 1e-9));
    }

    @Test
    void theControlStripHoldsTheToggleStripAndTheVectorEditor() {
        final ControlPanel strip = GuiActionRunner.execute(() -> new ControlPanel(new AppContext3()));
        // Child 1 of the mode panel and child 0 of the footer are the positions these parts are
        // expected at.
        assertTrue(strip.getModePanel().getComponent(1) instanceof ToolbarPanel);
        assertTrue(strip.getFooterPanel().getComponent(0) instanceof VectorEditorPanel);
    }

    /** As a start does it: the project (its folder with the files) is opened, then runWith makes the workspace over the main window. */
    private void openProjectWorkspace(String... files) throws Exception {
        // Each file holds just its own name; it is written so the folder has files for the project
        // to list.
        for (String name : files) {
            java.nio.file.Files.writeString(project.resolve(name), name);
        }
        final ItemModel item = new ItemModel(new Language(project, "en"));
        App.create(item, AppSettings.getInstance(), null);
        // Clears what setUp's workspace added, so the new workspace's strips and dock are the only
        // ones the Parts.of lookups find.
        GuiActionRunner.execute(() -> frame.getContentPane().removeAll());
        workspace = GuiActionRunner.execute(() -> new AppContext3().openWorkspace(item));
        // Replacing the fields makes showDetails and the action lookups act on the new workspace's
        // viewer.
        viewer = workspace.getViewer(0);
    }

    /** The scene links the viewer's details action shows. */
    private LinkPane showDetails() {
        // Action 5 of the viewer's local offers is the details action; the first LinkPane found in
        // the viewer afterwards is the one it showed.
        final SimpleButtonAction details = (SimpleButtonAction) viewer.getLocalActionOffers().getDockAction(5);
        GuiActionRunner.execute(() -> details.action(viewer));
        return Parts.of(viewer.getContentPane(), LinkPane.class).get(0);
    }

    @Test
    void theProjectsImagesAreTheSceneLinksOfItsSourceView() throws Exception {
        openProjectWorkspace("north.jpg", "south.png", "notes.txt"); // a text file is no scene
        // the workspace opened the project's folder in a view, the view of the project's controller
        assertSame(Catalog.getInstance().find(project.toString()), workspace.getApplication().getActiveController().getCurrentSource());
        final ViewState view = workspace.getApplication().getActiveController().getActiveView();
        assertTrue(SwingUtilities.isDescendingFrom(view.canvas, view)); // its canvas shows in it

        final LinkPane links = showDetails();
        final String text = GuiActionRunner.execute(() -> links.getText());
        // The first check finds the image's file URI closing an href value, the second finds its
        // name as link text; the text file must not appear at all.
        assertTrue(text.contains(project.resolve("north.jpg").toUri() + "\"") && text.contains("south.png</a>"));
        assertFalse(text.contains("notes.txt"));
        // the preview (ViewerPanel) puts its toolbar under a blank BorderLayout place: logged, nothing more is added
        assertTrue(Parts.of(viewer.getContentPane(), ItemDetailsPanel.class).isEmpty());
        // shown again, the details take the place of those shown before
        showDetails();
        assertEquals(1, Parts.of(viewer.getContentPane(), LinkPane.class).size());
    }

    @Test
    void aSceneLinkOpensItsPovWindowUpToItsHiddenDockPath() throws Exception {
        openProjectWorkspace("north.jpg", "south.png");
        final LinkPane links = showDetails();
        final javax.swing.event.HyperlinkEvent click = new javax.swing.event.HyperlinkEvent(links,
                javax.swing.event.HyperlinkEvent.EventType.ACTIVATED, project.resolve("south.png").toUri().toURL());
        GuiActionRunner.execute(() -> links.hyperlinkUpdate(click)); // no scene hovered (the hover never matches: hidden text): nothing opens
        // past the hover, as it would select the second scene: the workspace opens its POV window, whose dock path is hidden text
        GuiActionRunner.execute(() -> links.setSelectedIndex(1));
        // The exception is thrown on the event thread; the assertion depends on GuiActionRunner
        // rethrowing it on the test thread.
        final IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> GuiActionRunner.execute(() -> links.hyperlinkUpdate(click)));
        assertTrue(e.getMessage().startsWith("not a valid start of a segment"));
        assertTrue(List.of(e.getStackTrace()).stream().anyMatch(f -> f.getClassName().equals(ItemDockable.class.getName())));
    }

    @Test
    void theViewersPictureEditorPaintsItsElementsAndTakesAClick() {
        // Action 2 opens the picture editor as a window of its own, found among the showing
        // windows; orElseThrow fails the test if none appears.
        final SimpleButtonAction picture = (SimpleButtonAction) viewer.getLocalActionOffers().getDockAction(2);
        GuiActionRunner.execute(() -> picture.action(viewer));
        final Document2 editor = (Document2) List.of(java.awt.Window.getWindows()).stream()
                .filter(w -> w instanceof Document2 && w.isShowing()).findFirst().orElseThrow();
        try {
            // the program gives the picture no elements: it is painted, and a click finds none to place
            final java.awt.image.BufferedImage shot = new java.awt.image.BufferedImage(50, 50, java.awt.image.BufferedImage.TYPE_INT_RGB);
            GuiActionRunner.execute(() -> editor.view.paint(shot.createGraphics()));
            GuiActionRunner.execute(() -> editor.view.dispatchEvent(new java.awt.event.MouseEvent(editor.view,
                    java.awt.event.MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1)));
            assertNull(editor.selected);
        } finally {
            // Disposed in finally so a failed assertion does not leave the window showing in later
            // tests.
            GuiActionRunner.execute(() -> editor.dispose());
        }
    }

    @Test
    void theLogPopupShowsTheTextOfEveryCard() {
        final ComboPanel messages = Parts.of(frame.getContentPane(), ComboPanel.class).get(0);
        // The first text area in the message list is the workspace's own card; the console reply
        // adds another, and the popup must show the text of both.
        final javax.swing.JTextArea own = Parts.of(messages.getListPanel(), javax.swing.JTextArea.class).get(0); // the workspace's own card
        GuiActionRunner.execute(() -> own.setText("own card"));
        new ConsoleCommand().execute(AppContext.current().getHolder(), "console reply"); // as the console hands a typed line on
        GuiActionRunner.execute(() -> messages.getButton().doClick());
        final LogDialog log = (LogDialog) List.of(java.awt.Window.getWindows()).stream()
                .filter(w -> w instanceof LogDialog && w.isShowing()).findFirst().orElseThrow();
        try {
            final String text = GuiActionRunner.execute(() -> log.textPane.getText());
            assertTrue(text.contains("own card") && text.contains("console reply"));
        } finally {
            GuiActionRunner.execute(() -> log.dispose());
        }
    }

    @Test
    void theViewerSettingsStopAtTheirHiddenLayoutWithAProjectOpenAndWithout() throws Exception {
        final SimpleButtonAction without = (SimpleButtonAction) viewer.getLocalActionOffers().getDockAction(4);
        // Action 4 is taken once with no project open and again after openProjectWorkspace, with
        // no files, rebuilds the viewer.
        final RuntimeException stopped = assertThrows(RuntimeException.class, () -> GuiActionRunner.execute(() -> without.action(viewer)));
        openProjectWorkspace();
        final SimpleButtonAction settings = (SimpleButtonAction) viewer.getLocalActionOffers().getDockAction(4);
        final RuntimeException with = assertThrows(RuntimeException.class, () -> GuiActionRunner.execute(() -> settings.action(viewer)));
        // both stop where the unit list would be, which the dialog never made (its tabs go under a blank place); with the
        // project open the unit of the project's view is read first
        assertEquals(stopped.getStackTrace()[0], with.getStackTrace()[0]);
    }

    /** The button {@code fromEnd} places before the end of the main window's strip. */
    private JButton stripButton(int fromEnd) {
        final java.awt.Component[] parts = Parts.of(frame.getContentPane(), DividerToolBar.class).get(0).getComponents();
        return (JButton) parts[parts.length - fromEnd];
    }

    @Test
    void theStripsPublishButtonPublishesTheOpenProject() throws Exception {
        final JButton publish = stripButton(2);
        final Project2 open = AppContext.instance().getActiveProject();
        // Before publishing, the open project's name is its folder's name.
        assertEquals(project.getFileName().toString(), open.getName());
        // The click is posted rather than run through GuiActionRunner because a modal dialog
        // blocks the call that shows it until it closes, which would stall the test thread.
        SwingUtilities.invokeLater(publish::doClick); // the dialog is modal
        PublishDialog dialog = null;
        // Polls every 50 ms, up to 100 times (about 5 seconds); if the dialog never shows, dialog
        // stays null and the field lookup below fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = (PublishDialog) List.of(java.awt.Window.getWindows()).stream()
                    .filter(w -> w instanceof PublishDialog && w.isShowing()).findFirst().orElse(null);
        }
        final PublishDialog shown = dialog;
        GuiActionRunner.execute(() -> {
            ((javax.swing.text.JTextComponent) field(shown, "nameField")).setText("Atlas");
            ((javax.swing.text.JTextComponent) field(shown, "descriptionArea")).setText("Maps of the site");
        });
        // Run makes the dialog write the typed name and description to the project, which the two
        // assertions below read back.
        GuiActionRunner.execute(() -> ((JButton) field(shown, "runButton")).doClick());
        GuiActionRunner.execute(() -> shown.dispose());
        assertEquals("Atlas", open.getName());
        assertEquals("Maps of the site", open.getDescription());

        AppContext.instance().removeProjects(List.of(open), true); // no project waits: nothing opens
        // Run directly on the event thread, which only returns because no modal dialog opens with
        // no project waiting.
        GuiActionRunner.execute(() -> publish.doClick());
        assertTrue(List.of(java.awt.Window.getWindows()).stream().noneMatch(w -> w instanceof PublishDialog && w.isShowing()));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, so each
        // name must be declared there.
        final Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    void theStripsImportButtonLogsThatTheImportDialogNeverLoads() {
        final JButton importer = stripButton(1);
        GuiActionRunner.execute(() -> importer.doClick()); // its blank file filter stops the class: logged, not thrown
        // Any ImageImportDialog window counts, showing or not, so even one made and left hidden
        // fails the test.
        assertTrue(List.of(java.awt.Window.getWindows()).stream().noneMatch(w -> w instanceof ImageImportDialog));
    }
}
