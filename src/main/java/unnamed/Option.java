/*
 * Holds application-wide settings as public static fields, with defaults assigned in a static
 * initializer, and moves them to and from a key/value map owned by each instance. applySettings
 * copies the static fields, and statics of several other classes, into that map. loadConfig hands
 * up to three config files to ConfigFileReader with the same map, then parses entries back into
 * the static fields and those other classes, and logs the resulting table. saveConfig writes a few
 * preference values to a file in the config directory. Paired converters turn integer slider
 * values into float scales and gains, and snapshot arrays let restoreDefaults bring back the
 * colour and scale values from setup or the last load.
 */
package unnamed;

import annotation.NonNull;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.util.Objects;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Static fields carry the live values shared across the application; an instance owns only the
 * settings map and the load flags used to persist them.
 */
public class Option {
    // ═══════════════════════════════════════════════════════════════
    // STATIC OPTION VALUES (defaults are set in the static initializer)
    // ═══════════════════════════════════════════════════════════════

    public static boolean altUnits;
    public static boolean logEnabled;
    public static boolean verbose;
    public static boolean dryRun;

    public static boolean hiddenMarks;
    /**
     * Defaults for this group, through axesOn, are copied from AppContext2's fields of the same
     * names in the static initializer. loadConfig assigns each parsed value to both copies, except
     * shadows, which it sets to true on both without reading the map.
     */
    public static boolean showGrid;
    public static boolean snapToGrid;
    public static boolean autoScale;
    public static boolean smoothing;
    public static boolean clipPlanes;
    public static boolean fastRender;
    public static boolean lightingOn;
    public static boolean shadows;
    public static boolean antialias;
    public static boolean vsync;
    public static boolean wireframe;
    public static boolean cullBack;
    public static boolean depthTest;
    public static boolean blendOn;
    public static boolean texturesOn;
    public static boolean fogOn;
    public static boolean soundOn;
    public static boolean mirrored;
    public static boolean inverted;
    public static boolean labelsOn;
    public static boolean axesOn;

    public static boolean highlight;
    public static boolean tooltips;
    public static boolean gridVisible;

    /**
     * Private so that every change goes through setQuality, which rejects null; the static
     * initializer starts it at HIGH.
     */
    @NonNull
    private static QualityLevel quality;

    public static boolean autoSaveOn;
    public static boolean recentOn;

    /**
     * Initialized from Tuning.enabled, and loadConfig writes the parsed value to both fields at
     * once.
     */
    public static boolean tuningEnabled;
    public static boolean previewOn;
    public static boolean compactView;

    /**
     * These default to true. loadConfig reads them with getString, whose table-supplied fallback
     * text is used when a key is absent.
     */
    public static boolean xAxisLock;
    public static boolean yAxisLock;
    public static boolean zAxisLock;

    public static boolean gridSnap;
    public static boolean edgeSnap;
    public static boolean cornerSnap;

    /**
     * getWidth and getHeight pick one pair according to altUnits; the defaults are 50x12 for the
     * primary pair and 100x20 for the alternate pair.
     */
    public static int widthPrimary;
    public static int heightPrimary;
    public static int widthAlt;
    public static int heightAlt;

    /**
     * loadConfig overwrites flagU and flagV only when their presence keys exist in the map. flagW
     * is read with its current value as the fallback.
     */
    public static boolean flagT;
    public static boolean flagU;
    public static boolean flagV;
    public static boolean flagW;
    public static boolean flagX;
    public static boolean flagY;

    /**
     * Stored in the map as the text of the float, and parsed back through
     * ConfigFileReader.toFloat.
     */
    public static float zoomLevel;
    @NonNull
    public static LengthUnit units;

    /**
     * Colour range bounds, defaulting to 0..255; they are copied into savedInts at setup and after
     * each load that reaches the snapshot step.
     */
    public static int redMin;
    public static int redMax;
    public static int greenMin;
    public static int greenMax;

    /**
     * Kept as floats here but written to the map as integers by the converters below, and decoded
     * with the matching inverse on load.
     */
    public static float primaryScale;
    public static float primaryGain;
    public static float secondaryScale;
    public static float secondaryGain;

    /**
     * intToScale maps slider value 200 to this maximum, so the clamped range of plus or minus 100
     * gives scales from -1.0 to 1.0.
     */
    public static final float SCALE_MAX = 2.0F;

    public static float tertiaryScale;

    /**
     * Upper end of the tertiary scale, reached at slider value 100 through intToTertiary.
     */
    public static final float GAIN_MAX = 5.0f;

    /**
     * Defaults to LOOKAT. loadConfig keeps a stored mode only when the platform is supported, the
     * mode is not NOP, and batch mode is off.
     */
    public static LookAtMode lookAtMode;
    /**
     * The array references are final, but loadConfig overwrites the contents; the order is redMin,
     * redMax, greenMin, greenMax.
     */
    private static final int[] savedInts;
    /**
     * Order is primaryScale, secondaryScale, tertiaryScale.
     */
    private static final float[] savedScales;
    /**
     * Order is primaryGain, secondaryGain.
     */
    private static final float[] savedGains;

    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 3;
    public static final boolean DEFAULT_FLAG = false;

    /** The standard mode of opening an item. */
    public static final int STANDARD = 0;

    public static boolean legacyMode;
    /**
     * timeoutMs, heightScale and widthScale are the last values loadConfig reads, each with its
     * current value as the fallback.
     */
    public static int timeoutMs;
    public static float heightScale;
    public static float widthScale;

