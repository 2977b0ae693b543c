/*
 * Builds the Swing settings panel and a plain-text description of an entity from three sections: a
 * main appearance group of color, style, label and base rows, an information group filled from the
 * settings registry's selections, and a creator group. buildPanel and describe both go through
 * buildSections, which calls buildMainGroup, buildInfoSection and buildCreatorSection in that
 * order; the public and protected builder methods are the points a subclass can override. A row
 * whose EnableState is HIDDEN is replaced by the shared emptyItem placeholder, and
 * Environment.getName() decides whether the real row is still appended after it. All texts come
 * from the strings table that the static initializer fills, and that initializer also sets the
 * placeholder, header and toggle flags shared by every instance.
 */
package unnamed;

import annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

/**
 * Abstract base class for entity settings builders. Lays out three sections (the main appearance
 * group, the information section and the creator section) and lets subclasses adjust the rows
 * through the overridable builder methods.
 */
public abstract class AbstractSettingsBuilder implements Handler {
    /**
     * Constructs the settings component for the given entity.
     *
     * @param l entity for which settings are built
     * @return group settings component
     */
    @Override
    public JComponent buildPanel(Element3 l) {
        // buildSections creates new groups on every call; only emptyItem, the header texts and the
        // static toggle flags are reused between calls.
        SettingEntry[] entries = buildSections(l);
        return PanelFactory.createPanel(entries);
    }

    /**
     * Builds the three top-level sections: the main group, the information section and the
     * creator section, each wrapped in its own {@link SettingGroup}.
     */
    @Override
    public SettingEntry[] buildSections(Element3 l) {
        // The main group and the creator section each return a single entry, so they are wrapped
        // in one-element arrays, while the info section already returns a list; each is put in a
        // header-less SettingGroup, so the result always has exactly three entries.
        SettingEntry[] section1 = new SettingEntry[]{buildMainGroup(l)};
        List<SettingEntry> section2 = buildInfoSection(l);
        SettingEntry[] section3 = new SettingEntry[]{buildCreatorSection(l)};
        return new SettingEntry[]{
                new SettingGroup(null, section1),
                new SettingGroup(null, section2),
                new SettingGroup(null, section3)
        };
    }

    /**
     * Builds a text description of the settings of the entity: a few header lines followed by
     * the lines of every section.
     */
    @Override
    public String describe(@NonNull Element3 l) {
        List<String> lines = new ArrayList<>();
        // Five fixed header lines come first, then one line with the entity's description, then
        // whatever each section appends, starting at level 0; the sections are rebuilt here rather
        // than read from an existing panel.
        addDefaultLines(lines);
        lines.add(AbstractSettingsBuilder.strings[33] + l.getDescription());
        SettingEntry[] entries = buildSections(l);
        for (SettingEntry entry : entries) {
            entry.appendTo(lines, 0);
        }
        // Lines are joined with "\n", so the text has no trailing newline.
        return String.join("\n", lines);
    }

    /**
     * Appends the same five table entries in a fixed order; it is static because it reads only the
     * strings table.
     */
    private static void addDefaultLines(List<String> lines) {
        lines.add(strings[46]);
        lines.add(AbstractSettingsBuilder.strings[29]);
        lines.add(AbstractSettingsBuilder.strings[50]);
        lines.add(AbstractSettingsBuilder.strings[19]);
        lines.add(AbstractSettingsBuilder.strings[14]);
    }

    /**
     * Builds the Appearance (main) group. It collects the leading rows and a group of the base
     * rows and wraps them in a {@link SettingGroup} with the group header.
     */
    @Override
    public SettingGroup buildMainGroup(Element3 l) {
        // The capacity of 25 only presizes the list. The leading rows go first, then one nested
        // group holding the base rows, labelled by nameLabel and toggled by disabledFlag, which is
        // a single static object shared by every builder; the whole list is then wrapped in a
        // kind-0 group headed by groupHeader.
        List<SettingEntry> rows = new ArrayList<>(25);
        Messages nameLabel = new Messages(AbstractSettingsBuilder.strings[44]);
        List<SettingEntry> leading = buildLeadingRows(l);
        rows.addAll(leading);
        List<SettingEntry> base = buildBaseRows(l);
        SettingGroup baseGroup = new SettingGroup(nameLabel, base).withToggle(disabledFlag);
        rows.add(baseGroup);
        SettingEntry[] contentEntries = rows.toArray(new SettingEntry[rows.size()]);
        return new SettingGroup(null, 0, groupHeader, contentEntries);
    }

