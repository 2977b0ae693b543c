/*
 * Wraps an AppContext in a dockable panel with a left-hand toolbar of toggles and buttons for
 * preview, tracking, color mode, lock, reload, jump, a command dialog and back/forward history.
 * setContent registers this view as an owner of the context, adds the context as the child
 * component and copies its state into private mirror fields (locked, colorMode, flagged, tracking,
 * previewOn). updateActions then pushes those fields into the actions and rebuilds the title. The
 * shared updating field is raised around programmatic selection changes, so the lock listener
 * ignores them. History, image-load and finish events re-run this refresh chain, and loadState
 * restores it from an XML element.
 */
package unnamed;

import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.LocationHint;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.gui.dock.action.actions.SimpleSelectableAction;
import bibliothek.util.Path;

import annotations.NonNull;
import annotations.Nullable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * Dockable view that hosts an AppContext.
 */
public class ItemDockable extends DockableBase implements EventHandler, ContentOwner
{
    private static final String emptyA = "" ;
    private static final String emptyB = "" ;

    private static final String captionFirst ;
    private static final String captionSecond ;
    private static final String captionThird ;
    private static final String captionFourth ;

    private static final String[] STRINGS ;

    // Decodes the packed string table
    static {
        // The table has 41 slots, so every STRINGS index used in this class must stay below 41.
        String[] decoded = new String[41];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int partLength = 4;
        int key = 17;
        int offset = -1;
        boolean secondBlock = false;
        // Each chunk is read from the packed text and XOR-ed character by character with key XOR a
        // mask picked by position modulo 7. The character after a chunk gives the next chunk's
        // length. Once the first block runs out, a second block with its own key and first length
        // is read, and then the loop ends.
        while (true) {
            // With no packed text, the slots from count onward are filled with the empty string so
            // that no entry stays null, and decoding stops.
            if (packed.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            // Skips the length character before the chunk; starting offset at -1 makes the first
            // chunk begin at index 0.
            offset++;
            char[] chars = packed.substring(offset, offset + partLength).toCharArray();
            int position = 0;
            do {
                int mask;
                switch (position % 7) {
                    case 0:
                        mask = 9;
                        break;
                    case 1:
                        mask = 49;
                        break;
                    case 2:
                        mask = 79;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 78;
                        break;
                    case 5:
                        mask = 2;
                        break;
                    default:
                        mask = 60;
                        break;
                }
                chars[position] = (char) (chars[position] ^ (key ^ mask));
                position++;
            } while (position < chars.length);
            // Interning lets equal entries share one instance.
            decoded[count++] = new String(chars).intern();
            offset += partLength;
            if (offset < packedLength) {
                partLength = packed.charAt(offset);
                continue;
            }
            // Stops after the second block; otherwise it switches to that block with a new key, a
            // first chunk length of 8 and offset reset to -1.
            if (secondBlock) {
                break;
            }
            secondBlock = true;
            packed = "";
            packedLength = packed.length();
            partLength = 8;
            key = 107;
            offset = -1;
        }
        STRINGS = decoded;
        // Captions come from fixed table slots, so reordering the table changes them.
        captionFirst = STRINGS[30];
        captionSecond = STRINGS[24];
        captionThird = STRINGS[40];
        captionFourth = STRINGS[32];
    }

    @Override
    @Nullable
    public AppContext getContent(){
        return content ;
    }

    /**
     * Guards the calls below that dereference getContent().
     */
    protected boolean hasContent(){
        return getContent() != null ;
    }

    public AppContext getCurrentContent(){
        return getContent() ;
    }

    @Nullable
    private AppContext content = null;

    /**
     * Set by addLockAction; it stays null when the touch-screen flag skips action creation.
     */
    private SimpleSelectableAction lockAction = null ;
    /**
     * Mirrors the lock request; updateActions shows it on lockAction, and toggleLocked flips it.
     */
    private boolean locked = false ;

    SimpleSelectableAction colorAction = null ;
    private boolean colorMode = false ;
    /**
     * Whether the current highlight supports Toggle.DEFAULT; updateActions enables colorAction
     * only when this is true.
     */
    private boolean flagged = false ;

    SimpleSelectableAction trackAction = null ;
    private boolean tracking = false ;

    SimpleSelectableAction previewAction = null ;
    /**
     * True means preview is shown; previewAction is selected when this is false.
     */
    private boolean previewOn = true ;

    /**
     * Raised while code changes action state itself. The lock listener skips setLocked while it is
     * set, so programmatic setSelected calls do not loop back.
     */
    boolean updating = false ;

    /** primary, secondary button */
    private SimpleButtonAction firstButton, secondButton ;

    private Highlight2 currentItem ;

    /**
     * Constructor
     * @param host owning context
     * @param number number appended to the dockable's path
     * @param radix prefix of the icon path setting key
     */

    public ItemDockable(@NonNull OptionContext host, int number,
                        String radix){
        // Appends number to a fixed prefix, so each number gives its own dock path.
        super(host , new Path(STRINGS[27] + number));
        boolean flag = DockableBase.secondaryFlag();
        // Kept as the prefix for the icon-path property key read in getIconPath.
        this.name = radix ;

        // With BorderLayout, add(jr) in setContent places the context in the center so it fills
        // the panel.
        setLayout(new BorderLayout());


        // Icon picture
        refreshTitleIcon();

        DefaultDockActionSource actions = createActionSource();
        // The source is filled before it is offered, so the dock sees the complete action set.
        addActions(actions);
        setActionOffers(actions);
        addToMenu(getHost());
        // The shared Counter is incremented only when secondaryFlag() is false.
        if( !flag ){
            int count = Counter.getCount();
            count++;
            Counter.setCount(count);
        }
    }

    protected void addActions(DefaultDockActionSource actionSource) {
        // On touch screens no actions are created and their fields stay null; updateActions checks
        // the same flag before touching them.
        if (FeatureFlag.TOUCH_SCREEN.isEnabled()) return;

        // The order of these calls is the order of the actions in the source.
        addPreviewAction(actionSource);
        addTrackAction(actionSource);
        addColorAction(actionSource);
        addLockAction(actionSource);
        addReloadAction(actionSource);
        addJumpAction(actionSource);
        addCommandAction(actionSource);
        addPrimaryButtons(actionSource);
    }

    @Override
    protected final DefaultDockActionSource createActionSource(){
        return new DefaultDockActionSource(
                new LocationHint(LocationHint.ACTION_GUARD, LocationHint.LEFT));
    }

    /**
     * Remembers the current highlight, clears it from the content
     * and hides this view.
     */

    public void syncFromContent(){
        // Stores the highlight in currentItem so openWith can restore it later, clears it from the
        // content and then hides the view through refreshOnEdt.
        boolean flag = DockableBase.primaryFlag();
        if ( !hasContent() ){
            Logging.log.error( STRINGS[3]);
            if( flag ){
                currentItem = getContent().getCurrentHighlight();
                getContent().setCurrentHighlight( null ) ;
            }
        } else{
            currentItem = getContent().getCurrentHighlight();
            getContent().setCurrentHighlight( null );
        }

        refreshOnEdt();
    }

    /** @param jr view should be on */
    public void setContent(@Nullable AppContext jr){
        if ( hasContent() ){
            getContent().removeOwner( this );
        }

        if( jr != null ){
            jr.addOwner(this);
            add(jr);
        }
        // Assigned before the updates so they read the new context. With null, the title gets
        // emptyA, tracking becomes false and the color and preview steps return early.
        content = jr;
        updateTitle();
        updateColorAction();
        updateTrackAction();
        updatePreviewAction();
        updateActions();
    }

    /**
     * With a highlight, the title is the content label, a separator, the image-source name, a
     * separator and the highlight name. An optional App2 label prefix, a note and an active or
     * inactive marker are added around them.
     */
    public void updateTitle(){
        if ( !hasContent() ){
            setTitleText(emptyA);
        } else {
            Highlight2 currentHighlight = getContent().getCurrentHighlight();
            if (currentHighlight == null) {
                String s = getContent().getLabel() + STRINGS[23] + emptyB;
                setTitleText(s);
            } else {
                ImageSource is = currentHighlight.getContainer().getImageSource();
                String s = is.getName() + STRINGS[7]
                                  + currentHighlight.getName();
                if( App2.showsLabels() ){
                    // The App2 label goes in front of the source and name only when
                    // App2.showsLabels() is on.
                    s = App2.find( (Object) currentHighlight ).getLabel() + STRINGS[28] + s ;
                }
                s = getContent().getLabel() + STRINGS[23] + s;

                // A note is appended only when the highlight has a FileKind.NOTE property.
                Object o = currentHighlight.getProperty(FileKind.NOTE );
                if( o != null ){
                    s += STRINGS[31] + o + emptyB ;
                }
                String str = getContent().isActive() ? emptyA : emptyB;
                s += " " + str;

                setTitleText(s);
            }
        }
    }

    /**
     * Handler for the back button; it does nothing without content.
     */
    private void triggerFirstAction(){
        if ( hasContent() ){
            getContent().historyBack();
        }
    }

    private void triggerSecondAction(){
        if ( hasContent() ){
            getContent().historyForward();
        }
    }

    public void updateColorAction(){
        boolean flag = DockableBase.primaryFlag();
        // Returns early without content or highlight, leaving colorMode and flagged unchanged.
        Highlight2 currentHighlight = getContent() != null ? getContent().getCurrentHighlight() : null;
        if ( currentHighlight == null ){
            return;
        }

        updating = true ;
        flagged = currentHighlight.supports(Toggle.DEFAULT);
        // When the highlight is unsupported, the action is disabled and colorMode forced false.
        // With primaryFlag false this stops here; otherwise it falls through, re-enables the
        // action and reads the mode from the toggle.
        if ( !flagged ){
            if( colorAction != null ){
                colorAction.setEnabled( false );
            }
            colorMode = false;
            if( !flag ){
                updating = false ;

                return ;
            }
        }

        if( colorAction != null ){
            colorAction.setEnabled( true );
        }
        // colorMode is true only when the toggle's mode equals ColorMode.COLOR.
        colorMode = getContent().getToggle().getColorMode() == ColorMode.COLOR;

        updating = false ;
    }

    public void updateTrackAction(){
        boolean flag = DockableBase.primaryFlag();
        // tracking mirrors the content's tracking, but primaryFlag() true clears a requested true
        // to false.
        boolean trackingRequested = hasContent() && getContent().isTracking() ;

        updating = true ;

        if( trackingRequested ){
            tracking = true ;
            if( flag ){
                tracking = false ;
            }
        } else {
            tracking = false ;
        }

        updating = false ;
    }

    public void updatePreviewAction(){
        boolean flag = DockableBase.primaryFlag();
        // Skipped when previewAction is null (touch screen) or no content is attached.
        if( previewAction != null && hasContent() ) {
            updating = true;

            boolean preview = getContent().isPreviewOff();
            // isPreviewOff() true turns previewOn false, unless primaryFlag() is true, which keeps
            // it on.
            if ( preview ) {
                previewOn = false;
                if( flag ){
                    previewOn = true ;
                }
            } else {
                previewOn = true;
            }

            updating = false;
        }
    }

    /**
     * Pushes the current state into the actions and refreshes the title.
     */

    public void updateActions(){
        // The lock and color actions are disabled while preview is active, and color also needs
        // flagged. previewAction shows the inverse of previewOn. updating is cleared after the
        // catch, so a caught exception does not leave the lock listener muted.
        updating = true ;
        try {
            if( !FeatureFlag.TOUCH_SCREEN.isEnabled() ){
                lockAction.setSelected(locked);
                this.colorAction.setSelected(colorMode);
                boolean previewCapable = hasContent() && getContent().isPreviewActive();
                lockAction.setEnabled(!previewCapable);
                colorAction.setEnabled( !previewCapable && flagged );
                previewAction.setSelected(!previewOn);
                trackAction.setSelected( tracking );
            }
            updateTitle();
        }
        catch( Exception ioex ){
            Logging.log.error(ioex.getStackTrace());
        }
        updating = false ;
    }

    private void addPrimaryButtons(DefaultDockActionSource actionSource){
        // Both history buttons are kept in fields because onEvent rewrites their text, tooltip and
        // enabled state.
        firstButton = ButtonFactory.create(
                actionSource ,
                STRINGS[0] ,
                STRINGS[24],
                18 ,
                e -> triggerFirstAction() );

        secondButton = ButtonFactory.create(
                actionSource,
                STRINGS[33] ,
                STRINGS[30] ,
                18,
                e -> triggerSecondAction() );
    }

    private void addReloadAction(DefaultDockActionSource actionSource) {
        ButtonFactory.create(actionSource,
                STRINGS[12],
                STRINGS[5],
                18, e -> getContent().reload() );
    }

    private void addJumpAction(DefaultDockActionSource actionSource) {
        // The jump label comes from the host properties, with STRINGS[20] as the fallback when the
        // key is unset.
        String jumpRaw = getHost().getProperties()
                .getString((Object) STRINGS[18], STRINGS[20]);

        ButtonFactory.create(actionSource,
                jumpRaw,
                STRINGS[15],
                18, e -> jumpToCurrent());
    }

    /**
     * Shows the current highlight through the host; it does nothing without content or highlight.
     */
    private void jumpToCurrent() {
        Highlight2 current = getContent() != null ? getContent().getCurrentHighlight() : null;
        if (current != null) {
            getHost().showHighlight(current, true, true);
        }
    }

    /**
     * Adds the lock toggle for this view.
     */

    private void addLockAction(DefaultDockActionSource actionSource){
        lockAction = new SimpleSelectableAction.Check() ;
        lockAction.setText(Messages2.get(STRINGS[29]));

        lockAction.setIcon(IconLoader2.load(
                STRINGS[34] ,
                STRINGS[39] , 18));
        lockAction.setSelectedIcon(IconLoader2.load(
                STRINGS[34] ,
                STRINGS[16] , 18));

        // The initial deselect is wrapped in updating so the listener does not call setLocked
        // during setup.
        updating = true ;
        lockAction.setSelected(false);
        updating = false ;

        lockAction.addSelectableListener(
                (dockAction, strings)->{
                    if ( !updating ){
                        setLocked(lockAction.isSelected());
                    }
                });
        actionSource.add(lockAction);
    }

    public void setLocked(boolean request){
        boolean locks = DockableBase.secondaryFlag() ;

        Toggle toggle ;
        // While preview is active the request is ignored, and updateActions puts the checkbox back
        // to the stored locked state.
        boolean previewActive = getContent().isPreviewActive();
        if( previewActive ){
            updateActions();
            return ;
        }
        locked = request;

        toggle = getContent().getToggle();

        // The lock is flipped when the request differs from the toggle, e.g. locked true and
        // isLocked() false. When they match, it is still flipped unless secondaryFlag() is true.
        if( locked == toggle.isLocked() ) {
            if( !locks ) {
                toggle = toggle.toggledLock();
            }
        } else {
            toggle = toggle.toggledLock();
        }
        updateActions();
        // The new toggle is handed to the content only after the actions are refreshed.
        getContent().setToggle( toggle ) ;
    }

    public void toggleLocked(){
        setLocked( !locked );
    }

    private void addColorAction(DefaultDockActionSource actionSource){
        this.colorAction = new SimpleSelectableAction.Check();
        this.colorAction.setText(Messages2.get(STRINGS[10]));
        this.colorAction.setIcon(IconLoader2.load(
                STRINGS[1],
                STRINGS[2],
                18));
        this.colorAction.setSelectedIcon(IconLoader2.load(
                STRINGS[34],
                STRINGS[19],
                18));

        this.colorAction.addSelectableListener(new ColorModeListener(this));
        actionSource.add(this.colorAction);
    }

    public void setColorMode(boolean value ){
        // This local shadows the previewOn field and holds the content's preview-active state.
        boolean previewOn = getContent().isPreviewActive();
        if( previewOn ){
            updateActions();
            return ;
        }
        colorMode = value ;

        Toggle toggle = getContent().getToggle();
        // A missing toggle is logged and replaced by Toggle.DEFAULT before it is flipped.
        if( toggle == null ){
            Logging.log.error(STRINGS[22]);
            toggle = Toggle.DEFAULT;
        }

        // The toggle is flipped rather than set to value, and the result is applied only when
        // toggledColor returns non-null.
        Toggle whoopsie = toggle.toggledColor();

        updateActions();
        if( whoopsie != null ){
            getContent().setToggle( whoopsie );
        }

    }

    public void toggleColorMode(){
        boolean colorOn = colorMode;
        setColorMode( !colorOn );
    }

    private void addTrackAction(DefaultDockActionSource actionSource){
        this.trackAction = new SimpleSelectableAction.Check();
        this.trackAction.setText(Messages2.get(STRINGS[26]));
        this.trackAction.setIcon(IconLoader2.load(
                STRINGS[34],
                STRINGS[14],
                18));
        this.trackAction.setSelectedIcon(IconLoader2.load(
                STRINGS[34],
                STRINGS[37],
                18));

        this.trackAction.addSelectableListener(new TrackListener(this));
        actionSource.add(this.trackAction);
    }

    public void setTracking(boolean tracking ){
        getContent().setTracking( tracking );
        updateActions();
    }

    public void toggleTracking(){
        // The mirrored tracking field, not the content, decides the new value.
        boolean preview = tracking;
        setTracking(!preview);
    }

    private void addPreviewAction(DefaultDockActionSource actionSource){
        this.previewAction = new SimpleSelectableAction.Check();
        this.previewAction.setText(Messages2.get(STRINGS[21]));
        this.previewAction.setIcon(IconLoader2.load(
                STRINGS[34],
                STRINGS[9],
                18));
        this.previewAction.setSelectedIcon(IconLoader2.load(
                STRINGS[34],
                STRINGS[6],
                18));
        this.previewAction.addSelectableListener(new PreviewListener(this));
        actionSource.add(this.previewAction);
    }

    private void addCommandAction(DefaultDockActionSource actionSource){
        SimpleButtonAction action = new SimpleButtonAction();
        action.setText(Messages2.get(STRINGS[13]));
        action.setIcon(IconLoader2.load(
                STRINGS[34] ,
                STRINGS[36] , 18));
        action.addActionListener(
                e -> {
                    // A new Document2 window is built on each click from the host frame, the
                    // current content and the host.
                    Document2 mk = new Document2(
                            getHost().getFrame() ,
                            getContent() ,
                            getHost());
                    mk.setVisible(true);
                }
        );
        actionSource.add(action);
    }

    public void setPreview( boolean aFlag ){
        // previewOn true means preview is not off, so the content receives the inverse.
        previewOn = aFlag ;
        getContent().setPreviewOff( !previewOn );
        updateActions();
    }

    public void togglePreview(){
        setPreview(!previewOn);
    }

    @Override
    public synchronized void hideDockable() {
        super.hideDockable();
        // The content is marked hidden and notified only if it was shown, so repeated hides notify
        // it once.
        if( hasContent() && getContent().isShown() ) {
            getContent().setShown(false);
            getContent().onHidden();
        }
    }

    @Override
    public void showDockable(){
        openWith(true);
    }

    /**
     * With show true, the stored currentItem is used, falling back to the App2 default highlight;
     * if neither exists it logs and returns false without showing. With show false the highlight
     * is left as it is.
     */
    public synchronized boolean openWith( boolean show ){
        Highlight2 highlight = currentItem;
        if ( highlight == null && show ){
            highlight = App2.getDefault().getHighlight(true);
            if ( highlight != null ){
                Logging.log.warn(STRINGS[35] + highlight.getName());
            } else{
                Logging.log.error(STRINGS[11]);
                return false;
            }
        }
        // Order: show the dockable, mark the content shown, bring it to the front, broadcast
        // SHOW_POV_WINDOW and only then set the highlight.
        super.showDockable();
        getContent().setShown(true);
        getDockParent().setFrontDockable(this);
        getHost().broadcast(Conduit2.SHOW_POV_WINDOW, this);
        if( show ) {
            getContent().setCurrentHighlight(highlight);
        }
        return true;
    }

    @Override
    public void onEvent(ContentEvent ep) {
        // History changes update the back and forward buttons. With primaryFlag false the method
        // returns after that; otherwise it falls through to the refresh chain that image-loaded
        // and finished events run.
        boolean flag = DockableBase.primaryFlag();
        String key, key2 ;
        String[] names;

        key = Messages2.get(STRINGS[4]);
        key2 = Messages2.get(STRINGS[25]);
        switch (ep.getType()) {
            case EVT_TYPE_HISTORY_CHANGE:
                names = getContent().getBackHistory();
                if( names.length == 0 ){
                    firstButton.setEnabled( false );
                    firstButton.setText(key2);
                    firstButton.setTooltip(null);
                }
                if( names.length != 0 || flag ){
                    firstButton.setEnabled( true );

                    // Labels and tooltips name names[0], the first entry of the history array.
                    firstButton.setText(key2 + STRINGS[8] + names[0]);
                    firstButton.setTooltip(key2 + STRINGS[23] + names[0]);
                }

                names = getContent().getForwardHistory();
                if( names.length == 0 ){
                    secondButton.setEnabled( false );
                    secondButton.setText(key);
                    secondButton.setTooltip(null);

                    if( !flag ) return;
                }

                secondButton.setEnabled( true );

                secondButton.setText(key + STRINGS[23] + names[0]);
                secondButton.setTooltip(key + STRINGS[23] + names[0]);

                if( !flag ) return;
            case EVT_TYPE_IMAGE_OK:
            case EVT_TYPE_FINISHED:
                updatePreviewAction();
                updateColorAction();
                updateTrackAction();
                updateActions();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without content. Otherwise it reads state from the element and re-syncs the
     * mirror fields. A shown context is reopened without changing its highlight and, with
     * primaryFlag false, returns true at once; in other cases the view is hidden through
     * refreshOnEdt.
     */
    public boolean loadState( Element e, Option2 lo ){
        boolean flag = DockableBase.primaryFlag();
        AppContext jr = getContent();
        if( jr == null ){
            return false ;
        }
        jr.readState(e, lo);
        updateTitle();
        updateColorAction();
        updateTrackAction();
        updatePreviewAction();
        if (jr.isShown()) {
            openWith(false);

            if( !flag ) return true ;
        }

        refreshOnEdt();
        return true;
    }


    /**
     * Hides this dockable on the event dispatch thread.
     */
    private void refreshOnEdt(){
        // On the event dispatch thread it hides directly and, with primaryFlag false, returns.
        // Otherwise it blocks until hideDockable has run on that thread and restores the interrupt
        // status if interrupted.
        boolean flag = DockableBase.primaryFlag();
        if( SwingUtilities.isEventDispatchThread()) {
            hideDockable() ;
            if( !flag ) return ;
        }

        try {
            SwingUtilities.invokeAndWait(this::hideDockable);
        }
        catch( InvocationTargetException ite ){
            Logging.log.error(ite.toString());
        }
        catch( InterruptedException re ){
            Logging.log.error(re.toString());
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Gives emptyA when there is no content or highlight.
     */
    public String getDescription(){
        AppContext jr = getContent();
        if( jr != null
            && jr.getCurrentHighlight() != null ){
            return STRINGS[38]
                    + jr.getCurrentHighlight().getName()
                    + emptyB ;
        }
        return emptyA ;
    }

    @Override
    protected java.nio.file.Path getIconPath(){
        // The key is the constructor's radix plus STRINGS[17]; an unset key yields null, and the
        // value's text is parsed with Paths.get.
        Object o = getHost().getProperties()
                .get( getPrefix() + STRINGS[17] );
        if( o == null ) return null ;
        java.nio.file.Path path = Paths.get(o.toString());
        return path ;
    }

    private String getPrefix(){
        return name ;
    }

    @Override
    public Component createComponent(){
        // The context itself is the dock component, so this is null until setContent attaches one.
        return getCurrentContent() ;
    }

    private String name ;
}
