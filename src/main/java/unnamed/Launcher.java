/*
 * Starts the application and prepares one project session before handing control to an application
 * context. main passes a new Launcher and the arguments to launch, and this class supplies the
 * createApplication, execute and handleExitCode overrides. execute loads build information, can
 * answer a version query early, and otherwise calls runProject. runProject works through a fixed
 * order: parse options, defer to an already running instance, take a per-process lock file, load
 * settings and language, resolve the licence, open and authorise the project, write diagnostics
 * and a backup archive, check feature flags, and finally run the context. Static state links these
 * steps: the decoded string table, the remoteEnabled and skipInstall flags, and the lock file.
 */
package unnamed;

import annotation.NonNull;
import annotation.Nullable;
import opencl.bench.DeviceManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;
import java.util.jar.JarFile;

import org.apache.commons.io.FilenameUtils;
import org.apache.logging.log4j.Level;

/**
 * Subclasses can override the protected hooks isLicenceValid, createLicence, prepareSession,
 * shouldContinue, onStart and onShutdown; the constructor makes each new instance the one that
 * notifyStarted and shutdown dispatch to.
 */
public class Launcher extends AbstractLauncher {

  /**
   * Static fields initialise in textual order, so this table must stay above every constant that
   * indexes it; moved lower, those constants would read a null array and class loading would fail.
   */
  private static final String[]   strings          = decodeStrings();

  public static final String      PROJECT_PATH_KEY = strings[4];
  public static final String      CONFIG_KEY       = strings[139];
  public static final String      LOG_KEY          = strings[23];
  public static final String      OUTPUT_KEY       = strings[32];
  public static final String      OPTION_E         = strings[15];
  public static final String      OPTION_F         = strings[83];
  public static final String      OPTION_G         = strings[132];
  public static final String      OPTION_H         = strings[42];
  public static final String      OPTION_I         = strings[68];
  public static final String      LANGUAGE_KEY     = strings[118];
  public static final String      MODE_KEY         = strings[24];
  public static final String      TARGET_KEY       = strings[106];
  public static final String      LICENCE_KEY      = strings[85];
  /**
   * Resolved once at class load; checkExecutableExists appends it directly to the install
   * directory.
   */
  private static      String      executableName   = Platform.getExecutableName();
  /**
   * Static, so a value set from the parsed options stays in force for the whole process; when
   * true, archiveProject skips the backup.
   */
  private static      boolean     skipInstall      = false;
  /**
   * Created lazily by getInstance and shared by checkRemoteInstance, the handler binding at the
   * end of runProject, and shutdown.
   */
  protected static    RemoteClient instance;
  /**
   * The most recently constructed Launcher; notifyStarted dereferences it without a null check, so
   * a Launcher must exist before that call.
   */
  private static      Launcher    current;
  /**
   * Set only by parseOptions, which runProject runs before shouldContinue reads this flag.
   */
  private static      boolean     remoteEnabled;
  /**
   * Assigned in the static block at the end of the class; its extension both names and finds lock
   * files.
   */
  public static final FileFormat  projectFileType;
  /**
   * Set by initLockFile and deleted by releaseLock, which treats null as "never created".
   */
  protected static    File        lockFile;

  private static String[] decodeStrings() {
    // 152 slots; the highest index read anywhere in the class is 151.
    final String[] table = new String[152];
    // The returned count is where the second block begins, so the two blocks fill the table one
    // after the other; the char '0' is 48, so the first chunk is 48 chars long.
    final int count = decodeBlock("", '0', 58, table, 0);
    decodeBlock("", '\u0010', 4, table, count);
    return table;
  }

  // A block holds length-prefixed chunks; every char is XOR-ed with the block seed and a rotating key
  private static int decodeBlock(final String block, final int firstLength, final int seed, final String[] table, int count) {
    // Only the first chunk length comes from the caller; each later length is the char that
    // directly follows the previous chunk.
    int length = firstLength;
    int position = 0;
    while (true) {
      // The block never changes, so this can only fire on the first pass; the remaining slots are
      // filled so no lookup returns null, and count is returned unchanged.
      if (block.isEmpty()) { java.util.Arrays.fill(table, count, table.length, ""); return count; }
      final char[] chars = block.substring(position, position + length).toCharArray();
      for (int index = 0; index < chars.length; index++) {
        // XOR is its own inverse, so the same key both encodes and decodes; the key index restarts
        // at 0 for each chunk, so the ninth char (index 8) uses keyAt(8), that is 73, combined
        // with the seed.
        chars[index] = (char) (chars[index] ^ (seed ^ keyAt(index)));
      }
      // Interning makes equal decoded texts share one String instance.
      table[count++] = new String(chars).intern();
      position += length;
      // Reaching or passing the end means no length char follows, so decoding stops and returns
      // how far the table is filled.
      if (position >= block.length()) {
        return count;
      }
      length = block.charAt(position);
      position++;
    }
  }

