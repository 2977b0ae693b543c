package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/** The program's settings: its folders, the settings files it reads and writes, and the values of the running session. */
public class AppSettings {

    private static AppSettings instance;

    private final Properties properties = new Properties();

    private final Map<String, Object> values = new HashMap<>();

    private final List<Helpers> helpers = new ArrayList<>();

    private Path settingsFile;

    private Class<?> mainClass;

    private String baseDir;

    private RecordStore recordStore;

    private Document3 document;

    private Path diagnosticsPath;

    private String theme;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** The store of the user's settings, one for the program. */
    private static final SettingsStore settingsStore = new SettingsStore();

    public static SettingsStore getSettingsStore() {
        return settingsStore;
    }

    public static SettingsStore h() {
        return getSettingsStore();
    }

    /** The language of the program: the one chosen, else the system's. */
    public static String getLanguage() {
        final String language = AppEnvironment.getCurrent();
        return Checks.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
    }

    /** A name made fit for a file name. */
    public static String normalizeName(String name) {
        return name == null ? "" : name.trim().replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /** True when the project's marker shows it open in another run. */
    public static boolean isAlreadyOpen(Path marker) {
        return marker != null && marker.toFile().exists();
    }

    /** The folder of the program's settings, licences and lock files, in the user's home. */
    public Path getHome() {
        return Paths.get(System.getProperty("user.home"), ".unnamed");
    }

    /** The folder the settings file is kept in. */
    public Path getSettingsPath() {
        return getHome();
    }

    /** The folder of the lock files of running starts. */
    public Path getPath() {
        return getHome();
    }

    public String getWorkspace() {
        return getHome().toString();
    }

    /** The folder of the records of opened projects: beside the settings folder, whose every file counts as a run's lock. */
    public Path getRecordDirectory() {
        return getHome().resolveSibling(".unnamed-records");
    }

    /** The folder the program's executable lies in. */
    public String getInstallDir() {
        return Paths.get(System.getProperty("java.home"), "bin").toString() + java.io.File.separator;
    }

    /** Reads the settings file {@code name} in {@code dir}, when there is one; it is the file {@link #flush()} writes. */
    public void loadSettings(Path dir, String name) {
        final Path file = dir.resolve(name);
        if (!Files.isRegularFile(file)) {
            return;
        }
        try (InputStream in = Files.newInputStream(file)) {
            properties.load(in);
            AppConfig2.getInstance().load(properties);
            settingsFile = file;
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
        }
    }

    public void flush() {
        if (settingsFile == null) {
            return;
        }
        try (OutputStream out = Files.newOutputStream(settingsFile)) {
            properties.store(out, null);
        } catch (IOException exception) {
            AppLog.logger.error(AppLog.stackTrace(exception));
        }
    }

    /** The values read from the settings files. */
    public Properties getProperties() {
        return properties;
    }

    /** True until a settings file has been read. */
    public boolean isFirstRun() {
        return settingsFile == null;
    }

    public String getVersion() {
        return SystemInfo.getVersion();
    }

    public String getAuthor() {
        return System.getProperty("user.name");
    }

    /** The name of the project of this run, once it is open. */
    public String getDescription() {
        return document != null ? document.getName() : projectTitle == null ? "" : projectTitle;
    }

    public void addHelpers(Helpers helper) {
        helpers.add(helper);
    }

    public void setMainClass(Class<?> mainClass) {
        this.mainClass = mainClass;
    }

    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /** The folder of the project given on the command line, if one was. */
    public Path getProjectLocation() {
        return baseDir == null ? null : Paths.get(baseDir);
    }

    public String getLocationTitle() {
        return String.valueOf(getProjectLocation().getFileName());
    }

    public String getLocationText() {
        return getProjectLocation().toString();
    }

    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    public void setRecordStore(RecordStore recordStore) {
        this.recordStore = recordStore;
    }

    public boolean hasDocument() {
        return document != null;
    }

    public void setInitialDocument(Document3 document) {
        this.document = document;
    }

    public void setDocument(Document3 document) {
        this.document = document;
    }

    /** Makes the folders the session writes to. */
    public void prepare() {
        getRecordDirectory().toFile().mkdirs();
    }

    public void applyDefaults() {
        if (theme == null) {
            theme = Sandbox.getTheme();
        }
    }

    public String getTheme() {
        return theme;
    }

    public void setDiagnosticsPath(Path path) {
        diagnosticsPath = path;
    }

    public void commit() {
        flush();
    }

    public Path getExportPath(Language language, boolean create) {
        final Path path = language.getDirectory();
        if (create) {
            path.toFile().mkdirs();
        }
        return path;
    }

    public Path getProjectMarker(boolean create) {
        return getHome().resolve(normalizeName(getDescription()));
    }

    public boolean isBackupEnabled() {
        return true;
    }

    /** The open project's folder, as the backup takes it: relative to the install folder it is resolved against. */
    public String getProjectFileName() {
        return Paths.get(getInstallDir()).relativize(getProjectPath()).toString();
    }

    public String getBackupDir(Language language) {
        return getHome().toString();
    }

    public String getRecordName() {
        return getAuthor();
    }

    public String getContent(Language language, boolean current) {
        return language.getName();
    }

    public String getContent(Language language) {
        return getContent(language, false);
    }

    public String getOptions(Language language) {
        return language.getCode(false);
    }

    /** The licence holder of this run: the last one added. */
    public Helpers getHelpers() {
        return helpers.isEmpty() ? null : helpers.get(helpers.size() - 1);
    }

    /** The state the start is in: that of its licence. */
    public Helpers getStartupState() {
        return getHelpers();
    }

    public String getHostName() {
        return AppEnvironment.getHostName();
    }

    /** The folder of the licence files: the user's home, outside the settings folder, where each file counts as a run's lock. */
    public Path getLicenseDirectory() {
        return getHome().getParent();
    }

    /** The name prefix of the application's licence files. */
    public String getLicensePrefix() {
        return LicenceType.MYSURVEYAPPLICATION.getPrefix();
    }

    /** The path of the application's licence files without their suffix. */
    public String getLicenseBasePath() {
        return getLicenseDirectory().resolve(getLicensePrefix()).toString();
    }

    /** What a licence check needs in place: the licence folder. */
    public Path getValidationTarget() {
        return getLicenseDirectory();
    }

    /** True when the activation dialog is to open even for a good licence. */
    public boolean isActivationDialogForced() {
        return activationDialogForced;
    }

    private boolean activationDialogForced;

    private String lastName;

    private String projectTitle;

    private String logDate;

    public String getBuildInfo() {
        return SystemInfo.getDescription();
    }

    /** The name proposed for a new project: the last one typed. */
    public String getNewProjectName() {
        return lastName == null ? "" : lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** The label the records of this user are kept under. */
    public String getCurrentLocation() {
        return getRecordName();
    }

    /** True when the project's name may not be changed; it always may. */
    public boolean isNameLocked() {
        return false;
    }

    /** True when the project is still to be made: none is chosen, or its folder is not there. */
    public boolean isNewProject(Language project) {
        return project == null || !project.getDirectory().toFile().isDirectory();
    }

    /** True when the project dialog shows only the part for the project's case; it shows both. */
    public boolean isCompact() {
        return false;
    }

    /** True when a folder that holds files is used only once the user agrees. */
    public boolean shouldOverwrite() {
        return true;
    }

    /** The folder of the project's record files. */
    public Path getBaseDirectory() {
        return baseDir == null ? getRecordDirectory() : Paths.get(baseDir);
    }

    /** The folder {@code folder} of the project, or of the workspace when there is no project; an absolute one as it is. */
    public Path resolveProjectPath(Language project, boolean create, String folder) {
        final Path path = (project == null ? Paths.get(getWorkspace()) : project.getRootPath()).resolve(folder);
        if (create) {
            path.toFile().mkdirs();
        }
        return path;
    }

    public String getDefaultFolderName() {
        return getWorkspace();
    }

    /** Sets the language of the program. */
    public static void setLocale(String code) {
        AppEnvironment.setLanguage(code);
        Locale.setDefault(new Locale(code));
    }

    /** Writes what the settings hold so far, before the choices of a dialog are added. */
    public void beginSave() {
        flush();
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getUser() {
        return getAuthor();
    }

    /** The project in a line: its name, its language's code when asked, and its folder. */
    public String describe(Language project, boolean withCode) {
        return project.format(withCode) + " " + project.getPath();
    }

    public AppRuntime getRuntime() {
        return new AppRuntime();
    }

    /** The folder the program was started in, where its logs are written. */
    public Path getWorkingDir() {
        return Paths.get(System.getProperty("user.dir"));
    }

    /** What the name of today's log holds: today's date. */
    public static String getRecentLogName() {
        return AppEnvironment.getDateFormat().format(new java.util.Date());
    }

    /** Notes the date of the last log the user has seen. */
    public void setLogDate(String logDate) {
        this.logDate = logDate;
    }

    private String rowMode = "";

    /** The row height chosen for the session tree (compact, standard or large). */
    public String getRowMode() {
        return rowMode;
    }

    public void setRowMode(String rowMode) {
        this.rowMode = rowMode;
    }

    /** The path stored for the document: its folder, or null when there is no document. */
    public String getStoredPath(Document3 document) {
        return document == null ? null : document.getDirectory().toString();
    }

    /** Keeps the document as the settings' document. */
    public void storeDocument(Document3 document) {
        setDocument(document);
    }

    /** The folder the document's entries are under: its folder, or the settings folder when there is no document. */
    public Path getDocumentDirectory(Document3 document) {
        return document == null ? getHome() : document.getDirectory();
    }

    /** The open project's folder: the settings' document's folder, or the settings folder. */
    public Path getProjectPath() {
        return getDocumentDirectory(document);
    }

    /** The folder scanned for files to import: the project folder given at the start, or the settings folder. */
    public Path getImportPath() {
        return getProjectLocation() != null ? getProjectLocation() : getHome();
    }

    public String getImportDir() {
        return getImportPath().toString();
    }

    /** Where a file dialog for the document opens first: the document's folder. */
    public Path getDefaultPath(Document3 document) {
        return getDocumentDirectory(document);
    }

    /** Where a file dialog opens when the default folder is missing: the settings folder (made when {@code create}). */
    public Path getFallbackPath(Document3 document, boolean create) {
        if (create) {
            getHome().toFile().mkdirs();
        }
        return getHome();
    }

    /** The revision new file entries get: the program's version. */
    public String getRevision() {
        return getVersion();
    }

    public String getProjectRevision() {
        return getVersion();
    }

    private String dataPath;
    private boolean sharingEnabled;
    private String outputPath;
    private String logPath;
    private boolean saveEnabled;
    private String folderName = "";
    private String cachePath;
    private static int viewMode;

    /** The root folder of the user's work (the preferences dialog's general tab). */
    public Path getRootDirectory() {
        return getBaseDirectory();
    }

    public Path getRootPath(Document3 document, boolean create) {
        return getRootDirectory();
    }

    /** The shared data folder; the document's folder until one is set. */
    public String getDataPath(Document3 document) {
        return dataPath == null ? getDocumentDirectory(document).toString() : dataPath;
    }

    public void setDataPath(String path) {
        dataPath = path;
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setSharingEnabled(String value) {
        sharingEnabled = Boolean.parseBoolean(value);
    }

    /** The output folder; the document's folder until one is set. */
    public Path getOutputPath(Document3 document) {
        return outputPath == null ? getDocumentDirectory(document) : Paths.get(outputPath);
    }

    public void setOutputPath(String path) {
        outputPath = path;
    }

    public boolean isOutputFixed() {
        return false;
    }

    /** The log folder; the working folder until one is set. */
    public Path getLogPath() {
        return logPath == null ? getWorkingDir() : Paths.get(logPath);
    }

    public void setLogPath(String path) {
        logPath = path;
    }

    public boolean isLogPathFixed() {
        return false;
    }

    public boolean isSaveEnabled() {
        return saveEnabled;
    }

    public void setSaveEnabled(String value) {
        saveEnabled = Boolean.parseBoolean(value);
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String name) {
        folderName = name;
    }

    public boolean isFolderNameFixed() {
        return false;
    }

    /** The cache folder; the settings folder until one is set. */
    public Path getCachePath() {
        return cachePath == null ? getHome() : Paths.get(cachePath);
    }

    public void setCachePath(String path) {
        cachePath = path;
    }

    public boolean isCachePathFixed() {
        return false;
    }

    public String getUserName() {
        return getUser();
    }

    /** Keeps the look and feel chosen in the preferences. */
    public void setLocaleName(String name) {
        theme = name;
    }

    /** Applies the settings to the document: it becomes the settings' document. */
    public void apply(Document3 document) {
        storeDocument(document);
    }

    /** The language of the program, as the preferences dialog starts from. */
    public static String getDefaultPath() {
        return getLanguage();
    }

    /** Sets the language of the program (the preferences dialog's language choice). */
    public static void setLocation(String code) {
        setLocale(code);
    }

    /** The size of the views' icons: 16, 32 or 48. */
    public static void setViewMode(int mode) {
        viewMode = mode;
    }

    public static int getViewMode() {
        return viewMode;
    }

    public Path resolvePath(Document3 document, boolean create) {
        return getDocumentDirectory(document);
    }

    public Account getAccount() {
        return new Account(getUser());
    }

    /** The kind of the program's document, as the info box shows it. */
    public String getTypeName() {
        return getDescription();
    }
}
