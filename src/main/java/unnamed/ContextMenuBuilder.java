package unnamed;

import annotation.Internal;

import java.util.ArrayList;
import java.util.List;

@Internal
public
class ContextMenuBuilder implements  TrackSource,  ItemProvider,  ContextMenuSource,  ValueProvider,  ItemMenuFactory
{
	private static final String EMPTY = "";
  	static private final String[] labels;
	
	private PlaybackHost host;
	private BaseShape track;

	public PlaybackHost getHost() {
		return host;
	}

	public BaseShape getTrack() {
		return track;
	}

	
	public boolean isAvailable() {
		return true;
	}
	
	@Internal
	public Object getValue(String key) {
		if (track == null) {
			return null;
		}
		return ValueLookup.evaluate(key, track);
	}
	
	public Object getValueText(String key) {
		Object val = getValue(key);
		if (val == null) {
			return new String("");
		}
		return val.toString();
	}
	
	
	public Object getMetaValue(String key) {
		if (track == null)return null;
		if (track.getMeta() == null)return null;
		return track.getMeta().getValue(key);
	}
	
	public String getMetaText(String key) {
		if (track == null)return EMPTY;
		if (track.getMeta() == null)return EMPTY;
		return track.getMeta().getText(key);
	}
	
	
	public ContextMenuBuilder(PlaybackHost host0, BaseShape track0)
	{
		host = host0;
		track = track0;
	}

	@Override
	public List<MenuItem> getMenuItems(Object ctx) 
	{
		// When this is set, empty group names are left out of the menu.
		String[] app_resources = AppResources.getFlags();
		ArrayList<MenuItem> menu_items = null;
		// A registered provider may supply the whole item list instead.
		ValueLookup menu_provider_finder = new ValueLookup(labels[3], host.getContext());
		if (menu_provider_finder.locate(host.getContext()) != null)
		{
			Object menu_provider = menu_provider_finder.getResult();
			if (menu_provider != null)
			{
				PropertyMap args = new PropertyMap();
				
				args.put(labels[15], this);
				args.put(labels[4], ctx);
				
				ValueLookup menu_items_finder = new ValueLookup(labels[5], menu_provider);
				if (menu_items_finder.prepare(menu_provider, args) != null)
				{
					ArrayList<MenuItem> menu_items_res = (ArrayList<MenuItem>)menu_items_finder.invoke(args);
					return menu_items_res;
				}
			}
		}
		
		
		
		menu_items = new ArrayList<MenuItem>();
		
		if (track == null) {
			return menu_items;
		}
	
		
		MenuItem menu_item = null;
		
		BaseShape origin_track = Settings2.getOrigin(track);
		
		final AppContext2 ictx = track.getAppContext();
		final BaseTool2 itool = ictx.getTool();
		Runnable action = null;
		
		String desc_text = null;
		String tooltip_text = null;
		String item_icon = null;
		
		
		action = () -> ictx.open(track, null, false, SettingsManager.DEFAULT_MODE);
		desc_text = labels[19];
		tooltip_text = labels[24];
		PropertyMap arg = new PropertyMap();
		arg.put(labels[14], track);
		
		
		menu_item = new MenuItemAction(new Messages(desc_text), tooltip_text, action);
		menu_items.add(menu_item);
		
		MenuPopulator.addItems(track, menu_items);
		
		if (ictx.isActive())
		{
			if (itool != null)
			{
				action = () -> ictx.openWithTool(track, itool, null);
				desc_text = labels[11];
				tooltip_text = labels[1];
				menu_item = new MenuItemAction(new Messages(desc_text), tooltip_text, action);
				menu_items.add(menu_item);
				
				menu_item = new MenuSeparator();
				menu_items.add(menu_item);
			}
		}
		
		if (origin_track != null)
		{
			desc_text = labels[20];
			tooltip_text = "";
			action = () -> {
				Catalog.getInstance().show(origin_track);
			};
			menu_item = new MenuItemAction(new Messages(desc_text, origin_track.getDisplayName()), tooltip_text, action);
			menu_items.add(menu_item);
			
			desc_text = labels[28];
			tooltip_text = labels[26];
			arg = new PropertyMap();
			arg.put(labels[14], origin_track);
			
			action = () -> ictx.open(origin_track, null, false, SettingsManager.DEFAULT_MODE);
			
			menu_item = new MenuItemAction(new Messages(desc_text, origin_track.getDisplayName()), tooltip_text, action);
			menu_items.add(menu_item);
			
			MenuPopulator.addItems(origin_track, menu_items);
			
			if (ictx.isActive())
			{
				if (itool != null)
				{
					action = () -> ictx.openWithTool(origin_track, itool, null);
					desc_text = labels[17];
					tooltip_text = labels[21];
					menu_item = new MenuItemAction(new Messages(desc_text, origin_track.getDisplayName()), tooltip_text, action);
					menu_items.add(menu_item);
				}
				
			}
			
			menu_item = new MenuSeparator();
			menu_items.add(menu_item);
			
		}
		
		String item_text = null;
		String item_tooltip = null;
		if (track.hasExtendedMenu())
		{
			item_text = Messages.format(labels[27]);
			item_tooltip = labels[25];
			action = () -> track.runExtendedAction();
			menu_item = new MenuItemAction(item_text, item_tooltip, action);
			((MenuItemAction)menu_item).emphasize();
			menu_items.add(menu_item);
			
			menu_item = new MenuSeparator();
			menu_items.add(menu_item);
		}
	
	
		
		final ArrayList<BaseShape> arr_t = new ArrayList<BaseShape>();
		arr_t.add(track);
		action = () -> host.getTrackActions().processAll(arr_t);
		item_text = Messages.format(labels[13]);
		item_tooltip = labels[0];
		menu_item = new MenuItemAction(item_text, item_tooltip, action);
		((MenuItemAction)menu_item).emphasize();
		((MenuItemAction)menu_item).setEnabled(track.isAllowed((byte)2));
		menu_items.add(menu_item);
		
		if (track.hasExtendedMenu())
		{
			item_text = Messages.format(labels[9]);
			item_tooltip = labels[16];
			action = () -> host.getTrackActions().process(track);
			menu_item = new MenuItemAction(item_text, item_tooltip, action);
			((MenuItemAction)menu_item).emphasize();
			((MenuItemAction)menu_item).setEnabled(track.isAllowed((byte)2));
			menu_items.add(menu_item);
		}
		
		menu_item = new MenuSeparator();
		menu_items.add(menu_item);
		
		
		
		String[] groups = BaseShape.groupNames;
		
		
		if (groups != null)
		{
			for (final String group : groups)
			{
				if (group.equals(EMPTY)) {
					if (app_resources != null)
						continue;
				}
				
				
				String group_name = group.trim();
				
				item_text = labels[10]+group_name;
				final Messages group_label = new Messages(item_text);
				action = () -> track.setGroup(group_label.toString());
				
				boolean is_selected = false;
				item_icon = labels[6];
				if (group_label.toString().equals(track.getGroup()))
				{
					if (!group_name.equals(EMPTY))
					{
						is_selected = true;
						item_icon = labels[22];
					}
				}
				
				
				menu_item = new MenuItemAction(group_label, is_selected, item_icon, action);
				((MenuItemAction)menu_item).setEnabled(track.isAllowed((byte)2));
			
				
				menu_items.add(menu_item);
			}
			
			
		}
		
		boolean is_archived = track.isArchived();
		item_text = is_archived ? Messages.format(labels[12]) : Messages.format(labels[23]);
		item_icon = null;
		action = () -> track.setArchived(!is_archived, true);
		
		menu_item = new MenuItemAction(item_text, item_icon, action);
		
		
		
		menu_items.add(menu_item);
		
		
		
		
		
		return menu_items;
	}
	
