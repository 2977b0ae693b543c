/*
 * Builds and repeatedly rebuilds a Swing details view for one selected shape item. The view is a
 * grid of labelled text and status-icon rows picked by the item's category, then a table of
 * per-key value rows, then, for a linked item, a table of link entries. Display strings come from
 * a static table filled once at class load by unpacking masked chunks. Every row goes into one
 * inner MigLayout panel that rebuild clears and refills, reading the viewer's view index and the
 * item's states to pick icons first. The constructor, setItem, refresh and change events all lead
 * to rebuild, which does nothing without a viewer and leaves the inner panel empty without an
 * item.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

import net.miginfocom.swing.MigLayout;

/**
 * Only hosts the inner contentPanel and the resources component; all row content lives in
 * contentPanel, and the ChangeListener2 callback lets application-wide changes trigger a rebuild.
 */
public class ItemDetailsPanel extends JPanel implements ChangeListener2 {
    
    /**
     * Lookup table read by fixed index everywhere in this class; it is written once in the static
     * block and never changes afterwards.
     */
    private static final String[] strings;
    private static final String tag;
    
    /**
     * Status icons loaded by the constructor; any that were not assigned because loading threw
     * stay null.
     */
    private ImageIcon	unknownIcon;
    private ImageIcon	okIcon;
    private ImageIcon	warnIcon;
    private ImageIcon	errorIcon;
    private ImageIcon	activeIcon;
    private ImageIcon	inactiveIcon;
    /**
     * Never assigned, so it stays null: cells given blankIcon show no icon, and the `!= blankIcon`
     * checks skip setIcon for them.
     */
    private ImageIcon	blankIcon = null;
    /**
     * Receives every row; rebuild empties it and gives it a fresh layout before adding rows again.
     */
    private JPanel		contentPanel = new JPanel();
    /**
     * Item being shown; null makes rebuild stop after clearing, so the panel is left empty.
     */
    private BaseShape	item = null;
    /**
     * Only its style sheet is touched, through applyStyles.
     */
    private HTMLEditorKit editorKit = new HTMLEditorKit();
    /**
     * Viewer that supplies the view index; when null, rebuild returns at once and nothing is ever
     * drawn.
     */
    private ViewerPanel model = null;
    /**
     * Field initializers run in declaration order, before the constructor loads the icons, so
     * these five start as null; rebuild assigns all of them before any row reads them.
     */
    private ImageIcon mainIcon = this.errorIcon;
    private ImageIcon firstIcon = this.errorIcon;
    private ImageIcon secondIcon = unknownIcon;
    private ImageIcon thirdIcon = unknownIcon;
    private ImageIcon fourthIcon = unknownIcon;
    /**
     * Set on each rebuild that has a viewer, and shown only by the detail layout.
     */
    private String statusText;
    
    static {
	// Two batches are unpacked with different keys into one 169-slot table, the second starting at
	// the count returned by the first, so its entries follow the first batch's.
	String[] myTable = new String[169];
	int myCount = unpackStrings("", '"', 95, myTable, 0);
	unpackStrings("", '\u001e', 127, myTable, myCount);
	strings = myTable;
	// tag is simply entry 61 of the table and must be taken after the table is assigned.
	tag = strings[61];
    }
    
    // Splits the length-prefixed chunks of aData and unmasks each one into aTable.
    private static int unpackStrings(String aData, int aFirstLength, int aKey, String[] aTable, int aCount) {
	int myLength = aData.length();
	int myChunkLength = aFirstLength;
	// Starts at -1 because each pass first steps over one position: on the first pass there is no
	// length character, so the increment lands on index 0.
	int myPos = -1;
	for (;;) {
	    // Empty data yields no chunks: every slot from aCount to the end is filled with an empty
	    // string and aCount is returned unchanged, so no slot is left null.
	    if (aData.isEmpty()) { java.util.Arrays.fill(aTable, aCount, aTable.length, ""); return aCount; }
	    myPos++;
	    // The chunk starts just after the current position; e.g. with a first length of 3 it
	    // covers indices 0 to 2, and the character at index 3 then gives the next chunk's length.
	    aTable[aCount++] = unmask(aData.substring(myPos, myPos + myChunkLength), aKey);
	    myPos += myChunkLength;
	    if (myPos >= myLength)
		return aCount;
	    // The character value itself is the next length, so one chunk can hold at most 65535
	    // characters; the next pass skips this character before slicing.
	    myChunkLength = aData.charAt(myPos);
	}
    }
    
