/*
 * Keeps the application's settings as process-wide static state. loadSettings stores the given
 * PropertyMap as currentSettings, then fills nine section maps in a fixed order, creating each one
 * on first need, and finally decodes five images into a private cache. The per-section getters
 * read those maps and fall back to null, DEFAULT_SIZE or true while a section is unset, and a
 * second group of methods forwards to them under other names. Every key used, both in the input
 * and inside the sections, is an entry of a private string table that the static initializer
 * builds before any method can run.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

/**
 * The main application configuration
 *
 */
public class AppSettings2
{

    // configuration constants
    public final static int DEFAULT_SIZE = 18;

    /**
     * Last map given to loadSettings; each call replaces it outright, while the section maps below
     * keep their entries across calls.
     */
    public static PropertyMap currentSettings;

    /**
     * Like the eight fields after it, stays null until loadSettings first sees one of this
     * section's keys, and every getter reads null as unconfigured; being public and non-final, it
     * can also be set from outside this class.
     */
    public static PropertyMap firstSection;

    public static PropertyMap secondSection;

    public static PropertyMap thirdSection;

    public static PropertyMap fourthSection;

    public static PropertyMap fifthSection;

    public static PropertyMap sixthSection;

    public static PropertyMap seventhSection;

    public static PropertyMap eighthSection;

    public static PropertyMap ninthSection;

    /**
     * Written only by the image step at the end of loadSettings and read only by loadImage.
     */
    private static PropertyMap imageCache;

    /**
     * Yields an image only for the fixed keys that the image step of loadSettings stores under;
     * the cast throws ClassCastException if the cached value is not a BufferedImage.
     */
    public static BufferedImage loadImage(String name)
    {
        return (BufferedImage)imageCache.get(name);
    }

