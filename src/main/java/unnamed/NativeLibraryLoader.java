/*
 * Loads the native libraries that CAD conversion needs, activates the CAD library license once per
 * process, and turns a model file into a CellValue result. exportModel first calls
 * activateLicense. It then runs CadexModelLoader to fill a byte buffer, feeds that buffer through
 * InputParser into PageTreeLoader, and passes the loaded entries to BaseHandler.applyExport. The
 * static licensed flag is shared state: after one successful activation, later exports skip the
 * activation call. Library names and most log messages come from the static strings table filled
 * when the class loads.
 */
package unnamed;

import cadex.LicenseManager;
import cadex.ModelData_Model;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.FilenameUtils;

public class NativeLibraryLoader extends BaseHandler {
    /**
     * Synchronized so two threads cannot run the load sequences at once. The first set of nine
     * libraries is tried only when Platform.isSupported(). If that set fails, the method logs each
     * candidate path and the error, and returns false when the runtime level is nonzero. At level
     * zero, or on an unsupported platform, it falls through to a second set of five libraries.
     */
    public static synchronized boolean loadNativeLibraries() {
        int level = RuntimeInfo.getLevel();
        String libPath = System.getProperty(strings[19]);
        AppLog.logger.debug(String.format(strings[16], libPath));
        AtomicBoolean loadResult = new AtomicBoolean(false);
        if (Platform.isSupported()) {
            try {
                // An UnsatisfiedLinkError from any one of these skips the rest of the list and
                // jumps to the catch.
                System.loadLibrary(strings[5]);
                System.loadLibrary(strings[11]);
                System.loadLibrary(strings[29]);
                System.loadLibrary(strings[2]);
                System.loadLibrary(strings[10]);
                System.loadLibrary(strings[8]);
                System.loadLibrary(strings[15]);
                System.loadLibrary(strings[28]);
                System.loadLibrary(strings[17]);
                // Reached only after all nine libraries have loaded.
                loadResult.set(true);
                return loadResult.get();
            } catch (UnsatisfiedLinkError e) {
                String[] pathParts = libPath.split("");
                String[] strArr = pathParts;
                int strLen = pathParts.length;
                int base = 0;
                boolean inLoop = level != 0;
                while (!inLoop || base < strLen) {
                    String path = strArr[base];
                    // Logs each resolved library location and whether a file exists there, so the
                    // log shows where linking looked.
                    Path realPath = Paths.get(path).resolve(strings[34]);
                    AppLog.logger.error(String.format(strings[6], realPath, Boolean.valueOf(realPath.toFile().exists())));
                    base++;
                    inLoop = true;
                }
                AppLog.logger.error(strings[26] + e);
                AppLog.logger.error(AppLog.formatStackTrace(e));
                AppLog.logger.error("");
                // A nonzero level stops here with false, and level zero goes on to try the second
                // set.
                if (level != 0) {
                    return loadResult.get();
                }
            }
        }
        // Returns true only if all five libraries load; the first failure is logged and false is
        // returned.
        try {
            System.loadLibrary(strings[7]);
            System.loadLibrary(strings[14]);
            System.loadLibrary(strings[4]);
            System.loadLibrary(strings[32]);
            System.loadLibrary(strings[0]);
            loadResult.set(true);
            return loadResult.get();
        } catch (UnsatisfiedLinkError e2) {
            AppLog.logger.error(strings[21] + AppLog.formatStackTrace(e2));
            return loadResult.get();
        }
    }

    /**
     * Set only after a successful activation and never reset here, so later calls return true
     * without contacting LicenseManager.
     */
    private static boolean licensed;

    /**
     * Passes the key from the strings table to LicenseManager.Activate. When activation fails and
     * a logger exists, the method logs an error. It also writes to standard error when the order
     * type is nonzero or there is no logger. Every failure path returns false.
     */
    public static boolean activateLicense() {
        int orderType = RuntimeInfo.getOrder();
        try {
            if (licensed) return true;
        } catch (LicenseException e) {
            throw e;
        }
        String key = strings[27];
        if (!LicenseManager.Activate(key)) {
            if (AppLog.logger != null) {
                AppLog.logger.error(strings[30]);
                if (orderType == 0) {
                    return false;
                }
            }
            System.err.println(strings[22]);
            return false;
        }
        licensed = true;
        return true;
    }

    /**
     * Always throws LicenseException, so this handler gives no result through the base-class entry
     * point.
     */
    @Override
    public ExportResult getHandler() {
        throw new LicenseException();
    }

