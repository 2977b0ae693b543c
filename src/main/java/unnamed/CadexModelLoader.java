package unnamed;

import annotations.NonNull;

import cadex.Base_ProgressStatus;
import cadex.Base_Reader;
import cadex.Base_UTF16String;
import cadex.ModelAlgo_BRepMesher;
import cadex.ModelAlgo_BRepMesherParameters;
import cadex.ModelAlgo_BoundingBox;
import cadex.ModelData_Appearance;
import cadex.ModelData_Axis2Placement;
import cadex.ModelData_Axis3Placement;
import cadex.ModelData_BRepRepresentation;
import cadex.ModelData_Body;
import cadex.ModelData_BodyList;
import cadex.ModelData_BodyType;
import cadex.ModelData_Box2d;
import cadex.ModelData_Circle;
import cadex.ModelData_Color;
import cadex.ModelData_Curve;
import cadex.ModelData_CurveType;
import cadex.ModelData_CylindricalSurface;
import cadex.ModelData_Direction;
import cadex.ModelData_Edge;
import cadex.ModelData_Ellipse;
import cadex.ModelData_Face;
import cadex.ModelData_IndexedTriangleSet;
import cadex.ModelData_Line;
import cadex.ModelData_Model;
import cadex.ModelData_Plane;
import cadex.ModelData_Point;
import cadex.ModelData_Point2d;
import cadex.ModelData_PolyLineSet;
import cadex.ModelData_PolyRepresentation;
import cadex.ModelData_PolyShapeList;
import cadex.ModelData_PolyVertexSet;
import cadex.ModelData_Shape;
import cadex.ModelData_ShapeType;
import cadex.ModelData_Surface;
import cadex.ModelData_SurfaceType;
import cadex.ModelData_Transformation;
import cadex.ModelData_Vector;
import cadex.ModelData_Vectorf;

import geometry.Box3;
import geometry.Matrix2;
import geometry.Orientable;
import geometry.Point2;
import geometry.Point2f;
import geometry.Point3;
import geometry.Scale;
import geometry.Vector3;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.apache.commons.io.FilenameUtils;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;

public class CadexModelLoader {
	private ModelAlgo_BRepMesherParameters mesherParams;
	public static double offsetX;
	public static double offsetY;
	public static Point3 centerPoint;
	private static AppContext2 activeModel;
	private static ItemModel context;
	private ModelTreeWriter shapeVisitor;
	private Scale transform;
	private boolean useSmoothing;
	private boolean keepEdges;
	private boolean exportUv;
	private boolean doubleSided;
	private PageWriter dataWriter;
	private ByteArrayOutputStream outputBuffer;
	private String formatName;
	private String defaultName;
	private boolean ready;
	final ExecutorService executor;
	private static final Map<String, Class<? extends Base_Reader>> readersByExtension;
	public static int shapeCount;
	public static int bodyCount;
	public static int edgeCount;
	public static int meshCount;
	static final Vector3 scratchVector;
	Consumer<Float> progressListener;
	private int totalWork;
	private static volatile int[] surfaceTypeMap;
	private static volatile int[] curveTypeMap;
	private static volatile int[] bodyTypeMap;
	private static final String[] STRINGS;

	static {
		// Decodes the string table used throughout this class.
		final String[] decoded = new String[65];
		int count = 0;
		String data = "";
		int dataLength = "".length();
		char chunkLength = '\u000e';
		int pos = -1;
		int key = 124;
		boolean lastPart = false;
		while (true) {
			if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
			pos++;
			final char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mix;
				switch (j % 7) {
				case 0:
					mix = 94;
					break;
				case 1:
					mix = 114;
					break;
				case 2:
					mix = 74;
					break;
				case 3:
					mix = 94;
					break;
				case 4:
					mix = 103;
					break;
				case 5:
					mix = 96;
					break;
				default:
					mix = 65;
					break;
				}
				chars[j] = (char) (chars[j] ^ (key ^ mix));
				j++;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			if ((pos += chunkLength) < dataLength) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if (lastPart) {
				break;
			}
			data = "";
			dataLength = "".length();
			chunkLength = '\r';
			pos = -1;
			key = 95;
			lastPart = true;
		}
		STRINGS = decoded;
		offsetX = 0.0;
		offsetY = 0.0;
		centerPoint = null;
		readersByExtension = new HashMap<>();
		registerReader("stl", cadex.STL_Reader.class);
		shapeCount = 0;
		bodyCount = 0;
		edgeCount = 0;
		meshCount = 0;
		scratchVector = new Vector3(0.0, 0.0, 0.0);
	}

	public ByteArrayOutputStream getOutputBuffer() {
		return outputBuffer;
	}

	public String getFormatName() {
		return formatName;
	}

	public String getDefaultName() {
		return defaultName;
	}

	public boolean isReady() {
		return ready;
	}