  /**
   * The key cycles through seven values chosen by index modulo 7; for example index 9 gives 9 % 7
   * = 2, that is 18.
   */
  private static int keyAt(final int index) {
    switch (index % 7) {
      case 0:
        return 91;
      case 1:
        return 73;
      case 2:
        return 18;
      case 3:
        return 9;
      case 4:
        return 85;
      case 5:
        return 35;
      default:
        return 57;
    }
  }

  /**
   * Lazy and unsynchronised: the first caller creates the client and later callers reuse it.
   */
  protected static RemoteClient getInstance() {
    if (instance == null) {
      instance = new RemoteClient();
    }
    return instance;
  }

  protected Launcher() {
    current = this;
  }

  public static void main(String[] args) {
    launch(new Launcher(), args);
  }

  /**
   * SUCCESS returns normally and leaves the process running; every other code ends the JVM. The
   * exit status is the enum ordinal, so reordering ExitCode constants changes the process exit
   * codes. Only the three listed codes delete the lock here before exiting.
   */
  @Override
  protected void handleExitCode(ExitCode code) {
    if (code != ExitCode.SUCCESS) {
      if (code == ExitCode.USER_ABORT ||
              code == ExitCode.LICENCE_REJECTED ||
              code == ExitCode.NOTALLOAWED_BYADMIN) {
        releaseLock();
      }
      System.exit(code.ordinal());
    }
  }

  /**
   * A console context is built when the arguments request one; otherwise an AppContext3 is built,
   * unless ConsoleInterface offers its own supplier. Whatever is built must be an AppContext3, or
   * the final cast throws ClassCastException.
   */
  @Override
  protected AppContext3 createApplication(final String[] args) {
    AppContext2 context;
    if (ConsoleApplication.fromArgs(args)) {
      context = new ConsoleApplication();
    } else {
      Supplier<AppContext3> supplier = () -> new AppContext3();
      final Supplier<? extends AppContext2> creator = ConsoleInterface.fromArgs(args);
      if (creator != null) {
        // A raw cast is needed because a Supplier of "? extends AppContext2" cannot be assigned to
        // a Supplier of AppContext3.
        supplier = (Supplier) creator;
      }
      context = supplier.get();
    }
    return (AppContext3) context;
  }

  @Override
  protected ExitCode execute(final AppContext2 context, String[] args) {
    // The context is initialised before anything else, including the exception reporting at the
    // end of this method.
    context.initialize();
    Path path = null;
    // Debug builds read three property resources from the classpath; other builds read the
    // manifest of the jar this class was loaded from.
    if (BuildMode.isDebug()) {
      try {
        final Properties properties = new Properties();
        properties.load(getClass().getClassLoader().getResourceAsStream(strings[116]));
        final Properties contextProperties = new Properties();
        contextProperties.load(AppContext2.class.getClassLoader().getResourceAsStream(strings[107]));
        final Properties extraProperties = new Properties();
        extraProperties.load(getClass().getClassLoader().getResourceAsStream(strings[31]));
        // If any of the three loads throws IOException, loadProperties is skipped and the failure
        // is only logged at debug level.
        SystemInfo.loadProperties(contextProperties, properties, extraProperties);
      } catch (IOException exception) {
        AppLog.logger.debug(AppLog.stackTrace(exception));
      }
    } else {
      try {
        // toURI can throw URISyntaxException, which the outer catch logs; startup continues either
        // way.
        final URI codeLocation = Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI();
        System.out.println(String.valueOf(new StringBuilder().append(strings[113]).append(codeLocation)));
        final File file = Paths.get(codeLocation).toFile();
        System.out.println(String.valueOf(new StringBuilder().append(strings[77]).append(file).append("")));
        // try-with-resources closes the jar; when the code location is not a jar, JarFile throws
        // IOException and only the manifest step is skipped.
        try (JarFile jarFile = new JarFile(file)) {
          SystemInfo.loadManifest(jarFile.getManifest());
        } catch (IOException exception) {
          AppLog.logger.debug(AppLog.stackTrace(exception));
        }
      } catch (URISyntaxException exception) {
        AppLog.logger.debug(AppLog.stackTrace(exception));
      }
    }
    System.out.println(String.valueOf(new StringBuilder().append(strings[45]).append(String.join(strings[37], args))));
    // This pre-scan matches options case-insensitively. One option records an absolute project
    // path from the next argument, and another prints version and build and returns SUCCESS before
    // any lock, settings or licence work.
    if (args != null && args.length > 0) {
      for (int i = 0; i < args.length; ++i) {
        final String option = args[i].toLowerCase();
        if (option.equals(strings[34])) {
          System.out.println(strings[26]);
          if (i < args.length - 1) {
            // The pre-increment consumes the value so it is not scanned as an option; if the
            // option is the last argument, path stays null.
            path = Paths.get(args[++i]).toAbsolutePath();
          }
        } else if (option.equals(strings[64])) {
          System.out.println(String.valueOf(new StringBuilder().append(strings[95]).append(SystemInfo.getVersion()).append(strings[122]).append(SystemInfo.getBuild())));
          return ExitCode.SUCCESS;
        }
      }
    }
    System.out.println(strings[12]);
    // This snapshot is recorded just before runWith in runProject, so that record covers all
    // startup work in between.
    AppLog.savedState = AppLog.snapshot();
    try {
      // Any exception escaping runProject is logged (to System.err if no logger exists yet),
      // reported through the context, and turned into FAILED.
      return this.runProject(context, args, path);
    } catch (Exception exception) {
      if (AppLog.logger != null) {
        AppLog.logger.error(AppLog.stackTrace(exception));
      } else {
        System.err.println(AppLog.stackTrace(exception));
      }
      context.reportError(new Messages(strings[71], AppLog.stackTrace(exception)), new Messages(strings[8]), Severity.ERROR, null);
      return ExitCode.FAILED;
    }
  }

