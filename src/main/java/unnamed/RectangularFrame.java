/*
 * Models a flat four-cornered frame anchored to a base frame, built either from two mouse presses
 * or from loaded properties and state. loadFrom derives corners, a plane boundary and a flattened
 * outline from baseFrame, width and height. updateGeometry turns the editable points list into
 * offset points, a local frame and a handle size, and most drawing, hit testing and reporting read
 * these derived fields. The ready flag chooses between the inherited surface queries and the
 * corner boundary. Both readProperties and readState rebuild by calling loadFrom, updateGeometry
 * and parseVertices in that order.
 */
package unnamed;

import Geometry2.Box3;
import Geometry2.Matrix2;
import Geometry2.Point2;
import Geometry2.Point3;
import Geometry2.Transform;
import Geometry2.Vector3;

import annotations.Internal;
import annotations.NonNull;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;

import app.resource.RenderStyle;

/**
 * Four-cornered planar frame placed relative to a base frame.
 */
public class RectangularFrame extends BaseShape
{
	/** Type code of the rectangular frame family. */
	public static final int TYPE_CODE = 3501;

    /**
     * Starts true and is reset to true by readProperties; only a non-empty value under the key at
     * strings[86] clears it. Written and read right after offsetSteps in the state stream.
     */
    private boolean								autoSize	= true;
    /**
     * Multiplier of getUnitSize for the distance updateGeometry pushes offsetPoints along the
     * normal; alignCorners and snapToFrame reset it to 1, and it is also passed to scene building
     * and the guide label.
     */
    private int									offsetSteps	= 1;
	/**
	 * Rebuilt by updateGeometry: each of the first four points shifted against the plane normal by
	 * getUnitSize times offsetSteps.
	 */
	private List<Box3>			offsetPoints = new ArrayList<Box3>();
	/**
	 * Rebuilt by updateGeometry as new Box3 objects with the coordinates of the first four points.
	 */
	private List<Box3>			basePoints = new ArrayList<Box3>();
	/**
	 * Corner points of the base rectangle from loadFrom; null until a base frame exists, which is
	 * what isIncomplete tests. alignCorners, snapToFrame and getWorldCorners dereference it.
	 */
	private List<Box3>			corners    = null;
	/**
	 * Plane through the first three corners; answers distance and containment queries while the
	 * frame is not ready.
	 */
	private Boundary			boundary;
	/**
	 * The corners with y forced to zero, wrapped as a RegionData.
	 */
	private Boundary			outline;
	/**
	 * Text read from the details in loadFrom; getName2 falls back to it when the names list is
	 * empty.
	 */
	private String				label      = null;
	/**
	 * Frame of the edited points from updateGeometry: axes from the first two edges, origin at the
	 * middle of the 0–2 diagonal. Null with fewer than four points or a missing edge basis;
	 * frameAt returns it for any index.
	 */
	private CameraSetup			localFrame = null;
	/**
	 * Edge lengths from the parsed vertices, v0 to v1 and v1 to v2; zero without vertex data.
	 * getFitState compares them with width and height.
	 */
	private double				sideA      = 0;
	private double				sideB      = 0;
	/**
	 * The four vertices parsed from the vertex property, with coordinates already reordered from
	 * their stored form.
	 */
	private List<Point3>			vertexList = null;
	/**
	 * Frame built from the parsed vertices in parseVertices; null without vertex data.
	 */
	private CameraSetup				pose       = null;
	private List<Box3>			points     = new ArrayList<Box3>(); // not BaseShape.points: that one holds Circle's geometry.Box3


	/**
	 * Fraction of the largest local extent used as handle size; a 2 by 1 frame gets 0.15 times 2 =
	 * 0.3.
	 */
	private static final float HANDLE_RATIO = 0.15f;

	/**
	 * Creates an empty frame.
	 */
	public RectangularFrame()
	{
	}

	/**
	 * Returns the live corners list, not a copy; null before loadFrom has run with a base frame.
	 */
	public List<Box3> getCorners()
	{
		return corners;
	}

	/**
	 * Hands this class's own points list to the base class instead of the inherited one.
	 */
	@Override
	protected List<Box3> getFramePoints()
	{
		return points;
	}

	/**
	 * The index is ignored: every index yields localFrame, which may be null.
	 */
	@Override
	public CameraSetup frameAt(int index)
	{
		return localFrame;
	}

	public				RectangularFrame(AppContext2 author, ItemModel tag)
	{
		super(author, tag);
	}

	@Override
	public void bindContext(AppContext2 author, ItemModel tag)
	{
	    super.bindContext( author, tag );
	}

	/**
	 * Loads the frame data and derives the corner boundary from the base frame.
	 */
	@Override
	public void loadFrom(Details details)
	{
		// If this.details is still null after the base load, nothing below runs, so corners,
		// boundary, outline and label keep their previous values.
		super.loadFrom(details);
		if (this.details == null)
		{
			return;
		}
		// The text always replaces label but becomes the name only when no name is set yet.
		String text = (String) this.details.get(strings[117]);
		if (getName2() == null || getName2().isEmpty())
		{
			assignName(text, false);
		}
		label = text;

		// Without a base frame nothing geometric is derived and corners stay as they were, so
		// isIncomplete keeps reporting true for a new frame.
		if (baseFrame != null)
		{
			// Corners of a width by height rectangle in the base frame at offset zero; the first
			// three define the plane below and every one goes into the outline.
			corners = baseFrame.cornerPoints(0,0,0,width,height);
			Box3 p1 = corners.get(0);
			Box3 p2 = corners.get(1);
			Box3 p3 = corners.get(2);
			boundary = new PlaneShape(p1.x,p1.y,p1.z,p2.x,p2.y,p2.z,p3.x,p3.y,p3.z);

			// This local list shadows the outline field; each corner keeps x and z, with y set to
			// zero.
			List<Box3> outline = new ArrayList<Box3>();
			for(Box3 point : corners)
			{
				outline.add(new Box3(point.x, 0.0F, point.z));
			}

			this.outline = new RegionData(outline, false);
		}
	}

	/** Two presses make the frame: its opposite corners, about a base frame at their middle. */
	@Override
	public boolean onMousePressed(EditState state, Viewport view, PickInfo pick, int x, int y, Point3 point, boolean constrained, Highlight2 highlight)
	{
		// First press: no base frame yet, so one is created at the pressed point and nothing else
		// is derived; corners stay null and isIncomplete stays true.
		if (baseFrame == null)
		{
			baseFrame = new CameraSetup();
			baseFrame.setOrigin(point.x, point.y, point.z);
			return true;
		}
		// Second press: the first point is the base frame origin. Width and height are the
		// absolute x and y differences, and z only moves the origin. Example: first (0,0,0) and
		// second (4,2,1) give width 4, height 2 and origin (2,1,0.5).
		Box3 first = baseFrame.getOrigin();
		width = Math.abs(point.x - first.x);
		height = Math.abs(point.y - first.y);
		baseFrame.setOrigin((point.x + first.x) / 2, (point.y + first.y) / 2, (point.z + first.z) / 2);
		// An empty Details lets loadFrom derive corners and the boundary from the new size and
		// origin.
		loadFrom(new Details());
		return true;
	}

	@Override
	public boolean isIncomplete(EditState state, Viewport view)
	{
		// True until loadFrom has computed corners from a base frame.
		return corners == null;
	}

	@Override
	public void parseVertices()
	{
		super.parseVertices();
		// Reset derived vertex data before parsing it again.
		sideA = 0;
		sideB = 0;
		vertexList = null;
		pose = null;
		// Without vertex data the method ends here, leaving sides zero and vertexList and pose
		// null.
		if (!hasVertexData()) return;
		// The value needs at least twelve numbers separated by single spaces. Fewer throws
		// ArrayIndexOutOfBoundsException, and a doubled space yields an empty token that throws
		// NumberFormatException. Only the first twelve tokens are read.
		String        vStr = (String) properties.get(strings[27]);
		int           asIndex = 0;
		vertexList = new ArrayList<Point3>();
			String[] vSet = vStr.trim().split(" ");

		// Each vertex is stored as "-x z y".
		vertexList.add(new Point3(-Double.parseDouble(vSet[asIndex].trim()) ,
				  Double.parseDouble(vSet[asIndex + 2].trim()),
				  Double.parseDouble(vSet[asIndex + 1].trim()) ) );
		// Example: tokens "1 2 3" become Point3(-1, 3, 2), with the first token negated into x,
		// the third used as y and the second as z; asIndex then moves to the next triple.
		asIndex += 3;

		vertexList.add(new Point3(-Double.parseDouble(vSet[asIndex].trim()) ,
				  Double.parseDouble(vSet[asIndex + 2].trim()),
				  Double.parseDouble(vSet[asIndex + 1].trim()) ) );
		asIndex += 3;

		vertexList.add(new Point3(-Double.parseDouble(vSet[asIndex].trim()) ,
				  Double.parseDouble(vSet[asIndex + 2].trim()) ,
				  Double.parseDouble(vSet[asIndex + 1].trim()) ) );
		asIndex += 3;

		vertexList.add(new Point3(
				                   -Double.parseDouble(vSet[asIndex].trim()) ,
				                    Double.parseDouble(vSet[asIndex + 2].trim()),
				                    Double.parseDouble(vSet[asIndex + 1].trim()) ) );
		// asIndex ends at 12; the fourth vertex is stored but takes no part in the sides or pose.
		asIndex += 3;

		// Sides come from consecutive vertices: sideA along v0→v1, sideB along v1→v2.
		sideA = MathUtil.distance(vertexList.get(0), vertexList.get(1));
		sideB = MathUtil.distance(vertexList.get(1), vertexList.get(2));

		pose = new CameraSetup();
		Vector3 vec = new Vector3(vertexList.get(1).x - vertexList.get(0).x,
				                 vertexList.get(1).y - vertexList.get(0).y,
				                 vertexList.get(1).z - vertexList.get(0).z);
		vec.normalize();
		Vector3 yAx = new Vector3(vertexList.get(2).x - vertexList.get(1).x,
				                 vertexList.get(2).y - vertexList.get(1).y,
				                 vertexList.get(2).z - vertexList.get(1).z);
		yAx.normalize();
		// pack is the plane normal (x cross y); crossing it with x again gives an in-plane y axis
		// exactly perpendicular to x, even when the v1→v2 edge is not square to the first edge.
		Vector3 pack = MathUtil.cross(vec, yAx);
		Vector3 edge = MathUtil.cross(pack, vec);
		pose.setAxes(vec, edge, false,  false);
		// The origin is the middle of the v0–v2 diagonal, the same choice updateGeometry makes for
		// localFrame.
		pose.setOrigin(MathUtil.midpoint(new Point3(vertexList.get(0)), new Point3(vertexList.get(2))));
	}