	public CadexModelLoader(final String filePath, @NonNull final ExportOptions options, final ModelData_Model model,
			final ItemModel context) {
		mesherParams = new ModelAlgo_BRepMesherParameters(ModelAlgo_BRepMesherParameters.Granularity.Fine);
		executor = Executors.newWorkStealingPool(2);
		if (options.getProgressHandler() != null) {
			options.getProgressHandler().setProgress(0);
			progressListener = progress -> options.getProgressHandler().updateProgress(progress);
		}
		if (!readFile(filePath, model)) {
			AppLog.logger.error(STRINGS[44] + filePath);
		}
		CadexModelLoader.activeModel = options.getAppContext();
		CadexModelLoader.context = context;
		transform = options.getTransform();
		useSmoothing = options.isSmoothing();
		keepEdges = options.isKeepEdges();
		exportUv = options.isExportUv();
		formatName = ClockSource.timestamp();
		defaultName = STRINGS[24];
		outputBuffer = new ByteArrayOutputStream();
		dataWriter = new PageWriter(outputBuffer);
		ready = true;
		doubleSided = options.isDoubleSided();
	}

	ArrayList<ExportItem> convertBody(final ModelData_Body body, final ModelData_Transformation mod_Trs,
			final ModelData_Appearance appearance, final Color color) {
		return meshBody(body, mod_Trs, appearance, color);
	}