  private ExitCode runProject(final AppContext2 context, final String[] args, final Path path) {
    // Parsing has side effects: it can set remoteEnabled and enable feature flags, so it must come
    // before shouldContinue and the feature checks.
    final Map<String, String> parsedArgs = parseArgs(args);
    final AppSettings settings = AppSettings.getInstance();
    Localizer.init();
    // When an already running instance accepts the arguments, this process stops with SUCCESS
    // before creating a lock file.
    if (!this.shouldContinue(parsedArgs)) {
      AppLog.logger.info(strings[120]);
      return ExitCode.SUCCESS;
    }
    // Deletes lock files left by dead processes, may switch on SafeMode after asking the user, and
    // creates this process's lock.
    initLockFile(settings, context);
    Sandbox.applyTheme(Sandbox.getTheme());
    this.setProjectPath(path, settings);
    // Base settings load first; debug builds then load a second settings file from the same home
    // directory.
    settings.loadSettings(settings.getHome(), strings[9]);
    if (BuildMode.isDebug()) {
      settings.loadSettings(settings.getHome(), strings[117]);
    }
    // A configured project folder that does not exist yields NOTALLOAWED_BYADMIN, one of the codes
    // on which handleExitCode deletes the lock.
    if (!this.checkProjectFolder(context, settings)) {
      return ExitCode.NOTALLOAWED_BYADMIN;
    }
    if (!this.checkExecutableExists(context, settings)) {
      return ExitCode.FAILED;
    }
    settings.flush();
    // A language is chosen only when the environment has none. On first run the chooser's choice
    // applies only if it was confirmed; on later runs the dialog's selection is applied directly.
    if (Checks.isEmpty(AppEnvironment.getCurrent())) {
      final String language = Locale.getDefault().getLanguage();
      if (settings.isFirstRun()) {
        final LanguageChooser languageChooser = new LanguageChooser(null, null, language);
        languageChooser.setVisible(true);
        if (languageChooser.confirmed) {
          AppEnvironment.setLanguage(languageChooser.selectedLanguage);
        }
      } else {
        final LanguageDialog languageDialog = new LanguageDialog();
        languageDialog.setDefaultLanguage(language);
        AppEnvironment.setLanguage(languageDialog.getSelectedLanguage());
      }
    }
    // The locale is always rebuilt from the settings language, whichever branch ran above, and
    // installed as the JVM default and for messages and formats.
    final Locale locale = new Locale(AppSettings.getLanguage());
    Locale.setDefault(locale);
    Localizer.setLocale(locale);
    Resources.loadMessages(locale);
    Resources.loadFormats(locale);
    System.out.println(String.valueOf(new StringBuilder().append(strings[73]).append(locale.getLanguage())));
    final String projectFileRoot = settings.getWorkspace();
    System.out.println(String.valueOf(new StringBuilder().append(strings[142]).append(projectFileRoot)));
    System.out.println(String.valueOf(new StringBuilder().append(strings[150]).append(settings.getVersion())));
    final String author = settings.getAuthor();
    System.out.println(String.valueOf(new StringBuilder().append(strings[82]).append(author)));
    System.out.println(String.valueOf(new StringBuilder().append(strings[91]).append(System.getenv(strings[140]))));
    System.out.println(String.valueOf(new StringBuilder().append(strings[149]).append(settings.getAuthor())));
    final String projectName = settings.getDescription();
    // The store is keyed by the settings description and workspace root; prepareSession then
    // attaches it to the settings.
    final RecordStore store = new RecordStore(projectName, projectFileRoot);
    this.prepareSession(settings, store);
    // The licence must both resolve and be activated; otherwise the run ends with
    // LICENCE_REJECTED.
    final Helpers helpers = this.resolveLicence(settings, parsedArgs);
    if (helpers == null || !helpers.isActivated()) {
      return ExitCode.LICENCE_REJECTED;
    }
    // From here on, every early return goes through finish so the helpers are released.
    final ItemModel item = context.chooseItem(parsedArgs, settings, store);
    if (item == null) {
      AppLog.logger.warn(strings[5]);
      return this.finish(ExitCode.USER_ABORT, helpers);
    }
    if (parsedArgs.containsKey(strings[68])) {
      // Boolean.valueOf yields true only for "true" in any case; any other value clears the static
      // flag.
      skipInstall = Boolean.valueOf(parsedArgs.get(strings[68]));
    }
    final Object app = App.create(item, settings, store);
    // instanceof is false for null, so a null result also ends with NO_PROJECT.
    if (!(app instanceof Language)) {
      AppLog.logger.info(strings[0]);
      AppLog.logger.error(strings[147]);
      context.reportError(new Messages(strings[41]), new Messages(strings[74]), Severity.ERROR, null);
      return this.finish(ExitCode.NO_PROJECT, helpers);
    }
    final Language project = (Language) app;
    final ProjectInstance security = project.getSecurity();
    // A project with no security object and one not authorised for this description both end with
    // PROJECT_SECURITY; they differ only in the message and link shown.
    if (security == null) {
      context.reportError(new Messages(strings[27]), new Messages(strings[22]), Severity.ERROR, Platform.getHelpLink());
      return this.finish(ExitCode.PROJECT_SECURITY, helpers);
    }
    if (!security.isAuthorized(settings.getDescription())) {
      context.reportError(new Messages(strings[44]), new Messages(strings[7]), Severity.ERROR, Platform.getSupportLink());
      return this.finish(ExitCode.PROJECT_SECURITY, helpers);
    }
    // Security and permissions are stored before the project directory's own settings are loaded.
    settings.setValue(strings[87], security);
    settings.setValue(strings[75], security.getPermissions());
    settings.loadSettings(project.getDirectory(), strings[102]);
    // The record and project are linked both ways: the project id is stored in the record and
    // saved first, so the record id is available to store in the project.
    final FormRecord record = store.getOrCreateRecord(author, project);
    record.setProjectId(project.getId());
    record.save();
    project.setRecordId(record.getRecordId());
    Level level = Level.INFO;
    // DEBUG is chosen only when the mode value equals strings[101]; an absent mode value defaults
    // to strings[48].
    if (parsedArgs.getOrDefault(strings[24], strings[48]).equals(strings[101])) {
      AppContext2.debugMode = true;
      level = Level.DEBUG;
    }
    AppContext2.setLogLevel(level);
    // The diagnostics path written here is passed on to finishSetup, which stores it in the
    // settings.
    final Path diagnosticsPath = DiagnosticReport.writeDiagnostics(store, settings, project, level);
    AppLog.logger.info(strings[51] + String.join(strings[18], args));
    AppLog.logger.info(strings[46] + AppContext2.getLogInfo().toString());
    handleOptOut(parsedArgs);
    this.finishSetup(settings, store, project, diagnosticsPath);
    final Path projectPath = settings.getPath();
    // Records are loaded only after finishSetup has attached the store and document to the
    // settings.
    store.loadRecords(project, false, settings.getAuthor(), projectPath);
    ExportFileChooser.setDefaultDirectory(settings.getExportPath(project, false).toFile());
    // The backup runs before the duplicate-open check, so it happens even when this launch is then
    // refused.
    this.archiveProject(args, settings, store, project);
    final DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
    decimalFormatSymbols.setDecimalSeparator('.');
    decimalFormatSymbols.setGroupingSeparator(' ');
    // A project marker that is already open ends with DUPLICATE_PROJECT.
    if (AppSettings.isAlreadyOpen(settings.getProjectMarker(false))) {
      context.reportError(new Messages(strings[130]), new Messages(strings[131]), Severity.ERROR, Platform.getHelpLink());
      return this.finish(ExitCode.DUPLICATE_PROJECT, helpers);
    }
    final ExitCode featureResult = this.checkFeatures(context, settings, helpers, project);
    if (featureResult != ExitCode.SUCCESS) {
      return this.finish(featureResult, helpers);
    }
    AppLog.logger.info(strings[138]);
    // Records the startup log delta since execute, then starts a fresh snapshot for the run
    // itself.
    AppLog.record(strings[60], AppLog.savedState);
    AppLog.savedState = AppLog.snapshot();
    final ExitCode result = context.runWith(settings, item, parsedArgs);
    // Only a successful run of an AppContext3 binds its remote handler to the shared client.
    if (result == ExitCode.SUCCESS && context instanceof AppContext3) {
      getInstance().bind(((AppContext3) context).getRemoteHandler());
    }
    return result;
  }

