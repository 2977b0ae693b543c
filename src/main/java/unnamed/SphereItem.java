package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.jogamp.java3d.BranchGroup;
import org.jogamp.java3d.Shape3D;
import org.jogamp.java3d.TransformGroup;
import org.jogamp.vecmath.Matrix4f;
import org.jogamp.vecmath.Tuple3d;

public class SphereItem extends CompositeRoute {

    public static final int TYPE_ID = 3408;

    private static final int BASE_HANDLE_COUNT = 2;

    private int stage = 0;

    @Deprecated
    public static final String KEY_ONE;

    @Deprecated
    public static final String KEY_TWO;

    @Deprecated
    public static final String KEY_THREE;

    @Deprecated
    public static final String KEY_FOUR;

    @Deprecated
    public static final String KEY_FIVE;

    @Deprecated
    public static final String KEY_SIX;

    private static final String KEY_SEVEN;

    private static final String STATE_DONE;

    private static final String[] strings;

    // Decodes the string table: the first part uses key 36, the second part key 56.
    static {
        String[] decoded = new String[70];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char chunkLength = '\u0002';
        int offset = -1;
        int key = 36;
        boolean secondPart = false;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
            ++offset;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int pos = 0;
            do {
                int slot = pos % 7;
                int mask = slot != 0 ? (slot != 1 ? (slot != 2 ? (slot != 3 ? (slot != 4 ? (slot != 5 ? 12 : 108) : 75) : 99) : 7) : 118) : 106;
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            decoded[count++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (secondPart) {
                break;
            }
            data = "";
            dataLength = data.length();
            chunkLength = '\u0007';
            offset = -1;
            key = 56;
            secondPart = true;
        }
        strings = decoded;
        KEY_SEVEN = strings[55];
        KEY_SIX = strings[42];
        KEY_THREE = strings[25];
        KEY_FIVE = strings[64];
        KEY_ONE = strings[34];
        KEY_TWO = strings[28];
        KEY_FOUR = strings[46];
        STATE_DONE = strings[68];
    }

    private String source;

    @Override
    public int getTypeId() {
        return TYPE_ID;
    }

    @Override
    public boolean isRigid() {
        return true;
    }

    @Override
    public Stream<PropertyKey2> getPropertyKeys() {
        return Stream.concat(super.getPropertyKeys(), Stream.of(SphereMeasure.values()));
    }

    @Override
    public Map<PropertyKey2, String> getLabels() {
        Map<PropertyKey2, String> labels = super.getLabels();
        labels.put(ItemProperty.AREA, Messages.get(strings[67]));
        labels.put(SphereMeasure.AREA, Messages.get(strings[18]));
        labels.put(SphereMeasure.VOLUME, Messages.get(strings[69]));
        return labels;
    }

    @Override
    public Map<PropertyKey2, String> getUnits() {
        Map<PropertyKey2, String> units = super.getUnits();
        applyUnits(units, new PropertyKey2[]{ItemProperty.AREA, SphereMeasure.VOLUME});
        applyVolumeUnit(SphereMeasure.VOLUME, units);
        return units;
    }

    @Override
    public int getStage() {
        return stage;
    }

    public SphereItem() {
    }

    public SphereItem(AppContext2 context, ItemModel model) {
        super(context, model);
    }

    @Override
    public boolean isPartial() {
        return false;
    }

    @Override
    public boolean isValid() {
        return initialized && radius != 0;
    }

    @Override
    public void rebuild() {
        setTransform(getTransform());
        localBounds = new BoundingBox();
        worldBounds = new BoundingBox();
        if(radius == 0) {
            radius = (float) ((double) ((float) SearchSettings.defaultSize));
        }

        boundingSize = 1.1F * getUnitScale() * radius;
        if(!isValid()) {
        } else {
            localBounds.include(-radius, -radius, -radius);
            localBounds.include(radius, radius, radius);
            Geometry2.Box3 center = getCenter();
            double x = center.x;
            double y = center.y;
            double z = center.z;
            float scaledRadius = getRadius(false);
            worldBounds.include(x - scaledRadius, y - scaledRadius, z - scaledRadius);
            worldBounds.include(x + scaledRadius, y + scaledRadius, z + scaledRadius);
            if(worldBounds.isSet()) {
                boundingSize = 1.1F * getUnitScale() * (float) Math.min(localBounds.getSizeX(), Math.max(localBounds.getSizeY(), localBounds.getSizeZ()));
            }

            updateDisplay();
        }
    }

    @Override
    @Deprecated
    public boolean parseProperties(String text) {
        boolean altFlow = FlowFlags.isPrimaryMode();
        if(text != null && !"".equals(text)) {
            PropertyMap properties = GuidePainter.parse(text);
            if(properties == null) {
                return true;
            } else {
                boolean recognized = true;
                Iterator entries = properties.entries().iterator();
                boolean skipCheck = altFlow;

                while(skipCheck || entries.hasNext()) {
                    skipCheck = false;
                    Map.Entry entry = (Map.Entry) entries.next();
                    String key = (String) entry.getKey();
                    String value = (String) entry.getValue();
                    String lowerKey = key.toLowerCase();
                    boolean known = false;
                    boolean readCenter = false;
                    boolean readSource = false;
                    switch (lowerKey.hashCode()) {
                        case -1364013995:
                            if (lowerKey.equals(strings[1])) {
                                known = true;
                                readCenter = true;
                                readSource = altFlow;
                            }
                            break;
                        case -938578798:
                            if (lowerKey.equals(strings[39])) {
                                known = true;
                                radius = Float.parseFloat(value);
                                readCenter = altFlow;
                                readSource = altFlow;
                            }
                            break;
                        case 1369963679:
                            if (lowerKey.equals(strings[45])) {
                                known = true;
                                readSource = true;
                            }
                            break;
                    }
                    if (readCenter) {
                        String[] parts = value.split(" ");
                        setCenterCoordinates(-Float.parseFloat(parts[0].trim()), Float.parseFloat(parts[2].trim()), Float.parseFloat(parts[1].trim()));
                    }
                    if (readSource) {
                        source = value;
                    }
                    if (!known || altFlow) {
                        recognized = false;
                    }
                }

                refresh();
                rebuild();
                return recognized;
            }
        } else {
            return true;
        }
    }

    @Override
    public AccessMode getAccessMode(PropertyKey2 key, Object value) {
        SphereMeasure measure = key.unwrap(SphereMeasure.class);
        if(measure == null) {
            return super.getAccessMode(key, value);
        } else {
            switch (measure) {
                case AREA:
                case VOLUME:
                    return AccessMode.READ_ONLY;
                default:
                    AppLog.logger.error(strings[13] + getClass().getSimpleName() + strings[14] + key + "");
                    return AccessMode.READ_ONLY;
            }
        }
    }

    @Override
    public Object getProperty(PropertyKey2 key) {
        SphereMeasure measure = key.unwrap(SphereMeasure.class);
        if(measure == null) {
            return super.getProperty(key);
        } else {
            switch (measure) {
                case AREA:
                    return new Measure(AreaUnits.PIVOT, getAreaValue(false));
                case VOLUME:
                    return new Measure(VolumeUnits.PIVOT, getVolumeValue(false));
                default:
                    AppLog.logger.error(strings[60] + getClass().getSimpleName() + strings[54] + key + "");
                    return null;
            }
        }
    }

    @Override
    public boolean setProperty(PropertyKey2 key, Object value, boolean notify) {
        boolean altFlow = FlowFlags.isPrimaryMode();
        SphereMeasure measure = key.unwrap(SphereMeasure.class);
        if(measure == null) {
            return super.setProperty(key, value, notify);
        } else {
            Object oldValue = getProperty(key);
            switch (measure) {
                case AREA:
                    return false;
                case VOLUME:
                    if(!(value instanceof Measure)) {
                        return false;
                    } else {
                        Measure volume = (Measure) value;
                        if(volume.isKind(QuantityKind.VOLUME)) {
                            double cubicMetres = volume.to(VolumeUnits.METRE3).doubleValue();
                            // inverts V = 4/3 * pi * r^3
                            setRadius(Math.pow(cubicMetres / 4.1887902047863905, 0.3333333333333333D), notify);
                            if (!altFlow) {
                                firePropertyChange(key, oldValue, true, notify, notify);
                                return true;
                            }
                        }
                        return false;
                    }
                default:
                    AppLog.logger.error(strings[60] + getClass().getSimpleName() + strings[66] + key + "");
                    return false;
            }
        }
    }

    @Override
    public void setRadius(double newRadius, boolean notify) {
        if(newRadius < 0) {
            newRadius = -newRadius;
        }

        if(newRadius < SearchSettings.defaultSize / 2.0D) {
            newRadius = SearchSettings.defaultSize / 2.0D;
        }

        Measure oldArea = new Measure(AreaUnits.METRE2, getAreaValue(false));
        Measure oldVolume = new Measure(VolumeUnits.METRE3, getVolumeValue(false));
        super.setRadius(newRadius, notify);
        notifyChanged(SphereMeasure.AREA, oldArea);
        notifyChanged(SphereMeasure.VOLUME, oldVolume);
    }

    public double getAreaValue(boolean scaled) {
        if(!isValid()) {
            return 0.0D;
        } else {
            double area = computeSurfaceArea();
            if(scaled) {
                area /= (double) (getUnitScale() * getUnitScale());
            }

            return area;
        }
    }

    public double computeSurfaceArea() {
        if(!isValid()) {
            return -1.0D;
        } else {
            double r = (double) getRadius(false);
            return 12.566370614359172D * r * r;
        }
    }

    public double getVolumeValue(boolean scaled) {
        if(!isValid()) {
            return 0.0D;
        } else {
            double volume = computeVolume();
            if(scaled) {
                volume /= (double) (getUnitScale() * getUnitScale() * getUnitScale());
            }

            return volume;
        }
    }

    @Override
    public double computeVolume() {
        if(!isValid()) {
            return -1.0D;
        } else {
            double r = (double) getRadius(false);
            return 12.566370614359172D * r * r * r / 3.0D;
        }
    }

    public boolean setPosition(Geometry2.Point3 position) {
        if(position == null) {
            return false;
        } else {
            Geometry2.Box3 oldCenter = getCenter();
            setCenter(position);
            notifyChanged(CenterKey.CENTER, oldCenter);
            return true;
        }
    }

    @Override
    public void onPress(EditState state, Viewport viewport, Geometry2.Point3 point, Geometry2.Vector3 direction, Highlight2 highlight, boolean constrained) {
        boolean altFlow = FlowFlags.isSecondaryMode();
        Geometry2.Point3 modelPoint = Document3.toModel(point, getModel());
        boolean stopAfterCenter = altFlow;
        AppLog.logger.debug(strings[50]);
        if(stage == 0) {
            setPosition(modelPoint);
            ++stage;
            if(stopAfterCenter) {
                return;
            }
        }

        if(stage == 1) {
            Geometry2.Point2 screen = viewport.project(point);
            updateRadiusFromScreen(viewport, (int) screen.x, (int) screen.y);
            ++stage;
            refresh();
        }
    }

    @Override
    public void onDrag(EditState state, Viewport viewport, Geometry2.Point3 point, int handle, Highlight2 highlight, boolean constrained) {
        boolean altFlow = FlowFlags.isPrimaryMode();
        if(handle != -1 && handle < getStage()) {
            Geometry2.Point3 modelPoint = Document3.toModel(point, getModel());
            boolean changed = false;
            update: {
                if(handle == 0) {
                    setPosition(modelPoint);
                    changed = true;
                    if (!altFlow) {
                        break update;
                    }
                }

                if(handle == 1) {
                    Geometry2.Point2 screen = viewport.project(point);
                    updateRadiusFromScreen(viewport, (int) screen.x, (int) screen.y);
                    changed = true;
                }
            }

            if(changed) {
                refresh();
                if(strings[68].equals(source) && isValid()) {
                    updateChildItem();
                }
            }

        }
    }

    private void updateChildItem() {
        final double margin = 0.05D;
        DocumentData data = getModel().getDocumentData();
        Object location = data == null?null:data.getLocation();
        if(location != null && isValid()) {
            BoundingBox box = BoundsCalculator.compute(margin, this, new Geometry2.Point3(getCenter()));
            setAttribute(strings[40], box, false);
            if(!BoundingBox.isUsable(box)) {
            } else {
                box.expand(margin, margin, margin);
                Object placeholder = null;
                CameraSetup camera;

                if(getAttribute(strings[17]) instanceof CameraSetup) {
                    camera = (CameraSetup)getAttribute(strings[17]);
                } else {
                    camera = new CameraSetup();
                    setAttribute(strings[17], camera, false);
                }

                camera.setTarget((Tuple3d) box.getCenter());
                camera.setOrientation((Geometry2.Orientation) MathUtil.identityOrientation(), false);
                double halfSizeY = 0.5D * box.getSizeY();
                double halfSizeX = 0.5D * box.getSizeX();
                double halfSizeZ = 0.5D * box.getSizeZ();
                Object pending = null;
                Intersection intersection;
                if(getAttribute(strings[61]) instanceof Intersection) {
                    intersection = (Intersection)getAttribute(strings[61]);
                } else {
                    intersection = Intersection.create(camera, getModel(), halfSizeX, halfSizeZ, halfSizeY, "", getLayer(), false, false, getDisplayMode(), getDisplayColor(), getDisplayWidth());
                    intersection.finishCreation();
                    setAttribute(strings[61], intersection, false);
                }

                intersection.setExtent(camera, -halfSizeX, -halfSizeZ, -halfSizeY, halfSizeX, halfSizeZ, halfSizeY);
                intersection.refresh();
            }
        }
    }

    @Override
    public void applyConfig(Object config, ConfigSource configSource) {
    }

    @Override
    public Geometry2.Box3 getControlPoint(int index, boolean local) {
        if(!isValid()) {
            return null;
        } else if(index == 0) {
            return local?new Geometry2.Box3():getCenter();
        } else if(index == 1) {
            return null;
        } else {
            return getHandlePoint(index - 2, local);
        }
    }

    private Geometry2.Box3 getHandlePoint(int index, boolean local) {
        Geometry2.Matrix4 transform = getWorldTransform();
        boolean altFlow = FlowFlags.isSecondaryMode();
        float size = radius;
        Geometry2.Box3 point = new Geometry2.Box3();
        corners: {
            if(index == 0) {
                point.set(-size, -size, -size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 1) {
                point.set(size, -size, -size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 2) {
                point.set(size, size, -size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 3) {
                point.set(-size, size, -size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 4) {
                point.set(-size, -size, size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 5) {
                point.set(size, -size, size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 6) {
                point.set(size, size, size);
                if (altFlow) {
                    break corners;
                }
            }

            if(index == 7) {
                point.set(-size, size, size);
            }
        }

        if(!local && transform != null) {
            transform.transform(point);
        }

        return point;
    }

    private List<Geometry2.Box3> getCornerPoints(int face, boolean local) {
        Geometry2.Matrix4 transform = getWorldTransform();
        float size = radius;
        float side = face == 0?-1.0F:1.0F;
        new Geometry2.Box3();
        ArrayList points = new ArrayList();
        Geometry2.Box3 corner = new Geometry2.Box3(-size, -size, side * size);
        if(!local && transform != null) {
            transform.transform(corner);
        }

        points.add(corner);
        corner = new Geometry2.Box3(size, -size, side * size);
        if(!local && transform != null) {
            transform.transform(corner);
        }

        points.add(corner);
        corner = new Geometry2.Box3(size, size, side * size);
        if(!local && transform != null) {
            transform.transform(corner);
        }

        points.add(corner);
        corner = new Geometry2.Box3(-size, size, side * size);
        if(!local && transform != null) {
            transform.transform(corner);
        }

        points.add(corner);
        return points;
    }

    @Override
    public float getScale() {
        return getRadius(true);
    }

    @Override
    public Object getChildList() {
        List children = new ArrayList();
        if(!strings[56].equals(source) || !(getAttribute(strings[27]) instanceof Intersection)) {
            children = ModelWriter.append(children, ModelWriter.create(strings[5]));
        }

        return children;
    }

    @Override
    public BranchGroup createBranchGroup(Viewport viewport) {
        if(viewport != null && getAttribute(strings[61]) instanceof Intersection) {
            Intersection intersection = (Intersection)getAttribute(strings[61]);
            Geometry2.Matrix4 childTransform = intersection.getDisplayTransform();
            Geometry2.Matrix4 inverse = ArrayMerger.invert(getDisplayTransform());
            Geometry2.Matrix4 combined = ArrayMerger.multiply(new Geometry2.Matrix4[]{inverse, childTransform});
            BranchGroup group = new BranchGroup();
            TransformGroup transformGroup = ArrayMerger.toTransformGroup(combined);
            transformGroup.setCapability(13);
            transformGroup.setCapability(14);
            transformGroup.setCapability(18);
            transformGroup.setCapability(6);
            transformGroup.setUserData(this);
            group.addChild(transformGroup);
            Object geometry = intersection.getShapeGeometry();
            if(geometry != null) {
                Shape3D shape = new Shape3D();
                ModelWriter.applyGeometry(shape, geometry);
                shape.setCapability(13);
                shape.setCapability(15);
                shape.setUserData(this);
                shape.setPickable(this.isPickable());
                boolean shaded = isShaded();
                boolean outlined = isOutlined();
                shape.setAppearance(Viewport.createAppearance(getAppearanceKey(), shaded, outlined, getLayer(), this.getHighlightFor(viewport != null?viewport.getScene():null), null, getColor(), viewport, true));
                transformGroup.addChild(shape);
            }

            return group;
        } else {
            return null;
        }
    }

    @Override
    public void paintOverlay(Viewport viewport, Graphics2D graphics) {
        Catalog catalog = Catalog.getInstance();
        boolean altFlow = FlowFlags.isSecondaryMode();
        boolean selected = this.isSelectedIn(viewport.getScene(), false, true);
        Color selectedColor = Viewport.resolveColor(SelectionState.SELECTED_VERTEX, "", getColor(), null, viewport);
        boolean skipLargeMarkers = altFlow;
        Color outlineColor = Color.DARK_GRAY;
        Color unselectedColor = Viewport.resolveColor(SelectionState.UNSELECTED, "", getColor(), null, viewport);
        EditState editState = EditState.current();
        Object placeholder = null;
        ItemModel model = getModel();
        if(isVisible() && isValid()) {
            if(!strings[68].equals(source)) {
                Color handleOutline = outlineColor;
                Color handleFill = Color.WHITE;
                if(selected) {
                    handleFill = getColor();
                    handleOutline = selectedColor;
                }

                if(!editState.handlesHidden) {
                    int face = 0;

                    while(face < 2) {
                        int firstCorner = face * 4;
                        for(int corner = 0; corner < 4; ++corner) {
                            Geometry2.Box3 handlePoint = getHandlePoint(firstCorner + corner, false);
                            Geometry2.Point3 worldPoint = Document3.toWorld(handlePoint, model);
                            if(2 + corner + firstCorner != getActiveHandle()) {
                                GeometryRenderer.drawMarker(worldPoint, 6, viewport, graphics, handleFill, handleOutline, true, true, AppearanceStyles.STANDARD);
                                if(!skipLargeMarkers) {
                                    GeometryRenderer.drawMarker(worldPoint, 12, viewport, graphics, handleFill, handleOutline, true, true, AppearanceStyles.EMPHASIS);
                                }
                            } else {
                                GeometryRenderer.drawMarker(worldPoint, 12, viewport, graphics, handleFill, handleOutline, true, true, AppearanceStyles.EMPHASIS);
                            }
                        }

                        ++face;
                    }
                }

                Geometry2.Point3 centerPoint = Document3.toWorld(getCenter(), model);
                GeometryRenderer.drawMarker(centerPoint, 3, viewport, graphics, outlineColor, unselectedColor, true, true, AppearanceStyles.STANDARD);
                if(getActiveHandle() > 1) {
                    String position = GeometryRenderer.formatPosition(centerPoint, null, catalog.getUnitSystem());
                    String positionLabel = strings[19] + position + strings[51];
                    String diameterLabel = strings[29] + Checks.format((double) (2.0F * getRadius(false)), 3, 0);
                    GeometryRenderer.drawLabel(centerPoint, positionLabel + diameterLabel, true, true, null, null, 0, 0, 5, null, viewport, graphics, true);
                }
            }
        }

        if(ExportItem.drawDiagnostics) {
            paintDiagnostics(viewport, graphics);
        }

        paintDecorations(viewport, graphics);
    }

    @Override
    public void loadFromLines(List<String> lines, ConfigSource configSource) {
        boolean altFlow = FlowFlags.isPrimaryMode();
        setTransform(ArrayMerger.createDefault());
        boolean noContext = false;
        Iterator iterator = lines.iterator();
        boolean skipCheck = altFlow;

        while(skipCheck || iterator.hasNext()) {
            skipCheck = false;
            String[] parts = ((String)iterator.next()).split(strings[0]);
            String name = parts[0];
            String value;
            if(parts.length == 2) {
                value = parts[1];
                if(altFlow) {
                    value = "";
                }
            } else {
                value = "";
            }

            boolean readRadius = false;
            boolean readCenter = false;
            switch (name.hashCode()) {
            case -1885249390:
                if (name.equals(strings[32])) {
                    readRadius = true;
                    readCenter = altFlow;
                }
                break;
            case -1810661438:
                if (name.equals(strings[22])) {
                    noContext = "".equals(value.trim());
                    readRadius = altFlow;
                    readCenter = altFlow;
                }
                break;
            case 1984282709:
                if (name.equals(strings[26])) {
                    readCenter = true;
                }
                break;
            }

            if (readRadius) {
                radius = Float.parseFloat(value.trim());
            }
            if (readCenter) {
                setCenter(ReportWriter.parsePoint(value, noContext?null:configSource.lookup(contextKey)));
            }
        }

        rebuild();
        setLoaded(true);
    }

    @Override
    public List<String> describe() {
        ArrayList lines = new ArrayList();
        lines.add(strings[48]);
        lines.add(strings[30] + getRadius(false));
        Geometry2.Box3 center = getCenter();
        lines.add(strings[63] + ReportWriter.format(center != null?center:new Geometry2.Box3()));
        return lines;
    }

    @Override
    public void createRelatedItem() {
        super.createRelatedItem();
        if(getAttribute(strings[61]) instanceof Intersection) {
            Intersection intersection = (Intersection)getAttribute(strings[61]);
            removeAttribute(strings[49], false);
            removeAttribute(strings[62], false);
            removeAttribute(strings[61], false);
            intersection.setCreated(new Date());
            intersection.setName(intersection.getDefaultName(), false);
            intersection.setIdentifier(strings[61], false);
            AppContext2 context = this.getContext();
            if(context != null) {
                intersection.setOwner(context.getOwnerId());
            }

            intersection.setLayer(getLayer(), false);
            if(getModel() != null && getOwner() != null) {
                intersection.setDisplay(getOwner().getDisplaySettings(true), null, getDisplayMode(), getDisplayColor(), getDisplayWidth(), false);
            }

            intersection.setNote(getNote());
            intersection.setTags(getTags(), false);
            if(getReference() != null) {
                intersection.setReference(getReference(), true, false);
            }

            CellValue cell = getParentCell();
            if(cell == null) {
                cell = getOwner().getDefaultCell();
            }

            intersection.finishCreation();
            intersection.refresh();
            cell.getDocument().getEvents().fire(ChangeType.ITEM_ADDED, cell.getDocument(), false, intersection);
            Catalog.getInstance().register(intersection);
            if(context != null) {
                context.record(ActionType2.CREATE_ITEM, intersection);
            }

            if(context != null) {
                context.remove(this);
            }

        }
    }

    @Override
    public boolean isMovable() {
        return !strings[68].equals(source) || !isValid();
    }

    @Override
    public boolean isIncomplete(EditState state, Viewport viewport) {
        return !isValid();
    }

    @Override
    public boolean onMouseReleased(String command, EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        boolean handled = false;
        if(clickCount == 2) {
            handled = true;
            if(strings[68].equals(source) && isValid()) {
                updateChildItem();
            }
        }

        return handled;
    }

    @Override
    public boolean onMousePressed(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        boolean pressConstrained = false;
        Geometry2.Vector3 pressRay = viewport.getRay(pick.pressX, pick.pressY, (Document3)null);
        viewport.getRay(x, y, (Document3)null);
        onPress(state, viewport, point, pressRay, highlight, pressConstrained);
        boolean handled = true;
        rebuild();
        return handled;
    }

    @Override
    public boolean onMouseMoved(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        boolean dragConstrained = false;
        onDrag(state, viewport, point, getStage() - 1, highlight, dragConstrained);
        boolean handled = true;
        rebuild();
        return handled;
    }

    @Override
    public boolean onMouseDragged(EditState state, Viewport viewport, PickInfo pick, int x, int y, Geometry2.Point3 point, boolean constrained, Highlight2 highlight) {
        boolean handled = false;
        if(getActiveHandle() == -1) {
            return false;
        } else if(getActiveHandle() == 1) {
            return false;
        } else if(getActiveHandle() == 0 && point != null) {
            setCenter(Document3.toModel(point, getModel()));
            handled = true;
            rebuild();
            return handled;
        } else {
            return dragHandle(state, viewport, pick, x, y, getActiveHandle() >= 2?getActiveHandle() - 2:0);
        }
    }

    private boolean dragHandle(EditState state, Viewport viewport, PickInfo pick, int x, int y, int handle) {
        PropertyMap dragState = state != null?state.getDragState():null;
        if(dragState == null) {
            return false;
        } else {
            ItemModel model = getModel();
            Geometry2.Point3 anchor = (Geometry2.Point3)dragState.get(strings[37]);
            float startRadius = dragState.getFloat(strings[20], 0.0F);
            if(anchor == null) {
                anchor = new Geometry2.Point3(getHandlePoint(handle, false));
                dragState.put(strings[16], anchor);
                startRadius = getRadius(true);
                dragState.put(strings[12], Float.valueOf(startRadius));
            }

            double factor = GuidePainter.computeScale(pick.pressX, pick.pressY, x, y, viewport, anchor, new Geometry2.Point3(getCenter()), model);
            boolean changed = false;
            if(factor > 0.0D) {
                setRadius(factor * (double)startRadius, false);
                changed = true;
                firePropertyChange(ItemProperty.RADIUS, Float.valueOf(startRadius), true, false, false);
            }

            return changed;
        }
    }

    private boolean updateRadiusFromScreen(Viewport viewport, int x, int y) {
        ItemModel model = getModel();
        Geometry2.Point3 rayOrigin = new Geometry2.Point3();
        Geometry2.Point3 rayEnd = new Geometry2.Point3();
        Geometry2.Vector3 rayDirection = new Geometry2.Vector3();
        Geometry2.Vector3 rayNormal = new Geometry2.Vector3();
        viewport.getCamera(model).computePickRay(x, y, 0, 0, model, rayOrigin, rayEnd, rayDirection, rayNormal);
        Geometry2.Vector3 viewDirection = new Geometry2.Vector3();
        Geometry2.Vector3 viewUp = new Geometry2.Vector3();
        viewport.getViewAxes(viewDirection, new Geometry2.Point3(), viewUp, model);
        Geometry2.Point3 center = new Geometry2.Point3(getCenter());
        Geometry2.Point3 hit = MathUtil.intersectPlane(center, viewDirection, rayOrigin, rayDirection);
        boolean changed = false;
        if(hit != null) {
            double oldRadius = (double)getRadius(true);
            setRadius(MathUtil.distance(center, hit), false);
            changed = true;
            firePropertyChange(ItemProperty.RADIUS, Double.valueOf(oldRadius), true, false, false);
        }

        return changed;
    }

    @Override
    public boolean contains(double x, double y, double z) {
        if(!isValid()) {
            return false;
        } else {
            Geometry2.Box3 center = getCenter();
            double distanceSquared = MathUtil.distanceSquared(x, y, z, center.x, center.y, center.z);
            double r = (double)getRadius(false);
            return distanceSquared <= r * r;
        }
    }

    @Override
    public double distanceTo(double x, double y, double z) {
        if(!isValid()) {
            return Double.MAX_VALUE;
        } else {
            Geometry2.Matrix4 inverse = getInverseTransform();
            double distance = MathUtil.distanceBetween(ArrayMerger.transformX(x, y, z, 1.0D, (Matrix4f) inverse), ArrayMerger.transformY(x, y, z, 1.0D, inverse), ArrayMerger.transformZ(x, y, z, 1.0D, inverse), 0.0D, 0.0D, 0.0D);
            return getUnitScale() * (distance - (double)radius);
        }
    }

    @Override
    public HitResult intersect(Geometry2.Point3 origin, Geometry2.Vector3 direction) {
        if(!isValid()) {
            return null;
        } else {
            HitResult hit = SphereFitter2.intersectRay(origin, direction, getPickTransform(), getRadius(false));
            if(hit == null) {
                return null;
            } else {
                hit.setColor(getColor() != null?getColor().getRGB():0);
                return hit;
            }
        }
    }

    @Override
    public boolean intersects(BoundingBox box) {
        if(!isValid()) {
            return false;
        } else {
            Geometry2.Box3 center = getCenter();
            return SphereFitter2.intersectsBox(box, center.getXValue(), center.getYValue(), center.getZValue(), getRadius(false));
        }
    }

    @Override
    public String getTypeName() {
        return getAttribute(strings[2]) != null?strings[44]:strings[21];
    }

    @Override
    public List<String> formatReport(Geometry2.Transform transform, boolean detailed, String title, String suffix) {
        boolean altFlow = FlowFlags.isSecondaryMode();
        ArrayList lines = new ArrayList();
        String diameter = UnitFormatter.formatLength(2.0F * getRadius(false), transform);
        String radiusText = UnitFormatter.formatLength(getRadius(false), transform);
        String format = "";
        boolean detailedOnly = altFlow;
        if(detailed) {
            format = ClockSource.alternateFormat?strings[38]:strings[15];
            lines.add(strings[7] + (suffix != null?" " + suffix:""));
            lines.add(strings[57] + diameter + strings[47] + radiusText + strings[8]);
            lines.add(strings[3] + formatCoordinates(getCenter(), transform, format));
            lines.add(strings[10] + format);
            lines.add(strings[9] + (suffix != null?" " + suffix:""));
            lines.add(strings[11] + diameter + strings[35] + radiusText + strings[31]);
            lines.add(strings[4] + formatCoordinates(getCenter(), transform, format));
            lines.add(strings[52] + format);
            if(detailedOnly) {
                return lines;
            }
        }

        lines.add(strings[65] + (suffix != null?" " + suffix:""));
        if(!Checks.isEmpty(getNote())) {
            lines.add(strings[43] + UnitFormatter.format(getNote()) + "");
        }

        lines.add(strings[33] + formatCoordinates(getCenter(), transform, (String)null));
        lines.add(strings[24] + diameter);
        lines.add(strings[36] + radiusText);
        lines.add(strings[41] + (suffix != null?" " + suffix:""));
        if(!Checks.isEmpty(getNote())) {
            lines.add(strings[58] + UnitFormatter.format(getNote()) + "");
        }

        lines.add(strings[6] + formatCoordinates(getCenter(), transform, (String)null));
        lines.add(strings[59] + diameter);
        lines.add(strings[53] + radiusText);
        lines.add(strings[23]);
        return lines;
    }

    @Override
    public int getPointCount() {
        return 9;
    }

    @Override
    public int pickHandle(int x, int y, Viewport viewport, Geometry2.Point3 point, double tolerance) {
        if(!isValid()) {
            return -1;
        } else {
            Document3 model = getModel();
            Geometry2.Transform transform = model != null && model.hasTransform()?model.getTransform(false):null;
            int bottomHit = HitTester.pickPolygon(x, y, this.getCornerPoints(0, false), transform, viewport, tolerance);
            if(bottomHit != -1) {
                return 2 + bottomHit;
            } else {
                int topHit = HitTester.pickPolygon(x, y, this.getCornerPoints(1, false), transform, viewport, tolerance);
                return topHit != -1?2 + topHit + 4:-1;
            }
        }
    }

    @Override
    public ShapeDescriptor createShape() {
        Geometry2.Matrix4 transform = getWorldTransform();
        float scale = getScale();
        Geometry2.Matrix4 scaled = new Geometry2.Matrix4(transform);
        Geometry2.Matrix4 scaling = ArrayMerger.createIdentity();
        scaling.m00 *= scale;
        scaling.m11 *= scale;
        scaling.m22 *= scale;
        scaled.mul(scaling);
        ShapeDescriptor shape = ShapeFactory.create(3);
        shape.setTransform(new Geometry2.Transform(scaled));
        return shape;
    }

    @Override
    public ShapeDescriptor buildShape(boolean flag, boolean flag2, double tolerance, int steps, double angle, boolean flag3, boolean flag4) {
        return createShape();
    }

    @Override
    public boolean hasVolume() {
        return true;
    }

    @Override
    public boolean isClosed() {
        return true;
    }

    @Override
    public boolean supportsFitting() {
        return true;
    }

    @Override
    public Fitter createFitter(List<SceneDocument> documents, List<FitElement> constraints, boolean flag, int mode, Map<ItemHandle, ItemHandle> mapping, int limit) {
        SphereItem outer = new SphereItem((AppContext2)null, this.getModel());
        Geometry2.Box3 center = getCenter();
        double currentRadius = (double)getRadius(false);
        double outerRadius = currentRadius + SearchSettings.fitTolerance;
        outer.placeAt(center);
        outer.setRadius(outerRadius, false);
        outer.finishCreation();
        ArrayList includes = new ArrayList();
        includes.add(new Candidate(outer));
        ArrayList excludes = new ArrayList();
        if(constraints != null) {
            excludes.addAll(constraints);
        }

        SphereItem inner = new SphereItem((AppContext2)null, this.getModel());
        double innerRadius = Math.max(SearchSettings.defaultSize, currentRadius - SearchSettings.fitTolerance);
        inner.placeAt(center);
        inner.setRadius(innerRadius, false);
        inner.finishCreation();
        excludes.add(new Candidate(inner, HighlightMode.EXCLUDE));
        double[] initial = SphereFitter2.initialGuess(center.x, center.y, center.z, currentRadius);
        Fitter fitter = new SphereFitter2();
        fitter.setInitialValues(initial);
        fitter.fit(documents, includes, excludes, flag, mode, this.getModel(), mapping, limit);
        return fitter;
    }

    public ExportItem offset(double distance) {
        distance *= (double)getUnitScale();
        SphereItem result = new SphereItem((AppContext2)null, this.getModel());
        result.applyRadius((double)this.radius + distance, true);
        result.setTransform(getWorldTransform());
        result.finishCreation();
        return result;
    }

    @Override
    public boolean isPlanar() {
        return false;
    }

}
