package unnamed;

import Geometry2.Box3;
import Geometry2.Matrix3;
import Geometry2.Point2;
import Geometry2.Point3;
import Geometry2.Rotation2;
import Geometry2.Transform;
import Geometry2.Vector2;
import Geometry2.Vector4;

import annotation.NonNull;
import annotation.Nullable;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * An individual page: its file reference, state and geometry.
 */
public class Page
{


    @Deprecated
    @Nullable
    private Rotation2 rotation;

    public void setState(PageState state)
    {
        this.state = state;
    }

    public PageState getState()
    {
        return state;
    }

    public void setDirty(boolean v)
    {
        dirty = v;
    }

    public boolean isDirty()
    {
        return dirty;
    }



    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public boolean isValid()
    {
        return valid;
    }

    public boolean isIncomplete()
    {
        if (isValid()) {
            if (getState() != PageState.INCOMPLETE)
                return false;
        }
        return true;
    }

    public boolean isRaw()
    {
        if (getState() == PageState.RAW)
            return true;
        return false;
    }

    public boolean isPublished()
    {
        if (getState() == PageState.PUBLISHED)
            return true;
        return false;
    }

    public double getForwardScale()
    {
        return getRotationScale(forwardTransform);
    }

    public double getResolutionX()
    {
        return DEFAULT_RESOLUTION;
    }

    public double getResolutionY()
    {
        return DEFAULT_RESOLUTION;
    }

    public Box3 getSourceMin()
    {
        return sourceBounds.sourceMin;
    }

    public Vector2 getSourceMax()
    {
        return sourceBounds.sourceMax;
    }

    public Box3 getTargetMin()
    {
        return sourceBounds.targetMin;
    }

    public Vector2 getTargetMax()
    {
        return sourceBounds.targetMax;
    }

    public Box3 getPendingSourceMin()
    {
        return targetBounds.sourceMin;
    }

    public Box3 getPendingTargetMin()
    {
        return targetBounds.targetMin;
    }

    public Vector2 getPendingSourceMax()
    {
        return targetBounds.sourceMax;
    }

    public Vector2 getPendingTargetMax()
    {
        return targetBounds.targetMax;
    }

    public void setPendingSourceMin(Box3 v)
    {
        targetBounds.setSourceMin(v);
    }

    public void setPendingTargetMin(Box3 v)
    {
        targetBounds.setTargetMin(v);
    }

    public void setPendingSourceMax(Vector2 v)
    {
        targetBounds.setSourceMax(v);
    }

    public void setPendingTargetMax(Vector2 v)
    {
        targetBounds.setTargetMax(v);
    }

    private static final String ATTR_FILE_NAME;
    private static final String ATTR_ORIGIN;
    private static final String ATTR_TARGET_MAX;
    private static final String ATTR_TARGET_MIN;
    private static final String ATTR_SOURCE_MAX;
    private static final String ATTR_SOURCE_MIN;
    private static final String KEY_20;
    private static final String KEY_18;
    private static final String ATTR_PHYSICAL_MAX;

    private static final String ATTR_PHYSICAL_MIN;
    private static final String ATTR_PIXEL_SIZE;

    private static final String ATTR_FIXED;
    private static final String ATTR_LABEL;
    private static final String ATTR_INDEX;
    public static final String KEY_FILE;
    public static final String KEY_STATE;
    public static final String KEY_41;
    public static final String KEY_26;
    public static final String DEFAULT_DESCRIPTION;

    /**
     * The default size of a page, iff it can't be determined from the file.
     */
    public static final int DEFAULT_SIZE = 512;

    /**
     * Default resolution, one tenth of {@link #DEFAULT_SIZE}.
     */
    public static final float DEFAULT_RESOLUTION = (float)DEFAULT_SIZE / 10;
    /**
     * Scaling factor.
     */
    @Deprecated
    private double scale;

    /**
     * Origin of the page.
     */
    @Deprecated
    private Vector2 origin;

    /**
     * Corner coordinates the transforms are computed from.
     */
    @NonNull
    private Bounds sourceBounds;
    /**
     * Pending corner coordinates, applied by {@link #commitTransforms()}.
     */
    @NonNull
    private Bounds targetBounds;

