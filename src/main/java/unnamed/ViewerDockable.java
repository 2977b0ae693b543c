/*
 * Hosts a 3D viewer inside a dock panel and keeps the viewer's camera across hide and show. The
 * constructor sets up icons, the action source, a BorderLayout and the viewer before it adds the
 * toolbar actions. Hiding defers the base close to the event thread, saves scan state, transform,
 * view point and scale, then disposes the viewer. Showing calls restoreState, which builds a fresh
 * viewer and puts that camera back on it. The busy flag stops a second hide or show from starting
 * while one is still running.
 */
package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.nio.file.Paths;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.SwingUtilities;

import org.jogamp.java3d.Transform3D;

/**
 * Dockable that hosts a 3D viewer.
 */
public class ViewerDockable extends DockableBase {

    /**
     * Static initializer
     */
    static {
        // Fills a table of 26 text entries in order, and the rest of the class reads it by index
        // for localizer keys, icon names and log messages.
        String[] decoded = new String[26];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        char chunkLength = ' ';
        int position = -1;
        outer:
        while (true) {
            // Once the data is used up, every slot from count onward is filled, so later lookups
            // by index in the range 0 to 25 never return null.
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); strings = decoded; break outer; }
            int key = 37;
            position++;
            // The char just before a chunk gives its length, and the chunk starts at the next
            // position.
            String chunk = data.substring(position, position + chunkLength);
            int mode = -1;
            while (true) {
                int currentMode = mode;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int index = 0;
                int currentKey = key;
                // Whichever value checkDone starts with, each pass of the inner loop XORs one char
                // and then checks whether index has reached the end of the chunk.
                boolean checkDone = charCount > 1;
                while (true) {
                    if (checkDone) {
                        if (charCount <= index) {
                            String value = new String(chars).intern();
                            // Mode -1 marks the first stream, read with key 37; when it ends, the
                            // loop resets position and moves to a second stream with key 22 and
                            // mode 0, and when that one ends the table is published.
                            switch (currentMode) {
                                case 0:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        break;
                                    }
                                    strings = decoded;
                                    break outer;
                                default:
                                    decoded[count++] = value;
                                    if ((position += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(position);
                                        continue outer;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\n';
                                    position = -1;
                                    break;
                            }
                            key = 22;
                            position++;
                            chunk = data.substring(position, position + chunkLength);
                            mode = 0;
                            break;
                        }
                        checkDone = false;
                        continue;
                    }
                    int xorKey = currentKey;
                    int charIndex = index;
                    while (true) {
                        char current = chars[charIndex];
                        int salt;
                        // The mask for a char is the key XORed with a salt picked by index mod 7;
                        // for example, index 9 gives 9 % 7 = 2, salt 102, and with key 37 the mask
                        // is 37 ^ 102 = 67.
                        switch (index % 7) {
                            case 0:
                                salt = 97;
                                break;
                            case 1:
                                salt = 6;
                                break;
                            case 2:
                                salt = 102;
                                break;
                            case 3:
                                salt = 25;
                                break;
                            case 4:
                                salt = 95;
                                break;
                            case 5:
                                salt = 78;
                                break;
                            default:
                                salt = 116;
                                break;
                        }
                        chars[charIndex] = (char) (current ^ (xorKey ^ salt));
                        index++;
                        // Both keys are nonzero, so this branch runs after each char and hands
                        // control back to the end-of-chunk check.
                        if (currentKey != 0) {
                            checkDone = true;
                            break;
                        }
                        xorKey = currentKey;
                        charIndex = currentKey;
                    }
                }
            }
        }
    }
    /**
     * Indexed directly throughout the class, so any index used must stay below 26.
     */
    private static final String[] strings;

    public BaseTool2 getViewer() {
        return viewer;
    }

    /**
     * Alias for getViewer; createComponent returns this same object to the dock.
     */
    public BaseTool2 getView() {
        return getViewer();
    }

    /**
     * Camera data kept between saveState and restoreState; the transform is stored in the Scale
     * form that setTransform accepts.
     */
    private Geometry2.Scale renderTransform = null;
    private Geometry2.Point3 savedView = null;
    /**
     * Default scale of 20, used until the first saveState or restoreState reads the renderer.
     */
    private double scale = 20;
    /**
     * Boxed so that restoreState can skip the scan step when it is null; it starts as true.
     */
    private Boolean scanEnabled = true;
    BaseTool2 viewer = null;
    /**
     * Set while a hide or show is running, so a second call made meanwhile returns without doing
     * anything.
     */
    private boolean busy = false;

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean value) {
        busy = value;
    }

    /**
     * Null until addToggleAction runs in the constructor, and updateToggleText depends on it being
     * set.
     */
    SimpleSelectableAction toggleAction = null;

    /**
     * Initializes a new instance of the class.
     * 
     * @param context source option context.
     * @param id unique id of the dockable in the layout manager.
     * @param title title text for the dockable.
     * @param toolMode tool mode.
     * @param name component name.
     */
    public ViewerDockable(OptionContext context, 
                          String id, 
                          String title, 
                          int toolMode, 
                          String name) {

        super(context, new Path(name));

        // Must be set before refreshTitleIcon and addToggleAction, because both read these icon
        // names.
        selectedIcon = strings[2];
        icon = strings[14];

        refreshTitleIcon();

        DefaultDockActionSource source = createActionSource();

        setActionOffers(source);

        setLayout(new BorderLayout());

        // The viewer is created before the actions are added; the action lambdas read the viewer
        // field when clicked, so they follow any later replacement made by restoreState.
        createViewer(id, title, toolMode);

        initActions(source);
    }

    @Override
    protected final DefaultDockActionSource createActionSource() {
        // Offered actions are placed to the right of all other actions.
        return new DefaultDockActionSource(
            // Add offer
            new LocationHint(LocationHint.ACTION_GUARD, LocationHint.RIGHT_OF_ALL));
    }

    /**
     * Initializes all actions.
     * 
     * @param source action source.
     */
    private void initActions(DefaultDockActionSource source) {

        // The buttons are added in this order: reload, toggle, info, refresh, settings, details,
        // then whatever addActions contributes.
        addFirstAction(source);

        addToggleAction(source);

        addInfoAction(source);

        ActionFactory.addButton(source,
                                strings[11],
                                strings[15],
                                18,
                                (ActionListener) e -> viewer.refresh());

        addSettingsAction(source);

        ActionFactory.addButton(source, "", "", 18, (ActionListener) e -> showDetails());

        addActions(source);
    }

    /**
     * Puts the scene links of the open project and the 3-D preview of the selected item
     * (its details, overlay options and embedded source view) beside the viewer.
     */
    private void showDetails() {
        // The center of the BorderLayout keeps the viewer, and the four edge regions are rebuilt
        // on every call.
        final AppController controller = getHost().getActiveController();
        final BorderLayout layout = (BorderLayout) getContentPane().getLayout();
        // Removing the old edge components first means repeated clicks replace the panels instead
        // of leaving earlier ones inside the container.
        for (String place : List.of(BorderLayout.NORTH, BorderLayout.WEST, BorderLayout.EAST, BorderLayout.SOUTH)) {
            final Component shown = layout.getLayoutComponent(place); // what the details showed before
            if (shown != null) getContentPane().remove(shown);
        }
        try {
            if (controller != null) {
                final LinkPane links = new LinkPane(controller);
                final StringBuilder html = new StringBuilder();
                // With no current source the list is empty, so the link pane is given empty text.
                for (Scene scene : controller.getCurrentSource() == null ? List.<Scene>of() : controller.getCurrentSource().getScenes()) {
                    // Each scene becomes one anchor whose href is the file URI and whose text is
                    // the file name, with a line break after it.
                    html.append("<a href=\"").append(scene.getPath().toUri()).append("\">").append(scene.getPath().getFileName()).append("</a><br>");
                }
                links.setText(html.toString());
                add(links, BorderLayout.NORTH);
            }
            final AppResources resources = new AppResources();
            // A single preview and a single resources object are shared by the details, options
            // and source panels, so all three act on the same preview.
            final ViewerPanel preview = new ViewerPanel(resources, getHost(), true);
            add(new ItemDetailsPanel(getTitleText(), resources, preview), BorderLayout.WEST);
            add(new FieldOptionsPanel(preview), BorderLayout.EAST);
            add(new ViewerPanel2(getHost(), controller == null ? null : controller.getCurrentSource(), preview), BorderLayout.SOUTH);
        } catch (RuntimeException e) {
            // Only the message is logged, and panels added before the failure stay in place;
            // revalidate still runs so they get laid out.
            AppLog.logger.error(e.getMessage());
        }
        getContentPane().revalidate();
    }

    /**
     * Adds the first button action.
     * 
     * @param source action source.
     */
    private void addFirstAction(DefaultDockActionSource source) {

        SimpleButtonAction aux = new SimpleButtonAction();

        aux.setText(Localizer.getText(strings[21]));

        aux.setIcon(IconLoader.loadIcon("",
                                        strings[9],
                                        18));

        // Clicking asks the host to reload.
        aux.addActionListener(e -> getHost().reload());

        source.add(aux);
    }

    private String selectedIcon;
    private String icon;

    /**
     * Adds the toggle action.
     * 
     * @param source action source.
     */
    private void addToggleAction(DefaultDockActionSource source) {

        // The Check variant keeps a selected state, so the button switches between icon and
        // selectedIcon.
        toggleAction = new SimpleSelectableAction.Check();

        toggleAction.setText(Localizer.getText(strings[4]));

        toggleAction.setIcon(IconLoader.loadIcon("",
                                                 icon,
                                                 18));

        toggleAction.setSelectedIcon(IconLoader.loadIcon("",
                                                         selectedIcon,
                                                         18));

        toggleAction.addSelectableListener(new ToggleListener(this));

        source.add(toggleAction);
    }

    /**
     * Updates action text.
     */
    final void updateToggleText() {
        // The text entry is chosen by the current selection: index 16 when selected, 25 otherwise.
        toggleAction.setText(toggleAction.isSelected()
                             ? Localizer.getText(strings[16])
                             : Localizer.getText(strings[25]));
    }

    /**
     * Add settings action.
     * 
     * @param source action source.
     */
    private void addSettingsAction(DefaultDockActionSource source) {

        SimpleButtonAction aux = new SimpleButtonAction();

        aux.setText(Localizer.getText(strings[5]));

        aux.setIcon(IconLoader.loadIcon(strings[22], strings[6], 18));

        aux.addActionListener(e -> {

            // Opens the dialog on tab 2 next to the root window; because visibility is toggled, a
            // second click hides it.
            ViewSettingsDialog settingsDialog = getWorkspace().getSettingsDialog();
            settingsDialog.selectTab(2);
            settingsDialog.setLocationRelativeTo(getController().findRootWindow());
            settingsDialog.setVisible(!settingsDialog.isVisible());
        });

        source.add(aux);
    }

    /**
     * Add information action.
     * 
     * @param source action source.
     */
    private void addInfoAction(DefaultDockActionSource source) {

        SimpleButtonAction aux = new SimpleButtonAction();

        aux.setText(Localizer.getText(strings[19]));

        aux.setIcon(IconLoader.loadIcon(strings[17],
                                        strings[12],
                                        18));

        aux.addActionListener(e -> {
            // Each click opens a new window for the current project and viewer.
            new Document2(getHost().getProject(),
                          viewer,
                          getHost())
                    .setVisible(true);
        });

        source.add(aux);
    }

    @Override
    public synchronized void hideDockable() {

        // Returns at once if a hide or show is in progress; the real work runs later on the event
        // thread, so busy stays set until that runnable finishes.
        if(isBusy()) {
            return;
        }
        setBusy(true);

        SwingUtilities.invokeLater(() -> {

            // Call base closing operation
            try {
                super.hideDockable();
            }
            catch(Exception e) {
                // If the base close fails, the error is logged and the rest of the runnable is
                // skipped, so the viewer is neither saved nor disposed.
                AppLog.logger.error(strings[10]);
                return;
            }

            // Save state and dispose of the viewer if it has content
            if((viewer != null) && (viewer.hasContent())) {
                viewer.setRenderingEnabled(false);
                saveState();
                viewer.loadContent();
                disposeViewer();
            }

            // The workspace is marked inactive whether or not the viewer had content.
            getWorkspace().setActive(this, false);
            setBusy(false);
        });
    }

    /**
     * Saves renderer's camera data.
     */
    public void saveState() {

        // Save scan state
        scanEnabled = viewer.isScanEnabled();

        // Save transform
        Transform3D t = viewer.getRenderer().getTransform();
        renderTransform = new Geometry2.Scale();
        // Converts the renderer's Transform3D into the Scale form that restoreState later passes
        // to setTransform.
        renderTransform = BaseTool2.Renderer.toScale(t);

        //  Save view
        savedView = viewer.getRenderer().getViewPoint((SceneBase)null);

        // Save scale
        scale = viewer.getRenderer().getScale();
    }

    /**
     * Shows the dockable and restores the viewer.
     */
    @Override
    public void showDockable() {

        // Nothing happens while busy or before the host is loaded.
        if(!isBusy() && getHost().isLoaded()) {
            setBusy(true);
            super.showDockable();
            // Replaces the viewer, so rendering and the profile are applied to the new instance.
            restoreState();
            viewer.setRenderingEnabled(true);
            ViewProfile profile = ViewDefaults.getProfile();
            viewer.setProfile(profile);
            updateDockable();
            getWorkspace().setActive(this, true);
            // Sends UPDATE_3DVIEW with no payload, which also reaches the new viewer that
            // createViewer registered as a listener.
            getHost().fireChange(ChangeType.UPDATE_3DVIEW, null);
            setBusy(false);
            return;
        }
    }

    /** Puts the viewer back into the dock. */
    public void dock() {
        showDockable();
    }

    /** Takes the viewer out of the dock. */
    public void undock() {
        hideDockable();
    }

    /**
     * Requires a viewer to exist; there is no null check here.
     */
    public boolean isReady() {
        return viewer.hasContent();
    }

    @Override
    public String getTitle() {
        // Gives the caption alone, without any extra parts.
        return buildTitle(null);
    }

    @Override
    public String getTitleText() {

        // Takes any project found among the app's projects, so with several available the pick is
        // not fixed.
        SceneProject project = App.getInstance().getProjects().stream()
            .map(SceneBase::getProject)
            .filter(Objects::nonNull)
            .findAny().orElse(null);

        BaseTool2 parent = getViewer();

        List<String> parts;

        if(project != null && !project.isLoaded()) {
            parts = new ArrayList<>();
            // While loading, the title shows progress as a percentage; for example, progress 0.42
            // is passed as 42.0 to the format pattern.
            parts.add(MessageFormat.format(Localizer.getText(strings[3]), project.getProgress() * 100.0F));
        }
        else {
            // With no project, the last two parts are swapped for a single entry, so the list must
            // hold at least two parts or remove throws.
            parts = parent.getTitleParts();

            // Replace the last two parts
            if(project == null) {
                parts.remove(parts.size() - 1);
                parts.remove(parts.size() - 1);
                parts.add(strings[1]);
            }
        }

        return buildTitle(parts);
    }

    /**
     * Build title text.
     * 
     * @param parts parts appended to the caption, may be null.
     * @return title text.
     */
    public String buildTitle(List<String> parts) {

        // Falls back to a formatted default when the viewer has no caption.
        String captionText = getViewer().getCaption() != null
                ? getViewer().getCaption()
                : Messages.format(strings[8]);

        // With null or empty parts the result is the caption alone; otherwise a separator is added
        // and the parts are joined with another.
        if(!Checks.isEmpty(parts)) {
            captionText += strings[7]
                + (String.join(strings[23], parts));
        }

        return captionText;
    }

    @Override
    protected boolean isClosable() {

        if(!super.isClosable()) {
            return false;
        }

        // Closing needs the base class's permission, a detail level above VERY_LOW, and a loaded
        // host.
        boolean canClose = (getHost().getDetailLevel() != DetailLevel.VERY_LOW)
                && (getHost().isLoaded());

        if(!canClose) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean isFloatable() {

        // Floating is allowed once the host is loaded, or at any time while the status
        // synchronizer is inactive.
        boolean canFloat = (getHost().isLoaded())
                || !StatusSynchronizer.isActive();

        if(!canFloat) {
            return false;
        }

        return true;
    }

    @Override
    protected java.nio.file.Path getIconPath() {
        return Paths.get(strings[13], strings[24]);
    }

    @Override
    protected String getDisplayName() {

        // VERY_LOW detail takes priority; an unloaded host with an inactive synchronizer shows a
        // name built from the settings; in every other case the base name is used.
        if((getHost().getDetailLevel() == DetailLevel.VERY_LOW)) {
            return Messages.format(strings[20]);
        }
        else if(!(getHost().isLoaded())
                && !StatusSynchronizer.isActive()){
            return Messages.format(strings[18],
                                          Geometry2.getInstance().getSettings().getName().getValue());
        }
        else {
            return super.getDisplayName();
        }
    }

    /**
     * Creates the viewer and registers it with the host.
     * 
     * @param id viewer identifier.
     * @param title viewer title.
     * @param toolMode tool mode.
     * @return the created viewer.
     */
    private synchronized BaseTool2 createViewer(String id,
                                                String title,
                                                int toolMode) {

        // Make sure existing viewer is removed
        disposeViewer();

        // The viewer is always constructed in AUTOMATIC mode, and setMode applies the requested
        // toolMode further down.
        this.viewer = new BaseTool2(getHost(),
                                    ToolMode.AUTOMATIC,
                                    true,
                                    null);

        viewer.setInteractive(true);
        viewer.setAutoFit(true);
        viewer.setFeature(Feature.SCAN,
                          true,
                          true);
        viewer.setFeature(Feature.UHD,
                          true,
                          true); 
        viewer.setFeature(Feature.SCANUHD,
                          true,
                          true);           
        viewer.setSmoothing(false);
        viewer.setGridVisible(false);
        // A minimum size of 20 by 20 lets the dock shrink the panel almost completely.
        viewer.setMinimumSize(new Dimension(20, 20));
        viewer.setIdentifier(id);
        viewer.setDescription(title);
        viewer.setMode(toolMode);
        viewer.refreshLayout();

        // Registered as both a viewer and a change listener; disposeViewer undoes both
        // registrations.
        getHost().addViewer(viewer);

        // Link model and viewer for change updates
        getHost().addListener((ChangeListener2)viewer);

        // Initialize renderer
        viewer.getRenderer().initialize();

        add(viewer);

        return viewer;
    }

    /**
     * Restores renderer's camera data, if available.
     */
    public void restoreState() {

        // Used as they are when no viewer exists yet.
        int toolMode = -1;
        String identifier = null;
        String title = null;

        if(viewer != null) {

            toolMode = viewer.getMode();
            identifier = viewer.getIdentifier();
            title = viewer.getCaption();

            // Save transform
            if(renderTransform == null) {
                renderTransform = new Geometry2.Scale();
            }

            // If a viewer object is still held, its camera is read again here, replacing any
            // values saved earlier by saveState.
            renderTransform = BaseTool2.Renderer.toScale(viewer.getRenderer().getTransform());

            // Save view
            savedView = viewer.getRenderer().getViewPoint((SceneBase)null);

            // Save scale
            scale = viewer.getRenderer().getScale();
        }

        // createViewer disposes the old viewer before building the new one, which keeps the same
        // mode, identifier and caption.
        createViewer(identifier, title, toolMode);

        if(renderTransform != null) {
            this.viewer.getRenderer().setTransform(renderTransform, null, false);
        }

        if(savedView != null) {
            this.viewer.getRenderer().setViewPoint(savedView, null);
        }

        // The stored double is narrowed to float for the renderer.
        this.viewer.getRenderer().setScale((float)scale);

        // Restore scanning state
        if(scanEnabled != null) {
            // Deferred until the renderer is ready, and the lambda uses whatever viewer the field
            // holds at that moment.
            this.viewer.getRenderer().applyWhenReady(true, () -> viewer.setScanEnabled(scanEnabled));
        }
    }

    /**
     * Cleans up and disposes viewer.
     */
    private synchronized void disposeViewer() {

        // Does nothing when there is no viewer; the field itself is left unchanged afterwards.
        if(viewer == null) {
            return;
        }

        // Clean up
        getHost().removeViewer(viewer);
        getHost().removeListener((ChangeListener2)viewer);
        this.viewer.getRenderer().release();

        try {
            // Clears the whole content pane, which also removes any panels added by showDetails.
            this.getContentPane().removeAll();
        }
        catch(Exception e) {
            AppLog.logger.error(strings[0]);
        }
    }

    @Override
    public Component createComponent() {
        // The dock shows the viewer that the constructor created.
        return getView();
    }
    
}