    /**
     * Returns the configuration rows that appear at the top of the main group.
     */
    public List<SettingEntry> buildLeadingRows(Element3 l) {
        // The arguments follow buildRows' parameter order: transparency, propagateColor and
        // showName are HIDDEN, the rest ENABLED. Because localize is ENABLED, addLabelRow takes
        // its non-hidden path, so the result has exactly three entries: the color group, the style
        // group and the name row.
        return buildRows(l, EnableState.HIDDEN, EnableState.HIDDEN, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.HIDDEN, EnableState.ENABLED);
    }

    /**
     * Builds rows from generic sub-methods, depending on given parameters.
     */
    public List<SettingEntry> buildRows(Element3 l, EnableState transparency, EnableState propagateColor, EnableState showDrawn,
                                              EnableState show3d, EnableState drawColorInMap, EnableState showClickAction,
                                              EnableState showName, EnableState localize) {
        // The color group is added before the style group, and the label row always comes last;
        // the label row takes its state from localize.
        ColorFlags colorFlags = new ColorFlags(propagateColor, showDrawn, show3d, drawColorInMap, showClickAction, localize);
        StyleFlags styleFlags = new StyleFlags(transparency, showName);
        List<SettingEntry> rows = new ArrayList<>();
        addColorGroup(l, colorFlags, rows);
        addStyleGroup(l, styleFlags, rows);
        addLabelRow(l, localize, rows);
        return rows;
    }

    /**
     * The style rows are wrapped in a kind-1 group whose text comes from Bindings.styleGroupText
     * with an empty note; this one entry is added even when every style row is a placeholder.
     */
    private void addStyleGroup(Element3 l, StyleFlags styleFlags, List<SettingEntry> rows) {
        List<SettingEntry> styleRows = buildStyleRows(l, styleFlags);
        TextBuilder styleText = Bindings.styleGroupText();
        styleText.note("");
        SettingEntry[] styleChildren = styleRows.toArray(new SettingEntry[styleRows.size()]);
        SettingGroup styleGroup = new SettingGroup(null, 1, styleText, styleChildren);
        rows.add(styleGroup);
    }

    /**
     * Same wrapping as addStyleGroup, but over the color rows and with the color group text.
     */
    private void addColorGroup(Element3 l, ColorFlags colorFlags, List<SettingEntry> rows) {
        List<SettingEntry> colorRows = buildColorRows(l, colorFlags);
        TextBuilder colorText = Bindings.colorGroupText();
        colorText.note("");
        SettingEntry[] colorChildren = colorRows.toArray(new SettingEntry[colorRows.size()]);
        SettingGroup colorGroup = new SettingGroup(null, 1, colorText, colorChildren);
        rows.add(colorGroup);
    }

    private void addLabelRow(Element3 l, EnableState displayMode, List<SettingEntry> rows) {
        // When displayMode is HIDDEN the placeholder goes in first; if Environment.getName()
        // returns null nothing more is added, otherwise the name row is still appended with HIDDEN
        // as its field state. Example: HIDDEN with a null name gives one entry, HIDDEN with a
        // non-null name gives two, and ENABLED gives just the name row.
        String isTerminal = Environment.getName();
        if (displayMode == EnableState.HIDDEN) {
            rows.add(emptyItem);
            if (isTerminal == null)
                return;
        }
        Messages displayLabel = Messages.EMPTY;
        String[] labels = new String[]{AbstractSettingsBuilder.strings[30], AbstractSettingsBuilder.strings[10], AbstractSettingsBuilder.strings[3], AbstractSettingsBuilder.strings[41]};
        List<String> choices = ButtonFactory.options(labels);
        // The toggle-button spec offers four options from the table, with width 16, a fixed
        // ENABLED state and the default binding action; only the text-field spec carries
        // displayMode.
        ButtonFactory buttonSpec = new ButtonFactory(displayLabel, displayLabel, null, choices, Integer.valueOf(16), EnableState.ENABLED, Boolean.valueOf(false), JToggleButton.class, null, null, BindingSpec.DEFAULT_ACTION);
        BindingSpec fieldSpec = new BindingSpec(displayLabel, displayLabel, displayMode, JTextField.class, 0, true);
        TextBuilder style = Bindings.defaultText();
        Messages label = new Messages(AbstractSettingsBuilder.strings[52]);
        // The row binds the entity's NAME property and pairs it with the SHOWNAME action.
        rows.add(new BoundPropertyItem(label, PropertyKey.NAME, ActionType.SHOWNAME, l, style, fieldSpec, buttonSpec));
    }