	@Override
	public PropertyMap buildProperties()
	{
	    PropertyMap assemblyData =  new PropertyMap();
	    // fillProperties gets -1 as its index argument, along with the current frames, size and
	    // depth value.
	    fillProperties( assemblyData, -1, getKind(), baseFrame, width, height, localFrame, getDepthValue() );
	    if (localFrame != null)
	    {
	    	localFrame.getXAxis();
	    	localFrame.getYAxis();

	    	// Width and height become world vectors along localFrame's x and y axes, are measured
	    	// with baseFrame.distance, and are stored under the keys built from strings[157] and
	    	// strings[140].
	    	Vector3 vEdge = localFrame.toWorldVector(width, 0, 0);
	    	Vector3 hEdge = localFrame.toWorldVector(0, height, 0);
	    	double  measureWidth = baseFrame.distance(vEdge.x, vEdge.y, vEdge.z);
	    	double  measureHeight = baseFrame.distance(hEdge.x, hEdge.y, hEdge.z);

	    	assemblyData.put( ResourceName.keyFor(strings[157], -1, -1, false,false,false,false,false), Double.valueOf(measureWidth) );
	    	assemblyData.put( ResourceName.keyFor(strings[140], -1, -1, false,false,false,false,false), Double.valueOf(measureHeight) );
	    }
	    // Only for the kind at strings[25]: a partner of the same class and kind adds
	    // CornerAligner entries, which overwrite equal keys already in the map.
	    if (strings[25].equals(getKind()))
	    {
		BaseShape fp = Settings2.findPartner(this);
		if (fp != null && fp instanceof RectangularFrame && strings[25].equals(fp.getKind()))
		{
		   RectangularFrame ciRegion = (RectangularFrame)fp;
		   PropertyMap datum = CornerAligner.align(baseFrame, ciRegion.getBoundingBox(), localFrame, ciRegion.frameAt(1), width, height, ciRegion.getBaseWidth(), ciRegion.getBaseHeight(), getDepthValue());
		   if (datum != null) assemblyData.putAll(datum);
		}
	    }
	    return assemblyData;
	}

	@Override
	public int getFitState()
	{
		// Unfitted shapes give 1 on side index 0 and -1 otherwise. Fitted ones give 0 when
		// FitChecker rejects width and height against sideA and sideB within Settings2.tolerance,
		// and 1 otherwise.
		if (!isFitted())
		{
			if (getSideIndex() == 0)
			{
				return 1;
			}

			return -1;
		}

		if (!FitChecker.fits( width, height, sideA, sideB, Settings2.tolerance, null))
		{
			return 0;
		}
		return 1;
	}

	@Override
	public void alignCorners(CameraSetup baseNav, double snapOffset, double vertexZ, Highlight2 highlights)
	{
		   // Choose the cyclic shift of the projected corners that lies closest to the
		   // current corners: square frames try all four shifts, others only 0 and 2.
		   if (corners.size() != 4) return;
		   // Shift s pairs current corner i with projected corner (i+s) mod 4 and scores the mean
		   // squared distance. A quarter-turn shift would pair long edges with short ones, so it
		   // is tried only for square bases. Example: if O[1] lies on corners[0], O[2] on
		   // corners[1] and so on, shift 1 scores zero and becomes startIndex.
		   double dx = getBaseWidth();
		   double dy = getBaseHeight();

		   // Corners the base rectangle would have under baseNav, using the base width and height
		   // rather than the frame's own size.
		   List<Box3> O = baseNav.cornerPoints(0, 0, 0, dx, dy);

		   int startIndex = 0;
		   if (dx == dy)
		   {
			   double[] configs = new double[4];
			   for (int shift = 0; shift < 4; shift++)
			   {
				   configs[shift           ] = 0;
				   for (int i = 0; i < 4; i++)
				   {
					   double dbx = MathUtil.distance(O.get((i + shift) % 4), corners.get(i));
					   configs[shift] += (dbx * dbx);
				   }
				   configs[shift] /= 4.0;
			   }
			   // Strict less-than keeps the lowest shift on ties.
			   int config = 0;
			   double val = configs[config];
			   for (int c = 1; c < 4; c++)
			   {
				   if (configs[c] < val)
				   {
					   val = configs[c];
					   config = c;
				   }
			   }
			   startIndex = config;
		   } else {
			   double[] configs = new double[2];
			   for (int shift = 0; shift < 2; shift++)
			   {
				   configs[shift           ] = 0;
				   for (int i = 0; i < 4; i++)
				   {
					   double dbx = MathUtil.distance(O.get((i + (shift*2)) % 4), corners.get(i));
					   configs[shift] += (dbx * dbx);
				   }
				   configs[shift] /= 4.0;
			   }
			   if (configs[1] < configs[0])
			   {
				   startIndex = 2;
			   }
		   }

		   // points becomes a new list holding the O corners rotated by startIndex, so each index
		   // lines up with the nearest old corner.
		   points = new ArrayList<Box3>();
		   for (int i = 0; i < 4; i++)
		   {
			   points.add(O.get((i + startIndex) % 4));
		   }

		// Order matters here: updateGeometry rebuilds offsets and localFrame from the new points
		// before changeCount is synced, the shape is marked ready and listeners are told.
		offsetSteps = 1;

		updateGeometry();
		changeCount = currentChangeCount;
		ready = true;
		fireChanged(true);
	}

	@Override
	public boolean allowsEdit(EditState editInfo, Viewport activeView)
	{
		// Editing is refused only for blocked shapes.
		if (this.isBlocked()) return (false);
		return(true);
	}

