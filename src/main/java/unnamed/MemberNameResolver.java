/*
 * Translates class descriptors, method names and field names into other names through a table
 * keyed by message digests of lookup keys, and returns the input unchanged when the digest is
 * unset, nothing matches or a step throws. A lookup key joins slash-form type names, member names
 * and parameter types with the separator. lookupHashedName hashes that key, finds the stored
 * string in hashToName, XORs it with a second digest of key plus salt, and caches the outcome,
 * misses included, in resolvedCache. Method and field lookups try the owning class first and then
 * each supertype, listed once per class by collectSupertypes and kept in hierarchyCache.
 * populateDefaults fills the table by passing strings unpacked by decodeString to populateMap.
 */
package unnamed;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MemberNameResolver {
	/**
	 * One digest instance serves every lookup. lookupHashedName and xorDecode reset it before each
	 * use, and the public lookups return their input unchanged while it is null.
	 */
	private static MessageDigest digest;
	/**
	 * Placed between owner, member name and each parameter type when keys are built, so keys must
	 * be built the same way the table's hashes were made.
	 */
	private static String separator;
	/**
	 * Appended to a lookup key before hashing to make the XOR stream in xorDecode.
	 */
	private static String salt;
	/**
	 * Encoding used to turn keys into bytes for both digests.
	 */
	private static String charsetName;

	/**
	 * Maps the signed BigInteger value of a key's digest to the XOR-encoded name stored for that
	 * key.
	 */
	private static ConcurrentHashMap hashToName;
	/**
	 * Optional per-Class override of the name used for a parameter type in method keys.
	 */
	private static ConcurrentHashMap classNameMap;
	/**
	 * Key to decoded name, or the literal "" for a key already known to miss, so a miss is hashed
	 * once.
	 */
	private static ConcurrentHashMap resolvedCache;
	/**
	 * Class name to the ordered list of its supertypes' internal names.
	 */
	private static ConcurrentHashMap hierarchyCache;
	private static final boolean debugEnabled = false;
	/**
	 * Parallel to decodedCache: decodeString reads the slot at its computed index here and writes
	 * the result there.
	 */
	private static final String[] encodedTable;
	private static final String[] decodedCache;
	private static int counter;

	static {
		// Both arrays have two slots, so decodeString's computed index must be 0 or 1.
		encodedTable = new String[2];
		java.util.Arrays.fill(encodedTable, "");
		decodedCache = new String[2];
		java.util.Arrays.fill(decodedCache, "");
	}

	/**
	 * Loads two packed entry strings into the table. A later entry with the same hash replaces an
	 * earlier one.
	 */
	private static void populateDefaults(ConcurrentHashMap hashToName) {
		populateMap(hashToName, decodeString(30161, 9796));
		populateMap(hashToName, decodeString(30160, 19439));
	}

	// Empty batch: adds no entries.
	private static void reserveSecondBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveThirdBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveFourthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveFifthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveSixthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveSeventhBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveEighthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveNinthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveTenthBatch(ConcurrentHashMap hashToName) {
	}

	private static void reserveEleventhBatch(ConcurrentHashMap hashToName) {
	}

	// each entry is a length-prefixed name followed by a length-prefixed base-36 hash
	private static void populateMap(ConcurrentHashMap hashCache, String entries) {
		int length = entries.length();
		int pos = 0;
		// The body runs before pos is tested, so the input must hold at least one whole entry.
		do {
			char nameLength = entries.charAt(pos++);
			String name = entries.substring(pos, pos + nameLength);
			int next = pos + name.length();
			char hashLength = entries.charAt(next++);
			String hash = entries.substring(next, next + hashLength);
			pos = next + hash.length();
			// Base-36 parsing accepts a leading '-', which matches the negative values that the
			// signed digest conversion in lookupHashedName can produce.
			hashCache.put(new BigInteger(hash, 36), name);
		} while (pos < length);
	}

	/**
	 * Maps a type name or descriptor, keeping any array brackets and the L...; wrapper around the
	 * mapped name.
	 */
	public static String mapDescriptor(String name) {
		if (digest == null) {
			return name;
		}
		try {
			// Counts the leading '[' as the last bracket's position plus one. For "[[La/B;" that
			// is 1+1 = 2, and str becomes "La/B;".
			int dimensionCount = name.lastIndexOf("[") + 1;
			String str = name.substring(dimensionCount);
			// A one-char remainder after brackets is a primitive array such as "[I", which has
			// nothing to map.
			if (dimensionCount > 0 && str.length() == 1) {
				return name;
			}
			boolean flag = false;
			// Strips the L and ; so the key uses the bare internal name.
			if (str.charAt(0) == 'L' && str.charAt(str.length() - 1) == ';') {
				flag = true;
				str = str.substring(1, str.length() - 1);
			}
			// Dotted names are looked up in slash form and converted back after the lookup, so the
			// caller gets the same style it passed in.
			boolean flag2 = str.indexOf('.') > -1;
			if (flag2) {
				str = str.replace('.', '/');
			}
			// Type keys end with one separator and carry no member part.
			String key = str + separator;
			String entry = lookupHashedName(key);
			if (entry == null) {
				return name;
			}
			if (flag2) {
				entry = entry.replace('/', '.');
			}
			StringBuilder d = new StringBuilder();
			for (int x = 0; x < dimensionCount; x++) {
				d.append('[');
			}
			if (flag) {
				d.append('L');
			}
			d.append(entry);
			if (flag) {
				d.append(';');
			}
			return d.toString();
		} catch (Throwable ignored) {
		}
		return name;
	}

	public static String lookupMethodName(String name, Class<?> owner, Class<?>[] params) {
		if (digest != null) {
			if (owner != null) {
				try {
					// The key is the owner's internal name, then separator, name and separator,
					// then each parameter type followed by a separator. For owner a/B, name m and
					// one String parameter, with separator S, the key is "a/B" S "m" S
					// "java/lang/String" S.
					String ownerName = owner.getName().replace('.', '/');
					StringBuilder suffix = new StringBuilder();
					suffix.append(separator).append(name).append(separator);
					if (params != null && params.length > 0) {
						for (int x = 0; x < params.length; x++) {
							// Parameter names come from mapClassName, so a classNameMap override
							// changes the key.
							suffix.append(mapClassName(params[x]));
							suffix.append(separator);
						}
					}
					String memberKey = suffix.toString();
					// memberKey is kept separate so findInheritedName can put each supertype name
					// in front of it.
					String fullKey = ownerName + memberKey;

					// lookup for methods in the exact class
					String hashedName = lookupHashedName(fullKey);
					if (hashedName != null) {
						return hashedName;
					}

					// lookup for methods in supertypes
					hashedName = findInheritedName(owner, memberKey);
					// No match in the class or any supertype leaves the name unchanged.
					if (hashedName == null) {
						return name;
					}
					return hashedName;
				} catch (Throwable ignored) {
				}
			}
		}
		return name;
	}

	/**
	 * Field keys are owner, separator and name, with no trailing separator, which keeps them apart
	 * from method keys of the same name.
	 */
	public static String lookupFieldName(Class<?> owner, String name) {
		if (digest != null) {
			if (owner != null) {
				try {
					String ownerName = owner.getName().replace('.', '/');
					StringBuilder builder = new StringBuilder();
					builder.append(separator);
					builder.append(name);
					String key = builder.toString();
					String fullKey = ownerName + key;

					// lookup for fields in the exact class
					String hashedName = lookupHashedName(fullKey);
					if (hashedName != null) {
						return hashedName;
					}

					// lookup for fields in supertypes
					hashedName = findInheritedName(owner, key);
					if (hashedName == null) {
						return name;
					}
					return hashedName;
				} catch (Throwable ignored) {
				}
			}
		}
		return name;
	}

	/**
	 * Returns the decoded name for a key, or null when the table has none, and consults the digest
	 * only on the first request for that key.
	 */
	private static String lookupHashedName(String key) {
		String cached = (String) resolvedCache.get(key);
		if (cached == null && cached != "") {

			// hashes the key and looks the hash up in the hashToName map
			digest.reset();
			try {
				digest.update(key.getBytes(charsetName));
			} catch (UnsupportedEncodingException ignored) {
			}
			byte[] byteArray = digest.digest();
			// The digest bytes are read as a signed big-endian number, so table keys must have
			// been made the same way.
			BigInteger hash = new BigInteger(byteArray);
			cached = (String) hashToName.get(hash);

			if (cached == null) {
				// Stores the interned literal "" as a miss marker. The identity test below depends
				// on this being that same literal.
				resolvedCache.put(key, "");
			} else {
				// The table value is XOR-encoded with a key-dependent stream, so only the exact
				// key used to find it can decode it.
				cached = xorDecode(key, cached);
				resolvedCache.put(key, cached);
			}
		}
		if (cached == "") {
			return null;
		}
		return cached;
	}

	/**
	 * XORs each char of content with the digest of key+salt, reusing the digest bytes in a cycle
	 * when content is longer.
	 */
	private static String xorDecode(String key, String content) {
		digest.reset();
		byte[] digestArray = null;
		try {
			digestArray = (key + salt).getBytes(charsetName);
		} catch (UnsupportedEncodingException ignored) {
		}
		digest.update(digestArray);
		byte[] digestResult = digest.digest();
		char[] chars = content.toCharArray();

		// xors each char with the digest of key and salt,
		// cycling through the digest bytes
		StringBuilder result = new StringBuilder(chars.length);
		for (int x = 0; x < chars.length; x++) {
			if (x < digestResult.length - 1) {
				// Casting a negative byte to char sign-extends it, so byte -1 becomes 0xFFFF and
				// flips the high bits as well as the low ones.
				result.append((char) (chars[x] ^ (char) digestResult[x]));
			} else {
				// Both branches use byte x mod digest length. With a 20-byte digest, char 25 uses
				// byte 5.
				result.append((char) (chars[x] ^ (char) digestResult[x % digestResult.length]));
			}
		}
		return result.toString();
	}

	/**
	 * Walks the owner's supertypes in collection order and returns the first decoded name, or null
	 * when none matches.
	 */
	private static String findInheritedName(Class<?> owner, String key) {
		ArrayList<String> hierarchy = getHierarchy(owner);

		int size = hierarchy.size();
		for (int i = 0; i < size; i++) {
			String typeName = hierarchy.get(i);

			// look up the hash of the supertype + member key
			String hashedName = lookupHashedName(typeName + key);
			if (hashedName != null) {
				return hashedName;
			}
		}
		return null;
	}

	/**
	 * Uses the classNameMap override when one exists. Otherwise it uses the slash form of
	 * Class.getName, so String[] gives "[Ljava/lang/String;".
	 */
	private static String mapClassName(Class c) {
		if (classNameMap.containsKey(c)) {
			String clsName = (String) classNameMap.get(c);
			return clsName;
		} else {
			String clsName = c.getName().replace('.', '/');
			return clsName;
		}
	}

	/**
	 * Builds the supertype list once per class name, and later calls return the same cached list
	 * object.
	 */
	private static ArrayList<String> getHierarchy(Class<?> owner) {
		String className = owner.getName();
		ArrayList<String> hierarchy = (ArrayList<String>) hierarchyCache.get(className);
		if (hierarchy != null) {
			return hierarchy;
		} else {
			ArrayList<String> list = new ArrayList<String>();
			collectSupertypes(owner, list, new ConcurrentHashMap());
			hierarchyCache.put(className, list);
			return list;
		}
	}

	/**
	 * Depth-first: the superclass chain comes before interfaces at each level, and superCache
	 * stops a type reached by two paths from being listed twice. For C extends B implements I,
	 * where B implements I, the list is B, java/lang/Object, I.
	 */
	private static void collectSupertypes(Class<?> type, ArrayList<String> list, ConcurrentHashMap superCache) {
		Class<?> superclass = type.getSuperclass();
		if (superclass != null) {
			if (!superCache.containsKey(superclass)) {
				String name = toInternalName(superclass);
				list.add(name);
				superCache.put(superclass, superclass);

				// recursively get the supertypes
				collectSupertypes(superclass, list, superCache);
			}
		}
		// An interface has no superclass here, so recursion into it adds only its superinterfaces.
		Class<?>[] interfaces = type.getInterfaces();
		for (int x = 0; x < interfaces.length; x++) {
			Class<?> iface = interfaces[x];
			if (!superCache.containsKey(iface)) {
				String name = toInternalName(iface);
				list.add(name);
				superCache.put(iface, iface);
				collectSupertypes(iface, list, superCache);
			}
		}
	}

	private static String toInternalName(Class clazz) {
		return clazz.getName().replace('.', '/');
	}

	/**
	 * Unpacks one entry of encodedTable into decodedCache. The index is outerIndex XOR a constant,
	 * masked to 16 bits.
	 */
	private static String decodeString(int outerIndex, int innerIndex) {
		int index = (outerIndex ^ 0x75d0) & 0xFFFF;
		String cached = decodedCache[index];
		if (cached == null) {
			String input = encodedTable[index];
			char[] string = input.toCharArray();
			int seedByte;
			// The low byte of the first char picks a seed from the fixed table; 255 falls through
			// to the default.
			switch (string[0] & 0xFF) {
				case 0:
					seedByte = 233;
					break;
				case 1:
					seedByte = 219;
					break;
				case 2:
					seedByte = 123;
					break;
				case 3:
					seedByte = 169;
					break;
				case 4:
					seedByte = 138;
					break;
				case 5:
					seedByte = 121;
					break;
				case 6:
					seedByte = 230;
					break;
				case 7:
					seedByte = 217;
					break;
				case 8:
					seedByte = 63;
					break;
				case 9:
					seedByte = 246;
					break;
				case 10:
					seedByte = 214;
					break;
				case 11:
					seedByte = 249;
					break;
				case 12:
					seedByte = 72;
					break;
				case 13:
					seedByte = 13;
					break;
				case 14:
					seedByte = 4;
					break;
				case 15:
					seedByte = 239;
					break;
				case 16:
					seedByte = 194;
					break;
				case 17:
					seedByte = 145;
					break;
				case 18:
					seedByte = 199;
					break;
				case 19:
					seedByte = 95;
					break;
				case 20:
					seedByte = 16;
					break;
				case 21:
					seedByte = 220;
					break;
				case 22:
					seedByte = 212;
					break;
				case 23:
					seedByte = 38;
					break;
				case 24:
					seedByte = 254;
					break;
				case 25:
					seedByte = 198;
					break;
				case 26:
					seedByte = 112;
					break;
				case 27:
					seedByte = 149;
					break;
				case 28:
					seedByte = 188;
					break;
				case 29:
					seedByte = 202;
					break;
				case 30:
					seedByte = 101;
					break;
				case 31:
					seedByte = 42;
					break;
				case 32:
					seedByte = 196;
					break;
				case 33:
					seedByte = 165;
					break;
				case 34:
					seedByte = 37;
					break;
				case 35:
					seedByte = 1;
					break;
				case 36:
					seedByte = 82;
					break;
				case 37:
					seedByte = 208;
					break;
				case 38:
					seedByte = 62;
					break;
				case 39:
					seedByte = 238;
					break;
				case 40:
					seedByte = 29;
					break;
				case 41:
					seedByte = 35;
					break;
				case 42:
					seedByte = 109;
					break;
				case 43:
					seedByte = 166;
					break;
				case 44:
					seedByte = 184;
					break;
				case 45:
					seedByte = 175;
					break;
				case 46:
					seedByte = 80;
					break;
				case 47:
					seedByte = 125;
					break;
				case 48:
					seedByte = 43;
					break;
				case 49:
					seedByte = 218;
					break;
				case 50:
					seedByte = 151;
					break;
				case 51:
					seedByte = 103;
					break;
				case 52:
					seedByte = 172;
					break;
				case 53:
					seedByte = 57;
					break;
				case 54:
					seedByte = 24;
					break;
				case 55:
					seedByte = 6;
					break;
				case 56:
					seedByte = 81;
					break;
				case 57:
					seedByte = 190;
					break;
				case 58:
					seedByte = 40;
					break;
				case 59:
					seedByte = 75;
					break;
				case 60:
					seedByte = 173;
					break;
				case 61:
					seedByte = 251;
					break;
				case 62:
					seedByte = 84;
					break;
				case 63:
					seedByte = 209;
					break;
				case 64:
					seedByte = 255;
					break;
				case 65:
					seedByte = 144;
					break;
				case 66:
					seedByte = 14;
					break;
				case 67:
					seedByte = 89;
					break;
				case 68:
					seedByte = 48;
					break;
				case 69:
					seedByte = 211;
					break;
				case 70:
					seedByte = 148;
					break;
				case 71:
					seedByte = 21;
					break;
				case 72:
					seedByte = 242;
					break;
				case 73:
					seedByte = 99;
					break;
				case 74:
					seedByte = 104;
					break;
				case 75:
					seedByte = 118;
					break;
				case 76:
					seedByte = 187;
					break;
				case 77:
					seedByte = 174;
					break;
				case 78:
					seedByte = 206;
					break;
				case 79:
					seedByte = 150;
					break;
				case 80:
					seedByte = 19;
					break;
				case 81:
					seedByte = 119;
					break;
				case 82:
					seedByte = 97;
					break;
				case 83:
					seedByte = 110;
					break;
				case 84:
					seedByte = 201;
					break;
				case 85:
					seedByte = 231;
					break;
				case 86:
					seedByte = 67;
					break;
				case 87:
					seedByte = 141;
					break;
				case 88:
					seedByte = 221;
					break;
				case 89:
					seedByte = 28;
					break;
				case 90:
					seedByte = 163;
					break;
				case 91:
					seedByte = 245;
					break;
				case 92:
					seedByte = 204;
					break;
				case 93:
					seedByte = 180;
					break;
				case 94:
					seedByte = 227;
					break;
				case 95:
					seedByte = 124;
					break;
				case 96:
					seedByte = 142;
					break;
				case 97:
					seedByte = 5;
					break;
				case 98:
					seedByte = 137;
					break;
				case 99:
					seedByte = 53;
					break;
				case 100:
					seedByte = 76;
					break;
				case 101:
					seedByte = 226;
					break;
				case 102:
					seedByte = 30;
					break;
				case 103:
					seedByte = 27;
					break;
				case 104:
					seedByte = 126;
					break;
				case 105:
					seedByte = 185;
					break;
				case 106:
					seedByte = 51;
					break;
				case 107:
					seedByte = 240;
					break;
				case 108:
					seedByte = 157;
					break;
				case 109:
					seedByte = 78;
					break;
				case 110:
					seedByte = 8;
					break;
				case 111:
					seedByte = 186;
					break;
				case 112:
					seedByte = 94;
					break;
				case 113:
					seedByte = 139;
					break;
				case 114:
					seedByte = 115;
					break;
				case 115:
					seedByte = 2;
					break;
				case 116:
					seedByte = 93;
					break;
				case 117:
					seedByte = 128;
					break;
				case 118:
					seedByte = 46;
					break;
				case 119:
					seedByte = 223;
					break;
				case 120:
					seedByte = 228;
					break;
				case 121:
					seedByte = 164;
					break;
				case 122:
					seedByte = 155;
					break;
				case 123:
					seedByte = 100;
					break;
				case 124:
					seedByte = 154;
					break;
				case 125:
					seedByte = 23;
					break;
				case 126:
					seedByte = 131;
					break;
				case 127:
					seedByte = 64;
					break;
				case 128:
					seedByte = 136;
					break;
				case 129:
					seedByte = 10;
					break;
				case 130:
					seedByte = 168;
					break;
				case 131:
					seedByte = 232;
					break;
				case 132:
					seedByte = 96;
					break;
				case 133:
					seedByte = 203;
					break;
				case 134:
					seedByte = 58;
					break;
				case 135:
					seedByte = 156;
					break;
				case 136:
					seedByte = 15;
					break;
				case 137:
					seedByte = 235;
					break;
				case 138:
					seedByte = 83;
					break;
				case 139:
					seedByte = 60;
					break;
				case 140:
					seedByte = 59;
					break;
				case 141:
					seedByte = 153;
					break;
				case 142:
					seedByte = 182;
					break;
				case 143:
					seedByte = 55;
					break;
				case 144:
					seedByte = 241;
					break;
				case 145:
					seedByte = 176;
					break;
				case 146:
					seedByte = 77;
					break;
				case 147:
					seedByte = 111;
					break;
				case 148:
					seedByte = 195;
					break;
				case 149:
					seedByte = 52;
					break;
				case 150:
					seedByte = 61;
					break;
				case 151:
					seedByte = 54;
					break;
				case 152:
					seedByte = 247;
					break;
				case 153:
					seedByte = 88;
					break;
				case 154:
					seedByte = 65;
					break;
				case 155:
					seedByte = 244;
					break;
				case 156:
					seedByte = 33;
					break;
				case 157:
					seedByte = 114;
					break;
				case 158:
					seedByte = 159;
					break;
				case 159:
					seedByte = 158;
					break;
				case 160:
					seedByte = 140;
					break;
				case 161:
					seedByte = 105;
					break;
				case 162:
					seedByte = 179;
					break;
				case 163:
					seedByte = 177;
					break;
				case 164:
					seedByte = 108;
					break;
				case 165:
					seedByte = 56;
					break;
				case 166:
					seedByte = 213;
					break;
				case 167:
					seedByte = 229;
					break;
				case 168:
					seedByte = 224;
					break;
				case 169:
					seedByte = 252;
					break;
				case 170:
					seedByte = 74;
					break;
				case 171:
					seedByte = 200;
					break;
				case 172:
					seedByte = 50;
					break;
				case 173:
					seedByte = 85;
					break;
				case 174:
					seedByte = 167;
					break;
				case 175:
					seedByte = 205;
					break;
				case 176:
					seedByte = 215;
					break;
				case 177:
					seedByte = 98;
					break;
				case 178:
					seedByte = 69;
					break;
				case 179:
					seedByte = 47;
					break;
				case 180:
					seedByte = 248;
					break;
				case 181:
					seedByte = 116;
					break;
				case 182:
					seedByte = 250;
					break;
				case 183:
					seedByte = 0;
					break;
				case 184:
					seedByte = 170;
					break;
				case 185:
					seedByte = 162;
					break;
				case 186:
					seedByte = 152;
					break;
				case 187:
					seedByte = 192;
					break;
				case 188:
					seedByte = 161;
					break;
				case 189:
					seedByte = 120;
					break;
				case 190:
					seedByte = 253;
					break;
				case 191:
					seedByte = 117;
					break;
				case 192:
					seedByte = 210;
					break;
				case 193:
					seedByte = 191;
					break;
				case 194:
					seedByte = 129;
					break;
				case 195:
					seedByte = 160;
					break;
				case 196:
					seedByte = 130;
					break;
				case 197:
					seedByte = 107;
					break;
				case 198:
					seedByte = 71;
					break;
				case 199:
					seedByte = 7;
					break;
				case 200:
					seedByte = 132;
					break;
				case 201:
					seedByte = 243;
					break;
				case 202:
					seedByte = 86;
					break;
				case 203:
					seedByte = 234;
					break;
				case 204:
					seedByte = 222;
					break;
				case 205:
					seedByte = 9;
					break;
				case 206:
					seedByte = 87;
					break;
				case 207:
					seedByte = 34;
					break;
				case 208:
					seedByte = 216;
					break;
				case 209:
					seedByte = 45;
					break;
				case 210:
					seedByte = 49;
					break;
				case 211:
					seedByte = 134;
					break;
				case 212:
					seedByte = 181;
					break;
				case 213:
					seedByte = 143;
					break;
				case 214:
					seedByte = 17;
					break;
				case 215:
					seedByte = 31;
					break;
				case 216:
					seedByte = 41;
					break;
				case 217:
					seedByte = 66;
					break;
				case 218:
					seedByte = 183;
					break;
				case 219:
					seedByte = 22;
					break;
				case 220:
					seedByte = 26;
					break;
				case 221:
					seedByte = 236;
					break;
				case 222:
					seedByte = 36;
					break;
				case 223:
					seedByte = 39;
					break;
				case 224:
					seedByte = 25;
					break;
				case 225:
					seedByte = 178;
					break;
				case 226:
					seedByte = 18;
					break;
				case 227:
					seedByte = 102;
					break;
				case 228:
					seedByte = 197;
					break;
				case 229:
					seedByte = 135;
					break;
				case 230:
					seedByte = 127;
					break;
				case 231:
					seedByte = 237;
					break;
				case 232:
					seedByte = 207;
					break;
				case 233:
					seedByte = 189;
					break;
				case 234:
					seedByte = 79;
					break;
				case 235:
					seedByte = 73;
					break;
				case 236:
					seedByte = 92;
					break;
				case 237:
					seedByte = 68;
					break;
				case 238:
					seedByte = 91;
					break;
				case 239:
					seedByte = 106;
					break;
				case 240:
					seedByte = 122;
					break;
				case 241:
					seedByte = 113;
					break;
				case 242:
					seedByte = 11;
					break;
				case 243:
					seedByte = 44;
					break;
				case 244:
					seedByte = 193;
					break;
				case 245:
					seedByte = 32;
					break;
				case 246:
					seedByte = 3;
					break;
				case 247:
					seedByte = 133;
					break;
				case 248:
					seedByte = 70;
					break;
				case 249:
					seedByte = 147;
					break;
				case 250:
					seedByte = 225;
					break;
				case 251:
					seedByte = 146;
					break;
				case 252:
					seedByte = 90;
					break;
				case 253:
					seedByte = 20;
					break;
				case 254:
					seedByte = 171;
					break;
				default:
					seedByte = 12;
					break;
			}
			int seed = seedByte;
			// The low byte of innerIndex minus the seed, wrapped into 0..255. For a low byte of 5
			// and a seed of 16, 5-16 = -11 becomes 245.
			int k0 = (innerIndex & 0xFF) - seed;
			if (k0 < 0) {
				k0 += 0x100;
			}
			// The same is done with the second byte of innerIndex, which gives the key for odd
			// positions.
			int k1 = ((innerIndex & 0xFFFF) >>> 8) - seed;
			if (k1 < 0) {
				k1 += 0x100;
			}

			// xor with two keys taken from the bytes of innerIndex,
			// alternating between even and odd chars;
			// each key is rotated and mixed with the char it just decoded
			for (int x = 0; x < string.length; x++) {
				if (x % 2 == 0) {
					string[x] = (char) (string[x] ^ k0);
					// Rotates the 8-bit key right by 3 and XORs in the decoded char. For k0 = 1,
					// 1>>>3 | 1<<5 = 32, and 32 XOR the char, masked to 8 bits, is the next key.
					k0 = ((k0 >>> 3 | k0 << 5) ^ string[x]) & 0xFF;
				} else {
					string[x] = (char) (string[x] ^ k1);
					k1 = ((k1 >>> 3 | k1 << 5) ^ string[x]) & 0xFF;
				}
			}
			// Caches the interned result, so later calls with the same index return it without
			// decoding again.
			decodedCache[index] = new String(string).intern();
		}
		return decodedCache[index];
	}
}