  /**
   * Tries, in order: the licence file in the home directory; then, if that is missing or not
   * activated, an option value or a second file; and otherwise a default licence that may prompt
   * for activation.
   */
  private Helpers resolveLicence(final AppSettings settings, final Map<String, String> parsedArgs) {
    Helpers helpers = null;
    final String licenceFile = this.readLicenceFile(settings);
    if (!Checks.isEmpty(licenceFile)) {
      helpers = new Helpers(settings, licenceFile);
      settings.addHelpers(helpers);
    }
    if (helpers == null || !helpers.isActivated()) {
      final String licenceFromArgs = this.readLicenceFromArgs(settings, parsedArgs);
      if (licenceFromArgs != null) {
        helpers = this.createLicenceFrom(settings, licenceFromArgs);
      } else {
        helpers = this.createLicence(settings);
      }
    }
    return helpers;
  }

  /**
   * Returns null for null settings or for an unreadable file; read failures are logged only at
   * debug level.
   */
  private String readLicenceFile(final AppSettings settings) {
    if (settings != null) {
      final Path licencePath = settings.getHome().resolve(strings[103]);
      try {
        final String content = DirectoryPaths.readString(licencePath);
        AppLog.logger.info(strings[89]);
        return content;
      } catch (IOException ex) {
        AppLog.logger.debug(ex.getMessage());
        return null;
      }
    }
    return null;
  }

