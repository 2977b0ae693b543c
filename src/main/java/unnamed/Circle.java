/*
 * Models a circle in 3D that is defined by control points. The ring is fitted through the first
 * three points and can be paired with a partner shape found by TrackUtils.getPartner. setup builds
 * a handle and a reference ring from frame and size. rebuild derives center, radius, plane, the
 * fitted ring and the line thickness from points and closed. Editing paths (pickAt,
 * applySelection, createDefault, fitToImage) replace points and then call rebuild, so anything
 * reading plane, radius or planePoints sees stale or null values until rebuild has run. Text and
 * value lookups merge this shape with its partner in an order set by isReversed.
 */
package unnamed;

import geometry.Matrix2;

import meta.Internal;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import javax.imageio.ImageIO;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

/**
 * Reads and writes the BaseShape state points, closed, frame, size, height and thickness; most
 * rings, planes and lookups below start from those fields.
 */
public class Circle extends BaseShape {
  /**
   * Filled once by the static block below and read only by index, so every index used in this
   * class must stay within the 185 slots.
   */
  private static final String[] stringTable;

  static {
    // two packed sections of length-prefixed segments, each character xor-encoded
    String[] table = new String[185];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // The first segment has a fixed length; pos starts at -1 because the loop increments it before
    // taking each substring.
    int segmentLength = 11;
    int pos = -1;
    int salt = 6;
    while (true) {
      // When there is no packed text, the remaining slots are filled with empty strings and
      // decoding ends.
      if (packed.isEmpty()) { Arrays.fill(table, count, table.length, ""); break; }
      // Skips one character: the start marker on the first pass, or the length character that was
      // just read on later passes.
      pos++;
      char[] chars = packed.substring(pos, pos + segmentLength).toCharArray();
      int j = 0;
      do {
        int key;
        // The key repeats every seven characters of a segment, so each key value applies to every
        // seventh character.
        switch (j % 7) {
          case 0:
            key = 11;
            break;
          case 1:
            key = 56;
            break;
          case 2:
            key = 102;
            break;
          case 3:
            key = 91;
            break;
          case 4:
            key = 125;
            break;
          case 5:
            key = 103;
            break;
          default:
            key = 97;
            break;
        }
        // Each character is XORed with both the section salt and the positional key; XOR applied
        // with the same pair restores the original.
        chars[j] = (char) (chars[j] ^ (salt ^ key));
        j++;
      } while (j < chars.length);
      // Interning makes equal decoded strings share one instance.
      table[count++] = new String(chars).intern();
      // The character right after a segment holds the length of the next segment, so reading
      // continues until the section runs out.
      if ((pos += segmentLength) < packedLength) {
        segmentLength = packed.charAt(pos);
        continue;
      }
      // A salt of 6 means the first section has just finished; any other salt means both sections
      // are done.
      if (salt != 6) {
        break;
      }
      // Resets the cursor for the second section, which uses its own starting length and salt.
      packed = "";
      packedLength = packed.length();
      segmentLength = 4;
      pos = -1;
      salt = 97;
    }
    stringTable = table;
  }

  public static final int SEQ_TYPE_ID = 3504;
  private static final String TEXT_KEY_A = stringTable[109];
  private static final String TEXT_KEY_B = stringTable[44];

  /**
   * rebuild sets thickness to radius times this ratio; for example, radius 2.0 gives a line width
   * of 0.3.
   */
  private static final float DEFAULT_RADIUS_RATIO = 0.15f;

  /**
   * Returns the field itself, not a copy; after setup it is an Arrays.asList view, which has a
   * fixed size and rejects add or remove.
   */
  public List<geometry.Box3> getBasePoints() {
    return basePoints;
  }

  /**
   * Can return null, because rebuild clears this list and refills it only for a closed shape with
   * at least three points.
   */
  public List<geometry.Box3> getPlanePoints() {
    return planePoints;
  }

  /**
   * A SEGMENT_COUNT-point ring on the fitted plane, rebuilt by rebuild and drawn, bounded and
   * outlined in place of basePoints when present.
   */
  private List<geometry.Box3> planePoints = new ArrayList<geometry.Box3>();
  /**
   * A ring of radius size/2 around frame, built in setup and independent of the control points.
   */
  private List<geometry.Box3> basePoints = new ArrayList<geometry.Box3>();

  private Boundary outline; // region built from points

  private Boundary pointsLayer; // region built from basePoints

  /**
   * Circumcenter of points 0, 1 and 2; any further points do not affect it.
   */
  private geometry.Box3 center = null; // circumcenter of the first three points

  public static final int SEGMENT_COUNT = 32;

  /**
   * rebuild does not reset this field, so it keeps its last value when the shape becomes open;
   * getRadius then uses size/2 instead.
   */
  private double radius = 0.0;

  /**
   * Origin is at center, with axes derived in rebuild; null whenever rebuild returned early.
   */
  private CameraSetup plane = null; // plane of the circle through the points

  private GizmoHandle handle = null;

  private String label = null;

  /**
   * Used by remap: names in keyRemap survive only for a reversed circle, while names in
   * keyRemapAlt are rewritten only for a non-reversed one.
   */
  private static final Map<String, String> keyRemap = new HashMap<>();
  private static final Map<String, String> keyRemapAlt = new HashMap<>();

  static {
    keyRemap.put(stringTable[142], stringTable[55]);
    keyRemap.put(stringTable[38], stringTable[183]);
    keyRemap.put(stringTable[127], stringTable[102]);
    keyRemap.put(stringTable[1], stringTable[9]);
    keyRemap.put(stringTable[84], stringTable[31]);
    keyRemap.put(stringTable[14], stringTable[15]);
    keyRemap.put(stringTable[125], stringTable[42]);
    keyRemap.put(stringTable[29], stringTable[71]);
    keyRemap.put(stringTable[170], stringTable[82]);
    keyRemap.put(stringTable[51], stringTable[49]);

    keyRemapAlt.put(stringTable[56], stringTable[53]);
    keyRemapAlt.put(stringTable[153], stringTable[171]);
    keyRemapAlt.put(stringTable[181], stringTable[112]);
    keyRemapAlt.put(stringTable[121], stringTable[154]);
    keyRemapAlt.put(stringTable[135], stringTable[91]);
    keyRemapAlt.put(stringTable[75], stringTable[83]);
    keyRemapAlt.put(stringTable[21], stringTable[174]);
    keyRemapAlt.put(stringTable[48], stringTable[19]);
    keyRemapAlt.put(stringTable[148], stringTable[130]);
    keyRemapAlt.put(stringTable[10], stringTable[50]);
  }

  @Override
  public CameraSetup getPlane(int index) {
    return plane;
  }

  public Circle() {
  }