    /**
     * Pixel size of the page.
     */
    private double pixelSize;

    /**
     * Physical size of the page.
     */
    private Range1D physicalSize;

    /**
     * Flag indicating whether the page has, or is assumed to have, a physical size assigned.
     */
    private boolean hasPhysicalSize;

    /** Number of rotation steps. */
    private int rotationSteps;

    /** State indicator for the page.
     *
     * @see PageState
     */
    @NonNull
    private PageState state;

    private static final double DEFAULT_MIN = 0;
    private static final double DEFAULT_MAX = 5;
    private boolean dirty = true;
    private boolean valid = true;

    private String label = null;
    private String description = null;
    @Nullable
    private Matrix3 forwardTransform = null;

    private String note = "";

    @Nullable
    private Matrix3 inverseTransform = null;
    @Nullable
    private Path filePath;
    @Nullable private String fileName;

    /**
     * Checks whether this page has an associated file.
     *
     * @return {@code true} if a file path is set
     */
    public boolean hasFile()
    {
        if (filePath != null)
            return true;
        return false;
    }

    /**
     * Returns a human-readable identifier for this page,
     *
     * @return string identifying this page
     */
    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    /** The page's name: its label. */
    public String getName()
    {
        return getLabel();
    }

    /** The folder of the page's file, or null when it has none. */
    public java.io.File getParent()
    {
        final Path parent = filePath == null ? null : filePath.toAbsolutePath().getParent();
        return parent == null ? null : parent.toFile();
    }

    /**
     * Returns an optional human-readable description of this page.
     *
     * @return the description
     */
    public String getDescription()
    {
        return description;
    }

    public String getFileName()
    {
        return fileName;
    }

    public void setFile(Path path)
    {
        setFile(path, null);
    }

    public void setFile(Path path, ImageSource src)
    {
        filePath = path;
        loadSize(src);
    }

    /**
     * Returns the source path of the associated image file.
     *
     * @see #resolveFile(ImageSource)
     */
    public Path getFile()
    {
        return filePath;
    }


    /**
     * Loads the page size from the image file resolved through the given source.
     *
     * @return {@code true} if a size was applied; {@code false} if not
     */
    public boolean loadSize(@Nullable ImageSource f)
    {
        if (f == null)
            return false;
        Path path = resolveFile(f);
        if (Checks.isNull(path))
            return false;

        File file = path.toFile();

        Dimension dim = ImageDecoder.readSize(file);
        if (dim == null) {
            return resetSize();
        }
        return applySize(dim.width, dim.height);
    }