    /**
     * The four drawing-property items are always added in this order: color, drawn, drawn-in-map,
     * drawn-in-3D, and each becomes the placeholder when its flag is HIDDEN. The localize button
     * follows the same hidden rule as addLabelRow: with localize HIDDEN and a null
     * Environment.getName() there are five items, the last a placeholder; with a non-null name the
     * button follows as a sixth.
     */
    private List<SettingEntry> buildColorRows(Element3 entity, ColorFlags flags) {
        String isTerminal = Environment.getName();
        List<SettingEntry> items = new ArrayList<>();
        items.add(createDefaultPropertyItem(entity, DrawMode.COLOR, flags.color));
        items.add(createDefaultPropertyItem(entity, DrawMode.DRAWN, flags.drawn));
        items.add(createDefaultPropertyItem(entity, DrawMode.DRAWN_IN_MAP, flags.drawnInMap));
        items.add(createDefaultPropertyItem(entity, DrawMode.DRAWN_IN_3D, flags.drawnIn3d));
        if (flags.localize == EnableState.HIDDEN) {
            items.add(emptyItem);
            if (isTerminal == null)
                return items;
        }
        items.add(createLocalizeButton(entity, flags.localize));
        return items;
    }

    private List<SettingEntry> buildStyleRows(Element3 entity, StyleFlags flags) {
        String isTerminal = Environment.getName();
        List<SettingEntry> items = new ArrayList<>();
        // A HIDDEN transparency slot always gets a placeholder, and the real row is tried as well
        // only when Environment.getName() is non-null; otherwise the row is tried directly.
        if (flags.transparency == EnableState.HIDDEN) {
            items.add(emptyItem);
            if (isTerminal != null)
                addTransparencyRow(entity, flags.transparency, items);
        } else {
            addTransparencyRow(entity, flags.transparency, items);
        }
        // The propagate slot follows the same rule as the label row: the placeholder, then either
        // an early return or the real row.
        if (flags.propagate == EnableState.HIDDEN) {
            items.add(emptyItem);
            if (isTerminal == null)
                return items;
        }
        addPropagateRow(entity, flags.propagate, items);
        return items;
    }

    private void addTransparencyRow(Element3 entity, EnableState transparencyState, List<SettingEntry> items) {
        // The row is added only for CellValue entities that report supportsTransparency; other
        // entities get nothing here, not even a placeholder, so the number of style rows varies by
        // entity.
        if (entity instanceof CellValue && ((CellValue) entity).supportsTransparency()) {
            Messages transparencyLabel = new Messages(AbstractSettingsBuilder.strings[2]);
            // A check box of width 0 whose state is taken directly from the caller's flag.
            ButtonFactory transparencySpec = new ButtonFactory(transparencyLabel, Messages.EMPTY, (String) null, Integer.valueOf(0), transparencyState, Boolean.valueOf(false), JCheckBox.class);
            Messages transparencyDesc = new Messages(AbstractSettingsBuilder.strings[28]);
            items.add(new ButtonItem(transparencyDesc, ComponentKey.TRANPARENCY, entity, transparencySpec, null));
        }
    }

    /**
     * Unlike the transparency row, the propagate row is added for any entity type.
     */
    private void addPropagateRow(Element3 entity, EnableState propagateState, List<SettingEntry> items) {
        Messages propagateLabel = new Messages(AbstractSettingsBuilder.strings[51]);
        ButtonFactory propagateSpec = new ButtonFactory(propagateLabel, Messages.EMPTY, (String) null, Integer.valueOf(0), propagateState, Boolean.valueOf(false), JCheckBox.class);
        Messages propagateDesc = new Messages(AbstractSettingsBuilder.strings[17]);
        items.add(new ButtonItem(propagateDesc, ComponentKey.PROPAGATE, entity, propagateSpec, null));
    }