	@Override
	public void onPress(UiEvent ev) {
		Option2 origin_item = (Option2) (ev.getComponent().getAttribute(labels[18]));
		if (origin_item == null)return;
		PropertyMap args = origin_item.getArgs();
		if (args == null)return;
		BaseShape arg_track = (BaseShape) args.get(labels[7]);
		if (arg_track != track) {return;}
		host.select(track);
	}
	
	@Override
	public void onRelease(UiEvent ev) {
		Option2 origin_item = (Option2) (ev.getComponent().getAttribute(labels[18]));
		if (origin_item == null)return;
		PropertyMap args = origin_item.getArgs();
		if (args == null)return;
		BaseShape arg_track = (BaseShape) args.get(labels[7]);
		if (arg_track != track) {return;}
		host.select(track);
	}
	
	@Override
	public void onClick(UiEvent ev) {
		Option2 option_item = (Option2)(ev.getComponent().getAttribute(labels[8]));
		if (option_item == null)return;
		PropertyMap arg = option_item.getArgs();
		if (arg == null)return;
		if ((BaseShape)(arg.get(labels[2])) != track) {return;}
		host.select(track);
	}
	
	
	
	@Override
	public void onEnter(UiEvent ev) {
	}
	
	@Override
	public void onExit(UiEvent ev) {
	}
	
	@Override
	public void onMove(UiEvent ev) {
	}
	
	@Override
	public void onDrag(UiEvent ev) {
	}
	
	@Override
	public Object formatValue(String key, String... arg) {
		if (track == null) {
			return EMPTY;
		}
		return track.formatValue(key, arg);
	}
	
	static 
	{
		// Decodes the labels from two packed strings; the character after each chunk gives the length of the next one.
		String[] chunks = new String[29];
		int idx = 0;
		String tmp_string = "";
		int string_size = "".length();
		int chunk_size = 27;
		int key = 93;
		boolean last_string = false;
		int string_index = -1;
		
		while (true)
		{
			if (tmp_string.isEmpty())
			{
				java.util.Arrays.fill(chunks, idx, chunks.length, "");
				break;
			}
			string_index++;
			char[] decoded_chars = tmp_string.substring(string_index, string_index + chunk_size).toCharArray();
			int j = 0;
			do
			{
				int part_key;
				
				switch (j % 7)
				{
				case 0:
					part_key = 120;
					break;
				case 1:
					part_key = 52;
					break;
				case 2:
					part_key = 25;
					break;
				case 3:
					part_key = 93;
					break;
				case 4:
					part_key = 125;
					break;
				case 5:
					part_key = 38;
					break;
				default:
					part_key = 60;
					break;
				}
				
				decoded_chars[j] = (char) (decoded_chars[j] ^ (key ^ part_key));
				j++;
			}
			while (j < decoded_chars.length);
			
			chunks[idx++] = new String(decoded_chars).intern();
			
			string_index += chunk_size;
			if (string_index < string_size)
			{
				chunk_size = tmp_string.charAt(string_index);
				continue;
			}
			
			if (last_string)
				break;
			
			tmp_string = "";
			string_size = "".length();
			chunk_size = 37;
			string_index = -1;
			key = 31;
			last_string = true;
		}
		
		labels = chunks;
	}
	@Override
	public boolean equals(Object object)
	{
		if (object instanceof BaseShape)
		{
			if (track == (BaseShape)object)
			{
				return true;
			}
			return false;
		}
		return super.equals(object);
	}
}