	@SuppressWarnings("unchecked")
	ArrayList<ExportItem> convertBodyFaces(final ModelData_Body body, final ModelData_Transformation mod_Trs,
			final ModelData_Appearance appearance, final Color color) {
		final ModelData_Shape.Iterator iterator = new ModelData_Shape.Iterator(body,
				ModelData_ShapeType.ModelData_ST_Face);
		boolean isProfile = true;
		double constantRadius = Double.NEGATIVE_INFINITY;
		Vector3 cylinderAxis = null;
		Point3 cylinderOrigin = null;
		Point2 cylinderZRange = null;
		ArrayList<PropertyMap> cylinderProps = null;
		ArrayList<PropertyMap> planeProps = null;
		CameraSetup cylinderPlacement = null;
		while (iterator.HasNext()) {
			final ModelData_Face face = ModelData_Face.Cast(iterator.Next());
			final ModelData_Surface modelData_Surface = face.Surface();
			final ModelData_Box2d vBounds = new ModelData_Box2d();
			ModelAlgo_BoundingBox.Compute(face, vBounds);
			switch (surfaceTypeSwitchTable()[modelData_Surface.Type().ordinal()]) {
			case 1: {
				if (!isProfile) {
					break;
				}
				if (planeProps == null) {
					planeProps = new ArrayList<PropertyMap>();
				}
				final ModelData_Plane plane = ModelData_Plane.Cast(modelData_Surface);
				final ModelData_Direction normal = plane.Direction();
				final double nx = normal.X();
				final double ny = normal.Y();
				final double nz = normal.Z();
				final ModelData_Axis3Placement location = plane.Position();
				final double px = location.Location().X();
				final double py = location.Location().Y();
				final double pz = location.Location().Z();
				final PropertyMap planeMap = new PropertyMap();
				planeProps.add(planeMap);
				final CameraSetup planePlacement = new CameraSetup();
				planeMap.put(STRINGS[34], planePlacement);
				planePlacement.setOrigin(px, py, pz);
				planePlacement.setAxis(nx, ny, nz, true);
				final ArrayList<String> edgeRefs = new ArrayList<String>();
				final ArrayList<Point2f> arcRanges = new ArrayList<Point2f>();
				planeMap.put(STRINGS[49], edgeRefs);
				planeMap.put(STRINGS[20], arcRanges);
				final ModelData_Point2d min = vBounds.MinCorner();
				final ModelData_Point2d max = vBounds.MaxCorner();
				min.X();
				max.X();
				min.Y();
				max.Y();
				break;
			}
			case 2: {
				final ModelData_CylindricalSurface cylSurf = ModelData_CylindricalSurface
						.Cast(modelData_Surface);
				if (constantRadius == Double.NEGATIVE_INFINITY) {
					constantRadius = cylSurf.Radius();
				} else if (constantRadius != cylSurf.Radius()) {
					isProfile = false;
				}
				if (isProfile) {
					final ModelData_Axis3Placement location = cylSurf.Position();
					final double lx = location.Location().X();
					final double ly = location.Location().Y();
					final double lz = location.Location().Z();
					if (cylinderOrigin == null) {
						cylinderOrigin = new Point3(lx, ly, lz);
					} else if (MathUtil.distance(cylinderOrigin.x, cylinderOrigin.y, cylinderOrigin.z, lx,
							ly, lz) > SearchSettings.tolerance) {
						isProfile = false;
					}
				}
				if (isProfile) {
					final ModelData_Direction dir = cylSurf.Direction();
					final double ax = dir.X();
					final double ay = dir.Y();
					final double az = dir.Z();
					if (cylinderAxis == null) {
						cylinderAxis = new Vector3(ax, ay, az);
					} else if (MathUtil.distance(cylinderAxis.x, cylinderAxis.y, cylinderAxis.z, ax, ay,
							az) > SearchSettings.tolerance) {
						isProfile = false;
					}
				}
				if (isProfile) {
					final ModelData_Point2d p2dmin = vBounds.MinCorner();
					final ModelData_Point2d p2dmax = vBounds.MaxCorner();
					final double pMin_Y = p2dmin.Y();
					final double pMax_Y = p2dmax.Y();
					if (cylinderZRange == null) {
						cylinderZRange = new Point2(pMin_Y, pMax_Y);
					} else if (MathUtil.distance2d(cylinderZRange.x, cylinderZRange.y, pMin_Y,
							pMax_Y) > SearchSettings.tolerance) {
						isProfile = false;
					}
				}
				if (!isProfile) {
					break;
				}
				final ModelData_Point2d min = vBounds.MinCorner();
				final ModelData_Point2d max = vBounds.MaxCorner();
				final double angleStart = min.X();
				final double angleEnd = max.X();
				if (cylinderPlacement == null) {
					cylinderPlacement = new CameraSetup();
					cylinderPlacement.setOriginPoint(cylinderOrigin);
					cylinderPlacement.setAxisVector((Orientable) cylinderAxis, true);
				}
				if (cylinderProps == null) {
					cylinderProps = new ArrayList<PropertyMap>();
				}
				final PropertyMap cyl = new PropertyMap();
				cylinderProps.add(cyl);
				cyl.put(STRINGS[16], angleStart);
				cyl.put(STRINGS[50], angleEnd);
				final ArrayList<String> edgeRefs = new ArrayList<String>();
				cyl.put(STRINGS[12], edgeRefs);
				break;
			}
			default: {
				isProfile = false;
				break;
			}
			}
			if (!isProfile) {
				return meshBody(body, mod_Trs, appearance, color);
			}
			final PropertyMap currentCylinder = cylinderProps != null
					? cylinderProps.get(cylinderProps.size() - 1)
					: null;
			final PropertyMap currentPlane = planeProps != null
					? planeProps.get(planeProps.size() - 1)
					: null;
			final ModelData_Shape.Iterator wireIt = new ModelData_Shape.Iterator(face);
			final double[] wpar1 = new double[1];
			final double[] wpar2 = new double[1];
			final Point3 corner = new Point3();
			while (isProfile && wireIt.HasNext()) {
				final ModelData_Shape.Iterator ie = new ModelData_Shape.Iterator(wireIt.Next());
				while (isProfile && ie.HasNext()) {
					final ModelData_Edge edge = ModelData_Edge.Cast(ie.Next());
					if (edge.IsDegenerated()) {
						isProfile = false;
						break;
					}
					final ModelData_Curve edgeCurve = edge.Curve(wpar1, wpar2);
					final ModelData_CurveType edgeType = edgeCurve.Type();
					switch (curveTypeSwitchTable()[edgeType.ordinal()]) {
					case 1: {
						final ModelData_Line line = ModelData_Line.Cast(edgeCurve);
						switch (surfaceTypeSwitchTable()[modelData_Surface.Type().ordinal()]) {
						case 1: {
							isProfile = false;
							break;
						}
						case 2: {
							final ModelData_Direction ldir = line.Direction();
							final Vector3 axis = cylinderPlacement.toLocalDirection(ldir.X(), ldir.Y(),
									ldir.Z());
							if (Math.abs(axis.x) > SearchSettings.axisTolerance
									|| Math.abs(axis.y) > SearchSettings.tolerance) {
								isProfile = false;
								break;
							}
							((ArrayList<String>) currentCylinder.get(STRINGS[49])).add(STRINGS[22]);
							break;
						}
						default:
							break;
						}
						break;
					}
					case 2: {
						final ModelData_Circle edgeCircle = ModelData_Circle.Cast(edgeCurve);
						switch (surfaceTypeSwitchTable()[modelData_Surface.Type().ordinal()]) {
						case 2: {
							if (edgeCircle.Radius() != constantRadius) {
								isProfile = false;
								break;
							}
							final ModelData_Axis2Placement placement = edgeCircle.Position();
							final double cx = placement.Location().X();
							final double cy = placement.Location().Y();
							final double cz = placement.Location().Z();
							cylinderPlacement.toLocalPoint(cx, cy, cz, corner);
							if (Math.abs(corner.x) > SearchSettings.tolerance
									|| Math.abs(corner.y) > SearchSettings.tolerance) {
								isProfile = false;
								break;
							}
							final double arcStart = wpar1[0];
							final double arcEnd = wpar2[0];
							final double refZ = corner.z;
							final String attr;
							if (Math.abs(cylinderZRange.x - refZ) < SearchSettings.tolerance) {
								attr = STRINGS[15];
							} else if (Math.abs(cylinderZRange.y - refZ) < SearchSettings.tolerance) {
								attr = STRINGS[25];
							} else {
								isProfile = false;
								break;
							}
							((ArrayList<String>) currentCylinder.get(STRINGS[49])).add(attr);
							break;
						}
						case 1: {
							if (edgeCircle.Radius() != constantRadius) {
								isProfile = false;
								break;
							}
							final ModelData_Axis2Placement placement = edgeCircle.Position();
							final double cx = placement.Location().X();
							final double cy = placement.Location().Y();
							final double cz = placement.Location().Z();
							cylinderPlacement.toLocalPoint(cx, cy, cz, corner);
							if (Math.abs(corner.x) > SearchSettings.axisTolerance
									|| Math.abs(corner.y) > SearchSettings.tolerance) {
								isProfile = false;
								break;
							}
							final double arcStart = wpar1[0];
							final double arcEnd = wpar2[0];
							final double refZ = corner.z;
							final String planeAttr;
							if (Math.abs(cylinderZRange.x - refZ) < SearchSettings.tolerance) {
								planeAttr = STRINGS[40];
							} else if (Math.abs(cylinderZRange.y - refZ) < SearchSettings.tolerance) {
								planeAttr = STRINGS[64];
							} else {
								isProfile = false;
								break;
							}
							((ArrayList<String>) currentPlane.get(STRINGS[49])).add(planeAttr);
							final ArrayList<Point2f> arcRanges = (ArrayList<Point2f>) currentPlane.get(STRINGS[1]);
							arcRanges.add(new Point2f((float) arcStart, (float) arcEnd));
							break;
						}
						default:
							break;
						}
						break;
					}
					case 3: {
						ModelData_Ellipse.Cast(edgeCurve);
						isProfile = false;
						break;
					}
					default: {
						isProfile = false;
						break;
					}
					}
				}
			}
			if (!isProfile) {
				return meshBody(body, mod_Trs, appearance, color);
			}
		}
		final PropertyMap profile = isProfile
				? buildProfile(constantRadius, cylinderAxis, cylinderOrigin, cylinderZRange,
						cylinderPlacement, cylinderProps, planeProps)
				: null;
		if (profile != null) {
			double radius = (Double) profile.get(STRINGS[56]);
			final Point3 pointA = (Point3) profile.get(STRINGS[5]);
			final Point3 pointB = (Point3) profile.get(STRINGS[18]);
			final boolean flipNormals = (Boolean) profile.get(STRINGS[36]);
			final Point3 startPoint = transformPoint(pointA.x, pointA.y, pointA.z);
			final Point3 endPoint = transformPoint(pointB.x, pointB.y, pointB.z);
			radius = radius / 1000.0;
			if (transform != null) {
				final Matrix2 p1 = new Matrix2((float) radius, 0.0f, 0.0f);
				transform.transform(p1);
				radius = p1.length();
			}
			final ProfileItem pfi = new ProfileItem(CadexModelLoader.activeModel, CadexModelLoader.context);
			pfi.setAxis(startPoint, endPoint, radius);
			pfi.rebuild();
			pfi.update();
			final ArrayList<ExportItem> out = new ArrayList<ExportItem>();
			out.add(pfi);
			++CadexModelLoader.shapeCount;
			return out;
		}
		return meshBody(body, mod_Trs, appearance, color);
	}

