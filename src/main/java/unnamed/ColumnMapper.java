package unnamed;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The Class ColumnMapper holds a static mapping of table columns and the record operations that use it.
 */

public class ColumnMapper {

  // = properties ==============================================================

  /**
   * Column names of the mapped table.
   */

  private static String[] columnNames;

  /**
   * Decoded string constants.
   */

  private static final String[] strings;

  // = methods =================================================================

  /**
   * Apply defaults.
   * 
   * @param dbc
   *          the DbConnection instance
   * @param specialVersion
   *          the special version
   * @return true, if successful
   */

  public static boolean applyDefaults(final DbConnection dbc, final String specialVersion) {
    DbUtil.createTable(dbc, specialVersion, strings[4], strings[18], columnNames, new String[] { strings[16] });

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[8]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[22]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[9]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[19]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[48]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[45]);

    DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames, strings[50]);

    final boolean done_flag8 = DbUtil.addColumn(dbc, specialVersion, strings[4], strings[18], columnNames,
        strings[38]);

    return done_flag8;
  }

  /**
   * Clear defaults.
   * 
   * @param dbc
   *          the DbConnection instance
   * @param specialVersion
   *          the special version
   */

  public static void clearDefaults(final DbConnection dbc, final String specialVersion) {
    DbUtil.dropKey(dbc, specialVersion, strings[4], strings[18], columnNames, strings[16]);
  }

  /**
   * Apply record.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param instance
   *          the instance
   * @return true, if successful
   */

  public static boolean applyRecord(final DbConnection dbc, final String specialVersion, final PropertyMap instance) {

    return DbUtil.insert(dbc, specialVersion, strings[18], columnNames, instance);
  }

  /**
   * Apply value.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param instance
   *          the instance
   * @return true, if successful
   */

  public static boolean applyValue(final DbConnection dbc, final String specialVersion, final CellValue instance) {
    boolean done_flag = false;
    if (instance == null) {
      return false;
    }

    final PropertyMap oldRecord = instance.toRecord();

    done_flag = DbUtil.insert(dbc, specialVersion, strings[18], columnNames, oldRecord);

    return done_flag;
  }

  /**
   * Update by id.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param curId
   *          the cur id
   * @param instance
   *          the instance
   * @return the int
   */

  public static int updateById(final DbConnection dbc, final String specialVersion, final int curId,
      final Item instance) {
    final List<Integer> idList = Checks.asList(new Integer[] { curId });
    return updateByIds(dbc, specialVersion, idList, instance);
  }

  /**
   * Update by ids.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param idList
   *          the id list
   * @param instance
   *          the instance
   * @return the int
   */

  public static int updateByIds(final DbConnection dbc, final String specialVersion, final List<Integer> idList,
      final Item instance) {

    int refId = -1;
    if (instance.getCellValue(false) != null) {
      refId = (int) instance.getCellValue(false).getId();
    }

    boolean firstFlag = true;
    String staticFields = strings[44];

    for (final Integer curId : idList) {

      if (firstFlag) {
        firstFlag = false;
        staticFields += String.valueOf(curId);
      } else {
        staticFields += "" + String.valueOf(curId);
      }

      if (curId == refId) {
        instance.setCellValue((CellValue) null, true);
      }
    }

    final String innerQuery = staticFields + "";
    final String query = innerQuery;

    int rowCount = 0;

    try {
      rowCount = dbc.createStatement(specialVersion, strings[34]).executeUpdate(query);
    } catch (final Exception ex) {
      AppLog.logger.fatal(strings[36] + ex.getMessage() + strings[41] + query);
    }

    AppLog.logger.debug(strings[14] + idList.size() + strings[24]);

    return rowCount;
  }

  /**
   * Replace record.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param newRecord
   *          the new record
   * @return true, if successful
   */

  public static boolean replaceRecord(final DbConnection dbc, final String specialVersion,
      final PropertyMap newRecord) {
    final boolean done_flag = DbUtil.replace(dbc, specialVersion, strings[18], columnNames, strings[16], newRecord);
    return done_flag;
  }

  /**
   * Replace value.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param curValue
   *          the cur value
   * @return true, if successful
   */

  public static boolean replaceValue(final DbConnection dbc, final String specialVersion, final CellValue curValue) {
    if (curValue == null) {
      return false;
    }
    assert curValue.getId() != 1L;
    if (curValue.getId() == 1L) {
    }
    final boolean markedDeleted = curValue.getId() == 1L;
    if (markedDeleted) {
      assert Boolean.TRUE;
    }
    return replaceRecord(dbc, specialVersion, curValue.toRecord());
  }

  /**
   * Query by id.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param curId
   *          the cur id
   * @param deletedFlag
   *          the deleted flag
   * @return the result set
   */

  public static ResultSet queryById(final DbConnection dbc, final String specialVersion, final int curId,
      final boolean deletedFlag) {
    final ResultSet rs = DbUtil.select(dbc, specialVersion, strings[25], strings[32], columnNames, strings[17],
        curId, SqlType.INT, deletedFlag, strings[0]);

    return rs;
  }

  /**
   * Load records.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param curId
   *          the cur id
   * @return the list
   */

  public static List<PropertyMap> loadRecords(final DbConnection dbc, final String specialVersion, final int curId) {
    AppState.ensureReady();
    boolean done_flag = false;
    List<PropertyMap> recList = null;
    ResultSet rs = null;

    rs = queryById(dbc, specialVersion, curId, true);
    if (rs != null) {
      done_flag = true;
      recList = new ArrayList<PropertyMap>();
    } else {
      done_flag = false;
    }

    if (done_flag) {

      try {
        while (rs.next()) {
          final PropertyMap rec = mapRecord(rs);
          CellValue cellValue = CellValue.fromRecord(rec);

          if (cellValue.isEnabled()) {
            cellValue = cellValue;
          }

          final PropertyMap record = new PropertyMap();
          record.put(strings[10], cellValue);
          record.put(strings[1], ((Integer) rec.get(strings[46])).intValue());
          recList.add(record);
        }
      } catch (final Exception ex) {
        AppLog.logger.fatal(strings[47] + ex.getMessage());
      }

      try {
        if (rs != null) {
          rs.close();
          rs = null;
        }
      } catch (final Exception scx) {
        AppLog.logger.fatal(strings[12] + scx.getMessage());
      }
    }

    return recList;
  }

  /**
   * Map record.
   * 
   * @param rs
   *          the rs
   * @return the property map
   */

  public static PropertyMap mapRecord(final ResultSet rs) {

    return DbUtil.readRecord(rs, columnNames);
  }

  /**
   * Format field.
   * 
   * @param curValue
   *          the cur value
   * @param curName
   *          the cur name
   * @return the string
   */

  public static String formatField(final CellValue curValue, final String curName) {

    String result = null;

    final Document3 doc = App.documentOf(curValue);
    if (doc == null) {
      AppLog.logger.error(strings[26] + curValue.getName() + strings[51]);
      return null;
    }

    final String fieldName = curName;
    if (fieldName.equals(strings[27])) {
      result = new Timestamp(curValue.getCreated().getTime()).toString();

    } else if (fieldName.equals(strings[30])) {
      result = String.valueOf(curValue.getValue());

    } else if (fieldName.equals(strings[35])) {
      result = curValue.getDescription();
      if (result == null) {
        result = "";
      }

    } else if (fieldName.equals(strings[16])) {
      result = String.valueOf(curValue.getId());

    } else if (fieldName.equals(strings[21])) {
      result = String.valueOf(doc.getOwner().getNumber());

    } else if (fieldName.equals(strings[39])) {
      result = curValue.getName();
      if (result == null) {
        result = "";
      }

    } else if (fieldName.equals(strings[33])) {
      result = curValue.getColor().getRed() + " " + curValue.getColor().getGreen() + " "
          + curValue.getColor().getBlue();

    } else if (fieldName.equals(strings[20])) {
      result = curValue.getComment();
      if (result == null) {
        result = "";
      }

    } else if (fieldName.equals(strings[40])) {
      result = curValue.getCategory().getLabel();

    } else if (fieldName.equals(strings[8])) {
      result = String.valueOf(curValue.getParent() != null ? curValue.getParent().getId() : 0l);

    } else if (fieldName.equals(strings[15])) {
      if (curValue.getModified() == null) {
        result = new Timestamp(curValue.getCreated().getTime()).toString();
      } else {
        result = new Timestamp(curValue.getModified().getTime()).toString();
      }

    } else if (fieldName.equals(strings[37])) {
      result = String.valueOf(curValue.getRank());

    } else if (fieldName.equals(strings[5])) {
      result = String.valueOf(curValue.isEnabled() ? 1 : 0);

    } else {
      result = null;
    }

    return result;
  }

  /**
   * Update fields.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param updates
   *          the updates
   * @param curRec
   *          the cur rec
   * @return true, if successful
   */

  public static boolean updateFields(final DbConnection dbc, final String specialVersion, final List<CellValue> updates,
      final PropertyMap curRec) {
    boolean done_flag = false;
    int idx = 0;

    if ((updates == null) || (updates.size() == 0)) {
      return done_flag;
    }

    final String names[] = new String[curRec.size()];
    final String data[] = new String[curRec.size()];

    for (final Map.Entry<String, Object> subentry : curRec.entrySet()) {
      final String tname = subentry.getKey();
      final String v = String.valueOf(subentry.getValue());
      names[idx] = tname;
      data[idx] = v;
      idx++;
    }

    idx = 0;
    final String[] ids = new String[updates.size()];
    for (final CellValue cv : updates) {
      final String id = String.valueOf(cv.getId());
      ids[idx] = id;
      idx++;
    }

    done_flag = DbUtil.update(dbc, specialVersion, strings[4], strings[18], columnNames, names, data, strings[16],
        ids);

    return done_flag;
  }

  /**
   * Update field.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param currentId
   *          the current id
   * @param nvp
   *          the nvp
   * @return true, if successful
   */

  public static boolean updateField(final DbConnection dbc, final String specialVersion, final CellValue currentId,
      final PropertyMap nvp) {
    final List<CellValue> updates = new ArrayList<CellValue>();
    updates.add(currentId);
    final boolean done_flag = updateFields(dbc, specialVersion, updates, nvp);

    return done_flag;
  }

  /**
   * Apply workbook.
   * 
   * @param dbc
   *          the dbc
   * @param specialVersion
   *          the special version
   * @param instance
   *          the instance
   * @return true, if successful
   */

  public static boolean applyWorkbook(final DbConnection dbc, final String specialVersion,
      final XSSFWorkbook instance) {

    return DbUtil.importWorkbook(dbc, specialVersion, strings[4], strings[18], columnNames, instance);
  }

  static {
    final String[] decoded = new String[53];
    final String[] packed = { "", "" };
    final char[] firstLengths = { '\u0002', '.' };
    final int[] seeds = { 97, 67 };
    final int[] mask = { 77, 68, 117, 123, 32, 45, 94 };
    int count = 0;
    // each packed string holds XOR-masked segments, every segment after the first prefixed by its length
    for (int part = 0; part < packed.length; part++) {
      if (packed[part].isEmpty()) { java.util.Arrays.fill(decoded, count, decoded.length, ""); break; }
      final String source = packed[part];
      final int sourceLength = source.length();
      int segmentLength = firstLengths[part];
      int pos = -1;
      do {
        pos++;
        final char[] chars = source.substring(pos, pos + segmentLength).toCharArray();
        int idx = 0;
        do {
          chars[idx] = (char) (chars[idx] ^ (seeds[part] ^ mask[idx % 7]));
          idx++;
        } while (idx < chars.length);
        decoded[count++] = new String(chars).intern();
        pos += segmentLength;
        if (pos < sourceLength) {
          segmentLength = source.charAt(pos);
        }
      } while (pos < sourceLength);
    }
    strings = decoded;

    columnNames = new String[] { strings[16], strings[49], strings[21], strings[29], strings[23], strings[29],
        strings[2], strings[31], strings[52], strings[43], strings[8], strings[6], strings[20], strings[13],
        strings[35], strings[28], strings[30], strings[42], strings[27], strings[7], strings[40], strings[11],
        strings[15], strings[3], strings[37], strings[42] };
  }

}
