package unnamed;

import annotation.NonNull;
import annotation.Nullable;

import geometry.Point3;
import geometry.Scale;
import geometry.Vector3;

import resource.Orientation;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.io.FilenameUtils;

// Splits a source image into edge-blended tiles and writes a scaled UHD
// image together with its descriptor.

public class PageTiler {

    private static final String[] strings;
    private static Counter[] pool;


    public PageTiler(@NonNull Transform transform, @Nullable Reporter reporter) {
        this(transform.getIndex(), transform.getFileName(), transform.getSettings(), transform.getSourcePath().toFile(), transform.getOutputPath()
                .getParent());

        this.page = transform;

        this.label = Transform.labelOf(page);

        this.blendEdges = true;
        this.saveIntermediate = false;
        this.tileSize = 4096;
        this.minWidth = 4096;

        if (reporter != null) {
            this.progressLog = reporter;
        }

        this.setOrigin(transform.getOrigin());

    }


    public PageTiler(@NonNull DownloadItem item,
            @NonNull Path outputDirPath) {
        this.fileSuffix = strings[22];
        this.source = Objects.requireNonNull(item);
        this.index = item.getIndex();
        this.fileName = item.getFileName();

        this.outputDir = Objects.requireNonNull(outputDirPath);
        this.settings = item.getSettings();
        this.subFolder = "";

        this.sourceFile = source.getFile();

        // Update the counter if there is one.
        final Counter[] counters = getPool();
        if (counters != null) {
            int count = Counter.getCount();
            Counter.setCount(++count);
        }
    }


    public PageTiler(int index,
            @NonNull String fileName,
            @NonNull ItemDescriptor itemSettings,
            @NonNull File sourceFile,
            @NonNull Path outputDirPath) {
        final Counter[] pool = getPool();
        this.fileSuffix = strings[22];
        this.index = index;
        this.fileName = Objects.requireNonNull(fileName);
        this.sourceFile = Objects.requireNonNull(sourceFile);
        this.outputDir = Objects.requireNonNull(outputDirPath);
        this.settings = Objects.requireNonNull(itemSettings);

        // Set up the counter pool if the counter is still at zero.
        if (Counter.getCount() == 0) {
            setPool(new Counter[1]);
        }

    }


    protected PageTiler() {
        super();
        this.fileSuffix = strings[2];
    }


    // Sub folder name passed on to the tile writer.
    private String subFolder;


    // The parent folder of the per-file output folder.
    private @NonNull Path outputDir;


    // The name of the file being processed by this instance.
    private @NonNull String fileName;
    private @NonNull File sourceFile;


    // The download item this instance was created from, if any.
    private @Nullable DownloadItem source;


    private int index;


    // Suffix inserted into the name of the saved intermediate image.
    private String fileSuffix;


    // Source images at least this wide are read in two halves.
    public int widthThreshold = 35000;


    // The minimum width of the UHD image.
    public int minWidth = 5000;


    private int infoCount;


    private Point3 origin = new Point3(0.0, 0.0, 0.0);


    // Basis vectors.
    private Vector3 xAxis = new Vector3(1.0, 0.0, 0.0);
    private Vector3 yAxis = new Vector3(0.0, 1.0, 0.0);
    private Vector3 zAxis = new Vector3(0.0, 0.0, 1.0);


    // Progress value recorded when the image is read or tiling starts.
    float progress;


    // The transform being tiled, if any.
    Transform page;


    public String label = "";


    // The size of a tile including its margins.
    private static int maxTileSize;


    // The width of the UHD image per tile column.
    private static int tileGap;


    // The width used for the saved intermediate image.
    public int tileSize = 4096;


    // The width of the blended margin around each tile.
    private static int margin;


    // The number of tile columns; set while tiling.
    public int rowCount = -1;


    // The blend type used for the final UHD resize.
    private static int blendType;


    public String title = "";
    public String notes = "";
    public int rotation = 0;
    public Date timestamp = new Date();


    public ItemDescriptor settings;
    private int brightness = 0;
    private int contrast = 1;
    private int opacity = 255;


    // Whether tiles are written with blended edges.
    public boolean blendEdges = true;


    // Whether the intermediate image is saved as well.
    public boolean saveIntermediate;


    // The notification service provider.
    private @NonNull Reporter progressLog = WriteOptions.defaultReporter;


    /**
     * Reads the source image, writes its tiles and the UHD image, and records
     * the result on the transform or in a new descriptor.
     */

