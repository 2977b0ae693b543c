package unnamed;

import geom.PixelPoint;
import geom.Point2;
import geom.Point3;
import geom.Trace;
import geom.Transform;
import geom.Vector3;

import resource.ImageRaster;
import resource.LoadMode;
import resource.RasterMode;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jogamp.vecmath.Tuple3d;

public abstract class PanoramaRenderer {

  private static final String[] STRINGS;

  static {
    final String[] table = new String[38];
    // two encoded blobs of length-prefixed segments, each with its own key
    final int count = decode(table, 0, "", '\u000b', 31);
    decode(table, count, "", '\f', 47);
    STRINGS = table;
  }

  private static int decode(final String[] table, int count, final String blob,
      final char firstLength, final int key) {
    int length = firstLength;
    int start = 0;
    while (true) {
      if (blob.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); return count; }
      final char[] chars = blob.substring(start, start + length).toCharArray();
      for (int i = 0; i < chars.length; ++i) {
        chars[i] = (char) (chars[i] ^ (key ^ mask(i)));
      }
      table[count++] = new String(chars).intern();
      start += length;
      if (start >= blob.length()) {
        return count;
      }
      // the next segment's length is stored in the character before it
      length = blob.charAt(start);
      ++start;
    }
  }

  private static int mask(final int index) {
    switch (index % 7) {
      case 0:
        return 27;
      case 1:
        return 112;
      case 2:
        return 29;
      case 3:
        return 101;
      case 4:
        return 91;
      case 5:
        return 115;
      default:
        return 66;
    }
  }

  public static void main(final String[] args) throws IOException {
    AppLog.init(STRINGS[31]);
    final String mode = STRINGS[34];

    // each mode also runs the steps of the modes after it
    final boolean convert = mode.equals(STRINGS[8]);
    final boolean renderPano = convert || mode.equals(STRINGS[20]);
    final boolean drawPlot = renderPano || mode.equals(STRINGS[23]);

    if (convert) {
      final BufferedImage image = ImageDecoder.read(Paths.get(STRINGS[11]).toFile());
      final ImageRaster raster = ImageRaster.fromImage(image, RasterMode.STANDARD)
          .resize(2048, false);
      final File file = Paths.get(STRINGS[37]).toFile();
      ImageDecoder.write(raster.toImage(), file, ImageFormat.PNG);
    }

    if (renderPano) {
      renderPanorama();
    }

    if (drawPlot) {
      drawPathPlot();
    }
  }

  public static void renderPanorama() {
    final Highlight2 h = new Highlight2(Paths.get(STRINGS[12]), null);
    final Layer layer = h.getLayer();
    if (layer == null) {
      AppLog.logger.error(STRINGS[35] + h.getName());
      return;
    }

    final BufferedImage sImg
    = layer.load(ImageBand.SOURCE, LoadMode.PRELOAD).getImage();
    final BufferedImage dImg
    = layer.load(ImageBand.DESTINATION, LoadMode.PRELOAD).getImage();
    final int hFov = layer.horizontalFov();

    final Transform arcball = h.getArcball();
    final Transform antiBall = new Transform(arcball);
    antiBall.invert();

    final CameraSetup cameraSetup = new CameraSetup();
    cameraSetup.setOrigin((Tuple3d) h.getPosition());
    cameraSetup.configure(h.getImageSize(), h.getFieldOfView(), false, false);
    final double cx = 0;
    final double cy = 0;
    final double cz = 2;
    final double width = 1;
    final double height = 1;
    final Point3 c1 = cameraSetup.toWorld(cx + -0.5 * width, cy + -0.5 * height, cz);
    final Point3 c2 = cameraSetup.toWorld(cx + 0.5 * width, cy + -0.5 * height, cz);
    final Point3 c3 = cameraSetup.toWorld(cx + 0.5 * width, cy + 0.5 * height, cz);
    final Point3 c4 = cameraSetup.toWorld(cx + -0.5 * width, cy + 0.5 * height, cz);
    final List<Point3> vL = new ArrayList<Point3>();
    vL.add(c1);
    vL.add(c2);
    vL.add(c3);
    vL.add(c4);

    AppLog.logger.debug(STRINGS[26]);

    final ImageRaster sRas = ImageRaster.fromImage(sImg, RasterMode.STANDARD);
    if (sRas == null) {
      AppLog.logger.error(STRINGS[30]);
      return;
    }

    AppLog.logger.debug(STRINGS[28]);
    final List<Point3> vdr = new ArrayList<Point3>();
    for (final Point3 v : vL) {
      final Point3 nv = new Point3(v);
      antiBall.transform(nv);
      vdr.add(nv);
    }
    final List<Waypoint> wL = sRas.castRays(dImg, hFov, null, null, vdr,
        1, true, STRINGS[17], null);

    AppLog.logger.debug(STRINGS[21]);

    final int sourceWidth = sImg.getWidth();
    final int sourceHeight = sImg.getHeight();
    final int pWidth = 2000;
    final int pHeight = pWidth / 2;
    final BufferedImage panoImg
    = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_RGB);

    final Vector3 pVec = new Vector3();
    final Point3 ptSph = new Point3();
    for (int x = 0; x < pWidth; ++x) {
      for (int y = 0; y < pHeight; ++y) {
        final int u = (int) ((double) (pWidth - x) * sourceWidth / pWidth);
        final int v = (int) ((double) (pHeight - y) * sourceHeight / pHeight);
        final double phi = 2 * Math.PI * u / sourceWidth;
        final double theta = Math.PI * (v - sourceHeight / 2.0) / sourceHeight;
        ArrayMerger.sphericalToCartesian(phi, theta, ptSph);
        pVec.set(-ptSph.x, ptSph.z, ptSph.y);
        final int rgb = Projector.sampleColor(pVec, dImg, hFov, null).getRGB();
        panoImg.setRGB(x % pWidth, y % pHeight, rgb);
      }
    }

    final Graphics2D gfx = panoImg.createGraphics();
    gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BICUBIC);

    if (wL != null) {
      for (final Waypoint w : wL) {
        final Point2 pp = Projector.projectToImage(w.getX(), w.getY(), w.getZ(),
            sourceWidth, sourceHeight);
        final int cpx = (int) pp.x;
        final int cpy = (int) pp.y;
        final int px = (int) (cpx * (double) pWidth / sourceWidth);
        final int py = (int) (cpy * (double) pHeight / sourceHeight);
        final Color c = new Color(w.getColor());
        panoImg.setRGB(px % pWidth, py % pHeight, Pixels.pack(255, c.getGreen(),
            c.getBlue()));
      }
    }

    gfx.dispose();
    ImageDecoder.save(panoImg, STRINGS[4], ImageFormat.JPG);
    AppLog.logger.debug(STRINGS[24]);
  }

  public static void drawPathPlot() {
    final Transform arcball = new Transform();
    arcball.setIdentity();

    final double testSlabRotationDeg = 0.0;
    final double testSlabRotationRad = testSlabRotationDeg * Math.PI / 180.0;
    final Transform tf = ArrayMerger.rotation(new Vector3(0, 1, 0),
        testSlabRotationRad, new Vector3(1, 0, 0), new Vector3(0, 1, 0),
        new Vector3(0, 0, 1));
    final Point3 p1 = new Point3(100, -10, 0.5);
    final Point3 p2 = new Point3(-100, -10, 0.5);
    tf.transform(p1);
    tf.transform(p2);

    final int projW = 1000;
    final int projH = 500;
    final Transform aBall = new Transform(arcball);
    aBall.invert();
    final PropertyMap prop = Projector.analyzeSegment(projW, projH, arcball, aBall,
        p1, p2);

    final double slabRotX = (double) prop.get(STRINGS[0]) * 180.0 / Math.PI;
    final double slabRotY = (double) prop.get(STRINGS[15]) * 180.0
                          / Math.PI;

    final Point2[] eL = (Point2[]) prop.get(STRINGS[33]);
    final Point3 pL = (Point3) prop.get(STRINGS[22]);
    final List<Point2> sL = (ArrayList<Point2>) prop.get(STRINGS[32]);

    final double pSEx = eL[0].x;
    final double pEEx = eL[1].x;
    final double pSEy = eL[0].y;
    final double pEEy = eL[1].y;
    final PixelPoint cpx1 = Projector.toPixel(eL[0], projW, projH);
    final PixelPoint cpx2 = Projector.toPixel(eL[1], projW, projH);
    int pSPx = cpx1.x;
    final int pEPx = cpx2.x;
    if (pSPx < pEPx) {
      pSPx += projW;
    }
    final int yPrS = 0;

    final BufferedImage img = new BufferedImage(projW, projH,
        BufferedImage.TYPE_INT_RGB);
    final Graphics2D gfx = img.createGraphics();
    gfx.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BICUBIC);
    gfx.setColor(Color.WHITE);
    for (int i = 0; i < sL.size() - 1; ++i) {
      final Point2 pHere = sL.get(i);
      final Point2 pThere = sL.get(i + 1);
      final PixelPoint px1 = Projector.toPixel(pHere, projW, projH);
      final int x1 = px1.x;
      final int y1 = px1.y;
      final PixelPoint px2 = Projector.toPixel(pThere, projW, projH);
      final int x2 = px2.x;
      final int y2 = px2.y;
      gfx.draw(new Line2D.Double(x1 - pEPx, y1 - yPrS, x2 - pEPx, y2 - yPrS));
    }
    gfx.dispose();
    ImageDecoder.save(img, STRINGS[5], ImageFormat.JPG);
  }

  public static void logProjection() {
    final Transform arcball = new Transform();
    arcball.setIdentity();
    // -55 degrees in radians
    final double rot = -0.9599310885968813;
    final Transform tf = ArrayMerger.rotation(new Vector3(0, 1, 0), rot,
        new Vector3(1, 0, 0), new Vector3(0, 1, 0), new Vector3(0, 0, 1));
    final Point3 p1 = new Point3(-1, 0, 1);
    final Point3 p2 = new Point3(1, 0, 1);
    final Point3 p3 = new Point3(1, 1, 1);
    final Point3 p4 = new Point3(-1, 1, 1);
    tf.transform(p1);
    tf.transform(p2);
    tf.transform(p3);
    tf.transform(p4);
    final List<Point3> vIn = new ArrayList<Point3>();
    vIn.add(p1);
    vIn.add(p2);
    vIn.add(p3);
    vIn.add(p4);

    final int projW = 10000;
    final int projH = 5000;
    final Transform aBall = new Transform(arcball);
    aBall.invert();
    final Trace res = Projector.estimateOrientation(projW, projH,
        arcball, aBall, vIn);
    AppLog.logger.debug(STRINGS[19] + res.x);
    AppLog.logger.debug(STRINGS[18] + res.z);
    AppLog.logger.debug(STRINGS[3] + res.y);
    AppLog.logger.debug(STRINGS[1] + res.w);
  }

  public static void logAngles() {
    final Transform arcball = new Transform();
    arcball.setIdentity();
    final Transform aBall = new Transform(arcball);
    aBall.invert();
    final double testSlabRotationDeg = 1.0;
    final double testSlabRotationRad = testSlabRotationDeg * Math.PI / 180.0;
    final Transform tf = ArrayMerger.rotation(new Vector3(0, 1, 0),
        testSlabRotationRad, new Vector3(1, 0, 0), new Vector3(0, 1, 0),
        new Vector3(0, 0, 1));
    final Point3 p1 = new Point3(-1, 1, 1);
    final Point3 p2 = new Point3(-1, -1, 1);
    tf.transform(p1);
    tf.transform(p2);

    final int projW = 10000;
    final int projH = 5000;
    final PropertyMap prop = Projector.analyzeSegment(projW, projH, arcball, aBall,
        p1, p2);

    final double rotZ = (double) prop.get(STRINGS[27]);
    final double rotX = (double) prop.get(STRINGS[25]);
    final Point2[] eL = (Point2[]) prop.get(STRINGS[9]);
    final Point3 apx = (Point3) prop.get(STRINGS[6]);

    AppLog.logger.debug(STRINGS[10] + eL[0].x * 180.0 / Math.PI);
    AppLog.logger.debug(STRINGS[14] + eL[1].x * 180.0 / Math.PI);
    AppLog.logger.debug(STRINGS[16] + eL[0].y * 180.0 / Math.PI);
    AppLog.logger.debug(STRINGS[36] + eL[1].y * 180.0 / Math.PI);
    AppLog.logger.debug(STRINGS[13] + rotZ * 180.0 / Math.PI);
    AppLog.logger.debug(STRINGS[7] + rotX * 180.0 / Math.PI);

    if (apx == p1) {
      AppLog.logger.debug(STRINGS[2]);
      return;
    }

    AppLog.logger.debug(STRINGS[29]);
  }

}
