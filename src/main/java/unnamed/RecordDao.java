/*
 * Provides static database access for one table whose rows are read as an integer, a text value
 * and another integer. Most methods hand the table name, column list and entries from a shared
 * string array to DbUtil. insertItem and findById build their own statements through DbConnection.
 * findAll and findById both turn rows into PropertyMap objects through mapRow. The static
 * initializer fills the string array and then derives tableName and columns from it, so every
 * method depends on that array having 22 entries.
 */
package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class RecordDao {
	/**
	 * Set once in the static block from constants[5].
	 */
	private final static String tableName;
	/**
	 * Built in the static block; findById reads only its even-index entries.
	 */
	private static String[] columns;
	private final static String[] constants;

	/**
	 * 初始化数据库数据
	 * 
	 * @param connection 数据库连接信息
	 * @param username   当前用户名称
	 */
	public static void clearTable(DbConnection connection, String username) {
		DbUtil.initTable(connection, username, constants[3], tableName, columns, constants[12]);
	}

	/**
	 * 验证数据库中的表
	 * 
	 * @param connection 数据库连接信息
	 * @param username   当前用户名称
	 */
	public static boolean verifyTable(DbConnection connection, String username) {
		// prepareTable runs before checkTable, so the check looks at a table that has already been
		// prepared, with the id column key passed as a one-element array.
		DbUtil.prepareTable(connection, username, constants[3], tableName, columns, new String[] { constants[12] });
		return DbUtil.checkTable(connection, username, constants[3], tableName, columns,
				constants[4]);
	}

	/**
	 * 更新数据库中的一条记录
	 * 
	 * @param connection 数据库连接信息
	 * @param username   当前用户名称
	 * @param record     欲更新的资料
	 */
	public static boolean updateRecord(DbConnection connection, String username, PropertyMap record) {
		return DbUtil.updateRecord(connection, username, tableName, columns, record);
	}

	/**
	 * 从数据库中返回全部的纪录
	 * 
	 * @param connection      数据库连接信息
	 * @param username        当前用户名称
	 * @param isIgnoreUserMap 是否忽略用户资料，获取所有用户的记录
	 */
	public static List<PropertyMap> findAll(DbConnection connection, String username, boolean isIgnoreUserMap) {
		ResultSet result = DbUtil.queryAll(connection, username, constants[3], tableName, columns, isIgnoreUserMap,
				constants[19]);
		// Returns null when the query fails, but an empty list when the query succeeds with no
		// rows, so callers have to handle both results.
		if (result == null)
			return null;

		List<PropertyMap> orders = new ArrayList<>();
		// If reading fails partway, the rows mapped so far are still returned.
		try {
			while (result.next())
				orders.add(mapRow(result));
		} catch (Exception ex) {
			AppLog.logger.fatal(constants[20] + ex.getMessage());
		}

		try {
			if (result != null)
				result.close();
		} catch (Exception e) {
			AppLog.logger.fatal(constants[2] + e.getMessage());
		}
		return orders;
	}

	/**
	 * 插入一笔使用纪录到数据库
	 * 
	 * @param connection 数据库连接信息
	 * @param user       当前用户名称
	 * @param item       欲插入的资料
	 */
	public static boolean insertItem(DbConnection connection, String user, Item item) {
		boolean result = true;
		// The statement is cast to PreparedStatement and its four parameters are bound by
		// position, so the item id fills both slot 1 and slot 4.
		PreparedStatement stmt = (PreparedStatement) connection.createStatement(user, constants[1]);
		try {
			stmt.setInt(1, item.getId());
			stmt.setString(2, item.getText());
			CellValue cv = item.getValue(false);
			// A missing value is stored as 0, and the int cast truncates toward zero, so 3.7
			// becomes 3.
			int pt = 0;
			if (cv != null)
				pt = (int) cv.getNumber();
			stmt.setInt(3, pt);
			stmt.setInt(4, item.getId());
			stmt.executeUpdate();
		} catch (Exception ex) {
			AppLog.logger.fatal(constants[0] + ex.getMessage());
			result = false;
		}
		return result;
	}

	/**
	 * 将结果集的当前行转换为纪录
	 * 
	 * @param rs 结果集
	 */
	public static PropertyMap mapRow(ResultSet rs) {
		if (rs == null)
			return null;
		// On an exception the map keeps the fields already set and is returned rather than null;
		// columns 1 to 3 must be in the order the query selects them.
		PropertyMap record = null;
		try {
			record = new PropertyMap();

			record.set(constants[12], Integer.valueOf(rs.getInt(1)));
			record.set((Object) constants[18], (Object) rs.getString(2));
			record.set(constants[4], Integer.valueOf(rs.getInt(3)));
		} catch (Exception ex) {
			AppLog.logger.debug(AppLog.getStackTrace(ex));
		}
		return record;
	}

	/**
	 * 根据编号返回纪录条目
	 * 
	 * @param connection 数据库连接信息
	 * @param username   当前用户名称
	 * @param id         记录编号
	 */
	public static PropertyMap findById(DbConnection connection, String username, int id) {
		ResultSet result = null;

		Statement stmt = connection.createStatement(username, constants[21]);
		String query = constants[14];
		// With six columns, i takes the values 0, 1 and 2 and picks columns[0], columns[2] and
		// columns[4]; constants[6] is placed before every column except the first.
		for (int i = 0; i < columns.length / 2; i++) {
			if (i == 0)
				query += columns[2 * i];
			else
				query += constants[6] + columns[2 * i];
		}
		// The id is appended to the SQL text itself instead of being bound as a parameter.
		query += constants[17] + id;
		try {
			result = stmt.executeQuery(query);
		} catch (Exception ex) {
			AppLog.logger.fatal(constants[15] + ex.getMessage());
		}

		if (result == null)
			return null;

		PropertyMap record = null;
		try {
			// If there are no rows, an empty PropertyMap is returned rather than null.
			record = new PropertyMap();
			// 多行时以最后一行为准
			while (result.next()) {
				record = mapRow(result);
			}
		} catch (Exception ex) {
			AppLog.logger.debug(AppLog.getStackTrace(ex));
		}
		return record;
	}

	/**
	 * 将Excel工作簿的资料保存到数据库
	 * 
	 * @param connection 数据库连接信息
	 * @param user       当前用户名称
	 * @param workbook   Excel工作簿
	 */
	public static boolean saveWorkbook(DbConnection connection, String user, XSSFWorkbook workbook) {
		// Passes constants[13] and constants[7] as the target instead of tableName.
		return DbUtil.importWorkbook(connection, user, constants[13], constants[7], columns, workbook);
	}

	static {
		String[] strings = new String[22];
		int stringIndex = 0;
		String encrypted = "";
		int length = encrypted.length();
		char c = 23;
		int i = -1;
		int key = 109;
		boolean lastPart = false;
		while (true) {
			if (encrypted.isEmpty()) { java.util.Arrays.fill(strings, stringIndex, strings.length, ""); break; }
			i++;
			String str4Dec = encrypted.substring(i, i + c);

			char[] chars = str4Dec.toCharArray();
			for (int j = 0; j < chars.length; j++) {
				int modulo = j % 7;
				switch (modulo) {
				case 0:
					chars[j] ^= key ^ 23;
					break;
				case 1:
					chars[j] ^= key ^ 39;
					break;
				case 2:
					chars[j] ^= key ^ 112;
					break;
				case 3:
					chars[j] ^= key ^ 62;
					break;
				case 4:
					chars[j] ^= key ^ 119;
					break;
				case 5:
					chars[j] ^= key ^ 77;
					break;
				default:
					chars[j] ^= key ^ 22;
				}
			}
			String decrypted = new String(chars).intern();
			strings[stringIndex++] = decrypted;
			// The character right after each chunk gives the length of the next chunk; the loop
			// reads a second string with another key before it stops.
			if ((i += c) < length) {
				c = encrypted.charAt(i);
				continue;
			}
			if (lastPart)
				break;
			// 第二段字符串使用另一把密钥
			encrypted = "";
			length = encrypted.length();
			c = 32;
			i = -1;
			key = 15;
			lastPart = true;
		}
		// tableName and columns are assigned only after the array is complete, because both index
		// into it.
		constants = strings;
		tableName = constants[5];
		columns = new String[] { constants[12], constants[16], constants[11], constants[9], constants[8], constants[10] };
	}
}