	private Point3 transformPoint(double x, double y, double z) {
		x /= 1000.0;
		y /= 1000.0;
		z /= 1000.0;
		final double mX = CoordinateTransform.transformX(x, y, z, 1.0, transform);
		final double mY = CoordinateTransform.transformY(x, y, z, 1.0, transform);
		final double mZ = CoordinateTransform.transformZ(x, y, z, 1.0, transform);
		return new Point3(mX, mY, mZ);
	}

	@SuppressWarnings("unchecked")
	private static PropertyMap buildProfile(final double radius, final Vector3 axis,
			final Point3 o1, final Point2 range, final CameraSetup system,
			final ArrayList<PropertyMap> cyl3d, final ArrayList<PropertyMap> plain) {
		final boolean[] cutAngles = new boolean[360];
		for (final PropertyMap cyl : cyl3d) {
			final ArrayList<String> srfType = (ArrayList<String>) cyl.get(STRINGS[49]);
			int firstMatches = 0;
			int secondMatches = 0;
			int thirdMatches = 0;
			int entryCount = 0;
			if (srfType != null) {
				for (final String s : srfType) {
					switch (s.hashCode()) {
					case -154302100: {
						if (s.equals(STRINGS[9])) {
							++thirdMatches;
						}
						break;
					}
					case 83253: {
						if (s.equals(STRINGS[57])) {
							++secondMatches;
						}
						break;
					}
					case 1965067819: {
						if (s.equals(STRINGS[41])) {
							++firstMatches;
						}
						break;
					}
					}
					++entryCount;
				}
			}
			if (entryCount != 4 || firstMatches != 1 || secondMatches != 1 || thirdMatches != 2) {
				return null;
			}
			final double angleStart = cyl.getDouble(STRINGS[61], 0.0);
			final double angleEnd = cyl.getDouble(STRINGS[42], 0.0);
			final int start = (int) (angleStart * 57.29577951308232);
			int end = (int) (angleEnd * 57.29577951308232);
			if (end < start) {
				end += 360;
			}
			for (int i = start; i <= end; ++i) {
				cutAngles[i % 360] = true;
			}
		}
		int cutAngleCount = 0;
		for (int j = 0; j < 360; ++j) {
			if (!cutAngles[j]) {
				++cutAngleCount;
			}
		}
		if (cutAngleCount != 0) {
			return null;
		}
		if (plain != null && plain.size() > 2) {
			return null;
		}
		boolean swapped;
		if (plain != null && plain.size() == 2) {
			swapped = true;
			for (final PropertyMap pl : plain) {
				final ArrayList<String> arcRef = (ArrayList<String>) pl.get(STRINGS[49]);
				if (arcRef == null) {
					return null;
				}
				final ArrayList<Point2f> pts = (ArrayList<Point2f>) pl.get(STRINGS[1]);
				if (pts == null) {
					return null;
				}
				int startMatches = 0;
				int endMatches = 0;
				int refCount = 0;
				if (arcRef != null) {
					for (final String lineAngle : arcRef) {
						switch (lineAngle.hashCode()) {
						case -829302320: {
							if (lineAngle.equals(STRINGS[0])) {
								++startMatches;
							}
							break;
						}
						case 796387034: {
							if (lineAngle.equals(STRINGS[62])) {
								++endMatches;
							}
							break;
						}
						}
						++refCount;
					}
				}
				if (refCount != 2) {
					return null;
				}
				if (startMatches != 2 && endMatches != 2) {
					return null;
				}
				for (int j = 0; j < 360; ++j) {
					cutAngles[j] = false;
				}
				for (final Point2f pair : pts) {
					final double first = pair.x;
					final double second = pair.y;
					final int a1 = (int) (first * 57.29577951308232);
					int a2 = (int) (second * 57.29577951308232);
					if (a2 < a1) {
						a2 += 360;
					}
					for (int i3 = a1; i3 <= a2; ++i3) {
						cutAngles[i3 % 360] = true;
					}
				}
				int plainErrors = 0;
				int kx = 0;
				while (kx < 360) {
					if (!cutAngles[kx]) {
						++plainErrors;
					}
					++kx;
				}
				if (plainErrors != 0) {
					return null;
				}
			}
		} else {
			swapped = false;
		}
		final PropertyMap result = new PropertyMap();
		result.put(STRINGS[8], radius);
		result.put(STRINGS[11], MathUtil.pointAlongAxis(o1, axis, range.x));
		result.put(STRINGS[58], MathUtil.pointAlongAxis(o1, axis, range.y));
		result.put(STRINGS[31], swapped);
		return result;
	}