  public Circle(AppContext2 context, ItemModel model) {
    super(context, model);
  }

  @Override
  public void init(AppContext2 context, ItemModel model) {
    super.init(context, model);
  }

  @Override
  public void setup(Details details) {
    super.setup(details);

    if (this.settings == null) {
      return;
    }

    double d1 = TrackUtils.baseX;
    double d2 = TrackUtils.baseY;

    // Half of size is the nominal radius; basePoints uses the same value.
    double d3 = 0.5 * size;

    handle = new GizmoHandle(null, getDocument());
    handle.setName(stringTable[146], false);
    // In frame coordinates the handle runs from z = -height up to the frame origin, so it spans
    // the shape's height along the local z axis.
    geometry.Point3 bottom = frame.toWorld(0.0, 0.0, -height);
    geometry.Point3 top = frame.toWorld(0.0, 0.0, 0.0);
    handle.setColor(Color.YELLOW, false, false);
    handle.setStyle(stringTable[175]);
    handle.setLine(bottom, top, d3);
    handle.setAxesEnabled(new boolean[] { false, false });
    handle.rebuild();
    handle.setModified(true);

    // For example, size 4 gives 32 points at distance 2 from the frame origin.
    basePoints = Arrays.asList(PointFactory.circle(frame, 0.5 * size, SEGMENT_COUNT));
    pointsLayer = new RegionData(basePoints, false);

    String s = (String) settings.get(stringTable[184]);

    // The setting only becomes the visible label when no label text exists yet, but the label
    // field is always overwritten with it.
    if (getLabelText() == null || getLabelText().isEmpty()) {
      setLabel(s, false);
    }

    this.label = s;
  }

  @Override
  public PropertyMap createProperties() {
    PropertyMap c = new PropertyMap();
    fillProperties(c, -1, getKind(), frame, size, depth, plane, getDocument());
    BaseShape partner = TrackUtils.getPartner(this);
    CameraSetup partnerPlane = partner != null ? partner.getPlane(1) : null;
    if (partnerPlane != null && plane != null) {
      geometry.Point3 from = isReversed() ? plane.getCenter() : partnerPlane.getCenter();
      geometry.Point3 to = isReversed() ? partnerPlane.getCenter() : plane.getCenter();
      // Only the reference frame matters for the result: swapping from and to just flips the sign
      // of delta, and the absolute values below remove that sign.
      CameraSetup reference = isReversed() ? frame : partner.frame;
      geometry.Vector3 delta = MathUtil.subtract(from, to);
      geometry.Vector3 local = reference.vectorToLocal(delta.x, delta.y, delta.z);
      // For example, a local delta of (3, -4, 7) stores 3 and 4 under the two keys.
      double x1 = Math.abs(local.x);
      double y1 = Math.abs(local.y);
      String s1 = stringTable[123];
      c.put(ResourceName.format(
          s1, -1, -1, false, false, false, false, false), x1);
      String s2 = stringTable[134];
      c.put(ResourceName.format(
          s2, -1, -1, false, false, false, false, false), y1);
    }
    return c;
  }

  @Override
  public double getMaxOffset() {
    if (plane == null ||
        frame == null) {
      return 0.0;
    }
    else {
      BaseShape partner = TrackUtils.getPartner(this);
      if (partner == null) {
        return 0.0;
      }
      CameraSetup partnerPlane = (partner != null) ?
          partner.getPlane(1) : null;
      if (partnerPlane == null) {
        return 0.0;
      }
      geometry.Point3 from = isReversed() ? plane.getCenter() : partnerPlane.getCenter();
      geometry.Point3 to = isReversed() ? partnerPlane.getCenter() : plane.getCenter();
      CameraSetup reference = isReversed() ? frame : partner.frame;
      geometry.Vector3 delta = MathUtil.subtract(from, to);
      geometry.Vector3 local = reference.vectorToLocal(delta.x, delta.y, delta.z);
      double z1 = Math.abs(local.z);
      // For example, z1 = 10, offsetFactor 0.5 and maxOffset 3 give min(5, 3) = 3.
      return Math.min(TrackUtils.offsetFactor * z1, TrackUtils.maxOffset);
    }
  }

  @Override
  public boolean canBeEdited(EditState d, Viewport viewport) {
    if (isLocked()) {
      return false;
    }
    else {
      return true;
    }
  }

  @Override
  public boolean pickAt(EditState d, Viewport viewport, PickInfo pick, int mx, int my, geometry.Point3 point, boolean b1, Highlight2 highlight) {

    Counter[] flags = RuntimeFlags.current();
    boolean b2 = false;
    Counter[] flags2 = flags;

    SelectionInfo n = new SelectionInfo(viewport);
    int grabMode = n.mode;
    // An active selection supplies its own plane for this shape; otherwise the circle's fitted
    // plane is used, so an incomplete circle without a selection cannot be dragged.
    CameraSetup cpTarget = n.isActive() ?
        n.planeFor(this) : plane;

    CursorProjector cursorProjector = new CursorProjector(viewport, new geometry.Point2(mx, my), new geometry.Point2(pick.x, pick.y), getDocument());
    geometry.Point3 sightP0 = cursorProjector.getNear();
    geometry.Point3 sightP1 = cursorProjector.getFar();

    PropertyMap c = (d != null) ? d.getState() : null;
    // A null edit state leads here too, which keeps d.rotation below from being reached with d
    // null.
    if (c == null || cpTarget == null) {
      return b2;
    }

    // mode 2 only moves points when the runtime flags are set
    if (grabMode != 2 || flags2 != null) {
      ArrayList<geometry.Box3> startPoints2 = (ArrayList<geometry.Box3>) c
          .get(stringTable[169]);
      int n1 = c.getInt(stringTable[96], -1);
      // When no start list exists, it takes a copy of the current points and the active point's
      // index and stores both in the state map.
      if (startPoints2 == null) {
        AppLog.logger.debug(stringTable[105]);
        startPoints2 = new ArrayList<geometry.Box3>();
        c.put(stringTable[22], startPoints2);
        for (geometry.Box3 pt : points) {
          startPoints2.add(new geometry.Box3(pt));
        }
        n1 = indexOf(getActivePoint());
        c.put(stringTable[114], n1);
      }
      geometry.Point3 a3 = cpTarget.toLocal(sightP0);
      geometry.Point3 a4 = cpTarget.toLocal(sightP1);
      // The local z difference is dropped, so the motion stays inside the target plane; for
      // example, near (1,2,5) and far (4,6,-3) give the in-plane vector (3,4,0), turned back into
      // world space.
      geometry.Vector3 v =
          cpTarget.vectorToWorld((a4.x - a3.x), (a4.y - a3.y), 0.0);
      // An index of -1 means no point is active; nothing moves and false is returned.
      if (n1 != -1) {
        geometry.Box3 a5 = startPoints2.get(n1);
        geometry.Point3 intersection = MathUtil.translate(a5.x, a5.y,
            a5.z, v.x, v.y, v.z);
        boolean rotating = (d.rotation != null) && d.rotation.enabled;
        if (rotating) {
          movePoint(intersection, n1, highlight, false, false);
        }
        if (!rotating || flags2 != null) {
          // Builds the new points from the start list rather than the current points, so repeated
          // drag events do not add their moves together.
          points = PolygonUtil.transform(startPoints2, new Matrix2(v));
        }
        b2 = true;
      }
    }
    if (b2) {
      fireChanged();
      invalidate();
      rebuild();
    }
    return b2;
  }