	@Override
	public boolean applyInput(boolean firstPop, Viewport activeView, PickInfo pInfo,
			int startX, int startY, Point3 startLocation,
			boolean contextFlag, boolean altFlag )
	{
		// The first event of a gesture bumps changeCount so that it can be compared with
		// currentChangeCount in the default branch below.
		if (firstPop)
		{
		    changeCount++;
		}
		SceneNode2   sg         = null;
		if (activeView != null)
		{
		 sg = activeView.getSceneNode();
		}
		Highlight2 highlights = null;
		// Highlights come from the view's scene node when both exist, and otherwise stay null.
		if (sg != null) highlights = sg.getHighlights();

		EditState editInfo = EditState.current();
		boolean allowsEdit = allowsEdit(editInfo, activeView);

		TransformMode function = TransformMode.DEFAULT;
		if (editInfo != null) function = editInfo.transformMode;
		// The default branch runs when there is no edit state, when the edit is finished, or when
		// the transform mode is DEFAULT.
		if (editInfo == null || editInfo.isFinished() || function == TransformMode.DEFAULT)
		{
				    	// A plain editable press returns true at once without applying anything.
				    	// The operations below run only when contextFlag is set or editing is not
				    	// allowed.
				    	if (!contextFlag && allowsEdit) return (allowsEdit);
				    	this.setTimestamp(new Date());
				    	// Snap axes are checked in x, y, z order, and only the first with an index
				    	// other than -1 picks the operation.
				    	if  (getSnapOffsets().xIndex() != -1)
						{
							applyOperation (strings[0], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
						}
				    	else if  (getSnapOffsets().yIndex() != -1)
						{
							applyOperation (strings[101], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
						}
				    	else if  (getSnapOffsets().zIndex() != -1)
						{
							applyOperation (strings[138], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
						}
				    	else
				    	{
							// Tracking is sampled before applyChanges, so the choice of operation
							// reflects the state before altFlag's changes.
							boolean isTextured = isTracking();
							applyChanges(altFlag);
					    	if (isTextured)
					    	{
					    		applyOperation (strings[66], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
					    	} else {
					    		applyOperation (strings[165], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
					    	}
					    	// Geometry is rebuilt and listeners notified only when changeCount
					    	// matches currentChangeCount.
					    	if (this.changeCount == this.currentChangeCount)
					    	{
					    		this.updateGeometry();
					    		this.fireChanged(true);
					    	}
				    	}

				    	// Every default-branch path that reaches here fires STRUCTURE_MODIFIED,
				    	// including the snap-axis ones.
				    	fireChange(ChangeType.STRUCTURE_MODIFIED, true);
		} else {
			// Outside the default branch only TRANSLATE and ROTATE act; other modes just return
			// allowsEdit.
			switch(function)
			{
			case TRANSLATE:
				applyOperation (strings[151], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
				fireChange(ChangeType.STRUCTURE_MODIFIED, true);
				break;
			case ROTATE:
					applyOperation (strings[102], editInfo, activeView, pInfo, startX, startY, startLocation, highlights);
					fireChange(ChangeType.STRUCTURE_MODIFIED, true);
				break;
			default:
				break;
			}
		}
		return allowsEdit;
	}

	protected void		applyOperation(String operation, EditState editInfo,
			                               Viewport activeView, PickInfo pInfo,
			                               int screenStartX, int screenStartY,
			                               Point3 screenOffset, Highlight2 highlights)
	{
		// Without a view nothing happens, not even the dispatch at the end. pInfo is read
		// unconditionally below, so it must not be null.
		if (activeView == null) return;
		SelectionInfo tool = new SelectionInfo(activeView);
		int toolId = tool.mode;
		// An active selection tool supplies its own frame for this shape; otherwise moves are
		// measured in localFrame.
		CameraSetup editFrame = tool.isActive() ? tool.frameFor(this) : localFrame;
		CursorProjector msu = new CursorProjector( activeView, new Point2(screenStartX, screenStartY),  new Point2(pInfo.x, pInfo.y) , getDepthValue());
		Point3 segmentBase = msu.getStart();
		Point3 segmentEnd  = msu.getEnd();

		Vector3 delta;

		boolean processed = false;

		// Only the operation at strings[51] moves points here; all others go straight to
		// ActionDispatcher.
		if (operation.equals(strings[51]))
			{
				PropertyMap flow = (editInfo != null) ? editInfo.getData() : null;
				if (flow == null) return;
				// Both ends go into editFrame's local space and the local z difference is dropped,
				// keeping the move in the frame plane. Example: local start (1,1,0.5) and end
				// (3,2,0.9) give local delta (2,1,0), which is turned back into a world vector.
				Point3 startPoint = editFrame.toLocal(segmentBase);
				Point3 endPoint   = editFrame.toLocal(segmentEnd);
				delta = editFrame.toWorldVector(endPoint.x - startPoint.x, endPoint.y - startPoint.y, 0);

				ArrayList<Box3> arcPoints = (ArrayList<Box3>) flow.get(strings[141]);

				// When the edit data has no list under the lookup key, copies of the current
				// points are made and stored, so moveAll and moveCorner work on a list separate
				// from this.points.
				if (arcPoints == null)
				{
					arcPoints = new ArrayList<Box3>();
					flow.put(strings[122], arcPoints);
					for(Box3 point : this.points)
					{
						arcPoints.add(new Box3(point));
					}
				}

				switch (toolId)
				{
				// Tool mode 2 moves every point by delta.
				case 2:
					List<Box3> r = PolygonUtil.moveAll(arcPoints, delta);
					if (r != null)
					{
						this.points = r;
						processed = true;
					}
					break;
				default:
					// With constrain held and a selected corner, that corner moves while the
					// corner two steps away stays fixed; for example, selected 1 keeps corner 3.
					// No selection leaves the shape unchanged.
					if (editInfo.modifiers != null && editInfo.modifiers.constrain)
					{
						int oppositeIndex = getSelectedIndex();
						if (oppositeIndex == -1) break;
						r = PolygonUtil.moveCorner(arcPoints, oppositeIndex, (oppositeIndex + 2) % 4, delta);

						if (r == null) break;
						this.points = r;
						processed = true;
						break;
					}
					r = PolygonUtil.moveAll(arcPoints, delta);
					if (r != null)
					{
						this.points = r;
						processed = true;
					}
					break;
				}
				// Bounds, state and geometry are refreshed only when a move produced a new list; a
				// null result from PolygonUtil leaves points as they were.
				if (processed)
				{
					rebuildBounds();
					refreshState();
					updateGeometry();
				}
			}
		// Dispatch runs for every operation, whether or not points moved.
		ActionDispatcher.dispatch(this, operation, activeView, pInfo.x, pInfo.y, screenStartX, screenStartY);
	}

	/**
	 * Recomputes the offset points, the local frame and the handle size
	 * from the current points.
	 */
	@Override
	public void updateGeometry()
	{
		// Derived data is cleared first. With fewer than four points, offsetPoints and basePoints
		// stay empty, localFrame stays null, handleSize keeps its old value and finishUpdate is
		// not called.
		super.updateGeometry();
		offsetPoints.clear();
		basePoints.clear();
		localFrame = null;

		double offsetDistance = this.getUnitSize();
		if (points != null && points.size() > 3)
		{
			List<Box3> line = new ArrayList<Box3>();
			line.add(getPoint(0));
			line.add(getPoint(1));
			line.add(getPoint(2));
			// The normal of the first three points is negated when it points against the base
			// frame's z axis, so offsets go to the side set by the base frame.
			Vector3 normalVector = PolygonUtil.normalOf(line);
			Matrix2 normalPoint = (normalVector != null)?new Matrix2(normalVector):null;
		    if (MathUtil.dot(normalPoint, baseFrame.getZAxis()) < 0) normalPoint.negate();

			Matrix2 xBasis = MathUtil.segmentNormal(getPoint(0), getPoint(1));
			Matrix2 yBasis = MathUtil.segmentNormal(getPoint(1), getPoint(2));
			// Example: unit size 0.01 and offsetSteps 3 give 0.03, so with normal (0,0,1) point
			// (1,2,0) becomes (1,2,-0.03). The coordinates are narrowed to float.
			double offsetWorld = offsetDistance * offsetSteps;
			for(int i = 0; i < 4; i++  )
			{
				offsetPoints.add(new Box3(
					       (float)(getPoint(i).x - (offsetWorld * normalPoint.x)),
					       (float)(getPoint(i).y - (offsetWorld * normalPoint.y)),
					       (float)(getPoint(i).z - (offsetWorld * normalPoint.z))));
			}
			for(int i = 0; i < 4; i++  )
			{
				basePoints.add(new Box3(
					       getPoint(i).x,
					       getPoint(i).y,
					       getPoint(i).z));
			}

			localFrame = null;
			// If either edge axis points against the matching base axis, both are negated.
			// Flipping both keeps their cross product, so the frame normal does not change.
			if (xBasis != null && yBasis != null)
			{
				Matrix2 picXAxis = baseFrame.getXAxis();
				Matrix2 picYAxis = baseFrame.getYAxis();
				if (MathUtil.dot(xBasis, picXAxis) < 0 ||
					MathUtil.dot(yBasis, picYAxis) < 0)
				{
					xBasis.negate();
					yBasis.negate();
				}
				localFrame = new CameraSetup();
				localFrame.setAxes(xBasis, yBasis, false, false);
				// The origin is the midpoint of the 0–2 diagonal, the rectangle's centre.
				localFrame.setOrigin(MathUtil.center(getPoint(0), getPoint(2)));
			}
	        // Extents are measured in localFrame coordinates, so the handle size does not depend
	        // on how the frame is turned in the world.
	        double xMin =  Double.POSITIVE_INFINITY;
	        double yMin =  Double.POSITIVE_INFINITY;
	        double zMin =  Double.POSITIVE_INFINITY;
	        double xMax =  Double.NEGATIVE_INFINITY;
	        double yMax =  Double.NEGATIVE_INFINITY;
	        double zMax =  Double.NEGATIVE_INFINITY;
			for (Box3 localPoint : points)
			{
				Box3 parentPoint = localFrame.toLocal(localPoint);
				if (parentPoint.x < xMin) xMin = parentPoint.x;
				if (parentPoint.y < yMin) yMin = parentPoint.y;
				if (parentPoint.z < zMin) zMin = parentPoint.z;
				if (parentPoint.x > xMax) xMax = parentPoint.x;
				if (parentPoint.y > yMax) yMax = parentPoint.y;
				if (parentPoint.z > zMax) zMax = parentPoint.z;
			}
			// Handle size scales with the largest extent of the frame.
			handleSize = HANDLE_RATIO * (float)Math.max(xMax - xMin, Math.max(yMax - yMin, zMax - zMin));

			// finishUpdate runs only after a full rebuild with at least four points.
			finishUpdate();
		}
	}

	@Override
	public void attachToScene(BranchGroup scene, Viewport activeView, RenderFlags flags)
	{
		// Guides in the scene follow Settings2.showGuides, and the flags ask for the full
		// view-dependent build; selection markers are added afterwards.
		buildScene(scene, activeView, Settings2.showGuides, true, true, true, false, false, true);
		addSelectionMarkers(scene, activeView);
	}

	private boolean					buildScene(BranchGroup brSupernal, Viewport activeView,
		                  					   boolean showItem, boolean showSurface,
		                  					   boolean showText, boolean showPanels,
		                  					   boolean noRotate, boolean noQlty,
		                  					   boolean useText)
	{
		// A null view is allowed only when noQlty is set, which also skips the caption lookup that
		// needs the view. noRotate forces the selected and surface states off. exportTo sets both
		// flags.
		if (activeView == null && !noQlty) return(false);
		boolean selected    = (noRotate)?false:this.isSelected();
		boolean surfaceData = (noRotate)?false:this.hasSurface2();
		String  cptText     = (noQlty)?"":captionFor(activeView.currentLayer());

		// Width, height and depth value are passed twice, once as the current dimensions and once
		// as the base dimensions.
		return(
             buildSceneGraph(
    	    		    brSupernal,
                        baseFrame,
                        localFrame, width, height, depthValue,
                        width, height, depthValue,
                        activeView,
                        showItem, showSurface, showText, showPanels,
                        getMenuItems2(),
                        cptText,
                        useText,
                        selected,
                        surfaceData, getFrameKeys(true),
                        getStyle(),
                        getSelectedIndex(),
                        getKind(),
                        offsetSteps
                        )
    	);
	}

	@Override
	public void drawGuides(BranchGroup scene, Viewport activeView, int parms, int drawMode)
	{
		super.drawGuides(scene, activeView, parms, drawMode);
		if (activeView == null) return;

		// The render form switches when getFrameKeys(true) returns 1.
		String renderForm = strings[115];
		if (this.getFrameKeys(true) == 1)
		{
			renderForm    = strings[136];
		}

		boolean selected    = this.isSelected();
		boolean surfaceData = this.hasSurface2();
		String  cptText     = captionFor(activeView.currentLayer());

		GuidePainter.paint(scene, points, getStyle(), renderForm,
                true,
                false,
                0.0F,
                false,
                activeView,
                selected,
                surfaceData,
                cptText);

		// Corner guides need corners and showGuides; selection or surface data switches their
		// render type and turns on colouring.
		if (corners != null && Settings2.showGuides)
		{
			String renderType = strings[125];
			boolean applyColor = false;
			if (selected || surfaceData)
			{
				renderType = strings[74];
				applyColor = true;
			}
            GuidePainter.paint(scene, corners, getStyle(), renderType,
                    true,
                    false,
                    0.0F,
                    applyColor,
                    activeView,
                    selected,
                    surfaceData,
                    cptText);
            // The label size is 0.3 of the shorter base side: a 2 by 1 base gives 0.3.
            double midSize = 0.3 * Math.min(getBaseWidth(), getBaseHeight());
			drawLabel(scene, activeView, baseFrame, midSize, offsetSteps, strings[110], getStyle(), selected, surfaceData, captionFor(activeView.currentLayer()));
		}

		addSelectionMarkers(scene, activeView);
	}

	/**
	 * Corners of a width by height rectangle centred in localFrame: 0 at (-w/2,-h/2), 1 at
	 * (w/2,-h/2), 2 at (w/2,h/2), 3 at (-w/2,h/2). Width 4 and height 2 put corner 2 at local
	 * (2,1,0). Other indices, or no localFrame, give null.
	 */
	private Point3 getCornerPoint(int cornerIndex)
	{
		if (localFrame == null) return null;
		if (cornerIndex == 0) return(localFrame.toWorld(-0.5*width, -0.5*height, 0));
		if (cornerIndex == 1) return(localFrame.toWorld(0.5*width, -0.5*height, 0));
		if (cornerIndex == 2) return(localFrame.toWorld(0.5*width, 0.5*height, 0));
		if (cornerIndex == 3) return(localFrame.toWorld(-0.5*width, 0.5*height, 0));
		return null;
	}

	@Override
	public void drawSelection(Viewport nq, Graphics2D g)
	{
		// col is the selected-vertex colour used for every handle drawn below.
		Catalog 	   store = Catalog.getInstance();
		Color           col  = Viewport.colorFor(ColorRole.SELECTED_VERTEX, "", getStyle(), null, nq);
		
		// editInfo is read without a null check in the tool and selection branches below, so
		// drawing there expects a current edit state.
		EditState editInfo = EditState.current();
		List<Point3> xFormPoints = toRenderPoints(points);
		// Needs render points and a base frame; without them only the overlay is drawn.
		if (!Checks.isEmpty(xFormPoints) && baseFrame != null)
		{
            SelectionInfo tool = new SelectionInfo(nq);
            int           toolId = tool.mode;
            if (tool.isActive())
            {
    		    for (int i = 0; i < xFormPoints.size(); i++)
    		    {
                    // Handles are drawn at size 6, or at size 12 with the selected composite for
                    // the selected index.
                    int reg = 6;
                    if (i == this.getSelectedIndex()) reg = 12;
                    Composite scm  = AppearanceStyles.normalComposite;
                    if (i == this.getSelectedIndex()) scm  = AppearanceStyles.selectedComposite;
    				GeometryRenderer.drawHandle(xFormPoints.get(i), reg, nq, g, getStyle(), col, true, true, scm);
    			}
                switch (toolId)
                {
                // Tool mode 1, when not dragging: the kind at strings[25] draws only the edge from
                // point 0 to point 1, and other kinds draw the outline.
                case 1:
    				if (!editInfo.dragging)
    				{
    				    if (strings[25].equals(getKind()))
    				    {
    						GeometryRenderer.drawSegment(xFormPoints.get(0), xFormPoints.get(1), 0.01,
                              Color.white, nq, g);
    				    } else {
    				        for (int i = 0; i < xFormPoints.size(); i++)
    				        {
    				            // Close the loop only when there are four points.
                                if (i < xFormPoints.size()-1 || xFormPoints.size() == 4)
                                    GeometryRenderer.drawSegment(xFormPoints.get(i)
                                      , xFormPoints.get((i+1)%points.size()),
                                      0.01,
                                      Color.white, nq, g);
    				        }
    				    }
                        if (getActiveIndex() != -1) GeometryRenderer.drawMarker( getPointAt(getActiveIndex()), null, store.getIcon(), getColor(ColorRole.SELECTED), nq, g);
                        // Each connector runs from a localFrame corner, flattened onto the base
                        // plane by zeroing its base-local z, to the matching stored corner. The
                        // kind at strings[25] connects only corners 0 and 1.
                        if (baseFrame != null && Settings2.showGuides)
                        {
                            for (int i = 0; i < points.size(); i++)
                            {
                            	if (!strings[25].equals(getKind()) || i == 0 || i == 1)
                            	{
                                    Point3 parentPointI = getCornerPoint(i);
                                	Box3 projShapePointI = corners.get(i);
                                	Point3 projCornerPointI = baseFrame.toLocal(parentPointI);
                                	Point3 projCornerPoint3DI = baseFrame.toWorld(projCornerPointI.x, projCornerPointI.y, 0);
                                 	drawConnector(new Box3(projCornerPoint3DI), projShapePointI, baseFrame, nq, g, Color.cyan);
                            	}
                            }
                        	// A connector between the centre of points and the centre of corners,
                        	// flattened the same way, is added only when the shape is ready and
                        	// for kinds other than strings[25].
                        	if (corners != null && ready && points.size() > 2 && !strings[25].equals(getKind()))
                        	{
                        		Box3 projShapeMidPoint = MathUtil.center(points.get(0), points.get(2));
                        		Box3 modelMidPoint3D   = MathUtil.center(corners.get(0), corners.get(2));
                        		Point3 projCornerPoint = baseFrame.toLocal(new Point3(projShapeMidPoint));
                        		Point3 projCornerPoint3D = baseFrame.toWorld(projCornerPoint.x, projCornerPoint.y, 0);
                        		this.drawConnector(new Box3(projCornerPoint3D), modelMidPoint3D, baseFrame, nq, g, Color.cyan);
                        	}
                        }
    			    }
    				// The overlay is drawn last in each branch, so it sits over handles and
    				// guides.
    				drawOverlay(nq, g);
    				break;
    			// Tool mode 2, when not dragging and with guides shown: connectors run from the
    			// minimum to the maximum z of the bounding box built from both frames, placed in
    			// the base frame.
    			case 2:
    				if (!editInfo.dragging && baseFrame != null)
    				{
    				    if (Settings2.showGuides)
    					{
    			            BoundingBox xForm = BoundingBox.fromFrames(localFrame, baseFrame, this.width, this.height);
    			            if (BoundingBox.isValid(xForm))
    			            {
    				            double x1 = xForm.getMin().x;
    				            double y1 = xForm.getMin().y;
    				            double z1 = xForm.getMin().z;
    				            double x2 = xForm.getMax().x;
    				            double y2 = xForm.getMax().y;
    				            double z2 = xForm.getMax().z;

    				            // The kind at strings[25] gets connectors at two diagonal box
    				            // corners, (x1,y1) and (x2,y2); other kinds get all four.
    				            if (strings[25].equals(getKind()))
    				            {
    				            	Point3 point1 = baseFrame.toWorld(x1, y1, z1);
    								Point3 point2 = baseFrame.toWorld(x1, y1, z2);
    					            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);

        				            point1 = baseFrame.toWorld(x2, y2, z1);
    								point2 = baseFrame.toWorld(x2, y2, z2);
    					            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);
                                } else {
    				            Point3 point1 = baseFrame.toWorld(x1, y1, z1);
    							Point3 point2 = baseFrame.toWorld(x1, y1, z2);
    				            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);

    				            point1 = baseFrame.toWorld(x1, y2, z1);
    							point2 = baseFrame.toWorld(x1, y2, z2);
    				            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);

    				            point1 = baseFrame.toWorld(x2, y2, z1);
    							point2 = baseFrame.toWorld(x2, y2, z2);
    				            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);

    				            point1 = baseFrame.toWorld(x2, y1, z1);
    							point2 = baseFrame.toWorld(x2, y1, z2);
    				            this.drawConnector(new Box3(point1), new Box3(point2), baseFrame, nq, g, Color.cyan);
                            }
    			            }
    					}
    				}
    				drawOverlay(nq, g);
    				break;
    			default:
    				drawOverlay(nq, g);
    				break;
                }
            } else {
                // Without an active tool, handles and the outline appear only for a selected shape
                // whose getCount exceeds 1; the outline and active marker are skipped while
                // dragging.
                if (this.isSelected() && this.getCount() > 1)
                {
                    for (int i = 0; i < xFormPoints.size(); i++)
                    {
                        int reg = 6;
                        if (i == this.getSelectedIndex()) reg = 12;
                        Composite scm  = AppearanceStyles.normalComposite;
                        if (i == this.getSelectedIndex()) scm  = AppearanceStyles.selectedComposite;
                        GeometryRenderer.drawHandle(xFormPoints.get(i),reg, nq, g, getStyle(), col, true, true, scm);
                        if (!editInfo.dragging)
                        {
                            // Close the loop only when there are four points.
                            if (i < xFormPoints.size()-1 || xFormPoints.size() == 4)
                                GeometryRenderer.drawSegment(xFormPoints.get(i)
                                  , xFormPoints.get((i+1)%points.size()),
                                  0.01,
                                  Color.white, nq, g);
                        }
                    }
                    if (!editInfo.dragging)
                    {
                        if (getActiveIndex() != -1) GeometryRenderer.drawMarker( getPointAt(getActiveIndex()), null, store.getIcon(), getColor(ColorRole.SELECTED), nq, g);
                    }
                }
                drawOverlay(nq, g);
            }
		} else {
			drawOverlay(nq, g);
		}
	}

	/**
	 * Draws nothing.
	 */
	@Override
	@Deprecated
	public void				drawLegacy(Viewport activeView, Graphics2D g,
		                               int rtConst, int codeMask)
	{
	}

	@Override
	public List<String> getDescriptionLines()
	{
		List<String> lines = super.getDescriptionLines();
		// Adds the offsetSteps line after the base description lines.
		lines.add(strings[10]+offsetSteps);
		lines.add(strings[20]+(this.autoSize?"":""));
		return(lines);
	}

	@Override
	public void				readProperties(List<String> lines, ConfigSource fileName)
	{
		super.readProperties(lines, fileName);

		Iterator<String> i = lines.iterator();
		String         line;
		// Reset before scanning, so a missing autosize key leaves autoSize true.
		autoSize = true;
		while(i.hasNext())
		{
			line = i.next();
			// split treats the separator as a regular expression. A line with no separator, or
			// with several, yields an empty value, because pair[1] is kept only when there are
			// exactly two parts.
			String[] pair = line.split(strings[134]);
			String    key = pair[0];
			String    val = (pair.length == 2)?pair[1]:"";
			// Both keys can set offsetSteps, so the one read last wins; a non-numeric value throws
			// NumberFormatException out of the method.
			if (key.equals(strings[73]))
			{
				offsetSteps = Integer.parseInt(val.trim());
			}
			else if (key.equals(strings[86]))
			{
				if (val.trim().equals(""))
				{
					autoSize = true;
				} else {
					autoSize = false;
					offsetSteps = Integer.parseInt(val.trim());
				}
			}
		}
		// Same rebuild order as readState: base-derived corners, then point geometry, then vertex
		// data.
		this.loadFrom(null);
		updateGeometry();
		parseVertices();
	}

	@Override
	public int  getTypeCode()
	{
	    // Same value as TYPE_CODE.
	    return 3501;
	}

	@Override
	public double distanceToPoint(double x, double y, double z)
	{
		// Ready shapes use the inherited surface distance. Others use the distance to the corner
		// plane, or positive infinity without a valid boundary, so such a shape is never the
		// nearest.
		if (this.ready) return(super.surfaceDistance(x, y, z));
		if (boundary == null || !boundary.isValid()) return Double.POSITIVE_INFINITY;
		return(boundary.distance(x, y, z));
	}
	@Override
	public double signedDistance(double x, double y, double z)
	{
		// Unready shapes fall back to the same unsigned boundary.distance as distanceToPoint.
		if (this.ready) return(super.signedDistance(x, y, z));
		if (boundary == null || !boundary.isValid()) return Double.POSITIVE_INFINITY;
		return(boundary.distance(x, y, z));
	}

	@Override
	public BoundingBox			  getBounds()
	{
		BoundingBox ax = null;
		// Ready shapes with points are bounded by their points; all others by corners.
		if (this.ready && (!Checks.isEmpty(points)))
		{
		    ax = BoundsFactory.of(points);
		} else {
	        ax = BoundsFactory.of(corners);
		}
		return(ax);
	}
	@Override
	public List<Point3> 		  getWorldCorners(Point3 pos)
	{
		// Unready shapes return new Point3 objects built from corners, which must then be
		// non-null.
		if (this.ready) return(super.getWorldCorners(pos));
		List<Point3> pts = new ArrayList<Point3>();
		for(Box3 point : corners)
		{
			pts.add(new Point3(point));
		}
		return pts;
	}

	@Override
	public boolean containsBox(BoundingBox ax)
	{
		// Unready shapes test containment against the corner plane, and answer false without a
		// valid one.
		if (this.ready) return(super.containsBox(ax));
		if (boundary == null || !boundary.isValid()) return false;
		return(boundary.contains(ax));
	}

	@Override
	public ArrayList<String> getMenuItems(int depthValue, Details pAst)
	{
	    ConfigSource parmFile = getConfigSource();
		ArrayList<String> images = null;
		// A link under strings[58] becomes a one-entry image list; without one, null is passed on.
		// The export reads the base frame's origin and z axis, so baseFrame must be set.
		String link = (String)this.get(strings[58]);
		if (link != null)
		{
			images = new ArrayList<String>();
			images.add(link);
		}
		return (Settings2.exportItems(getKeys2(), baseFrame.getOrigin(), baseFrame.getZAxis(), images, depthValue, parmFile, pAst));
	}

	/**
	 * Returns true if layer list for shape is different than stored list.
	 */
	@Override
	public boolean				hasListChanged(PropertyMap data)
	{
		if (data == null) return false;
        // Example: names [a, b] with incoming [b, a] gives false, and incoming [a, a] also gives
        // false, since only size and membership are checked. Missing data or a missing list gives
        // false.
        ArrayList layerList = (ArrayList) data.get(strings[96]);
        if (layerList == null) return false;
        boolean changed = false;
        if (names == null || names.size() != layerList.size()) changed = true;
        else
            for (Object obj : layerList)
            {
                String layerName = (String) obj;
                // Layer names might not be in the same order.
                boolean    matched  = false;
                if (names.contains(layerName))
                {
                    matched = true;
                }
                if (!matched)
                {
                    changed = true;
                    break;
                }
            }
        return (changed);
	}

	  @Override
	  public String   resolveName(String layerName)
	  {
	  	// The layer name is ignored, so every layer gets the result of getName2.
	  	return getName2();
	  }


	  @Override
	  public String   getName2()
	  {
		  // The first entry of names wins; with no names the label from loadFrom is used, and
		  // failing that an empty name.
		  String name;
		  if (Checks.isEmpty(names))
		  {

			  if (label != null)
			  {
				  name = label;
			  } else {
				  name = "";
			  }
		  } else {
			  name = names.get(0);
		  }


		  return name; // first name from the list.
	  }

	@Override
	public PropertyMap  getProperties(int depthValue, String layerName, Details pAst)
	{
		PropertyMap c           = new PropertyMap();
		// The image list goes under strings[36] even when null; its first entry is copied under
		// strings[93] when there is one.
		ArrayList<String> images      = this.getMenuItems(depthValue, pAst);
		c.put(strings[36], images);
		if (images != null && images.size() > 0)
		{
			c.put(strings[93], images.get(0));
		}
		return(c);
	}
	@Override
	public boolean				isDetached(String layerName)
	{
		// Detached unless both localFrame and baseFrame exist.
		if (localFrame != null && baseFrame != null) return false;
		return true;
	}

	@Override
	public int				  getSortOrder()
	{
		// A rank of 1 means no decision, so the first other rank is returned. Configured sort keys
		// for the effective kind replace the fixed sequence of ten keys below.
		List keys = Settings2.sortKeys(getEffectiveKind());
		if (keys != null)
		{
			for(Object key : keys)
			{
				int pass = rankOf(ResourceName.rankKey((String) key));
				if (pass != 1) return pass;
			}
			return 1;
		}
		int pass = rankOf(ResourceName.rankKey(strings[40]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[61]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[161]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[131]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[169]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[41]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[111]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[145]));
		if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[7]));
        if (pass != 1) return pass;