    /**
     * Load the settings set in the properties parameter
     */
    public static void loadSettings(PropertyMap properties)
    {

        // store the current settings
        currentSettings = properties;

        // Each block tests one key of the input and, only when it is present, creates the section
        // if it is still null; later blocks reuse that same map, and a repeat call to loadSettings
        // adds to the existing sections rather than starting fresh.
        if (currentSettings.containsKey(strings[83])) {
            if (firstSection == null) {
                firstSection = new PropertyMap();
            }
            // Splitting on the empty pattern breaks the value into single-character strings; if
            // get yields null, the split throws NullPointerException and the rest of loadSettings,
            // images included, is skipped.
            firstSection.put(strings[88],
                    ((String)currentSettings.get(strings[50])).split(""));
        }

        if (currentSettings.containsKey(strings[75])) {
            if (firstSection == null) {
                firstSection = new PropertyMap();
            }
            // The stored string is handed to the section's own PropertyMap.load, so what this step
            // adds is decided there; it runs after the array step, so both write into the same
            // section map.
            firstSection.load((String)currentSettings.get(strings[54]));
        }

        if (currentSettings.containsKey(strings[17])) {
            if (firstSection == null) {
                firstSection = new PropertyMap();
            }
            // When the key is present but this value is null, the section has still been created
            // above and no list is stored, so the section counts as configured while its list
            // entry stays unset.
            String items = (String)currentSettings.get(strings[1]);
            if (items != null) {
                // parseList returns a raw ArrayList; the getters later cast it to
                // ArrayList<PropertyMap> without a check, so wrong element types surface only when
                // a caller reads an element.
                ArrayList itemList = SettingsParser.parseList(items);
                firstSection.put(strings[55], itemList);
            }
        }

        if (currentSettings.containsKey(strings[30])) {
            if (firstSection == null) {
                firstSection = new PropertyMap();
            }
            // Unlike the list step, no null check guards this value; whatever get returns goes
            // straight to SettingsParser.parseMap, and the resulting map becomes the section's
            // detail entry.
            PropertyMap subResult = SettingsParser.parseMap((String)currentSettings.get(strings[36]));
            firstSection.put(strings[87], subResult);
        }

        // The second and third sections repeat the first section's four steps; they store under
        // the same output keys, so only the target map and the input keys differ.
        if (currentSettings.containsKey(strings[12])) {
            if (secondSection == null) {
                secondSection = new PropertyMap();
            }
            secondSection.put(strings[88],
                    ((String)currentSettings.get(strings[78])).split(""));
        }

        if (currentSettings.containsKey(strings[20])) {
            if (secondSection == null) {
                secondSection = new PropertyMap();
            }
            secondSection.load((String)currentSettings.get(strings[51]));
        }

        if (currentSettings.containsKey(strings[48])) {
            if (secondSection == null) {
                secondSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[2]);
            if (items != null) {
                ArrayList itemList2 = SettingsParser.parseList(items);
                secondSection.put(strings[55], itemList2);
            }
        }

        if (currentSettings.containsKey(strings[86])) {
            if (secondSection == null) {
                secondSection = new PropertyMap();
            }
            PropertyMap subResult2 = SettingsParser.parseMap((String)currentSettings.get(strings[81]));
            secondSection.put(strings[87], subResult2);
        }

        if (currentSettings.containsKey(strings[27])) {
            if (thirdSection == null) {
                thirdSection = new PropertyMap();
            }
            thirdSection.put(strings[88],
                    ((String)currentSettings.get(strings[65])).split(""));
        }

        if (currentSettings.containsKey(strings[33])) {
            if (thirdSection == null) {
                thirdSection = new PropertyMap();
            }
            thirdSection.load((String)currentSettings.get(strings[26]));
        }

        if (currentSettings.containsKey(strings[56])) {
            if (thirdSection == null) {
                thirdSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[10]);
            if (items != null) {
                ArrayList itemList3 = SettingsParser.parseList(items);
                thirdSection.put(strings[55], itemList3);
            }
        }

        if (currentSettings.containsKey(strings[15])) {
            if (thirdSection == null) {
                thirdSection = new PropertyMap();
            }
            PropertyMap subResult3 = SettingsParser.parseMap((String)currentSettings.get(strings[57]));
            thirdSection.put(strings[87], subResult3);
        }

        // From the fourth section on, each section gets only the array, load and list steps; no
        // parsed detail map is stored for sections four to nine in this method.
        if (currentSettings.containsKey(strings[16])) {
            if (fourthSection == null) {
                fourthSection = new PropertyMap();
            }
            fourthSection.put(strings[88],
                    ((String)currentSettings.get(strings[9])).split(""));
            ((String)currentSettings.get(strings[9])).split("");
        }

        if (currentSettings.containsKey(strings[53])) {
            if (fourthSection == null) {
                fourthSection = new PropertyMap();
            }
            fourthSection.load((String)currentSettings.get(strings[34]));
        }

        if (currentSettings.containsKey(strings[52])) {
            if (fourthSection == null) {
                fourthSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[42]);
            if (items != null) {
                ArrayList itemList4 = SettingsParser.parseList(items);
                fourthSection.put(strings[55], itemList4);
            }
        }

        if (currentSettings.containsKey(strings[13])) {
            if (fifthSection == null) {
                fifthSection = new PropertyMap();
            }
            fifthSection.put(strings[88],
                    ((String)currentSettings.get(strings[37])).split(""));
            ((String)currentSettings.get(strings[37])).split("");
        }

        if (currentSettings.containsKey(strings[84])) {
            if (fifthSection == null) {
                fifthSection = new PropertyMap();
            }
            fifthSection.load((String)currentSettings.get(strings[38]));
        }

        if (currentSettings.containsKey(strings[45])) {
            if (fifthSection == null) {
                fifthSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[72]);
            if (items != null) {
                ArrayList itemList5 = SettingsParser.parseList(items);
                fifthSection.put(strings[55], itemList5);
            }
        }

        if (currentSettings.containsKey(strings[49])) {
            if (sixthSection == null) {
                sixthSection = new PropertyMap();
            }
            sixthSection.put(strings[88],
                    ((String)currentSettings.get(strings[67])).split(""));
            ((String)currentSettings.get(strings[67])).split("");
        }

        if (currentSettings.containsKey(strings[21])) {
            if (sixthSection == null) {
                sixthSection = new PropertyMap();
            }
            sixthSection.load((String)currentSettings.get(strings[5]));
        }

        if (currentSettings.containsKey(strings[74])) {
            if (sixthSection == null) {
                sixthSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[35]);
            if (items != null) {
                ArrayList itemList6 = SettingsParser.parseList(items);
                sixthSection.put(strings[55], itemList6);
            }
        }

        if (currentSettings.containsKey(strings[68])) {
            if (seventhSection == null)
            {
            seventhSection = new PropertyMap();}
            seventhSection.put(strings[88],
                    ((String)currentSettings.get(strings[29])).split(""));
            ((String)currentSettings.get(strings[29])).split("");
        }

        if (currentSettings.containsKey(strings[23])) {
            if (seventhSection == null) {
                seventhSection = new PropertyMap();
            }
            seventhSection.load((String)currentSettings.get(strings[58]));
        }

        if (currentSettings.containsKey(strings[46])) {
            if (seventhSection == null) {
                seventhSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[4]);
            if (items != null) {
                ArrayList itemList7 = SettingsParser.parseList(items);
                seventhSection.put(strings[55], itemList7);
            }
        }

        if (currentSettings.containsKey(strings[43])) {
            if (eighthSection == null) {
                eighthSection = new PropertyMap();
            }
            eighthSection.put(strings[88],
                    ((String)currentSettings.get(strings[0])).split(""));
            ((String)currentSettings.get(strings[0])).split("");
        }

        if (currentSettings.containsKey(strings[40])) {
            if (eighthSection == null) {
                eighthSection = new PropertyMap();
            }
            eighthSection.load((String)currentSettings.get(strings[60]));
        }

        if (currentSettings.containsKey(strings[41])) {
            if (eighthSection == null) {
                eighthSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[71]);
            if (items != null) {
                ArrayList itemList8 = SettingsParser.parseList(items);
                eighthSection.put(strings[55], itemList8);
            }
        }

        // The ninth section is the last one filled; the image steps below run afterwards no matter
        // which sections were present.
        if (currentSettings.containsKey(strings[59])) {
            if (ninthSection == null) {
                ninthSection = new PropertyMap();
            }
            ninthSection.put(strings[88],
                    ((String)currentSettings.get(strings[77])).split(""));
            ((String)currentSettings.get(strings[77])).split("");
        }

        if (currentSettings.containsKey(strings[61])) {
            if (ninthSection == null) {
                ninthSection = new PropertyMap();
            }
            ninthSection.load((String)currentSettings.get(strings[18]));
        }

        if (currentSettings.containsKey(strings[25])) {
            if (ninthSection == null) {
                ninthSection = new PropertyMap();
            }
            String items = (String)currentSettings.get(strings[80]);
            if (items != null) {
                ArrayList itemList9 = SettingsParser.parseList(items);
                ninthSection.put(strings[55], itemList9);
            }
        }

        // load images
        imageCache.put(strings[39],
                ImageDecoder.decode(ResourceLocator.locate((String)currentSettings.get(strings[11]))));
        // Each image step looks up a resource name in the input, resolves it with ResourceLocator,
        // decodes it with ImageDecoder and caches the result under a fixed key; unlike the section
        // blocks, these five steps test no key first, so they run on every call.
        imageCache.put(strings[79],
                ImageDecoder.decode(ResourceLocator.locate((String)currentSettings.get(strings[31]))));
        imageCache.put(strings[19],
                ImageDecoder.decode(ResourceLocator.locate((String)currentSettings.get(strings[82]))));
        imageCache.put(strings[76],
                ImageDecoder.decode(ResourceLocator.locate((String)currentSettings.get(strings[66]))));
        imageCache.put(strings[69],
                ImageDecoder.decode(ResourceLocator.locate((String)currentSettings.get(strings[62]))));
    }

