/*
 * Exports a data source into an archive and verifies it. The caller builds the exporter, then
 * calls execute. execute first composes an optional signature text from session, device and
 * data-source details. It then runs export on another thread and waits for its result. export
 * builds a working directory and writes the payload there. moveAndVerify prepares the items,
 * checks the directory against the signature text, deletes the directory and moves the produced
 * file next to the archive. Each stage reports failure by returning false and logging, never by
 * throwing.
 */
package unnamed;

import annotations.NonNull;
import annotations.Nullable;
import geometry.Scale;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;

import org.apache.commons.io.FilenameUtils;

public class ArchiveExporter {
    public AppEnvironment sessionInfo;
    @NonNull
    public File archiveFile;
    @Nullable
    public File outputDir;
    /**
     * Required by export, which returns false when it is null. It is also read directly by
     * buildHeader, so it must be set before execute whenever signingEnabled is true.
     */
    public Component2 dataSource;
    public Document3 exportOptions;
    /**
     * When left null, export replaces it with logger, so progress is always reported somewhere.
     */
    @Deprecated
    public BiConsumer<Float, String> progressListener;
    public boolean useSharing;
    @Nullable
    public String comment;
    public String tag;
    /**
     * Both full constructors overwrite this default with their clientId argument.
     */
    public String clientId = ClockSource.newClientId();
    public String title;
    public Date timestamp;
    public String deviceName;
    public boolean verbose;
    private boolean finished;
    public boolean strict = false;
    /**
     * A payload set before execute skips generation in export and is written to disk as given.
     */
    private byte[] payload;

    public byte[] getPayload() {
        return this.payload;
    }

    public void setPayload(byte[] value) {
        this.payload = value;
    }

    @Nullable
    public Scale certificate;
    public boolean enabled = true;

    /**
     * Receives progress, warnings and errors. export also uses it as the progress callback when
     * none was given.
     */
    @NonNull
    public Reporter logger = (Reporter) ReporterKt.ReporterF(STRINGS[23], STRINGS[9], -1.0f);
    /**
     * Rebuilt on every execute call and passed to moveAndVerify as the expected signature. It is
     * empty when signing is off.
     */
    private String signatureText;
    /**
     * Has no constructor parameter, so it must be set on the field before execute to get a
     * non-empty signature.
     */
    public boolean signingEnabled;

    private static final String[] STRINGS;