    /**
     * XORs each character with aKey combined with a mask that repeats every 7 positions; XOR
     * undoes itself, so the same call both masks and unmasks.
     */
    private static String unmask(String aChunk, int aKey) {
	char[] myChars = aChunk.toCharArray();
	int myIndex = 0;
	do {
	    int myMask;
	    // Position modulo 7 picks the mask, e.g. index 8 gives 8 % 7 = 1 and mask 59; with key 95
	    // the character is XORed with 95 ^ 59 = 100.
	    switch (myIndex % 7) {
	    case 0:
		myMask = 11;
		break;
	    case 1:
		myMask = 59;
		break;
	    case 2:
		myMask = 41;
		break;
	    case 3:
		myMask = 30;
		break;
	    case 4:
		myMask = 103;
		break;
	    case 5:
		myMask = 55;
		break;
	    default:
		myMask = 98;
		break;
	    }
	    myChars[myIndex] = (char) (myChars[myIndex] ^ (aKey ^ myMask));
	    myIndex++;
	} while (myIndex < myChars.length);
	// Interned so equal entries share one canonical String instance.
	return new String(myChars).intern();
    }
    
    /**
     * Registers for change events and, when a viewer is given, as its selection listener, then
     * loads icons, lays out the two children and draws the first state; the String parameter is
     * not stored, since the model field is set from viewer.
     */
    public ItemDetailsPanel(String model, AppResources r, ViewerPanel viewer) {
	super();
	this.model = viewer;
	AppContext2.getInstance().addChangeListener(this);
	if (this.model != null)
	    this.model.setSelectionListener(this);
		
	// Icons are loaded before rebuild because rebuild and the row builders compare against them by
	// reference; a failure is logged, and the icons not yet loaded stay null.
	try {
	    String theme = strings[97];
	    activeIcon = IconLoader.loadIcon(theme, strings[146], 16);
	    unknownIcon = IconLoader.loadIcon(theme, strings[85], 16);
	    okIcon = IconLoader.loadIcon(theme, strings[60], 16);
	    warnIcon = IconLoader.loadIcon(theme, strings[128], 16);
	    errorIcon = IconLoader.loadIcon(theme, strings[118], 16);
	    inactiveIcon = IconLoader.loadIcon(theme, strings[10], 16);
	} catch (Exception aException) {
	    AppLog.log.error(strings[28] + aException.getMessage());
	}

	// The outer layout holds contentPanel under its constraint and the resources component after
	// it.
	setLayout(new MigLayout(strings[11]));
	add(contentPanel, strings[8]);
	add(r); // the resources' relabel button
	item = null;

	// Tracks size changes of this panel through the ResizeListener given this instance.
	addComponentListener(new ResizeListener(this));
	// rebuild may call into the item and settings; any exception is logged with its stack trace so
	// construction still completes.
	try {
	    rebuild();
	} catch (Exception aException) {
	    AppLog.log.error(AppLog.stackTraceOf(aException));
	}
    }
    
    /**
     * Public entry point for a redraw with the current item and view index.
     */
    public void refresh() {
	rebuild();
    }
    