    // ═══════════════════════════════════════════════════════════════
    // ACCESSOR METHODS — Dimensions
    // ═══════════════════════════════════════════════════════════════

    public static int getWidth() {
        // Returns widthAlt when altUnits is set, else widthPrimary; with the defaults that is 100
        // or 50.
        return altUnits ? widthAlt : widthPrimary;
    }

    public static int getHeight() {
        // Same selection for height; with the defaults that is 20 or 12.
        return altUnits ? heightAlt : heightPrimary;
    }

    // ═══════════════════════════════════════════════════════════════
    // ACCESSOR METHODS — scale/gain conversions
    // ═══════════════════════════════════════════════════════════════

    public static float intToScale(int value) {
        // Linear mapping done in float arithmetic, so nothing is truncated: 100 gives 1.0, 50
        // gives 0.5 and -100 gives -1.0.
        return (value * SCALE_MAX) / 200;
    }

    public static int scaleToInt(float scale) {
        // Inverse of intToScale, rounded to the nearest integer: 0.5 gives 50, and 0.333 gives
        // round(33.3), which is 33.
        return Math.round(scale * 200 / SCALE_MAX);
    }

    public static float intToGain(int value) {
        // Offsets from 1.0 in hundredths: 0 gives 1.0, 50 gives 1.5 and -50 gives 0.5. At -100 the
        // sum is exactly 0, and 0.001 is returned instead, so the gain never becomes zero.
        float gain = (1.0f + (value / 100.0f));
        return (gain == 0.0f) ? 0.001f: gain;
    }

    public static int gainToInt(float gain) {
        // Inverse of intToGain: 1.5 gives 50, and the 0.001 substitute gives round(-99.9), which
        // is -100, so it maps back to its slider value.
        return Math.round(100 * (gain - 1.0f));
    }

    public static float intToTertiary(int value) {
        // Piecewise mapping. Negative values scale linearly onto 0..1 and positive values onto
        // 1..GAIN_MAX: -50 gives 0.5, 50 gives 1 + 4 x 0.5 = 3.0, and anything past plus or minus
        // 100 is clamped.
        if (value >= 100) return GAIN_MAX;
        if (value <= -100) return 0.0f;
        if (value == 0) return 1.0f;
        if (value < 0) return 1.0f + (value / 100.0f);
        return 1.0f + (GAIN_MAX - 1.0f) * (value / 100.0f);
    }

    public static int tertiaryToInt(float tertiary) {
        // Inverse of the piecewise mapping: 3.0 gives round(100 x 2 / 4) = 50, 0.5 gives -50, and
        // values at or beyond the ends give plus or minus 100.
        if (tertiary >= GAIN_MAX) return 100;
        if (tertiary <= 0.0f) return -100;
        if (tertiary < 1.0f) {
            return Math.round(100 * (tertiary - 1.0f));
        }
        return Math.round(100 * (tertiary - 1.0f) / (GAIN_MAX - 1.0f));
    }

    // ═══════════════════════════════════════════════════════════════
    // ACCESSOR METHODS — Quality Level
    // ═══════════════════════════════════════════════════════════════

    public static boolean isNoneQuality() {
        // Delegates the comparison to QualityLevel.matches on the current level.
        return getQuality().matches(QualityLevel.NONE);
    }

    /**
     * true selects HIGH and false selects NONE.
     */
    @Deprecated
    public static void setHighQuality(boolean enable) {
        setQuality(enable ? QualityLevel.HIGH : QualityLevel.NONE);
    }

    /**
     * true selects MEDIUM and false selects HIGH; the fallback path in loadConfig relies on this
     * pairing.
     */
    @Deprecated
    public static void setMediumQuality(boolean enable) {
        setQuality(enable ? QualityLevel.MEDIUM : QualityLevel.HIGH);
    }

    /**
     * Get the current quality level
     */
    @NonNull
    public static QualityLevel getQuality() {
        return quality;
    }

    /**
     * Set the quality level
     * @param newQuality the new quality level
     * @return always true
     */
    public static boolean setQuality(@NonNull QualityLevel newQuality) {
        // A null argument makes requireNonNull throw NullPointerException with a table message,
        // and the field keeps its old level.
        quality = Objects.requireNonNull(newQuality, encodedStrings[129]);
        return true;
    }

    /**
     * Check if ORIG view mode is enabled
     */
    public static boolean isOriginView() {
        // Tests the base view mode, whereas isZView tests getViewMode.
        return getQuality().getBaseViewMode() == ViewMode3.ORIG;
    }

    /**
     * Check if Z view mode is enabled
     */
    public static boolean isZView() {
        return getQuality().getViewMode() == ViewMode3.Z;
    }

    // ═══════════════════════════════════════════════════════════════
    // INSTANCE FIELDS
    // ═══════════════════════════════════════════════════════════════

    private PropertyMap settings;
    /**
     * Reset at the start of loadConfig and set when any of the three locations holds the config
     * file.
     */
    private boolean loaded;
    private boolean modified;

    /**
     * File name that loadConfig resolves against the install, session and config directories in
     * turn.
     */
    public static final String CONFIG_FILE;
    /**
     * Table of 198 strings built once in the static initializer; all map keys, messages and format
     * strings are looked up in it by index.
     */
    private static final String[] encodedStrings;

