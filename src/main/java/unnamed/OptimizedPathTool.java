/*
 * Fits a sphere through points picked by the user and returns it as a SphereItem, optionally
 * refined by a second fit. initialize starts the listener and creates the waypoint list, and
 * release stops and clears them. Between those calls, accepts filters picks, and collectElement
 * gathers waypoints when the static secondaryMode flag is set. buildResult takes either the
 * selected points or the collected waypoints, depending on that flag, and passes them to
 * buildRoute. On every failure or cancellation, buildRoute reports a failure to Detection, closes
 * the progress display and returns null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

public class OptimizedPathTool
extends BaseTool
{
	/**
	 * Static, so it is shared by every instance. It switches getDescriptors, collectElement and
	 * buildResult between using picked points and using collected waypoints.
	 */
	static boolean secondaryMode = false;
	
	private Listener listener; 
	
	/**
	 * When true, buildRoute runs a second, shell-filtered fit and keeps whichever sphere scores
	 * lower.
	 */
	private boolean refine;
	/**
	 * Exists only between initialize and release and is null otherwise; only collectElement adds
	 * to it.
	 */
	List<Waypoint> collected;
	
	private static final String[] strings;
	
	// Decodes the string table used by this class
	static
	{
		String[] decoded = new String[28];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		int chunkLength = '6';
		int position = -1;
		int key = 122;
		boolean lastPart = false;
		
		while(true)
		{
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			
			do
			{
				int mask;
				
				switch(index % 7)
				{
					case 0:
						mask = 43;
						break;
					case 1:
						mask = 99;
						break;
					case 2:
						mask = 51;
						break;
					case 3:
						mask = 41;
						break;
					case 4:
						mask = 111;
						break;
					case 5:
						mask = 114;
						break;
					default:
						mask = 35;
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
			chunkLength = 4;
			position = -1;
			key = 105;
			lastPart = true;
		}
		
		strings = decoded;
	}
	
	/**
	 * Each constructor builds the listener, sets refine to true and leaves the tool inactive.
	 */
	public OptimizedPathTool()
	{
		super();
		
		this.listener = new Listener(this, strings[26]);
		refine = true;
		
		this.setActive(false);
	}
	
	public OptimizedPathTool(List<MenuItem> menuData, int selectionLimit)
	{
		super(menuData, selectionLimit);
		
		this.listener = new Listener(this, strings[13]);
		refine = true;
		
		this.setActive(false);
	}
	
	/**
	 * The refine argument overwrites the default true set just above, so this is the only
	 * constructor that can turn refinement off.
	 */
	public OptimizedPathTool(List<MenuItem> menuData, int selectionLimit, boolean refine)
	{
		super(menuData, selectionLimit);
		
		this.listener = new Listener(this, strings[26]);
		this.refine = true;
		
		this.refine = refine;
		
		this.setActive(false);
	}
	
	public OptimizedPathTool(JToolBar toolBar, int selectionLimit)
	{
		super(toolBar, selectionLimit);
		
		this.listener = new Listener(this, strings[26]);
		this.refine = true;
		
		this.setActive(false);
	}
	
	/**
	 * The flag is read on each call: primary mode returns four PickResult providers and secondary
	 * mode returns two.
	 */
	@Override
	public List<ProviderConfig> getDescriptors()
	{
		if(!secondaryMode)
		{
			return Checks.validate(new ProviderConfig(PickResult.class, new Messages(strings[4]), null),
				new ProviderConfig(PickResult.class, new Messages(strings[18]), null),
				new ProviderConfig(PickResult.class, new Messages(strings[27]), null),
				new ProviderConfig(PickResult.class, new Messages(strings[2]), null));
		}
		else
		{
			return Checks.validate(new ProviderConfig(PickResult.class, new Messages(strings[3]), null),
				new ProviderConfig(PickResult.class, new Messages(strings[27]), null));
		}
	}

	@Override
	public Messages getTitle()
	{
		return new Messages(strings[6]);
	}

	@Override
	public String getCategory()
	{
		return strings[8];
	}

	/**
	 * Rejects a pick whose point equals that of any element already selected and logs an error;
	 * the check is a linear scan over count() elements.
	 */
	@Override
	public boolean accepts(Object element)
	{
		String flowKey = BaseTool.flowKey();
		
		if(!super.accepts(element))
		{
			return false;
		}
		
		// The cast relies on super.accepts having already passed the element.
		Geometry2.Point3 point = ((PickResult)element).getPoint();
		
		for(int i = 0; i < count(); i++)
		{
			if(getElement(i).getPoint().equals(point))
			{
				AppLog.logger.error(strings[19]);
				return false;
			}
		}
		
		return true;
	}
	
	@Override
	protected boolean acceptsElement(Element2 e)
	{
		if(!super.acceptsElement(e))
		{
			return false;
		}
		
		return true;
	}

	@Override
	protected boolean isMultiSelect()
	{
		return true;
	}

	/**
	 * The list is recreated here, so each picking session starts with no collected waypoints.
	 */
	@Override
	public void initialize(Object data, Function<Object, SelectionOutcome> selectListener)
	{
		super.initialize(data, selectListener);
		
		listener.start();
		
		collected = new ArrayList<Waypoint>();
	}

	@Override
	protected void release()
	{
		super.release();
		
		listener.stop();
		
		// collectElement and secondary-mode buildResult need this list, so they must run before
		// release.
		collected = null;
	}

	/**
	 * Any exception from add is logged and swallowed, and the method reports true either way.
	 */
	@Override
	protected boolean addElement(PickResult result)
	{
		try
		{
			this.add((Element2)result);
		}
		catch(Exception e)
		{
			AppLog.logger.error(AppLog.format(e));
		}
		
		return true;
	}
	
	/**
	 * Returns false in primary mode. In secondary mode it returns true, but records the waypoint
	 * only once at least one element is selected, so waypoints reported before the first selection
	 * are dropped.
	 */
	@Override
	protected boolean collectElement(PickResult element)
	{
		if(!secondaryMode)
		{
			return false;
		}
		
		if(this.count() > 0)
		{
			collected.add(element.getWaypoint());
			
			if(element.target != null)
			{
				element.target.refresh();
			}
		}
		
		return true;
	}

	@Override
	public Object buildResult()
	{
		String flowKey = BaseTool.flowKey();
		
		List<Waypoint> waypoints = new ArrayList<Waypoint>();
		
		if(!secondaryMode)
		{
			AppLog.logger.debug(strings[10]);
			
			for(int i = 0; i < this.count(); i++)
			{
				Geometry2.Point3 point = this.getElement(i).getPoint();
				waypoints.add(new SelectionWrapper(point));
			}
		}
		else
		{
			// This is the live list rather than a copy, so it must be non-null, which initialize
			// guarantees.
			waypoints = this.collected;
		}
		
		return buildRoute(waypoints);
	}
	
	/**
	 * Fits a sphere, rejects it if it is too large or if no cell value exists, scores it against
	 * App items and, if refine is set, tries a refit from points near its surface.
	 */
	private SphereItem buildRoute(List<Waypoint> waypoints)
	{
		String flowKey = BaseTool.flowKey();
		
		// progress is null when there is no current context; only the direct setIndeterminate call
		// is guarded, and the LoadingProgress helpers receive the value as is.
		LoadingProgress progress = (AppContext2.getCurrent() != null) ? AppContext2.getCurrent().getProgress() : null;
		LoadingProgress.setMessage(progress, Messages.format(strings[20], new Object[0]));
		
		if(progress != null)
		{
			progress.setIndeterminate(true);
		}
		
		AppLog.logger.debug(strings[24]);
		
		SphereFitter2 fitter = new SphereFitter2();
		boolean success = fitter.fitPoints(waypoints);
		
		AppLog.logger.debug(strings[25]);
		
		if(!success)
		{
			AppLog.logger.debug(strings[23]);
			Detection.submitFailure();
			LoadingProgress.close(progress);
			
			return null;
		}
		
		if(LoadingProgress.isCancelled(progress))
		{
			Detection.submitFailure();
			LoadingProgress.close(progress);
			
			return null;
		}
		
		// The fitter result is laid out as x, y, z, radius.
		double[] result = fitter.getResult();
		
		Geometry2.Point3 center = new Geometry2.Point3(result[0], result[1], result[2]);
		double radius = result[3];
		
		// Oversized fits are rejected; for example, with a maximum of 50 a fitted radius of 60
		// returns null.
		if(radius > SearchSettings.sphereRadiusMax)
		{
			AppLog.logger.debug(strings[1]);
			Detection.submitFailure();
			LoadingProgress.close(progress);
			
			return null;
		}
		
		CellValue cellValue = Catalog.getCellValue();
		
		if(cellValue == null)
		{
			Detection.submitFailure();
			LoadingProgress.close(progress);
			
			return null;
		}
		
		ItemModel model = cellValue.getItemModel();
		
		// Only the center is converted into the model's frame; the radius is used unchanged.
		Geometry2.Point3 centerF = Document3.convert(center, model);
			
		AppLog.logger.debug(strings[15]);
		
		List<SphereItem> items = App.getItems();

		SphereItem sphere = new SphereItem(null, model);
		sphere.setCenter(centerF, model, false);
		sphere.setRadius(radius, false);
		
		sphere.setLabel(strings[21], false);
		sphere.setFilled(true, false);
		
		sphere.build();
		
		// The score of this first sphere against all items becomes fit, which later decides
		// whether a refinement replaces it.
		Fitter fit = sphere.solve(items, null, false, 0, null, 2);
		
		if(fit != null)
		{
			sphere.setNote(strings[12], fit.toString(), false);
		}
		
		AppLog.logger.debug(strings[14]);
		
		if(refine)
		{
			// Retry the fit with the points outside the inner shell only
			AppLog.logger.debug(strings[9]);
			
			// These two spheres bound a shell around the fit; for radius 10, points must come from
			// the 11 sphere and are excluded from the 9 sphere.
			SphereItem stricter = new SphereItem(null, model);
			stricter.setCenter(centerF, model, false);
			stricter.setRadius(1.1 * radius, false);
			
			stricter.build();
			
			SphereItem laxer = new SphereItem(null, model);
			laxer.setCenter(centerF, model, false);
			laxer.setRadius(0.9 * radius, false);
			
			laxer.build();
			
			List<Candidate> include = new ArrayList<Candidate>();
			include.add(new Candidate(stricter));
			
			List<Candidate> exclude = new ArrayList<Candidate>();
			exclude.add(new Candidate(laxer, HighlightMode.EXCLUDE));
			
			List<Waypoint> solution = Solver.solve(include, items, exclude, model, 2, false, 0, null, 0, Cutter::new, null);
		
			List<Waypoint> filtered = new ArrayList<Waypoint>();
			
			// The solver output is filtered again so that no point inside the inner 0.9 × radius
			// sphere reaches the refit.
			for(Waypoint p : solution)
			{
				if(!laxer.contains(p.getPoint()))
				{
					filtered.add(p);
				}
			}
			
			if(LoadingProgress.isCancelled(progress))
			{
				Detection.submitFailure();
				LoadingProgress.close(progress);
				
				return null;
			}
			
			AppLog.logger.debug(strings[22]);
			
			// The refit is seeded with the first fit's center and radius and uses only the
			// filtered shell points; a null result keeps the first sphere.
			OptimizationResult refined = SphereFitter2.fitFromPoints(center, radius, filtered, null);
			
			if(refined != null)
			{
				AppLog.logger.debug(strings[16]);
				
				double[] refinedResult = refined.getResult();
				
				Geometry2.Point3 refinedCenter = new Geometry2.Point3(refinedResult[0], refinedResult[1], refinedResult[2]);
				double refinedRadius = refinedResult[3];
				
				SphereItem refinedSphere = new SphereItem(null, model);
				refinedSphere.setCenter(refinedCenter, model, false);
				refinedSphere.setRadius(refinedRadius, false);

				refinedSphere.setLabel(sphere.getLabel(), false);
				refinedSphere.setFilled(true, false);
				
				refinedSphere.build();
				
				AppLog.logger.debug(strings[7]);
				
				Fitter refinedFit = refinedSphere.solve(items, null, false, 0, null, 2);
				
				if(fit != null)
				{
					refinedSphere.setNote(strings[5], fit.toString(), false);
				}
				
				// The refined sphere wins if there is no first score or if its own score is
				// strictly lower; for example, 3 beats 5, but a tie keeps the first sphere.
				if((fit == null) || ((refinedFit != null) && (refinedFit.getScore() < fit.getScore())))
				{
					AppLog.logger.debug(strings[11]);
					
					sphere = refinedSphere;
				}
				else
				{
					AppLog.logger.debug(strings[0]);
				}
			}
		}
		
		AppLog.logger.debug(strings[17]);
		
		// Whichever sphere survived gets the cell value, and success is reported with twice its
		// cost.
		sphere.setCellValue(cellValue, (String)null);
		Detection.submitSuccess(2f * sphere.getCost(false));
		
		LoadingProgress.close(progress);
		
		return sphere;
	}
	
	/**
	 * Returns null for elements that are not PickResult, so callers must handle null.
	 */
	public PickResult getElement(int index)
	{
		Element2 element = elements.get(index);
			
		return (element instanceof PickResult) ? (PickResult)element : null;
	}

	public int count()
	{
		return elements.size();
	}
}
