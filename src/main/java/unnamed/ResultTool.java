/*
 * Combines a selected sphere and a resource into a CompositeRoute bounded by the sphere's start
 * and end. The order of getDescriptors matches buildResult, which reads element 0 as the
 * SphereItem and element 1 as the Resource. accepts adds a selectability check on resources when
 * the selection limit is one.
 */
package unnamed;

import java.util.List;

import javax.swing.JToolBar;

public class ResultTool
extends BaseTool
{
	private static final String[] strings;
	
	// Decodes the string table used by this class
	static
	{
		String[] decoded = new String[7];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = '\u001a';
		int position = -1;
		int key = 3;
		boolean lastPart = false;
		
		while(true)
		{
			if(data.isEmpty())
			{
				java.util.Arrays.fill(decoded, count, decoded.length, "");
				break;
			}
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			
			do
			{
				int mask;
				
				switch(index % 7)
				{
					case 0:
						mask = 98;
						break;
					case 1:
						mask = 71;
						break;
					case 2:
						mask = 19;
						break;
					case 3:
						mask = 24;
						break;
					case 4:
						mask = 46;
						break;
					case 5:
						mask = 113;
						break;
					default:
						mask = 50;
						break;
				}
				
				chars[index] = (char)(chars[index] ^ (key ^ mask));
				index++;
			}
			while(index < chars.length);
			
			decoded[count++] = new String(chars).intern();
			
			if((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			
			if(lastPart)
			{
				break;
			}
			
			data = "";
			dataLength = data.length();
			chunkLength = '\f';
			position = -1;
			key = 81;
			lastPart = true;
		}
		
		strings = decoded;
	}
	
	public ResultTool(List<MenuItem> menuData, int selectionLimit)
	{
		super(menuData, selectionLimit);
	}
	
	public ResultTool(JToolBar toolBar, int selectionLimit)
	{
		super(toolBar, selectionLimit);
	}
	
	public ResultTool(int selectionLimit, List<ButtonFactory> buttons)
	{
		super(selectionLimit, buttons);
	}
	
	/**
	 * Sphere first and resource second; buildResult depends on this order through its fixed
	 * indices.
	 */
	@Override
	public List<ProviderConfig> getDescriptors()
	{
		return Checks.validate(new ProviderConfig(SphereItem.class, new Messages(strings[6]), strings[3]),
			new ProviderConfig(Resource.class, new Messages(strings[0]), strings[5]));
	}

	@Override
	public Messages getTitle()
	{
		return new Messages(strings[1]);
	}

	@Override
	public String getCategory()
	{
		return strings[2];
	}

	/**
	 * With a limit of one, the element is treated as a Resource, and unselectable ones are
	 * rejected with a logged error.
	 */
	@Override
	public boolean accepts(Object element)
	{
		if(!super.accepts(element))
		{
			return false;
		}
		
		if(this.limit == 1)
		{
			if(!((Resource)element).isSelectable())
			{
				AppLog.logger.error(strings[4]);
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Needs both elements to be present, at index 0 and index 1. When CompositeRoute.create
	 * returns null, an empty array is returned instead of a route. Otherwise the route takes the
	 * sphere's start and end as bounds before it is built.
	 */
	@Override
	public Object buildResult()
	{
		SphereItem sphere = (SphereItem)elements.get(0);
		CompositeRoute route = CompositeRoute.create(sphere, (Resource)elements.get(1));
		
		if(route == null)
		{
			return new CompositeRoute[0];
		}
		
		route.setBounds(sphere.getStart(), sphere.getEnd());
		route.build();
		
		return route;
	}
}
