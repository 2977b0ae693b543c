package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

/** A project of the program: a folder, in the language it was made in. */
public class Language extends Document3 {

    private final UUID id;

    /** The format of project files. */
    public static final FileFormat SCHEMA = Launcher.projectFileType;

    private UUID recordId;

    /** What {@link #refresh()} reads of the project's files: their count, smallest, largest and whole size, first and last dates. */
    private int size;

    private long low;

    private long high;

    private long bytes;

    private Date from;

    private Date to;

    public Language(Path directory, String code) {
        super(directory, code);
        this.id = UUID.nameUUIDFromBytes(directory.toAbsolutePath().toString().getBytes());
    }

    /** Opens the project in the folder; makes the folder first when {@code create} is set. */
    public static Language fromPath(Path path, boolean create) throws IOException {
        if (!path.toFile().isDirectory() && !(create && path.toFile().mkdirs())) {
            throw new NoSuchFileException(path.toString());
        }
        return new Language(path.toAbsolutePath(), AppSettings.getLanguage());
    }

    /** The project at the path: a project folder, or the folder of a project file; the folder is made when {@code create} is set. */
    public static Language load(Path path, boolean create) {
        final Path dir = path.toFile().isFile() ? path.toAbsolutePath().getParent() : path.toAbsolutePath();
        if (create) {
            dir.toFile().mkdirs();
        }
        final Language project = new Language(dir, AppSettings.getLanguage());
        project.refresh();
        return project;
    }

    /** Reads the project's files again. */
    public void refresh() {
        final File[] files = getDirectory().toFile().listFiles(File::isFile);
        size = files == null ? 0 : files.length;
        low = size == 0 ? 0 : Long.MAX_VALUE;
        high = 0;
        bytes = 0;
        from = null;
        to = null;
        for (int i = 0; i < size; i++) {
            final long length = files[i].length();
            final Date date = new Date(files[i].lastModified());
            low = Math.min(low, length);
            high = Math.max(high, length);
            bytes += length;
            from = from == null || date.before(from) ? date : from;
            to = to == null || date.after(to) ? date : to;
        }
    }

    /** The folder the project is rooted in. */
    public Path getRootPath() {
        return getDirectory();
    }

    public String getTitle() {
        return getName();
    }

    /** The number of the project's files. */
    public int getSize() {
        return size;
    }

    /** The size of the smallest file. */
    public long getLow() {
        return low;
    }

    /** The size of the largest file. */
    public long getHigh() {
        return high;
    }

    /** The date of the oldest file. */
    public Date getFrom() {
        return from;
    }

    /** The date of the newest file. */
    public Date getTo() {
        return to;
    }

    /** The whole size of the files, in the unit of {@link #getUnit()}. */
    public String getAmount() {
        return FileUtils.byteCountToDisplaySize(bytes).split(" ")[0];
    }

    public String getUnit() {
        return FileUtils.byteCountToDisplaySize(bytes).split(" ")[1];
    }

    /** The project's name, with the code of its language when asked. */
    public String format(boolean withCode) {
        return withCode ? getName() + " " + getCode(true) : getName();
    }

    /** The attributes of the project's folder, by name. */
    public Map<String, String> getAttributes() {
        final Map<String, String> attributes = new TreeMap<>();
        try {
            Files.readAttributes(getDirectory(), "*").forEach((name, value) -> attributes.put(name, String.valueOf(value)));
        } catch (IOException exception) {
            AppLog.logger.warn(exception.getMessage());
        }
        return attributes;
    }

    /** The name of the program the project is opened with. */
    public String getAppName() {
        return Language.class.getPackage().getImplementationTitle();
    }

    /** The support address: the value of the support tag ({@link ReportMailer#SUPPORT_TAG}) in the settings, which hold those read from the project's folder. */
    public String getSupportAddress() {
        return AppSettings.getInstance().getProperties().getProperty(ReportMailer.SUPPORT_TAG, "");
    }

    /** The most memory the program may use, in bytes. */
    public long getMemoryInfo() {
        return Runtime.getRuntime().maxMemory();
    }

    /** The processor architecture, with the number of processors when {@code withCount}. */
    public String getCpuInfo(boolean withCount) {
        final String arch = System.getProperty("os.arch");
        return withCount ? arch + ' ' + Runtime.getRuntime().availableProcessors() : arch;
    }

    public String getLocaleName() {
        return java.util.Locale.getDefault().toString();
    }

    /** The scale of the default screen (1 without a screen). */
    public double getDisplayScale() {
        return java.awt.GraphicsEnvironment.isHeadless() ? 1.0 : java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getDefaultScreenDevice().getDefaultConfiguration().getDefaultTransform().getScaleX();
    }

    public String getHostName() {
        return AppEnvironment.getHostName();
    }

    public String getUserName() {
        return AppEnvironment.getInstance().getUserName();
    }

    /** The free and the whole space of the disk of the project's folder, in bytes. */
    public long getFreeSpace() {
        return getDirectory().toFile().getUsableSpace();
    }

    public long getTotalSpace() {
        return getDirectory().toFile().getTotalSpace();
    }

    public String getVersion() {
        return SystemInfo.getVersion();
    }

    public String getBuild() {
        return SystemInfo.getBuild();
    }

    /** The folder the program is installed in. */
    public String getInstallPath() {
        return AppSettings.getInstance().getInstallDir();
    }

    public UUID getId() {
        return id;
    }

    public Path getDirectory() {
        return getLocation();
    }

    private ProjectInstance security;

    /** The security of the project, with the controller of its views: one for the project. */
    public ProjectInstance getSecurity() {
        if (security == null) {
            security = new ProjectInstance(this);
        }
        return security;
    }

    public void setRecordId(UUID recordId) {
        this.recordId = recordId;
    }

    /** The project's licence files: those of its licence folder that LicenseGuard takes for one. */
    private java.util.List<File> getLicenseFiles() {
        return DirectoryPaths.listFiles(getLicenseFolder().toFile(), LicenseGuard.LICENSE_FILTER, false);
    }

    /** True when the project holds a licence file: it is read only under its licence. */
    public boolean isReadProtected() {
        return !getLicenseFiles().isEmpty();
    }

    /** True when the project's licence carries a key, as LicenseGuard gives it to its manager: it is opened with a password. */
    public boolean isPasswordProtected() {
        if (!isReadProtected()) {
            return false;
        }
        try {
            final String text = FileUtils.readFileToString(getLicenseFiles().get(0), java.nio.charset.StandardCharsets.UTF_8);
            return LicenseParser.getValue(new LicenseParser(text, LicenceType.MYSURVEYPROJECT).parse(), LicenseField.KEYSTRING.name()) != null;
        } catch (IOException exception) {
            AppLog.logger.warn(exception.getMessage());
            return false;
        }
    }

    /** True when the project may only be opened with a project licence: a read-protected project. */
    public boolean requiresLicense() {
        return isReadProtected();
    }

    /** The folder holding the project licence: a folder of the project's own, apart from its other files. */
    public Path getLicenseFolder() {
        return getDirectory().resolve("licence");
    }

    public String getProjectId() {
        return getId().toString();
    }

    public Path getLocationPath() {
        return getLocation();
    }

    /** The project's name, as a list shows it. */
    public String getLabel() {
        return getName();
    }
}