    static {
        // When the current block is empty, the slots from count onward are filled and the loop
        // stops, so no slot is left null.
        String[] strings = new String[198];
        int count = 0;
        // Two encoded blocks of length-prefixed segments; the first is decoded with key 55, the second with key 1
        String data = "";
        int dataLength = data.length();
        // The first segment length is given as a char literal; each later length is read from the
        // char that precedes its segment.
        char segmentLength = '%';
        // Starts at -1 because pos++ at the top of the loop moves it onto the first character of
        // the segment.
        int pos = -1;
        int key = 55;
        boolean secondBlock = false;
        while (true) {
            if (data.isEmpty()) { java.util.Arrays.fill(strings, count, strings.length, ""); break; }
            pos++;
            char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // Each character is XORed with the block key combined with one of seven masks,
                // chosen by the character's position modulo 7.
                switch (index % 7) {
                    case 0:
                        mask = 11;
                        break;
                    case 1:
                        mask = 52;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 54;
                        break;
                    case 4:
                        mask = 72;
                        break;
                    case 5:
                        mask = 71;
                        break;
                    default:
                        mask = 83;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that equal table entries share one String instance.
            strings[count++] = new String(chars).intern();
            pos += segmentLength;
            // After a segment, pos sits on the next length character, and pos++ at the next
            // iteration skips past it.
            if (pos < dataLength) {
                segmentLength = data.charAt(pos);
                continue;
            }
            // When the first block ends, the loop switches to the second block with key 1 and a
            // fresh length; when the second block ends, the loop stops.
            if (secondBlock) {
                break;
            }
            data = "";
            dataLength = data.length();
            segmentLength = ' ';
            pos = -1;
            key = 1;
            secondBlock = true;
        }
        // Assigned before CONFIG_FILE because that constant is read out of this table.
        encodedStrings = strings;
        CONFIG_FILE = encodedStrings[73];

        altUnits = false;
        logEnabled = false;
        verbose = false;
        dryRun = false;
        hiddenMarks = true;
        showGrid = AppContext2.showGrid;
        snapToGrid = AppContext2.snapToGrid;
        autoScale = AppContext2.autoScale;
        smoothing = AppContext2.smoothing;
        clipPlanes = AppContext2.clipPlanes;
        fastRender = AppContext2.fastRender;
        lightingOn = AppContext2.lightingOn;
        shadows = AppContext2.shadows;
        antialias = AppContext2.antialias;
        vsync = AppContext2.vsync;
        wireframe = AppContext2.wireframe;
        cullBack = AppContext2.cullBack;
        depthTest = AppContext2.depthTest;
        blendOn = AppContext2.blendOn;
        texturesOn = AppContext2.texturesOn;
        fogOn = AppContext2.fogOn;
        soundOn = AppContext2.soundOn;
        mirrored = AppContext2.mirrored;
        inverted = AppContext2.inverted;
        labelsOn = AppContext2.labelsOn;
        axesOn = AppContext2.axesOn;
        highlight = true;
        tooltips = true;
        gridVisible = true;
        // Must be set here because getQuality returns the field without a null check.
        quality = QualityLevel.HIGH;
        autoSaveOn = true;
        recentOn = true;
        tuningEnabled = Tuning.enabled;
        previewOn = true;
        compactView = false;
        xAxisLock = true;
        yAxisLock = true;
        zAxisLock = true;
        gridSnap = false;
        edgeSnap = false;
        cornerSnap = true;
        widthPrimary = 50;
        heightPrimary = 12;
        widthAlt = 100;
        heightAlt = 20;
        flagT = false;
        flagU = false;
        flagV = false;
        flagW = true;
        flagX = true;
        flagY = false;
        zoomLevel = 0.0f;
        units = LengthUnit.METRE;
        redMin = 0;
        redMax = 255;
        greenMin = 0;
        greenMax = 255;
        primaryScale = 0.0f;
        primaryGain = 0.0f;
        secondaryScale = 1.0f;
        secondaryGain = 1.0f;
        tertiaryScale = 1.0f;
        lookAtMode = LookAtMode.LOOKAT;
        // Built from the defaults just assigned, so restoreDefaults before any load yields ranges
        // 0, 255, 0, 255, scales 0, 1, 1 and gains 0, 1.
        savedInts = new int[]{redMin, redMax, greenMin, greenMax};
        savedScales = new float[]{primaryScale, secondaryScale, tertiaryScale};
        savedGains = new float[]{primaryGain, secondaryGain};
        legacyMode = false;
        timeoutMs = 500;
        heightScale = 1.6f;
        widthScale = 25.0f;
    }

    // ═══════════════════════════════════════════════════════════════
    // CONSTRUCTOR
    // ═══════════════════════════════════════════════════════════════

    public Option(AppContext2 context) {
        // Each instance gets its own map and fills it at once with the current static values, so
        // files read later by loadConfig overlay those entries.
        this.settings = new PropertyMap();
        this.loaded = false;
        this.modified = false;
        this.applySettings(context);
    }

    // ═══════════════════════════════════════════════════════════════
    // CORE METHODS — saving/reading the settings map
    // ═══════════════════════════════════════════════════════════════

    public void applySettings(AppContext2 context) {
        // Each put overwrites any earlier entry for the key. Most values are stored as strings,
        // while the three flags below and several other classes' statics are stored as raw values.
        settings.put(encodedStrings[58], "");
        settings.put(encodedStrings[29], String.valueOf(logEnabled));
        settings.put(encodedStrings[87], String.valueOf(highlight));
        settings.put(encodedStrings[81], String.valueOf(autoSaveOn));
        settings.put(encodedStrings[173], String.valueOf(gridVisible));
        boolean batch = SearchSettings.isBatchMode();
        settings.put(encodedStrings[126], String.valueOf(showGrid));
        settings.put(encodedStrings[115], String.valueOf(snapToGrid));
        settings.put(encodedStrings[193], String.valueOf(autoScale));
        settings.put(encodedStrings[192], String.valueOf(smoothing));
        settings.put(encodedStrings[59], String.valueOf(clipPlanes));
        settings.put(encodedStrings[60], String.valueOf(fastRender));
        settings.put(encodedStrings[105], String.valueOf(lightingOn));
        settings.put(encodedStrings[176], String.valueOf(shadows));
        settings.put(encodedStrings[165], String.valueOf(recentOn));
        settings.put(encodedStrings[161], String.valueOf(antialias));
        settings.put(encodedStrings[57], String.valueOf(vsync));
        settings.put(encodedStrings[41], String.valueOf(wireframe));
        settings.put(encodedStrings[101], String.valueOf(cullBack));
        settings.put(encodedStrings[141], String.valueOf(depthTest));
        settings.put(encodedStrings[130], String.valueOf(blendOn));
        settings.put(encodedStrings[147], String.valueOf(texturesOn));
        settings.put(encodedStrings[21], String.valueOf(fogOn));
        settings.put(encodedStrings[23], String.valueOf(soundOn));
        settings.put(encodedStrings[3], String.valueOf(labelsOn));
        settings.put(encodedStrings[53], String.valueOf(axesOn));

        settings.put(encodedStrings[72], String.valueOf(mirrored));
        settings.put(encodedStrings[180], String.valueOf(inverted));
        settings.put(encodedStrings[103], String.valueOf(tuningEnabled));
        settings.put(encodedStrings[94], String.valueOf(compactView));
        settings.put(encodedStrings[85], String.valueOf(gridSnap));
        settings.put(encodedStrings[160], String.valueOf(edgeSnap));
        settings.put(encodedStrings[188], String.valueOf(cornerSnap));

        settings.put(encodedStrings[181], String.valueOf(tooltips));
        // The quality is stored by enum name, which loadConfig parses back with toEnum.
        settings.put(encodedStrings[183], String.valueOf(getQuality().name()));

        settings.put(encodedStrings[78], String.valueOf(xAxisLock));
        settings.put(encodedStrings[76], String.valueOf(yAxisLock));
        settings.put(encodedStrings[89], String.valueOf(zAxisLock));

        settings.put(encodedStrings[20], String.valueOf(Tuning.level));
        // Stores both ScaleSettings values, the false one and the true one; loadConfig reads them
        // back and sets each with Integer.parseInt.
        settings.put(encodedStrings[13], String.valueOf(ScaleSettings.get(false)));
        settings.put(encodedStrings[74], String.valueOf(ScaleSettings.get(true)));

        settings.put(encodedStrings[16], String.valueOf(widthPrimary));
        settings.put(encodedStrings[131], String.valueOf(heightPrimary));
        settings.put(encodedStrings[0], String.valueOf(widthAlt));
        settings.put(encodedStrings[51], String.valueOf(heightAlt));

        // Colour ranges
        settings.put(encodedStrings[169], String.valueOf(redMin));
        settings.put(encodedStrings[66], String.valueOf(redMax));
        // Primary values are encoded with scaleToInt, decoded with intToScale; secondary values
        // with gainToInt, decoded with intToGain; tertiary with tertiaryToInt, decoded with
        // intToTertiary. Example: a secondaryGain of 1.0 is stored as "0".
        settings.put(encodedStrings[127], String.valueOf(scaleToInt(primaryGain)));
        settings.put(encodedStrings[55], String.valueOf(gainToInt(secondaryGain)));
        settings.put(encodedStrings[145], String.valueOf(greenMin));
        settings.put(encodedStrings[113], String.valueOf(greenMax));
        settings.put(encodedStrings[119], String.valueOf(scaleToInt(primaryScale)));
        settings.put(encodedStrings[114], String.valueOf(gainToInt(secondaryScale)));
        settings.put(encodedStrings[122], String.valueOf(tertiaryToInt(tertiaryScale)));

        settings.put(encodedStrings[49], flagT);
        settings.put(encodedStrings[2], flagU);
        settings.put(encodedStrings[196], flagV);

        settings.put(encodedStrings[11], Strings2.text);

        settings.put(encodedStrings[177], String.valueOf(flagX));

        // These four keys are the same ones loadConfig reads to set the context's range and domain
        // limits, with the same fallbacks of 0.1 for minimums and 10 for maximums.
        settings.put(encodedStrings[167], context.getPreferences().getDouble(encodedStrings[15], 0.1));
        settings.put(encodedStrings[18], context.getPreferences().getDouble(encodedStrings[22], 0.1));
        settings.put(encodedStrings[82], context.getPreferences().getDouble(encodedStrings[97], 10d));
        settings.put(encodedStrings[93], context.getPreferences().getDouble(encodedStrings[155], 10d));

        settings.put(encodedStrings[112], Bounds.limit);
        settings.put(encodedStrings[148], Limits.factor);
        settings.put(encodedStrings[80], Limits.lower);
        settings.put(encodedStrings[36], Limits.upper);
        settings.put(encodedStrings[68], Counter2.value);
        settings.put(encodedStrings[185], Index.value);
        settings.put(encodedStrings[99], ExportItem.enabled);

        settings.put(encodedStrings[24], String.valueOf(flagW));
        settings.put(encodedStrings[146], String.valueOf(flagY));
        settings.put(encodedStrings[44], String.valueOf(zoomLevel));
        settings.put(encodedStrings[166], units.name());

        // In batch mode each call raises the Counter count by one.
        if (batch) {
            int counterInfo = Counter.getCount();
            counterInfo++;
            Counter.setCount(counterInfo);
        }
    }

    /**
     * An exception anywhere in the try block skips the remaining assignments and shows an error
     * dialog. The table dump below still runs afterwards.
     */
    public void loadConfig(AppContext2 context) {
        boolean batch = SearchSettings.isBatchMode();
        Path configFile = AppEnvironment.getInstance().getInstallDirectory().resolve(CONFIG_FILE);
        String content = null;
        int size = 0;

        try {
            // Cleared first so the flag reflects only this call.
            loaded = false;
            File localConfig = configFile.toFile();
            // In batch mode both the found and the not-found messages are written
            boolean found = localConfig.exists();
            // With a logger, the message also goes to standard output in batch mode; without one,
            // standard output is the only channel.
            if (found) {
                loaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(encodedStrings[152] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[92] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[92] + configFile);
                }

                readFileText(localConfig);
            }
            // This branch also runs in batch mode after a file was found, so both messages appear.
            if (!found || batch) {
                if (AppLog.logger != null) {
                    AppLog.logger.error(encodedStrings[12] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[136] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[136] + configFile);
                }
            }

            // Second location, the session directory; a file found here is read into the same map
            // as the first.
            configFile = App.getInstance().getSession().getDirectory().resolve(CONFIG_FILE);
            AppLog.logger.info(encodedStrings[52] + configFile);
            localConfig = configFile.toFile();
            found = localConfig.exists();
            if (found) {
                loaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(encodedStrings[10] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[9] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[9] + configFile);
                }
                readFileText(localConfig);
            }
            if (!found || batch) {
                if (AppLog.logger != null) {
                    AppLog.logger.warn(encodedStrings[4] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[132] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[132] + configFile);
                }
            }

            // Third location, the config directory, which is also where saveConfig writes.
            configFile = AppEnvironment.getInstance().getConfigDirectory().resolve(CONFIG_FILE);
            AppLog.logger.info(encodedStrings[54] + configFile);
            localConfig = configFile.toFile();
            found = localConfig.exists();
            if (found) {
                loaded = true;
                if (AppLog.logger != null) {
                    AppLog.logger.info(encodedStrings[88] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[26] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[26] + configFile);
                }
                readFileText(localConfig);
            }
            if (!found || batch) {
                if (AppLog.logger != null) {
                    AppLog.logger.warn(encodedStrings[37] + configFile);
                    if (batch) {
                        System.out.println(encodedStrings[108] + configFile);
                    }
                }
                else {
                    System.out.println(encodedStrings[108] + configFile);
                }
            }

            // An unrecognised name is passed to Checks.toEnum with MEDIUM as the fallback.
            String qualityStr = Checks.cast(settings.get(encodedStrings[189]), String.class, false);
            if (qualityStr != null) {
                setQuality(Checks.toEnum(QualityLevel.class, qualityStr, QualityLevel.MEDIUM));
            }
            // Rebuilds the level from two boolean entries. Medium false and high false gives HIGH,
            // then NONE. Medium true and high false stays MEDIUM. Medium false and high true gives
            // HIGH. Medium true and high true gives MEDIUM, then HIGH.
            if (qualityStr == null || batch) {
                AppLog.logger.warn(encodedStrings[109]);
                setMediumQuality(Boolean.parseBoolean((String) settings.get(encodedStrings[172])));
                boolean high = Boolean.parseBoolean((String) settings.get(encodedStrings[123]));
                if (high || getQuality() != QualityLevel.MEDIUM)
                    setHighQuality(high);

                Object obj = settings.get(encodedStrings[43]);
                if (obj instanceof String) {
                    String value = (String) obj;
                    AppLog.logger.error(encodedStrings[178] + value);
                }
            }

            // Boolean.parseBoolean returns false for null and for any text other than "true",
            // ignoring case, so a missing entry turns the flag off. A non-String value fails the
            // cast, and that exception is caught below.
            logEnabled = Boolean.parseBoolean((String) settings.get(encodedStrings[149]));

            highlight = Boolean.parseBoolean((String) settings.get(encodedStrings[186]));
            autoSaveOn = Boolean.parseBoolean((String) settings.get(encodedStrings[38]));
            gridVisible = Boolean.parseBoolean((String) settings.get(encodedStrings[124]));
            recentOn = Boolean.parseBoolean((String) settings.get(encodedStrings[95]));

            logEnabled = Boolean.parseBoolean((String) settings.get(encodedStrings[29]));
            // The chained assignment keeps Option's copy and AppContext2's copy identical.
            showGrid = AppContext2.showGrid = Boolean.parseBoolean((String) settings.get(encodedStrings[140]));
            snapToGrid = AppContext2.snapToGrid = Boolean.parseBoolean((String) settings.get(encodedStrings[65]));
            autoScale = AppContext2.autoScale = Boolean.parseBoolean((String) settings.get(encodedStrings[157]));
            smoothing = AppContext2.smoothing = Boolean.parseBoolean((String) settings.get(encodedStrings[158]));
            clipPlanes = AppContext2.clipPlanes = Boolean.parseBoolean((String) settings.get(encodedStrings[125]));
            fastRender = AppContext2.fastRender = Boolean.parseBoolean((String) settings.get(encodedStrings[150]));
            lightingOn = AppContext2.lightingOn = Boolean.parseBoolean((String) settings.get(encodedStrings[107]));
            AppContext2.shadows = true;
            shadows = true;
            antialias = AppContext2.antialias = Boolean.parseBoolean((String) settings.get(encodedStrings[27]));
            vsync = AppContext2.vsync = Boolean.parseBoolean((String) settings.get(encodedStrings[69]));
            wireframe = AppContext2.wireframe = Boolean.parseBoolean((String) settings.get(encodedStrings[171]));
            cullBack = AppContext2.cullBack = Boolean.parseBoolean((String) settings.get(encodedStrings[6]));
            depthTest = AppContext2.depthTest = Boolean.parseBoolean((String) settings.get(encodedStrings[63]));
            blendOn = AppContext2.blendOn = Boolean.parseBoolean((String) settings.get(encodedStrings[117]));
            texturesOn = AppContext2.texturesOn = Boolean.parseBoolean((String) settings.get(encodedStrings[142]));
            fogOn = AppContext2.fogOn = Boolean.parseBoolean((String) settings.get(encodedStrings[170]));
            soundOn = AppContext2.soundOn = Boolean.parseBoolean((String) settings.get(encodedStrings[162]));
            labelsOn = AppContext2.labelsOn = Boolean.parseBoolean((String) settings.get(encodedStrings[197]));
            axesOn = AppContext2.axesOn = Boolean.parseBoolean((String) settings.get(encodedStrings[138]));
            mirrored = AppContext2.mirrored = Boolean.parseBoolean((String) settings.get(encodedStrings[90]));
            inverted = AppContext2.inverted = Boolean.parseBoolean((String) settings.get(encodedStrings[121]));
            tuningEnabled = Tuning.enabled = Boolean.parseBoolean((String) settings.get(encodedStrings[144]));

            compactView = Boolean.parseBoolean((String) settings.get(encodedStrings[137]));
            gridSnap = Boolean.parseBoolean((String) settings.get(encodedStrings[30]));
            edgeSnap = Boolean.parseBoolean((String) settings.get(encodedStrings[100]));
            cornerSnap = Boolean.parseBoolean((String) settings.get(encodedStrings[28]));

            flagT = Boolean.parseBoolean((String) settings.get(encodedStrings[46]));
            // When the presence key is absent, flagU and flagV keep their earlier values.
            if (settings.containsKey(encodedStrings[174])) {  // Is value present?
                flagU = Boolean.parseBoolean((String) settings.get(encodedStrings[2]));
            }

            if (settings.containsKey(encodedStrings[128])) {  // Is value present?
                flagV = Boolean.parseBoolean((String) settings.get(encodedStrings[196]));
            }

            tooltips = Boolean.parseBoolean((String) settings.get(encodedStrings[184]));
            xAxisLock = Boolean.parseBoolean(settings.getString(encodedStrings[40], encodedStrings[190]));
            yAxisLock = Boolean.parseBoolean(settings.getString(encodedStrings[191], encodedStrings[34]));
            zAxisLock = Boolean.parseBoolean(settings.getString(encodedStrings[62], encodedStrings[34]));

            // Each current value is the fallback text. Text that is not a number makes parseInt
            // throw NumberFormatException, which ends the parsing.
            widthPrimary     = Integer.parseInt(settings.getString(encodedStrings[86], String.valueOf(widthPrimary)));
            heightPrimary     = Integer.parseInt(settings.getString(encodedStrings[175], String.valueOf(heightPrimary)));
            widthAlt         = Integer.parseInt(settings.getString(encodedStrings[25], String.valueOf(widthAlt)));
            heightAlt         = Integer.parseInt(settings.getString(encodedStrings[153], String.valueOf(heightAlt)));
            // These three use get without a fallback, and Integer.parseInt(null) throws
            // NumberFormatException.
            Tuning.level          = Integer.parseInt((String) settings.get(encodedStrings[84]));
            ScaleSettings.set(false, Integer.parseInt((String) settings.get(encodedStrings[194])));
            ScaleSettings.set(true, Integer.parseInt((String) settings.get(encodedStrings[111])));

            // With no entry, lookAtMode stays as it was. valueOf throws IllegalArgumentException
            // for a name that is not a constant.
            String lookAtModeStr = settings.getString(encodedStrings[110], (String) null);
            if (lookAtModeStr != null) {
                LookAtMode parsedMode = LookAtMode.valueOf(lookAtModeStr);
                AppLog.logger.warn(Checks.format(encodedStrings[118], new Object[]{lookAtModeStr}));

                // An unsupported platform or NOP yields LOOKAT. Together with the batch branch, a
                // stored mode survives only outside batch mode on a supported platform.
                if (!Platform.isSupported() || parsedMode == LookAtMode.NOP) {
                    AppLog.logger.info(encodedStrings[31]);
                    lookAtMode = LookAtMode.LOOKAT;
                }
                else {
                    AppLog.logger.info(encodedStrings[70]);
                    lookAtMode = parsedMode;
                    // In batch mode the default mode is applied afterwards
                    if (batch) {
                        AppLog.logger.info(encodedStrings[31]);
                        lookAtMode = LookAtMode.LOOKAT;
                    }
                }
            }

            // Keeps the current text when no entry exists.
            Strings2.text = settings.getString(encodedStrings[79], Strings2.text);

            flagX = Boolean.parseBoolean((String) settings.get(encodedStrings[195]));

            redMin = Integer.parseInt((String) settings.get(encodedStrings[50]));
            redMax = Integer.parseInt((String) settings.get(encodedStrings[156]));

            // Decoded with the converters that match the encoding in applySettings: 50 gives
            // primaryGain 0.5 and secondaryGain 1.5.
            int redGainInt       = Integer.parseInt((String) settings.get(encodedStrings[134]));
            int greenGainInt     = Integer.parseInt((String) settings.get(encodedStrings[139]));
            primaryGain      = intToScale(redGainInt);
            secondaryGain    = intToGain(greenGainInt);

            greenMin = Integer.parseInt((String) settings.get(encodedStrings[135]));
            greenMax = Integer.parseInt((String) settings.get(encodedStrings[17]));

            int primaryScaleInt   = Integer.parseInt((String) settings.get(encodedStrings[47]));
            int secondaryScaleInt = Integer.parseInt((String) settings.get(encodedStrings[45]));
            int tertiaryInt = Integer.parseInt((String) settings.get(encodedStrings[133]));
            primaryScale     = intToScale(primaryScaleInt);
            secondaryScale   = intToGain(secondaryScaleInt);
            // Piecewise decoding: 25 gives 1 + 4 x 0.25 = 2.0, and -25 gives 0.75.
            tertiaryScale = intToTertiary(tertiaryInt);

            // Remember the loaded values for restoreDefaults()
            savedInts[0] = redMin;
            savedInts[1] = redMax;
            savedInts[2] = greenMin;
            savedInts[3] = greenMax;

            savedScales[0] = primaryScale;
            savedScales[1] = secondaryScale;
            savedScales[2] = tertiaryScale;

            savedGains[0] = primaryGain;
            savedGains[1] = secondaryGain;

            // Reads the four keys written from the preferences in applySettings, passing false as
            // each setter's second argument.
            context.setRangeMax(settings.getDouble(encodedStrings[82], 10d), false);
            context.setDomainMax(settings.getDouble(encodedStrings[93], 10d), false);
            context.setDomainMin(settings.getDouble(encodedStrings[18], .1d), false);
            context.setRangeMin(settings.getDouble(encodedStrings[167], .1d), false);
            // Each of these statics falls back to its own current value when its key is absent.
            Bounds.limit     = settings.getInt(encodedStrings[42], Bounds.limit);
            Limits.factor  = settings.getFloat(encodedStrings[71], Limits.factor);
            Limits.lower  = settings.getInt(encodedStrings[32], Limits.lower);
            Limits.upper  = settings.getInt(encodedStrings[39], Limits.upper);
            Counter2.value     = settings.getInt(encodedStrings[67], Counter2.value);
            Index.value     = settings.getInt(encodedStrings[163], Index.value);
            ExportItem.enabled = settings.getBoolean(encodedStrings[168], ExportItem.enabled);

            flagW = settings.getBoolean(encodedStrings[24], flagW);
            flagY =  Boolean.parseBoolean((String) settings.get(encodedStrings[98]));
            String diamStr = settings.getString(encodedStrings[151], "");
            // An absent entry passes an empty string to ConfigFileReader.toFloat.
            zoomLevel = ConfigFileReader.toFloat(diamStr).floatValue();
            String unitStr = settings.getString(encodedStrings[48], encodedStrings[14]);
            // Unknown unit names fall back to METRE, and the result is passed on to
            // PipeDiameter.PIPE_DIAM with false.
            units = Checks.toEnum(LengthUnit.class, unitStr, LengthUnit.METRE);
            PipeDiameter.PIPE_DIAM.setUnit(units, false);

            timeoutMs = settings.getInt(encodedStrings[35], timeoutMs);
            heightScale = settings.getFloat(encodedStrings[77], heightScale);
            widthScale = settings.getFloat(encodedStrings[159], widthScale);
        }
        catch (Exception ex) {
            // size and content are included in both the dialog and the log.
            String message = Messages.get(encodedStrings[61], new Object[0]) + configFile + "\n" + encodedStrings[164] + size + encodedStrings[154] + content + "";
            String title = Messages.get(encodedStrings[56], new Object[0]);
            JFrame optionFrame = null;
            // With no current context the dialog gets a null parent, which JOptionPane places on
            // its default frame.
            if (AppContext2.getCurrent() != null)
                optionFrame = AppContext2.getCurrent().getFrame();
            JOptionPane.showMessageDialog(optionFrame, message, title, JOptionPane.ERROR_MESSAGE);

            if (AppLog.logger != null) {
                AppLog.logger.error(encodedStrings[179] + configFile + encodedStrings[33] + size + encodedStrings[1] + content + "");
                AppLog.logger.error(AppLog.stackTrace(ex));
            }
        }