    public boolean processPage(@NonNull Option2 option) {
        final Gauge gauge = option == null ? null : option.getGauge();
        final Counter[] pool = getPool();

        Gauge gauge2 = null;
        if (gauge != null) {
            Band band = gauge.getBand();
    
            if (band != null) {
                Band parent = band.getBar().getParentBand();
                if (parent == null)
                    parent = band;
    
                gauge2 = new Gauge(parent, createLevels());
            }
        }

        float f_init = (float) 0.01;
        float f_crop = (float) 0.14;
        float f_prep = (float) 0.05;
        float f_size = (float) 0.10;
        float f_save = (float) 0.69; 

        int start = 0;
        if (option != null)
            start = option.getValue();

        float rem = 100 - start;

        updateProgress(option, false, 0, rem * f_init, strings[14]);

        if (gauge2 != null)
            gauge2.showStatus(new DecoratedText(strings[37]));


        Dimension size0 = getImageSize();


        Layer layer = null;

        if (page != null) {
            layer = page.getLayer();
            if (layer == null) {
                progressLog.reportError(strings[26]);
                return false;
            }

            layer.setScaledSize(size0);
        }

        if (size0 == null) {
            String message = new StringBuilder(strings[5]).append(sourceFile).toString();
            progressLog.reportError(message);
            updateProgress(option, false, 0, -1, message);
            return false;
        }

        BufferedImage middle = null;
        if (size0.width >= widthThreshold) {
            middle = readHalves(option, f_crop, size0, middle);

        }
        else {
            middle = readWhole(option, f_crop, middle);
        }

        if (middle == null) {
            return false;
        }

        if (gauge2 != null)
            gauge2.showStatus(new DecoratedText(strings[48]));


        Path pagePath = getOutputDir();

        DirectoryPaths.createDirectories(pagePath);

        // Create the subfolder to house the tiles.
        Path des = pagePath.resolve(strings[1]);
        DirectoryPaths.createDirectories(des);

        int midWidth = size0.width;
        int midHeight = size0.height;

        Dimension resdim = new Dimension(size0);

        if (saveIntermediate) {

            Path tilePath = des.resolve(fileName);

            AppLog.logger.debug(strings[8]);
            BufferedImage wholeMap = ImageDecoder.resize(middle,
                    tileSize, tileSize / 2);
            AppLog.logger.debug(strings[35]);

            String dest0 = tilePath.toString() + fileSuffix +
                    (source != null ? source.getFormat() : ImageFormat.JPG).getExtension();
            boolean r0 = ImageDecoder.saveAs(wholeMap, dest0, ImageFormat.JPG);

            AppLog.logger.debug(strings[19] + r0);
        }

        if (option != null) {
            updateProgress(option, false, 0, rem * f_prep, strings[29]);
        }


        if (gauge2 != null) {
            gauge2.showStatus(new DecoratedText(strings[49]));
        }


        int w = maxTileSize - 2 * margin;


        // Number of tile rows, at least one; the image is split into twice as many columns.
        int half = Math.max(1, midHeight / w);
        rowCount = half * 2;


        int Ntiles = rowCount * half;

        int newWidth = w * rowCount;
        int newHeight = newWidth / 2;

        if (newWidth != midWidth) {
            progressLog.reportInfo(strings[39]);
            middle = ImageDecoder.resize(middle, newWidth, newHeight);
            AppLog.logger.debug(strings[20]);
            TimeUtils.checkpoint(true);
            Runtime rt = Runtime.getRuntime();
            rt.freeMemory();
            rt.gc();
            AppLog.logger.debug(strings[0]);

            TimeUtils.checkpoint(true);
            midWidth = newWidth;
            midHeight = newHeight;
            resdim.setSize(midWidth, midHeight);
        }

        if (option != null) {
            updateProgress(option, false, 0, rem * f_size,
                    strings[9]);
        }

        if (gauge2 != null) {
            gauge2.showStatus(new DecoratedText(strings[6]));
        }

        BufferedImage wd0 = null, wd1 = null, wd2 = null, wd3 = null;

        if (blendEdges) {

            // Edge strips from the left and right border of the image.
            if (margin != 0)
                wd0 = ImageDecoder.crop(middle, 0, 0, margin, midHeight);
            if (margin != 0)
                wd1 = ImageDecoder.crop(middle, (midWidth - 1 - margin), 0, margin, midHeight);

            if (wd0 != null)
                wd2 = ImageDecoder.copy(wd0);
            if (wd1 != null)
                wd3 = ImageDecoder.copy(wd1);

            AppLog.logger.debug(strings[7]);

            int start1 = 0;
            if (option != null)
                start1 = option.getValue();

            progress = start1;
            rem = 100 - start1;


            Bar b2 = null;
            if (gauge2 != null) {
                Band b1 = gauge2.getBand();
                b2 = b1.getBar();
                b1.getBar().setTotal(Ntiles);
            }


            // With a counter pool the first tile is written before the bound is checked.
            for (int o = 0; o < Ntiles || (o == 0 && pool != null); ++o) {

                writeTile(middle, margin, rowCount, half, o, des,
                        subFolder, strings[40], getFileName(), wd2, wd3);

                // Show the progress.
                float alloc1 = o * 100 / Ntiles * f_save;

                updateProgress(option, true, progress, alloc1, "" + strings[38] + o + "");

                if (b2 != null) {

                    b2.showStep(new DecoratedText(String.format(strings[43], (o + 1), Ntiles)));
                }

            }

        }

        if (option != null)
            updateProgress(option, false, 0, rem * f_size, strings[21]);

        if (gauge2 != null)
            gauge2.showStatus(new DecoratedText(strings[30]));


        // Width of the UHD image, never below the minimum width.
        midWidth = tileGap * rowCount;


        if (size0.width <= minWidth)
            midWidth = size0.width;


        if (midWidth < minWidth)
            midWidth = minWidth;


        midHeight = midWidth / 2;

        TimeUtils.checkpoint(true);

        progressLog.reportInfo(strings[27]);
        BufferedImage newImage = ImageDecoder.resize(middle, midWidth, midHeight);
        progressLog.reportInfo(strings[16]);

        TimeUtils.checkpoint(true);
        Runtime rt = Runtime.getRuntime();
        rt.freeMemory();
        rt.gc();
        AppLog.logger.debug(strings[0]);

        TimeUtils.checkpoint(true);

        BufferedImage UHD = ImageDecoder.resizeBlended(newImage, midWidth, midHeight, blendType);

        File tmpFile = des.resolve(DefaultFormatter.forFile(sourceFile).format(Layer.fileName(NameMode.UHD, fileName, true), true)).toFile();

        boolean didWeWriteUHD = ImageDecoder.save(UHD, tmpFile,
                ImageFormat.forFile(tmpFile));

        progressLog.reportInfo(strings[23] + didWeWriteUHD);

        int padding = 0;
        String caption = "";

        Scale pose = ArrayMerger.combine(xAxis, yAxis, zAxis, origin);

        if (page != null) {

            page.setResolution(Resolution.UHD);
            page.setTransform(pose);


            layer.setSourceSize(size0);
            layer.setScaledSize(resdim);
            layer.setRowCount(rowCount);
            layer.setMargin(margin);
            layer.setAngle(angle);
            layer.setPadding(padding);

            page.setTiled(true);

            layer.setDescription(strings[41]);

            page.setBrightness(brightness);
            page.setContrast(contrast);
            page.setOpacity(opacity);
            page.setNotes(notes);

            Measure2 signature = new Measure2(title, Path.class);
            page.setTitle(signature);

            page.setTimestamp(timestamp);

            page.setBaseName(getBaseName());
            page.getProperties().setValue(strings[18], (Object) strings[24]);

            page.setModified(false);

        }


        // Without a transform the result is written as a descriptor; with a
        // counter pool this happens for a transform too.
        if (page == null || pool != null) {

            Scale xpm = Geometry3.convert(pose);

            Renderer.register(index, Resolution.UHD, pagePath.resolve(Transform.NAMER.resolveName(getFileName(), false)), getFileName(), xpm, size0, resdim, rowCount, margin, angle, padding, true, caption,
                    strings[10], brightness, contrast, opacity, notes, title, rotation, label, timestamp, null, settings, getBaseName(), Orientation.UNDEFINED, null);

        }


        if (option != null) {
            updateProgress(option, true, progress, 100, strings[31]);
        }

        if (gauge2 != null) {
            gauge2.showStatus(new DecoratedText(strings[4]));
        }

        return true;

    }


