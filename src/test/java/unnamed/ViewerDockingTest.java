package unnamed;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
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

    @TempDir
    Path project;
    private JFrame frame;
    private OptionContext workspace;
    private ViewerDockable viewer;
    private boolean view3D;

    @BeforeEach
    void setUp() {
        view3D = FeatureFlag.view3D.isEnabled();
        FeatureFlag.view3D.setEnabled(true);
        frame = GuiActionRunner.execute(() -> {
            final JFrame f = new JFrame();
            f.setSize(640, 480);
            f.setVisible(true);
            return f;
        });
        // the workspace of the shown main window, with one viewer in its dock (id, title and name are the caller's)
        workspace = GuiActionRunner.execute(() -> new OptionContext(new AppContext3()));
        viewer = GuiActionRunner.execute(() -> new ViewerDockable(workspace, "v1", "Viewer", 0, "viewer"));
        GuiActionRunner.execute(() -> workspace.addViewer(viewer));
    }

    @AfterEach
    void tearDown() throws Exception {
        FeatureFlag.view3D.setEnabled(view3D);
        GuiActionRunner.execute(() -> frame.dispose());
        final Field instance = App.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null); // no project stays open for the next test
    }

    /** The main window's dock toggle, as the strip makes it for the workspace's first viewer. */
    private JToggleButton dockToggle() throws Exception {
        final DividerToolBar bar = GuiActionRunner.execute(() -> new DividerToolBar(workspace, 0));
        final Field field = DividerToolBar.class.getDeclaredField("dockToggle");
        field.setAccessible(true);
        return (JToggleButton) field.get(bar);
    }

    private static void settle() {
        GuiActionRunner.execute(() -> null); // lets the viewer's queued hiding run
    }

    @Test
    void theWorkspaceJoinsItsStripsToTheMainWindow() {
        final boolean[] found = new boolean[2];
        GuiActionRunner.execute(() -> {
            for (java.awt.Component c : frame.getContentPane().getComponents()) {
                found[0] |= c instanceof DividerToolBar;
                found[1] |= c instanceof ControlPanel;
            }
        });
        assertTrue(found[0] && found[1]);
    }

    @Test
    void theDockToggleUndocksAndDocksTheViewerOfAnOpenProject() throws Exception {
        App.create(new ItemModel(new Language(project, "en")), AppSettings.getInstance(), null);
        final JToggleButton toggle = dockToggle();
        assertTrue(toggle.isSelected());
        assertTrue(workspace.getController().isShown(viewer));

        GuiActionRunner.execute(() -> toggle.doClick());
        settle();
        assertTrue(workspace.getController().isHidden(viewer));
        assertNull(viewer.getDockParent());
        assertFalse(viewer.isBusy());

        GuiActionRunner.execute(() -> toggle.doClick());
        settle();
        assertTrue(workspace.getController().isShown(viewer));
        assertNotNull(viewer.getDockParent());
        assertFalse(viewer.isBusy());
    }

    @Test
    void aViewerIsNotDockedAgainWhileNoProjectIsOpen() {
        GuiActionRunner.execute(() -> viewer.undock());
        settle();
        assertTrue(workspace.getController().isHidden(viewer));

        GuiActionRunner.execute(() -> viewer.dock());
        assertTrue(workspace.getController().isHidden(viewer));
    }

    @Test
    void thePovWindowsDockPathIsHiddenText() {
        // ItemDockable's path is a blanked prefix plus its number: the dock refuses it
        final IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> GuiActionRunner.execute(() -> new ItemDockable(workspace, 1, "pov")));
        assertTrue(e.getMessage().startsWith("not a valid start of a segment"));
    }

    @Test
    void theNudgeOfTheControlStripMovesTheEditedPartAlongTheView() {
        final org.jogamp.java3d.Transform3D[] moved = new org.jogamp.java3d.Transform3D[1];
        final Component2 part = new BaseShape(new AppContext3(), null) {
            @Override
            public boolean a(TransformMode mode, Viewport view) { return mode == TransformMode.TRANSLATE; }
            @Override
            public void a(org.jogamp.java3d.Transform3D transform, boolean made) { moved[0] = made ? transform : null; }
        };
        final AppContext3 context = new AppContext3();
        final TransformPanel nudge = GuiActionRunner.execute(
                () -> (TransformPanel) new ControlPanel(context).getModePanel().getComponent(0));
        context.edit(part, null, false, false);
        EditState.p().transformMode = TransformMode.TRANSLATE;
        try {
            GuiActionRunner.execute(() -> nudge.applyStep(TransformPanel.STEP_FORWARD));
        } finally {
            EditState.p().transformMode = TransformMode.DEFAULT;
        }
        final org.jogamp.vecmath.Vector3d step = new org.jogamp.vecmath.Vector3d();
        moved[0].get(step);
        // one step of the spinner's 1 m against the view direction (0, 0, -1)
        assertTrue(step.epsilonEquals(new org.jogamp.vecmath.Vector3d(0, 0, 1), 1e-9));
    }

    @Test
    void theControlStripHoldsTheToggleStripAndTheVectorEditor() {
        final ControlPanel strip = GuiActionRunner.execute(() -> new ControlPanel(new AppContext3()));
        assertTrue(strip.getModePanel().getComponent(1) instanceof ToolbarPanel);
        assertTrue(strip.getFooterPanel().getComponent(0) instanceof VectorEditorPanel);
    }

    @Test
    void theViewersDetailsActionShowsTheSceneLinksAndStopsAtThePreview() {
        App.create(new ItemModel(new Language(project, "en")), AppSettings.getInstance(), null);
        final SimpleButtonAction details = (SimpleButtonAction) viewer.getLocalActionOffers().getDockAction(5);
        GuiActionRunner.execute(() -> details.action(viewer));
        final List<java.awt.Component> parts = List.of(GuiActionRunner.execute(() -> viewer.getContentPane().getComponents()));
        assertTrue(parts.stream().anyMatch(c -> c instanceof LinkPane));
        // the preview (ViewerPanel) puts its toolbar under a blank BorderLayout place: logged, nothing more is added
        assertTrue(parts.stream().noneMatch(c -> c instanceof ItemDetailsPanel));
    }

    /** The strip's button {@code fromEnd} places before its end. */
    private JButton stripButton(int fromEnd) {
        final java.awt.Component[] parts = GuiActionRunner.execute(() -> new DividerToolBar(workspace, 0)).getComponents();
        return (JButton) parts[parts.length - fromEnd];
    }

    @Test
    void theStripsPublishButtonOpensTheDialogOfTheWaitingProject() throws Exception {
        final JButton publish = stripButton(2);
        GuiActionRunner.execute(() -> publish.doClick()); // no project waits: nothing opens
        assertTrue(List.of(java.awt.Window.getWindows()).stream().noneMatch(w -> w instanceof PublishDialog && w.isShowing()));
        final Project2 waiting = new Project2("p", List.of());
        PublishDialog.enqueueProject(waiting);
        try {
            SwingUtilities.invokeLater(publish::doClick); // the dialog is modal
            PublishDialog dialog = null;
            for (int i = 0; i < 100 && dialog == null; i++) {
                Thread.sleep(50);
                dialog = (PublishDialog) List.of(java.awt.Window.getWindows()).stream()
                        .filter(w -> w instanceof PublishDialog && w.isShowing()).findFirst().orElse(null);
            }
            assertNotNull(dialog);
            final PublishDialog shown = dialog;
            GuiActionRunner.execute(() -> shown.dispose());
        } finally {
            AppContext.instance().removeProjects(List.of(waiting), true);
        }
    }

    @Test
    void theStripsImportButtonLogsThatTheImportDialogNeverLoads() {
        final JButton importer = stripButton(1);
        GuiActionRunner.execute(() -> importer.doClick()); // its blank file filter stops the class: logged, not thrown
        assertTrue(List.of(java.awt.Window.getWindows()).stream().noneMatch(w -> w instanceof ImageImportDialog));
    }
}