	protected ArrayList<ExportItem> meshBody(final ModelData_Body body, final ModelData_Transformation trans,
			final ModelData_Appearance bodyApp, final Color color) {
		boolean flipFace = true;
		final ModelData_Shape.Iterator iterator = new ModelData_Shape.Iterator(body,
				ModelData_ShapeType.ModelData_ST_Face);
		while (iterator.HasNext()) {
			final ModelData_Face face = ModelData_Face.Cast(iterator.Next());
			if (face.Surface().Type() == ModelData_SurfaceType.ModelData_ST_Cylinder
					|| face.Surface().Type() == ModelData_SurfaceType.ModelData_ST_Trimmed) {
				flipFace = false;
				break;
			}
		}
		final ModelData_Appearance modelAppearance = new ModelData_BRepRepresentation(body)
				.Appearance(body);
		Color appearanceColor = null;
		final ModelData_Color pickedColor = new ModelData_Color();
		if (modelAppearance != null && modelAppearance.ToColor(pickedColor)) {
			appearanceColor = new Color(pickedColor.R(), pickedColor.G(), pickedColor.B());
		}
		final ModelData_PolyShapeList coll = new ModelAlgo_BRepMesher(mesherParams).Compute(body);
		final ArrayList<ExportItem> bodyItems = new ArrayList<ExportItem>();
		long i = 0L;
		while (i < coll.Size()) {
			final ModelData_PolyVertexSet polyVertex = coll.Access(i);
			ExportItem item = null;
			if (polyVertex.TypeId() == ModelData_IndexedTriangleSet.GetTypeId()) {
				item = buildTriangleSet(polyVertex, trans, flipFace, bodyApp);
			} else if (polyVertex.TypeId() == ModelData_PolyLineSet.GetTypeId()) {
				item = buildPolyLine(ModelData_PolyLineSet.Cast(polyVertex), trans);
			} else {
				AppLog.logger.info(STRINGS[14] + polyVertex.TypeId());
			}
			if (item != null) {
				int vertices2 = 0;
				if (STRINGS[32].equals(item.getName())) {
					vertices2 = 1;
				}
				if (appearanceColor != null) {
					item.setColor(appearanceColor, false, false);
				}
				bodyItems.add(item);
				shapeVisitor.writeEntry(item, color);
			}
			++i;
		}
		return bodyItems;
	}

	private ExportItem buildPolyLine(final ModelData_PolyLineSet polyVertex,
			final ModelData_Transformation trans) {
		ExportItem wireItem = null;
		if (polyVertex != null) {
			final ArrayList<Box3> coll = new ArrayList<Box3>();
			final double[] x = new double[1];
			final double[] y = new double[1];
			final double[] z = new double[1];
			for (int i = 0; i < polyVertex.NumberOfPolyLines(); ++i) {
				for (int j = 0; j < polyVertex.NumberOfVertices(i); ++j) {
					final ModelData_Point point = polyVertex.Coordinate(i, j);
					x[0] = point.X();
					y[0] = point.Y();
					z[0] = point.Z();
					trans.Transform(x, y, z);
					final double mX = CoordinateTransform.transformX(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
							transform);
					final double mY = CoordinateTransform.transformY(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
							transform);
					final double mZ = CoordinateTransform.transformZ(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
							transform);
					coll.add(new Box3((float) mX, (float) mY, (float) mZ));
				}
			}
			wireItem = new PolylineItem(activeModel, context);
			((PolylineItem) wireItem).setPoints(coll);
			wireItem.update();
		}
		return wireItem;
	}