  /**
   * Releases the helpers when present and passes the exit code through unchanged, so callers can
   * write "return finish(code, helpers)".
   */
  private ExitCode finish(final ExitCode exitCode, final Helpers helpers) {
    if (helpers != null) {
      helpers.release();
    }
    return exitCode;
  }

  /**
   * An option value takes precedence over the licence file in the home directory; a missing or
   * unreadable file gives null.
   */
  private String readLicenceFromArgs(final AppSettings settings, final Map<String, String> parsedArgs) {
    if (parsedArgs.containsKey(strings[32])) {
      return parsedArgs.get(strings[32]);
    }
    final Path licencePath = settings.getHome().resolve(strings[126]);
    try {
      final String content = DirectoryPaths.readString(licencePath);
      AppLog.logger.info(strings[127]);
      return content;
    } catch (IOException ex) {
      AppLog.logger.debug(ex.getMessage());
      return null;
    }
  }

  /**
   * The main class is always recorded; a base directory is set only when a project path was given,
   * using that path's parent.
   */
  private void setProjectPath(@Nullable final Path path, @NonNull final AppSettings settings) {
    settings.setMainClass(Launcher.class);
    if (path != null) {
      settings.setBaseDir(path.getParent().toString());
    }
  }

  private boolean checkExecutableExists(final AppContext2 context, final AppSettings settings) {
    // Built by plain concatenation, so the install directory must already end with a separator for
    // this to name a file inside it.
    final String executablePath = String.valueOf(new StringBuilder().append(settings.getInstallDir()).append(executableName));
    File file = new File(executablePath);
    boolean exists = file.exists();
    if (!exists) {
      System.err.println(String.valueOf(new StringBuilder().append(strings[63]).append(executablePath)));
      // If the expected file is missing, a second candidate is derived from a system property: the
      // text just before the executable name, followed by the name.
      final String propertyValue = System.getProperty(strings[66]).replace(strings[16], " ");
      if (propertyValue.contains(executableName)) {
        final String prefix = propertyValue.substring(0, propertyValue.indexOf(executableName) - 1);
        final String fallbackPath = prefix + "" + executableName;
        file = new File(fallbackPath);
        exists = file.exists();
      }
    }
    if (!exists) {
      context.showMessage(new Messages(strings[17], file.getAbsolutePath()), new Messages(strings[99]), Severity.ERROR, null);
      return false;
    }
    return true;
  }

  /**
   * DeviceManager starts unless the opt-out value equals strings[48]; when the key is absent,
   * strings[10] is compared instead.
   */
  private void handleOptOut(final Map<String, String> parsedArgs) {
    if (!parsedArgs.getOrDefault(strings[57], strings[10]).equals(strings[48])) {
      DeviceManager.getInstance().start();
    }
  }

  /**
   * The project must also be a Document3 for these casts to succeed. The initial document is set
   * only when the settings have none, and the theme applied here replaces the one applied earlier
   * in runProject.
   */
  private void finishSetup(final AppSettings settings, final RecordStore store, final Language language, final Path path) {
    settings.setRecordStore(store);
    if (!settings.hasDocument()) {
      settings.setInitialDocument((Document3) language);
    }
    settings.prepare();
    settings.applyDefaults();
    Sandbox.applyTheme(settings.getTheme());
    settings.setDiagnosticsPath(path);
    settings.setDocument((Document3) language);
    settings.commit();
  }

  /**
   * The checks run in a fixed order and the first failure returns LICENCE_REJECTED after showing
   * its message; both protection checks are skipped when ProtectedProjectReading is enabled.
   */
  private ExitCode checkFeatures(final AppContext2 context, final AppSettings settings, final Helpers helpers, final Language language) {
    AppLog.logger.info(strings[2]);
    if (FeatureFlag.EVAL.isEnabled()) {
      FeatureFlag.EVAL.setEnabled(true);
    }
    if (!this.isLicenceValid(helpers, language, settings)) {
      context.showMessage(new Messages(strings[124]), new Messages(strings[39]), Severity.ERROR, null);
      return ExitCode.LICENCE_REJECTED;
    }
    if (!new LicenseGuard(null, new AppEnvironment(), language).isValid()) {
      context.showMessage(new Messages(strings[124]), new Messages(strings[39]), Severity.ERROR, null);
      return ExitCode.LICENCE_REJECTED;
    }
    if (FeatureFlag.SMART_ONLY.isEnabled()) {
      context.showMessage(new Messages(strings[100]), new Messages(strings[131]), Severity.ERROR, null);
      return ExitCode.LICENCE_REJECTED;
    }
    if (!FeatureFlag.ProtectedProjectReading.isEnabled() && language.isReadProtected()) {
      context.showMessage(new Messages(strings[56]), new Messages(strings[109]), Severity.ERROR, Platform.getSupportLink());
      return ExitCode.LICENCE_REJECTED;
    }
    if (!FeatureFlag.ProtectedProjectReading.isEnabled() && language.isPasswordProtected()) {
      context.showMessage(new Messages(strings[96]), new Messages(strings[105]), Severity.ERROR, Platform.getSupportLink());
      return ExitCode.LICENCE_REJECTED;
    }
    if (!FeatureFlag.MSCREATOR.isEnabled() && context.isCreatorMode()) {
      context.showMessage(new Messages(strings[53]), new Messages(strings[146]), Severity.ERROR, Platform.getSupportLink());
      return ExitCode.LICENCE_REJECTED;
    }
    return ExitCode.SUCCESS;
  }