    /**
     * Returns the array made by the split step of loadSettings, or null while the section is
     * unset; the cast throws ClassCastException if the entry holds anything other than a String
     * array.
     */
    public static String[] getFirstValues()
    {
        if (firstSection == null) {
            return null;
        } // otherwise
        return (String[])firstSection.get(strings[88]);
    }

    /**
     * Gives DEFAULT_SIZE both when the section is unset and when it has no size entry; a stored
     * "24" yields 24, while a non-numeric value such as "big" makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int getFirstSize()
    {
        if (firstSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (firstSection.containsKey(strings[24])) {
            // The entry must be a String, because the cast throws ClassCastException for any other
            // stored type before parsing starts.
            return Integer.parseInt((String)firstSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    /**
     * Defaults to true and returns false only when the flag entry exists and equals the comparison
     * string ignoring case, so any other value leaves the section enabled.
     */
    public static boolean isFirstEnabled()
    {
        if (firstSection == null) {
            return true;
        }
        if (firstSection.containsKey(strings[73]) && ((String)firstSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getFirstName()
    {
        if (firstSection == null) {
            return null;
        } // otherwise
        return (String)firstSection.get(strings[47]);
    }

    /**
     * The cast to ArrayList<PropertyMap> is unchecked, so a list holding other element types fails
     * only later, when a caller reads an element as a PropertyMap.
     */
    public static ArrayList<PropertyMap> getFirstItems()
    {
        if (firstSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)firstSection.get(strings[70]);
    }

    /**
     * Returns the map built by SettingsParser.parseMap during loadSettings, or null before the
     * section exists.
     */
    public static PropertyMap getFirstDetails()
    {
        if (firstSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)firstSection.get(strings[87]);
    }

    // Second section
    public static String[] getSecondValues()
    {
        // Each later section's getters keep the first section's rules: null for Values, Name,
        // Items and Details, DEFAULT_SIZE for Size and true for Enabled while the section is
        // unset.
        if (secondSection == null) {
            return null;
        } // otherwise
        return (String[])secondSection.get(strings[88]);
    }

    public static int getSecondSize()
    {
        if (secondSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (secondSection.containsKey(strings[24])) {
            return Integer.parseInt((String)secondSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isSecondEnabled()
    {
        if (secondSection == null) {
            return true;
        }
        if (secondSection.containsKey(strings[73]) && ((String)secondSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getSecondName()
    {
        if (secondSection == null) {
            return null;
        } // otherwise
        return (String)secondSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getSecondItems()
    {
        if (secondSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)secondSection.get(strings[55]);
    }

    public static PropertyMap getSecondDetails()
    {
        if (secondSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)secondSection.get(strings[87]);
    }

    // Third section
    public static String[] getThirdValues()
    {
        if (thirdSection == null) {
            return null;
        } // otherwise
        return (String[])thirdSection.get(strings[88]);
    }

    public static int getThirdSize()
    {
        if (thirdSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        // Integer.parseInt accepts an optional sign and decimal digits only, so "30" gives 30,
        // "-2" gives -2 and "30px" throws NumberFormatException.
        if (thirdSection.containsKey(strings[64])) {
            return Integer.parseInt((String)thirdSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isThirdEnabled()
    {
        if (thirdSection == null) {
            return true;
        }
        if (thirdSection.containsKey(strings[73]) && ((String)thirdSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getThirdName()
    {
        if (thirdSection == null) {
            return null;
        } // otherwise
        return (String)thirdSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getThirdItems()
    {
        if (thirdSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)thirdSection.get(strings[55]);
    }

    public static PropertyMap getThirdDetails()
    {
        if (thirdSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)thirdSection.get(strings[87]);
    }

    // Fourth section
    public static String[] getFourthValues()
    {
        if (fourthSection == null) {
            return null;
        } // otherwise
        return (String[])fourthSection.get(strings[88]);
    }

    public static int getFourthSize()
    {
        if (fourthSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (fourthSection.containsKey(strings[24])) {
            return Integer.parseInt((String)fourthSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isFourthEnabled()
    {
        if (fourthSection == null) {
            return true;
        }
        // The && short-circuits, so the get, cast and comparison run only after the containsKey
        // test passes; false results only when both parts hold.
        if (fourthSection.containsKey(strings[44]) && ((String)fourthSection.get(
                strings[73])).equalsIgnoreCase(strings[85])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getFourthName()
    {
        if (fourthSection == null) {
            return null;
        } // otherwise
        return (String)fourthSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getFourthItems()
    {
        if (fourthSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)fourthSection.get(strings[55]);
    }

    // Fifth section
    public static String[] getFifthValues()
    {
        if (fifthSection == null) {
            return null;
        } // otherwise
        return (String[])fifthSection.get(strings[88]);
    }

    public static int getFifthSize()
    {
        if (fifthSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (fifthSection.containsKey(strings[24])) {
            // Values beyond int range, such as "3000000000", also make parseInt throw
            // NumberFormatException rather than wrap around.
            return Integer.parseInt((String)fifthSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isFifthEnabled()
    {
        if (fifthSection == null) {
            return true;
        }
        if (fifthSection.containsKey(strings[73]) && ((String)fifthSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getFifthName()
    {
        if (fifthSection == null) {
            return null;
        } // otherwise
        return (String)fifthSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getFifthItems()
    {
        if (fifthSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)fifthSection.get(strings[55]);
    }

    public static PropertyMap getFifthDetails()
    {
        if (fifthSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)fifthSection.get(strings[87]);
    }

    // Sixth section
    public static String[] getSixthValues()
    {
        if (sixthSection == null) {
            return null;
        } // otherwise
        return (String[])sixthSection.get(strings[88]);
    }

    public static int getSixthSize()
    {
        if (sixthSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (sixthSection.containsKey(strings[24])) {
            return Integer.parseInt((String)sixthSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isSixthEnabled()
    {
        if (sixthSection == null) {
            return true;
        }
        if (sixthSection.containsKey(strings[73]) && ((String)sixthSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getSixthName()
    {
        if (sixthSection == null) {
            return null;
        } // otherwise
        return (String)sixthSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getSixthItems()
    {
        if (sixthSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)sixthSection.get(strings[55]);
    }

    // Seventh section
    public static String[] getSeventhValues()
    {
        if (seventhSection == null) {
            return null;
        } // otherwise
        return (String[])seventhSection.get(strings[88]);
    }

    public static int getSeventhSize()
    {
        if (seventhSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (seventhSection.containsKey(strings[24])) {
            return Integer.parseInt((String)seventhSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isSeventhEnabled()
    {
        if (seventhSection == null) {
            return true;
        }
        if (seventhSection.containsKey(strings[73]) && ((String)seventhSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getSeventhName()
    {
        if (seventhSection == null) {
            return null;
        } // otherwise
        return (String)seventhSection.get(strings[8]);
    }

    public static ArrayList<PropertyMap> getSeventhItems()
    {
        if (seventhSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)seventhSection.get(strings[55]);
    }

    // Eighth section
    public static String[] getEighthValues()
    {
        if (eighthSection == null) {
            return null;
        } // otherwise
        return (String[])eighthSection.get(strings[88]);
    }

    public static int getEighthSize()
    {
        if (eighthSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (eighthSection.containsKey(strings[24])) {
            return Integer.parseInt((String)eighthSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isEighthEnabled()
    {
        if (eighthSection == null) {
            return true;
        }
        if (eighthSection.containsKey(strings[73]) && ((String)eighthSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getEighthName()
    {
        if (eighthSection == null) {
            return null;
        } // otherwise
        return (String)eighthSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getEighthItems()
    {
        if (eighthSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)eighthSection.get(strings[55]);
    }

    public static PropertyMap getEighthDetails()
    {
        if (eighthSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)eighthSection.get(strings[87]);
    }

    // Ninth section
    public static String[] getNinthValues()
    {
        if (ninthSection == null) {
            return null;
        } // otherwise
        return (String[])ninthSection.get(strings[28]);
    }

    public static int getNinthSize()
    {
        if (ninthSection == null) {
            return AppSettings2.DEFAULT_SIZE;
        }
        if (ninthSection.containsKey(strings[24])) {
            return Integer.parseInt((String)ninthSection.get(strings[24]));
        } // otherwise
        return DEFAULT_SIZE;
    }

    public static boolean isNinthEnabled()
    {
        if (ninthSection == null) {
            return true;
        }
        if (ninthSection.containsKey(strings[73]) && ((String)ninthSection.get(
                strings[73])).equalsIgnoreCase(strings[22])) {
            return false;
        }
        // otherwise
        return true;
    }

    public static String getNinthName()
    {
        if (ninthSection == null) {
            return null;
        } // otherwise
        return (String)ninthSection.get(strings[47]);
    }

    public static ArrayList<PropertyMap> getNinthItems()
    {
        if (ninthSection == null) {
            return null;
        } // otherwise
        return (ArrayList<PropertyMap>)ninthSection.get(strings[55]);
    }

    public static PropertyMap getNinthDetails()
    {
        if (ninthSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)ninthSection.get(strings[6]);
    }

    // The names the main window calls the sections by (Primary = first ... Nonary = ninth)
    public static PropertyMap getDefaultDetails()
    {
        // Alias under the main window's naming; like most aliases below, it simply forwards, so
        // its results and fallbacks are exactly those of the forwarded getter.
        return getFirstDetails();
    }

    public static String[] getPrimaryColumns()
    {
        return getFirstValues();
    }

    /**
     * Expanded maps to Enabled, so a section that was never loaded reports itself as expanded.
     */
    public static boolean isPrimaryExpanded()
    {
        return isFirstEnabled();
    }

    /**
     * Selection maps to Size, so it reports 18 whenever the section or its size entry is missing.
     */
    public static int getPrimarySelection()
    {
        return getFirstSize();
    }

    /**
     * Returns the stored name only; nothing is prepared or changed despite the method's verb.
     */
    public static String preparePrimary()
    {
        return getFirstName();
    }

    public static ArrayList<PropertyMap> getPrimaryHeaderNodes()
    {
        // HeaderNodes maps to Items: the unchecked list of PropertyMap, or null while the section
        // is unset.
        return getFirstItems();
    }

    public static String[] getSecondaryColumns()
    {
        return getSecondValues();
    }

    public static boolean isSecondaryExpanded()
    {
        return isSecondEnabled();
    }

    public static int getSecondarySelection()
    {
        return getSecondSize();
    }

    public static String prepareSecondary()
    {
        return getSecondName();
    }

    public static ArrayList<PropertyMap> getSecondaryHeaderNodes()
    {
        return getSecondItems();
    }

    public static String[] getTertiaryColumns()
    {
        return getThirdValues();
    }

    public static boolean isTertiaryExpanded()
    {
        return isThirdEnabled();
    }

    public static int getTertiarySelection()
    {
        return getThirdSize();
    }

    public static String prepareTertiary()
    {
        return getThirdName();
    }

    public static String[] getQuaternaryColumns()
    {
        return getFourthValues();
    }

    public static boolean isQuaternaryExpanded()
    {
        return isFourthEnabled();
    }

    public static int getQuaternarySelection()
    {
        return getFourthSize();
    }

    public static String prepareQuaternary()
    {
        return getFourthName();
    }

    public static ArrayList<PropertyMap> getQuaternaryHeaderNodes()
    {
        return getFourthItems();
    }

    public static String[] getQuinaryColumns()
    {
        return getFifthValues();
    }

    public static boolean isQuinaryExpanded()
    {
        return isFifthEnabled();
    }

    public static int getQuinarySelection()
    {
        return getFifthSize();
    }

    public static String prepareQuinary()
    {
        return getFifthName();
    }

    public static ArrayList<PropertyMap> getQuinaryHeaderNodes()
    {
        return getFifthItems();
    }

    public static PropertyMap getQuinaryDetails()
    {
        return getFifthDetails();
    }

    public static String[] getSenaryColumns()
    {
        return getSixthValues();
    }

    public static boolean isSenaryExpanded()
    {
        return isSixthEnabled();
    }

    public static int getSenarySelection()
    {
        return getSixthSize();
    }

    public static String prepareSenary()
    {
        return getSixthName();
    }

    public static ArrayList<PropertyMap> getSenaryHeaderNodes()
    {
        return getSixthItems();
    }

    public static String[] getSeptenaryColumns()
    {
        return getSeventhValues();
    }

    public static boolean isSeptenaryExpanded()
    {
        return isSeventhEnabled();
    }

    public static int getSeptenarySelection()
    {
        return getSeventhSize();
    }

    public static String prepareSeptenary()
    {
        return getSeventhName();
    }

    public static ArrayList<PropertyMap> getSeptenaryHeaderNodes()
    {
        return getSeventhItems();
    }

    public static PropertyMap getSeptenaryDetails()
    {
        // Reads seventhSection directly instead of forwarding, with the same null fallback and the
        // same detail key as the forwarding Details getters.
        if (seventhSection == null) {
            return null;
        } // otherwise
        return (PropertyMap)seventhSection.get(strings[87]);
    }

    public static String[] getOctonaryColumns()
    {
        return getEighthValues();
    }

    public static boolean isOctonaryExpanded()
    {
        return isEighthEnabled();
    }

    public static int getOctonarySelection()
    {
        return getEighthSize();
    }

    public static String prepareOctonary()
    {
        return getEighthName();
    }

    public static PropertyMap getOctonaryDetails()
    {
        return getEighthDetails();
    }

    public static ArrayList<PropertyMap> getOctonaryHeaderNodes()
    {
        return getEighthItems();
    }

    public static String[] getNonaryColumns()
    {
        return getNinthValues();
    }

    public static boolean isNonaryExpanded()
    {
        return isNinthEnabled();
    }

    public static int getNonarySelection()
    {
        return getNinthSize();
    }

    public static String prepareNonary()
    {
        return getNinthName();
    }

    public static ArrayList<PropertyMap> getNonaryHeaderNodes()
    {
        return getNinthItems();
    }

    /**
     * Filled once by the static initializer and never reassigned; every key in this class indexes
     * it at positions 0 to 88, within its length of 89.
     */
    private static final String[] strings;

    /**
     * This and the four constants below copy table entries in the static initializer, which
     * exposes those keys to other classes; as blank finals, each must be assigned exactly once
     * there.
     */
    public static final String configKeyE;

    public static final String configKeyB;

    public static final String configKeyF;

    public static final String configKeyC;

    public static final String configKeyD;

    static {
        // decode the string table, chunk by chunk
        String[] decodeValues = new String[89];
        // Count of table slots filled so far; it is also where the fill starts when the source is
        // empty.
        int count = 0;
        String data = "";
        int n = data.length();
        // Length of the chunk about to be read: 43 for the first chunk, and afterwards the
        // character code that follows each chunk.
        char mask = 43;
        // Starts at -1 because each read pre-increments it; substring(++indexValues, indexValues +
        // mask) evaluates left to right, so the first read takes characters 0 to 42.
        int indexValues = -1;
        decodeLoop:
        while (true) {
            // On an empty source, every slot from count to the end of the 89-slot array gets an
            // empty string and decoding ends, so no slot is left null on this path.
            if (data.isEmpty()) { java.util.Arrays.fill(decodeValues, count, decodeValues.length, ""); break; }
            int chunkKey = 44;
            String decodeValue = data.substring(++indexValues, indexValues + mask);
            int stage = -1;
            // Each pass of this inner loop decodes one chunk; chunks of the first source leave it
            // through continue decodeLoop, while the second source leaves only through break
            // decodeLoop.
            while (true) {
                char[] chars = decodeValue.toCharArray();
                int chunkPos = 0;
                do {
                    int xorVal;
                    // The per-position key repeats every 7 characters; for example, position 9
                    // uses case 9 % 7 = 2 and so 84, which is combined with chunkKey before use.
                    switch (chunkPos % 7) {
                        case 0:
                            xorVal = 14;
                            break;
                        case 1:
                            xorVal = 16;
                            break;
                        case 2:
                            xorVal = 84;
                            break;
                        case 3:
                            xorVal = 46;
                            break;
                        case 4:
                            xorVal = 103;
                            break;
                        case 5:
                            xorVal = 45;
                            break;
                        default:
                            xorVal = 59;
                            break;
                    }
                    // XOR with the same key is its own inverse, so each character is flipped back
                    // by the combined key chunkKey ^ xorVal.
                    chars[chunkPos] = (char)(chars[chunkPos] ^ (chunkKey ^ xorVal));
                    chunkPos++;
                } while (chunkPos < chars.length);
                // intern hands back the pooled instance, so keys with equal content are the same
                // String object.
                decodeValue = new String(chars).intern();
                // stage is -1 while reading the first source and 0 for the second; both branches
                // store the chunk, then step past it so that indexValues lands on the next length
                // character.
                switch (stage) {
                    case 0:
                        decodeValues[count++] = decodeValue;
                        // Worked: after the first 43-character chunk, indexValues becomes 0 + 43 =
                        // 43, the character there gives the next length, and the next read starts
                        // at 44.
                        if ((indexValues += mask) < n) {
                            mask = data.charAt(indexValues);
                            break;
                        }
                        // The second source is used up, so the whole decode ends here.
                        break decodeLoop;
                    default:
                        decodeValues[count++] = decodeValue;
                        if ((indexValues += mask) < n) {
                            mask = data.charAt(indexValues);
                            // Back to the outer loop, which checks for an empty source, restores
                            // key 44 and reads the next chunk of the first source.
                            continue decodeLoop;
                        }
                        // The first source is used up: switch to the second one, whose first chunk
                        // is 16 characters long, and reset the index so its pre-increment starts
                        // at 0.
                        data = "";
                        n = data.length();
                        mask = 16;
                        indexValues = -1;
                        break;
                }
                // Chunks of the second source use key 10, and stage 0 keeps the inner loop on that
                // source until it runs out.
                chunkKey = 10;
                decodeValue = data.substring(++indexValues, indexValues + mask);
                stage = 0;
            }
        }
        // From here on, strings is set, so the assignments below may index it.
        strings = decodeValues;

        configKeyE = strings[63];
        configKeyB = strings[14];
        configKeyF = strings[32];
        configKeyC = strings[7];
        configKeyD = strings[3];
        // currentSettings starts as a fresh PropertyMap, not null, so code that reads it before
        // loadSettings still has a map to query.
        currentSettings = new PropertyMap();

        // Sections start null, so each getter returns its fallback until loadSettings creates the
        // section; the fields above have no initializers, so this block alone sets their starting
        // values.
        firstSection = null;
        secondSection = null;
        thirdSection = null;
        fourthSection = null;
        fifthSection = null;
        sixthSection = null;
        seventhSection = null;
        eighthSection = null;
        ninthSection = null;

        // The cache has to exist before loadSettings puts images into it, because loadSettings
        // never creates it.
        imageCache = new PropertyMap();
    }

}