  @Override
  public TransformMode[] getTransformModes(Viewport viewport) {
    return Modes.ALL;
  }

  @Override
  public void rebuild() {
    super.rebuild();
    center = null;
    plane = null;
    planePoints = null;
    outline = null;

    // A circle needs at least three points and a closed shape; otherwise the derived values stay
    // null.
    if (points == null || points.size() <= 2 || !closed) {
      return;
    }

    outline = new RegionData(points, false);

    center = new geometry.Box3(CircleMath.circumcenter(points.get(0), points.get(1), points.get(2)));
    // The radius is measured to the first point, which lies on the circumcircle by construction.
    radius = MathUtil.distance(center, points.get(0));

    plane = new CameraSetup();
    plane.setOrigin((Tuple3f) center);
    // The normal is computed from all points, while the center uses only the first three.
    geometry.Vector3 normal = PolygonUtil.normal(points);

    geometry.Vector3 xDir = MathUtil.cross(frame.getXAxis(), normal, false);
    // Normalizing makes both axes unit length, so local coordinates in plane match world
    // distances.
    xDir.normalize();
    geometry.Vector3 yDir =
        MathUtil.cross(frame.getYAxis(), normal, false);
    yDir.normalize();
    plane.setAxes(xDir, yDir, false, false);

    planePoints = Arrays.asList(
        PointFactory.circle(plane, radius, SEGMENT_COUNT));

    thickness = (float) radius * DEFAULT_RADIUS_RATIO;

    refreshView();
  }

  @Override
  public void buildScene(BranchGroup branchGroup, Viewport viewport, InteractionEvent event) {
    addGeometry(branchGroup, viewport, TrackUtils.showGizmos, true, true, true, false, false, true);
    addOverlays(branchGroup, viewport);
  }

  private boolean addGeometry(BranchGroup branchGroup, Viewport viewport, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6, boolean b7) {
    // Adds scene nodes and returns whether anything was added. b1 draws the handle, base ring and
    // axes; b4 draws the fitted ring; b5 turns off selection and highlight styling; b6 blanks the
    // caption; b7 is passed on to addShapeGeometry. A null viewport adds nothing and returns
    // false.
    Counter[] flags = RuntimeFlags.current();

    if (viewport == null) {
      return false;
    }

    boolean b8 = false;
    boolean b9 = b5 ? false : isSelected();
    boolean b10 = b5 ? false : isHighlighted();
    String string1 = b6 ? "" : getCaption(viewport.getViewName());

    // With an active selection, the shape is drawn through addShapeGeometry from both rings.
    if (new SelectionInfo(viewport).isActive()) {
      b8 = addShapeGeometry(
          branchGroup,
          planePoints, basePoints,
          frame, viewport, b1, b2, false, b4,
          getStyle(),
          getCaption(viewport.getViewName()), b7, b9, b10, getSide(true),
          getPalette(), -1);
      if (flags == null) {
        return b8;
      }
    }

    // This local shadows the height field and holds the side value instead; side 1, side 0 and any
    // other value each pick a different color role.
    int height = getSide(true);
    String colorRole = (height == 1) ?
        stringTable[136] :
        (height == 0 ? stringTable[6] : stringTable[138]);
    Color lineColor = Viewport.colorFor(ColorRole.UNSELECTED, colorRole, null, viewport);
    lineColor = AppearanceStyles.adjust(lineColor);

    if (b1 && handle != null) {
      GizmoPart trs = handle.createParts(viewport, this).root;
      if (trs != null) {
        branchGroup.addChild(trs);
      }
      GuidePainter.drawPolyline(branchGroup, basePoints,
          lineColor, stringTable[160],
          true, false, 0, false, viewport, b9, b10, string1);
      int i2 = 1;
      // The axes are 30% of the smaller of width and height; for example, width 10 and height 4
      // give 1.2.
      double f1 = 0.3 * Math.min(getWidth(), getHeight());
      addAxes(branchGroup, viewport, frame, f1, 1,
          stringTable[133], getPalette(),
          b9, b10, getCaption(viewport.getViewName()));
      b8 = true;
    }
    // The fitted ring is drawn only for a closed shape with at least three ring points, and only
    // when b4 asks for it.
    if (closed && planePoints != null && planePoints.size() >= 3
        && b4) {
      GuidePainter.drawPolyline(branchGroup, planePoints,
          lineColor, colorRole,
          true, false, 0, false, viewport, b9, b10, string1);
      b8 = true;
    }
    return b8;
  }

  @Override
  public void paint(Viewport viewport, Graphics2D d) {
    Catalog.ensureLoaded();

    Color color = Viewport.vertexColorFor(
        ColorRole.SELECTED_VERTEX, "", getPalette(), null, viewport);

    EditState.resetCache();

    // This local shadows the ring field and holds the display coordinates of the control points.
    List<geometry.Point3> planePoints = toDisplay(points);
    if (Checks.isEmpty((Collection) planePoints) || frame == null || getPointCount() <= 1) {
      paintLabels(viewport, d);
      return;
    }

    if ((new SelectionInfo(viewport)).isActive() ||
        isSelected()) {
      int i = 0;
      while (true) {
        if (i >= planePoints.size()) break;
        // The selected point is drawn 12 wide and with the selected style; all other points are
        // drawn 6 wide.
        int width = (i != getSelectedIndex()) ? 6 : 12;
        Composite c2 = (i != getSelectedIndex()) ?
            AppearanceStyles.NORMAL : AppearanceStyles.SELECTED;
        GeometryRenderer.drawPoint(planePoints.get(i),
            width, viewport, d, getPalette(), color, true, true, c2, false);
        i++;
      }
    }

    paintLabels(viewport, d);
  }

  @Override
  public List<String> getConfigLines() {
    return super.getConfigLines();
  }

  @Override
  public void loadConfig(List<String> lines, ConfigSource source) {
    super.loadConfig(lines, source);
    setup((Details) null);
    rebuild();
    updateBounds();
  }