        // Log loaded settings option table
        AppLog.logger.info(encodedStrings[106]);
        // After two header lines, each map entry is logged through the table's format string as a
        // key and its value.
        AppLog.logger.info(encodedStrings[5]);
        Object[] keys = settings.keys();
        int index = 0;
        // In batch mode the first key is read before the bounds are checked
        boolean checkBounds = !batch;
        while (!checkBounds || index < keys.length) {
            checkBounds = true;
            Object key = keys[index];
            AppLog.logger.info(String.format(encodedStrings[96], key, settings.get(key)));

            // One key gets an extra info line when its value equals table entry 34, the same text
            // used as the fallback for the y and z axis locks.
            if (key.equals(encodedStrings[8])) {
                if (settings.get(key).equals(encodedStrings[34])) {
                    AppLog.logger.info(encodedStrings[19]);
                }
            }
            index++;
        }
    }

    /**
     * Writes five name, divider, value lines to a file in the config directory; FileWriter
     * replaces any existing content. The values come from the context's preferences, not from the
     * map or the static fields. try-with-resources closes both writers, and an IOException is only
     * logged.
     */
    public void saveConfig(AppContext2 context) {
        boolean batch = SearchSettings.isBatchMode();
        Path configFile = AppEnvironment.getInstance().getConfigDirectory().resolve(encodedStrings[7]);

        try (FileWriter fw = new FileWriter(configFile.toFile());
             PrintWriter pw = new PrintWriter(fw)) {

            String divider = encodedStrings[83];
            // Fallbacks are 10 for the first two values, 0.1 for the next two, and true for the
            // boolean.
            pw.println(encodedStrings[182] + divider + context.getPreferences().getDouble(encodedStrings[120], 10d));
            pw.println(encodedStrings[187] + divider + context.getPreferences().getDouble(encodedStrings[75], 10d));
            pw.println(encodedStrings[104] + divider + context.getPreferences().getDouble(encodedStrings[91], .1d));
            pw.println(encodedStrings[116] + divider + context.getPreferences().getDouble(encodedStrings[143], .1d));
            pw.println(encodedStrings[64] + divider + context.getPreferences().getBoolean(encodedStrings[24], true));
        }
        catch (IOException ex) {
            AppLog.logger.error(encodedStrings[102] + AppLog.stackTrace(ex));
        }
    }

    /**
     * Restore the colour and scale values stored at class setup or at the last load
     */
    public static void restoreDefaults() {
        // Before any load this gives 0, 255, 0, 255, scales 0, 1, 1 and gains 0, 1. After a load
        // that reached the snapshot step, it gives the loaded values.
        redMin             = savedInts[0];
        redMax         = savedInts[1];
        greenMin          = savedInts[2];
        greenMax      = savedInts[3];

        primaryScale       = savedScales[0];
        secondaryScale       = savedScales[1];
        tertiaryScale  = savedScales[2];

        primaryGain  = savedGains[0];
        secondaryGain    = savedGains[1];
    }

    private String readFileText(File file) {
        // loadConfig ignores the returned text; only the entries ConfigFileReader places into the
        // map are used.
        return ConfigFileReader.read(file, settings);
    }

    // ═══════════════════════════════════════════════════════════════
    // OTHER STATIC METHODS
    // ═══════════════════════════════════════════════════════════════

    /**
     * Step the scale or gain value by one and shift the matching secondary value by the same amount.
     *
     * @param increase   true to step up
     * @param scaleOnly  true to step the scale values, false to step the gain values
     */
    public static void adjustScale(boolean increase, boolean scaleOnly) {
        // In scale mode outside tuning, the step starts from primaryGain and sets both primary
        // fields. In tuning it starts from and sets primaryScale only, and gain mode uses
        // primaryGain only. Example: primaryGain 0.5 is 50; stepping up gives 51 and 0.51, with a
        // delta of 1.
        boolean tuningMode = SearchSettings.isTuningMode();
        int scaleInt;

        if (scaleOnly) {
            scaleInt = scaleToInt(primaryScale);
            if (!tuningMode) {
                scaleInt = scaleToInt(primaryGain);
            }
        }
        else {
            scaleInt = scaleToInt(primaryGain);
        }
        int previousInt = scaleInt;

        // Adjust value
        if (increase) {
            scaleInt++;
        }
        else {
            scaleInt--;
        }

        // Clamp to range
        if (scaleInt < -100) scaleInt = -100;
        if (scaleInt > 100) scaleInt = 100;

        // Apply new scale
        if (scaleOnly) {
            primaryScale = intToScale(scaleInt);
            if (!tuningMode) {
                primaryGain = intToScale(scaleInt);
            }
        }
        else {
            primaryGain = intToScale(scaleInt);
        }
        // When the value was already at a clamp edge, such as 100 stepped up to 101 and clamped
        // back to 100, the delta is 0 and the secondary value is left unchanged.
        int scaleDelta = scaleInt - previousInt;

        // Sync gain/scale if delta is non-zero
        if (scaleDelta != 0) {
            int gainInt;
            if (scaleOnly) {
                // The secondary value moves by the same slider delta: secondaryGain 1.0 is 0, and
                // plus 1 gives 1.01.
                gainInt = gainToInt(secondaryScale) + scaleDelta;
            } else {
                gainInt = gainToInt(secondaryGain) + scaleDelta;
            }

            // Clamp
            if (gainInt < -100) gainInt = -100;
            if (gainInt > 100) gainInt = 100;

            // Avoid a zero gain value
            if (gainInt == 0.0f) {
                gainInt = scaleDelta;
            }
            // Scale mode in tuning updates only secondaryScale; scale mode outside tuning updates
            // both secondary fields; gain mode updates only secondaryGain.
            if (scaleOnly) {
                secondaryScale = intToGain(gainInt);
                if (tuningMode) return;
            }
            secondaryGain = intToGain(gainInt);
        }
    }

    /**
     * Adjust tertiary view scale.
     *
     * @param up true to increase the value
     */
    public static void adjustTertiary(boolean up) {
        boolean tuningMode = SearchSettings.isTuningMode();
        // Steps by 3 slider units: 1.0 is 0, up gives 3 and 1 + 4 x 0.03 = 1.12, down gives -3 and
        // 0.97.
        int tertiaryValue = tertiaryToInt(tertiaryScale);

        int delta = 3;
        if (up) {
            tertiaryValue += delta;
        }
        else {
            tertiaryValue -= delta;
        }

        // Clamp range
        if (tertiaryValue > 100) tertiaryValue = 100;
        if (tertiaryValue < -100) tertiaryValue = -100;

        tertiaryScale = intToTertiary(tertiaryValue);
    }

    /** Whether {@code other} is this preset. */
    public boolean matches(Option other) {
        // Identity comparison, so two distinct instances never match, even with identical maps.
        return this == other;
    }

}
