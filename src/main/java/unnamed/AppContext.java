package unnamed;

import java.awt.BorderLayout;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.JPanel;

import org.w3c.dom.Element;

/** The content of a POV window: the highlight it shows, its history, its lock/colour toggle, tracking and preview. */
public class AppContext extends JPanel {

    private final String label;
    private final List<ContentOwner> owners = new ArrayList<>();
    private final Deque<Highlight2> backHistory = new ArrayDeque<>();
    private final Deque<Highlight2> forwardHistory = new ArrayDeque<>();
    private Highlight2 currentHighlight;
    private Toggle toggle = Toggle.DEFAULT;
    private boolean tracking;
    private boolean previewOff;
    private boolean shown;

    public AppContext(String label) {
        super(new BorderLayout());
        this.label = label;
        App2.getDefault().add(this);
    }

    public String getLabel() {
        return label;
    }

    public void addOwner(ContentOwner owner) {
        owners.add(owner);
    }

    public void removeOwner(ContentOwner owner) {
        owners.remove(owner);
    }

    /** Tells the owners that handle events of the event. */
    protected void fire(ContentEvent.Type type) {
        ContentEvent event = new ContentEvent(type);
        for (ContentOwner owner : new ArrayList<>(owners)) {
            if (owner instanceof EventHandler) {
                ((EventHandler) owner).onEvent(event);
            }
        }
    }

    public Highlight2 getCurrentHighlight() {
        return currentHighlight;
    }

    /** Shows the highlight; the one shown before goes into the back history. */
    public void setCurrentHighlight(Highlight2 highlight) {
        if (highlight == currentHighlight) {
            return;
        }
        if (currentHighlight != null && highlight != null) {
            backHistory.push(currentHighlight);
            forwardHistory.clear();
        }
        currentHighlight = highlight;
        fire(ContentEvent.Type.EVT_TYPE_HISTORY_CHANGE);
        reload();
    }

    public void historyBack() {
        if (!backHistory.isEmpty()) {
            if (currentHighlight != null) {
                forwardHistory.push(currentHighlight);
            }
            currentHighlight = backHistory.pop();
            fire(ContentEvent.Type.EVT_TYPE_HISTORY_CHANGE);
            reload();
        }
    }

    public void historyForward() {
        if (!forwardHistory.isEmpty()) {
            if (currentHighlight != null) {
                backHistory.push(currentHighlight);
            }
            currentHighlight = forwardHistory.pop();
            fire(ContentEvent.Type.EVT_TYPE_HISTORY_CHANGE);
            reload();
        }
    }

    /** The names of the highlights back in the history, the latest first. */
    public String[] getBackHistory() {
        return names(backHistory);
    }

    /** The names of the highlights forward in the history, the next first. */
    public String[] getForwardHistory() {
        return names(forwardHistory);
    }

    private static String[] names(Deque<Highlight2> history) {
        List<String> names = new ArrayList<>();
        for (Highlight2 highlight : history) {
            names.add(highlight.getName());
        }
        return names.toArray(new String[0]);
    }

    /** Shows the current highlight anew and tells the owners when done. */
    public void reload() {
        revalidate();
        repaint();
        fire(ContentEvent.Type.EVT_TYPE_FINISHED);
    }

    public Toggle getToggle() {
        return toggle;
    }

    public void setToggle(Toggle toggle) {
        this.toggle = toggle;
        reload();
    }