    /**
     * Applies the default size of 512x512.
     *
     * @return {@code true} if the size was applied; {@code false} if not
     */
    private boolean resetSize()
    {
        return applySize(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    private boolean applySize(int width, int height)
    {
        if (width > 0 && height > 0) {

            // default scale: 10 pixels per world unit
            float sx = width / 10.0F;
            float sy = height / 10.0F;

            sourceBounds.sourceMax = new Vector2(0, 0);
            sourceBounds.sourceMin = new Box3(0, (float)pixelSize, 0);
            sourceBounds.targetMax = new Vector2(width - 1, height - 1);
            sourceBounds.targetMin = new Box3(-sx, (float)pixelSize, -sy);

            updateTransforms(true);
            return true;
        }
        else {
            AppLog.logger.error(String.format(STRINGS[43], width, height));
            return false;
        }
    }

    /**
     * Retrieves the absolute path to the source file, resolving it against the source if necessary.
     * @param src the source used to resolve
     * @return the path; or {@code null}
     */
    public Path resolveAbsoluteFile(ImageSource src) {
        Path p = resolveFile(src);
        if (Checks.isNull(p))
            return null;
        if (!p.isAbsolute())
            p = src.getRoot().resolve(p);
        return p;
    }

    /**
     * Attempts to delete the file represented by this page using the specified source.
     *
     * @param src the source
     * @return {@code true} if the delete succeeded; {@code false} if it failed
     */
    public boolean deleteFile(ImageSource src)
    {
        if (getState() == PageState.INCOMPLETE)
            return true;

        Path p = resolveFile(src);
        if (Checks.isNull(p))
            return false;

        try {
            Files.delete(p);
            return true;
        } catch (IOException e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return false;
        }
    }

    /**
     * Resolves the file of this page depending on its state: incomplete pages return the stored path,
     * raw and published pages are resolved through the source. Otherwise returns {@code null}.
     *
     * @param src source used to resolve
     * @return the path; {@code null} if unknown
     */
    @Nullable
    public Path resolveFile(@Nullable ImageSource src) {
        switch (state) {
            case INCOMPLETE:
                return getFile();

            case RAW:
            case PUBLISHED:
                return src == null ? null : src.resolve(getFile(), state);

            default:
                return null;
        }
    }

    /**
     * Returns just the filename (no path) of the source file specified by this page.
     * @return the filename or {@code null} if no path is specified.
     */
    @Nullable
    public String getFileNameOnly() {
        if (!hasFile())
            return null;

        return filePath.getFileName().toString();
    }



    /**
     * Returns the encoded filename (no path) of the source file specified by this page.
     * @return the encoded filename or {@code null} if no path is specified.
     */
    @Nullable
    public String getFileNameEncoded() {
        if (!hasFile())
            return null;

        String file = filePath.getFileName().toString();
        return FileNames.encode(file, STRINGS[42]);
    }

    public Page()
    {
        this.filePath = null;
        this.fileName = null;
        this.rotation = null;
        this.scale = 1;
        this.origin = new Vector2(0,0);

        this.sourceBounds = new Bounds();
        this.targetBounds = new Bounds();
        this.hasPhysicalSize = false;
        this.rotationSteps = 0;
        this.state = PageState.INCOMPLETE;
        this.label = "";
        this.description = DEFAULT_DESCRIPTION;
        this.rotation = new Rotation2(1, 0);
        this.rotationSteps = 0;
        this.hasPhysicalSize = false;
        this.physicalSize = new Range1D(DEFAULT_MIN, DEFAULT_MAX);
        this.pixelSize = physicalSize.getMin();


        resetSize();

    if (Counter.getFlag() == 0)
        setStringTable(new String[2]);
}

    /**
     * Copy constructor
     * @param src source page
     */
  public Page(Page src)
  {

    this.filePath = null;
    this.fileName = null;
    this.rotation = null;
    this.scale = 1;
    this.origin = new Vector2(0,0);
    this.sourceBounds = new Bounds();
    this.targetBounds = new Bounds();
    this.hasPhysicalSize = false;
    this.rotationSteps = 0;
    copyFrom(src);
  }

    /**
     * Static helper method for creating a copy.
     *
     * @param src source to copy
     * @return copied page
     */
    public static Page copyOf(Page src) {
        Page copy = new Page();
        copy.copyFrom(src);
        return copy;
    }

    public void copyFrom(Page src) {
        this.label = src.label;
        this.description = src.description;
        this.filePath = src.filePath;
        this.fileName = src.fileName;
        this.rotation = new Rotation2(src.rotation);
        this.origin = new Vector2(src.origin);
        this.sourceBounds = new Bounds(src.sourceBounds);
        this.targetBounds = new Bounds(src.targetBounds);
        this.physicalSize = new Range1D(src.physicalSize);
        this.dirty = src.dirty;
        this.valid = src.valid;
        this.scale = src.scale;
        this.pixelSize = src.pixelSize;
        this.rotationSteps  = src.rotationSteps;
        this.hasPhysicalSize = src.hasPhysicalSize;
        this.state = src.state;
        this.forwardTransform = src.forwardTransform;
        this.inverseTransform = src.inverseTransform;
        this.note = src.note;
    }

    /**
     * Returns whether this page has an explicitly given physical size.
     *
     * @return {@code true} if the physical size is given; {@code false} if it's a default size
     * @see #getPhysicalSize()
     */
    public boolean hasPhysicalSize() {
        return hasPhysicalSize;
    }

    /**
     * Returns the physical size of the scanned page.
     *
     * @return the physical size
     * @see #hasPhysicalSize()
     */
    public Range1D getPhysicalSize() {
        return physicalSize;
    }

    /**
     * Returns the number of rotation steps.
     * @return the number of rotation steps for the scan
     */
    public int getRotationSteps() {
        return rotationSteps;
    }



    private String[] splitValues(String str) {
        str = str.trim();
        String[] data = null;
        str = str.replaceAll("", "");

        if (str.contains(STRINGS[36]))
            str = str.replaceAll(STRINGS[8], " ");

        if (str.contains("\t"))
            data = str.split("\t");
        else
            data = str.split(" ");

        return data;
    }

    /**
     * Reads the page attributes from the given element.
     * @param el source element
     */
    public void readXml(Element el) {

        this.label = XmlUtil.getString(el, STRINGS[21]);

        this.description = XmlUtil.getString(el, STRINGS[17]);

        this.rotationSteps = XmlUtil.getInt(el, STRINGS[46]);

        String file = XmlUtil.getString(el, STRINGS[28]);
        String state = XmlUtil.getString(el, STRINGS[19]);
        this.state = Checks.parseEnum(PageState.class, state, PageState.PUBLISHED);

        if (!Checks.isEmpty(file))
            setFile(Paths.get(file));

        NodeList nl = el.getElementsByTagName(STRINGS[32]);
        Element note = (Element) nl.item(0);
        if (note != null) {
            if (note.hasAttribute(STRINGS[15]))
            {
                boolean isNote = note.getAttribute(STRINGS[25]).equals(STRINGS[39]);
                if (isNote)
                {
                    if (note.hasAttribute(STRINGS[0])) {
                        String noteText = note.getAttribute(STRINGS[49]);
                        setNote(noteText);
                    }
                }
            }
        }


        this.valid = false;

        this.valid = readCorners(el);

        if (this.valid)
            markValid();

        double widthM = XmlUtil.getDouble(el, STRINGS[33], java.lang.Double.NaN);
        if (Double.isNaN(widthM)) {
            // fall back to the alternative attribute
            widthM = XmlUtil.getDouble(el, STRINGS[16], java.lang.Double.NaN);
        }
        double heightM = XmlUtil.getDouble(el, STRINGS[30], java.lang.Double.NaN);
        if (Double.isNaN(heightM))
            heightM = XmlUtil.getDouble(el, STRINGS[6], java.lang.Double.NaN);
        hasPhysicalSize = false;
        if (Double.isFinite(widthM) && Double.isFinite(heightM)) {
            this.physicalSize = new Range1D(widthM, heightM);
            hasPhysicalSize = true;
        }

        pixelSize = XmlUtil.getDouble(el, STRINGS[50], Double.NaN);
        if (Double.isNaN(pixelSize)) {
            // Try and set it from physical resolution
            if  (physicalSize != null)
                pixelSize = physicalSize.getMin();
        }


        String length_unit = XmlUtil.getString(el, STRINGS[12]);

        if (length_unit != null)
            setFileName(length_unit);
    }

    /**
     * Returns the pixel size of this page.
     *
     * @return pixel size
     */
    public double getPixelSize() {
        return pixelSize;
    }

    /**
     * Recomputes the cached transforms.
     */
    public void markValid()
    {
        updateTransforms(true);
    }

  private boolean readCorners(Element el)
  {
        Box3 imgMin;
      String stringValue;
      Vector2 imgSize;
        stringValue = XmlUtil.getString(el, STRINGS[47]);
        imgMin = parsePoint(stringValue);

        if (imgMin != null)

        sourceBounds.sourceMin = imgMin;
    else {
        AppLog.logger.error(STRINGS[10]+ label + STRINGS[2]);
            return false;
        }

        stringValue = XmlUtil.getString(el, STRINGS[38]);
        imgSize = parseSize(stringValue);

        if (imgSize != null)
            sourceBounds.sourceMax = imgSize;
        else
        {
            AppLog.logger.error(STRINGS[37] + label + STRINGS[3]);
            return false;
        }

        stringValue = XmlUtil.getString(el, STRINGS[45]);
        // progressively set one value after another
        imgMin = parsePoint(stringValue);
        if (imgMin != null)
            sourceBounds.targetMin = imgMin;
        else {
            AppLog.logger.error(STRINGS[37] + label + STRINGS[31]);
            return false;
        }

        stringValue = XmlUtil.getString(el, STRINGS[9]);

        imgSize = parseSize(stringValue);
        if (imgSize != null)
            sourceBounds.targetMax = imgSize;
        else {
            AppLog.logger.error(STRINGS[37] + label + STRINGS[24]);
            return false;
        }

        return true;
    }

    private Box3 parsePoint(String stringValue)
    {
        String[] pt = (stringValue != null) ? splitValues(stringValue) : null;
        Box3 vec = null;
        if (!Checks.isEmptyArray(pt)) {
            vec = new Box3();
            vec.x = Float.parseFloat(pt[0].trim());
            vec.y = Float.parseFloat(pt[1].trim());
           if (pt.length > 2)
               vec.z = Float.parseFloat(pt[2].trim());

            vec = Geometry3.convertPoint(vec);
        }
        return vec;
    }

    private Vector2 parseSize(String stringValue)
    {
        String[] size = (stringValue != null) ? splitValues(stringValue) : null;
        if (size != null && size.length > 1)
        {
            Vector2 vec = new Vector2();
            vec.x = Float.parseFloat(size[0].trim());
            vec.y = Float.parseFloat(size[1].trim());
            return vec;
        }

        return null;
    }

    public void writeXml(Document doc, Element el, int ord) {
        if (this.filePath != null || isIncomplete()) {

            String val = String.valueOf(ord);
            ConfigFileReader.setAttribute(doc, el, STRINGS[13], val);

            if (!Checks.isEmpty(label))
                ConfigFileReader.setAttribute(doc, el, STRINGS[7], label);

            ConfigFileReader.setAttribute(doc, el, STRINGS[34], STRINGS[4]);

            ConfigFileReader.setPathAttribute(doc, el, STRINGS[32], getFile());

            if (state != PageState.PUBLISHED)
                ConfigFileReader.setAttribute(doc, el, STRINGS[29], state.name());

            if (Double.isFinite(pixelSize))
                ConfigFileReader.setAttribute(doc, el, STRINGS[11], String.valueOf(pixelSize));

            if (physicalSize != null && Double.isFinite(getPhysicalSize().getMin()))
                ConfigFileReader.setAttribute(doc, el, STRINGS[22], String.valueOf(getPhysicalSize().getMin()));
            if (physicalSize != null && Double.isFinite(getPhysicalSize().getMax()))
                ConfigFileReader.setAttribute(doc, el, STRINGS[27], String.valueOf(getPhysicalSize().getMax()));

           if (fileName == null) {

               Box3 vm = this.getSourceMin();
               int precision = 3;
               String vmstr = ConfigSource.formatPoint(vm);
               ConfigFileReader.setAttribute(doc, el, STRINGS[5], vmstr);

               float x = (float) (Math.round(this.getSourceMax().x * Math.pow(10, precision)) / Math.pow(10, precision));
               float y = (float) (Math.round(this.getSourceMax().y * Math.pow(10, precision)) / Math.pow(10, precision));
               vmstr = String.valueOf((int) x) + " " + String.valueOf((int) y);
               ConfigFileReader.setAttribute(doc, el, STRINGS[48], vmstr);

               vm = this.getTargetMin();
               vmstr = ConfigSource.formatPoint(vm);
               ConfigFileReader.setAttribute(doc, el, STRINGS[40], vmstr);

               x = (float) (Math.round(this.getTargetMax().x * Math.pow(10, precision)) / Math.pow(10, precision));
               y = (float) (Math.round(this.getTargetMax().y * Math.pow(10, precision)) / Math.pow(10, precision));
               vmstr = String.valueOf((int) x) + " " + String.valueOf((int) y);
               ConfigFileReader.setAttribute(doc, el, STRINGS[35], vmstr);

               doc.createElement(STRINGS[1]);
               int scaleValue = (int) origin.x;
               String originStr = new StringBuilder().append(scaleValue).append(" ").append((int) origin.y).toString();
               ConfigFileReader.setAttribute(doc, el, STRINGS[14], originStr);
           }
        }
        if (fileName != null) {
            ConfigFileReader.setAttribute(doc, el, STRINGS[23], fileName);
        }

    }

    /**
     * Sets an optional comment associated with this page
     * @param s string to set
     */
    public void setNote(String s)
    {
        note = s;
    }

    /**
     * Returns the comment associated with this page or {@code null}.
     * @return the comment or {@code null} if not set.
     */
    public String getNote()
    {
        return note;
    }

    /**
     * Returns the rotation angle in radians.
     * @return rotation angle in radians
     */
    public double getRotationAngle()
    {
        if (rotation.y > 0)
            return Math.atan2(rotation.y, rotation.x);
        return Math.atan2(-rotation.y, rotation.x);
    }

    public void clearTransforms() {
        targetBounds.reset();
    }

    public void commitTransforms()
    {
        sourceBounds.set(targetBounds);
        clearTransforms();
        updateTransforms(true);
    }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    return sameAs((Page)o);
  }

  public boolean sameAs(Page p) {
    if (p == null)
      return false;

    return Checks.equal(dirty, p.dirty)
        && Checks.equal(valid, p.valid)
        && Checks.equal(origin, p.origin)
        && Checks.equal((Object) label, (Object) p.label)
        && Checks.equal((Object) description, (Object) p.description)
        && Checks.equal(filePath, p.filePath)
        && Checks.equal((Object) fileName, (Object) p.fileName)
        && Checks.equal(rotation, p.rotation)
        && Checks.equal(scale, p.scale)
        && Checks.equal(sourceBounds, p.sourceBounds)
        && Checks.equal(targetBounds, p.targetBounds)
        && Checks.equal(pixelSize, p.pixelSize)
        && Checks.equal(physicalSize, p.physicalSize)
        && Checks.equal(rotationSteps, p.rotationSteps);
  }

  @Override
  public int hashCode() {
    return Objects.hash(dirty, valid, origin, label, description, filePath, fileName, rotation, scale, sourceBounds, targetBounds, pixelSize, physicalSize, rotationSteps);
  }

  /**
   * Recalculates the forward transform and its inverse when forced or not yet computed.
   */
    @NonNull
    public void updateTransforms(boolean force) {
        if (force || forwardTransform == null) {
            forwardTransform = buildTransform(getSourceMax(), getTargetMax(), getSourceMin(), getTargetMin());
            inverseTransform = ArrayMerger.invertMatrix(forwardTransform);
        }
    }

    /**
     * Calculates a forward transform from the source to the target rectangle.
     */
    @NonNull
    protected static Matrix3 buildTransform(final Vector2 sourceMax, final Vector2 targetMax, final Box3 sourceMin, final Box3 targetMin) {
          Transform src = new Transform();

          // Step 1 - assemble the basis matrix from the two source points
          src.m00 = sourceMin.getX();
          src.m01 = -sourceMin.getZ();
          src.m02 = 1;

          src.m10 = sourceMin.getZ();
          src.m11 = sourceMin.getX();

          String[] strings = Page.getStringTable();

          src.m13 = 1;
          src.m20 = targetMin.getX();
          src.m21 = -targetMin.getZ();
          src.m22 = 1;

          src.m30 = targetMin.getZ();
          src.m31 = targetMin.getX();
          src.m33 = 1;

          // Step 2 - invert the basis matrix
          Transform invSrc = ArrayMerger.invertTransform(src);

          Vector4 tgt = new Vector4(sourceMax.getX(), sourceMax.getY(), targetMax.getX(), targetMax.getY());

          Vector4 target = new Vector4(tgt);

          // Step 3 - transform the destination basis vectors with the inverted source basis
          invSrc.transform(target);

          // Step 4 - assemble the resulting matrix
          Matrix3 mat = new Matrix3();
          mat.m00 = target.x;
          mat.m01 = -target.y;

          mat.m02 = target.z;

          mat.m10 = target.y;
          mat.m11 = target.x;

          mat.m12 = target.w;
          mat.m22 = 1; // homogeneous coords used for translation

          if (strings == null)
           Counter.setCount(Counter.getCount()+1);

          return mat;
    }


    public double getRotationScale() {
        return getRotationScale(forwardTransform);
    }


    /**
     * Calculates the real rotation scale ignoring the translation part.
     * @return rotation-only scale factor
     */
    private static double getRotationScale(final Matrix3 mat) {
        return Math.sqrt(mat.m00*mat.m00 + mat.m10*mat.m10);
    }

    /**
     * Projects screen coordinates to image space.
     * @param x input x coordinate
     * @param y input y coordinate
     * @return a point in image space coordinates
     */
    @NonNull
    public Point3 toPhysical(final double x, final double y) {
        if (inverseTransform == null)
            return new Point3();

        Point3 p = new Point3(x, y, 1);
        updateTransforms(false);
        inverseTransform.transform(p);

        return new Point3(p.x, 0, p.y);
    }

    /**
     * Projects image space coordinates to screen space using the forward transform.
     * @param p input point in image space
     * @return a 2D point in application (screen) space
     */
    public Point2 toScreen(final Point3 p) {
        Point3 r = Geometry3.toHomogeneous(p);

        if (forwardTransform != null)
            forwardTransform.transform(r);
        return new Point2(r.x, r.y);
    }

    /**
     * Projects a 2D point on the current working plane to local (page-specific) coordinates.
     * @param p input point
     * @return a 3D point
     */
    public Point3 toLocal(final Point2 p) {
        Point3 r = new Point3(p.x, p.y, 1);
        if (inverseTransform != null)
            inverseTransform.transform(r);
        return Geometry3.fromHomogeneous(r);
    }

  private static String[] stringTable;
  private static final String[] STRINGS;

  public static void setStringTable(final String[] table) {
    stringTable = table;
  }

  public static String[] getStringTable() {
    return stringTable;
  }

  static {
    String[] table = new String[51];
    int count = 0;
    setStringTable(new String[1]);
    String data = "";
    int dataLength = data.length();
    char chunkLength = 6;
    int pos = -1;
    int key = 109;
    boolean secondBlock = false;

    // each chunk is XOR-decoded with the block key and a position-dependent mask
    while (true) {
      if (data.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); break; }
      pos++;
      char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 21;
            break;
          case 1:
            mask = 25;
            break;
          case 2:
            mask = 77;
            break;
          case 3:
            mask = 17;
            break;
          case 4:
            mask = 28;
            break;
          case 5:
            mask = 115;
            break;
          default:
            mask = 67;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);

      table[count++] = new String(chars).intern();
      pos += chunkLength;
      if (pos < dataLength) {
        chunkLength = data.charAt(pos);
        continue;
      }
      if (secondBlock)
        break;

      data = "";
      dataLength = data.length();
      chunkLength = 6;
      pos = -1;
      key = 35;
      secondBlock = true;
    }

    STRINGS = table;
    ATTR_PHYSICAL_MAX = STRINGS[27];
    DEFAULT_DESCRIPTION = STRINGS[44];
    KEY_26 = STRINGS[26];
    ATTR_TARGET_MIN = STRINGS[40];
    ATTR_SOURCE_MAX = STRINGS[48];
    KEY_FILE = STRINGS[32];
    KEY_41 = STRINGS[41];
    KEY_20 = STRINGS[20];
    ATTR_SOURCE_MIN = STRINGS[5];
    ATTR_PIXEL_SIZE = STRINGS[11];
    ATTR_FILE_NAME = STRINGS[23];
    ATTR_INDEX = STRINGS[13];
    ATTR_FIXED = STRINGS[34];
    ATTR_ORIGIN = STRINGS[14];
    KEY_18 = STRINGS[18];
    ATTR_TARGET_MAX = STRINGS[35];
    KEY_STATE = STRINGS[29];
    ATTR_PHYSICAL_MIN = STRINGS[22];
    ATTR_LABEL = STRINGS[7];
  }
}