  /**
   * By default this ignores the project and settings and asks only the helpers; helpers is never
   * null here, because runProject returns earlier when it is.
   */
  protected boolean isLicenceValid(final Helpers helpers, final Language language, final AppSettings settings) {
    return helpers.isValid();
  }

  /**
   * Loads and checks the licence, and for one licence kind shows the activation dialog and checks
   * again; null tells runProject to reject. The helpers are registered with the settings even when
   * null is returned.
   */
  protected Helpers createLicence(final AppSettings settings) {
    Helpers helpers = new Helpers(settings, LicenceType.MYSURVEYAPPLICATION);
    settings.addHelpers(helpers);
    helpers.load(false);
    if (helpers.isValid()) {
      return helpers;
    }
    if (helpers.getKind() == LicenceKind.CRYPTLEX) {
      ActivationDialog2.show(null, settings);
    }
    if (helpers.isValid()) {
      return helpers;
    }
    helpers = null;
    return helpers;
  }

  /**
   * Activation is not checked here; runProject checks isActivated on the result.
   */
  private Helpers createLicenceFrom(final AppSettings settings, final String s) {
    final Helpers helpers = new Helpers(settings, LicenceType.MYSURVEYAPPLICATION, s);
    settings.addHelpers(helpers);
    return helpers;
  }

  /**
   * Overridable hook; the default only attaches the store to the settings.
   */
  protected void prepareSession(final AppSettings settings, final RecordStore store) {
    store.attach(settings);
  }

  /**
   * An unset location passes; a set but missing location shows a warning and returns false; an
   * existing one is only logged.
   */
  private boolean checkProjectFolder(final AppContext2 context, final AppSettings settings) {
    final Path projectLocation = settings.getProjectLocation();
    if (!Checks.isNull(projectLocation) && !projectLocation.toFile().exists()) {
      AppLog.logger.info(strings[6] + projectLocation);
      context.showMessage(new Message(settings.getLocationTitle()), new Message(settings.getLocationText()), Severity.WARNING, null);
      AppLog.logger.info(strings[80]);
      return false;
    }
    if (!Checks.isNull(projectLocation)) {
      AppLog.logger.info(String.valueOf(new StringBuilder().append(strings[29]).append(projectLocation)));
    }
    return true;
  }

  /**
   * Skipped in debug builds, when skipInstall is set, or when backups are disabled. All
   * IOExceptions are logged and never propagate, so a failed backup never stops the launch.
   */
  private void archiveProject(final String[] args, final AppSettings settings, final RecordStore store, final Language language) {
    if (BuildMode.isDebug()) {
      return;
    }
    if (skipInstall) {
      AppLog.logger.info(strings[84]);
      return;
    }
    if (!settings.isBackupEnabled()) {
      AppLog.logger.info(strings[119]);
      return;
    }
    final String fileName = settings.getProjectFileName();
    Path path = Paths.get(settings.getInstallDir(), fileName);
    try {
      final String backupName = strings[62] + language.getName() + strings[86];
      final Path fallbackDir = Paths.get(System.getProperty(strings[136]), strings[88]);
      Path backupDir = null;
      try {
        backupDir = Paths.get(settings.getBackupDir(language));
      } catch (Exception ex) {
        AppLog.logger.error(String.valueOf(new StringBuilder().append(strings[55]).append(settings.getBackupDir(language))));
      }
      boolean exists = false;
      // A configured directory that exists or can be created is used; otherwise the backup goes to
      // the fallback directory built from a system property.
      if (!Checks.isNull(backupDir)) {
        exists = true;
        if (!backupDir.toFile().exists()) {
          exists = backupDir.toFile().mkdirs();
        }
      }
      if (!exists) {
        AppLog.logger.error(String.valueOf(new StringBuilder().append(strings[128]).append(backupDir).append(strings[30])));
        backupDir = fallbackDir;
      }
      // Scans the raw arguments with case-sensitive matching, unlike parseOptions; a matching
      // option as the last argument is ignored.
      for (int i = 0; i < args.length; ++i) {
        if (strings[134].equals(args[i]) && i < args.length - 1) {
          path = Paths.get(args[++i]);
        }
      }
      AppLog.logger.info(strings[135] + path + strings[151] + backupDir);
      final Path target = backupDir.resolve(backupName);
      final Archive archive = Archive.fromFile(path.toFile());
      archive.setBaseDir(path.getParent());
      archive.setProperty(strings[61], language.getId().toString());
      archive.add(path);
      // The existing archive is read only to log its version and timestamp before the new archive
      // is written.
      final Archive existing = Archive.open(target);
      AppLog.logger.info(strings[3] + path + strings[125] + target);
      if (existing != null) {
        AppLog.logger.info(new StringBuilder().append(strings[110]).append(existing.getVersion()).append(strings[13]).append(existing.getTimestamp()).toString());
      }
      if (!archive.writeTo(target)) {
        AppLog.logger.error(strings[69]);
        return;
      }
      AppLog.logger.info(strings[115]);
    } catch (IOException e2) {
      AppLog.logger.error(strings[137]);
      AppLog.logger.error(AppLog.stackTrace(e2));
    }
  }