    public boolean isTracking() {
        return tracking;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public boolean isPreviewOff() {
        return previewOff;
    }

    public void setPreviewOff(boolean previewOff) {
        this.previewOff = previewOff;
        reload();
    }

    /** True while a preview is shown in place of a highlight. */
    public boolean isPreviewActive() {
        return !previewOff && currentHighlight == null;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The content was hidden: no preview is kept. */
    public void onHidden() {
        repaint();
    }

    /** Closes the windows that show the content. */
    public void close() {
        for (ContentOwner owner : new ArrayList<>(owners)) {
            if (owner instanceof DockableBase) {
                ((DockableBase) owner).hideDockable();
            }
        }
    }

    /** True while the content's window is shown. */
    public boolean isActive() {
        return shown;
    }

    /** Reads the state saved in the layout; the layout here names no attribute of it, so the state stays. */
    public void readState(Element element, Option2 option) {
    }

    /** The program's publishing hub: the project content that projects are published from. */
    private static AppContext instance;

    public static synchronized AppContext instance() {
        if (instance == null) {
            instance = new AppContext(null);
        }
        return instance;
    }

    public static AppContext getInstance() {
        return instance();
    }

    public static AppContext current() {
        return instance();
    }

    /** The holder of the text lines shown to the user, such as a feedback reply. */
    private final Holder holder = new Holder(null, "", null);

    public Holder getHolder() {
        return holder;
    }

    public javax.swing.JFrame getFrame() {
        return (javax.swing.JFrame) javax.swing.SwingUtilities.getAncestorOfClass(javax.swing.JFrame.class, this);
    }

    /** The projects waiting to be published; the active one is published. */
    private final List<Project2> pendingProjects = new ArrayList<>();
    private Project2 activeProject;
    private final java.util.Set<Object> selection = new java.util.LinkedHashSet<>();
    private volatile boolean running;
    private boolean suspended;
    private java.nio.file.Path outputPath;
    private java.nio.file.Path publishPath;

    /** Takes the projects out of the waiting ones; unless {@code discard}, the last one stays the active project. */
    public void removeProjects(List<Project2> projects, boolean discard) {
        pendingProjects.removeAll(projects);
        if (!discard && !projects.isEmpty()) {
            activeProject = projects.get(projects.size() - 1);
        } else if (projects.contains(activeProject)) {
            activeProject = null;
        }
    }

    public Project2 getActiveProject() {
        return activeProject;
    }

    public boolean hasPending() {
        return !pendingProjects.isEmpty();
    }

    public void clearPending() {
        pendingProjects.clear();
    }

    /** Hands the waiting projects on before a publish: they become the active one in turn and are no longer waiting. */
    public void flush(boolean save, boolean close, java.awt.Component parent) {
        if (!pendingProjects.isEmpty()) {
            activeProject = pendingProjects.get(pendingProjects.size() - 1);
        }
        pendingProjects.clear();
    }

    /** Drops the selection of the content. */
    public void discard() {
        selection.clear();
    }

    /** The items the publish works on. */
    public java.util.Set<Object> getSelection() {
        return selection;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    /** Shows the content anew from its start. */
    public void resetView() {
        reload();
    }

    public void refreshViews() {
        reload();
    }

    /** The folder the build of the active project is written to: a folder of its own in the temporary files. */
    public synchronized java.nio.file.Path getOutputPath() {
        if (outputPath == null) {
            try {
                outputPath = java.nio.file.Files.createTempDirectory(null);
            } catch (java.io.IOException e) {
                AppLog.logger.error(AppLog.stackTrace(e));
            }
        }
        return outputPath;
    }

    public void setPublishPath(java.nio.file.Path publishPath) {
        this.publishPath = publishPath;
    }

    /** Builds the active project: its files are copied into the output folder. SKIPPED when there is none or it fails. */
    public java.util.concurrent.CompletableFuture<PublishResult> publish(Object target) {
        final Project2 project = activeProject;
        return java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            if (project == null || getOutputPath() == null) {
                return PublishResult.SKIPPED;
            }
            running = true;
            try {
                for (java.nio.file.Path file : project.getFiles()) {
                    java.nio.file.Files.copy(file, getOutputPath().resolve(file.getFileName()),
                            java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
                return PublishResult.SUCCESS;
            } catch (java.io.IOException e) {
                AppLog.logger.error(AppLog.stackTrace(e));
                return PublishResult.SKIPPED;
            } finally {
                running = false;
            }
        });
    }

    // The patch settings of the patch settings dialog and the display settings.

    /** Whether the offset of a patch cannot be set. */
    public static boolean offsetDisabled;

    private final DisplaySettings displaySettings = new DisplaySettings();
    private final List<Object> patchPoints = new ArrayList<>();
    private PatchState patchState = PatchState.ORIG;
    private boolean applyAtOnce;
    private volatile boolean cancelling;

    public DisplaySettings getDisplaySettings() {
        return displaySettings;
    }

    /** The state of the patch data: ORIG until a patch is applied. */
    public PatchState getPatchState() {
        return patchState;
    }

    /** The text shown for the state, or null for none. */
    public static String describe(PatchState state) {
        return state == null ? null : state.name();
    }

    /** Whether settings saved in the dialog are applied at once. */
    public boolean shouldApply() {
        return applyAtOnce;
    }

    /** Asks the running patch operation to stop. */
    public void cancelOperation() {
        cancelling = true;
    }

    public boolean isCancelling() {
        return cancelling;
    }

    /** Before new settings are applied, a former cancel no longer holds. */
    public void prepareSettingsChange() {
        cancelling = false;
    }

    /** The points of the patch data in the area (null for all) that the similarity finds; none are loaded here. */
    public List<Object> findPoints(Object area, float similarity) {
        return new ArrayList<>(patchPoints);
    }

    /** Keeps the settings as those of their mode; with {@code apply} the views show them at once. */
    public void applySettings(PatchSettings settings, boolean apply) {
        AppSession.getInstance().setPatchSettings(settings);
        if (apply) {
            refreshViews();
        }
    }
}