    /**
     * Returns null when activation fails or when any step of loading, parsing or export throws.
     * Timing starts before activation, so the final logged duration includes licensing, which is
     * also logged on its own.
     */
    public static CellValue exportModel(File file, String startType, ExportOptions option) {
        long licenseStart = System.currentTimeMillis();
        if (!activateLicense()) {
            AppLog.logger.info(strings[13]);
            return null;
        }
        long licenseEnd = System.currentTimeMillis();
        AppLog.logger.info(strings[24] + (licenseEnd - licenseStart));
        AppLog.logger.info(String.format(strings[23], file));
        boolean optimize = true;
        boolean meshOnly = true;
        boolean semantic = true;
        boolean semantic2 = true;
        ModelData_Model input = new ModelData_Model();
        FileDetails fd = option.getDetails();
        // root is null when the options carry no details, and the same value goes to both
        // CadexModelLoader and PageTreeLoader.
        ItemModel root = fd != null ? fd.getModel() : null;
        CadexModelLoader loader = new CadexModelLoader(file.toString(), option, input, root);
        loader.process(startType, input, fd, optimize, meshOnly, semantic, semantic2);
        // outData keeps the loader's raw bytes, because meshData may be replaced below by the
        // ModelWriter output.
        byte[] meshData = loader.getOutputBuffer().toByteArray();
        byte[] outData = meshData;
        CellValue output = null;
        // bPress is true exactly when the export is not embedded.
        boolean bPress = !option.isEmbedded();
        InputParser parser = new InputParser(new ByteArrayInputStream(meshData));
        try {
            PageTreeLoader ptl = new PageTreeLoader(AppContext2.getConfig(), root);
            PropertyMap options = new PropertyMap();
            options.put(strings[20], Boolean.valueOf(option.isEmbedded()));
            options.put(strings[31], fd);
            options.put(strings[18], Boolean.valueOf(bPress));
            ptl.setOptions(options);
            ptl.load(parser);
            // The result is read from the handler under a key from the strings table and may be
            // null.
            output = ptl.getResultHandler().getValue(strings[9], CellValue.class);
            // Only with a non-null result and a ready loader is a temporary request attached
            // around ModelWriter.write; it is cleared straight after, and meshData becomes the
            // written bytes.
            if (output != null && loader.isReady()) {
                ExportRequest req = new ExportRequest();
                req.fileName = strings[12];
                req.data = meshData;
                req.formatName = loader.getFormatName();
                req.defaultName = loader.getDefaultName();
                output.setRequest(req);
                meshData = ModelWriter.write(output, true, true, false, loader.getFormatName(), loader.getDefaultName());
                output.setRequest((ExportRequest) null);
            }
            BaseHandler.applyExport(output, null, ExportFormat.MSZ, true, option.isEmbedded(), true, option.isSkipEmpty(), false, fd, null, option.getLimitV(), option.getLimitT(), meshData, true, ptl.getLoadedEntries(), ptl.getRootEntries(), null);
            // If output or its request is null here, the NullPointerException is caught below and
            // null is returned. Otherwise the request's data is reset to the raw loader bytes, not
            // the written ones.
            ExportRequest initReq = output.getRequest();
            initReq.data = outData;
            initReq.ready = loader.isReady();
        } catch (Exception e) {
            AppLog.logger.error(strings[3]);
            AppLog.logger.error(AppLog.formatStackTrace(e));
            return null;
        }
        long end = System.currentTimeMillis();
        // The extension is uppercased only for the summary log, and the total time is measured
        // from licenseStart.
        String ext = FilenameUtils.getExtension(file.toString());
        AppLog.logger.info(String.format(strings[33], ext.toUpperCase(), file));
        AppLog.logger.info(strings[1] + ext.toUpperCase() + strings[25] + (end - licenseStart));
        return output;
    }

    /**
     * Holds 35 entries, filled once by the static block below and read by index throughout the
     * class.
     */
    private static final String[] strings;

    // Decodes the XOR-masked string table at class load.
    static {
        String[] decoded = new String[35];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        int chunkLength = 8;
        int pos = -1;
        outer:
        while (true) {
            // When the current data is empty, every slot not yet filled gets the empty string and
            // the block ends.
            if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); strings = decoded; break outer; }
            int key = 89;
            // Each chunk is the chunkLength characters after pos, and the character that follows a
            // chunk gives the next chunk's length.
            String chunk = data.substring(++pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    // The mask cycles through seven values by character index and is combined with
                    // the current key, so its effect depends on each character's offset.
                    switch (index % 7) {
                        case 0:
                            mask = 62;
                            break;
                        case 1:
                            mask = 27;
                            break;
                        case 2:
                            mask = 47;
                            break;
                        case 3:
                            mask = 51;
                            break;
                        case 4:
                            mask = 62;
                            break;
                        case 5:
                            mask = 60;
                            break;
                        default:
                            mask = 70;
                            break;
                    }
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < chars.length);
                String value = new String(chars).intern();
                // Stage -1 is the first pass, using key 89. When its data runs out, data is
                // swapped and stage 0 runs with key 71, and the block ends when that data runs out
                // in turn.
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = data.length();
                        chunkLength = 34;
                        pos = -1;
                        break;
                }
                key = 71;
                chunk = data.substring(++pos, pos + chunkLength);
                stage = 0;
            }
        }
    }
}