    /**
     * Creates the setting item for one drawing property.
     *
     * @param entity          the element to display settings for
     * @param mode            the property the item edits
     * @param displayMode     the state of the item; hidden items yield the placeholder item
     * @param labelFont       label passed to the option buttons
     * @param descriptionFont second label passed to the option buttons
     */
    private SettingItem createPropertyItem(Element3 entity, DrawMode mode, EnableState displayMode, Messages labelFont, Messages descriptionFont) {
        // HIDDEN is checked before the switch, so a hidden property never builds its option list
        // or buttons.
        if (displayMode == EnableState.HIDDEN) {
            return emptyItem;
        }
        // The switch uses the label from ordinalSwitchMap, not the raw ordinal. Only COLOR (5),
        // DRAWN (1), DRAWN_IN_3D (2) and DRAWN_IN_MAP (3) build items; HYPERLINK, the center and
        // Euler modes, and any constant left at 0 in the table fall to default and get the
        // placeholder.
        switch (ordinalSwitchMap()[mode.ordinal()]) {
            case 5:
                // COLOR builds a plain SettingItem with no button spec; CellValue entities get a
                // different label from other entities.
                if (entity instanceof CellValue) {
                    Messages colorLabel = new Messages(AbstractSettingsBuilder.strings[32]);
                    return new SettingItem(colorLabel, DrawMode.COLOR, entity, null);
                }
                Messages cellColorLabel = new Messages(AbstractSettingsBuilder.strings[18]);
                return new SettingItem(cellColorLabel, DrawMode.COLOR, entity, null);
            case 1: {
                // Each of the three toggle-button cases takes its options from an overridable
                // getter and its width from fieldWidth, so a subclass can change the choices
                // without touching this switch.
                List<String> options = getDrawnOptions();
                ButtonFactory buttonFactory = new ButtonFactory(labelFont, descriptionFont, options, Integer.valueOf(AbstractSettingsBuilder.fieldWidth), displayMode, Boolean.valueOf(false), JToggleButton.class);
                Messages messages = new Messages(AbstractSettingsBuilder.strings[26]);
                return new ButtonItem(messages, mode, entity, buttonFactory, null);
            }
            case 2: {
                List<String> options = getDrawn3dOptions();
                ButtonFactory buttonFactory = new ButtonFactory(labelFont, descriptionFont, options, Integer.valueOf(AbstractSettingsBuilder.fieldWidth), displayMode, Boolean.valueOf(false), JToggleButton.class);
                Messages messages = new Messages(AbstractSettingsBuilder.strings[5]);
                return new ButtonItem(messages, mode, entity, buttonFactory, null);
            }
            case 3: {
                List<String> options = getDrawnInMapOptions();
                ButtonFactory buttonFactory = new ButtonFactory(labelFont, descriptionFont, options, Integer.valueOf(AbstractSettingsBuilder.fieldWidth), displayMode, Boolean.valueOf(false), JToggleButton.class);
                Messages messages = new Messages(AbstractSettingsBuilder.strings[40]);
                return new ButtonItem(messages, mode, entity, buttonFactory, null);
            }
            default:
                return emptyItem;
        }
    }

    private SettingItem createDefaultPropertyItem(Element3 entity, DrawMode mode, EnableState displayMode) {
        return createPropertyItem(entity, mode, displayMode, Messages.EMPTY, Messages.EMPTY);
    }

    /**
     * Each getter returns three options built from table entries; they are protected so that a
     * subclass can supply other choices.
     */
    protected List<String> getDrawnOptions() {
        String[] labels = new String[]{AbstractSettingsBuilder.strings[4], AbstractSettingsBuilder.strings[45], AbstractSettingsBuilder.strings[20]};
        return ButtonFactory.options(labels);
    }

    protected List<String> getDrawnInMapOptions() {
        String[] labels = new String[]{AbstractSettingsBuilder.strings[21], AbstractSettingsBuilder.strings[24], AbstractSettingsBuilder.strings[43]};
        return ButtonFactory.options(labels);
    }

    protected List<String> getDrawn3dOptions() {
        String[] labels = new String[]{AbstractSettingsBuilder.strings[11], AbstractSettingsBuilder.strings[23], AbstractSettingsBuilder.strings[34]};
        return ButtonFactory.options(labels);
    }