    /**
     * Moves the progress value of the given option and mirrors it on the
     * download item, if there is one.
     */
    final void updateProgress(Option2 slider,
            boolean flag,
            float current_allocation,
            float fl_max_value,
            String sval) {

        final Counter[] pool = getPool();

        if (slider == null)
            return;

        int start = slider.getValue();
        float value = start;
        if (flag) {
            value = current_allocation + fl_max_value;
            if (pool != null) {
                value += fl_max_value;
            }
        }
        else {
            value += fl_max_value;
        }

        if (start != (int) value) {
            slider.setValue((int) value);

            if (source != null) {
                source.setProgress((int) value);
                if (sval != null)
                    source.setStatus(sval);
            }
        }

    }


    /**
     * Reads the whole source image.
     */

    public BufferedImage readWhole(Option2 slider, float fl_init, BufferedImage source_image) {
        // Try to read the file. If it can be read we will proceed;
        // otherwise we will quit gracefully.
        BufferedImage bi_source = null;

        try {
            bi_source = readRegion(slider, fl_init, null, false);

            if (bi_source != null) {


                progressLog.reportInfo(strings[34] +
                        getBaseName());



                return bi_source;
            }
        }
        catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
        }

        progressLog.reportError(strings[32] + getBaseName());
        return null;
    }


    /**
     * Reads the left and right halves of the source image separately and
     * joins them into one image.
     */

    @Deprecated
    public BufferedImage readHalves(Option2 option, float fl_init, Dimension source_dim, BufferedImage middle) {
        try {

            final double fl2 = 0.50;
            final int srcw = source_dim.width;
            int srch = source_dim.height;
            int reghalf = (int) (fl2 * srcw);
            int regw = srcw - reghalf;
            Rectangle region = new Rectangle(0, 0, reghalf, srch);
            AppLog.logger.info(strings[3]);
            // Read the left half of the image.
            BufferedImage halfNorthWest = readRegion(option, fl_init, region, false);
            if (halfNorthWest != null) {
                TimeUtils.checkpoint(true);
            }
            else {
                progressLog.reportError(strings[28]);
                return null;
            }


            Rectangle r2 = new Rectangle(reghalf, 0, regw, srch);

            AppLog.logger.debug(strings[46]);
            // Read the right half of the image.
            BufferedImage halfNorthEast = readRegion(option, fl_init, r2, false);
            if (halfNorthEast == null) {
                progressLog.reportError(strings[13]);
                return null;
            }

            TimeUtils.checkpoint(true);
            AppLog.logger.debug(strings[17]);
            BufferedImage bi_result = new BufferedImage(srcw, srch,
                    BufferedImage.TYPE_INT_RGB);
            TimeUtils.checkpoint(true);

            Graphics2D g2d = bi_result.createGraphics();
            AlphaComposite ac = AlphaComposite.getInstance(
                    AlphaComposite.SRC, 1.0f);

            g2d.setComposite(ac);
            g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            AppLog.logger.debug(strings[44]);
            g2d.drawImage(halfNorthWest, 0, 0, reghalf, srch, null);
            TimeUtils.checkpoint(true);
            AppLog.logger.debug(strings[12]);

            g2d.drawImage(halfNorthEast, reghalf, 0, regw, srch, null);
            TimeUtils.checkpoint(true);
            g2d.dispose();
            AppLog.logger.debug(strings[25]);
            TimeUtils.checkpoint(true);

            halfNorthWest = null;
            halfNorthEast = null;
            Runtime rt = Runtime.getRuntime();
            rt.freeMemory();
            rt.gc();
            AppLog.logger.debug(strings[15]);
            TimeUtils.checkpoint(true);

            return bi_result;
        }
        catch (Exception e) {
            progressLog.reportError(strings[36]+ getBaseName());
            return null;
        }

    }


    /**
     * Writes one tile. The tile is cut from the image with its margins; tiles
     * in the first or last column or in the top row are copied into a full
     * sized tile, and the outer columns get the matching edge strip.
     *
     * @param image
     *            the image to cut the tile from
     * @param margin
     *            the width of the blended margin
     * @param rowCount
     *            the number of tile columns
     * @param colCount
     *            the number of tile rows
     * @param current_tile
     *            the index of the tile
     * @param wd0
     *            the left edge strip
     * @param wd1
     *            the right edge strip
     */

    public void writeTile(BufferedImage image,
            int margin,
            int rowCount,
            int colCount,
            int current_tile,

            Path des,
            String folder,
            String note,
            String fileName,

            BufferedImage wd0,
            BufferedImage wd1) {

        Rectangle r;

        int imageType = image.getType();

        int W = image.getWidth() / rowCount;
        int rank = current_tile / rowCount;
        int file = current_tile - (rowCount * rank);
        int x_center = W * (rowCount - 1 - file);
        int y_center = W * (colCount - 1 - rank);
        boolean on_side_edge = false;
        boolean on_top_edge = false;

        int x = x_center;
        int y = y_center;

        int w;
        int h;
        w = W + (2 * margin);
        h = W + (2 * margin);

        String HR = "";

        // Tiles include the margin on every side that has a neighbour.
        if (margin != 0) {
            if (file == rowCount - 1) {
                on_side_edge = true;
                HR = strings[11];
                // On the bottom edge and far right edge:
                if (rank == colCount - 1) {
                    x = x_center;
                    y = y_center;
                    w = W + margin;
                    h = W + (2 * margin);
                }
                // other (row) than the top
                else if (rank != 0) {
                    x = x_center;
                    y = y_center - margin;
                    w = W + margin;
                    h = W + (2 * margin);
                }
                // on the top edge, far right:
                else {
                    x = x_center;
                    y = y_center - margin;
                    h = W + margin;
                    w = W + margin;
                    on_top_edge = true;
                }
            }
            else if (file == 0) {
                on_side_edge = true;
                HR = strings[33];

                // on the bottom edge, far left:
                if (rank == colCount - 1) {
                    x = x_center - margin;
                    y = y_center;
                    w = W + margin;
                    h = W + (2 * margin);
                }
                // other (row) than the top
                else if (rank != 0) {
                    x = x_center - margin;
                    y = y_center - margin;
                    w = W + margin;
                    h = W + (2 * margin);
                }
                // on the top edge, far left:
                else {
                    x = x_center - margin;
                    y = y_center - margin;
                    w = W + margin;
                    h = W + margin;
                    on_top_edge = true;
                }

            }
            // if neither on the left or the right edge,...
            else {
                on_side_edge = false;
                // on the bottom edge in the middle:
                if (rank == colCount - 1) {
                    x = x_center - margin;
                    y = y_center;
                    h = W + (2 * margin);
                    w = W + (2 * margin);
                }
                // other (row) than the top
                else if (rank != 0) {
                    x = x_center - margin;
                    y = y_center - margin;
                    h = W + (2 * margin);
                    w = W + (2 * margin);
                }
                // on the top edge in the middle:
                else {
                    x = x_center - margin;
                    y = y_center - margin;
                    h = W + margin;
                    w = W + (2 * margin);
                    on_top_edge = true;
                }

            }

        }
        // [x,y,width,height]
        r = new Rectangle(x, y, w, h);


        BufferedImage crop = ImageDecoder.copy(
                ImageDecoder.crop(image, r.x, r.y, r.width, r.height));
        BufferedImage subImage;

        if (on_top_edge || on_side_edge) {

            Object data = ImageDecoder.getPixels(crop);

            subImage = new BufferedImage((W + 2 * margin), (W + 2 * margin),
                    imageType);

            int new_offset = 0;
            if (HR.equals(strings[42]))
                new_offset = margin;

            subImage.getRaster().setDataElements(new_offset, 0,
                    crop.getWidth(), crop.getHeight(), data);

            // Rows of the edge strip that belong to this tile.
            int stripY = y_center - margin;
            if (rank == colCount - 1)
                stripY = y_center;
            int stripH = W + 2 * margin;
            if (rank == 0)
                stripH = W + 2 * margin - margin;

            int stripX = 0;
            BufferedImage strip = null;
            if (HR.equals(strings[42])) {
                strip = ImageDecoder.crop(wd1, 0, stripY, margin, stripH);
                stripX = 0;
            }
            else if (HR.equals(strings[47])) {
                strip = ImageDecoder.crop(wd0, 0, stripY, margin, stripH);
                stripX = W + 2 * margin - margin;
            }

            if (strip != null) {
                subImage.getRaster().setDataElements(stripX, 0,
                        margin, stripH, ImageDecoder.getPixels(strip));
            }
        }
        else {
            subImage = crop;
        }

        File outFile = Layer.tilePath(rank, file,
                des, folder, note, fileName, NameMode.TILE).toFile();

        ImageDecoder.save(subImage, outFile, ImageFormat.JPG);

    }


    public void incrementInfoCount() {
        infoCount++;
        AppLog.logger.info(strings[45] + infoCount);
    }


    /**
     * Reads the source image, or only the given region of it, reporting the
     * read progress. Returns null if the image cannot be read.
     */

    public BufferedImage readRegion(Option2 option, float fl_init, Rectangle r, boolean reset) {
        BufferedImage image0 = null;

        final Counter[] counters = getPool();

        // Preserve the current value of the progress bar.
        progress = 0;
        if (option != null)
            progress = option.getValue();

        try (FileInputStream fis = new FileInputStream(sourceFile)) {

            Iterator<?> readers = ImageIO
                    .getImageReadersBySuffix(FilenameUtils.getExtension(
                            sourceFile.toString()).toUpperCase());

            ImageReader ir = (ImageReader) readers.next();

            ir.setInput(ImageIO.createImageInputStream(fis), false);


            ir.addIIOReadProgressListener(new ReadProgressListener(this, fl_init, option,
                    reset, ir));

            if (r == null) {

                image0 = ir.read(0);
            }
            else {

                ImageReadParam param = ir.getDefaultReadParam();

                // Set the source region to decode.
                param.setSourceRegion(r);
                try {
                    image0 = ir.read(0, param);
                }
                catch (Exception e) {
                    AppLog.logger.debug(AppLog.stackTrace(e));
                }


            }

            ir.removeAllIIOReadProgressListeners();
            // Close the stream the reader was given.
            if (ir.getInput() != null) {
                if (ir.getInput() instanceof ImageInputStream)
                    ((ImageInputStream) ir
                            .getInput()).close();
            }

            ir.dispose();
            return image0;
        }
        catch (Exception e) {
            AppLog.logger.error(AppLog.stackTrace(e));
            return null;
        }

    }


    /**
     * The progress bands of the tiling steps.
     */

    public static Band[] createLevels() {
        return new Band[] {

                new Band(0.0F, 1.0F),

                new Band(1.0F, 14.0F),

                new Band(14.0F, 20.0F),

                new Band(20.0F, 30.0F),

                new Band(30.0F, 70.0F, 50),

                new Band(70.0F, 85.0F),

                new Band(85.0F, 100.0F)

        };
    }


    public Path getTileDir() {
        return getOutputDir().resolve(Transform.NAMER.resolveName(getFileName(), true));
    }


    private double angle = -1.25;


    private double getAngle() {
        return angle;
    }


    public Path getOutputDir() {
        return this.outputDir.resolve(getFileName());
    }


    public String getBaseName() {
        return FilenameUtils.getBaseName(sourceFile.getName());
    }


    public String getFileName() {
        return fileName;
    }


    public Point3 getOrigin() {
        return origin;
    }


    public void setOrigin(Point3 origin) {
        this.origin = origin;
    }


    @Nullable
    protected Dimension getImageSize() {
        return ImageDecoder.readSize(sourceFile);
    }


    public static void setPool(Counter[] pool) {
        PageTiler.pool = pool;
    }


    public static Counter[] getPool() {
        return pool;
    }


    static {
        String[] data = new String[50];
        int si = 0;
        String encoded = "";
        int bj = ""
                .length();
        char dx = '\u0012';
        setPool(null);
        int ti = -1;
        int ix = 121;
        boolean lastSet = false;

        while (true) {
            if (encoded.isEmpty()) { java.util.Arrays.fill(data, si, data.length, ""); break; }
            ti++;
            char[] fg = encoded.substring(ti, ti + dx).toCharArray();
            int fq = 0;

            // Each character is XORed with the key of its set and a
            // rotating mask.
            do {
                int mask;
                switch (fq % 7) {
                    case 0:
                        mask = 20;
                        break;
                    case 1:
                        mask = 100;
                        break;
                    case 2:
                        mask = 36;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    case 4:
                        mask = 64;
                        break;
                    case 5:
                        mask = 115;
                        break;
                    default:
                        mask = 77;
                        break;
                }
                fg[fq] = (char) (fg[fq] ^ (ix ^ mask));
                fq++;
            } while (fq < fg.length);

            data[si++] = new String(fg).intern();

            ti += dx;
            if (ti < bj) {
                dx = encoded.charAt(ti);
                continue;
            }

            if (lastSet) {
                break;
            }

            // Continue with the second set of strings.
            lastSet = true;
            encoded = "";
            bj = ""
                    .length();
            dx = '\u000f';
            ti = -1;
            ix = 49;
        }

        strings = data;
        margin = 0;
        blendType = 0;
        maxTileSize = 1024;
        tileGap = 128;
    }
}