    /**
     * Swapping the item always redraws; passing null clears the view.
     */
    public void setItem(BaseShape item2) {
	this.item = item2;
	rebuild();
    }
    /**
     * Layout with title, type, two optional property rows and all four status icons; the try block
     * logs a failure partway and keeps the rows already added.
     */
    private void addBaseRows() {
	try {
	    addTextRow(strings[84], item.getTitle());
	    addTextRow(strings[54], item.getTypeName());
	    // A property row appears only when the item reports a non-null value, which is then shown
	    // through toString.
	    if (item.getProperty(strings[131]) != null)
		addTextRow(Messages.get(strings[78]), item.getProperty(strings[131]).toString());
	    if (item.getProperty(strings[148]) != null)
		addTextRow(Messages.get(strings[164]), item.getProperty(strings[148]).toString(), 2, true);
	    // Icon fields must have been set by rebuild first; the last row spans 2 columns and takes
	    // the spare height.
	    addIconRow(Messages.get(strings[115]), mainIcon);
	    addIconRow(Messages.get(strings[114]), firstIcon);
	    addIconRow(Messages.get(strings[124]), secondIcon);
	    addIconRow(Messages.get(strings[74]), thirdIcon, 2, true);
	} catch (Exception anException) {
	    AppLog.log.error(AppLog.stackTraceOf(anException));
	}
    }
    /**
     * Shorter layout: title, type, optional property rows, and only the main and third icons, the
     * third one taking the spare height.
     */
    private void addShortRows() {
	addTextRow(strings[84], item.getTitle());
	addTextRow(strings[54], item.getTypeName());
	if (item.getProperty(strings[64]) != null)
	    addTextRow(Messages.get(strings[95]), item.getProperty(strings[131]).toString());
	if (item.getProperty(strings[71]) != null)
	    addTextRow(Messages.get(strings[167]), item.getProperty(strings[148]).toString(), 2, true);
	addIconRow(Messages.get(strings[115]), mainIcon);
	addIconRow(Messages.get(strings[74]), thirdIcon, true);
    }
    /**
     * Like the short layout, with a third icon row fed by fourthIcon, which rebuild sets from a
     * key state check.
     */
    private void addStandardRows() {
	addTextRow(strings[84], item.getTitle());
	addTextRow(strings[54], item.getTypeName());
	if (item.getProperty(strings[131]) != null)
	    addTextRow(Messages.get(strings[78]), item.getProperty(strings[131]).toString());
	if (item.getProperty(strings[148]) != null)
	    addTextRow(Messages.get(strings[164]), item.getProperty(strings[148]).toString(), 2, true);
	addIconRow(Messages.get(strings[115]), mainIcon);
	addIconRow(Messages.get(strings[74]), thirdIcon, true);
	addIconRow(Messages.get(strings[14]), fourthIcon, true);
    }
    /**
     * Layout used by two categories; it adds three optional property rows cast to String, so those
     * properties must be Strings or the cast throws, and it is the only layout that shows
     * statusText.
     */
    private void addDetailRows() {
	addTextRow(strings[55], item.getTitle());
	addTextRow(strings[80], item.getTypeName());
	if (item.getProperty(strings[160]) != null)
	    addTextRow(Messages.get(strings[3]), (String)item.getProperty(strings[139]));
	if (item.getProperty(strings[32]) != null)
	    addTextRow(Messages.get(strings[154]), (String)item.getProperty(strings[63]));
	if (item.getProperty(strings[25]) != null)
	    addTextRow(Messages.get(strings[141]), (String)item.getProperty(strings[62]), true);
	addTextRow(Messages.get(strings[56]), statusText);
	addIconRow(Messages.get(strings[111]), mainIcon);
	addIconRow(Messages.get(strings[42]), firstIcon, 2);
	addIconRow(Messages.get(strings[105]), thirdIcon, 2, true);
    }
    /**
     * Adds a bold right-aligned label cell and a value cell to contentPanel; any exception is
     * logged and leaves whatever cells were already added.
     */
    private void addTextRow(String aLabelText, String aText, int aSpan, boolean aWeighty) {
	try {
	    JLabel myLabel = new JLabel("");
	    JLabel myField = new JLabel("");
	    String mySpanText = "";
	    // A null value is shown as empty text; the leading space added below pads it from the
	    // label.
	    String myText = aText == null ? "" : aText;
	    myLabel.setText(aLabelText);
	    myLabel.setOpaque(true);
	    myLabel.setBackground(new Color(240, 240, 240));
	    // The label border omits its right edge and the field border omits its left edge, so each
	    // pair draws as one boxed row.
	    myLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0, Color.gray));
	    // 4 is SwingConstants.RIGHT, pushing the label text against the value cell.
	    myLabel.setHorizontalAlignment(4);
	    makeBold(myLabel);
	    this.contentPanel.add(myLabel, strings[66]);
	    myField.setText(" " + myText);
	    myField.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1, Color.gray));
	    myField.setOpaque(true);
	    myField.setBackground(new Color(240, 240, 240));
	    // Constraint text is built as base, then the weight suffix, then the span suffix with its
	    // number; e.g. span 2 with weight gives strings[92]+strings[30]+strings[103]+"2", while
	    // span 0 adds no span part.
	    if (aWeighty)
		mySpanText += strings[30];
	    if (aSpan > 0)
		mySpanText += (strings[103] + aSpan);
	    this.contentPanel.add(myField, strings[92] + mySpanText);
	} catch (Exception aException) {
	    AppLog.log.error(AppLog.stackTraceOf(aException));
	}
    }
    /**
     * Shorthand for a row with no span and no extra weight.
     */
    private void addTextRow(String aLabelText, String aText) {
	try {
	    addTextRow(aLabelText, aText, 0, false);
	} catch (Exception aException) {
	    AppLog.log.error(AppLog.stackTraceOf(aException));
	}
    }
    /**
     * Shorthand for a row with no span and an optional weight.
     */
    private void addTextRow(String aLabelText, String aText, boolean aWeighty) {
	addTextRow(aLabelText, aText, 0, aWeighty);
    }
    /**
     * Adds a label cell and an icon cell that share a background tinted by which icon is shown:
     * red for errorIcon, green for okIcon, yellow for warnIcon, light gray otherwise.
     */
    private void addIconRow(String aLabelText, ImageIcon anIcon, int aColSpan, boolean aWeighty) {
	JLabel myLabel = new JLabel();
	JLabel myField = new JLabel();
	String mySpanText = "";
	myLabel.setText(aLabelText);
	myLabel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 0,
							  Color.gray));
	myLabel.setHorizontalAlignment(4);
	myLabel.setOpaque(true);
	Color myBg = new Color(240, 240, 240);
	makeBold(myLabel);
	this.contentPanel.add(myLabel, strings[168]);
	myField.setIcon(anIcon);
	myField.setOpaque(true);
	// The checks compare references against the loaded icons, so only those exact instances change
	// the tint; the later checks win if several match.
	if (anIcon == errorIcon)
	    myBg = new Color(255, 220, 220);
	if (anIcon == okIcon)
	    myBg = new Color(230, 255, 230);
	if (anIcon == warnIcon)
	    myBg = new Color(255, 255, 230);
	myLabel.setBackground(myBg);
	myField.setBackground(myBg);
	myField.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 1,
							  Color.gray));
	// Unlike text rows, the span suffix is placed before the weight suffix here.
	if (aColSpan > 0)
	    mySpanText += (strings[145] + aColSpan);
	if (aWeighty)
	    mySpanText += strings[39];
	this.contentPanel.add(myField, strings[43]
						      + mySpanText);
    }
    /**
     * The three overloads below fill in span 0 or weight false where they are left out.
     */
    private void addIconRow(String aLabelText, ImageIcon anIcon) {
	addIconRow(aLabelText, anIcon, 0, false);
    }
    private void addIconRow(String aLabelText, ImageIcon anIcon, boolean aWeighty) {
	addIconRow(aLabelText, anIcon, 0, aWeighty);
    }
    private void addIconRow(String aLabelText, ImageIcon anIcon, int aColSpan) {
	addIconRow(aLabelText, anIcon, aColSpan, false);
    }
    /**
     * Adds each CSS rule in order to the kit's style sheet; by default HTMLEditorKit shares that
     * sheet among all its instances, so the rules reach other kits too, and a null array throws.
     */
    public void applyStyles(String[] someRules) {
	StyleSheet myStyleSheet = this.editorKit.getStyleSheet();
	int myRuleCount = someRules.length;
	for (int aCursor = 0; aCursor < myRuleCount; aCursor++)
	    myStyleSheet.addRule(someRules[aCursor]);
    }
    /**
     * Adds a five-column header row, then one value row per key the settings mark visible for the
     * item, all into contentPanel, passing the view index and overlay through to addValueRow.
     */
    private JPanel buildAttributePanel(int aMetadataLayerIndex, int anOverlayIndex) {
	JLabel myHeadVal = new JLabel();
	JLabel myHeadBoolean = new JLabel();
	JLabel myHeadEnum = new JLabel();
	JLabel myHeadCount = new JLabel();
	JLabel myHeadUnit = new JLabel();
	// All five headers derive from one label's default font so their styles match.
	Font baseF = myHeadVal.getFont();
	styleHeader(myHeadVal, baseF, strings[106]);
	styleHeader(myHeadBoolean, baseF, strings[158]);
	styleHeader(myHeadEnum, baseF, strings[89]);
	styleHeader(myHeadCount, baseF, strings[112]);
	styleHeader(myHeadUnit, baseF, strings[99]);
	// Headers are added even when there is no item, so the table heading shows on its own.
	this.contentPanel.add(myHeadVal, strings[58]);
	this.contentPanel.add(myHeadBoolean, strings[38]);
	this.contentPanel.add(myHeadEnum, strings[38]);
	this.contentPanel.add(myHeadCount, strings[38]);
	this.contentPanel.add(myHeadUnit, strings[147]);
	if (this.item == null)
	    return this.contentPanel;
	String aCategoryKey = this.item.getCategory();
	
	// addValueRow returns the panel it was given, so each reassignment keeps contentPanel the same
	// object; the order of these checks sets the row order.
	if (Settings2.isRowVisible(strings[127], this.item))
	    this.contentPanel = addValueRow(strings[17], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[75], this.item))
	    this.contentPanel = addValueRow(strings[90], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[35], this.item))
	    this.contentPanel = addValueRow(strings[166], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[52], this.item))
	    this.contentPanel = addValueRow(strings[79], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[107], this.item))
	    this.contentPanel = addValueRow(strings[102], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[20], this.item))
	    this.contentPanel = addValueRow(strings[134], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[81], this.item))
	    this.contentPanel = addValueRow(strings[119], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[121], this.item))
	    this.contentPanel = addValueRow(strings[69], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[130], this.item))
	    this.contentPanel = addValueRow(strings[133], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[138], this.item))
	    this.contentPanel = addValueRow(strings[45], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[36], this.item))
	    this.contentPanel = addValueRow(strings[137], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[76], this.item))
	    this.contentPanel = addValueRow(strings[70], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[91], this.item))
	    this.contentPanel = addValueRow(strings[19], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[2], this.item))
	    this.contentPanel = addValueRow(strings[53], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[113], this.item))
	    this.contentPanel = addValueRow(strings[5], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[9], this.item))
	    this.contentPanel = addValueRow(strings[6], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[15], this.item))
	    this.contentPanel = addValueRow(strings[88], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	// Items in either of these two categories, compared ignoring case, always get these two rows,
	// with no visibility check.
	if (aCategoryKey.equalsIgnoreCase(strings[104]) || aCategoryKey.equalsIgnoreCase(strings[129])) {
	    this.contentPanel = addValueRow(strings[57], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	    this.contentPanel = addValueRow(strings[110], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	}
	if (Settings2.isRowVisible(strings[77], this.item))
	    this.contentPanel = addValueRow(strings[142], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[125], this.item))
	    this.contentPanel = addValueRow(strings[100], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[51], this.item))
	    this.contentPanel = addValueRow(strings[143], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	if (Settings2.isRowVisible(strings[135], this.item))
	    this.contentPanel = addValueRow(strings[22], aMetadataLayerIndex, anOverlayIndex, this.contentPanel);
	return this.contentPanel;
    }
    /**
     * Sets a localized, centered, boxed header on white with its font's bold bit flipped.
     */
    private void styleHeader(JLabel aLabel, Font baseF, String aLabelKey) {
	aLabel.setText(Messages.get(aLabelKey));
	aLabel.setHorizontalAlignment(0);
	aLabel.setBorder(BorderFactory.createLineBorder(Color.gray));
	aLabel.setOpaque(true);
	aLabel.setBackground(Color.white);
	// XOR with 1 (Font.BOLD) toggles bold, so a base font that is already bold becomes plain;
	// makeBold uses OR instead and always sets it.
	aLabel.setFont(baseF.deriveFont(baseF.getStyle() ^ 0x1));
    }
    /**
     * Adds the link table headers to contentPanel, then entry rows to aPanel for each key the
     * settings mark visible; rebuild passes contentPanel, so both go to the same panel.
     */
    private JPanel buildLinkPanel(JPanel aPanel) {
	JLabel myHLinks = new JLabel();
	JLabel myFLinks = new JLabel();
	JLabel mySLinks = new JLabel();
	JLabel myWLinks = new JLabel();
	JLabel myBLinks = new JLabel();
	Font baseF = myHLinks.getFont();
	styleHeader(myHLinks, baseF, strings[152]);
	styleHeader(myFLinks, baseF, strings[37]);
	styleHeader(mySLinks, baseF, strings[12]);
	styleHeader(myWLinks, baseF, strings[82]);
	styleHeader(myBLinks, baseF, strings[136]);
	this.contentPanel.add(myHLinks, strings[38]);
	this.contentPanel.add(myFLinks, strings[21]);
	this.contentPanel.add(myWLinks, strings[38]);
	this.contentPanel.add(myBLinks, strings[151]);
	// Without an item only the headers are shown.
	if (this.item == null)
	    return aPanel;
	this.item.getTypeName();
	if (Settings2.isRowVisible(strings[155], this.item))
	    addEntryRow(aPanel, strings[155]);
	if (Settings2.isRowVisible(strings[68], this.item))
	    addEntryRow(aPanel, strings[68]);
	if (Settings2.isRowVisible(strings[86], this.item))
	    addEntryRow(aPanel, strings[86]);
	int i = 1;
	if (Settings2.isRowVisible(strings[161], this.item))
	    addEntryRow(aPanel, strings[161]);
	if (Settings2.isRowVisible(strings[7], this.item))
	    addEntryRow(aPanel, strings[7]);
	if (Settings2.isRowVisible(strings[40], this.item))
	    addEntryRow(aPanel, strings[40]);
	return aPanel;
    }
    /**
     * Adds one four-cell link row (label, source owner, message, state icon) when myKey matches
     * one of six keys; any other key, or a null item, leaves aPanel unchanged.
     */
    private JPanel addEntryRow(JPanel aPanel, String myKey) {
	if (this.item == null)
	    return aPanel;
	String aContainerID = null;
	String aMessage = null;
	String aLabelText = null;
	int i = 1;
	int anImagePresence = -1;
	// Localized owner prefix; each case appends its source name, or replaces the whole text with
	// empty when that name is null or empty.
	String anOwnerID = Messages.get(strings[109]);
	// The hash picks a case quickly and the equals check confirms it, since different strings can
	// share a hash; a mismatch adds no row.
	switch (myKey.hashCode()) {
	case -1303520506:
	    if (!myKey.equals(strings[24]))
		return aPanel;
	    aLabelText = strings[98];
	    aContainerID = Settings2.getDefaultSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    // anImagePresence is still -1 here and serves as both indexes of the resource name; it is
	    // overwritten with the state only on the next line, so these two lines must stay in this
	    // order.
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	case -172990407:
	    if (!myKey.equals(strings[72]))
		return aPanel;
	    aLabelText = strings[33];
	    aContainerID = Settings2.getAlternateSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	case -105785488:
	    if (!myKey.equals(strings[65]))
		return aPanel;
	    aLabelText = strings[47];
	    aContainerID = Settings2.getPlainSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    // This case alone passes false as the last flag when building the resource name.
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, false));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	case 162147447:
	    if (!myKey.equals(strings[41]))
		return aPanel;
	    aLabelText = strings[149];
	    aContainerID = Settings2.getDefaultSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	case 553127678:
	    if (!myKey.equals(strings[108]))
		return aPanel;
	    aLabelText = strings[144];
	    aContainerID = Settings2.getExtendedSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	case 1204876936:
	    if (!myKey.equals(strings[162]))
		return aPanel;
	    aLabelText = strings[150];
	    aContainerID = Settings2.getDefaultSourceName();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, anImagePresence, anImagePresence, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, i, anImagePresence));
	    break;
	default:
	    return aPanel;
	}
	// State 1 shows okIcon, 0 shows errorIcon, and any other value shows no icon.
	ImageIcon myImageIcon = anImagePresence == 1 ? okIcon : anImagePresence == 0 ? errorIcon : blankIcon;
	JLabel myKeyCell = createCell(aLabelText, true);
	aPanel.add(myKeyCell, strings[38]);
	JLabel myOwnerCell = createCell(anOwnerID, false);
	aPanel.add(myOwnerCell, strings[34]);
	JLabel myMessageCell = createCell(aMessage, false);
	aPanel.add(myMessageCell, strings[38]);
	JLabel myIconCell = createCell("", false);
	if (myImageIcon != blankIcon)
	    myIconCell.setIcon(myImageIcon);
	aPanel.add(myIconCell, strings[151]);
	return aPanel;
    }
    /**
     * Adds one five-cell row (key text, owner, message, value, state icon) for myKey at the given
     * view index and overlay; unlike addEntryRow, an unmatched key still adds a row with null
     * texts and no icon, and a matched key needs a non-null item.
     */
    public JPanel addValueRow(String myKey, int aMetadataLayerIndex, int anOverlayIndex, JPanel aPanel) {
	String aContainerID = null;
	String aMessage = null;
	String aValue = null;
	int anImagePresence = -1;
	String aKeyText = null;
	// Default owner prefix; most cases append a source name to it, and a few replace it with
	// container text plus a qualifier.
	String anOwnerID = Messages.get(strings[0]);
	// Hash then equals selects the case, as several keys have neighbouring hash values; a mismatch
	// breaks out with all texts still null.
	switch (myKey.hashCode()) {
	case -1575937732:
	    if (!myKey.equals(strings[73]))
		break;
	    aKeyText = strings[59];
	    // The first flag set to true asks for the container text; the owner then joins that text,
	    // a separator string and the default qualifier, while the value is read under a separate
	    // fixed key.
	    aContainerID = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, true, false, false, false, true));
	    anOwnerID = aContainerID + strings[126] + Settings2.getDefaultQualifier() + "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    aValue = this.item.getValueText(ResourceName.build(strings[48], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case -1575937731:
	    if (!myKey.equals(strings[132]))
		break;
	    aKeyText = strings[163];
	    aContainerID = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, true, false, false, false, true));
	    anOwnerID = aContainerID + strings[126] + Settings2.getDefaultQualifier() + "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    aValue = this.item.getValueText(ResourceName.build(strings[96], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case -140825662:
	    if (!myKey.equals(strings[88]))
		break;
	    aKeyText = Messages.get(strings[1]);
	    // Source-based rows take the owner from a settings source name, show a single space as the
	    // message, and read the value under the key itself with the last flag false.
	    aContainerID = Settings2.getPrimaryValueSource();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, false));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case -70627923:
	    if (!myKey.equals(strings[6]))
		break;
	    aKeyText = Messages.get(strings[117]);
	    aContainerID = Settings2.getSecondaryValueSource();
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, false));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 68371:
	    if (!myKey.equals(strings[137]))
		break;
	    // From here on most cases format the item's primary, secondary or origin source, or the
	    // item itself, through settings, and read the value under myKey.
	    aKeyText = strings[137];
	    aContainerID = Settings2.formatSecondarySource(this.item.getSecondarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 68378:
	    if (!myKey.equals(strings[69]))
		break;
	    aKeyText = strings[69];
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 68379:
	    if (!myKey.equals(strings[133]))
		break;
	    aKeyText = strings[133];
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 2107613:
	    if (!myKey.equals(strings[5]))
		break;
	    aKeyText = strings[5];
	    aContainerID = Settings2.formatSecondarySource(this.item.getSecondarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 2107620:
	    if (!myKey.equals(strings[70]))
		break;
	    aKeyText = strings[70];
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 2107621:
	    if (!myKey.equals(strings[19]))
		break;
	    aKeyText = strings[19];
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 2119804:
	    if (!myKey.equals(strings[45]))
		break;
	    aKeyText = Messages.get(strings[101]);
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 65336306:
	    if (!myKey.equals(strings[53]))
		break;
	    aKeyText = strings[53];
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 149755244:
	    if (!myKey.equals(strings[142]))
		break;
	    aKeyText = strings[116];
	    aContainerID = Settings2.formatOrigin(this.item.getOrigin());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 307391947:
	    if (!myKey.equals(strings[100]))
		break;
	    aKeyText = Messages.get(strings[153]);
	    aContainerID = Settings2.formatItemSource(this.item);
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1129361141:
	    if (!myKey.equals(strings[143]))
		break;
	    aKeyText = Messages.get(strings[23]);
	    aContainerID = Settings2.formatItemSource(this.item);
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1258443860:
	    if (!myKey.equals(strings[22]))
		break;
	    aKeyText = Messages.get(strings[159]);
	    aContainerID = Settings2.formatItemSource(this.item);
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133176:
	    if (!myKey.equals(strings[119]))
		break;
	    aKeyText = "";
	    aContainerID = Settings2.formatSecondarySource(this.item.getSecondarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    // The value is read under a different fixed key from the one matched, while the state is
	    // still read under myKey.
	    aValue = this.item.getValueText(ResourceName.build(strings[123], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133183:
	    if (!myKey.equals(strings[79]))
		break;
	    aKeyText = "";
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(strings[165], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133184:
	    if (!myKey.equals(strings[102]))
		break;
	    aKeyText = "";
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(strings[18], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133186:
	    if (!myKey.equals(strings[17]))
		break;
	    aKeyText = "";
	    aContainerID = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, true, false, false, false, true));
	    // Like the earlier container cases, but the qualifier comes from the item for this key,
	    // and this case alone uses strings[26] as the separator.
	    anOwnerID = aContainerID + strings[26] + this.item.getQualifier(myKey) + "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    aValue = this.item.getValueText(ResourceName.build(strings[50], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133187:
	    if (!myKey.equals(strings[90]))
		break;
	    aKeyText = "";
	    aContainerID = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, true, false, false, false, true));
	    anOwnerID = aContainerID + strings[126] + this.item.getQualifier(myKey) + "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    aValue = this.item.getValueText(ResourceName.build(strings[122], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 1866133188:
	    if (!myKey.equals(strings[166]))
		break;
	    aKeyText = "";
	    aContainerID = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, true, false, false, false, true));
	    anOwnerID = aContainerID + strings[126] + this.item.getQualifier(myKey) + "";
	    aMessage = this.item.getValueText(ResourceName.build(myKey, aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    aValue = this.item.getValueText(ResourceName.build(strings[83], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	case 2015553911:
	    if (!myKey.equals(strings[134]))
		break;
	    aKeyText = Messages.get(strings[27]);
	    aContainerID = Settings2.formatPrimarySource(this.item.getPrimarySource());
	    anOwnerID = !"".equals(aContainerID) && aContainerID != null ? anOwnerID + aContainerID + "" : "";
	    aMessage = " ";
	    aValue = this.item.getValueText(ResourceName.build(strings[4], aMetadataLayerIndex, anOverlayIndex, false, false, false, false, true));
	    anImagePresence = this.item.getValueState(ResourceName.buildStateKey(myKey, aMetadataLayerIndex, anOverlayIndex));
	    break;
	default:
	    break;
	}
	// Same mapping as in link rows: 1 gives okIcon, 0 gives errorIcon, anything else no icon,
	// including the -1 left by an unmatched key.
	ImageIcon myImageIcon = anImagePresence == 1 ? okIcon : anImagePresence == 0 ? errorIcon : blankIcon;
	JLabel myKeyCell = createCell(aKeyText, true);
	aPanel.add(myKeyCell, strings[38]);
	JLabel myOwnerCell = createCell(anOwnerID, false);
	aPanel.add(myOwnerCell, strings[38]);
	JLabel myMessageCell = createCell(aMessage, false);
	aPanel.add(myMessageCell, strings[38]);
	JLabel myValueCell = createCell(aValue, false);
	aPanel.add(myValueCell, strings[38]);
	JLabel myIconCell = createCell("", false);
	if (myImageIcon != blankIcon)
	    myIconCell.setIcon(myImageIcon);
	aPanel.add(myIconCell, strings[151]);
	return aPanel;
    }
    /**
     * Centered, light-gray-bordered white cell used for every table cell; the key column passes
     * true for bold text.
     */
    private JLabel createCell(String aValue, boolean aBolden) {
	JLabel aJLabel = new JLabel();
	aJLabel.setText(aValue);
	aJLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
	aJLabel.setHorizontalAlignment(0);
	if (aBolden)
	    makeBold(aJLabel);
	aJLabel.setOpaque(true);
	aJLabel.setBackground(Color.white);
	return aJLabel;
    }
    /**
     * OR with 1 (Font.BOLD) keeps any italic bit and always ends bold.
     */
    private void makeBold(JLabel aLabel) {
	Font baseF = aLabel.getFont();
	aLabel.setFont(baseF.deriveFont(baseF.getStyle() | 0x1));
    }
    /**
     * Clears contentPanel, derives every status icon from the item at the viewer's current view
     * index, adds the category's row layout, then the value table, and the link table for a
     * matching linked item.
     */
    final void rebuild() {
	// With no viewer there is no view index, so the panel keeps whatever it last showed.
	if (this.model == null)
	    return;
	// Cleared and revalidated before the item check, so setting a null item leaves an empty,
	// relaid-out panel.
	this.contentPanel.removeAll();
	this.contentPanel.revalidate();
	this.contentPanel.repaint();
	this.contentPanel.setLayout(new MigLayout(strings[94], strings[156],
						  strings[140]));
	int aMetadataLayerIndex = this.model.getViewIndex();
	// View index 2 selects the first status text; every other index selects the second.
	this.statusText = (aMetadataLayerIndex == 2 ? strings[46] : strings[93]);
	if (this.item == null)
	    return;
	String aCategoryKey = this.item.getCategory();
	// The main icon is okIcon only when the item is available in this view; otherwise no icon.
	this.mainIcon = (this.item.isAvailable(aMetadataLayerIndex) ? okIcon : blankIcon);
	this.firstIcon = this.secondIcon = this.thirdIcon = blankIcon; // a state neither 0 nor 1 shows none
	// Active state 1 shows activeIcon and lets the check state add warnIcon (1) or errorIcon (0);
	// state 0 shows inactiveIcon; any other value leaves both blank.
	int anActiveState = this.item.getActiveState();
	if (anActiveState == 1) {
	    this.firstIcon = activeIcon;
	    if (this.item.getCheckState() == 1)
		this.secondIcon = warnIcon;
	    else if (this.item.getCheckState() == 0)
		this.secondIcon = errorIcon;
	} else if (anActiveState == 0) {
	    this.firstIcon = inactiveIcon;
	}
	// Layer state for this view: 1 gives okIcon, 0 gives errorIcon, anything else stays blank.
	int aLayerState = this.item.getLayerState(aMetadataLayerIndex);
	if (aLayerState == 1)
	    this.thirdIcon = okIcon;
	else if (aLayerState == 0)
	    this.thirdIcon = errorIcon;
	// Only a key state of exactly 1 counts as ok; any other value, including -1, shows errorIcon,
	// so the fourth icon is never blank.
	if (this.item.getKeyState(strings[31]) == 1)
	    this.fourthIcon = okIcon;
	else
	    this.fourthIcon = errorIcon;
	// Category picks one of four row layouts, with two categories sharing the detail layout; an
	// unknown category, or a hash match that fails equals, shows a single localized message row.
	switch (aCategoryKey.hashCode()) {
	case -1846435544:
	    if (aCategoryKey.equals(strings[87]))
		addStandardRows();
	    else
		addTextRow("", Messages.get(strings[44]));
	    break;
	case -1812257982:
	    if (aCategoryKey.equals(strings[157]))
		addDetailRows();
	    else
		addTextRow("", Messages.get(strings[44]));
	    break;
	case 2507666:
	    if (aCategoryKey.equals(strings[49]))
		addShortRows();
	    else
		addTextRow("", Messages.get(strings[44]));
	    break;
	case 93087508:
	    if (aCategoryKey.equals(strings[29]))
		addBaseRows();
	    else
		addTextRow("", Messages.get(strings[44]));
	    break;
	case 1347703757:
	    if (aCategoryKey.equals(strings[120]))
		addDetailRows();
	    else
		addTextRow("", Messages.get(strings[44]));
	    break;
	default:
	    addTextRow("", Messages.get(strings[44]));
	    break;
	}
	// Overlay index -1 is passed for every value row built here.
	buildAttributePanel(aMetadataLayerIndex, -1);
	BaseShape aLinkedItem = Settings2.getLinkedItem(this.item);
	// The link row and table appear only when settings return a LinkedShape whose type name equals
	// the expected entry; the row joins both labels with a separator.
	if (aLinkedItem != null && aLinkedItem instanceof LinkedShape
	    && strings[16].equals(aLinkedItem.getTypeName())) {
	    addTextRow(Messages.get(strings[13]), this.item.getLabel() + strings[67] + aLinkedItem.getLabel(), true);
	    buildLinkPanel(this.contentPanel);
	}
    }
    /**
     * Rebuilds on six naming, grouping, comment, link and mode events; structure and matrix
     * changes rebuild only once the event is no longer adjusting, so intermediate updates are
     * skipped; every other type is ignored.
     */
    @Override
    public void onModification(ChangeEvent2 aChangeEvent) {
	switch (aChangeEvent.getType()) {
	// These cases fall through to break and reach the rebuild after the switch.
	case SRC_LOCATOR_NAME_MODIFIED:
	case NAME_MODIFIED:
	case ITEM_GROUP_MODIFIED:
	case COMMENTS_MODIFIED:
	case HYPERLINK_MODIFIED:
	case CREATE_MODE_TERMINATED:
	    break;
	case STRUCTURE_MODIFIED:
	case MATRIX_MODIFIED:
	    if (!aChangeEvent.isAdjusting())
		rebuild();
	    return;
	// Returning here skips the rebuild after the switch.
	default:
	    return;
	}
	rebuild();
    }
}
