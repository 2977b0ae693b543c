package unnamed;

import Geometry2.Matrix2;
import Geometry2.Coordinates;
import Geometry2.Point2;

import annotations.NonNull;
import annotations.Internal;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.Pair;

import lombok.SneakyThrows;

import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Geometry;
import org.jogamp.java3d.Shape3D;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.TexCoord2f;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ExtrudedPolygon extends PlanarShape {
    public static final int TYPE_ID = 3419;
    public static final int FLAG_SIDE = 1;
    public static final int FLAG_CAP = 2;
    private List<Geometry2.Box3> bottomRing;
    private List<Geometry2.Box3> topRing;
    private List<Geometry2.Point3> bottomPoints;
    private List<Geometry2.Point3> topPoints;
    private List<List<Geometry2.Box3>> sideRings;
    private List<List<Geometry2.Point3>> sidePoints;
    private List<CameraSetup> sideNormals;

    @Override
    public boolean canMirror() {
        return false;
    }

    @Override
    public boolean canShear() {
        return false;
    }

    @Override
    public boolean canBevel() {
        return false;
    }

    @Override
    public boolean canSubdivide() {
        return false;
    }

    @Override
    public boolean isVolumetric() {
        return true;
    }

    public ExtrudedPolygon() {
        initFlags();
    }

    public ExtrudedPolygon(AppContext2 context, ItemModel model) {
        super(context, model);
        initFlags();
    }

    private void initFlags() {
        closed = true;
        editable = true;
        hasFill = true;
        hasOutline = true;
        autoSize = false;
    }

    public float getHeight(boolean full) {
        if (full) {
            return height;
        } else {
            return height * getScale();
        }
    }

    @Override
    public void update() {
        invalidate();
        rebuild();
        refresh(true);
    }

    public void setRing(List<Geometry2.Box3> ring, double thickness) {
        setRing(ring, null, thickness, true);
    }

    public void setRing(List<Geometry2.Box3> ring, double thickness, boolean filled) {
        setRing(ring, null, thickness, filled);
    }

    public void setRing(List<Geometry2.Box3> ring, List<VertexAttribute> antialias, double thickness) {
        setRing(ring, antialias, thickness, true);
    }

    public void setRing(List<Geometry2.Box3> ring, List<VertexAttribute> antialias, double thickness, boolean filled) {
        if (CollectionUtil.isEmpty((Collection) ring)) {
            return;
        }

        List<Geometry2.Box3> modifiedRing = ring;

        if (thickness < 0) {
            modifiedRing = PolygonUtil.reverse(ring, 0);
        }

        super.setPoints(modifiedRing, antialias);

        if (PlaneShape.isRectangle(modifiedRing, SearchSettings.minDistance)) {
            if (filled) {
                rectangular = true;
            }
        }

        this.height = (float) Math.max(Math.abs(thickness), SearchSettings.minDistance) / getScale();

        return;
    }

    public void setDimensions(double width, double depth, double height) {
        super.setSize(Math.max(Math.abs(width), SearchSettings.minDistance) / getScale(), Math.max(Math.abs(depth), SearchSettings.minDistance) / getScale());
        this.height = (float) Math.max(Math.abs(height), SearchSettings.minDistance) / getScale();

        return;
    }

    public static ExtrudedPolygon fromRing(List<Geometry2.Box3> ring, double thickness, ItemModel model) {
        if (CollectionUtil.isEmpty((Collection) ring)) {
            return null;
        }

        int size = ring.size();
        if (size < 3) {
            return null;
        }

        Geometry2.Vector3 normal = PolygonUtil.normal(ring);
        if (normal == null) {
            return null;
        }

        List<Geometry2.Box3> offsetPoints = new ArrayList<Geometry2.Box3>();

        for (Geometry2.Box3 point : ring) {
            Geometry2.Point3 offset = MathUtil.offset(point, normal, -thickness);
            offsetPoints.add(new Geometry2.Box3(offset));
        }

        ExtrudedPolygon polygon = new ExtrudedPolygon((AppContext2) null, model);
        polygon.setRing(offsetPoints, 2.0 * thickness);
        polygon.update();

        return polygon;
    }

    @Override
    @Deprecated
    public boolean applyProperties(String str) {
        boolean success = true;

        if (str == null) {
            return true;
        }
        if ("".equals(str)) {
            return true;
        }

        PropertyMap props = GuidePainter.parse(str);
        if (props == null) {
            return success;
        }

        Set entrySet = props.entries();

        float newWidth = Float.NEGATIVE_INFINITY;
        float newDepth = Float.NEGATIVE_INFINITY;
        float newHeight = Float.NEGATIVE_INFINITY;

        for (Object item : entrySet) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String val = (String) entry.getValue();
            String lowerKey = key.toLowerCase();
            if (lowerKey.equals(strings[125])) {
                newWidth = Float.parseFloat(val);
            } else if (lowerKey.equals(strings[38])) {
                newDepth = Float.parseFloat(val);
            } else if (lowerKey.equals(strings[65])) {
                newHeight = Float.parseFloat(val);
            } else {
                success = false;
            }
        }

        if (newWidth != Float.NEGATIVE_INFINITY && newDepth != Float.NEGATIVE_INFINITY && newHeight != Float.NEGATIVE_INFINITY) {
            setDimensions(newWidth, newDepth, newHeight);
        }

        return success;
    }

    private List<Geometry2.Box3> sideQuad(int sideIndex, boolean local) {
        List<Geometry2.Box3> bottom = bottomRing;
        List<Geometry2.Box3> top = topRing;

        if (bottom == null) {
            return null;
        }
        if (sideIndex >= bottom.size()) {
            return null;
        }
        if (top == null) {
            return null;
        }
        if (sideIndex >= top.size()) {
            return null;
        }

        int size = bottom.size();

        List<Integer> idxList = new ArrayList<Integer>();
        int i = 0;

        while (i < size) {
            idxList.add(size - 1 - i);
            i += 1;
        }

        int idx = sideIndex;
        List<Geometry2.Box3> quad = new ArrayList<Geometry2.Box3>();

        quad.add(top.get(idxList.get(idx)));
        quad.add(bottom.get(idxList.get(idx)));
        quad.add(bottom.get(idxList.get((idx + 1) % size)));
        quad.add(top.get(idxList.get((idx + 1) % size)));

        Geometry2.Matrix4 transform = getRenderMatrix();

        if (local) {
            return quad;
        }

        // transform copies so the ring points themselves stay in local space
        for (int k = 0; k < quad.size(); k++) {
            Geometry2.Box3 pt = new Geometry2.Box3(quad.get(k));
            transform.transform(pt);
            quad.set(k, pt);
        }

        return quad;
    }

    private double sideArea(int sideIndex, boolean scaleFlag) {
        if (polygon == null) {
            return 0.0;
        }

        int size = bottomRing.size();
        List<Integer> idxList = new ArrayList<Integer>();
        int i = 0;

        while (i < size) {
            idxList.add(size - 1 - i);
            i += 1;
        }

        int idx = sideIndex;

        double area = polygon.getEdgeLength(idxList.get(idx)) * (scaleFlag ? 1.0F : getScale());

        return area;
    }

    private CameraSetup sideNormal(int sideIndex) {
        if (sideNormals == null) {
            return null;
        }

        int size = bottomRing.size();
        List<Integer> idxList = new ArrayList<Integer>();
        int i = 0;

        while (i < size) {
            idxList.add(size - 1 - i);
            i += 1;
        }

        int idx = sideIndex;
        CameraSetup normal = sideNormals.get(idxList.get(idx));

        return normal;
    }

    private List<Integer> sideIndices(int sideIndex) {
        if (bottomRing == null) {
            return null;
        }

        int size = bottomRing.size();
        List<Integer> idxList = new ArrayList<Integer>();
        int i = 0;

        while (i < size) {
            idxList.add(size - 1 - i);
            i += 1;
        }

        int idx = sideIndex;

        List<Integer> result = new ArrayList<Integer>();

        result.add(size + idxList.get(idx));
        result.add(idxList.get(idx));
        result.add(idxList.get((idx + 1) % size));
        result.add(size + idxList.get((idx + 1) % size));

        return result;
    }

    @Override
    public EnableState getEnableState(PropertyKey2 key, Object obj) {
        ExtrusionProperty ePropKey = (ExtrusionProperty) key.asType(ExtrusionProperty.class);

        if (ePropKey != null) {
            switch (ePropKey) {
                case AREAUV:
                case VOLUME:
                case AREA:
                    return EnableState.READ_ONLY;
                default:
                    break;
            }

            return this.isReadOnly() ? EnableState.READ_ONLY : EnableState.ENABLED;
        }

        return super.getEnableState(key, obj);
    }

    @Override
    public Stream<PropertyKey2> getPropertyKeys() {
        return Stream.concat(super.getPropertyKeys(), Stream.of(ExtrusionProperty.values()));
    }

    @Override
    public Object getProperty(PropertyKey2 key) {
        ExtrusionProperty ePropKey = (ExtrusionProperty) key.asType(ExtrusionProperty.class);

        if (ePropKey == null) {
            return super.getProperty(key);
        }

        switch (ePropKey) {
            case HEIGHT:
                return new Measure<>(LengthUnit.METRE, this.getHeight(false));

            case AREA:
                return new Measure<>(AreaUnits.METRE2, this.getArea());

            case AREAUV:
                return new Measure<>(AreaUnits.METRE2, this.getBaseArea());

            case VOLUME:
                return new Measure<>(VolumeUnits.METRE3, this.getVolume());

            default:
                AppLog.log.error(strings[33] + this.getClass().getSimpleName() + strings[72] + key + "");
                return null;
        }
    }

    @Override
    public boolean setProperty(PropertyKey2 key, Object obj, boolean recalc) {
        boolean localFlag1 = Flags.enabled();
        double dim;

        ExtrusionProperty ePropKey = (ExtrusionProperty) key.asType(ExtrusionProperty.class);

        if (ePropKey == null) {
            return super.setProperty(key, obj, recalc);
        }

        Object previousValue = this.getProperty(key);

        switch (ePropKey) {
            case HEIGHT:
                if (!(obj instanceof Measure)) {
                    break;
                }
                Measure value = (Measure) obj;
                if (!value.is(QuantityKind.LENGTH)) {
                    break;
                }
                dim = value.to(LengthUnit.METRE).doubleValue();
                setHeight(dim, recalc);

                if (localFlag1) {
                    firePropertyChange(key, previousValue, true, recalc, recalc);

                    return true;
                }

                break;

            case AREA:
            case AREAUV:
            case VOLUME:
                return false;

            default:
                AppLog.log.error(strings[16] + this.getClass().getSimpleName() + strings[5] + key + "");
                return false;
        }

        return false;
    }

    @Override
    public void rebuild() {
        boolean inverted = Flags.inverted();

        super.rebuildBase(false);

        if (this.height <= 0) {
            this.height = (float) Math.max(Math.abs(height), SearchSettings.minDistance / getScale());
        }

        List<Geometry2.Box3> origArray = pointTable.getPoints(strings[141], (Geometry2.Matrix4) null);
        this.bottomRing = origArray;

        if (origArray == null) {
            return;
        }

        if (origArray.size() < 3) {
            return;
        }

        Geometry2.Matrix4 modelMatrix = getModelMatrix();
        if (modelMatrix == null) {
            return;
        }

        this.topRing = new ArrayList<Geometry2.Box3>();

        Geometry2.Box3 transformed = new Geometry2.Box3();

        for (Geometry2.Box3 currentPoint : bottomRing) {
            localBounds.add(new Geometry2.Point3(currentPoint));
            transformed.set(currentPoint);
            modelMatrix.transform(transformed);
            worldBounds.add(new Geometry2.Point3(transformed));

            Geometry2.Box3 topPoint;

            if (plane != null) {
                topPoint = MathUtil.translate(currentPoint, plane.getNormal(), height);
            } else {
                topPoint = new Geometry2.Box3(currentPoint);
            }
            topRing.add(topPoint);

            localBounds.add(new Geometry2.Point3(topPoint));
            transformed.set(topPoint);
            modelMatrix.transform(transformed);
            worldBounds.add(new Geometry2.Point3(transformed));
        }

        Geometry2.Matrix4[] matrices = computeMatrices(modelMatrix, localBounds);
        if (matrices != null) {
            baseMatrix = matrices[0];
            userMatrix = matrices[1];
            inverseUserMatrix = matrices[2];
        }

        Geometry2.Transform transform = getTransform();
        bottomPoints = transformPoints(bottomRing, transform);
        topPoints = transformPoints(topRing, transform);

        int sides = bottomRing.size();
        sideRings = new ArrayList<>(sides);
        sidePoints = new ArrayList<>(sides);
        sideNormals = new ArrayList<>(sides);

        for (int side = 0; side < sides; side++) {
            List<Geometry2.Box3> quad = sideQuad(side, true);
            sideRings.add(quad);

            List<Geometry2.Point3> quadPoints = new ArrayList<Geometry2.Point3>();
            for (Geometry2.Box3 corner : quad) {
                Geometry2.Point3 cornerPoint = new Geometry2.Point3(corner);
                if (transform != null) {
                    transform.transform(cornerPoint);
                }
                quadPoints.add(cornerPoint);
            }
            sidePoints.add(quadPoints);

            Matrix2 direction = MathUtil.direction(quad.get(1), quad.get(0));
            if (direction == null) {
                sideNormals.add(null);
                if (!inverted) {
                    continue;
                }
            }

            Matrix2 up = plane.getNormal();
            CameraSetup frame = new CameraSetup();
            frame.setOrigin((Tuple3f) MathUtil.midpoint(quad.get(0), quad.get(2)));
            frame.orient(direction, up, false, false);
            sideNormals.add(frame);
        }

        afterRebuild();
    }

    @Override
    public BranchGroup createSceneGraph(Viewport viewport) {
        boolean localFlag1 = Flags.enabled();

        if (viewport == null) {
            return null;
        }

        setDirty(false);

        EditState editState = EditState.getInstance();
        TransformMode transformMode = editState.transformMode;

        boolean isSelected = this.isSelected();
        boolean isHovered = this.isHovered();

        HoverInfo sceneHoverInfo = null;
        if (isSelected && (editState == null || editState.isIdle() || transformMode == TransformMode.DEFAULT)) {
            sceneHoverInfo = this.getHoverInfo();
        }

        BranchGroup result = new BranchGroup();

        ExtrudedPolygon self = this;
        List<Geometry2.Box3> bottomRingLocal = this.bottomRing;
        List<Geometry2.Box3> topRingLocal = this.topRing;

        int sides = bottomRingLocal.size();

        String color = this.getStyleKey(viewport.getMode());

        for (int i = 0; i < sides; i++) {
            Geometry2.Box3 p1 = bottomRingLocal.get(i);
            Geometry2.Box3 p2 = topRingLocal.get(i);

            String edgeColor = "";

            if (sceneHoverInfo != null && sceneHoverInfo.type == HoverType.EDGE && sceneHoverInfo.index != -1
                    && i == sceneHoverInfo.index) {
                edgeColor = strings[75];
            }

            Shape3D line1 = GuidePainter.createLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, this.getColor(), edgeColor, this.isPickable(), 0.0f, true, viewport, isSelected, isHovered, color);
            if (line1 != null) {
                result.addChild(line1);
            }

            edgeColor = "";
            p1 = bottomRingLocal.get(i);
            p2 = bottomRingLocal.get((i + 1) % sides);

            if (sceneHoverInfo != null && sceneHoverInfo.type == HoverType.EDGE && sceneHoverInfo.index != -1
                    && i + sides == sceneHoverInfo.index) {
                edgeColor = strings[115];
            }

            Shape3D line2 = GuidePainter.createLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, this.getColor(), edgeColor, this.isPickable(), 0.0f, true, viewport, isSelected, isHovered, color);
            if (line2 != null) {
                result.addChild(line2);
            }

            edgeColor = "";
            p1 = topRingLocal.get(i);
            p2 = topRingLocal.get((i + 1) % sides);

            if (sceneHoverInfo != null && sceneHoverInfo.type == HoverType.EDGE && sceneHoverInfo.index != -1
                    && i + 2 * sides == sceneHoverInfo.index) {
                edgeColor = strings[115];
            }

            Shape3D line3 = GuidePainter.createLine(p1.x, p1.y, p1.z, p2.x, p2.y, p2.z, this.getColor(), edgeColor, this.isPickable(), 0.0f, true, viewport, isSelected, isHovered, color);
            if (line3 != null) {
                result.addChild(line3);
            }
        }

        String faceColor = strings[121];

        List<Integer> baseIndices = new ArrayList<Integer>();
        List<Integer> capIndices = new ArrayList<Integer>();

        int baseEnd = bottomRingLocal.size();
        int faceIndex = -1;

        if (sceneHoverInfo != null) {
            if (sceneHoverInfo.type == HoverType.FACE) {
                faceIndex = sceneHoverInfo.index;
            }
        }

        if (faceIndex != -1) {
            for (int f = 0; f < 2 + baseEnd; f++) {
                if (f != faceIndex) {
                    baseIndices.add(f);

                    if (!localFlag1) {
                        capIndices.add(f);
                    }
                } else {
                    capIndices.add(f);
                }
            }
        } else {
            baseIndices = null;
            capIndices = null;
        }

        Appearance baseAppearance = Viewport.createAppearance(faceColor, isSelected, isHovered, this.getOpacity(), color, null, this.getColor(), viewport, true);
        Shape3D baseShape = new Shape3D();
        GeometryBuilder.setGeometries(baseShape, buildGeometry(baseIndices));
        baseShape.setCapability(12);
        baseShape.setCapability(15);
        baseShape.setUserData(self);
        baseShape.setPickable(this.isPickable());
        baseShape.setAppearance(baseAppearance);
        result.addChild(baseShape);

        if (!CollectionUtil.isEmpty((Collection) capIndices)) {
            Appearance capAppearance = Viewport.createAppearance(strings[108], isSelected, isHovered, this.getOpacity(), color, null, this.getColor(), viewport, true);
            Shape3D capShape = new Shape3D();
            GeometryBuilder.setGeometries(capShape, buildGeometry(capIndices));
            capShape.setCapability(12);
            capShape.setCapability(15);
            capShape.setUserData(self);
            capShape.setPickable(this.isPickable());
            capShape.setAppearance(capAppearance);
            result.addChild(capShape);
        }

        Geometry2.Matrix4 modelMatrix = this.getViewMatrix();
        Geometry2.Matrix4 inverseMatrix = new Geometry2.Matrix4(modelMatrix);
        inverseMatrix.invert();

        EditState.addOverlay(result, viewport, isSelected, isHovered, color, this.getColor(), inverseMatrix, this.getScene());

        return result;
    }

    @Override
    public Object createGeometry() {
        return buildGeometry((List<Integer>) null);
    }

    private List<Geometry> buildGeometry(List<Integer> sideIndices) {
        float extrusionHeight = this.getHeight(true);
        return GeometryBuilder.buildExtrusion(this.getFacePoints(0, true), this.getAttributes(true), extrusionHeight, sideIndices);
    }

    @Override
    public List<String> toConfigLines() {
        List<String> ancestorAttrs = super.toConfigLines();
        ancestorAttrs.add(strings[83] + height);
        return ancestorAttrs;
    }

    @Override
    public void fromConfigLines(List<String> lines, ConfigSource cfgSrc) {
        boolean localFlag1 = Flags.enabled();

        super.fromConfigLines(lines, cfgSrc);

        for (String line : lines) {
            String[] parts = line.split(strings[86]);
            String key = parts[0];
            String value = "";

            if (parts.length == 2) {
                value = parts[1];
                if (!localFlag1) {
                    value = "";
                }
            }

            if (key.equals(strings[34])) {
                this.height = Float.parseFloat(value.trim());
            }
        }

        rebuild();

        return;
    }

    @Override
    public String getTypeName() {
        String systemName = strings[10];

        Object sys = findParameter(strings[120]);
        if (sys == null) {
            systemName = strings[11];
        }

        return systemName;
    }

    @Override
    public String getDisplayName() {
        return this.getTypeName();
    }

    @Internal
    @Override
    public String getTypeKey() {
        return typeKey(getTypeId());
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        double depth;

        if (height == 0) {
            return super.distanceTo(x, y, z);
        }

        if (plane == null) {
            return Double.POSITIVE_INFINITY;
        }
        if (polygon == null) {
            return Double.POSITIVE_INFINITY;
        }

        Geometry2.Matrix4 inverse = getInverseMatrix();

        double localX = ArrayMerger.transformX(x, y, z, 1.0, (Matrix4f) inverse);
        double localY = ArrayMerger.transformY(x, y, z, 1.0, inverse);
        double localZ = ArrayMerger.transformZ(x, y, z, 1.0, inverse);

        double heightAbs = Math.abs(height);

        double distanceAlongNormal = plane.signedDistance(localX, localY, localZ);
        double heightTarget = polygon.planarDistance(localX, localY, localZ);

        double heightDistance = 0.0;
        Geometry2.Box3 quad;

        if ((distanceAlongNormal < 0) || (distanceAlongNormal > heightAbs)) {
            if (distanceAlongNormal > heightAbs) {
                quad = topRing.get(0);
            } else {
                quad = bottomRing.get(0);
            }

            Matrix2 planeNormal = plane.getNormal();
            heightDistance = MathUtil.distanceToPlane(localX, localY, localZ, quad.x, quad.y, quad.z, planeNormal.x, planeNormal.y, planeNormal.z);
        }

        depth = Math.sqrt(heightTarget * heightTarget + heightDistance * heightDistance) * getScale();

        return depth;
    }

    @Override
    public RayHit raycast(Geometry2.Point3 rayOrigin, Geometry2.Vector3 rayDirection) {
        boolean localFlag1 = Flags.enabled();

        List<Pair<Integer, RayHit>> hits = this.raycastAll(rayOrigin, rayDirection, true);

        if (CollectionUtil.isEmpty((Collection) hits)) {
            return null;
        }

        double bestDistance = Double.POSITIVE_INFINITY;
        RayHit bestHit = null;

        for (Pair<Integer, RayHit> entry : hits) {
            RayHit hit = entry.getValue();
            if (hit == null && localFlag1) {
                continue;
            }

            double distance = MathUtil.distance(hit.getWorldPoint(), rayOrigin);
            if (distance < bestDistance) {
                bestDistance = distance;
                bestHit = hit;
            }
        }

        if (bestHit == null) {
            return null;
        }

        int color = getColor() != null ? getColor().getRGB() : 0;
        bestHit.setColor(color);

        return bestHit;
    }

    private List<Pair<Integer, RayHit>> raycastAll(Geometry2.Point3 rayOrigin, Geometry2.Vector3 rayDirection, boolean inverseFlag) {
        boolean localFlag1 = Flags.inverted();

        if (!isVisible()) {
            return null;
        }
        if (!editable) {
            return null;
        }
        if (bottomRing == null) {
            return null;
        }
        if (topRing == null) {
            return null;
        }

        int sides = bottomRing.size();

        Geometry2.Matrix4 inverseTransform = getInverseMatrix();

        double originLocalX = ArrayMerger.transformX(rayOrigin.x, rayOrigin.y, rayOrigin.z, 1.0, (Matrix4f) inverseTransform);
        double originLocalY = ArrayMerger.transformY(rayOrigin.x, rayOrigin.y, rayOrigin.z, 1.0, inverseTransform);
        double originLocalZ = ArrayMerger.transformZ(rayOrigin.x, rayOrigin.y, rayOrigin.z, 1.0, inverseTransform);
        double directionLocalX = ArrayMerger.transformX(rayDirection.x, rayDirection.y, rayDirection.z, 0.0, (Matrix4f) inverseTransform);
        double directionLocalY = ArrayMerger.transformY(rayDirection.x, rayDirection.y, rayDirection.z, 0.0, inverseTransform);
        double directionLocalZ = ArrayMerger.transformZ(rayDirection.x, rayDirection.y, rayDirection.z, 0.0, inverseTransform);

        Geometry2.Point3 origin = new Geometry2.Point3(originLocalX, originLocalY, originLocalZ);
        Geometry2.Vector3 direction = new Geometry2.Vector3(directionLocalX, directionLocalY, directionLocalZ);

        List<Pair<Integer, RayHit>> hits = new ArrayList<Pair<Integer, RayHit>>();

        double sideDistance;

        RayHit hit;
        Matrix2 matrix;

        hit = polygon.raycast(origin, direction, inverseFlag, Double.POSITIVE_INFINITY);
        if (hit != null) {
            matrix = hit.getNormal();
            if (matrix != null) {
                matrix.negate();
                hit.setNormal(VectorRounding.round(matrix.x, matrix.y, matrix.z, 10));
            }

            hit.setTransform(getRenderMatrix());

            hits.add(new Pair<Integer, RayHit>(0, hit));
        }

        for (int idx = 0; idx < sides; idx++) {
            sideDistance = this.sideArea(idx, true);
            CameraSetup normal = this.sideNormal(idx);
            if ((normal != null) || (localFlag1)) {
                hit = normal.raycastRectangle(origin, direction, inverseFlag, sideDistance, height);
                if (hit != null) {
                    hit.setTransform(getRenderMatrix());
                    hits.add(new Pair<Integer, RayHit>(1 + idx, hit));
                }
            }
        }

        Geometry2.Point3 topOrigin = MathUtil.translate(origin, plane.getNormal(), -height);
        hit = polygon.raycast(topOrigin, direction, inverseFlag, Double.POSITIVE_INFINITY);

        if (hit != null) {
            Geometry2.Point3 restoredHitPoint = MathUtil.translate(hit.getPoint(), plane.getNormal(), height);
            hit.setPoint(restoredHitPoint);
            hit.setTransform(getRenderMatrix());

            hits.add(new Pair<Integer, RayHit>(sides + 1, hit));
        }

        return hits;
    }

    @Override
    public boolean intersects(SelectionVolume triangle) {
        if (height == 0) {
            return super.intersects(triangle);
        }

        if (plane == null) {
            return false;
        }
        if (polygon == null) {
            return false;
        }
        if (worldBounds == null) {
            return false;
        }
        if (!worldBounds.isValid()) {
            return false;
        }

        return worldBounds.intersects(triangle);
    }

    @Override
    public boolean contains(double x, double y, double z) {
        if (height == 0) {
            return super.contains(x, y, z);
        }

        if (plane == null) {
            return false;
        }
        if (polygon == null) {
            return false;
        }

        double height_extent = Math.abs(height);
        Geometry2.Matrix4 inverse = getInverseMatrix();

        double localX = ArrayMerger.transformX(x, y, z, 1.0, (Matrix4f) inverse);
        double localY = ArrayMerger.transformY(x, y, z, 1.0, inverse);
        double localZ = ArrayMerger.transformZ(x, y, z, 1.0, inverse);

        double axialDistance = plane.signedDistance(localX, localY, localZ);

        if ((axialDistance < 0) || (axialDistance > height_extent)) {
            return false;
        }

        boolean result = polygon.contains(localX, localY, localZ);
        return result;
    }

    public void setHeight(double newHeight, boolean callbackFlag) {
        if (getPointCount() < 3) {
            return;
        }

        Measure previousHeight = new Measure<>(LengthUnit.METRE, getHeight(false));
        Measure previousArea = new Measure<>(LengthUnit.METRE, getArea());
        Measure previousBase = new Measure<>(LengthUnit.METRE, getBaseArea());
        Measure previousVolume = new Measure<>(LengthUnit.METRE, getVolume());

        height = (float) Math.max(Math.abs(newHeight), SearchSettings.minDistance) / getScale();

        notifyPropertyChanged(ExtrusionProperty.AREA, previousArea);
        notifyPropertyChanged(ExtrusionProperty.AREAUV, previousBase);
        notifyPropertyChanged(ExtrusionProperty.VOLUME, previousVolume);

        firePropertyChange(ExtrusionProperty.HEIGHT, previousHeight, true, callbackFlag, callbackFlag);
    }

    public double getVolume() {
        return computeVolume();
    }

    @Override
    public double computeVolume() {
        return getScale() * Math.abs(height) * getBaseArea();
    }

    @Override
    public double getArea() {
        return computeArea();
    }

    @Override
    public double computeArea() {
        if (height == 0) {
        } else if (bottomRing == null) {
        } else {
            double area = 2.0 * getBaseArea();

            int size = bottomRing.size();
            double sideScale = getScale() * Math.abs(height);

            for (int i = 0; i < size; i++) {
                area += sideScale * (getScale() * MathUtil.distance(bottomRing.get(i), bottomRing.get((i + 1) % size)));
            }

            return area;
        }

        return super.computeArea();
    }

    public double getBaseArea() {
        return super.computeArea();
    }

    @Override
    public boolean intersectsSelection(SelectionArea selectionBox) {
        List<Geometry2.Point3> bottomPointsLocal = bottomPoints;
        List<Geometry2.Point3> topPointsLocal = topPoints;

        if (height == 0) {
            return super.intersectsSelection(selectionBox);
        }

        if (selectionBox.touches(bottomPointsLocal, true)) {
            return true;
        }
        if (selectionBox.touches(topPointsLocal, true)) {
            return true;
        }

        for (int idx = 0; idx < bottomPointsLocal.size(); idx++) {
            if (selectionBox.touchesSegment(bottomPointsLocal.get(idx), topPointsLocal.get(idx))) {
                return true;
            }
        }

        return false;
    }

    @Override
    public Map<PropertyKey2, String> getPropertyLabels() {
        Map<PropertyKey2, String> stats = super.getPropertyLabels();

        stats.put(ShapeProperty.NUM_POINTS, Messages.get(strings[36]));
        stats.put(ExtrusionProperty.HEIGHT, Messages.get(strings[142]));
        stats.put(ExtrusionProperty.AREAUV, Messages.get(strings[139]));
        stats.put(ExtrusionProperty.VOLUME, Messages.get(strings[63]));

        return stats;
    }

    @Override
    public Map<PropertyKey2, String> getPropertyValues() {
        Map<PropertyKey2, String> result = super.getPropertyValues();

        ReportWriter.put(ShapeProperty.NUM_POINTS, getPointCount(), result);
        ReportWriter.put(ExtrusionProperty.HEIGHT, getHeight(false), result);
        ReportWriter.put(ExtrusionProperty.AREAUV, getBaseArea(), result);
        ReportWriter.put(ExtrusionProperty.VOLUME, getVolume(), result);

        return result;
    }

    @Override
    public int getVertexCount() {
        int bufsize = 2 * getPointCount();
        return bufsize;
    }

    @Override
    public int getFaceCount() {
        int bufsize = 2 * (getPointCount() - 2) + 2 * getPointCount();
        return bufsize;
    }

    @Override
    public int getExportVertexCount() {
        int bufsize = 2 * getPointCount();
        return bufsize;
    }

    @Override
    public int getExportFaceCount() {
        int bufsize = 2 * (getPointCount() - 2) + 2 * getPointCount();
        return bufsize;
    }

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public int pickEdge(int screenX, int screenY, Viewport viewport, Geometry2.Point3 cursor, double radius) {
        Geometry2.Transform modelMatrix = getTransform();

        List<Pair<Geometry2.Point3, Geometry2.Point3>> segments = getSegmentPairs(modelMatrix);

        int edgeIndex = HitTester.pickSegment(screenX, screenY, segments, null, viewport, radius);
        return edgeIndex;
    }

    private List<Pair<Geometry2.Point3, Geometry2.Point3>> getSegmentPairs(Geometry2.Transform modelTransform) {
        List<Geometry2.Point3> bottomLocal = transformPoints(bottomRing, modelTransform);
        List<Geometry2.Point3> topLocal = transformPoints(topRing, modelTransform);

        if (CollectionUtil.isEmpty((Collection) bottomLocal)) {
            return null;
        }
        if (CollectionUtil.isEmpty((Collection) topLocal)) {
            return null;
        }

        int size = bottomLocal.size();

        List<Pair<Geometry2.Point3, Geometry2.Point3>> result = new ArrayList<Pair<Geometry2.Point3, Geometry2.Point3>>();

        for (int idx = 0; idx < size; idx++) {
            Geometry2.Point3 transformed1 = bottomLocal.get(idx);
            Geometry2.Point3 transformed2 = topLocal.get(idx);

            if (modelTransform != null) {
                transformed1 = new Geometry2.Point3(transformed1);
                modelTransform.transform(transformed1);

                transformed2 = new Geometry2.Point3(transformed2);
                modelTransform.transform(transformed2);
            }

            Pair<Geometry2.Point3, Geometry2.Point3> pair;
            pair = new Pair<Geometry2.Point3, Geometry2.Point3>(transformed1, transformed2);

            result.add(pair);
        }

        return result;
    }

    @Override
    public int pickVertex(int cursorX, int cursorY, Viewport viewport, Geometry2.Point3 cursorPointLocal, double radiusLocal) {
        Geometry2.Transform modelMatrix = getTransform();

        List<Geometry2.Point3> bottomPoints = transformPoints(bottomRing, modelMatrix);
        List<Geometry2.Point3> topPoints = transformPoints(topRing, modelMatrix);

        if (bottomPoints == null) {
            return -1;
        }
        if (topPoints == null) {
            return -1;
        }

        int size = bottomPoints.size();

        if (size == 0) {
            return -1;
        }

        int idxOnScreen = HitTester.pickPoint(cursorX, cursorY, bottomPoints, null, viewport, radiusLocal);
        if (idxOnScreen != -1) {
            return idxOnScreen;
        }

        idxOnScreen = HitTester.pickPoint(cursorX, cursorY, topPoints, null, viewport, radiusLocal);
        if (idxOnScreen != -1) {
            return size + idxOnScreen;
        }

        return -1;
    }

    @Override
    public Geometry2.Box3 getVertex(int idx, boolean flag) {
        boolean localFlag1 = Flags.enabled();

        if (bottomRing == null) {
            return null;
        }

        if (bottomRing == null) {
            return null;
        }

        int size = bottomRing.size();

        if (size == 0) {
            return null;
        }

        Geometry2.Box3 resultPoint = new Geometry2.Box3();

        if (idx < size) {
            resultPoint.set(bottomRing.get(idx));
            if (!localFlag1) {
                resultPoint.set(topRing.get(idx - size));
            }
        } else {
            resultPoint.set(topRing.get(idx - size));
        }

        if (!flag) {
            Geometry2.Matrix4 transform = getModelMatrix();
            transform.transform(resultPoint);
        }

        return resultPoint;
    }

    @Override
    public int pickFace(int cursorX, int cursorY, Viewport viewport, Geometry2.Point3 selectedPoint, double radius) {
        int idxNearest = -1;

        CursorProjector projector = new CursorProjector(viewport, null, new Point2(cursorX, cursorY), getScene());
        Geometry2.Point3 cursorOrigin = projector.origin;
        Geometry2.Vector3 cursorDirection = projector.direction;

        boolean localFlag1 = Flags.inverted();

        double distance;

        double distanceNearest = Double.POSITIVE_INFINITY;
        List<Pair<Integer, RayHit>> hits = this.raycastAll(cursorOrigin, cursorDirection, true);
        if (CollectionUtil.isEmpty((Collection) hits)) {
            return -1;
        }

        for (Pair<Integer, RayHit> entry : hits) {
            int idx = entry.getKey();
            RayHit hit = entry.getValue();

            if (hit == null && !localFlag1) {
                continue;
            }

            distance = MathUtil.distance((Tuple3d) cursorOrigin, (Tuple3d) hit.getWorldPoint());

            if (distance < distanceNearest) {
                distanceNearest = distance;
                idxNearest = idx;
            }
        }

        return idxNearest;
    }

    @Override
    public boolean dragVertex(EditState editState, Viewport viewport, PickInfo pickInfo, int screenX, int screenY, Geometry2.Point3 moveDelta, boolean accurate, Highlight2 highlight) {
        GeometrySnapshot geometryBeforeChange = this.snapshot(false);

        HoverInfo sceneHoverInfo = this.getHoverInfo();
        if (sceneHoverInfo == null) {
            return false;
        }
        if (sceneHoverInfo.type != HoverType.VERTEX) {
            return false;
        }
        if (sceneHoverInfo.space != HoverSpace.SCENE) {
            return false;
        }
        if (sceneHoverInfo.index == -1) {
            return false;
        }

        int vertexIndex = sceneHoverInfo.index;
        TransformMode transformMode = editState.transformMode;
        CacheHolder.get().prepare(transformMode, null, resolvePivot(transformMode, editState.reference), getScene());

        Attributes pos = CacheHolder.get().getAttributes();
        CursorProjector projector = new CursorProjector(viewport, new Point2(screenX, screenY), new Point2(pickInfo.startX, pickInfo.startY), getScene());
        boolean result = moveVertex(vertexIndex, pos, projector.origin, projector.direction, projector.dragDirection);

        if (result) {
            onGeometryChanged(geometryBeforeChange);
        }

        return result;
    }

    @Override
    protected void onGeometryChanged(GeometrySnapshot<Geometry2.Box3> oldState) {
        super.onGeometryChanged(oldState);

        notifyPropertyChanged((PropertyKey2) ExtrusionProperty.AREA, (Object) null);
        notifyPropertyChanged((PropertyKey2) ExtrusionProperty.AREAUV, (Object) null);
        notifyPropertyChanged((PropertyKey2) ExtrusionProperty.VOLUME, (Object) null);
    }

    @Override
    public boolean dragEdge(EditState editState, Viewport viewport, PickInfo pickInfo, int screenX, int screenY, Geometry2.Point3 moveDelta, boolean accurate, Highlight2 highlight) {
        GeometrySnapshot geometryBeforeChange = snapshot(false);

        HoverInfo sceneHoverInfo = getHoverInfo();
        if (sceneHoverInfo == null) {
            return false;
        }
        if (sceneHoverInfo.type != HoverType.EDGE) {
            return false;
        }
        if (sceneHoverInfo.space != HoverSpace.SCENE) {
            return false;
        }
        if (sceneHoverInfo.index == -1) {
            return false;
        }

        int edgeIndex = sceneHoverInfo.index;
        if (edgeIndex == -1) {
            return false;
        }

        TransformMode transformMode = editState.transformMode;
        CacheHolder.get().prepare(transformMode, null, resolvePivot(transformMode, editState.reference), getScene());

        Attributes pos = CacheHolder.get().getAttributes();
        CursorProjector projector = new CursorProjector(viewport, new Point2(screenX, screenY), new Point2(pickInfo.startX, pickInfo.startY), getScene());
        boolean result = moveEdge(edgeIndex, pos, projector.origin, projector.direction, projector.dragDirection);

        if (result) {
            onGeometryChanged(geometryBeforeChange);
        }

        return result;
    }

    @Override
    public boolean dragFace(EditState editState, Viewport viewport, PickInfo pickInfo, int screenX, int screenY, Geometry2.Point3 moveDelta, boolean accurate, Highlight2 highlight) {
        GeometrySnapshot geometryBeforeChange = snapshot(false);

        HoverInfo sceneHoverInfo = getHoverInfo();
        if (sceneHoverInfo == null) {
            return false;
        }
        if (sceneHoverInfo.type != HoverType.FACE) {
            return false;
        }
        if (sceneHoverInfo.space != HoverSpace.SCENE) {
            return false;
        }
        if (sceneHoverInfo.index == -1) {
            return false;
        }

        int faceIndex = sceneHoverInfo.index;
        if (faceIndex == -1) {
            return false;
        }

        TransformMode transformMode = editState.transformMode;
        CacheHolder.get().prepare(transformMode, null, resolvePivot(transformMode, editState.reference), getScene());

        PropertyMap geometry = CacheHolder.get().getProperties();
        CursorProjector projector = new CursorProjector(viewport, new Point2(screenX, screenY), new Point2(pickInfo.startX, pickInfo.startY), getScene());
        boolean result = moveFace(faceIndex, geometry, projector.origin, projector.direction, projector.dragDirection);

        if (result) {
            onGeometryChanged(geometryBeforeChange);
        }

        return result;
    }

    @Override
    public MeshData createMesh(boolean flipAxisX, boolean flipAxisY, double uvScale, int materialPreset, double textScale, boolean selectionAura, boolean generateOutline) {
        List<Geometry2.Box3> bottomLocal = bottomRing;
        List<Geometry2.Box3> topLocal = topRing;

        if (bottomLocal == null) {
            return null;
        }
        if (bottomLocal.size() < 3) {
            return null;
        }
        if (topLocal == null) {
            return null;
        }
        if (topLocal.size() < 3) {
            return null;
        }
        if (plane == null) {
            return null;
        }

        String layerName;

        if (getLayer() != null) {
            layerName = getLayer().getName();
        } else {
            layerName = "";
        }

        List materialSlots = App.getMaterials();

        int size = bottomLocal.size();

        MeshData geometryData;
        geometryData = new MeshData(null);

        geometryData.vertices = new Geometry2.Point3[2 * size];
        geometryData.normals = new Matrix2[size + 2];

        int startIndex = 0;

        if (flipAxisX) {
            geometryData.texCoords = new TexCoord2f[2 * size + size * 4];
        }

        Geometry2.Transform modelTransform = new Geometry2.Transform(getRenderMatrix());
        geometryData.setTransform(modelTransform);

        for (int idx = 0; idx < size; idx++) {
            geometryData.vertices[idx] = new Geometry2.Point3((Tuple3f) bottomLocal.get(idx));
            geometryData.vertices[size + idx] = new Geometry2.Point3((Tuple3f) topLocal.get(idx));
        }

        for (int idx = 0; idx < size; idx++) {
            List<Geometry2.Box3> tmpQuad = new ArrayList<Geometry2.Box3>();
            tmpQuad.add(bottomLocal.get(idx));
            tmpQuad.add(bottomLocal.get((idx + 1) % size));
            tmpQuad.add(topLocal.get((idx + 1) % size));
            tmpQuad.add(topLocal.get(idx));

            Geometry2.Vector3 sideNormal = PolygonUtil.normal(tmpQuad);

            geometryData.normals[idx] = new Matrix2(sideNormal);
        }

        geometryData.normals[size] = plane.getNormal();
        geometryData.normals[size + 1] = new Matrix2(plane.getNormal());

        geometryData.normals[size + 1].negate();

        geometryData.groups = new ArrayList<MeshGroup>();
        MeshGroup slotData;
        slotData = new MeshGroup("");
        geometryData.groups.add(slotData);

        MeshFace face;

        for (int idx = size - 1; idx >= 0; idx--) {
            face = new MeshFace();
            slotData.add(face);

            face.addVertex(idx);
            face.addNormal(idx);
            face.addVertex((idx + 1) % size);
            face.addNormal(idx);
            face.addVertex(size + (idx + 1) % size);
            face.addNormal(idx);
            face.addVertex(size + idx);
            face.addNormal(idx);
        }

        face = new MeshFace();
        slotData.add(face);

        for (int idx = 0; idx < size; idx++) {
            face.addVertex(size + idx);
            face.addNormal(size);
        }

        face = new MeshFace();
        slotData.add(face);

        for (int idx = 0; idx < size; idx++) {
            face.addVertex(size - 1 - idx);
            face.addNormal(size + 1);
        }

        if (flipAxisY) {
            Iterator<MeshFace> iter = slotData.faces.iterator();
            while (iter.hasNext()) {
                face = iter.next();
                String faceName = strings[107] + String.valueOf(AppLog.nextId());
                startIndex = geometryData.addFace(face, getScene(), layerName, faceName, startIndex, materialSlots, flipAxisY, uvScale, textScale, materialPreset, false, null);
            }
        }

        geometryData.finish();

        return geometryData;
    }

    private boolean moveVertex(int vIdx, Attributes editState, Geometry2.Point3 cursorOrigin, Geometry2.Vector3 rayOrigin, Geometry2.Vector3 rayDirection) {
        if (vIdx == -1) {
            return false;
        }
        if (editState == null) {
            return false;
        }
        if (bottomRing == null) {
            return false;
        }

        int sides = bottomRing.size();
        int idx = vIdx % sides;

        boolean result = moveEdge(idx, editState, cursorOrigin, rayOrigin, rayDirection);

        return result;
    }

    @Override
    public void removeVertex(EditState editState, int vIdx, boolean canHavePointTable) {
        if (rectangular) {
            return;
        }
        if (locked) {
            return;
        }
        if (bottomRing == null) {
            return;
        }

        int sides = bottomRing.size();
        if (sides <= 3) {
            return;
        }

        GeometrySnapshot geometryBeforeChange = snapshot(false);
        int idx = vIdx % sides;

        List<Geometry2.Box3> tmpPoints = new ArrayList<Geometry2.Box3>();
        tmpPoints.addAll(bottomRing);
        tmpPoints.remove(idx);

        setRing(tmpPoints, getAttributes(true), height);

        firePropertyChange(ShapeProperty.VERTEX_TABLE, geometryBeforeChange, true, false, false);

        return;
    }

    @Override
    public void deleteVertex(EditState editState, int vIdx, boolean canHavePointTable) {
        if (rectangular) {
            return;
        }
        if (locked) {
            return;
        }
        if (bottomRing == null) {
            return;
        }

        int sides = bottomRing.size();
        if (sides <= 3) {
            return;
        }

        if (vIdx < sides) {
            removeVertex(editState, vIdx, canHavePointTable);
        }

        return;
    }

    private boolean moveEdge(int idx, Attributes editState, Geometry2.Point3 cursorOrigin, Geometry2.Vector3 rayOrigin, Geometry2.Vector3 rayDirection) {
        boolean localFlag1 = Flags.inverted();
        boolean moved = false;

        if (idx == -1) {
            return false;
        }
        if (editState == null) {
            return false;
        }
        if (rayDirection == null) {
            return false;
        }
        if (rayOrigin == null) {
            return false;
        }
        if (cursorOrigin == null) {
            return false;
        }

        List<Geometry2.Box3> localPoints = (List<Geometry2.Box3>) editState.get(strings[40]);
        if (localPoints == null) {
            return false;
        }
        int sides = localPoints.size();
        if (!editable) {
            return false;
        }
        if (localPoints.size() < 3) {
            return false;
        }

        Geometry2.Vector3 normal = (Geometry2.Vector3) editState.get(strings[18]);
        if (normal == null) {
            return false;
        }

        Matrix2 normalLocal = new Matrix2(normal);
        Geometry2.Matrix4 stateModelMatrix = (Geometry2.Matrix4) editState.get(strings[64]);

        if (stateModelMatrix == null) {
            return false;
        }

        Geometry2.Matrix4 inverter = (Geometry2.Matrix4) editState.get(strings[102]);
        if (inverter == null) {
            return false;
        }

        Geometry2.Box3 localCursorOrigin = new Geometry2.Box3(cursorOrigin);
        inverter.transform(localCursorOrigin);

        Matrix2 localRayOrigin = new Matrix2(rayOrigin);
        inverter.transform(localRayOrigin);

        Matrix2 localRayDirection = new Matrix2(rayDirection);
        inverter.transform(localRayDirection);

        vertexMove:
        {
            if (idx < sides) {
                Geometry2.Box3 selected0 = localPoints.get(idx);
                Matrix2 edgeDirection = new Matrix2(normalLocal);

                Geometry2.Box3 selected1 = MathUtil.closestPoint(localCursorOrigin, localRayDirection, selected0, edgeDirection, false);
                Geometry2.Box3 proj0 = MathUtil.intersectPlane(selected1, edgeDirection, localCursorOrigin, localRayOrigin);

                if (selected1 != null && proj0 != null) {
                    PropertyMap vColor = PointTable.computeMove(localPoints, idx, new Geometry2.Point3(proj0), rectangular, editable, edgeDirection, null);

                    if (vColor != null) {
                        List<Geometry2.Box3> p = new ArrayList<Geometry2.Box3>();
                        p.addAll(localPoints);

                        for (Object item : vColor.entries()) {
                            Map.Entry entry = (Map.Entry) item;
                            int pointIdx = (Integer) entry.getKey();
                            Geometry2.Box3 point = (Geometry2.Box3) entry.getValue();
                            if (point != null && pointIdx != -1) {
                                p.set(pointIdx, point);
                            }
                        }

                        Geometry2.Vector3 normal0 = PolygonUtil.normal(localPoints);
                        Geometry2.Vector3 normal1 = PolygonUtil.normal(p);

                        if (normal0 != null && normal1 != null && MathUtil.dot(normal0, normal1) > 0.0) {
                            Geometry2.Box3 result = new Geometry2.Box3(proj0);
                            stateModelMatrix.transform(result);

                            pointTable.movePoint(idx, new Geometry2.Point3(result), getModelMatrix(), getPlaneMatrix(), locked, rectangular, editable, plane);

                            moved = true;
                            if (localFlag1) {
                                break vertexMove;
                            }
                        }
                        return moved;
                    }
                    return moved;
                }
                return false;
            }
        }

        int idx0 = idx % sides;
        int idx1 = (idx0 + 1) % sides;
        Geometry2.Box3 end0 = localPoints.get(idx0);
        Geometry2.Box3 end1 = localPoints.get(idx1);
        Matrix2 edgeDirection = MathUtil.cross(normalLocal, MathUtil.direction(end0, end1));
        Geometry2.Box3 point1 = MathUtil.intersectPlane(end0, edgeDirection, localCursorOrigin, localRayDirection);
        double distance = MathUtil.dot(MathUtil.subtract(point1, MathUtil.closestPoint(localCursorOrigin, localRayOrigin, point1, edgeDirection, false)), edgeDirection);

        pointTable.setValue(idx0, strings[30], (Geometry2.Box3) null, (Geometry2.Matrix4) null, (String) null);
        Geometry2.Box3 selected0 = MathUtil.translate(end0, edgeDirection, distance);
        pointTable.setValue(idx0, strings[22], selected0, null, null);
        pointTable.setValue(idx1, strings[23], (Geometry2.Box3) null, (Geometry2.Matrix4) null, (String) null);
        Geometry2.Box3 selected1 = MathUtil.translate(end1, edgeDirection, distance);
        pointTable.setValue(idx1, strings[141], selected1, null, null);

        invalidate();

        moved = true;
        return moved;
    }

    private boolean moveFace(int idx, PropertyMap editState, Geometry2.Point3 cursorOrigin, Geometry2.Vector3 rayOrigin, Geometry2.Vector3 rayDirection) {
        boolean localFlag1 = Flags.inverted();
        boolean success = false;

        if (idx == -1) {
            return false;
        }
        if (editState == null) {
            return false;
        }

        List<Geometry2.Box3> localPoints = (List<Geometry2.Box3>) editState.get(strings[96]);

        if (localPoints == null) {
            return false;
        }
        if (!editable) {
            return false;
        }
        if (localPoints.size() < 3) {
            return false;
        }

        Geometry2.Vector3 normal = (Geometry2.Vector3) editState.get(strings[7]);
        if (normal == null) {
            return false;
        }

        Matrix2 normalLocal = new Matrix2(normal);
        double height = editState.getDouble(strings[68], 0.0);

        if ((Geometry2.Matrix4) editState.get(strings[26]) == null) {
            return false;
        }

        Geometry2.Matrix4 inverter = (Geometry2.Matrix4) editState.get(strings[51]);
        if (inverter == null) {
            return false;
        }

        Geometry2.Box3 localCursorOrigin = new Geometry2.Box3(cursorOrigin);
        inverter.transform(localCursorOrigin);

        Matrix2 localRayOrigin = new Matrix2(rayOrigin);
        inverter.transform(localRayOrigin);

        Matrix2 localRayDirection = new Matrix2(rayDirection);
        inverter.transform(localRayDirection);

        int size = localPoints.size();

        Matrix2 edgeDirection;
        Geometry2.Box3 selected0;

        if (idx == 0) {
            edgeDirection = normalLocal;
            selected0 = localPoints.get(0);
        } else if (idx == size + 1) {
            edgeDirection = normalLocal;
            selected0 = MathUtil.translate(localPoints.get(0), normalLocal, height);
        } else {
            List<Geometry2.Box3> corners = getFacePoints(idx, true);
            Geometry2.Vector3 orient = PolygonUtil.normal(corners);

            if (orient == null) {
                return false;
            }

            edgeDirection = new Matrix2(orient);
            edgeDirection.normalize();

            selected0 = corners.get(0);
        }

        Geometry2.Box3 end0 = MathUtil.intersectPlane(selected0, edgeDirection, localCursorOrigin, localRayDirection);
        Geometry2.Box3 point1 = MathUtil.closestPoint(localCursorOrigin, localRayOrigin, end0, edgeDirection, false);

        if (end0 == null || point1 == null) {
            return false;
        }

        double distance = MathUtil.dot(MathUtil.subtract(end0, point1), edgeDirection);

        if (idx == 0) {
            double newHeight = height - distance;

            if (newHeight < SearchSettings.minDistance) {
                newHeight = SearchSettings.minDistance;
                distance = height - newHeight;
            }

            List<Geometry2.Box3> p = new ArrayList<Geometry2.Box3>();

            for (int i = 0; i < size; i++) {
                p.add(MathUtil.translate(localPoints.get(i), normalLocal, distance));
            }

            setRing(p, getAttributes(true), newHeight);
            success = true;

            if (!localFlag1) {
                return success;
            }
        }

        if (idx == size + 1) {
            double newHeight = height + distance;

            if (newHeight < SearchSettings.minDistance) {
                newHeight = SearchSettings.minDistance;
            }

            setRing(localPoints, getAttributes(true), newHeight);
            success = true;

            if (!localFlag1) {
                return success;
            }
        }

        List<Integer> indices = new ArrayList<Integer>();

        for (int i = 0; i < size; i++) {
            indices.add(size - 1 - i);
        }

        int idx0 = indices.get(idx - 1);
        int idx1 = indices.get((idx - 1 + 1) % size);

        Geometry2.Box3 corner0 = localPoints.get(idx0);
        Geometry2.Box3 corner1 = localPoints.get(idx1);

        Geometry2.Box3 moved0 = MathUtil.translate(corner0, edgeDirection, distance);
        Geometry2.Box3 moved1 = MathUtil.translate(corner1, edgeDirection, distance);

        List<Geometry2.Box3> p = new ArrayList<Geometry2.Box3>();
        p.addAll(localPoints);

        p.set(idx0, moved0);
        p.set(idx1, moved1);

        Geometry2.Vector3 normal0 = PolygonUtil.normal(localPoints);
        Geometry2.Vector3 normal1 = PolygonUtil.normal(p);

        if (normal0 != null && normal1 != null && MathUtil.dot(normal0, normal1) > 0.0) {
            pointTable.setValue(idx0, strings[23], (Geometry2.Box3) null, (Geometry2.Matrix4) null, (String) null);
            pointTable.setValue(idx0, strings[141], moved0, null, null);
            pointTable.setValue(idx1, strings[23], (Geometry2.Box3) null, (Geometry2.Matrix4) null, (String) null);
            pointTable.setValue(idx1, strings[141], moved1, null, null);

            invalidate();

            success = true;
        }

        return success;
    }

    @Override
    public PropertyMap saveState() {
        PropertyMap result = super.saveState();
        List<Geometry2.Box3> bottomPoints = bottomRing;
        List<Geometry2.Box3> topPoints = topRing;

        if (CollectionUtil.isEmpty((Collection) bottomPoints)) {
            return result;
        }
        if (CollectionUtil.isEmpty((Collection) topPoints)) {
            return result;
        }

        Geometry2.Vector3 normal = new Geometry2.Vector3(plane.getNormal());

        List<Geometry2.Box3> localPoints = new ArrayList<Geometry2.Box3>();
        List<Geometry2.Box3> localTopPoints = new ArrayList<Geometry2.Box3>();
        int size = bottomPoints.size();

        for (int i = 0; i < size; i++) {
            localPoints.add(new Geometry2.Box3((Tuple3f) bottomPoints.get(i)));
            localTopPoints.add(new Geometry2.Box3((Tuple3f) topPoints.get(i)));
        }

        result.put(strings[96], localPoints);
        result.put(strings[31], localTopPoints);
        result.put(strings[7], normal);
        result.put(strings[60], Math.abs(height));

        return result;
    }

    @Override
    public Geometry2.Box3[] getEdge(int idx, boolean local) {
        boolean localFlag1 = Flags.enabled();
        int index = idx;

        Geometry2.Box3[] points = null;

        if (index == -1) {
            return null;
        }
        if (bottomRing == null) {
            return null;
        }
        if (topRing == null) {
            return null;
        }

        int size = bottomRing.size();
        if (size == 0) {
            return null;
        }

        points = new Geometry2.Box3[2];
        points[0] = new Geometry2.Box3();

        points[1] = new Geometry2.Box3();

        edgeLookup:
        {
            if (index < size) {
                points[0].set(bottomRing.get(index));
                points[1].set(topRing.get(index));

                if (localFlag1) {
                    break edgeLookup;
                }
            }

            if (index < 2 * size) {
                points[0].set(bottomRing.get(index - size));
                points[1].set(bottomRing.get((index - size + 1) % size));

                if (!localFlag1) {
                    points[0].set(topRing.get(index - 2 * size));
                    points[1].set(topRing.get((index - 2 * size + 1) % size));
                }
            } else {
                points[0].set(topRing.get(index - 2 * size));
                points[1].set(topRing.get((index - 2 * size + 1) % size));
            }
        }

        if (!local) {
            Geometry2.Matrix4 transform = getModelMatrix();
            transform.transform(points[0]);
            transform.transform(points[1]);
        }

        return points;
    }

    @Override
    public List<Geometry2.Box3> getFacePoints(int idx, boolean local) {
        int index = idx;

        List<Geometry2.Box3> resultPoints = null;

        if (!editable)
            return null;
        if (bottomRing == null) {
            return null;
        }
        if (bottomRing.size() < 3) {
            return null;
        }
        if (topRing == null) {
            return null;
        }
        if (topRing.size() < 3) {
            return null;
        }

        int size = bottomRing.size();

        if (index < 0) {
            return null;
        }
        if (index > size + 1) {
            return null;
        }

        Geometry2.Matrix4 transform = getModelMatrix();

        // sides are served by the side quads
        if (index != 0 && index != size + 1) {
            return sideQuad(index - 1, local);
        }

        // bottom or top cap
        List<Geometry2.Box3> planePoints = index == 0 ? bottomRing : topRing;

        resultPoints = new ArrayList<Geometry2.Box3>();

        for (Geometry2.Box3 srcPoint : planePoints) {
            Geometry2.Box3 pt = new Geometry2.Box3(srcPoint);
            if (!local) {
                transform.transform(pt);
            }
            resultPoints.add(pt);
        }

        return resultPoints;
    }

    @Override
    public void draw2D(Viewport viewport, Graphics2D g2d) {
        boolean localFlag1 = Flags.inverted();

        if (CollectionUtil.isEmpty((Collection) bottomRing) || CollectionUtil.isEmpty((Collection) topRing)) {
            super.draw2D(viewport, g2d);
            return;
        }

        Catalog catalog = Catalog.getInstance();

        boolean lineHighlight = isHighlighted(viewport.getMode(), false, true);

        Color highlightColor = Viewport.resolveColor(ColorRole.SELECTED_VERTEX, "", getColor(), null, viewport);
        Color baseColor = Color.DARK_GRAY;
        Color pointColor = Color.WHITE;

        if (lineHighlight) {
            pointColor = getColor();
            baseColor = highlightColor;
        }

        List<Geometry2.Point3> bottomPoints = this.bottomPoints;
        List<Geometry2.Point3> topPoints = this.topPoints;

        int idxHover = this.getHoveredIndex();

        int size = bottomRing.size();

        EditState editState = EditState.getInstance();

        if (isEditing() && getPointCount() > 1) {
            if (!editState.hideVertices) {
                for (int idx = 0; idx < size; idx++) {
                    Geometry2.Point3 point = bottomPoints.get(idx);
                    if (idx != idxHover) {
                        GeometryRenderer.drawPoint(point, 6, viewport, g2d, pointColor, baseColor, true, true, PointStyle.normal);
                        if (localFlag1) {
                            GeometryRenderer.drawPoint(point, 12, viewport, g2d, pointColor, baseColor, true, true, PointStyle.hovered);
                        }
                    } else {
                        GeometryRenderer.drawPoint(point, 12, viewport, g2d, pointColor, baseColor, true, true, PointStyle.hovered);
                    }
                }

                for (int idx = 0; idx < size; idx++) {
                    Geometry2.Point3 point = topPoints.get(idx);
                    if (idx + size != idxHover) {
                        GeometryRenderer.drawPoint(point, 6, viewport, g2d, pointColor, baseColor, true, true, PointStyle.normal);
                        if (localFlag1) {
                            GeometryRenderer.drawPoint(point, 12, viewport, g2d, pointColor, baseColor, true, true, PointStyle.hovered);
                        }
                    } else {
                        GeometryRenderer.drawPoint(point, 12, viewport, g2d, pointColor, baseColor, true, true, PointStyle.hovered);
                    }
                }
            }

            boolean drawSegments = true;

            if (rectangular) {
                drawSegments = false;

                if (size == 4) {
                    Geometry2.Point3 cursor = viewport.getCursorPoint(null);

                    int idx = -1;
                    double dist2 = Double.POSITIVE_INFINITY;

                    for (int k = 0; k < size; k++) {
                        double dist3 = MathUtil.distance(cursor, (Tuple3d) bottomPoints.get(k));
                        if (dist3 < dist2) {
                            dist2 = dist3;
                            idx = k;
                        }
                    }

                    Geometry2.Point3 sPoint0 = bottomPoints.get(idx);
                    GeometryRenderer.drawLine(sPoint0, bottomPoints.get((idx + 1) % size), 0.01, Color.white, viewport, g2d);
                    GeometryRenderer.drawLine(sPoint0, bottomPoints.get((idx + 3) % size), 0.01, Color.white, viewport, g2d);

                    int topIdx = -1;
                    double topDist = Double.POSITIVE_INFINITY;

                    for (int k = 0; k < size; k++) {
                        double dist3 = MathUtil.distance(cursor, (Tuple3d) topPoints.get(k));
                        if (dist3 < topDist) {
                            topDist = dist3;
                            topIdx = k;
                        }
                    }

                    if (topIdx != -1) {
                        GeometryRenderer.drawLine(bottomPoints.get(topIdx), topPoints.get(topIdx), 0.01, Color.cyan, viewport, g2d);

                        if (localFlag1) {
                            drawSegments = true;
                        }
                    }
                }
            }

            if (drawSegments) {
                for (int idx = 0; idx < size - 1; idx++) {
                    GeometryRenderer.drawLine(bottomPoints.get(idx), bottomPoints.get((idx + 1) % size), 0.01, Color.white, viewport, g2d);
                }

                if (closed) {
                    GeometryRenderer.drawLine(bottomPoints.get(size - 1), bottomPoints.get(0), 0.01, Color.white, viewport, g2d);
                }
            }

            if (idxHover != -1) {
                GeometryRenderer.drawHighlight(getEdgeGeometry(idxHover), null, catalog.getHighlightStroke(), getRoleColor(ColorRole.SELECTED), viewport, g2d);
            }
        }

        super.drawOverlay(viewport, g2d);

        return;
    }

    @Override
    public int getGizmoMode() {
        if (!editable) {
            return -1;
        }
        if (!rectangular) {
            return 11;
        }
        return 2;
    }

    @Override
    public Geometry2.Matrix4 getGizmoMatrix() {
        if (!editable) {
            return null;
        }
        if (!rectangular) {
            return getModelMatrix();
        }

        CameraSetup transform = new CameraSetup();

        Geometry2.Point3 center = getBoundingBox().getCenter();
        if (center == null) {
            return null;
        }

        transform.setPlane(plane);
        transform.setCenter((Tuple3d) center);

        return transform.toMatrix();
    }

    @Override
    public List<String> getInfoLines() {
        boolean localFlag1 = Flags.enabled();

        if (!editable) {
            return null;
        }

        List<String> result = new ArrayList<String>();

        if (rectangular) {
            double width = getWidth(false) * 1000;
            double depth = getDepth(false) * 1000;

            double heightAboveGround = getHeight(false) * 1000;

            String heightLine = strings[94];
            heightLine += String.format(Locale.US, strings[146], width);
            heightLine += strings[111];
            heightLine += String.format(Locale.US, strings[35], depth);
            heightLine += strings[117];
            heightLine += String.format(Locale.US, strings[35], heightAboveGround);

            result.add(heightLine);

            if (localFlag1) {
                return result;
            }
        }

        Bounds boundsState = getParentShape();
        if (boundsState != null) {
            result = boundsState.getInfoLines();
        }

        return result;
    }

    @Override
    public void write(@NonNull StateWriter writer) {
        super.write(writer);

        try {
            writer.out().writeBoolean(true);
            writer.out().writeFloat(height);
        } catch (Exception sysEx) {
            AppLog.log.error(AppLog.stackTrace(sysEx));
        }

        return;
    }

    @Override
    @SneakyThrows
    public boolean read(DataInputStream dis, String project, String laz) {
        super.read(dis, project, laz);

        try {
            height = 0.0f;
            boolean hasHeight = dis.readBoolean();

            if (hasHeight) {
                height = dis.readFloat();
            }

            rebuild();
            return true;
        } catch (Exception sysEx) {
            AppLog.log.debug(AppLog.stackTrace(sysEx));
            return false;
        }
    }

    @Override
    public boolean isClosedMesh() {
        return true;
    }

    @Override
    public boolean supportsExport() {
        return true;
    }

    @Override
    public boolean supportsBinary() {
        return true;
    }

    @Override
    public int getBinarySize() {
        int sideCount = 0;
        List<Geometry2.Box3> bottomPoints = bottomRing;

        if (CollectionUtil.isEmpty((Collection) bottomPoints)) {
            return 0;
        }

        int size = bottomPoints.size();
        int externalSize = 0;
        int internalSize = 0;

        externalSize = (17 + 7 * size);
        externalSize *= 2;

        internalSize = 15 * 3 * size;
        sideCount = 1 + externalSize + internalSize;

        return sideCount;
    }

    @Override
    public boolean writeBinary(ByteBuffer vertices) {
        List<Geometry2.Box3> bottomPoints = bottomRing;
        int size = bottomPoints.size();
        RegionData data = new RegionData(bottomPoints, false);

        if (data.isValid() == false) {
            return false;
        }

        vertices.putFloat(Math.abs(height));

        RegionData.decodeBuffer(vertices, bottomPoints);
        RegionData.decodeBuffer(vertices, topRing);

        for (int idx = 0; idx < size; idx++) {
            RegionData.decodeBuffer(vertices, sideQuad(idx, true));
        }

        return true;
    }

    public static String getDescription() {
        List<String> description = new ArrayList<String>();

        description.addAll(getHelpLines());

        description.add(strings[55]);
        description.add("");

        description.add(strings[39]);
        description.add(strings[70]);
        description.add(strings[106]);
        description.add(strings[93]);

        description.add(strings[149]);
        description.add(strings[12]);
        description.add(strings[118]);
        description.add(strings[88]);

        description.add("");
        description.add("");
        description.add("");
        String result = String.join("\n", description);

        return result;
    }

    public static List<String> getHelpLines() {
        List<String> result = new ArrayList<String>();
        result.add(strings[21]);
        result.add("");

        result.add(strings[66]);
        result.add(strings[52]);
        result.add(strings[132]);
        boolean localFlag1 = Flags.enabled();

        result.add(strings[119]);
        result.add(strings[53]);
        result.add(strings[103]);
        result.add(strings[62]);
        result.add(strings[43]);
        result.add(strings[56]);
        result.add(strings[136]);
        result.add(strings[126]);
        result.add(strings[90]);
        result.add(strings[41]);
        result.add(strings[24]);
        result.add(strings[78]);
        result.add(strings[113]);
        result.add(strings[67]);
        result.add(strings[2]);
        result.add(strings[143]);
        result.add(strings[54]);
        result.add(strings[85]);
        result.add(strings[17]);
        result.add(strings[130]);
        result.add(strings[131]);
        result.add(strings[47]);
        result.add(strings[57]);
        result.add(strings[106]);
        result.add(strings[87]);
        result.add(strings[99]);
        result.add(strings[19]);
        result.add(strings[14]);
        result.add(strings[73]);

        result.add(strings[8]);
        result.add(strings[45]);
        result.add(strings[89]);
        result.add(strings[133]);
        result.add(strings[100]);
        result.add(strings[3]);
        result.add(strings[9]);
        result.add(strings[69]);
        result.add(strings[32]);
        result.add(strings[112]);
        result.add(strings[4]);
        result.add(strings[123]);
        result.add(strings[61]);
        result.add(strings[0]);
        result.add(strings[104]);
        result.add(strings[20]);
        result.add(strings[27]);
        result.add(strings[147]);
        result.add(strings[48]);
        result.add(strings[46]);
        result.add(strings[92]);
        result.add(strings[25]);
        result.add(strings[109]);
        result.add(strings[58]);
        boolean localFlag2 = localFlag1;

        result.add(strings[44]);
        result.add(strings[59]);
        result.add(strings[148]);
        result.add(strings[98]);
        result.add(strings[6]);
        result.add(strings[84]);
        result.add(strings[81]);
        result.add(strings[37]);
        result.add(strings[127]);
        result.add(strings[105]);
        result.add(strings[28]);
        result.add(strings[137]);
        result.add("");

        if (localFlag2 == false) {
            int count = Counter.get();
            count += 1;
            Counter.set(count);
        }

        return result;
    }

    public static List<String> getExampleLines() {
        List<String> result = new ArrayList<String>();

        result.add(strings[95]);
        result.add("");

        result.add(strings[101]);
        result.add(strings[74]);
        result.add(strings[110]);
        result.add(strings[71]);
        result.add(strings[77]);
        result.add(strings[79]);
        result.add(strings[114]);
        result.add(strings[15]);
        result.add(strings[42]);
        result.add(strings[144]);
        result.add(strings[145]);

        result.add(strings[50]);
        result.add(strings[28]);
        result.add(strings[1]);
        result.add(strings[134]);
        result.add(strings[91]);
        result.add(strings[128]);
        result.add(strings[15]);
        result.add(strings[140]);
        result.add(strings[76]);
        result.add(strings[122]);

        result.add(strings[50]);
        result.add(strings[28]);
        result.add(strings[82]);
        result.add(strings[135]);
        result.add(strings[138]);
        result.add(strings[15]);
        result.add(strings[150]);
        result.add(strings[80]);
        result.add(strings[76]);
        result.add(strings[97]);
        result.add(strings[116]);

        result.add(strings[124]);

        result.add(strings[29]);
        result.add(strings[50]);
        result.add(strings[129]);
        result.add(strings[13]);
        result.add(strings[28]);
        result.add(strings[49]);
        result.add("");

        return result;
    }

    @Override
    public List<Point2> getFootprint() {
        List<Point2> result = new ArrayList<Point2>();
        Geometry2.Box3 trgPoint;
        Geometry2.Matrix4 modelMatrix;
        modelMatrix = getModelMatrix();
        Point2 p2d;

        for (Geometry2.Box3 srcPoint : bottomRing) {
            trgPoint = new Geometry2.Box3(srcPoint);
            modelMatrix.transform(trgPoint);
            p2d = new Point2(trgPoint.x, trgPoint.z);
            result.add(p2d);
        }

        for (Geometry2.Box3 srcPoint : topRing) {
            trgPoint = new Geometry2.Box3(srcPoint);
            modelMatrix.transform(trgPoint);
            p2d = new Point2(trgPoint.x, trgPoint.z);
            result.add(p2d);
        }

        result = ConvexHull.compute(result);
        return result;
    }

    @Override
    public Geometry2.Matrix4 getUserMatrix() {
        return userMatrix;
    }

    @Override
    public void setUserMatrix(Geometry2.Matrix4 m) {
        userMatrix.set(m);
        inverseUserMatrix.set(userMatrix);
        inverseUserMatrix.invert();

        Geometry2.Matrix4 ms = new Geometry2.Matrix4(userMatrix);
        ms.mul(baseMatrix);

        setMatrix(ms);

        return;
    }

    @Override
    public boolean isGroup() {
        return false;
    }
    private float height = 0.0f;

    private static final String[] strings;

    // decodes the string table
    static {
        String[] decoded = new String[151];
        int idx = 0;
        String data = "";
        int dataLen = "".length();
        char procSize = '.';
        int procIdx = -1;
        int key = 74;
        boolean secondPass = false;

        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, idx, decoded.length, ""); break; }
            procIdx += 1;
            char[] charArray = data.substring(procIdx, procIdx + procSize).toCharArray();

            int i = 0;
            do {
                int mix;
                switch (i % 7) {
                    case 0:
                        mix = 34;
                        break;
                    case 1:
                        mix = 114;
                        break;
                    case 2:
                        mix = 85;
                        break;
                    case 3:
                        mix = 55;
                        break;
                    case 4:
                        mix = 54;
                        break;
                    case 5:
                        mix = 70;
                        break;
                    default:
                        mix = 60;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ (key ^ mix));
                i++;
            } while (i < charArray.length);

            decoded[idx++] = new String(charArray).intern();

            procIdx += procSize;
            if (procIdx < dataLen) {
                procSize = data.charAt(procIdx);
                continue;
            }

            if (secondPass) {
                break;
            }

            data = "";
            dataLen = "".length();
            procSize = '\u0005';
            procIdx = -1;
            key = 101;
            secondPass = true;
        }

        strings = decoded;
    }

}