	private ExportItem buildTriangleSet(final ModelData_PolyVertexSet vertexSet,
			final ModelData_Transformation trans, final boolean flipFace,
			final ModelData_Appearance bodyApp) {
		final Path texturePath = shapeVisitor.getTexturePath(bodyApp);
		String textureName = null;
		AppearanceFactory imageFactory = null;
		if (texturePath != null) {
			textureName = STRINGS[51];
			imageFactory = AppearanceFactory.create(textureName, false, texturePath.toString());
		}
		final ArrayList<Point3> vertices = new ArrayList<Point3>();
		final ArrayList<Matrix2> normals = new ArrayList<Matrix2>();
		final ArrayList<TexCoord2f> textureCoords = new ArrayList<TexCoord2f>();
		final ArrayList<FaceGroup> faceGroups = new ArrayList<FaceGroup>();
		final FaceGroup currentGroup = new FaceGroup("");
		faceGroups.add(currentGroup);
		final ModelData_IndexedTriangleSet triangleSet = ModelData_IndexedTriangleSet
				.Cast(vertexSet);
		for (int j = 0; j < triangleSet.NumberOfVertices(); ++j) {
			final ModelData_Point point = triangleSet.Coordinate(j);
			final double[] x = { point.X() };
			final double[] y = { point.Y() };
			final double[] z = { point.Z() };
			trans.Transform(x, y, z);
			final double mX = CoordinateTransform.transformX(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
					transform);
			final double mY = CoordinateTransform.transformY(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
					transform);
			final double mZ = CoordinateTransform.transformZ(x[0] / 1000.0, y[0] / 1000.0, z[0] / 1000.0, 1.0,
					transform);
			vertices.add(new Point3(mX, mY, mZ));
		}
		for (int j = 0; j < triangleSet.NumberOfNormals(); ++j) {
			final ModelData_Vectorf vec = triangleSet.Normal(j);
			final ModelData_Vector vec2 = new ModelData_Vector(vec.X(), vec.Y(), vec.Z());
			vec2.Transform(trans);
			final double mX2 = CoordinateTransform.transformX(vec2.X(), vec2.Y(), vec2.Z(), 0.0, transform);
			final double mY2 = CoordinateTransform.transformY(vec2.X(), vec2.Y(), vec2.Z(), 0.0, transform);
			final double mZ2 = CoordinateTransform.transformZ(vec2.X(), vec2.Y(), vec2.Z(), 0.0, transform);
			final Matrix2 vecM = new Matrix2((float) mX2, (float) mY2, (float) mZ2);
			vecM.normalize();
			normals.add(vecM);
		}
		if (triangleSet.HasUVCoordinates()) {
			for (int uv = 0; uv < triangleSet.NumberOfUVCoordinates(); ++uv) {
				final ModelData_Point2d source = triangleSet.UVCoordinate(uv);
				textureCoords.add(new TexCoord2f((float) source.X(), (float) source.Y()));
			}
		}
		for (int faceCounter = triangleSet.NumberOfFaces(), index = 0; index < faceCounter; ++index) {
			final Triangle tri = new Triangle();
			if (textureName != null) {
				tri.textureName = textureName;
			}
			for (int point_index = 0; point_index < 3; ++point_index) {
				tri.setVertexIndex(triangleSet.CoordinateIndex(index, point_index));
				tri.setNormalIndex(triangleSet.NormalIndex(index, point_index));
				if (triangleSet.HasUVCoordinates()) {
					tri.setUvIndex(triangleSet.UVCoordinateIndex(index, point_index));
				}
			}
			currentGroup.addTriangle(tri);
		}
		final Point3[] vertices2 = vertices.toArray(new Point3[vertices.size()]);
		final Matrix2[] normals2 = normals.toArray(new Matrix2[normals.size()]);
		TexCoord2f[] textureCoords2 = null;
		if (!CollectionUtil.isEmpty(textureCoords)) {
			textureCoords2 = textureCoords.toArray(new TexCoord2f[textureCoords.size()]);
		}
		final MeshBuilder builder = new MeshBuilder(null);
		builder.vertices = vertices2;
		builder.normals = normals2;
		if (textureCoords2 != null) {
			builder.texCoords = textureCoords2;
		}
		builder.groups = faceGroups;
		builder.prepare();
		if (textureName != null && imageFactory != null) {
			if (builder.textures == null) {
				builder.textures = new HashMap<>();
			}
			builder.textures.put(textureName, imageFactory);
		}
		final ExportItem exportItem = builder.build(CadexModelLoader.activeModel, CadexModelLoader.context,
				true, doubleSided);
		if (meshCount % 1000 == 0) {
			AppLog.logger.debug(STRINGS[19] + CadexModelLoader.meshCount);
		}
		++meshCount;
		return exportItem;
	}

	static String formatPoint(final ModelData_Point ex) {
		CadexModelLoader.scratchVector.set(ex.X(), ex.Y(), ex.Z());
		return CadexModelLoader.scratchVector.toString();
	}

	static String formatDirection(final ModelData_Direction ex) {
		CadexModelLoader.scratchVector.set(ex.X(), ex.Y(), ex.Z());
		return CadexModelLoader.scratchVector.toString();
	}

	static String formatAxis3Placement(final ModelData_Axis3Placement ex) {
		CadexModelLoader.scratchVector.set(ex.Axis().X(), ex.Axis().Y(), ex.Axis().Z());
		return CadexModelLoader.scratchVector.toString();
	}