    static {
        // Decodes the string table: two blobs of length-prefixed chunks, each character XOR-masked.
        String[] decoded = new String[34];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        char chunkLength = '\u001d';
        int position = -1;
        int mask = 106;
        boolean lastBlob = false;
        while (true) {
            // When the current blob is empty, the remaining slots are filled, so no entry of the
            // table is left null.
            if (blob.isEmpty()) { Arrays.fill(decoded, count, decoded.length, ""); break; }
            position++;
            // position is moved past the length character before the slice is taken. Each chunk is
            // therefore read from just after its length prefix.
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                // The per-character key is mask XOR a salt chosen by the character's index modulo
                // 7, so the salts repeat every seven characters.
                switch (index % 7) {
                    case 0:
                        salt = 3;
                        break;
                    case 1:
                        salt = 9;
                        break;
                    case 2:
                        salt = 9;
                        break;
                    case 3:
                        salt = 115;
                        break;
                    case 4:
                        salt = 24;
                        break;
                    case 5:
                        salt = 63;
                        break;
                    default:
                        salt = 66;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (mask ^ salt));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            // The character right after a chunk holds the next chunk's length. Decoding continues
            // in the same blob while that position is still inside it.
            if ((position += chunkLength) < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            // Two blobs are read in turn. After the first one ends, the state is reset for the
            // second with its own mask and first length. lastBlob stops the loop once the second
            // one is exhausted.
            if (lastBlob) {
                break;
            }
            blob = "";
            blobLength = blob.length();
            chunkLength = '9';
            position = -1;
            mask = 86;
            lastBlob = true;
        }
        STRINGS = decoded;
    }

    public ArchiveExporter() {
        this.enabled = true;
    }

    /**
     * archiveFile is checked for null at once, because export and moveAndVerify derive every path
     * from it.
     */
    public ArchiveExporter(Component2 dataSource, AppEnvironment sessionInfo, File archiveFile, File outputDir, Document3 exportOptions, BiConsumer<Float, String> progressCallback, boolean useSharing, String comment, String clientId, String tag, String title, Date timestamp, String deviceName, boolean verbose, Scale certificate) {
        this();
        this.dataSource = dataSource;
        this.sessionInfo = sessionInfo;
        this.archiveFile = Objects.requireNonNull(archiveFile);
        this.outputDir = outputDir;
        this.exportOptions = exportOptions;
        this.progressListener = progressCallback;
        this.useSharing = useSharing;
        this.comment = comment;
        this.clientId = clientId;
        this.tag = tag;
        this.title = title;
        this.timestamp = timestamp;
        this.deviceName = deviceName;
        this.verbose = verbose;
        this.certificate = certificate;
    }

    /**
     * Takes a ready payload instead of generating one. tag and verbose are not set here, so they
     * keep their defaults, null and false.
     */
    public ArchiveExporter(Component2 dataSource, byte[] payload, AppEnvironment sessionInfo, File archiveFile, File outputDir, Document3 exportOptions, BiConsumer<Float, String> progressCallback, boolean useSharing, String comment, String clientId, String title, Date timestamp, String deviceName, Scale certificate) {
        this();
        this.dataSource = dataSource;
        this.payload = payload;
        this.sessionInfo = sessionInfo;
        this.archiveFile = Objects.requireNonNull(archiveFile);
        this.outputDir = outputDir;
        this.exportOptions = exportOptions;
        this.progressListener = progressCallback;
        this.useSharing = useSharing;
        this.comment = comment;
        this.clientId = clientId;
        this.title = title;
        this.timestamp = timestamp;
        this.deviceName = deviceName;
        this.certificate = certificate;
    }

    /**
     * Blocks the calling thread until the background export finishes. It returns false when the
     * export fails, throws or is interrupted.
     */
    public boolean execute() {
        // Progress on a CellValue source restarts from zero before each run.
        if (this.dataSource instanceof CellValue) {
            ((CellValue) this.dataSource).resetProgress(new AtomicLong(0), 1);
        }
        // The signature must be built before the export starts, because moveAndVerify checks the
        // output against it.
        buildSignatureText();
        CompletableFuture<Boolean> as = startAsync();
        boolean result = false;
        try {
            result = as.get().booleanValue();
            if (!result) {
                this.logger.warn(STRINGS[20]);
            }
        } catch (InterruptedException e) {
            this.logger.error(Arrays.toString(e.getStackTrace()));
            // Restores the interrupt flag that get cleared, so callers can still see the
            // interruption.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e2) {
            this.logger.error(AppLog.stackTrace(e2));
        }
        return result;
    }

    /**
     * Composes the header, then appends optional entries. The mac entry is added only when the
     * options yield one, and the secondary-mac entry the same way. The certificate entry is added
     * only when a certificate is present.
     */
    private void buildSignatureText() {
        if (!this.signingEnabled) {
            this.signatureText = "";
            return;
        }
        this.signatureText = buildHeader();
        Scale mac = this.exportOptions != null ? this.exportOptions.getMac(false) : null;
        if (mac != null) {
            StringBuilder sb = new StringBuilder(String.valueOf(this.signatureText));
            this.signatureText = sb.append(STRINGS[27]).append(ArrayMerger.format(mac)).append(STRINGS[3]).toString();
        }
        Scale mac2 = this.exportOptions != null ? this.exportOptions.getSecondaryMac(false) : null;
        if (mac2 != null) {
            StringBuilder sb2 = new StringBuilder(String.valueOf(this.signatureText));
            this.signatureText = sb2.append(STRINGS[25]).append(ArrayMerger.format(mac2)).append(STRINGS[10]).toString();
        }
        // The combined entry merges the secondary mac with the options' guid. It is added only
        // when at least one of the two macs exists. With only the primary mac present it still
        // runs, and mac2 is then null in the merged array.
        if (mac != null || mac2 != null) {
            Scale guid = this.exportOptions != null ? this.exportOptions.getGuid(false) : null;
            Scale deviceMac = ArrayMerger.merge(new Scale[]{mac2, guid});
            StringBuilder sb3 = new StringBuilder(String.valueOf(this.signatureText));
            this.signatureText = sb3.append(STRINGS[0]).append(ArrayMerger.format(deviceMac)).append(STRINGS[10]).toString();
        }
        if (this.certificate != null) {
            StringBuilder sb4 = new StringBuilder(String.valueOf(this.signatureText));
            this.signatureText = sb4.append(STRINGS[7]).append(ArrayMerger.format(this.certificate)).append(STRINGS[10]).toString();
        }
    }

    /**
     * Concatenates labelled fields, each ending with the same closing entry. The field order is
     * fixed and forms part of the signature text that is later verified.
     */
    @NonNull
    private String buildHeader() {
        // Falls back to the default environment and keeps it in the field, so later calls reuse
        // it.
        if (this.sessionInfo == null) {
            this.sessionInfo = AppEnvironment.getDefault();
        }
        String productInfo = this.sessionInfo.getProductInfo();
        String systemInfo = this.sessionInfo.getSystemInfo();
        String formattedTimestamp = DateFormats.format(this.timestamp, STRINGS[11]);
        String result = "" + STRINGS[13] + this.deviceName + STRINGS[14] + ClockSource.getTimeLabel() + STRINGS[10];
        String result2 = result + STRINGS[24] + RuntimeState.get().describe() + STRINGS[10];
        String result3 = result2 + STRINGS[5] + productInfo + STRINGS[10];
        String result4 = result3 + STRINGS[4] + this.title + STRINGS[10];
        String result5 = result4 + STRINGS[31] + systemInfo + STRINGS[10];
        String result6 = result5 + STRINGS[30] + formattedTimestamp + STRINGS[10];
        // Region and offset appear only when export options exist. Without them the header is
        // shorter, not padded.
        if (this.exportOptions != null) {
            String withRegion = result6 + STRINGS[22] + this.exportOptions.getRegion() + STRINGS[10];
            result6 = withRegion + STRINGS[21] + this.exportOptions.getOffset(true) + STRINGS[10];
        }
        String result7 = result6 + STRINGS[26] + this.dataSource.getDisplayName() + STRINGS[10];
        String result8 = result7 + STRINGS[17] + this.dataSource.getRevision() + STRINGS[10];
        Date now = new Date();
        Date creationDate = this.dataSource.getCreationDate();
        // A missing creation date is written as the current time in epoch milliseconds. The
        // modification date is handled the same way below, using the same now value.
        Date createdAt = creationDate != null ? creationDate : now;
        String result9 = result8 + STRINGS[6] + createdAt.getTime() + STRINGS[10];
        Date modifiedAt = this.dataSource.getModificationDate() != null ? this.dataSource.getModificationDate() : now;
        String result10 = result9 + STRINGS[33] + modifiedAt.getTime() + STRINGS[10];
        String result11 = result10 + STRINGS[2] + FeatureFlag.Sharing2All.getValue() + STRINGS[10];
        String str;
        // A null comment yields an empty field, so the label and closing entry are still written.
        if (this.comment != null) {
            str = this.comment;
        } else {
            str = "";
        }
        String result12 = result11 + STRINGS[12] + str + STRINGS[10];
        return result12 + STRINGS[1] + this.clientId + STRINGS[10];
    }

    private CompletableFuture<Boolean> startAsync() {
        // Runs on the common pool. execute waits on this future, so the caller still sees the
        // result synchronously.
        return CompletableFuture.supplyAsync(this::export);
    }

    private boolean export() {
        String zipName;
        // The key is read before the null-source check. It decides whether a freshly built payload
        // is written to disk.
        String key = DataSet.getKey();
        if (this.dataSource == null) {
            return false;
        }
        AppContext2 appContext = AppContext2.current();
        if (this.progressListener == null) {
            this.progressListener = this.logger;
        }
        Formatter fs = ReportWriter.defaultFormat;
        String fileName = FilenameUtils.getBaseName(this.archiveFile.getName());
        // An archive extension on the target triggers setup of the fallback format, which
        // moveAndVerify may fall back on.
        if (Checks.isArchiveExtension(FilenameUtils.getExtension(this.archiveFile.getName()))) {
            ReportWriter.fallbackFormat.init();
        }
        File f = this.archiveFile.getParentFile();
        // The working directory sits under outputDir unless that is null or has an empty path, in
        // which case the archive's own folder is used. For example, archiveFile /data/report.zip
        // with no outputDir gives the working directory /data/report.
        if (!(this.outputDir == null || this.outputDir.getAbsolutePath().equals(""))) {
            f = this.outputDir;
        }
        File destDir = new File(f, fileName);
        // The directory must exist before ModelWriter writes into it. moveAndVerify deletes it
        // again afterwards.
        DirectoryPaths.create(destDir.toPath(), false);
        boolean writeFile = true;
        if (this.payload == null) {
            boolean cnt = this.dataSource instanceof ExportItem;
            Component2 source = this.dataSource;
            if (appContext != null) {
                zipName = appContext.getZipName();
            } else {
                zipName = "";
            }
            this.payload = ModelWriter.write(source, true, cnt, zipName, destDir.toPath(), fileName, fs, this.clientId, this.tag, appContext, this.useSharing, this.progressListener, this.strict, this.verbose, false);
            // A freshly built payload is only written to disk when no key is set.
            writeFile = key == null;
        }
        if (writeFile) {
            String dbPath = destDir.toPath() + "" + fileName + fs.getSuffix();
            File dbFile = new File(dbPath);
            try (FileOutputStream fos = new FileOutputStream(dbFile)) {
                fos.write(this.payload);
            } catch (FileNotFoundException e) {
                AppLog.LOG.error(STRINGS[16]);
                AppLog.LOG.error(AppLog.stackTrace(e));
            } catch (IOException e2) {
                AppLog.LOG.error(STRINGS[28]);
                AppLog.LOG.error(AppLog.stackTrace(e2));
            }
        }
        // Generation can return null. That case stops here with false, so moveAndVerify never
        // receives a null payload.
        if (this.payload == null) {
            if (this.logger != null) {
                this.logger.error(STRINGS[8]);
            }
            AppLog.LOG.error(STRINGS[32]);
            return false;
        }
        return moveAndVerify(this.dataSource, true, this.payload, this.signatureText, this.archiveFile, destDir, this.logger);
    }

    /**
     * Returns true only when preparation succeeds, the signature checks out, and the produced file
     * is moved or is absent. Any exception during preparation returns false without deleting the
     * directory.
     */
    private static boolean moveAndVerify(@NonNull Component2 source, boolean relocate, byte[] data, String expectedSignature, @NonNull File archive, @NonNull File destDir, Reporter Logger) {
        boolean alreadyExists = true;
        String key = DataSet.getKey();
        // The file suffix comes from the archive's extension. An empty formatter falls back to the
        // shared default format.
        DefaultFormatter formatter = new DefaultFormatter(FilenameUtils.getExtension(archive.getName()));
        if (Checks.isEmpty(formatter)) {
            formatter = ReportWriter.fallbackFormat;
        }
        File parentFile = archive.getParentFile();
        try {
            if (relocate) {
                Path tempPath = Paths.get(STRINGS[19]);
                HashMap map = new HashMap<>();
                boolean skipItems = false;
                if (source instanceof ExportItem) {
                    ((ExportItem) source).prepareExport(map, archive, destDir.toPath(), tempPath);
                    // When a key is set, an ExportItem source prepares only itself and the
                    // per-item pass below is skipped.
                    skipItems = key != null;
                }
                if (!skipItems && source instanceof CellValue) {
                    ((CellValue) source).forEachItem(item -> item.prepareExport(map, archive, destDir.toPath(), tempPath));
                }
            }
            if (source != null) {
                ModelWriter.finish(source, destDir);
            }
        } catch (Exception e) {
            if (Logger != null) {
                Logger.error(STRINGS[18]);
            }
            AppLog.LOG.error(AppLog.stackTrace(e));
            return false;
        }
        // Verification runs on the working directory before it is removed. The directory is then
        // deleted whether or not the check passed.
        boolean signVerified = Verifier.verify(destDir.toPath().toAbsolutePath(), expectedSignature, formatter).booleanValue();
        if (destDir.exists()) {
            DirectoryPaths.delete(destDir.toPath(), true);
        }
        if (!signVerified) {
            if (Logger != null) {
                Logger.error(STRINGS[29] + destDir);
            }
            return false;
        }
        // The produced file sits beside the working directory, named as the directory's absolute
        // path plus the formatter's suffix. It is moved into the archive's folder and replaces any
        // file there.
        File to = new File(destDir.getAbsolutePath() + formatter);
        if (to.exists()) {
            File dest = new File(parentFile, to.getName());
            try {
                Files.move(to.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e2) {
                // A failed move is the only way the result turns false after verification has
                // passed.
                alreadyExists = false;
                if (Logger != null) {
                    Logger.error(STRINGS[15] + dest.toPath());
                }
                AppLog.LOG.error(AppLog.stackTrace(e2));
            }
        }
        return alreadyExists;
    }

    public boolean getFinished() {
        return this.finished;
    }

    public void setFinished(boolean value) {
        this.finished = value;
    }
}