  // Lock file named after the current process id
  public static File getConfigFile(final Path path) {
    // deleteStaleFiles reverses this naming: the base name of each lock file is read back as a
    // process id; for example pid 4242 gives "4242" followed by the extension.
    final String s = String.valueOf(ProcessProbe.getPid()) + Launcher.projectFileType.getExtension();
    return path.resolve(s).toFile();
  }

  /**
   * Returns true when at least one lock belonged to a process that is no longer running, even if
   * deleting it failed. File names are lowercased before the extension test, so only a lowercase
   * extension can match. Debug builds log an error and return false instead.
   */
  public static boolean deleteStaleFiles(final Path path) {
    if (Checks.isNull(path) || !path.toFile().exists()) {
      AppLog.logger.warn(strings[72]);
      return false;
    }
    final File[] files = path.toFile().listFiles((dir, fileName) -> fileName.toLowerCase().endsWith(Launcher.projectFileType.getExtension()));
    if (files == null) {
      AppLog.logger.warn(strings[70]);
      return false;
    }
    boolean deleted = false;
    for (File file : files) {
      final String baseName = FilenameUtils.getBaseName(file.getName());
      if (!ProcessProbe.isProcessRunning(baseName)) {
        AppLog.logger.warn(String.valueOf(new StringBuilder().append(strings[90]).append(file)));
        if (!file.delete()) {
          AppLog.logger.error(String.valueOf(new StringBuilder().append(strings[112]).append(file)));
        }
        deleted = true;
      }
    }
    if (BuildMode.isDebug() && deleted) {
      AppLog.logger.error(strings[143]);
      return false;
    }
    return deleted;
  }

  private static boolean initLockFile(final AppSettings settings, final AppContext2 context) {
    final Path lockDir = settings.getPath();
    final boolean staleFiles = deleteStaleFiles(lockDir);
    // The user is asked only when stale locks were found and SafeMode is still off; a yes enables
    // SafeMode for this run.
    if (staleFiles && !FeatureFlag.SafeMode.isEnabled() && context.askQuestion(new Messages(strings[20]), new Messages(strings[43]), Severity.QUESTION)) {
      FeatureFlag.SafeMode.setEnabled(true);
    }
    Launcher.lockFile = getConfigFile(lockDir);
    AppLog.logger.debug(strings[148] + Launcher.lockFile);
    if (!DirectoryPaths.createFile(Launcher.lockFile)) {
      AppLog.logger.error(strings[123]);
      return false;
    }
    // The exit listener deletes this process's lock on normal exit as well as on the failure codes
    // handled in handleExitCode.
    AppContext2.addExitListener(ignored -> releaseLock(), ChangeListener2.named(strings[141]));
    return true;
  }

  /**
   * Can run twice, from handleExitCode and from the exit listener; the second call finds no file
   * and returns true. null means no lock was ever created and gives false.
   */
  public static boolean releaseLock() {
    AppLog.logger.info(String.valueOf(new StringBuilder().append(strings[58]).append(Launcher.lockFile)));
    if (Launcher.lockFile == null) {
      return false;
    }
    if (!Launcher.lockFile.exists()) {
      return true;
    }
    return Launcher.lockFile.delete();
  }

  protected boolean shouldContinue(final Map<String, String> args) {
    if (Launcher.remoteEnabled) {
      return this.checkRemoteInstance(args);
    }
    return true;
  }

  /**
   * Continues when no instance is running. If the running instance accepts the arguments, returns
   * false so this process quits; otherwise polls every 500 ms until it stops and then continues. A
   * RemoteException also continues; an interrupt restores the interrupt flag and stops.
   */
  private boolean checkRemoteInstance(final Map<String, String> args) {
    try {
      if (!getInstance().isRunning()) {
        System.out.println(strings[133]);
        return true;
      }
      System.out.println(strings[97]);
      if (getInstance().call(args)) {
        return false;
      }
      do {
        Thread.sleep(500L);
      } while (getInstance().isRunning());
      return true;
    } catch (RemoteException ex) {
      return true;
    } catch (InterruptedException ex) {
      Thread.currentThread().interrupt();
      AppLog.logger.error(strings[49]);
      return false;
    }
  }

