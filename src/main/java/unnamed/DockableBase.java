package unnamed;

import bibliothek.gui.dock.DefaultDockable;
import bibliothek.gui.dock.action.DefaultDockActionSource;
import bibliothek.gui.dock.action.actions.SimpleButtonAction;
import bibliothek.util.Path;

import d.NonNull;
import d.Nullable;

import java.awt.Component;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

/**
 * Base class for the application's dockable panels.
 */
public abstract class DockableBase extends DefaultDockable {

    /** The viewers' settings, which the dockables read under this name (it stands beside the package Geometry2). */
    protected static final ViewerSettings Geometry2 = ViewerSettings.getInstance();

    public static final String key;

    @Deprecated
    protected Path path;
    @Nullable
    protected final OptionContext workspace;

    public static final int smallIconSize = 18;
    public static final int largeIconSize = 24;
    private static boolean suppressed;
    private static boolean primaryFlag;
    private static boolean secondaryFlag;

    private static final String[] labels;

    // Decodes the class's string constants.
    static {
        String[] decoded = new String[5];
        int decodedCount = 0;
        String encoded = "";
        int encodedLength = "".length();
        char segmentLength = '\u001c';
        setSuppressed(false);
        int position = -1;
        outer:
        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(decoded, decodedCount, decoded.length, ""); labels = decoded; key = labels[4]; break outer; }
            int xorKey = 69;
            position++;
            String segment = encoded.substring(position, position + segmentLength);
            int mode = -1;
            while (true) {
                char[] chars = segment.toCharArray();
                int charIndex = 0;
                do {
                    int mask;
                    switch (charIndex % 7) {
                        case 0:
                            mask = 20;
                            break;
                        case 1:
                            mask = 111;
                            break;
                        case 2:
                            mask = 20;
                            break;
                        case 3:
                            mask = 1;
                            break;
                        case 4:
                            mask = 32;
                            break;
                        case 5:
                            mask = 88;
                            break;
                        default:
                            mask = 1;
                            break;
                    }
                    chars[charIndex] = (char) (chars[charIndex] ^ (xorKey ^ mask));
                    charIndex++;
                } while (charIndex < chars.length);
                String value = new String(chars).intern();
                switch (mode) {
                    case 0:
                        decoded[decodedCount++] = value;
                        if ((position += segmentLength) < encodedLength) {
                            segmentLength = encoded.charAt(position);
                            break;
                        }
                        labels = decoded;
                        key = labels[4];
                        break outer;
                    default:
                        decoded[decodedCount++] = value;
                        if ((position += segmentLength) < encodedLength) {
                            segmentLength = encoded.charAt(position);
                            continue outer;
                        }
                        encoded = "";
                        encodedLength = "".length();
                        segmentLength = '\u000f';
                        position = -1;
                        break;
                }
                xorKey = 5;
                position++;
                segment = encoded.substring(position, position + segmentLength);
                mode = 0;
            }
        }
    }

    @NonNull
    public final AppContext3 getHost() {
        return workspace.getApplication();
    }

    @NonNull
    public final OptionContext getWorkspace() {
        return workspace;
    }

    public abstract Component createComponent();

    @Nullable
    protected DefaultDockActionSource createActionSource() {
        return null;
    }

    protected DockableBase(OptionContext workspace, Path description) {
        this.workspace = Objects.requireNonNull(workspace, labels[0]);
        this.path = description;
    }

    public Path getPath() {
        return path;
    }

    public void bringToFront() {
        getDockParent().setFrontDockable(this);
    }

    public void hideDockable() {
        getWorkspace().getController().hide(this);
    }

    public void showDockable() {
        boolean isVisible = isAllowed();
        if (getDockParent() != null) {
            getDockParent().setFrontDockable(this);
            if (isVisible) {
                return;
            }
        }
        getWorkspace().getController().show(this);
    }

    protected void addActions(@NonNull DefaultDockActionSource actionSource) {
        SimpleButtonAction closeAction = new SimpleButtonAction();
        closeAction.setText(Localizer.get(labels[3]));
        closeAction.setIcon(IconLoader.load(labels[1], labels[2], smallIconSize));
        closeAction.addActionListener(actionEvent -> this.hideDockable());
        actionSource.add(closeAction);
    }

    public boolean isShowing() {
        return isDockableShowing();
    }

    public String getTitle() {
        return getTitleText();
    }

    public Icon getIcon() {
        return this.getLargeIcon();
    }

    public boolean addToMenu(@Nullable JMenu menu) {
        if (menu == null) {
            return false;
        }
        JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(getTitleText(), getTitleIcon());
        menuItem.setSelected(getDockParent() != null);
        menuItem.addActionListener(actionEvent -> {
            boolean locked = isSuppressed();
            if (isDockableShowing()) {
                if (isFrontDockable()) {
                    hideDockable();
                    if (!locked) return;
                }
                getDockParent().setFrontDockable(this);
                if (!locked) return;
            }
            showDockable();
        });
        menu.getPopupMenu().addPopupMenuListener(new MenuVisibilityListener(this, menuItem));
        menu.add(menuItem);
        return true;
    }

    protected boolean isFrontDockable() {
        return getDockParent().getFrontDockable() == this;
    }

    protected String getDisplayName() {
        return getTitleText();
    }

    protected boolean isClosable() {
        return true;
    }

    protected boolean isFloatable() {
        return true;
    }

    public int getSmallIconSize() {
        return smallIconSize;
    }

    public int getLargeIconSize() {
        return largeIconSize;
    }

    public final ImageIcon getSmallIcon() {
        return IconLoader.load(getIconPath(), getSmallIconSize());
    }

    public final ImageIcon getLargeIcon() {
        return IconLoader.load(getIconPath(), getLargeIconSize());
    }

    @Nullable
    protected abstract java.nio.file.Path getIconPath();

    protected final void refreshTitleIcon() {
        ImageIcon icon = getSmallIcon();
        if (icon != null) {
            this.setTitleIcon(icon);
        }
    }

    public void refreshTitle() {
        setTitleText(getTitleText());
    }

    public static void setSuppressed(boolean flag) {
        suppressed = flag;
    }

    public static boolean isSuppressed() {
        return suppressed;
    }

    public static boolean primaryFlag() {
        return primaryFlag;
    }

    public static boolean secondaryFlag() {
        return secondaryFlag;
    }

    /** Shows the dockable's title and icon anew. */
    public void updateDockable() {
        refreshTitle();
        refreshTitleIcon();
    }

    /** Adds the dockable's entry to the last menu (the window menu) of the host's main window, if it has one. */
    public boolean addToMenu(AppContext3 host) {
        javax.swing.JFrame frame = host == null ? null : host.getFrame();
        javax.swing.JMenuBar bar = frame == null ? null : frame.getJMenuBar();
        return addToMenu(bar == null || bar.getMenuCount() == 0 ? null : bar.getMenu(bar.getMenuCount() - 1));
    }

    public static boolean isAllowed() {
        return !isSuppressed();
    }
}
