package unnamed;

import cadex.Base_UTF16String;
import cadex.ModelData_Appearance;
import cadex.ModelData_Assembly;
import cadex.ModelData_Color;
import cadex.ModelData_Instance;
import cadex.ModelData_Model;
import cadex.ModelData_Part;
import cadex.ModelData_PropertyTable;
import cadex.ModelData_SceneGraphElement;
import cadex.ModelData_Texture;
import cadex.ModelData_TextureSet;
import cadex.ModelData_Transformation;

import annotation.Nullable;
import units.Scale;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ModelTreeWriter extends ModelData_Model.VoidElementVisitor
{
	private final Stack<ModelData_Transformation> transformStack;
	
	private final Stack<ElementFrame>    groupStack = new Stack();
	private final IndentState            indent;
	private final boolean                dumpProperties;
	private final boolean                skipHidden;
	private final boolean                traceEnabled;
	private       AppContext2            document;
	private       Map<ModelData_Appearance, Path> texturePaths = new HashMap<>();
	public Path getTexturePath(ModelData_Appearance appearance) {return this.texturePaths.get(appearance);}
	private       int                    partCount = 0;
	private       Stack<AssemblyEntry>   assemblyStack = new Stack();
	private final CadexModelLoader       progress;
	private       boolean                ownsStream;
	private       PageWriter             out;
	private       String                 rootName;
	private       String                 currentName;
	private       boolean                includeMeta;
	private static final String[]        STRINGS;
	static
	{
		// Decodes the string table from its two encoded segments.
		String[] table = new String[26];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char partLength = '\u0007';
		int pos = -1;
		int key = 41;
		boolean secondSegment = false;
		while(true)
		{
			if (data.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
			pos++;
			char[] chars = data.substring(pos, pos + partLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch(j % 7)
				{
					case 0:
						mask = 70;
						break;
					case 1:
						mask = 60;
						break;
					case 2:
						mask = 55;
						break;
					case 3:
						mask = 1;
						break;
					case 4:
						mask = 91;
						break;
					case 5:
						mask = 87;
						break;
					default:
						mask = 93;
						break;
				}
				chars[j] = (char)(chars[j] ^ (key ^ mask));
				j++;
			}
			while(j < chars.length);
			table[count++] = new String(chars).intern();
			if((pos += partLength) < dataLength)
			{
				partLength = data.charAt(pos);
				continue;
			}
			if(secondSegment)
				break;
			secondSegment = true;
			data = "";
			dataLength = data.length();
			partLength = '\b';
			pos = -1;
			key = 116;
		}
		STRINGS = table;
		assemblyTypeId = ModelData_Assembly.GetTypeId();
		instanceTypeId = ModelData_Instance.GetTypeId();
		partTypeId = ModelData_Part.GetTypeId();
	}
	
	
	public ModelTreeWriter(String tag,
	                       boolean props,
	                       ModelSource model_source,
	                       boolean triangulate,
	                       boolean skipHidden,
	                       boolean verbose,
	                       Scale scale,
	                       AppContext2 document,
	                       CadexModelLoader loader,
	                       boolean thru,
	                       boolean naturalPOV,
	                       boolean ownsStream,
	                       PageWriter out,
	                       String display_name,
	                       String meta_prefix,
	                       boolean includeMeta)
	{
		super();
		this.document       = document;
		this.dumpProperties = props;
		this.skipHidden     = skipHidden;
		this.traceEnabled   = verbose;
		this.indent = new IndentState(0);
		this.progress       = loader;
		this.ownsStream = ownsStream;
		this.out = out;
		this.rootName = display_name;
		this.currentName = display_name;
		this.includeMeta = includeMeta;
		String pre = "";
		String meta = "";
		boolean zipped = false;
		boolean no_assembly = false;
		if(currentName != null && !currentName.equals(""))
			meta = meta + (Checks.isEmpty(meta) ? "" : "") + STRINGS[15] + this.currentName;
		if(zipped)
			meta = meta + (Checks.isEmpty(meta) ? "" : "") + STRINGS[10];
		if(no_assembly)
			meta = meta + (Checks.isEmpty(meta) ? "" : "") + STRINGS[7];
		if(this.includeMeta)
			meta = meta + (Checks.isEmpty(meta) ? "" : "") + STRINGS[12];
		ModelWriter.writeHeader("", "", 0, pre, null, "", meta, document, this.out, this.rootName);
		try
		{
			this.out.writeUTF(STRINGS[16]);
		}
		catch(IOException e)
		{
			AppLog.LOG.error(STRINGS[18]);
			AppLog.LOG.error(AppLog.stackTrace(e));
		}
		ModelData_Transformation t = new ModelData_Transformation();
		this.transformStack = new Stack();
		this.transformStack.push(t);
		Object lock;
		synchronized(lock = getLock())
		{
			Date now = new Date();
			CellValue cell = new CellValue(document);
			cell.setName(tag, false);
			cell.setCreated(now);
			cell.setModified(now, false);
			pushGroup(new ElementFrame(cell));
		}
	}
	private void pushGroup(ElementFrame frame)
	{
		this.groupStack.add(frame);
		try
		{
			this.out.writeUTF(STRINGS[19]);
		}
		catch(IOException e)
		{
			AppLog.LOG.error(STRINGS[4]);
			AppLog.LOG.error(AppLog.stackTrace(e));
		}
		((CellValue)frame.getKey()).writeState(new StateWriter().stream(this.out).rootName(this.rootName).currentName(this.currentName));
	}
	private void popGroup()
	{
		this.groupStack.pop();
		try
		{
			this.out.writeUTF(STRINGS[14]);
		}
		catch(IOException e)
		{
			AppLog.LOG.error(STRINGS[11]);
			AppLog.LOG.error(AppLog.stackTrace(e));
		}
	}
	private ElementFrame peekGroup()
	{
		return this.groupStack.peek();
	}
	private Object getLock()
	{
		return Checks.lockFor(this.document, this);
	}
	public void Apply(ModelData_Part elem)
	{
		this.progress.reportProgress(++this.partCount);
		this.indent.depth++;
		printElement(elem);
		Color color = colorOf(elem);
		ModelData_Appearance appearance = prepareAppearance(elem);
		pushPartEntry(elem.Name().toString(), color);
		elem.Accept(new PartVisitor(currentTransform(), 
				this.skipHidden, 
				this.traceEnabled, 
				this.progress, appearance));
		
		popGroup();
		this.indent.depth--;
	}
	public boolean VisitEnter(ModelData_Assembly elem)
	{
		printElement(elem);
		AssemblyEntry asm = new AssemblyEntry(elem);
		this.assemblyStack.add(asm);
		pushPartEntry(elem.Name().toString(), asm.color);
		return true;
	}
	public void VisitLeave(ModelData_Assembly elem)
	{
		AssemblyEntry asm = this.assemblyStack.peek();
		if(asm.matches(elem))
		{
			this.assemblyStack.pop();
			popGroup();
		}
		else AppLog.LOG.error(Checks.format(STRINGS[13], new Object[] { elem.Name().toString(), asm.detail }));
	}
	public boolean VisitEnter(ModelData_Instance ref)
	{
		this.indent.depth++;
		printElement(ref);
		ModelData_Transformation trsf = new ModelData_Transformation();
		if(ref.HasTransformation()) trsf = ref.Transformation();
		ModelData_Transformation toApply = currentTransform().Multiplied(trsf);
		this.transformStack.push(toApply);
		return true;
	}
	public void VisitLeave(ModelData_Instance ref)
	{
		this.transformStack.pop();
		this.indent.depth--;
	}
	protected void printElement(ModelData_SceneGraphElement elem)
	{
		if(this.dumpProperties)
		{
			ModelData_PropertyTable pt = elem.Properties();
			if(pt != null) pt.Accept(new PropertyVisitor(this.indent.depth));
		}
		String type = STRINGS[0];
		String name = elem.Name().toString();
		if(elem.TypeId() == assemblyTypeId)
		{
			type = STRINGS[22];
		}
		else if(elem.TypeId() == instanceTypeId)
		{
			type = STRINGS[5];
			ModelData_Instance inst = ModelData_Instance.Cast(elem);
			ModelData_SceneGraphElement referet = inst.Reference();
			Base_UTF16String name2 = referet != null ? referet.Name() : null;
			name = name2 != null ? new Base_UTF16String(name2).toString() : "";
		}
		else if(elem.TypeId() == partTypeId)
		{
			type = STRINGS[17];
		}
		System.out.println(this.indent.prefix() + STRINGS[25] + type + " " + name);
		Color color = colorOf(elem);
		System.out.println(this.indent.prefix() + STRINGS[3] + color);
	}
	static final int assemblyTypeId, instanceTypeId, partTypeId;
	static Color colorOf(ModelData_SceneGraphElement sge)
	{
		ModelData_Appearance appearance;
		ModelData_Color c = new ModelData_Color();
		return (appearance = sge.Appearance()) != null &&
				appearance.ToColor(c) ? new Color(c.R(), c.G(), 
						c.B()) : null;
	}
	@Nullable
	public ModelData_Appearance prepareAppearance(ModelData_SceneGraphElement elem)
	{
		ModelData_Appearance appearance;
		if((appearance = elem.Appearance()) == null) return null;
		ModelData_TextureSet ts;
		if((ts = appearance.TextureSet()) == null) return appearance;
		ModelData_TextureSet.TextureIterator it = new ModelData_TextureSet.TextureIterator(ts);
		int i = 0;
		while(it.HasNext())
		{
			ModelData_Texture tx = it.Next();
			AppLog.LOG.debug(STRINGS[20] + tx.Name());
			try
			{
				tx.Accept(new TextureVisitor(appearance, this.texturePaths));
			}
			catch(Exception e)
			{
				AppLog.LOG.error(STRINGS[2]);
				AppLog.LOG.error(AppLog.stackTrace(e));
			}
			i++;
		}
		if(i > 1) AppLog.LOG.error(STRINGS[1]);
		return appearance;
	}
	protected ModelData_Transformation currentTransform()
	{
		return (ModelData_Transformation)this.transformStack.peek();
	}
	protected void printName(String type, Base_UTF16String str_name)
	{
		this.indent.printIndent();
		if(!str_name.IsEmpty())
		{
			System.out.println(type + STRINGS[6] + str_name.toString());
		}
		else
		{
			System.out.println(type + STRINGS[24]);
		}
	}
	private void pushPartEntry(String type, Color color)
	{
		ElementFrame parent = peekGroup();
		Object lock;
		synchronized(lock = getLock())
		{
			Date now = new Date();
			CellValue cell = new CellValue(this.document);
			cell.setName(type, false);
			cell.setCreated(now);
			cell.setAccessed(now);
			if(color != null) 
				cell.setColor(color);
			else
			{
				Color inherited = findInheritedColor(parent, 0);
				if(inherited != null)
					cell.setColor(inherited);
			}
			pushGroup(new ElementFrame(cell));
		}
	}
	public Color findInheritedColor(ElementFrame origin, int fathers_above)
	{
		if(origin != null && origin.cell() != null && origin.cell().parent() != null)
		{
			ElementFrame parent = new ElementFrame(origin.cell().parent());
			Color inherited = parent.color();
			if(inherited == null)
			{
				inherited = findInheritedColor(parent, 
								++fathers_above);
				System.out.println(
						STRINGS[21] + inherited + " " + fathers_above);
				return inherited;
			}
			return inherited;
		}
		return null;
	}
	
	public void writeEntry(ExportItem item, Color color)
	{
		CellValue parent = (CellValue)peekGroup().getKey();
		if(color != null)
			item.applyColor(color, false, false);
	    Date dateCreated = new Date();
		item.setDateCreated(dateCreated);
		item.setDateModified(dateCreated, false);
		item.prepare();
		if((item.getGroup() == null) || (item.getGroup().equals("")))
		{
			item.setGroup(parent.getGroupName(), false);
		}
		try {
		    this.out.writeUTF(STRINGS[9]);
		      
		    item.exportState(new StateWriter()
		      .stream(this.out)
		      .rootName(this.rootName)
		      .currentName(this.currentName).option(false).path((Path) null).properties((Map) null));
		      
		    item.writeBody();
		      
		    item.writeTerminator();
		      
		      this.out.writeUTF(STRINGS[23]);
		} catch (IOException e) {
	      AppLog.LOG.error(STRINGS[8]);
	      AppLog.LOG.error(AppLog.stackTrace(e));
		}
	}
}