  @Override
  public int getTypeId() {
    return SEQ_TYPE_ID;
  }

  @Override
  public double distanceTo(double x, double y, double z) {
    CameraSetup target =
        closed ? plane : frame;
    double r = closed ?
        radius : (0.5 * size);
    double cpx = target.localX(x, y, z);
    double cpy = target.localY(x, y, z);
    double d = CircleMath.distanceToCircle(cpx, cpy, 0.0, 0.0, r);

    if (handle != null) {
      double d2 = handle.distanceTo(x, y, z);
      // The handle wins if it is closer in absolute terms, and its signed value is returned; for
      // example, a ring distance of -0.5 and a handle distance of 0.2 give 0.2.
      if (Math.abs(d2) < Math.abs(d)) {
        d = d2;
      }
    }

    return d;
  }

  @Override
  public BoundingBox getBounds() {
    BoundingBox b = new BoundingBox();
    if (handle != null) {
      b.merge(handle.getBounds());
    }
    if (!Checks.isEmpty((Collection) planePoints)) {
      b.merge(BoundsFactory.fromPoints(planePoints));
    }
    return b;
  }

  @Override
  public List<geometry.Point3> getSnapPoints(geometry.Point3 pivotPoint) {
    return null;
  }

  @Override
  public ArrayList<String> getLabels(int flags, Details details) {
    ConfigSource source = getConfig();
    ArrayList<String> labels = null;
    String segmentLabel = (String) get(stringTable[54]);
    if (segmentLabel != null) {
      labels = new ArrayList<String>();
      labels.add(segmentLabel);
    }
    geometry.Box3 center3 = frame.getOrigin();
    labels = TrackUtils.buildLabels(getName(), center3,
        frame.getNormal(), labels, flags, source, details);
    return labels;
  }

  @Override
  public boolean hasChanged(PropertyMap c) {
    Counter[] flags = RuntimeFlags.current();
    boolean b1 = false;

    if (c == null) {
      return false;
    }
    ArrayList<String> tags =
        (ArrayList<String>) c.get(stringTable[68]);
    if (tags == null) {
      return false;
    }
    if (this.tags == null || this.tags.size() != tags.size()) {
      b1 = true;
      if (flags == null) {
        return b1;
      }
    }
    for (String s : tags) {
      if (!this.tags.contains(s)) {
        b1 = true;
        if (flags == null) {
          break;
        }
      }
    }
    return b1;
  }

  @Override
  public String getLabelFor(String aspectKey) {
    return getLabelText();
  }

  @Override
  public String getLabelText() {
    if (Checks.isEmpty((Collection) tags)) {
      return (label != null) ? label : "";
    }
    return tags.get(0);
  }

  @Override
  public PropertyMap createDetails(int flags, String depth, Details details) {
    PropertyMap c1 = new PropertyMap();
    ArrayList<String> labels = getLabels(flags, details);
    c1.put(stringTable[164], labels);
    if (labels != null && labels.size() > 0) {
      c1.put(stringTable[25],
          labels.get(0));
    }
    return c1;
  }

  @Override
  public boolean isAttachable(String domain) {
    if (plane == null || frame == null) {
      return true;
    }
    return false;
  }