    public SettingItem createLocalizeButton(Element3 entity, EnableState displayMode) {
        // The button's click action is a ShowErrorAction bound to this builder; the description
        // depends on whether the entity is a LocalizableLayer, and the static title text is
        // attached to the item.
        ShowErrorAction clickAction = new ShowErrorAction(this, "");
        List<String> options = ButtonFactory.options(AbstractSettingsBuilder.strings[9], AbstractSettingsBuilder.strings[47]);
        ButtonFactory buttonSpec = new ButtonFactory(Messages.EMPTY, Messages.EMPTY, null, options, Integer.valueOf(AbstractSettingsBuilder.fieldWidth), displayMode, Boolean.valueOf(false), JButton.class, null, null, clickAction);
        String text = entity instanceof LocalizableLayer ? AbstractSettingsBuilder.strings[25] : AbstractSettingsBuilder.strings[1];
        Messages description = new Messages(text);
        return new ButtonItem(description, ActionType.LOCALIZE, entity, buttonSpec, AbstractSettingsBuilder.title);
    }

    public List<SettingEntry> buildBaseRows(Element3 l) {
        // All four optional row kinds are passed as ENABLED.
        return buildOptionalRows(l, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED, EnableState.ENABLED);
    }

    public List<SettingEntry> buildOptionalRows(Element3 entryType, EnableState showRenderQuality, EnableState showTransparency, EnableState enableRotate,
                                                      EnableState copyMode) {
        // A new empty list is returned on each call, so the main group's base group stays empty
        // unless a subclass overrides this method or buildBaseRows.
        return new ArrayList<>();
    }

    /**
     * Builds the Information section from the selection entries the settings registry provides
     * for the entity.
     *
     * @param l entity to describe
     * @return a list holding a single {@link SettingGroup} with the selection items
     */
    @Override
    public List<SettingEntry> buildInfoSection(Element3 l) {
        ArrayList<SettingEntry> selectedSettings = new ArrayList<>();
        // The boolean from addSelectionItems is not checked, so the group is created even when no
        // selection produced an item.
        addSelectionItems(selectedSettings, l);
        List<SettingEntry> infoSection = new ArrayList<>();
        SettingEntry[] settingsArray = selectedSettings.toArray(new SettingEntry[0]);
        Messages infoLabel = new Messages(AbstractSettingsBuilder.strings[6]);
        // The info group is toggled by the static enabledFlag, which starts as true, unlike the
        // base group's flag, which starts as false.
        SettingGroup infoGroup = new SettingGroup(infoLabel, 0, settingsArray).withToggle(enabledFlag);
        infoSection.add(infoGroup);
        return infoSection;
    }

    public boolean addSelectionItems(List<SettingEntry> settings, Element3 l) {
        // Every notification is cast to SelectionNotification, so one of another type makes the
        // cast throw; the boolean returned by addSelectedItem is dropped by the Consumer.
        Consumer<Notification> selectedItemsConsumer = n -> addSelectedItem((SelectionNotification) n, l, settings);
        SettingsRegistry r = SettingsRegistry.getInstance();
        // The debug line, with its property lookup, is produced only when the registry's debug
        // level is above 1.
        if (r.getDebugLevel() > 1) {
            AppLog.logger.debug(strings[36] + l.getProperty(PropertyKey.NAME));
        }
        // The result is whatever visitSelections reports; settings is filled as a side effect of
        // the visit.
        return r.visitSelections(selectedItemsConsumer, l);
    }

    private boolean addSelectedItem(SelectionNotification notification, Element3 l, List<SettingEntry> settings) {
        // A null result, or one without a property, adds nothing and returns false; otherwise one
        // item labelled with the property's own label is bound to l, and the property name is
        // logged at debug level.
        SelectionResult item = SettingsRegistry.resolve(notification, l);
        if (item != null && item.property != null) {
            PropertyKey2 prop = item.property;
            settings.add(new SettingItem(prop.getLabel(), prop, l, Bindings.defaultText()));
            AppLog.logger.debug(strings[27] + prop.name());
            return true;
        }
        return false;
    }

    /**
     * Builds the Creator section: who created the entity, whether the creator can be removed,
     * when it was created, and an export action when the platform supports it.
     *
     * @param l the entity
     * @return the Creator section group
     */
    @Override
    public SettingEntry buildCreatorSection(Element3 l) {
        // Creator name and creation date are READ_ONLY and removal is ENABLED; since none of these
        // is null, all three rows are built.
        return createCreatorRow(l, EnableState.READ_ONLY, EnableState.ENABLED, EnableState.READ_ONLY);
    }