  /**
   * No arguments gives an empty map; a single argument naming an existing path is taken as the
   * project path; anything else is parsed as options.
   */
  private static Map<String, String> parseArgs(final String[] args) {
    final Map<String, String> map = new HashMap<>();
    if (Checks.isEmpty(args)) {
      return map;
    }
    if (args.length == 1 && Paths.get(args[0]).toFile().exists()) {
      map.put(strings[4], args[0]);
      return map;
    }
    return parseOptions(args);
  }

  /**
   * Options are lowercased before matching. Value options consume the next argument through ++i,
   * and a trailing value option without a value is skipped, except the licence option, which then
   * maps to an empty value. Several options only set static flags and add nothing to the map.
   */
  private static Map<String, String> parseOptions(final String[] args) {
    final Map<String, String> map = new HashMap<>();
    for (int i = 0; i < args.length; ++i) {
      final String s = args[i].toLowerCase();
      if (s.equals(strings[36]) || s.equals(strings[129]) || s.equals(strings[114]) || s.equals(strings[93]) || s.equals(strings[52])) {
        if (i < args.length - 1) {
          map.put(strings[4], args[++i]);
          // Alongside the project path, a second fixed key/value pair is recorded.
          map.put(strings[145], strings[108]);
        }
      } else if (s.equals(strings[1])) {
        map.put(strings[68], strings[101]);
      } else if (s.equals(strings[65]) || s.equals(strings[144]) || s.equals(strings[21]) || s.equals(strings[54]) || s.equals(strings[79])) {
        if (i < args.length - 1) {
          map.put(strings[47], args[++i]);
        }
      } else if (s.equals(strings[67])) {
        if (i < args.length - 1) {
          map.put(strings[78], args[++i]);
        }
      } else if (s.equals(strings[35])) {
        remoteEnabled = true;
      } else if (s.equals(strings[98])) {
        FeatureFlag.POCFeatures.setEnabled(true);
      } else if (s.equals(strings[19])) {
        FeatureFlag.SafeMode.setEnabled(true);
      } else if (s.equals(strings[14])) {
        Mode.setEnabled(true);
      } else if (s.equals(strings[94])) {
        try {
          // Two values must follow: with five arguments and the option at index 2, 2 < 3 holds and
          // indexes 3 and 4 are read; at index 3 it is skipped and the next arguments are scanned
          // as options.
          if (i < args.length - 2) {
            final double first = Checks.parseDouble(args[++i].replace("", ""));
            final double second = Checks.parseDouble(args[++i].replace("", ""));
            // Both values are rounded to five decimal places before formatting; a parse failure is
            // printed and parsing continues after any values already consumed.
            map.put(strings[111], String.format(strings[28], Checks.round(first, 5), Checks.round(second, 5)));
          }
        } catch (Throwable exception) {
          System.err.print(AppLog.stackTrace(exception));
          System.err.println();
        }
      } else if (s.equals(strings[81])) {
        map.put(strings[42], strings[101]);
      } else if (s.equals(strings[33])) {
        map.put(strings[104], strings[101]);
      } else if (s.equals(strings[38])) {
        try {
          // Needs three following arguments, so the option must sit at least four places before
          // the end.
          if (i < args.length - 3) {
            final double first = Checks.parseDouble(args[++i].replace("", ""));
            final double second = Checks.parseDouble(args[++i].replace("", ""));
            final double third = Checks.parseDouble(args[++i].replace("", ""));
            map.put(strings[40], String.format(strings[50], Checks.round(first, 5), Checks.round(second, 5), Checks.round(third, 5)));
          }
        } catch (Throwable exception) {
          System.err.print(AppLog.stackTrace(exception));
          System.err.println();
        }
      } else if (s.equals(strings[25]) || s.equals(strings[121]) || s.equals(strings[76])) {
        map.put(strings[23], strings[101]);
      } else if (s.equals(strings[59]) || s.equals(strings[11])) {
        if (i < args.length - 1) {
          map.put(strings[32], args[++i]);
        } else {
          map.put(strings[32], "");
        }
      }
    }
    return map;
  }

  /**
   * Requires a Launcher to have been constructed, since current is dereferenced without a check.
   */
  public static void notifyStarted(final AppContext3 appContext) {
    current.onStart(appContext);
  }

  protected void onStart(final AppContext3 appContext) {
  }

  /**
   * getInstance creates a client if none exists before closing it; the subclass hook runs only
   * when a Launcher was constructed.
   */
  public static void shutdown() {
    getInstance().close();
    if (Launcher.current != null) {
      current.onShutdown();
    }
  }

  protected void onShutdown() {
  }

  static {
    // Runs after every field initialiser above, so projectFileType stays null until the class is
    // fully initialised; getConfigFile and deleteStaleFiles depend on it.
    projectFileType = new DefaultFormatter(strings[92]);
  }
}