  @Override
  public int getLayerOrder() {
    int n2 = 0;
    boolean b1 = isComplete();

    if (!b1) {
      return -1;
    }
    else {
      BaseShape partner = TrackUtils.getPartner(this);
      boolean z1 = (partner != null) ?
          partner.hasPriority() : false;
      List<String> keys = TrackUtils.keysFor(getKindName());
      if (keys != null) {
        int n3 = 1;
        for (String key : keys) {
          int n4 = getSideOf(ResourceName.normalize(key));
          if (n4 == 0) {
            return n4;
          }
          else if (n4 == -1 && z1) {
            n3 = -1;
          }
        }
        n2 = n3;
      }
      else {
        n2 = getSideOf(
                        ResourceName.normalize(stringTable[88]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(ResourceName.normalize(stringTable[120]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(
                        ResourceName.normalize(stringTable[163]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(ResourceName.normalize(stringTable[167]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(ResourceName.normalize(stringTable[97]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(ResourceName.normalize(stringTable[87]));
        if (n2 != 1) {
          return n2;
        }
        n2 = getSideOf(ResourceName.normalize(stringTable[20]));
        if (n2 != 1) {
          return n2;
        }
        n2 = 1;
      }
    }

    return n2;
  }

  @Override
  public String getSuperName() {
    return super.getSuperName();
  }

  @Override
  @Deprecated
  public String getKindName() {
    // The kind is replaced when the variant attribute matches a fixed name, ignoring case.
    String kind = getKind();
    String variant =
        getAttribute(stringTable[36]);
    if (variant != null && (stringTable[140].equalsIgnoreCase(variant))) {
      kind = stringTable[115];
    }
    return kind;
  }

  @Override
  public Date getStartDate() {
    return (isComplete() && isReversed()) ? new Date() : null;
  }

  @Override
  public Date getEndDate() {
    return (isComplete() && !isReversed()) ? new Date() : null;
  }

  public boolean isReversed() {
    // Direction comes only from the key's suffix; getKey must not return null here.
    return getKey().endsWith(stringTable[128]);
  }

  @Override
  public int getSideFor(String key) {
    ResourceName name = new ResourceName(key);
    TrackUtils.getPartner(this);
    if (name.special) {
      return getSide(false);
    }
    if (!name.valid) {
      return -1;
    }
    ResourceName mapped = remap(name);
    if (mapped == null) {
      return -1;
    }
    return getSideOf(mapped.text);
  }

  // maps a key to the partner's naming depending on the circle's direction
  private ResourceName remap(ResourceName name) {
    if (name == null) {
      return null;
    }
    boolean reversed = isReversed();
    String replacement = keyRemapAlt.get(name.key);
    ResourceName mapped;
    if (replacement != null) {
      mapped = reversed ? null : new ResourceName(name.text.replace(name.key, replacement));
    }
    else if (keyRemap.containsKey(name.key)) {
      mapped = reversed ? name : null;
    }
    else {
      mapped = name;
    }
    return mapped;
  }

  @Override
  public Object getValue(String key) {
    ResourceName name = new ResourceName(key);
    if (name.special) {
      int side = getSide(false);
      if (side == 0) {
        return name.compact ? stringTable[40] : stringTable[85];
      }
      if (side == -1) {
        return name.compact ? "" : "";
      }
      return name.compact ? "" : stringTable[137];
    }
    ResourceName mapped = remap(name);
    return mapped == null ? null : getRawValue(mapped.text);
  }

  @Override
  public String getCombinedTitle() {
    BaseShape partner = TrackUtils.getPartner(this);
    return joinText(getTitle(), partner != null ? partner.getTitle() : null, isReversed(), stringTable[147]);
  }

  @Override
  public String getCombinedNotes() {
    boolean reversed = isReversed();
    BaseShape partner = TrackUtils.getPartner(this);
    Counter[] flags = RuntimeFlags.current();
    String first;
    String second;
    if (reversed) {
      first = getNotes();
      second = partner != null ? partner.getNotes() : null;
    }
    else {
      first = partner != null ? partner.getNotes() : null;
      second = getNotes();
    }
    if (first == null && second == null) {
      return null;
    }
    if ("".equals(first) && "".equals(second)) {
      return "";
    }
    String result = !Checks.isBlank(first) ? first : "";
    if (!Checks.isBlank(second)) {
      if (!Checks.isBlank(result)) {
        result = result + "\n" + second;
        if (flags == null) {
          return result;
        }
      }
      result = second;
    }
    return result;
  }

  @Override
  public String getCombinedDescription() {
    BaseShape partner = TrackUtils.getPartner(this);
    return joinText(getDescription(), partner != null ? partner.getDescription() : null, isReversed(), "");
  }

  /**
   * A reversed order keeps text1 first; otherwise text2 comes first. Both null gives null, both
   * empty gives "", and a blank part becomes "". For example, reversed false, text1 "A" and text2
   * null give "" + separator + "A".
   */
  private static String joinText(String text1, String text2,
      boolean isReversed, String separator) {
    String outTitle = null;
    String outText = null;
    if (isReversed) {
      outTitle = text1;
      outText = text2;
    }
    else {
      outTitle = text2;
      outText = text1;
    }
    if (outTitle == null &&
        outText == null) {
      return null;
    }
    if (("").equals(outTitle) &&
        ("").equals(outText)) {
      return "";
    }
    if (Checks.isBlank(outTitle)) {
      outTitle = "";
    }
    if (Checks.isBlank(outText)) {
      outText = "";
    }
    return outTitle + separator + outText;
  }

  @Override
  public void export(SceneExporter exporter, geometry.Scale scale) {
    BranchGroup group = new BranchGroup();
    boolean added = addGeometry(group, null, false, false, false, false, true, true, false);
    if (!added) {
      return;
    }
    geometry.Scale documentScale = Document3.scaleOf(getDocument(), true);
    try {
      exporter.write(group, documentScale);
    }
    catch (InterruptedIOException e) {
      AppLog.logger.debug(AppLog.format(e));
    }
    catch (IOException e) {
      AppLog.logger.debug(AppLog.format(e));
    }
  }

  @Override
  public Object lookup(String key) {
    return PropertyLookup.resolve(key, this);
  }

  @Override
  public String lookupText(String key) {
    Object value = lookup(key);
    if (value == null) {
      return "";
    }
    return value.toString();
  }

  @Override
  public String getKind() {
    return (String) get(stringTable[141]);
  }

  @Override
  @Internal
  public String getTypeKey() {
    return stringTable[57];
  }

  @Override
  @Internal
  public String getTypeLabel() {
    return Messages.format(stringTable[8], new Object[0]);
  }

  @Override
  @Internal
  public String getIconName() {
    if (this.attributes != null) {
      if (attributes.containsKey(stringTable[92]) && this.attributes.get(stringTable[5]).equals("")) {
        return stringTable[66];
      }
    }
    if (closed) {
      return stringTable[33];
    }
    return stringTable[86];
  }

  @Override
  @Internal
  public String getGroupName() {
    return super.getGroupName();
  }

  @Override
  public BoundsBox getOutline(boolean showCasing, boolean showCap,
      double definition, int power, double featherDistance,
      boolean debug, boolean regionCropped) {
    BoundsBox box = BoundsUtil.fromPoints((planePoints != null) ? planePoints
            : basePoints, null);
    return box;
  }

  public BoundsBox getOutlineWithPartner() {
    // Returns null unless the partner is also a Circle. Each side uses its fitted plane, or its
    // frame when there is none, with the partner's plane flipped. The radius is the fitted radius
    // when complete and size/2 otherwise.
    BaseShape other = TrackUtils.getPartner(this);
    if (!(other instanceof Circle)) {
      return null;
    }
    Circle theOther = (Circle) other;

    CameraSetup plane0 = new CameraSetup(
        (plane != null) ? plane : frame);
    CameraSetup plane1 = new CameraSetup(
        (theOther.plane != null) ? theOther.plane : theOther.frame);

    plane1.flip();

    List<CameraSetup> planes = new ArrayList<CameraSetup>();
    planes.add(plane0);
    planes.add(plane1);

    double rad0 = isComplete() ?
        radius : (0.5 * size);
    double rad1 = theOther.isComplete() ?
        theOther.radius : 0.5 * theOther.size;

    List<Double> radii = new ArrayList<Double>();
    radii.add(rad0);
    radii.add(rad1);

    BoundsBox bb =
        BoundsUtil.fromCircles(planes, radii,
            SEGMENT_COUNT, false);
    return bb;
  }

  /**
   * Uses closed, where getOutlineWithPartner uses isComplete, to choose between the fitted radius
   * and size/2.
   */
  public double getRadius() {
    return (closed) ?
        radius : (0.5 * size);
  }

  @Override
  public List<Pair<String, String>> getInfoRows(String tabName) {

    BaseShape partner = TrackUtils.getPartner(this);
    Object startEndTrack = getKindName();

    List<Pair<String, String>> list =
        new ArrayList<Pair<String, String>>();

    String cat = stringTable[76];

    Pair<String, String> pair = null;

    pair = new Pair(stringTable[76],
        getTypeText());
    list.add(pair);

    Counter[] flags = RuntimeFlags.current();
    Counter[] flags2 = flags;

    cat = stringTable[37];
    pair = new Pair(cat,
        getAttribute(cat));
    list.add(pair);

    cat = stringTable[113];
    pair = new Pair(cat, getAttribute
        (cat));
    list.add(pair);

    cat = stringTable[152];
    pair = new Pair(cat, getCombinedNotes());
    list.add(pair);

    // Both numbers are in thousandths and concatenated without a separator; for example, height
    // 0.25 and size 1.5 give "2501500".
    int h1 = (int) (1000.0 * height);
    int d1 = (int) (1000.0 * size);
    String nums = h1 + "" + d1;

    cat = stringTable[150];
    pair = new Pair(cat, nums);
    list.add(pair);

    cat = getFormatted(stringTable[47]);
    String length = cat;
    // The length is blanked for an open shape when tabName is empty, and on one named tab when a
    // partner exists but is incomplete.
    if ((!closed && tabName.equals("")) ||
        partner != null && !partner.isComplete() && tabName.equals(stringTable[168])) {
      length = "";
    }
    pair = new Pair(stringTable[0],
        length);
    list.add(pair);

    boolean partnerRows;
    // Each case checks equals as well, because different strings can share a hash code.
    switch (tabName.hashCode()) {
      case 80:
        if (!tabName.equals("")) {
          return list;
        }
        cat = stringTable[2];
        pair = new Pair(cat, getTitle());
        list.add(pair);

        cat = stringTable[64];
        pair = new Pair(cat, getFormatted(stringTable[159]));
        list.add(pair);

        cat = stringTable[173];
        pair = new Pair(cat, getFormatted(stringTable[30]));
        list.add(pair);

        cat = stringTable[77];
        pair = new Pair(cat, getFormatted(stringTable[81]));
        list.add(pair);

        cat = stringTable[151];
        pair = new Pair(cat, getFormatted(stringTable[58]));
        list.add(pair);

        cat = stringTable[17];
        pair = new Pair(cat, getFormatted(stringTable[90]));
        list.add(pair);

        cat = stringTable[166];
        pair = new Pair(cat, getFormatted(stringTable[93]));
        list.add(pair);
        if (flags2 == null) {
          return list;
        }
        partnerRows = true;
        break;

      case 2622:
        if (!tabName.equals(stringTable[11])) {
          return list;
        }
        partnerRows = true;
        break;

      case 2044322:
        if (!tabName.equals(stringTable[119])) {
          return list;
        }
        partnerRows = false;
        break;

      default:
        return list;
    }

    // Without a partner, each partner row is still added, with an empty value.
    if (partnerRows) {
      cat = stringTable[69];
      pair = new Pair(cat, (partner != null) ? partner.getTitle() : "");
      list.add(pair);

      cat = stringTable[26];
      pair = new Pair(cat,
          (partner != null) ? partner.getFormatted(stringTable[126]) : "");
      list.add(pair);

      cat = stringTable[23];
      pair = new Pair(
          cat,
          (partner != null) ? partner.getFormatted(stringTable[24]) : "");
      list.add(pair);

      cat = stringTable[104];
      pair = new Pair(cat, (partner != null) ? partner.getFormatted(stringTable[16]) : "");
      list.add(pair);

      cat = stringTable[162];
      pair = new Pair(cat, (partner != null) ? partner.getFormatted(stringTable[80]) : "");
      list.add(pair);

      cat = stringTable[157];
      pair = new Pair(cat, (partner != null) ? partner.getFormatted(stringTable[117]) : "");
      list.add(pair);

      cat = stringTable[161];
      pair = new Pair(cat, (partner != null) ? partner.getFormatted(stringTable[99]) : "");
      list.add(pair);
      if (flags2 == null) {
        return list;
      }
    }

    // The combined title and two more rows are added only for one particular kind name.
    if (!stringTable[28].equals(startEndTrack)) {
      return list;
    }

    cat = stringTable[69];
    pair = new Pair(cat, getCombinedTitle());
    list.add(pair);

    cat = stringTable[94];
    pair = new Pair(cat,
        getFormatted(stringTable[35]));
    list.add(pair);

    cat = stringTable[12];
    pair = new Pair(cat,
        getFormatted(stringTable[176]));
    list.add(pair);

    return list;
  }

  @Override
  public Gizmo pickGizmo(geometry.Point3 point0, geometry.Vector3 d2) {
    if (!isEditable()) {
      return null;
    }
    Gizmo g = null;
    if (handle != null) {
      g = handle.pick(point0, d2);
    }
    return g;
  }

  /**
   * Flattens an item into a record map; returns null and logs an error when the item has no
   * document. Dates are stored both as java.sql.Date and as Timestamp.
   */
  public static PropertyMap toRecord(ExportItem item) {
    Counter[] flags = RuntimeFlags.current();
    PropertyMap c = new PropertyMap();

    c.put(stringTable[78], (int) item.getId());
    c.put(stringTable[95], item.getClass().getName());
    Document3 doc = App.documentOf(item);
    if (doc == null) {
      AppLog.logger.error(
          stringTable[172] +
          item.getName()
              + stringTable[180]);
      return null;
    }
    c.put(stringTable[72], doc.getProject().getId());
    c.put(stringTable[3], -1);
    c.put(stringTable[65], (int) item.getGroupId());
    c.put(stringTable[139], 0);

    c.put(stringTable[144], item.getLabelText());
    c.put(stringTable[4], item.getLayer());
    c.put(stringTable[178], item.getSource());
    c.put(stringTable[145], new java.sql.Date(item.getCreated().getTime()));
    boolean noModified = item.getModified() == null;
    // Without a modification time, the creation time is written under a separate key.
    if (noModified) {
      c.put(stringTable[59], new java.sql.Date(item.getCreated().getTime()));
    }
    if (!noModified || flags != null) {
      c.put(stringTable[165], new java.sql.Date(item.getModified().getTime()));
    }
    c.put(stringTable[182], item.getName());

    // Each flag is written as 1 or 0, and a 1 requires RuntimeFlags.current() to return null.
    int n = (item.isShown() && flags == null) ? 1 : 0;
    c.put(stringTable[155], n);
    int n2 = (item.isFrozen() && flags == null) ? 1 : 0;
    c.put(stringTable[13], n2);
    int n3 = (item.isPrinted() && flags == null) ? 1 : 0;
    c.put(stringTable[74], n3);

    int n4 = (item.isExported() && flags == null) ? 1 : 0;
    c.put(stringTable[70],
        n4);
    int n5 = (item.isShared() && flags == null) ? 1 : 0;
    c.put(stringTable[73],
        n5);

    c.put(stringTable[111], item.getNotes());
    c.put(stringTable[43], item.getComment());
    int n6 = (item.isArchived() && flags == null) ? 1 : 0;
    c.put(stringTable[101],
        n6);
    c.put(stringTable[107], item.getCategory());

    c.put(stringTable[131], item.getPosition());
    c.put(stringTable[177], item.getRotation());

    c.put(stringTable[110], new Timestamp(item.getCreated().getTime()));

    boolean noModifiedStamp = item.getModified() == null;
    if (noModifiedStamp) {
      c.put(
          stringTable[63], new Timestamp(item.getCreated().getTime()));
    }
    if (!noModifiedStamp || flags != null) {
      c.put(stringTable[108], new Timestamp(item.getModified().getTime()));
    }

    String materialName = item.getMaterial().getName();
    // A material without a name is stored as an empty string.
    if (materialName == null) {
      materialName = "";
    }

    c.put(stringTable[34], materialName);

    c.put(stringTable[118], item.getTypeId());

    return c;
  }

  @Override
  public PropertyMap createRenderProperties(String title, PropertyMap c1) {
    if (frame == null) {
      return null;
    }
    PropertyMap props = super.createRenderProperties(title, c1);

    RenderParams params = (RenderParams) props.get(stringTable[158]);
    params.visible = true;
    params.transparent = false;

    Path rla = Paths.get(
        Workspace.getInstance().getDataDir(),
        Long.toString(getId()));
    params.outputDir = rla;
    params.title = getName();
    params.primaryName = stringTable[116];
    params.secondaryName = stringTable[79];
    params.workDir = params.outputDir;

    CameraSetup camera = new CameraSetup(
        frame);
    // The camera sits halfway down the shape's height on the frame's local z axis; for example,
    // height 2 puts it at local z = -1.
    camera.moveTo((Tuple3d) frame.toWorld(0.0, 0.0, -0.5 * height));
    params.camera = camera;
    params.origin = new geometry.Point3(camera.getOrigin());
    params.direction = new geometry.Vector3(
        camera.getNormal());

    params.cropLeft = TrackUtils.cropLeft;
    params.cropRight = TrackUtils.cropRight;
    params.cropTop = TrackUtils.cropTop;
    params.cropBottom = TrackUtils.cropBottom;

    params.lit = true;
    // Shadows need both the shape's shaded flag and the global switch.
    params.shadows =
        isShaded() ? TrackUtils.shadowsEnabled
            : false;
    params.smooth = TrackUtils.smoothEnabled;
    params.textured = TrackUtils.texturesEnabled;
    params.antialiased = TrackUtils.antialiasEnabled;

    params.sideMode = 2;

    return props;
  }

  @Override
  public boolean createDefault() {
    if (frame == null) {
      return false;
    }
    CameraSetup viewPlane = getViewPlane();
    if (viewPlane == null) {
      return false;
    }
    double radius = getWidth();
    getDepth();
    double d1 = 0.5 * radius;
    double theta0 = 0.0;
    double theta1 = 2.0943951023931953;
    double theta2 = 4.1887902047863905;
    points = new ArrayList<geometry.Box3>();
    points.add(new geometry.Box3(viewPlane.toWorld(
        d1 *
        Math.cos(theta0),
        d1 *
        Math.sin(theta0), 0.0)));
    points.add(new geometry.Box3(viewPlane.toWorld(
        d1 *
        Math.cos(theta1),
        d1 *
        Math.sin(theta1), 0.0)));
    points.add(new geometry.Box3(viewPlane.toWorld(
        d1 *
        Math.cos(theta2),
        d1 *
        Math.sin(theta2), 0.0)));
    closed = true;

    rebuild();
    fitToImage();
    rebuild();

    previousState = currentState;
    closed = true;
    setModified(true);
    return true;
  }

  @Override
  public boolean fitToImage() {
    if (!isComplete()) {
      return false;
    }

    if (plane == null) {
      return false;
    }

    int g = 1;

    ImageInfo imageInfo = getImage(g);
    if (imageInfo == null) {
      return false;
    }

    CameraSetup imagePlane = getImagePlane(g);

    BufferedImage image = null;
    String path = imageInfo.path;
    if (path != null) {
      try {
        image = ImageIO.read(new File(path));
      }
      catch (IOException ex) {
        AppLog.logger.error(stringTable[62]
                + path);
      }
    }
    if (image == null) {
      return false;
    }
    int w = image.getWidth();
    double d1 = imageInfo.width / w;
    double d2 = 0.5 * size;
    // The search window is 2.5 and 1.5 times the nominal radius; for example, size 2 gives 2.5 and
    // 1.5.
    double d4 = 2.5 * d2;
    double d5 = 1.5 * d2;
    RenderParams params = RenderParams.forImage(image, d1, imagePlane, TrackUtils.fitMode, null, d4, d5);

    boolean filledOrDraw = true;
    SearchSettings sets = SearchSettings.DEFAULT;
    FitResult best = FitResult.fit(params, sets, filledOrDraw);

    // Accepts the fit only when its error is at most 1e-5 and it found a center.
    if (best.error > 1e-5 || best.center == null) {
      return false;
    }

    List<geometry.Box3> newPoints =
        new ArrayList<geometry.Box3>();
    // The new points are collected in a separate list, so one failed mapping returns early with
    // the old points intact.
    for (geometry.Box3 pt : points) {
      geometry.Point3 mapped = MathUtil.mapPoint(best.transform,
          best.center, pt, best.center);
      if (mapped == null) {
        return false;
      }
      newPoints.add(new geometry.Box3(mapped));
    }
    points = newPoints;

    rebuild();

    previousState = currentState;
    closed = true;
    setModified(true);
    invalidate();

    return true;
  }

  @Override
  public int findPoint(int mx, int my, Viewport viewport, geometry.Point3 point, double f1) {
    return (Checks.isEmpty((Collection) points)) ?
            -1
            : HitTester.findNearest(
            mx, my, toDisplay(points),
            null, viewport, f1);
  }

  @Override
  public boolean canResize() {
    return false;
  }

  @Override
  public void dispose() {
    CacheHolder.getInstance().clear();
    super.dispose();
  }

  @Override
  public PropertyMap saveState() {
    PropertyMap c = super.saveState();
    ArrayList<geometry.Box3> pt2 =
        new ArrayList<geometry.Box3>(points.size());

    for (geometry.Box3 pt : points) {
      pt2.add(new geometry.Box3(pt));
    }
    c.put(stringTable[100], pt2);

    SelectedPart selection = getSelection();
    if (selection != null) {
      c.put(stringTable[98],
          indexOfPart(selection.getPart()));
    }

    return c;
  }

  @Override
  public float getLineWidth() {
    return thickness;
  }

  @Override
  public boolean supportsMode(TransformMode mode, int transformState) {
    return true;
  }

  @Override
  public geometry.Box3[] getPointsArray(int n, boolean b) {
    return null;
  }

  @Override
  public ArrayList<geometry.Box3> getPointsList(int n, boolean b) {
    return null;
  }

  @Override
  public void applySelection(SelectionState state, geometry.Scale scale) {
    if (scale == null || state == null) {
      return;
    }
    ArrayList<geometry.Point3> basePoints =
        (ArrayList<geometry.Point3>) state.get(
            stringTable[156]);
    if (basePoints == null) {
      return;
    }

    int i = 0;
    int groupIndex =
        state.getInt(stringTable[67], -1);
    PickInfo pick = state.getPickInfo();

    if (state.getTarget() == null) {
      return;
    }

    if (Resource.applyMove(basePoints, scale, groupIndex,
        -1, !pick.constrained,
        null, points)) {
      invalidate();
      rebuild();
      fireChanged();
    }
  }

  @Override
  public boolean hasFrame() {
    if (frame != null) {
      return true;
    }
    return false;
  }

  @Override
  public CameraSetup getFrame() {
    return frame;
  }

  @Override
  public boolean read(DataInputStream dis, String version,
      String fileFormatName) {
    super.read(dis, version,
        fileFormatName);
    String version2 = (version != null) ?
            version :
            stringTable[45];
    version2 = version2.trim().toLowerCase();

    try {
      setup((Details) null);
      rebuild();

      updateBounds();
      return true;
    }
    catch (Exception e) {
      AppLog.logger.debug(AppLog.format(e));
      return false;
    }
  }

  @Override
  public double getPlaneDistance(geometry.Point3 point, int kind) {
    if (plane == null) {
      return Double.POSITIVE_INFINITY;
    }
    return plane.distanceToPlane(point.x,
        point.y, point.z);
  }

  @Override
  public Map<PropertyKey2, String> getPropertyNames() {
    Map<PropertyKey2, String> map =
        super.getPropertyNames();
    map.put(PropertyKey.CENTER_X, stringTable[52]);
    map.put(PropertyKey.CENTER_Y, stringTable[122]);
    map.put(PropertyKey.CENTER_Z, stringTable[41]);
    map.put(PropertyKey.DIAMETER, stringTable[60]);
    map.put(PropertyKey.DIR_X_X, stringTable[18]);
    map.put(PropertyKey.DIR_X_Y, stringTable[89]);
    map.put(PropertyKey.DIR_X_Z, stringTable[27]);
    map.put(PropertyKey.DIR_Y_X, stringTable[39]);
    map.put(
        PropertyKey.DIR_Y_Y, stringTable[106]);
    map.put(PropertyKey.DIR_Y_Z, stringTable[61]);
    map.put(PropertyKey.DIR_Z_X, stringTable[32]);
    map.put(
        PropertyKey.DIR_Z_Y, stringTable[129]);
    map.put(PropertyKey.DIR_Z_Z, stringTable[7]);
    return map;
  }

  @Override
  public Map<PropertyKey2, String> getPropertyValues() {
    Map<PropertyKey2, String> map =
        super.getPropertyValues();
    Document3 doc = getDocument();
    CameraSetup circlePlane = getPlane(1);
    if (circlePlane != null) {
      geometry.Point3 origin = doc.toDisplayPoint(circlePlane.getOrigin(), true);
      Matrix2 d1 = circlePlane.getXAxis();
      Matrix2 d2 = circlePlane.getYAxis();
      Matrix2 d3 = circlePlane.getNormal();
      geometry.Vector3 dirX = doc.toDisplayVector(d1, true);
      geometry.Vector3 dirY = doc.toDisplayVector(d2, true);
      geometry.Vector3 dirZ = doc.toDisplayVector(d3, true);
      PropertyValues.put(CenterKey.CENTER_X, Double.valueOf(origin.x), map);
      PropertyValues.put(CenterKey.CENTER_Y, Double.valueOf(origin.y), map);
      PropertyValues.put(CenterKey.CENTER_Z, Double.valueOf(origin.z), map);
      PropertyValues.put(PropertyKey.DIAMETER, Double.valueOf(radius * 2.0), map);
      PropertyValues.put(PropertyKey.DIR_X_X, Double.valueOf(dirX.x), map);
      PropertyValues.put(PropertyKey.DIR_X_Y, Double.valueOf(dirX.y), map);
      PropertyValues.put(PropertyKey.DIR_X_Z, Double.valueOf(dirX.z), map);
      PropertyValues.put(PropertyKey.DIR_Y_X, Double.valueOf(dirY.x), map);
      PropertyValues.put(PropertyKey.DIR_Y_Y, Double.valueOf(dirY.y), map);
      PropertyValues.put(PropertyKey.DIR_Y_Z, Double.valueOf(dirY.z), map);
      PropertyValues.put(PropertyKey.DIR_Z_X, Double.valueOf(dirZ.x), map);
      PropertyValues.put(PropertyKey.DIR_Z_Y, Double.valueOf(dirZ.y), map);
      PropertyValues.put(PropertyKey.DIR_Z_Z, Double.valueOf(dirZ.z), map);
    }
    return map;
  }

  @Override
  public String getPrefix() {
    return "";
  }

  @Override
  public String getOrientation() {
    geometry.Vector3 up = getUpVector();
    if (up == null) {
      return "";
    }
    if (up.y > 0.9999) {
      return stringTable[124];
    }
    if (up.y < -0.9999) {
      return stringTable[132];
    }
    return stringTable[143];
  }

  @Override
  public Stream<PropertyKey2> propertyKeys() {
    return Stream.concat(super.propertyKeys(),
        Stream.of(PropertyKey.values()));
  }

  @Override
  public Object getProperty(PropertyKey2 key) {
    PropertyKey pk =
        key.as(PropertyKey.class);
    // Keys that are not PropertyKey go to the base class.
    if (pk == null) {
      return super.getProperty(key);
    }
    switch (pk) {
      case CENTER_X:
        break;
      case CENTER_Y:
        break;
      case CENTER_Z:
        break;
      case DIAMETER:
        break;
      case DIR_X_X:
        break;
      case DIR_X_Y:
        break;
      case DIR_X_Z:
        break;
      case DIR_Y_X:
        break;
      case DIR_Y_Y:
        break;
      case DIR_Y_Z:
        break;
      case DIR_Z_X:
        break;
      case DIR_Z_Y:
        break;
      case DIR_Z_Z:
        break;
    }
    AppLog.logger
        .error(
                stringTable[46]
                + getClass().getSimpleName()
               + stringTable[103] + key
               + "");
    return null;
  }

  @Override
  public boolean setProperty(PropertyKey2 key, Object value, boolean override) {
    PropertyKey pk =
        key.as(PropertyKey.class);
    // Keys that are not PropertyKey go to the base class along with the override flag.
    if (pk == null) {
      return super.setProperty(key, value, override);
    }
    switch (pk) {
      case CENTER_X:
        break;
      case CENTER_Y:
        break;
      case CENTER_Z:
        break;
      case DIAMETER:
        break;
      case DIR_X_X:
        break;
      case DIR_X_Y:
        break;
      case DIR_X_Z:
        break;
      case DIR_Y_X:
        break;
      case DIR_Y_Y:
        break;
      case DIR_Y_Z:
        break;
      case DIR_Z_X:
        break;
      case DIR_Z_Y:
        break;
      case DIR_Z_Z:
        break;
    }
    AppLog.logger
        .error(
                stringTable[149]
                + getClass().getSimpleName()
               + stringTable[179] + key
               + "");
    return false;
  }

}