		pass = rankOf(ResourceName.rankKey(strings[21]));
        if (pass != 1) return pass;

		return 1;
	}

	@Override
	public String getTypeLabel()
	{
		return super.getTypeLabel();
	}

	@Override
	public void exportTo(ExportWriter writer, Transform dm)
	{
	    // The scene is built with no view and no captions, and a failed build exports nothing.
	    // Write errors, interrupted or not, are logged at debug level and not rethrown.
	    BranchGroup sg = new BranchGroup();
	    boolean     ok = buildScene(sg, null, false, false, false, false, true, true, false);
	    if (!ok) return;
	    Transform trsf   = Document3.transformFor(getDepthValue(), true);
	    try
	    {
	        writer.write(sg, trsf);
	    } catch (InterruptedIOException exception) {
	        AppLog.log.debug(AppLog.stackTraceOf(exception));
	    } catch (IOException exception) {
	        AppLog.log.debug(AppLog.stackTraceOf(exception));
	    }
	}

	
	@Override
	public Object findValue(String key)
    {
        return ValueLookup.lookup(key, this);
    }

		
	@Override
    public String             getText(String key)
    {
        // Missing values come back as empty text rather than null.
        Object  val = findValue(key);
        if (val == null) return ("");
        return (val.toString());
    }
	
	@Override
	public String 	getKind()
	{
		// The kind is a property value and can be null; several methods below call equals on it
		// directly.
		return (String)get(strings[143]);
	}

	@Override
	@Internal
	public String getDisplayName()
	{
		String kind = getKind();
		// Two kinds have fixed display names; every other kind uses the base name.
		if (kind.equals(strings[25])) return (strings[16]);
		if (kind.equals(strings[80])) return (strings[67]);
		return super.getDisplayName();
	}
		
	@Override
	@Internal
	public String getDescription()
	{
		String kind = getKind();
		// Each of two kinds has its own message key; every other kind uses strings[35].
		if (kind.equals(strings[116])) return (Messages.get(strings[118], new Object[0]));
		if (kind.equals(strings[76])) return (Messages.get(strings[170], new Object[0]));
		return (Messages.get(strings[35], new Object[0]));
	}

	@Override
	@Internal
	public String getTooltip()
	{
		// The first tooltip applies when properties contain strings[147] and hold an empty value
		// under strings[75]; otherwise the text depends on ready.
		if (this.properties != null && this.properties.containsKey(strings[147]) && this.properties.get(strings[75]).equals(""))
		{ 
			return (strings[92]);
    	}
		if (ready) 
		{ 
			return (strings[109]);
    	} 
		else 
		{ 
			return(strings[78]); 
		}
	}

	@Override
	@Internal
	public String getCaption()
	{
		return (super.getCaption());
	}
	
	@Override
	public PropertyMap  configureProperties(String layerName, PropertyMap c)
	{	
    	RenderParams        iB = null;
    	
		PropertyMap             curr = super.configureProperties(layerName, c);

		// Render parameters must be present under strings[38] in the map from the base class; they
		// are changed in place and the same map is returned.
		iB = (RenderParams)curr.get(strings[38]);
    	// The kind at strings[25] takes image settings from Settings2, with ratio kept, no fill
    	// and frame type 2, and returns before the grouping logic.
    	if (this.getKind().equals(strings[25]))
    	{
    		iB.scaleX = Settings2.imageScaleX;
			iB.scaleY = Settings2.imageScaleY;
     		iB.offsetX = Settings2.imageOffsetX;
     		iB.offsetY = Settings2.imageOffsetY;
    		iB.keepRatio = true;
    		iB.fillFrame = false;
			iB.frameType = 2;
			iB.style = RenderStyle.STANDARD;
    		iB.showImage = true;
    		iB.acoustic = (isAcoustic())?Settings2.imageAcoustic:false;
    		iB.transparency = Settings2.imageTransparency;
    		iB.brightness = Settings2.imageBrightness;
    		iB.contrast = Settings2.imageContrast;

			iB.drawOutline = false;
		    return(curr);
    	}

   		// Other kinds start from the frame offsets and scales, which the group check below may
   		// raise.
   		iB.offsetX = Settings2.frameOffsetX;
 		iB.offsetY = Settings2.frameOffsetY;
 		iB.scaleX = Settings2.frameScaleX;
 		iB.scaleY = Settings2.frameScaleY;

    	// With a group name, every member must be a RectangularFrame aligned with this base frame
    	// within Settings2.angleTolerance and 0.05, and the scales then cover the union of their
    	// corners. Example: union width 3, width 1 and frameScaleX 1 give scaleX 3. A failing
    	// member leaves the configured scales.
    	String   flowList = (String) get(strings[44]);
    	if (flowList != null)
    	{
            List<BaseShape> points = Settings2.shapesInGroup(flowList);
            if (points != null) {
                boolean    ok = true;
                CameraSetup nav = this.baseFrame;
                BoundingBox xForm = new BoundingBox(nav);
                for( Object obj : points  ) {
                    BaseShape pts = (BaseShape)obj;
                    if (!(pts instanceof RectangularFrame)) {
                        ok = false;
                        break;
                    }
                    if (pts != this && !(((RectangularFrame)pts).getBoundingBox()).isAligned(nav, Settings2.angleTolerance, 0.05) ) {
                        ok = false;
                        break;
                    }
                    xForm.addAll(((RectangularFrame)pts).getCorners());
                }
                if ( ok && xForm.hasPoints() )
                {
                    double xMidPoint = 2.0 * xForm.getHalfWidth();
                    double yMidPoint = 2.0 * xForm.getHalfHeight();
                    iB.scaleX = Math.max( xMidPoint/width, Settings2.frameScaleX);
                    iB.scaleY = Math.max( yMidPoint/height, Settings2.frameScaleY);
                }
            }
        }
   		// These settings apply to every kind except strings[25], grouped or not.
   		iB.angle = 0.0;
		iB.keepRatio = false;
		iB.fillFrame = true;
		iB.frameType = 3;
		iB.style = RenderStyle.STANDARD;

		iB.acoustic = (isAcoustic())?Settings2.frameAcoustic:false;
		iB.transparency = Settings2.frameTransparency;
		iB.brightness = Settings2.frameBrightness;
		iB.contrast = Settings2.frameContrast;
		iB.drawOutline = false;

		return (curr);
	}

	/**
	 * Builds the record of an item's identity, flags and dates.
	 */
	public static PropertyMap toRecord(PositionableItem fp)
	{
		// Returns null, after logging an error, when no document owns the item; otherwise each
		// field gets its own key, with flags stored as 1 or 0.
		PropertyMap record = new PropertyMap();
		record.put(strings[42], Integer.valueOf((int) fp.getItemId()));
		record.put((Object) strings[72], (Object) fp.getClass().getName());
		Document3 document = DocumentIndex.documentOf(fp);
		if (document == null)
		{
			AppLog.log.error(strings[160] + fp.getKeys2() + strings[57]);
			return null;
		}
		record.put(strings[8], Integer.valueOf(document.getLevel().getNumber()));
		// Fixed values: -1 here and 0 under strings[164].
		record.put(strings[103], Integer.valueOf(-1));
		record.put(strings[114], Integer.valueOf((int) fp.getLayerIndex()));
		record.put(strings[164], Integer.valueOf(0));
		record.put((Object) strings[43], (Object) fp.getName2());
		record.put(strings[22], Integer.valueOf(fp.getOrder()));
		record.put((Object) strings[119], (Object) fp.getOwner());
		// Dates are stored as java.sql.Date from epoch milliseconds, and again further down as
		// Timestamp.
		record.put(strings[107], new java.sql.Date(fp.getCreated().getTime()));
		// Without a modified date, the created date is stored under a different key (strings[2])
		// from the one a real modified date uses (strings[84]); the Timestamp pair below follows
		// the same rule.
		if (fp.getModified() == null)
		{
			record.put(strings[2], new java.sql.Date(fp.getCreated().getTime()));
		} else {
			record.put(strings[84], new java.sql.Date(fp.getModified().getTime()));
		}
		record.put((Object) strings[106], (Object) fp.getKeys2());
		record.put(strings[9], Integer.valueOf(fp.isLocked() ? 1 : 0));
		record.put(strings[130], Integer.valueOf(fp.isHidden() ? 1 : 0));
		record.put(strings[77], Integer.valueOf(fp.isFrozen() ? 1 : 0));
		record.put(strings[128], Integer.valueOf(fp.isPrinted() ? 1 : 0));
		record.put(strings[167], Integer.valueOf(fp.isExported() ? 1 : 0));
		record.put((Object) strings[3], (Object) fp.getComment());
		record.put((Object) strings[155], (Object) fp.getNote());
		record.put(strings[68], Integer.valueOf(fp.isArchived() ? 1 : 0));
		record.put((Object) strings[88], (Object) fp.getCategory());
		record.put((Object) strings[82], (Object) fp.getMaterial());
		record.put((Object) strings[163], (Object) fp.getSupplier());
		record.put(strings[127], new Timestamp(fp.getCreated().getTime()));
		if (fp.getModified() == null)
		{
			record.put(strings[12], new Timestamp(fp.getCreated().getTime()));
		} else {
			record.put(strings[135], new Timestamp(fp.getModified().getTime()));
		}
		// A null style name is stored as an empty name; getStyleRef itself must be non-null.
		String styleName = fp.getStyleRef().getName();
		if (styleName == null)
		{
			styleName = "";
		}
		record.put((Object) strings[152], (Object) styleName);
		record.put(strings[69], Integer.valueOf(fp.getTypeCode()));
		return record;
	}

	@Override
	public boolean snapToFrame()
	{
		// Same corner matching as alignCorners, against the fit frame.
		if (corners.size() != 4) return false;
		CameraSetup fitFrame = getFitFrame();
		// Returns false, changing nothing, when corners lacks four entries or there is no fit
		// frame.
		if (fitFrame == null) return false;
		double dx = getBaseWidth();
		double dy = getBaseHeight();

		List<Box3> O = fitFrame.cornerPoints(0, 0, 0, getBaseWidth(), getBaseHeight());

		int startIndex = 0;
		if (dx == dy)
		{
			double[] configs = new double[4];
			for (int shift = 0; shift < 4; shift++)
			{
				configs[shift] = 0;
				for (int i = 0; i < 4; i++)
				{
					double dbx = MathUtil.distance(O.get((i + shift) % 4), corners.get(i));
					configs[shift] += (dbx * dbx);
				}
				configs[shift] /= 4.0;
			}
			int config = 0;
			double val = configs[config];
			for (int c = 1; c < 4; c++)
			{
				if (configs[c] < val)
				{
					val = configs[c];
					config = c;
				}
			}
			startIndex = config;
		} else {
			double[] configs = new double[2];
			for (int shift = 0; shift < 2; shift++)
			{
				configs[shift] = 0;
				for (int i = 0; i < 4; i++)
				{
					double dbx = MathUtil.distance(O.get((i + (shift*2)) % 4), corners.get(i));
					configs[shift] += (dbx * dbx);
				}
				configs[shift] /= 4.0;
			}
			if (configs[1] < configs[0])
			{
				startIndex = 2;
			}
		}

		points = new ArrayList<Box3>();
		for (int i = 0; i < 4; i++)
		{
			points.add(O.get((i + startIndex) % 4));
		}

		offsetSteps = 1;
		// Here ready is set before updateGeometry runs; then changeCount is synced and listeners
		// are notified.
		ready = true;
		updateGeometry();
		changeCount = currentChangeCount;
		fireChanged(true);
		return true;
	}

	@Override
	public int findVertex(int x, int y, Viewport activeView, Point3 location, double tolerance)
	{
		// Returns -1 with no points; otherwise the hit is searched among the render points.
		if (Checks.isEmpty(points)) return -1;
		return HitTester.pickVertex(x, y, toRenderPoints(points), null, true, activeView, tolerance);
	}

	@Override
	public int findEdge(int x, int y, Viewport activeView, Point3 location, double tolerance)
	{
		if (Checks.isEmpty(points)) return -1;
		return HitTester.pickEdge(x, y, toRenderPoints(points), null, activeView, tolerance);
	}

	@Override
	public boolean canMerge()
	{
		return false;
	}

	@Override
	public void dispose()
	{
		// The shared edit session is cleared before the base class releases the shape.
		EditSession.getInstance().clear();
		super.dispose();
	}

	@Override
	public PropertyMap snapshot()
	{
		// New Box3 objects for each point go under strings[23], so later edits to points do not
		// change the snapshot.
		PropertyMap data = super.snapshot();
		if (points == null) return data;
		List<Box3> copy = new ArrayList<Box3>();
		for (int i = 0; i < points.size(); i++)
		{
			copy.add(new Box3(getPoint(i)));
		}
		data.put(strings[23], copy);
		return data;
	}

	@Override
	public float getHandleSize()
	{
		return handleSize;
	}

	@Override
	public boolean supportsMode(TransformMode mode, int index)
	{
		// Every mode is accepted for every index.
		return true;
	}

	@Override
	public Box3[] getOffsetPoints(int index, boolean flag)
	{
		return null;
	}

	@Override
	public ArrayList<Box3> getOffsetPointList(int index, boolean flag)
	{
		return null;
	}

	@Override
	public void applyTransform(StateSnapshot state, Transform transform)
	{
		if (transform != null && state != null)
		{
			// Each saved point is copied, transformed and written into the existing point object
			// in place, so the saved list stays untouched and must hold at least as many entries
			// as points. Without saved points nothing changes.
			List saved = (List) state.get(strings[17]);
			if (saved == null) return;
			for (int i = 0; i < points.size(); i++)
			{
				Box3 point = new Box3((Box3) saved.get(i));
				transform.transform(point);
				points.get(i).set(point);
			}
			refreshState();
			updateGeometry();
			rebuildBounds();
		}
	}

	@Override
	public boolean isAnchored()
	{
		// Anchored exactly when a base frame exists.
		if (baseFrame != null) return true;
		return false;
	}

	@Override
	public CameraSetup getBaseFrame()
	{
		return baseFrame;
	}

	@Override
	public void writeState(@NonNull StateWriter writer)
	{
		// offsetSteps and then autoSize are appended after the base state, and readState reads
		// them back in that order. Write failures are logged, not thrown.
		super.writeState(writer);
		try
        {
			writer.getOutput().writeInt(offsetSteps);
			writer.getOutput().writeBoolean(autoSize);
		} catch (Exception e) {
			AppLog.log.error(AppLog.stackTraceOf(e));
		}
	}

	@Override
	public boolean readState(DataInputStream stream, String version, String origin)
    {
		super.readState(stream, version, origin);
		// The version falls back to strings[112] when null.
		String format = (version != null) ? version : strings[112];
		format.trim().toLowerCase();

		try
        {
			// Must mirror the order used by writeState. Any failure, including one in the rebuild
			// calls, is logged at debug level and reported as false.
			offsetSteps = stream.readInt();
			autoSize = stream.readBoolean();
			loadFrom(null);
			updateGeometry();
			parseVertices();
			return (true);
		} catch (Exception e) {
			AppLog.log.debug(AppLog.stackTraceOf(e));
			return(false);
		}
	}

	@Override public double distanceFromPlane(Point3 p, int operation)
	{
		// Returns infinity without localFrame; operation is ignored.
		if (localFrame == null) return(Double.POSITIVE_INFINITY);
		return(localFrame.planeDistance(p.x,p.y,p.z));
    }

	@Override
	public Map<PropertyKey2, String> getKeyNames()
	{

		// Adds display names for the centre, the three axis direction components and the three
		// size values.
		Map<PropertyKey2, String> keyNames = super.getKeyNames();
		keyNames.put(CenterKey.CENTER_X, strings[53]);
		keyNames.put(CenterKey.CENTER_Y, strings[28]);
		keyNames.put(CenterKey.CENTER_Z, strings[154]);
		keyNames.put(GeometryKey.DIR_X_X, strings[63]);
		keyNames.put(GeometryKey.DIR_X_Y, strings[124]);
		keyNames.put(GeometryKey.DIR_X_Z, strings[6]);
		keyNames.put(GeometryKey.DIR_Y_X, strings[71]);
		keyNames.put(GeometryKey.DIR_Y_Y, strings[1]);
		keyNames.put(GeometryKey.DIR_Y_Z, strings[121]);
		keyNames.put(GeometryKey.DIR_Z_X, strings[24]);
		keyNames.put(GeometryKey.DIR_Z_Y, strings[11]);
		keyNames.put(GeometryKey.DIR_Z_Z, strings[90]);
		keyNames.put(GeometryKey.WIDTH, strings[29]);
		keyNames.put(GeometryKey.DEPTH, strings[129]);
		keyNames.put(GeometryKey.HEIGHT, strings[83]);

		return (keyNames);
	}

	@Override
	public Map<PropertyKey2, String> getKeyValues()
	{
		Map<PropertyKey2, String> values = super.getKeyValues();
        // frameAt(1) is localFrame; without it only the base values are returned.
        CameraSetup                      nav = frameAt(1);
        if (nav != null)
        {
            Box3          posn = nav.getOrigin();
            // The origin and axes are converted through the depth value's toDisplay before they
            // are reported.
            Point3         point = getDepthValue().toDisplay(posn, true);
            Matrix2        basisX = nav.getXAxis();
            Matrix2        basisY = nav.getYAxis();
            Matrix2        basisZ = nav.getZAxis();
            Vector3            xDir = getDepthValue().toDisplay(basisX, true);
            Vector3            yDir = getDepthValue().toDisplay(basisY, true);
            Vector3            zDir = getDepthValue().toDisplay(basisZ, true);

            ReportWriter.put(CenterKey.CENTER_X, Double.valueOf(point.x), values);
            ReportWriter.put(CenterKey.CENTER_Y, Double.valueOf(point.y), values);
            ReportWriter.put(CenterKey.CENTER_Z, Double.valueOf(point.z), values);

            ReportWriter.put(GeometryKey.DIR_X_X, Double.valueOf(xDir.x), values);
            ReportWriter.put(GeometryKey.DIR_X_Y, Double.valueOf(xDir.y), values);
            ReportWriter.put(GeometryKey.DIR_X_Z, Double.valueOf(xDir.z), values);

            ReportWriter.put(GeometryKey.DIR_Y_X, Double.valueOf(yDir.x), values);
            ReportWriter.put(GeometryKey.DIR_Y_Y, Double.valueOf(yDir.y), values);
            ReportWriter.put(GeometryKey.DIR_Y_Z, Double.valueOf(yDir.z), values);

            ReportWriter.put(GeometryKey.DIR_Z_X, Double.valueOf(zDir.x), values);
            ReportWriter.put(GeometryKey.DIR_Z_Y, Double.valueOf(zDir.y), values);
            ReportWriter.put(GeometryKey.DIR_Z_Z, Double.valueOf(zDir.z), values);

            // Width and height are the stored fields and depth comes from the inherited depth
            // field, all unconverted.
            ReportWriter.put(GeometryKey.WIDTH, Double.valueOf(width), values);
            ReportWriter.put(GeometryKey.HEIGHT, Double.valueOf(height), values);
            ReportWriter.put(GeometryKey.DEPTH, Double.valueOf(depth), values);
        }

		return (values);
	}

    @Override
    public boolean generateShape( )
	{
        String                kind = getKind();
		// Only the kinds at strings[80] and strings[25] are generated, and only with a frame, a
		// localFrame, image info for index 1 and a file ImageIO can read; each missing piece
		// returns false.
		if (!strings[80].equals(kind) &&
			!strings[25].equals(kind)) return false;
	    if (! hasFrame()) return false;
	    if (localFrame == null) return false;

		int imageSize = 1;
		ImageInfo imageHandler = getImageInfo(imageSize);
	    if (imageHandler == null) return false;
        CameraSetup nav = imageFrameAt(imageSize);

		BufferedImage image = null;
	    String   src = imageHandler.path;
		if (src != null)
		{
			try
			{
                // A read failure is logged with the path and leads to false below; ImageIO.read
                // also returns null for formats it has no reader for.
                image = ImageIO.read(new File(src));
		    }
		    catch (IOException e)
			{
				AppLog.log.error(strings[139]+src);
		    }
        }
		if (image == null) return(false);
		int imagePixelWidth = image.getWidth();
	    // The scale passed on is the image info's extent divided by the image width in pixels.
	    boolean ok = layoutImage(image, (imageHandler.extent/imagePixelWidth), nav, localFrame, points, width, height, kind);
	    if (!ok) return false;

	    // Only on side index 1, with parsed vertices and properties, are the vertices realigned
	    // from localFrame's normal and centre to nav's normal, keeping sideA and sideB.
	    if (vertexList != null && properties != null && getSideIndex() == 1)
	    {
        	Point3  pt  = localFrame.getCenter();
		    Vector3 n1  = localFrame.getNormal();
		    Vector3 n2  = nav.getNormal();

		    List<Box3> newPts = new ArrayList<Box3>();

		    for(Point3 point : vertexList)
			{
			    newPts.add(new Box3(point));
			}
    	   
		    RenderParams.realignVertices(  n1, pt, n2, newPts, sideA, sideB);

		   vertexList.clear();
		   for(Box3 point : newPts)
		   {
			    vertexList.add(new Point3(point));
		   }

		   // Coordinates are rounded to thousandths, so 1.23456 becomes 1.235. Example: point
		   // (1.5, 2, 3) is written as "-1.5 3.0 2.0".
		   double unit = 1000.0;
		   String vStr = "";
       	   for( Point3 point : vertexList)
		   {
		       double x = Math.round(point.x*unit)/unit;
			   double y = Math.round(point.y*unit)/unit;
	           double z = Math.round(point.z*unit)/unit;

		       // Stored as "-x z y".
		       String vCoords = (-x)+" "+z+" "+y;
		       if (vStr.equals("")) vStr = vCoords;
		       else vStr = vStr + " "+ vCoords;
           }
  		   // After the new string is stored, parseVertices rebuilds the sides, vertexList and
  		   // pose.
  		   properties.put((Object) strings[54], (Object) vStr);
  		   parseVertices();
		}

		// Geometry is refreshed even when no vertices were realigned.
		refreshState();
		updateGeometry();

        return true;
        
	}

	/**
	 * Any null input gives false. Computes the inner corner offsets for the kind, then hands the
	 * layout to RenderParams.
	 */
	private static boolean layoutImage(BufferedImage image, double uwUnit,  CameraSetup nav, CameraSetup frame, List<Box3> corners, double width, double height, String kind)
	{
        if (frame == null) return(false);
        if (nav == null) return(false);
        if (corners == null) return(false);
        if (image == null) return(false);
        Point2 tl = null;
        Point2 br = null;

        // For strings[25], tl is half the size plus border and mat, and br is half the size plus
        // border. Example: width 1, height 0.8, border 0.05 and mat 0.1 give tl (0.65, 0.55) and
        // br (0.55, 0.45).
        if (strings[25].equals(kind))
        {
        	tl = new Point2((0.5*width)+Settings2.borderWidth+Settings2.matWidth,
           		         (0.5*height)+Settings2.borderWidth+Settings2.matWidth);
        	br = new Point2((0.5*width)+Settings2.borderWidth,
 	                     (0.5*height)+Settings2.borderWidth);
        } else {
        	// Other kinds need each side to be at least twice Settings2.imageMargin, and get only
        	// tl, which is half the size less the margin (width 1 and margin 0.1 give 0.4); br
        	// stays null.
        	if (width < 2*Settings2.imageMargin)
        	{
        		return false;
        	}
        	if (height < 2*Settings2.imageMargin)
        	{
        		   return false;
        	}
        	tl =  new Point2((0.5*width)-Settings2.imageMargin,
                             (0.5*height)-Settings2.imageMargin);
        }
        if (tl == null) return false;
        
        return RenderParams.layoutImage(image, uwUnit, nav, Settings2.imageSettings, frame,
                                         corners, width, height, tl, br);
	}
	@Override
	@Deprecated
	public String getEffectiveKind()
	{
		// The kind at strings[25] is reported as strings[46] while a partner exists.
		String kind = getKind();
		if (strings[25].equals(kind) &&
		    Settings2.findPartner(this) != null) kind = strings[46];
		return(kind);
	}
	
	@Override
	public String getSizeLabel()
	{
		// Uses the effective kind, so a partnered strings[25] frame skips the first branch and
		// goes on to the later checks.
		String kind = getEffectiveKind();
		if (kind.equals(strings[25]))
		{
			return strings[60];
		}
		if (kind.equals(strings[80]))
		{
			// Sizes are truncated to whole thousandths: a 0.5 square gives "500", and a 0.25 by
			// 0.5 frame gives strings[158] followed by 250.
			if (width == height)
			{
				int size = (int)Math.max(width*1000.0, height*1000.0);
				return "" + String.valueOf(size);
			}
			int size = (int)Math.min(width*1000.0, height*1000.0);
			return strings[158] + String.valueOf(size);
		}
		if (kind.equals(strings[146]))
		{
			return strings[104];
		}
		return "";
	}

	@Override
	public String getOrientationLabel()
	{
		Vector3 dir = (localFrame != null) ? localFrame.getNormal() : null;
		if (dir == null) return("");
		// Thresholds of 0.9999 accept normals within about 0.8 degrees of straight up or down
		// along y; anything else gets the third label.
		if (dir.y > 0.9999)
		{
			return(strings[49]);
		}
		if (dir.y < -0.9999)
		{
			return(strings[87]);
		}
		return(strings[91]);
	}

	@Override
	public Stream<PropertyKey2> getKeys()
	{
		// Base keys plus every GeometryKey.
		return Stream.concat(super.getKeys(), Stream.of(GeometryKey.values()));
	}

	@Override
	public Object getValue(PropertyKey2 key)
	{
		// GeometryKey values are not served here: the request is logged as an error and null is
		// returned. Other keys go to the base class.
		GeometryKey geometryKey = key.as(GeometryKey.class);
		if (geometryKey == null) return super.getValue(key);

		AppLog.log.error(strings[132]+getClass().getSimpleName()+strings[94]+key+"");
		return (null);
	}

	@Override
	public boolean setValue(PropertyKey2 key, Object value, boolean recordUndo)
	{
		// Writes are handled the same way: GeometryKey values are logged and refused with false.
		GeometryKey geometryKey = key.as(GeometryKey.class);
		if (geometryKey == null) return super.setValue(key, value, recordUndo);

		AppLog.log.error(strings[48]+getClass().getSimpleName()+strings[97]+key+"");
		return(false);
	}

	/**
	 * Property pairs describing this frame: identity, size and kind-specific entries.
	 */
	@Override
	public List<Pair<String, String>> getPropertyPairs(String kind)
	{
		List<Pair<String, String>> out = new ArrayList<>();
		// Pairs come in a fixed order: primary value, the two attribute keys (missing ones empty),
		// secondary and tertiary values, size, then kind-specific properties.
		out.add(new Pair<>(strings[62],    getPrimaryValue()));
		List<String> baseHi = new ArrayList<>();
		baseHi.add(strings[142]);
		baseHi.add(strings[15]);
		for (String key : baseHi)
		{
			String value = getAttribute(key);
			out.add(new Pair<>(key, value != null ? value : ""));
		}
		out.add(new Pair<>(strings[150],   getSecondaryValue()));
		out.add(new Pair<>(strings[64],    getTertiaryValue()));
		// Size is the integer thousandths of width and height, plus depthValue for strings[25],
		// concatenated with nothing between them; other kinds get an empty size.
		String size = "";
		String frameKind = getKind();
		if (frameKind.equals(strings[25]))
		{
			size = String.valueOf((int)(1000.0*width)) + "" + (int)(1000.0*height) + "" + (int)(1000.0*depthValue);
		}
		else if (frameKind.equals(strings[80]))
		{
			size = String.valueOf((int)(1000.0*width)) + "" + (int)(1000.0*height);
		}
		out.add(new Pair<>(strings[89],    size));
		out.add(new Pair<>(strings[162],   getProperty(strings[26])));

		frameKind = getKind();
		if (frameKind.equals(strings[25]))
		{
			// Each pair maps a display key to the property read under a second key; the
			// strings[25] and strings[80] kinds each add their own list.
			out.add(new Pair<>(strings[45], getProperty(strings[144])));
			out.add(new Pair<>(strings[47], getProperty(strings[37])));
			out.add(new Pair<>(strings[99], getProperty(strings[59])));
			out.add(new Pair<>(strings[137], getProperty(strings[98])));
			out.add(new Pair<>(strings[39], getProperty(strings[65])));
			out.add(new Pair<>(strings[52], getProperty(strings[159])));
			out.add(new Pair<>(strings[95], getProperty(strings[120])));
			out.add(new Pair<>(strings[126], getProperty(strings[31])));
			out.add(new Pair<>(strings[113], getProperty(strings[34])));
			out.add(new Pair<>(strings[14], getProperty(strings[4])));
			out.add(new Pair<>(strings[123], getProperty(strings[13])));
			out.add(new Pair<>(strings[171], getProperty(strings[32])));
			out.add(new Pair<>(strings[148], getProperty(strings[19])));
			out.add(new Pair<>(strings[168], getProperty(strings[79])));
		}
		else if (frameKind.equals(strings[80]))
		{
			out.add(new Pair<>(strings[133], getProperty(strings[85])));
			out.add(new Pair<>(strings[50], getProperty(strings[30])));
			out.add(new Pair<>(strings[55], getProperty(strings[81])));
			out.add(new Pair<>(strings[105], getProperty(strings[18])));
			out.add(new Pair<>(strings[108], getProperty(strings[166])));
			out.add(new Pair<>(strings[100], getProperty(strings[153])));
			out.add(new Pair<>(strings[33], getProperty(strings[56])));
			out.add(new Pair<>(strings[149], getProperty(strings[70])));
			out.add(new Pair<>(strings[156], getProperty(strings[5])));
		}
		return out;
	}

	private static final String[] strings;
	static
	{
		// Both calls fill one 172-slot table, and the second starts at the index the first
		// returned.
		String[] table = new String[172];
		int count = decodeStrings("", '\u0013', 5, table, 0);
		decodeStrings("", '\u0015', 33, table, count);
		strings = table;
	}

	/**
	 * Decodes the length-prefixed chunks of {@code data} into {@code out}
	 * starting at {@code index} and returns the next free index.
	 */
	private static int decodeStrings(String data, char firstLength, int key, String[] out, int index)
	{
		// Chunks are read in turn: the first length is firstLength, and after each chunk the next
		// character gives the length of the following chunk. Each character is XORed with key XOR
		// a mask picked by its position within the chunk modulo 7. Reading stops once pos reaches
		// the end of data, and the next free slot is returned.
		int length = data.length();
		char chunkLength = firstLength;
		int pos = -1;
		while (true)
		{
			// When data is empty, every slot from index to the end of out gets an empty string and
			// index is returned unchanged.
			if (data.isEmpty())
			{
				java.util.Arrays.fill(out, index, out.length, "");
				return index;
			}
			pos++;
			// pos first steps past the previous length character (or from -1 to 0), then the next
			// chunkLength characters are taken.
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do
			{
				int mask;
				switch (j % 7)
				{
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 113;
					break;
				case 2:
					mask = 70;
					break;
				case 3:
					mask = 97;
					break;
				case 4:
					mask = 36;
					break;
				case 5:
					mask = 87;
					break;
				default:
					mask = 62;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mask));
				j++;
			} while (j < chars.length);
			// Decoded chunks are interned, so equal strings share one instance.
			out[index++] = new String(chars).intern();
			pos += chunkLength;
			if (pos >= length)
			{
				return index;
			}
			chunkLength = data.charAt(pos);
		}
	}
}