    /**
     * A null mode turns its slot into the placeholder, and the export button appears only when
     * Platform.isExportSupported() returns true, so the group always has four children in this
     * order: creator, remove, date, export.
     */
    public SettingEntry createCreatorRow(Element3 entity, EnableState creatorMode, EnableState removeCreatorMode, EnableState dateCreatedMode) {
        TextBuilder creatorNameLabel = new TextBuilder(AbstractSettingsBuilder.strings[7], AbstractSettingsBuilder.strings[39], AbstractSettingsBuilder.strings[35]);
        TextBuilder creatorNameStyle = Bindings.defaultText();
        TextBuilder removeCreatorLabel = new TextBuilder(AbstractSettingsBuilder.strings[13], AbstractSettingsBuilder.strings[22], "");
        removeCreatorLabel.note(AbstractSettingsBuilder.strings[37]);
        List<String> extractOptions = ButtonFactory.options(AbstractSettingsBuilder.strings[8], AbstractSettingsBuilder.strings[48]);
        // Holder is the export button's click action, built from this builder and the entity.
        Holder extractButtonStyle = new Holder(this, "", entity);
        BindingSpec creatorSpec = new BindingSpec(Messages.EMPTY, Messages.EMPTY, creatorMode, JTextField.class);
        // The remove button takes its two options from extractOptions and has width 32.
        ButtonFactory removeSpec = new ButtonFactory(Messages.EMPTY, Messages.EMPTY, extractOptions, Integer.valueOf(32), removeCreatorMode, Boolean.valueOf(false), JButton.class);
        BindingSpec dateSpec = new BindingSpec(Messages.EMPTY, Messages.EMPTY, dateCreatedMode, JTextField.class);
        // The export button's state is fixed to ENABLED, whatever modes the caller passed.
        ButtonFactory buttonFont = new ButtonFactory(new Messages(AbstractSettingsBuilder.strings[53]), Messages.EMPTY, null, Integer.valueOf(32), EnableState.ENABLED, Boolean.valueOf(true), JButton.class, null, null, extractButtonStyle);
        boolean supported = Platform.isExportSupported();
        // A kind-2 group headed by creatorNameLabel; the creator and date rows share the same
        // creatorNameStyle.
        return new SettingGroup(Messages.EMPTY, 2, creatorNameLabel, creatorMode != null ? new BoundPropertyItem(new Messages(AbstractSettingsBuilder.strings[0]), PropertyKey.CREATOR, entity, creatorSpec, creatorNameStyle) : emptyItem, removeCreatorMode != null ? new ButtonItem(new Messages(AbstractSettingsBuilder.strings[42]), ActionType.REMOVE, entity, removeSpec, removeCreatorLabel) : emptyItem, dateCreatedMode != null ? new BoundPropertyItem(new Messages(AbstractSettingsBuilder.strings[15]), PropertyKey.DATE_CREATED, entity, dateSpec, creatorNameStyle) : emptyItem, supported ? new ButtonItem(new Messages(AbstractSettingsBuilder.strings[38]), PropertyKey.EXPORT, entity, buttonFont, null) : emptyItem);
    }