	static String formatAxis2Placement(final ModelData_Axis2Placement ex) {
		CadexModelLoader.scratchVector.set(ex.Axis().X(), ex.Axis().Y(), ex.Axis().Z());
		return CadexModelLoader.scratchVector.toString();
	}

	static Scale toMatrix(final ModelData_Transformation trans) {
		final Scale m = new Scale();
		m.m00 = trans.Data(0, 0);
		m.m10 = trans.Data(1, 0);
		m.m20 = trans.Data(2, 0);
		m.m30 = 0.0;
		m.m01 = trans.Data(0, 1);
		m.m11 = trans.Data(1, 1);
		m.m21 = trans.Data(2, 1);
		m.m31 = 0.0;
		m.m02 = trans.Data(0, 2);
		m.m12 = trans.Data(1, 2);
		m.m22 = trans.Data(2, 2);
		m.m32 = 0.0;
		m.m03 = trans.Data(0, 3) / 1000.0;
		m.m13 = trans.Data(1, 3) / 1000.0;
		m.m23 = trans.Data(2, 3) / 1000.0;
		m.m33 = 1.0;
		return m;
	}

	static void printMatrix(final Scale m, final int rows) {
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < rows; ++j) {
				System.out.print(STRINGS[3]);
			}
			for (int j = 0; j < 4; ++j) {
				System.out.print(String.format(STRINGS[52], m.getElement(j, i)) + " ");
			}
			System.out.println();
		}
	}

	static void printMatrix(final Scale m) {
		for (int i = 0; i < 4; ++i) {
			for (int j = 0; j < 4; ++j) {
				System.out.print(String.format(STRINGS[30], m.getElement(i, j)) + " ");
			}
			System.out.println();
		}
	}

	void addPolyRepresentation(final ModelData_PolyRepresentation polyRep,
			final ModelData_Transformation trans, final ModelData_Appearance rprApp) {
		final ModelData_PolyShapeList coll = polyRep.Get();
		for (int i = 0; i < coll.Size(); ++i) {
			final ModelData_PolyVertexSet vertexStr = coll.Access(i);
			if (vertexStr.TypeId() == ModelData_IndexedTriangleSet.GetTypeId()) {
				final ExportItem importedItem = buildTriangleSet(vertexStr, trans, true, rprApp);
				final Color appearanceColor = toAwtColor(vertexStr.Appearance());
				importedItem.setColor(appearanceColor, false, false);
				shapeVisitor.writeEntry(importedItem, appearanceColor);
			} else {
				AppLog.logger.error(STRINGS[54] + vertexStr.TypeId());
			}
		}
	}

	void addBRepRepresentation(final ModelData_BRepRepresentation brepRep,
			final ModelData_Transformation trans) {
		final ModelData_BodyList bodyList = brepRep.Get();
		for (long i = 0L; i < bodyList.Size(); ++i) {
			final ModelData_Body body = bodyList.Access(i);
			boolean validBody = false;
			final ModelData_BodyType bodyType = body.BodyType();
			switch (bodyTypeSwitchTable()[bodyType.ordinal()]) {
			case 3:
			case 4:
			case 5: {
				validBody = true;
				break;
			}
			default: {
				AppLog.logger.info(STRINGS[46] + bodyType);
				break;
			}
			}
			final Color bodyColor = getBodyColor(brepRep, body);
			if (validBody) {
				final ModelData_Appearance bodyApp = brepRep.Appearance(body);
				convertBody(body, trans, bodyApp, bodyColor);
			}
		}
	}

	private Color toAwtColor(final ModelData_Appearance app) {
		final ModelData_Color col = new ModelData_Color();
		if (app != null && app.ToColor(col)) {
			return new Color(col.R(), col.G(), col.B());
		}
		return null;
	}

	public Color getBodyColor(final ModelData_BRepRepresentation rpr, final ModelData_Body body) {
		Color rv = null;
		if (rpr != null) {
			final ModelData_Appearance appearance = rpr.Appearance(body);
			rv = toAwtColor(appearance);
		}
		return rv;
	}

	public void process(final String articleName, final ModelData_Model model, final FileDetails details,
			final boolean exportCurves, final boolean exportMeshes, final boolean allTessellated,
			final boolean exportProperties) {
		final long st = System.currentTimeMillis();
		shapeVisitor = new ModelTreeWriter(articleName, exportCurves, details, exportMeshes,
				allTessellated, exportProperties, transform, CadexModelLoader.activeModel, this, keepEdges,
				useSmoothing, exportUv, dataWriter, formatName, defaultName, ready);
		if (model != null) {
			final PrintingVisitor printingVisitor = new PrintingVisitor(this);
			model.Accept(printingVisitor);
			totalWork = printingVisitor.state;
			model.Accept(shapeVisitor);
			final long ft = System.currentTimeMillis();
			AppLog.logger.info(STRINGS[26] + (ft - st));
		}
		try {
			dataWriter.writeUTF(STRINGS[63]);
		} catch (IOException e) {
			AppLog.logger.error(STRINGS[33]);
			AppLog.logger.error(AppLog.stackTrace(e));
		}
	}

	void reportProgress(final int counter) {
		final float progress = (float) counter / totalWork * 100.0f;
		if (progressListener != null) {
			progressListener.accept(20.0f + 0.8f * progress);
		}
	}

	private boolean readFile(final String filePath, final ModelData_Model model) {
		final String readerKey = FilenameUtils.getExtension(filePath).toUpperCase();
		final Class<? extends Base_Reader> readerClass = CadexModelLoader.readersByExtension
				.get(readerKey);
		if (readerClass == null) {
			return false;
		}
		try {
			final Base_ProgressStatus status = new Base_ProgressStatus();
			Throwable primary = null;
			try {
				final Base_Reader reader = (Base_Reader) readerClass.getConstructor().newInstance();
				if (progressListener != null) {
					status.Register(new ProgressObserver(this, filePath));
					reader.SetProgressStatus(status);
				}
				boolean result;
				if ((reader.ReadFile(new Base_UTF16String(filePath)) && reader.Transfer(model))) {
					result = true;
				} else {
					result = false;
				}
				return result;
			} catch (Throwable thrown) {
				primary = thrown;
				throw thrown;
			} finally {
				if (status != null) {
					if (primary != null) {
						try {
							status.close();
						} catch (Throwable closeError) {
							primary.addSuppressed(closeError);
						}
					} else {
						status.close();
					}
				}
			}
		} catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			return false;
		}
	}

	public static void registerReader(final String extension, final Class<? extends Base_Reader> readerClass) {
		CadexModelLoader.readersByExtension.put(extension.toUpperCase(), readerClass);
	}

	private static String getReaderName(final Base_Reader reader) {
		final String className = reader.getClass().getName().replaceAll(STRINGS[21], "");
		return className.substring(0, className.indexOf(95)).toLowerCase();
	}

	static int[] surfaceTypeSwitchTable() {
		final int[] cached = CadexModelLoader.surfaceTypeMap;
		if (cached != null) {
			return cached;
		}
		final int[] table = new int[ModelData_SurfaceType.values().length];
		try {
			table[ModelData_SurfaceType.ModelData_ST_BSpline.ordinal()] = 9;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Bezier.ordinal()] = 8;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Cone.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Cylinder.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_LinearExtrusion.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError5) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Offset.ordinal()] = 10;
		} catch (NoSuchFieldError noSuchFieldError6) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Plane.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError7) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Revolution.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError8) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Sphere.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError9) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Torus.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError10) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_Trimmed.ordinal()] = 11;
		} catch (NoSuchFieldError noSuchFieldError11) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_ST_UserDefined.ordinal()] = 13;
		} catch (NoSuchFieldError noSuchFieldError12) {
		}
		try {
			table[ModelData_SurfaceType.ModelData_SrfT_Undefined.ordinal()] = 12;
		} catch (NoSuchFieldError noSuchFieldError13) {
		}
		return CadexModelLoader.surfaceTypeMap = table;
	}

	static int[] curveTypeSwitchTable() {
		final int[] cached = CadexModelLoader.curveTypeMap;
		if (cached != null) {
			return cached;
		}
		final int[] table = new int[ModelData_CurveType.values().length];
		try {
			table[ModelData_CurveType.ModelData_CT_BSpline.ordinal()] = 7;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Bezier.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Circle.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Ellipse.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Hyperbola.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError5) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Line.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError6) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Offset.ordinal()] = 8;
		} catch (NoSuchFieldError noSuchFieldError7) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Parabola.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError8) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Trimmed.ordinal()] = 9;
		} catch (NoSuchFieldError noSuchFieldError9) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_Undefined.ordinal()] = 10;
		} catch (NoSuchFieldError noSuchFieldError10) {
		}
		try {
			table[ModelData_CurveType.ModelData_CT_UserDefined.ordinal()] = 11;
		} catch (NoSuchFieldError noSuchFieldError11) {
		}
		return CadexModelLoader.curveTypeMap = table;
	}

	static int[] bodyTypeSwitchTable() {
		final int[] cached = CadexModelLoader.bodyTypeMap;
		if (cached != null) {
			return cached;
		}
		final int[] table = new int[ModelData_BodyType.values().length];
		try {
			table[ModelData_BodyType.ModelData_BT_Acorn.ordinal()] = 2;
		} catch (NoSuchFieldError noSuchFieldError) {
		}
		try {
			table[ModelData_BodyType.ModelData_BT_General.ordinal()] = 6;
		} catch (NoSuchFieldError noSuchFieldError2) {
		}
		try {
			table[ModelData_BodyType.ModelData_BT_Sheet.ordinal()] = 4;
		} catch (NoSuchFieldError noSuchFieldError3) {
		}
		try {
			table[ModelData_BodyType.ModelData_BT_Solid.ordinal()] = 5;
		} catch (NoSuchFieldError noSuchFieldError4) {
		}
		try {
			table[ModelData_BodyType.ModelData_BT_Undefined.ordinal()] = 1;
		} catch (NoSuchFieldError noSuchFieldError5) {
		}
		try {
			table[ModelData_BodyType.ModelData_BT_Wireframe.ordinal()] = 3;
		} catch (NoSuchFieldError noSuchFieldError6) {
		}
		return CadexModelLoader.bodyTypeMap = table;
	}
}
