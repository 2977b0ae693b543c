/*
 * Finds plugin jars, loads a class from each, and keeps the resulting Plugin objects in a map
 * keyed by each plugin's own key. The constructor scans the given plugin directories, then scans
 * each watch directory and registers it with a WatchService, so that processWatchEvents can later
 * load files that appear there. Loading a jar reads a class name from its manifest, creates a
 * URLClassLoader for the jar, and builds the instance with that loader set as the thread's context
 * loader. It then copies matching jar entries into the plugin directory, and registerPlugin stores
 * the plugin and initializes it with the host. Loaded plugins add menu entries through collectFrom
 * and collectInto. Log texts, file suffixes and path prefixes all come from the strings table,
 * which the static initializer fills before INSTANCE is built.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystems;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class PluginLoader
{
    /**
     * Handed to every plugin's initialize; it is null for INSTANCE and for loaders made through
     * create.
     */
    private AppContext2 host;

    /**
     * Keyed by plugin.getKey(); a later plugin with the same key replaces the earlier one, and
     * HashMap iteration order decides the order used by collectInto.
     */
    private final Map<String, Plugin> loadedPlugins;
    /**
     * Holds one slot per watch directory, at the same index; a slot stays null if registration
     * stopped before reaching it, and the array is empty after an unexpected failure.
     */
    private final WatchKey[] watchKeys;

    public static final PluginLoader INSTANCE;
    /**
     * In debug mode two extensions are accepted, otherwise one; FilenameUtils.getExtension returns
     * the text after the last dot, and the comparison is case-sensitive.
     */
    private FilenameFilter createFileFilter()
    {
        if (FeatureFlag.DebugMode.isEnabled())
        {
            return (dir, name) ->
            {
                if (strings[14].equals(FilenameUtils.getExtension(name)))
                {
                    return true;
                }
                else if (strings[18].equals(FilenameUtils.getExtension(name)))
                {
                    return true;
                }
                return false;
            };
        }
        else
        {
            return (d, fn) -> strings[56].equals(FilenameUtils.getExtension(fn));
        }
    }

    private PluginLoader()
    {
        // Throws if this constructor is reached, for example through reflection.
        throw new IllegalAccessError(strings[32]);
    }

    public PluginLoader(AppContext2 host, File[] pluginDirectories, File[] watchDirectories)
    {
        // The map and host are set before any scanning, because scanFiles leads to isLoaded and
        // registerPlugin, which read both.
        loadedPlugins = new HashMap<>();

        this.host = host;

        for (File work :  pluginDirectories)
        {
            AppLog.logger.debug(strings[12] + work);
            scanFiles(work);
        }

        // Sized to the watch directories so that wkeys[i] belongs to watchDirectories[i].
        WatchKey[] wkeys = new WatchKey[watchDirectories.length];

        try
        {
            if (watchDirectories.length > 0)
            {
                // One WatchService is shared by all directories, and it is only opened when at
                // least one directory is given.
                WatchService ws = FileSystems.getDefault().newWatchService();
                for (int i = 0; i < watchDirectories.length; i++)
                {
                    File fd = watchDirectories[i];
                    AppLog.logger.debug(strings[17] + fd);
                    // Files already present are loaded by the scan; the key registered next
                    // reports files created or modified afterwards.
                    scanFiles(fd);
                    wkeys[i] = fd.toPath().register(ws, StandardWatchEventKinds.ENTRY_CREATE,
                            StandardWatchEventKinds.ENTRY_MODIFY);
                    // Runs once for each registered directory, so two watch directories schedule
                    // processWatchEvents twice.
                    Scheduler.schedule(this::processWatchEvents, 500L);
                }
            }
        }
        catch(NoSuchFileException r)
        {
            AppLog.logger.warn(strings[44]);
        }
        catch(Exception e)
        {
            AppLog.logger.error(AppLog.stackTrace(e));
            // Any other failure drops all keys, including those already registered.
            wkeys = new WatchKey[] {};
        }

        watchKeys = wkeys;

        // Load the listed plugin entries in debug mode
        if (Platform.isDebug())
        {
            for(String entry : new String[0])
            {
                // Each entry holds a key, a class name and an optional third part of library
                // paths, split on a separator from the table; an entry with fewer than two parts
                // throws ArrayIndexOutOfBoundsException.
                String[] split = entry.split(strings[49]);
                String key = split[0];
                String className = split[1];

                String libPaths = null;
                if (split.length == 3)
                {
                    libPaths = split[2];
                }

                Path path = Paths.get(strings[13] + key);
                loadPluginFromPath(path, className, libPaths);
            }
        }
    }

    /**
     * Reads events without blocking, using pollEvents on each key; created files are loaded,
     * deleted files are reported by key, and modify events match neither branch.
     */
    private void processWatchEvents()
    {
        if(watchKeys == null)
            return;
        for(WatchKey w : watchKeys)
        {
            // a directory that could not be registered has no key
            if (w == null)
                continue;
            for (WatchEvent c : w.pollEvents())
            {
                // A directory event's context is a path relative to the watched directory, so
                // resolving it against watchable() gives the file's full path.
                Path changed = ((Path)w.watchable()).resolve((Path)c.context());
                if (c.kind() == StandardWatchEventKinds.ENTRY_CREATE)
                {
                    loadPlugin(changed.toAbsolutePath().toFile());
                }
                else if (c.kind() == StandardWatchEventKinds.ENTRY_DELETE)
                {
                    this.onPluginRemoved(loadPluginKey(changed.toAbsolutePath().toFile()));
                }
            }
        }
    }

    /**
     * Treats className as the plugin key: it returns true at once if that key is loaded, otherwise
     * it loads the mapped name through this class's own loader. The result is the plugin's
     * isActive() only when the key that registerPlugin returns equals className; a plugin
     * registered under another key stays in the map but the result is false. The listed reflection
     * failures are logged at debug level and give false.
     */
    public boolean tryLoad(String className)
    {
        boolean result = false;

        if (isLoaded(className))
        {
            return true;
        }

        ClassLoader cl = getClass().getClassLoader();
        try
        {
            Class<?> clazz = cl.loadClass(ClassNameMapper.mapClassName(className));
            if (clazz != null)
            {
                Plugin plugin = instantiatePlugin(clazz, cl);

                if (className.equals(registerPlugin(plugin, cl)))
                {
                    result = plugin.isActive();
                }
            }
        }
        catch (ClassNotFoundException e)
        {
            AppLog.logger.debug(strings[19] + className);
        }
        catch (InstantiationException e)
        {
            AppLog.logger.debug(strings[38] + className);
        }
        catch (IllegalAccessException e)
        {
            AppLog.logger.debug(strings[15] + className);
        }
        catch (SecurityException e)
        {
            AppLog.logger.debug(strings[45] + className);
        }
        catch (IllegalArgumentException | InvocationTargetException e)
        {
            AppLog.logger.debug(strings[4] + className);
        }
        return result;
    }

    @SuppressWarnings("unused")
    private Plugin loadPluginJar(File pluginJar)
    {
        try (JarFile file = new JarFile(pluginJar))
        {
            String cname = file.getManifest().getMainAttributes().getValue(strings[23]);
            if (cname == null)
            {
                return null;
            }

            URL[] urls = {new URL(strings[22] + pluginJar.getAbsolutePath() + strings[30])};
            // The context class loader is the parent, so classes the jar does not contain are
            // found through it.
            ClassLoader cl = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());

            if (cname != null)
            {
                Class<?> clazz = cl.loadClass(ClassNameMapper.mapClassName(cname));
                AppLog.logger.debug(strings[37] + describeClass(clazz));
                return instantiatePlugin(clazz, cl);
            }

            AppLog.logger.error(String.format(strings[6]));
        }
        catch (ClassNotFoundException e)
        {
            AppLog.logger.error(String.format(strings[50]));
        }
        catch (IOException e)
        {
            AppLog.logger.error(String.format(strings[24]));
        }
        catch (InstantiationException e)
        {
            AppLog.logger.error(String.format(strings[33]));
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        catch (IllegalAccessException e)
        {
            AppLog.logger.error(String.format(strings[47]));
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        catch (Exception e)
        {
            AppLog.logger.error(String.format(strings[10]));
            AppLog.logger.error(AppLog.stackTrace(e));
        }
        AppLog.logger.error(String.format(strings[5]));
        return null;
    }

    /**
     * Builds a class path from basePath resolved against a fixed name, plus URLs collected from
     * each part of libs. It then loads className in a new URLClassLoader, and instantiates and
     * registers the plugin. Any listed failure is printed to standard error and null is returned;
     * a null instance is passed to registerPlugin, which stores nothing.
     */
    private Plugin loadPluginFromPath(Path basePath, String className, String libs)
    {
        try
        {
            ArrayList<URL> urlList = new ArrayList<>();
            urlList.add(basePath.resolve(strings[29]).toUri().toURL());

            if (libs != null)
            {
                for (String sg : libs.split(""))
                {
                    urlList.addAll(collectClasspathUrls(basePath.resolve(sg).toFile(), basePath.resolve(strings[7]).toFile()));
                }
            }

            URL[] urls = new URL[urlList.size()];
            for (int i = 0; i < urlList.size(); i++)
            {
                urls[i] = urlList.get(i);
            }

            ClassLoader cl = URLClassLoader.newInstance(urls, Thread.currentThread().getContextClassLoader());

            Class<?> clazz = cl.loadClass(ClassNameMapper.mapClassName(className));
            Plugin plugin = instantiatePlugin(clazz, cl);
            registerPlugin(plugin, cl);

            return plugin;
        }
        catch (MalformedURLException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (InstantiationException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (IllegalAccessException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (IOException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (SecurityException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (IllegalArgumentException ex)
        {
            ex.printStackTrace(System.err);
        }
        catch (InvocationTargetException ex)
        {
            ex.printStackTrace(System.err);
        }
        return null;
    }

    /**
     * Returns an empty list when libDirectory is not a directory, including when it does not
     * exist. Otherwise it copies the files with one suffix into the plugin directory, then returns
     * URLs for the files in libDirectory that have a second suffix.
     */
    public Collection<? extends URL> collectClasspathUrls(File libDirectory, File libRoot) throws IOException
    {
        List<URL> urls = new ArrayList<>();
        if (libDirectory.isDirectory())
        {
            String[] fileNames = libDirectory.list((dir, name) -> name.toLowerCase().endsWith(strings[43]));

            // Copy matching files to the common plugin folder
            Path dir = getPluginDirectory();
            if (!dir.toFile().exists())
            {
                dir.toFile().mkdirs();
            }

            Path path = libDirectory.toPath();
            for (String fn: fileNames)
            {
                File from = path.resolve(fn).toFile();
                File to = dir.resolve(fn).toFile();
                // Existing targets are never overwritten, so a changed file with the same name
                // keeps the copy made first.
                if (!to.exists())
                {
                    FileUtils.copyFile(from, to);
                }
            }

            String[] urlNames = libDirectory.list((dir1, name) -> name.toLowerCase().endsWith(strings[46]));
            libRoot.toPath();
            for (String fileName : urlNames)
            {
                // The URLs point at the files in libDirectory, not at the copies.
                urls.add(path.resolve(fileName).toUri().toURL());
            }
        }
        return urls;
    }

    /**
     * Returns the new instance cast to Plugin, or null if the class builds something else. In
     * debug mode, an annotated class first has each of its bundled library paths passed to
     * collectClasspathUrls for its copying; the returned URLs are not used. On a thrown failure,
     * or a null result, the declared methods, interfaces and superclass chain are logged before
     * returning or rethrowing.
     */
    private Plugin instantiatePlugin(Class<?> clazz, ClassLoader cl) throws InstantiationException, IllegalAccessException, SecurityException, IllegalArgumentException, InvocationTargetException
    {
        Plugin plugin = null;
        ClassLoader tempCL = Thread.currentThread().getContextClassLoader();
        try
        {
            if (Platform.isDebug() && clazz.isAnnotationPresent(BundledLibs.class))
            {
                File pluginDir = getPluginDirectory().toFile();
                for (String paths : clazz.getAnnotation(BundledLibs.class).paths())
                {
                    File paths1 = Paths.get(strings[41] + paths).toFile();
                    try
                    {
                        collectClasspathUrls(paths1, pluginDir);
                    }
                    catch (IOException e)
                    {
                        AppLog.logger.debug(String.format(strings[25], paths1, pluginDir));
                    }
                }
            }

            if (!Plugin.class.isAssignableFrom(clazz))
            {
                // Only logs; instantiation is still attempted, so a class that is not a Plugin
                // reaches the null result below.
                AppLog.logger.error(String.format(strings[51], describeClass(clazz)));
            }

            // Static initializers and the constructor of the plugin class run with the plugin's
            // loader as context loader; the previous loader is put back on both exits.
            Thread.currentThread().setContextClassLoader(cl);
            // Class.newInstance needs an accessible no-argument constructor and passes on whatever
            // that constructor throws.
            Object object = clazz.newInstance();

            if (Plugin.class.isInstance(object))
            {
                plugin = Plugin.class.cast(object);
            }
            else
            {
                AppLog.logger.warn(String.format(strings[20], describeClass(clazz)));
            }
        }
        catch (Throwable e)
        {
            Thread.currentThread().setContextClassLoader(tempCL);
            if (plugin == null)
            {
                AppLog.logger.debug(strings[27]);
                for (Method method : clazz.getDeclaredMethods())
                {
                    AppLog.logger.debug(strings[42] + describeMethod(method));
                }
                AppLog.logger.debug(strings[54]);
                for (Class<?> interfaceClass : clazz.getInterfaces())
                {
                    AppLog.logger.debug(strings[52] + describeClass(interfaceClass));
                }
                // Walks up to Object: for A extends B, it logs B, then Object.
                while (clazz != null && !clazz.equals(Object.class))
                {
                    clazz = clazz.getSuperclass();
                    AppLog.logger.debug(strings[35] + describeClass(clazz));
                }
            }
            else
            {
                AppLog.logger.debug(strings[39]);
            }
            throw e;
        }
        Thread.currentThread().setContextClassLoader(tempCL);
        if (plugin == null)
        {
            AppLog.logger.debug(strings[8]);
            for (Method method : clazz.getDeclaredMethods())
            {
                AppLog.logger.debug(strings[52] + describeMethod(method));
            }
            AppLog.logger.debug(strings[11]);
            for (Class<?> interfaceClass : clazz.getInterfaces())
            {
                AppLog.logger.debug(strings[52] + describeClass(interfaceClass));
            }
            while (clazz != null && !clazz.equals(Object.class))
            {
                clazz = clazz.getSuperclass();
                AppLog.logger.debug(strings[0] + describeClass(clazz));
            }
        }
        else
        {
            AppLog.logger.debug(strings[48]);
        }

        return plugin;
    }

    private static String describeMethod(Method method)
    {
        // Formats one method through a MessageFormat pattern from the table, using
        // toGenericString.
        return MessageFormat.format(strings[2], method.toGenericString());
    }

    private static String describeClass(Class<?> clazz)
    {
        // Gives the pattern {0} the simple name, {1} the canonical name (null for anonymous and
        // local classes) and {2} the class's toString.
        return MessageFormat.format(strings[16], clazz.getSimpleName(), clazz.getCanonicalName(), clazz);
    }

    private String loadPluginKey(File f)
    {
        // Loads a fresh instance from the jar only to read its key; the instance is not
        // registered, and null is returned if the jar cannot be loaded.
        Plugin p = loadPluginJar(f);
        if (p != null)
        {
            return p.getKey();
        }
        return null;
    }

    private Path getPluginDirectory()
    {
        // In debug mode the path is relative, so it resolves against the working directory;
        // otherwise it sits under the environment's data directory.
        if (Platform.isDebug())
        {
            return new File(strings[55]).toPath();
        }
        return Paths.get(AppEnvironment.getInstance().getDataDirectory())
                .resolve(strings[3]);
    }

    /**
     * Called from processWatchEvents with a key that is null when the removed file's plugin could
     * not be loaded.
     */
    public void onPluginRemoved(String id)
    {

    }

    private String registerPlugin(Plugin plugin, ClassLoader cl)
    {
        // A null plugin is neither stored nor initialized.
        if (plugin == null)
        {
            return null;
        }
        // The plugin is stored before initialize runs, so a plugin whose initialize throws stays
        // in the map.
        loadedPlugins.put(plugin.getKey(), plugin);

        plugin.setClassLoader(cl);
        plugin.initialize(host, this);

        AppLog.logger.debug(strings[34] + plugin.getClass().getSimpleName());

        return plugin.getKey();
    }

    /**
     * Order matters: load, validate, check for a duplicate, extract, then register. A duplicate
     * returns the existing key without extracting, and the new instance is dropped. The result is
     * null for an invalid jar or a failed extraction, and the key otherwise. The loader passed to
     * registerPlugin is the URLClassLoader that loadPluginJar created.
     */
    public String loadPlugin(File pluginFile)
    {
        AppLog.logger.debug(strings[31] + pluginFile);

        Plugin plugin = loadPluginJar(pluginFile);
        if (!isValidPlugin(plugin))
        {
            AppLog.logger.error(String.format(strings[26], pluginFile.toString()));
            return null;
        }

        if (isLoaded(plugin.getKey()))
        {
            AppLog.logger.error(String.format(strings[9], plugin.getKey()));
            return plugin.getKey();
        }

        if (!extractBundledFiles(pluginFile))
        {
            AppLog.logger.error(String.format(strings[1], plugin.getKey()));
            return null;
        }

        return registerPlugin(plugin, plugin.getClass().getClassLoader());
    }

    private boolean isLoaded(String key)
    {
        // Same as containsKey here, because registerPlugin never stores a null value.
        return loadedPlugins.getOrDefault(key, null) != null;
    }


    /**
     * Extracts the matching entries of the plugin jar into the plugin directory.
     */
    private boolean extractBundledFiles(File pluginFile)
    {
        // Entries are written flat under their file name, dropping folder parts, so same-named
        // entries from different folders keep only the first. mkdir creates only the last path
        // element, so its parent must already exist.
        try (JarFile file = new JarFile(pluginFile))
        {
            Enumeration<JarEntry> enumerator = file.entries();

            Path path = getPluginDirectory();
            File directory = path.toFile();
            if (!directory.exists())
            {
                directory.mkdir();
            }

            while (enumerator.hasMoreElements())
            {
                JarEntry entry = enumerator.nextElement();
                String name = entry.getName();
                if (name.endsWith(strings[28]))
                {
                    String fileName = FilenameUtils.getName(name);
                    File outFile = path.resolve(fileName).toFile();
                    if (!outFile.exists())
                    {
                        try (InputStream is = file.getInputStream(entry))
                        {
                            // A failure on one entry is logged and skipped; only failing to open
                            // or read the jar itself makes the method return false.
                            outFile.createNewFile();
                            try (OutputStream os = new BufferedOutputStream(new FileOutputStream(outFile), 1024 * 4))
                            {
                                IOUtils.copy(is, os);
                                os.close();
                            }
                        }
                        catch (Exception e)
                        {
                            AppLog.logger.debug(AppLog.stackTrace(e));
                        }
                    }
                }
            }
            System.out.println(strings[21] + System.getProperty(strings[36]));
        }
        catch (IOException e)
        {
            AppLog.logger.debug(AppLog.stackTrace(e));
            return false;
        }
        return true;
    }

    private boolean isValidPlugin(Plugin plugin)
    {
        // True only for a non-null plugin whose isValid() is true.
        return !(plugin == null || !plugin.isValid());
    }

    public void scanFiles(File file)
    {
        // Does nothing for a missing path; a directory is scanned one level deep through the
        // extension filter, while a single file is loaded whatever its extension.
        if (!file.exists())
        {
            return;
        }
        if (file.isDirectory())
        {
            for (File f : file.listFiles(createFileFilter()))
            {
                loadPlugin(f);
            }
        }
        else
        {
            loadPlugin(file);
        }
    }

    static PluginLoader create(AppContext2 host)
    {
        // Passes no directories, so the constructor only scans and watches nothing.
        PluginLoader l = new PluginLoader(host,
                new File[]{}, new File[]{});
        return l;
    }

    @SuppressWarnings("unused")
    public static void main(String[] appArgs)
    {
        System.out.println(strings[53]);
        // The null host reaches the plugin's initialize through registerPlugin.
        PluginLoader pl = PluginLoader.create(null);
        pl.loadPlugin(new File(strings[40]));
    }

    public List<MenuEntry> collectFrom(Object sender)
    {
        // Collects into a new list on each call.
        ArrayList<MenuEntry> allItems = new ArrayList<>();
        collectInto(sender, allItems);
        return allItems;
    }

    public void collectInto(Object sender, List<MenuEntry> allItems)
    {
        Iterator<Map.Entry<String, Plugin>> pit = loadedPlugins.entrySet().iterator();
        while (pit.hasNext())
        {
            // Each plugin appends its own entries to the shared list, in the map's iteration
            // order.
            pit.next().getValue().collect(sender, allItems);
        }
    }

    public void loadDirectory(String thePluginsPath) throws IOException
    {
        // The returned URLs are discarded; the call is made for copying matching files into the
        // plugin directory.
        File libraries = new File("");
        collectClasspathUrls(new File(thePluginsPath), libraries);
    }

    static {
        // Fills the table by reading each block as segments: the first segment length comes from
        // firstLengths, and each later length is the char that follows the previous segment. For a
        // first length of 17, chars 0 to 16 form a segment, char 17 gives the next length L, and
        // the next segment spans 18 to 18+L. The count carries over between blocks, so the second
        // block continues after the first. An empty block fills every remaining slot with empty
        // strings.
        String[] decoded = new String[57];
        int count = 0;
        // Two packed blocks of length-prefixed segments, each decoded with its own key
        String[] packed = {"", ""};
        int[] firstLengths = {17, 16};
        int[] keys = {13, 101};
        for (int block = 0; block < packed.length; block++)
        {
            String data = packed[block];
            int length = data.length();
            int segmentLength = firstLengths[block];
            int index = -1;
            while (true)
            {
                if (data.isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
                index++;
                decoded[count++] = decode(data.substring(index, index + segmentLength), keys[block]);
                index += segmentLength;
                if (index >= length)
                {
                    break;
                }
                segmentLength = data.charAt(index);
            }
        }
        // The table is assigned before INSTANCE is built, because instance methods index into it.
        strings = decoded;
        INSTANCE = new PluginLoader(null, new File[0], new File[0]);
    }

    /**
     * XORs each char with key ^ mask, where the mask cycles over seven fixed values by position;
     * with key 13, position 0 uses 13 ^ 72 = 69 and position 1 uses 13 ^ 4 = 9. The result is
     * interned.
     */
    private static String decode(String value, int key)
    {
        char[] c = value.toCharArray();
        for(int i = 0; i < c.length; i++)
        {
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 72;
                    break;
                case 1:
                    mask = 4;
                    break;
                case 2:
                    mask = 116;
                    break;
                case 3:
                    mask = 73;
                    break;
                case 4:
                    mask = 45;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 97;
                    break;
            }
            c[i] = (char)(c[i] ^ (key ^ mask));
        }
        return new String(c).intern();
    }

    /**
     * Has 57 entries, indexed 0 to 56 by the code above.
     */
    private static final String[] strings;
}
