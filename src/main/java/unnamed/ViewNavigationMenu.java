/*
 * Builds a floating navigation toolbar for a scene canvas. create takes a list of ViewAction
 * values, and addItems maps each one to a helper that loads icons from iconDir, wraps them in an
 * ActionItem or ToggleItem with a click action bound to the canvas or application context, and
 * appends the result through addEntry; plugin entries come last. The move-around and legacy-move
 * actions also add a hidden submenu built by withModeItems, plus a button that shows or hides it.
 * Two-state buttons get their look from bindToggle, and all text and icon paths come from the
 * strings table, which the static block fills before iconDir and the paints are set.
 */
package unnamed;

import annotation.NonNull;

import menu.ActionItem;
import menu.Icon2;
import menu.IconLoader;
import menu.MenuEntry;
import menu.MenuItemBase;
import menu.Separator;
import menu.ToggleItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Paint;
import java.awt.geom.RoundRectangle2D;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class ViewNavigationMenu extends MenuItemBase {
	/**
	 * Pixel size passed to every loadIcon call and to the icon-less ActionItem constructor.
	 */
	private static final int ICON_SIZE = 30;
	/**
	 * Base directory against which every icon name from the strings table is resolved; built from
	 * two table entries in the static block.
	 */
	private static final Path iconDir;
	/**
	 * Background, border and pressed colours; the owner constructor installs them and the copy
	 * constructor takes them from its source.
	 */
	private static final Paint normalPaint;
	private static final Paint borderPaint;
	private static final Paint pressedPaint;

	/**
	 * Scales the vertical centring in getShape. create sets it to 1; copies made by the copy
	 * constructor keep 0, which puts them at the top edge.
	 */
	private float zoomFactor = 0;

	/**
	 * Root constructor: installs the shared paints. zoomFactor stays 0 unless create raises it.
	 */
	ViewNavigationMenu(SceneCanvas owner){
		super(owner);
		this.fillPaint = normalPaint;
		this.activePaint = pressedPaint;
		this.strokePaint = borderPaint;
	}

	/**
	 * Copy used by withModeItems. It shares host, paints and state with src but gets neither its
	 * entries nor its zoomFactor, so it starts empty with a factor of 0.
	 */
	ViewNavigationMenu(ViewNavigationMenu src) {
		super(src.host);
		this.fillPaint = src.fillPaint;
		this.activePaint = src.activePaint;
		this.strokePaint = src.strokePaint;
		this.state = src.state;
	}

	@Override
	protected boolean isSelectable(){
		return false;
	}

	@Override
	protected int getEventMask(){
		// Asks for both press and release events, matching the press/release pair every item here
		// is built with.
		return MouseEventType.EVT_TYPE_MOUSE_PRESSED.maskWith(MouseEventType.EVT_TYPE_MOUSE_RELEASED);
	}

	@Override
	public int getHeight() {
		return super.getHeight();
	}

	/**
	 * Despite its name this returns the parent's width, with 0 as the default handed to
	 * Checks.mapOrDefault.
	 */
	private Integer countItems(){
		return Checks.mapOrDefault(this.parent, MenuEntry::getWidth, 0);
	}

	/**
	 * x is the parent's width plus one, so a submenu under a 40-pixel-wide parent starts at x =
	 * 41. y centres the menu scaled by zoomFactor: with bounds.height 600, height 200 and factor
	 * 1, y = 1 * 400 / 2 = 200; with factor 0, y = 0. The int cast truncates, and the corner arcs
	 * are 10.
	 */
	@Override
	public RoundRectangle2D getShape(Dimension bounds){
		int height = getHeight();
		int width = this.getWidth();
		int offset = this.countItems() + 1;

		int y = (int)(this.zoomFactor * (bounds.height - height) / 2);
		return new RoundRectangle2D.Double(offset, y, width, height, 10.0, 10.0);
	}

	/**
	 * Makes a hidden sibling menu holding the mode items for dstType; the caller adds it to src
	 * and wires a button that flips its visibility.
	 */
	private static ViewNavigationMenu withModeItems(ViewNavigationMenu src, ViewAction dstType){
		var dst = new ViewNavigationMenu(src);
		dst.setVisible(false);
		var items = createModeItems(src.getCanvas(), dstType);
		for(var item : items){
			dst.addEntry(item);
		}
		return dst;
	}

	/**
	 * MOVE_AROUND yields eight rotate items and MOVE_LEGACY six move items. ZOOM yields only the
	 * forward and backward move items, using the same icons as the legacy set. Any other type
	 * returns an empty list. List order becomes menu order.
	 */
	private static List<ActionItem> createModeItems(SceneCanvas context, ViewAction dstType){
		List<ActionItem> items = new ArrayList<>();
		switch(dstType){
			case MOVE_AROUND -> {
				items.add(createRotateItem(context, RotateDirection.FRONT, strings[51]));
				items.add(createRotateItem(context, RotateDirection.RIGHT, strings[54]));
				items.add(createRotateItem(context, RotateDirection.BACK, strings[23]));
				items.add(createRotateItem(context, RotateDirection.LEFT, strings[3]));
				items.add(createRotateItem(context, RotateDirection.UP, strings[52]));
				items.add(createRotateItem(context, RotateDirection.DOWN, strings[25]));
				items.add(createRotateItem(context, RotateDirection.LEFT_45, strings[45]));
				items.add(createRotateItem(context, RotateDirection.RIGHT_45, strings[4]));
			}
			case MOVE_LEGACY -> {
				items.add(createMoveItem(context, MoveDirection.MOVE_RIGHT, strings[39]));
				items.add(createMoveItem(context, MoveDirection.MOVE_LEFT, strings[38]));
				items.add(createMoveItem(context, MoveDirection.MOVE_UP, strings[19]));
				items.add(createMoveItem(context, MoveDirection.MOVE_DOWN, strings[44]));
				items.add(createMoveItem(context, MoveDirection.MOVE_FORWARD, strings[42]));
				items.add(createMoveItem(context, MoveDirection.MOVE_BACKWARD, strings[24]));
			}
			case ZOOM -> {
				items.add(createMoveItem(context, MoveDirection.MOVE_FORWARD, strings[42]));
				items.add(createMoveItem(context, MoveDirection.MOVE_BACKWARD, strings[24]));
			}
			default -> {}
		}
		return items;
	}

	/**
	 * The same icon serves both states, and the message is a table prefix joined with the enum
	 * constant's name. The action captures the canvas passed in at build time and sets its view
	 * direction.
	 */
	private static ActionItem createRotateItem(SceneCanvas context, RotateDirection direction, String path){
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(path), ICON_SIZE, context);
		var item = new ActionItem(
			icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[18].concat(direction.name())),
			MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(en -> context.setViewDirection(direction));
		return item;
	}

	/**
	 * Built like createRotateItem, except that the click hands the canvas to direction.apply
	 * instead of setting a view direction.
	 */
	private static ActionItem createMoveItem(SceneCanvas context, MoveDirection direction, String path){
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(path), ICON_SIZE, context);
		var item = new ActionItem(
			icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[5].concat(direction.name())),
			MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(en -> direction.apply(context));
		return item;
	}

	/**
	 * Sets zoomFactor to 1 so the root is vertically centred. Built-in items come first and plugin
	 * entries from PluginLoader after them; a null actions list gives a menu with only plugin
	 * entries.
	 */
	public static ViewNavigationMenu create(@NonNull SceneCanvas owner, List<ViewAction> actions){
		ViewNavigationMenu m = new ViewNavigationMenu(owner);
		m.zoomFactor = 1.0f;
		addItems(m, actions);
		PluginLoader.INSTANCE.collectFrom(owner).forEach(m::addEntry);
		return m;
	}

	/**
	 * Entries are appended in list order, and a repeated value adds its buttons again. ViewAction
	 * values without a case are skipped, which the suppressed warning allows; a null dest or list
	 * adds nothing.
	 */
	@SuppressWarnings("MissingCasesInEnumSwitch")
	private static void addItems(ViewNavigationMenu dest, List<ViewAction> actions){
		if(dest == null || actions == null){
			return;
		}

		for(ViewAction action : actions){
			switch(action){
				case MOVE_AROUND -> {
					addMoveAroundItem(dest);
				}
				case MOVE_LEGACY -> {
					addMoveLegacyItem(dest);
				}
				case FLY_WALK -> {
					addFlyItem(dest);
				}
				case HUMAN_HEIGHT -> {
					addCameraItem(dest);
				}
				case PROJECTION_CAMERA -> {
					addProjectionItem(dest);
				}
				case RESET_VIEW -> {
					addCustomItem(dest);
				}
				case DISPLAY_POINT_CLOUD -> {
					addView3DItem(dest);
				}
				case DISPLAY_STATIONS -> {
					addLocalizeItem(dest);
				}
				case DISPLAY_AUTOLOAD -> {
					addAutoloadItem(dest);
				}
				case SEPARATOR -> {
					addSeparator(dest);
				}
				case LOCALIZE_ON_2D->{
					addSwitchItem(dest);
				}
				case SCREENSHOT -> {
					addLayerItem(dest);
				}
				case SWITCH_STATIONS -> {
					addViewItems(dest);
				}
				case FOREIGN_STATIONS->{
					addToggleItem(dest);
				}
				case ZOOM ->{
					addZoomItems(dest);
				}
			}
		}
	}

	/**
	 * Unlike MOVE_AROUND and MOVE_LEGACY, the zoom items go straight into dest with no submenu or
	 * toggle button.
	 */
	private static void addZoomItems(ViewNavigationMenu dest){
		for(var item : createModeItems(dest.getCanvas(), ViewAction.ZOOM)){
			dest.addEntry(item);
		}
	}

	/**
	 * Adds previous- and next-station buttons. Each click reads the canvas again and does nothing
	 * if it is null.
	 */
	private static void addViewItems(@NonNull ViewNavigationMenu x){
		addButton(
			x, strings[59], strings[11], strings[41],
			en -> {
				SceneCanvas context = x.getCanvas();
				if(context != null){
					context.previousStation();
				}
			});

		addButton(
			x, strings[21], strings[22], strings[29],
			en -> {
				SceneCanvas context = x.getCanvas();
				if(context != null){
					context.nextStation();
				}
			});
	}

	/**
	 * The canvas is read when clicked, not when built, and handed to the application's screenshot
	 * call.
	 */
	private static void addLayerItem(@NonNull ViewNavigationMenu x){
		addButton(
			x, strings[50], strings[60], strings[9],
			en -> AppContext2.getInstance().takeScreenshot(x.getCanvas()));
	}

	/**
	 * Does nothing when the menu has no canvas or the canvas has no highlight; otherwise asks the
	 * application to localize that highlight in 2D.
	 */
	private static void addSwitchItem(@NonNull ViewNavigationMenu x){
		addButton(
			x, strings[62], strings[48], strings[31],
			en -> {
				var context = x.getCanvas();
				Highlight2 highlight = context != null ? context.getHighlight() : null;
				if(highlight != null){
					AppContext2.getInstance().localizeOn2D(highlight, true, true);
				}
			});
	}

	/**
	 * Public entry point for callers adding their own button. context is used only when menu is
	 * null, in which case a menu with just plugin entries is created first. Callers must keep the
	 * returned menu, since it may be new.
	 */
	public static ViewNavigationMenu addItem(
		ViewNavigationMenu menu, SceneCanvas context, String name, String normalIcon, String pressedIcon,
		Consumer<PickInfo> onLmbPressed){
		if(menu == null){
			menu = create(context, null);
		}
		addButton(menu, name, normalIcon, pressedIcon, onLmbPressed);
		return menu;
	}

	/**
	 * Reset-view button with separate normal and pressed icons; the click calls getCanvas without
	 * a null check.
	 */
	private static void addCustomItem(ViewNavigationMenu context){
		Icon2 icon1 = IconLoader.loadIcon(iconDir.resolve(strings[56]), ICON_SIZE, context);
		Icon2 icon2 = IconLoader.loadIcon(iconDir.resolve(strings[61]), ICON_SIZE, context);
		var item =
			new ActionItem(
				icon1, icon2, Color.DARK_GRAY, new Messages(strings[6]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(en -> context.getCanvas().resetView());
		context.addEntry(item);
	}

	/**
	 * normalIcon and pressedIcon are file names resolved against iconDir, and onLmbPressed becomes
	 * the click action unchanged.
	 */
	public static void addButton(
		ViewNavigationMenu dest, String name, String normalIcon, String pressedIcon,
		Consumer<PickInfo> onLmbPressed){
		Icon2 icon1 = IconLoader.loadIcon(iconDir.resolve(normalIcon), ICON_SIZE, dest);
		Icon2 icon2 = IconLoader.loadIcon(iconDir.resolve(pressedIcon), ICON_SIZE, dest);
		var item =
			new ActionItem(
				icon1, icon2, Color.DARK_GRAY, new Messages(name), MouseEventType.EVT_TYPE_MOUSE_PRESSED,
				MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(onLmbPressed);
		dest.addEntry(item);
	}

	private static void addSeparator(MenuItemBase context){
		Separator sep = new Separator();
		IconLoader.applyColor(sep, Color.BLACK);
		context.addEntry(sep);
	}

	/**
	 * Created without icons; bindToggle then provides both paints from the current projection. The
	 * click treats every mode other than PERSPECTIVE as a request to switch to PERSPECTIVE.
	 */
	private static void addProjectionItem(ViewNavigationMenu x){
		ActionItem item = new ActionItem(ICON_SIZE, new Messages(strings[58]));
		Icon2 icon1 = IconLoader.loadIcon(iconDir.resolve(strings[17]), ICON_SIZE, x);
		Icon2 icon2 = IconLoader.loadIcon(iconDir.resolve(strings[36]), ICON_SIZE, x);
		BooleanSupplier isPersp = () -> x.getCanvas().getProjection() == ProjectionMode.PERSPECTIVE;

		bindToggle(item, icon1, icon2, isPersp);
		item.setAction(
			en -> {
				SceneCanvas ctx = x.getCanvas();
				if(ctx.getProjection() == ProjectionMode.PERSPECTIVE){
					ctx.setProjection(ProjectionMode.ORTHOGRAPHIC);
				} else{
					ctx.setProjection(ProjectionMode.PERSPECTIVE);
				}
			});
		x.addEntry(item);
	}

	/**
	 * When the feature flag is off, no item is added. The document and its autoload element are
	 * checked only once, while the menu is built. Without an active document, or with an absent or
	 * inactive element, the item is added with just its icon and first message.
	 */
	private static void addAutoloadItem(ViewNavigationMenu context){
		if(!FeatureFlag.ImportAutoload.isEnabled()){
			// feature disabled
			return;
		}

		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(strings[13]), ICON_SIZE, context);
		ActionItem item = new ActionItem(
			icon, icon, Color.DARK_GRAY, new Messages(strings[33]),
			MouseEventType.EVT_TYPE_MOUSE_PRESSED,
			MouseEventType.EVT_TYPE_MOUSE_RELEASED);

		Document3 doc = App.getInstance().getActiveDocument();
		if(doc == null){
			context.addEntry(item);
			return;
		}

		CellValue autoload = doc.getElements().find(ElementTag.AutoloadFiles);
		SceneCanvas ctrl = context.getCanvas();
		if(autoload == null || !autoload.isActive()){
			context.addEntry(item);
			return;
		}

		// The message is switched only for an active autoload element; the toggle binding then
		// depends on the canvas type.
		item.setMessage(new Messages(strings[8]));
		Icon2 hide = IconLoader.loadIcon(iconDir.resolve(strings[46]), ICON_SIZE, context);

		// A Base3DTool3 canvas toggles the 3D draw mode and a ViewState canvas the map draw mode.
		// Each click writes the opposite of the element's current state on that canvas. Other
		// canvas types get the new message but no binding or action.
		if(ctrl instanceof Base3DTool3){
			bindToggle(item, hide, icon, autoload::isDrawnIn3D);
			item.setAction(en -> {
				autoload.setDrawMode(
					DrawMode.DRAWN_IN_3D, !autoload.isDrawnIn(ctrl), true);
			});

		} else if(ctrl instanceof ViewState) {
			bindToggle(item, hide, icon, autoload::isDrawnInMap);
			item.setAction(en -> {
				autoload.setDrawMode(
					DrawMode.DRAWN_IN_MAP, !autoload.isDrawnIn(ctrl), true);
			});
		}

		context.addEntry(item);
	}

	/**
	 * Foreign-station visibility toggle. Both the click and the look read the application context
	 * each time, so they follow changes made elsewhere.
	 */
	private static void addToggleItem(ViewNavigationMenu context){
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(strings[28]), ICON_SIZE, context);
		Icon2 icon2 = IconLoader.loadIcon(iconDir.resolve(strings[53]), ICON_SIZE, context);
		var item =
			new ActionItem(
				icon, icon2, Color.DARK_GRAY, new Messages(strings[32]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(en -> AppContext2.getInstance().setForeignStationsVisible(
			!AppContext2.getInstance().isForeignStationsVisible(), true));
		bindToggle(item, icon, icon2, () -> AppContext2.getInstance().isForeignStationsVisible());
		context.addEntry(item);
	}

	/**
	 * Station visibility toggle. The click calls getCanvas again each time, but the method
	 * reference given to bindToggle is tied to the canvas present at build time.
	 */
	private static void addLocalizeItem(ViewNavigationMenu context){
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(strings[10]), ICON_SIZE, context);
		var item =
			new ActionItem(
				icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[30]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(
			en -> {
				SceneCanvas ctx = context.getCanvas();
				ctx.setStationsVisible(!ctx.isStationsVisible(), true);
			});
		bindToggle(item, icon, IconLoader.loadIcon(iconDir.resolve(strings[16]), ICON_SIZE, context),
			context.getCanvas()::isStationsVisible);
		context.addEntry(item);
	}

	/**
	 * Logs and adds nothing when no application context exists. Visibility is read from the canvas
	 * but set through the application context for the 3D view mode.
	 */
	private static void addView3DItem(ViewNavigationMenu context){
		AppContext2 ctx = AppContext2.getInstance();
		if(ctx == null){
			AppLog.logger.error(strings[35]);
			return;
		}

		ActionItem item = new ActionItem(ICON_SIZE, new Messages(strings[57]));
		item.setAction(en -> ctx.setPointCloudVisible(!context.getCanvas().isPointCloudVisible(), ViewMode.VIEW3D));

		Icon2 iconOff = IconLoader.loadIcon(iconDir.resolve(strings[15]), ICON_SIZE, context);
		Icon2 iconOn = IconLoader.loadIcon(iconDir.resolve(strings[27]), ICON_SIZE, context);
		bindToggle(item, iconOn, iconOff, context.getCanvas()::isPointCloudVisible);
		context.addEntry(item);
	}

	/**
	 * Fly mode exists only on a Base3DTool3 canvas; for any other canvas it logs an error and adds
	 * nothing.
	 */
	private static void addFlyItem(ViewNavigationMenu context){
		if(!(context.getCanvas() instanceof Base3DTool3)){
			AppLog.logger.error(strings[47]);
			return;
		}

		final Base3DTool3 tool = (Base3DTool3)context.getCanvas();
		ActionItem item = new ActionItem(ICON_SIZE, new Messages(strings[14]));
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(strings[49]), ICON_SIZE, context);

		bindToggle(item, IconLoader.loadIcon(iconDir.resolve(strings[1]), ICON_SIZE, context), icon,
			tool::isFlyMode);
		item.setAction(en -> tool.toggleFlyMode());
		context.addEntry(item);

	}

	/**
	 * Same canvas-type check as addFlyItem; the click moves the camera to human height.
	 */
	private static void addCameraItem(ViewNavigationMenu x){
		if(!(x.getCanvas() instanceof Base3DTool3)){
			AppLog.logger.error(strings[40]);
			return;
		}

		final Base3DTool3 ctrl = (Base3DTool3)x.getCanvas();
		Icon2 icon = IconLoader.loadIcon(iconDir.resolve(strings[12]), ICON_SIZE, x);

		var item =
			new ActionItem(
				icon, icon, Color.DARK_GRAY.brighter(), new Messages(strings[55]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);
		item.setAction(en -> ctrl.moveToHumanHeight());
		x.addEntry(item);
	}

	/**
	 * The pressed paint gets the icons in swapped order, so the normal and pressed looks always
	 * use different icons. Both are conditional paints that consult isSwitchedOn whenever they are
	 * painted.
	 */
	private static void bindToggle(
		@NonNull ActionItem item, @NonNull Paint icon1, @NonNull Paint icon2, @NonNull BooleanSupplier
			isSwitchedOn){
		IconLoader.setNormalPaint(item, IconLoader.conditionalPaint(icon1, icon2, isSwitchedOn));
		IconLoader.setPressedPaint(item, IconLoader.conditionalPaint(icon2, icon1, isSwitchedOn));
	}

	/**
	 * The submenu is added before its button, so it comes first in entry order. It starts hidden,
	 * and each click flips its visibility.
	 */
	private static void addMoveAroundItem(ViewNavigationMenu x){
		var sub = withModeItems(x, ViewAction.MOVE_AROUND);
		x.addEntry(sub);
		Icon2 icon1 = IconLoader.loadIcon(iconDir.resolve(strings[37]), ICON_SIZE, x);
		Icon2 hovering = IconLoader.loadIcon(iconDir.resolve(strings[0]), ICON_SIZE, x);

		var item =
			new ToggleItem(
				icon1, icon1, hovering, Color.DARK_GRAY.brighter(), new Messages(strings[7]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);

		item.setAction(en -> {sub.setVisible(!sub.isVisible());});
		x.addEntry(item);
	}

	/**
	 * Same pattern as addMoveAroundItem, using the legacy move set and its own icons and message.
	 */
	private static void addMoveLegacyItem(ViewNavigationMenu x){
		var sub = withModeItems(x, ViewAction.MOVE_LEGACY);
		x.addEntry(sub);
		Icon2 icon1 = IconLoader.loadIcon(iconDir.resolve(strings[34]), ICON_SIZE, x);
		Icon2 hovering = IconLoader.loadIcon(iconDir.resolve(strings[26]), ICON_SIZE, x);

		var item =
			new ToggleItem(
				icon1, icon1, hovering, Color.DARK_GRAY.brighter(), new Messages(strings[2]),
				MouseEventType.EVT_TYPE_MOUSE_PRESSED, MouseEventType.EVT_TYPE_MOUSE_RELEASED);

		item.setAction(en -> {sub.setVisible(!sub.isVisible());});
		x.addEntry(item);
	}

	/**
	 * Lookup table indexed by fixed positions across this class; assigned only at the end of the
	 * static block.
	 */
	private static final String[] strings;

	static {
		// Sized to 63 slots; count is the next slot to fill.
		String[] table = new String[63];
		int count = 0;

		// two packed blocks of length-prefixed entries, each entry XOR-encoded with the block key
		String packed = "";
		// Decoder state: the first entry's length comes from entryLength, while each later entry
		// is preceded by one char holding its length. pos starts at -1 because each pass
		// increments it before reading.
		int packedLength = packed.length();
		int entryLength = 22;
		int pos = -1;
		int key = 91;
		boolean lastBlock = false;

		while(true){
			// With an empty packed block, every slot from count to the end is set to an empty
			// string and decoding stops.
			if(packed.isEmpty()){ java.util.Arrays.fill(table, count, table.length, ""); break; }
			pos++;
			char[] chars = packed.substring(pos, pos + entryLength).toCharArray();
			int j = 0;
			do {
				// Each char is XORed with the block key combined with a salt that repeats every
				// seven positions.
				int salt = switch(j % 7){
					case 0 -> 68;
					case 1 -> 49;
					case 2 -> 88;
					case 3 -> 30;
					case 4 -> 62;
					case 5 -> 17;
					default -> 91;
				};
				chars[j] = (char)(chars[j] ^ (key ^ salt));
				j++;
			} while(j < chars.length);

			table[count++] = new String(chars).intern();
			pos += entryLength;
			// If data remains, pos now points at the next length char; the pos++ on the next pass
			// steps over it.
			if(pos < packedLength){
				entryLength = packed.charAt(pos);
				continue;
			}
			// After the first block the loop switches to a second block with its own first length
			// and key. Finishing the second block ends decoding.
			if(lastBlock){
				break;
			}
			lastBlock = true;
			packed = "";
			packedLength = packed.length();
			entryLength = 17;
			pos = -1;
			key = 106;
		}

		strings = table;

		// Has to follow the assignment of strings, since both path parts come from the table.
		iconDir = Paths.get(strings[43], strings[20]);

		// All three are grays. The border is more transparent (alpha 150 versus 250), and the
		// pressed fill is lighter at 180.
		normalPaint = new Color(160, 160, 160, 250);
		borderPaint = new Color(160, 160, 160, 150);
		pressedPaint = new Color(180, 180, 180, 250);
	}

}