    /**
     * Lazily builds a table, indexed by DrawMode ordinal, of the case labels that
     * createPropertyItem switches on. The array is sized from values(), so every ordinal is a
     * valid index; a constant that throws NoSuchFieldError is skipped and its slot stays 0, which
     * falls to the default case.
     */
    static int[] ordinalSwitchMap() {
        try {
            // Once published, the cached table is returned as-is; the field is volatile and the
            // array is filled before it is assigned, so a reader sees a complete table.
            int[] cached = AbstractSettingsBuilder.ordinalMap;
            if (cached != null)
                return cached;
        } catch ( NoSuchFieldError e ){
            throw e;
        }
        // Concurrent first calls may each build their own table; each such table holds the same
        // labels, and the last assignment is kept.
        int[] ordinalMap = new int[DrawMode.values().length];
        try {
            ordinalMap[DrawMode.CENTER_PIVOT.ordinal()] = 7;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.CENTER_TRANSLATE.ordinal()] = 6;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.COLOR.ordinal()] = 5;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.DRAWN.ordinal()] = 1;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.DRAWN_IN_3D.ordinal()] = 2;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.DRAWN_IN_MAP.ordinal()] = 3;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.EULER_ANGLES_PIVOT.ordinal()] = 8;
        } catch ( NoSuchFieldError ignored ){}
        try {
            ordinalMap[DrawMode.HYPERLINK.ordinal()] = 4;
        } catch ( NoSuchFieldError ignored ){}
        AbstractSettingsBuilder.ordinalMap = ordinalMap;
        return ordinalMap;
    }

    /** A shared placeholder item put in place of hidden rows. */
    public static final SettingItem emptyItem;
    public static final int KIND_ROWS = 1;
    public static final int KIND_COLUMNS = 2;
    public static final int KIND_GRID = 3;
    /** Text attached to the "Localize" action button. */
    protected static TextBuilder title;
    /** Width passed to the drawing option buttons and the localize button. */
    protected static int fieldWidth;
    /** Header of the main group. */
    static Environment groupHeader;
    /** Toggle state of the base rows group inside the main group. */
    private static AtomicBoolean disabledFlag;
    /** Toggle state of the information group. */
    private static AtomicBoolean enabledFlag;
    /** Lazily built map from a {@link DrawMode} ordinal to the case label used in {@link #createPropertyItem}. */
    private static volatile int[] ordinalMap;
    /**
     * Holds every UI and log text, read by fixed index throughout the class; filled once in the
     * static initializer.
     */
    private static final String[] strings;

    static {
        // There are 54 slots; the indexes used in this class run from 0 to 53.
        String[] decoded = new String[54];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // The first chunk's length is set here; each later chunk's length is the character in data
        // just before that chunk.
        char chunkLength = '\u0017';
        int pos = -1;
        // The key for the first block; the second block uses a different key and starting length.
        int key = 63;
        boolean lastBlock = false;
        // Each chunk is XOR-ed with the block key and a mask that repeats every seven characters
        while (true) {
            // Empty data ends decoding at once, and every slot not yet filled is set to "".
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            // pos starts at -1, so the first increment gives 0; later pos rests on a length
            // character and this increment skips it. Example: the first chunk of 23 characters
            // occupies 0 to 22, its successor's length is at 23, and that chunk starts at 24.
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            int k = 0;
            do {
                int mask;
                // Each character is XORed with key ^ mask, with the mask picked by the character's
                // position in the chunk modulo 7, so position 8 uses the same mask as position 1.
                switch (k % 7) {
                    case 0:
                        mask = 41;
                        break;
                    case 1:
                        mask = 23;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 51;
                        break;
                    case 4:
                        mask = 85;
                        break;
                    case 5:
                        mask = 90;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                chars[k] = (char) (chars[k] ^ (key ^ mask));
                k++;
            } while (k < chars.length);
            // The decoded string is interned and stored in the next slot; count tracks how many
            // slots are filled.
            decoded[count++] = new String(chars).intern();
            // If the current block has more data, the next chunk's length is read from the
            // character at pos.
            if ((pos += chunkLength) < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            // The loop ends once the second block is used up.
            if (lastBlock) {
                break;
            }
            // Switches to the second block: new data, starting chunk length 25, key 28 and pos
            // reset to -1.
            data = "";
            dataLength = data.length();
            chunkLength = '\u0019';
            pos = -1;
            key = 28;
            lastBlock = true;
        }
        // strings must be assigned before the fields below, because emptyItem, title and
        // groupHeader read from it.
        strings = decoded;
        // The placeholder is bound to Element3.NONE with a NullHandler, so it refers to no real
        // entity, and one instance serves every builder.
        emptyItem = new SettingItem(new Messages(strings[31]), Element3.NONE, new NullHandler(null), null);
        title = new TextBuilder().text(strings[12]);
        // Width 32 is used by the drawing option buttons and the localize button; the creator
        // buttons pass 32 directly.
        fieldWidth = 32;
        groupHeader = new TextBuilder().text(strings[49]).description(strings[16]).hint("").note("");
        // Both toggle flags are static, so every builder shares them: the base group's starts
        // false, the info group's starts true.
        disabledFlag = new AtomicBoolean(false);
        enabledFlag = new AtomicBoolean(true);
    }

}
