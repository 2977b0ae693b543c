package unnamed;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Table operations on the record database. A table is given by its schema (none: the database's default one), its name
 * and its columns as pairs: name, SQL type, name, SQL type ... Names are quoted; values are always bound as parameters.
 * Failures are logged and give false or null.
 */
public final class DbUtil {

	private DbUtil() {
	}

	/** The name as a quoted SQL identifier. */
	static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	private static String table(String schema, String table) {
		return Checks.isEmpty(schema) ? quote(table) : quote(schema) + '.' + quote(table);
	}

	/** The SQL type of the named column, or null when the table has no such column. */
	private static String typeOf(String[] columns, String column) {
		for (int i = 0; i + 1 < columns.length; i += 2) {
			if (columns[i].equals(column)) {
				return columns[i + 1];
			}
		}
		return null;
	}

	private static List<String> names(String[] columns) {
		final List<String> names = new ArrayList<>();
		for (int i = 0; i < columns.length; i += 2) {
			names.add(columns[i]);
		}
		return names;
	}

	private static String nameList(List<String> names) {
		final StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(sb.length() == 0 ? "" : ", ").append(quote(name));
		}
		return sb.toString();
	}

	private static String marks(int count) {
		final StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(i == 0 ? "?" : ", ?");
		}
		return sb.toString();
	}

	private static boolean execute(DbConnection dbc, String sql) {
		try (Statement stmt = dbc.getConnection().createStatement()) {
			stmt.execute(sql);
			return true;
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage() + ' ' + sql);
			return false;
		}
	}

	/** Runs the SQL with those values bound in order; the number of rows changed, -1 on failure. */
	private static int update(DbConnection dbc, String user, String sql, List<Object> values) {
		try (PreparedStatement stmt = dbc.createStatement(user, sql)) {
			if (stmt == null) {
				return -1;
			}
			for (int i = 0; i < values.size(); i++) {
				stmt.setObject(i + 1, values.get(i));
			}
			return stmt.executeUpdate();
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage() + ' ' + sql);
			return -1;
		}
	}

	/** Creates the table (and its schema) when missing, with those key columns as its primary key. */
	public static boolean createTable(DbConnection dbc, String user, String schema, String table, String[] columns, String[] keys) {
		if (!Checks.isEmpty(schema) && !execute(dbc, "CREATE SCHEMA IF NOT EXISTS " + quote(schema))) {
			return false;
		}
		final StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(schema, table)).append(" (");
		for (int i = 0; i + 1 < columns.length; i += 2) {
			sql.append(i == 0 ? "" : ", ").append(quote(columns[i])).append(' ').append(columns[i + 1]);
		}
		if (keys != null && keys.length > 0) {
			sql.append(", PRIMARY KEY (").append(nameList(List.of(keys))).append(')');
		}
		return execute(dbc, sql.append(')').toString());
	}

	public static boolean prepareTable(DbConnection dbc, String user, String schema, String table, String[] columns, String[] keys) {
		return createTable(dbc, user, schema, table, columns, keys);
	}

	/** Creates the table when missing and empties it. */
	public static boolean initTable(DbConnection dbc, String user, String schema, String table, String[] columns, String key) {
		return createTable(dbc, user, schema, table, columns, new String[] { key })
				&& update(dbc, user, "DELETE FROM " + table(schema, table), List.of()) >= 0;
	}

	/** Adds the column (with its type from {@code columns}) when the table lacks it. */
	public static boolean addColumn(DbConnection dbc, String user, String schema, String table, String[] columns, String column) {
		final String type = typeOf(columns, column);
		if (type == null) {
			AppLog.logger.error(column);
			return false;
		}
		return execute(dbc, "ALTER TABLE " + table(schema, table) + " ADD COLUMN IF NOT EXISTS " + quote(column) + ' ' + type);
	}

	/** Drops the table's primary key, which is made of {@code key}. */
	public static boolean dropKey(DbConnection dbc, String user, String schema, String table, String[] columns, String key) {
		return execute(dbc, "ALTER TABLE " + table(schema, table) + " DROP PRIMARY KEY");
	}

	/** True when the table exists and has the column. */
	public static boolean checkTable(DbConnection dbc, String user, String schema, String table, String[] columns, String column) {
		try (ResultSet rs = dbc.getConnection().getMetaData().getColumns(null, Checks.isEmpty(schema) ? null : schema, table, column)) {
			return rs.next();
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage());
			return false;
		}
	}

	/** Inserts the record: the columns it has a value for. */
	public static boolean insert(DbConnection dbc, String user, String table, String[] columns, PropertyMap record) {
		final List<String> names = new ArrayList<>();
		final List<Object> values = new ArrayList<>();
		for (String name : names(columns)) {
			if (record.containsKey(name)) {
				names.add(name);
				values.add(record.get(name));
			}
		}
		return update(dbc, user, "INSERT INTO " + quote(table) + " (" + nameList(names) + ") VALUES (" + marks(names.size()) + ')', values) == 1;
	}

	/** Inserts the record, or replaces the row with the same value in the key column. */
	public static boolean replace(DbConnection dbc, String user, String table, String[] columns, String key, PropertyMap record) {
		final List<String> names = new ArrayList<>();
		final List<Object> values = new ArrayList<>();
		for (String name : names(columns)) {
			if (record.containsKey(name)) {
				names.add(name);
				values.add(record.get(name));
			}
		}
		return update(dbc, user, "MERGE INTO " + quote(table) + " (" + nameList(names) + ") KEY (" + quote(key) + ") VALUES ("
				+ marks(names.size()) + ')', values) == 1;
	}

	/** Updates the row whose first column (the key) has the record's value there: its other columns from the record. */
	public static boolean updateRecord(DbConnection dbc, String user, String table, String[] columns, PropertyMap record) {
		final List<String> all = names(columns);
		if (all.isEmpty() || !record.containsKey(all.get(0))) {
			return false;
		}
		final StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table)).append(" SET ");
		final List<Object> values = new ArrayList<>();
		for (String name : all.subList(1, all.size())) {
			if (record.containsKey(name)) {
				sql.append(values.isEmpty() ? "" : ", ").append(quote(name)).append(" = ?");
				values.add(record.get(name));
			}
		}
		if (values.isEmpty()) {
			return false;
		}
		sql.append(" WHERE ").append(quote(all.get(0))).append(" = ?");
		values.add(record.get(all.get(0)));
		return update(dbc, user, sql.toString(), values) == 1;
	}

	/** Sets those columns to those values in the rows whose key is one of the ids. */
	public static boolean update(DbConnection dbc, String user, String schema, String table, String[] columns, String[] names, String[] data, String key, String[] ids) {
		if (names.length == 0 || ids.length == 0) {
			return false;
		}
		final StringBuilder sql = new StringBuilder("UPDATE ").append(table(schema, table)).append(" SET ");
		final List<Object> values = new ArrayList<>();
		for (int i = 0; i < names.length; i++) {
			sql.append(i == 0 ? "" : ", ").append(quote(names[i])).append(" = ?");
			values.add(data[i]);
		}
		sql.append(" WHERE ").append(quote(key)).append(" IN (").append(marks(ids.length)).append(')');
		values.addAll(List.of(ids));
		return update(dbc, user, sql.toString(), values) > 0;
	}

	/**
	 * The rows whose key column has that id, ordered by {@code order} (none when empty). The caller closes the result.
	 * The deleted flag is taken as it comes: the code names no column that marks a row deleted.
	 */
	public static ResultSet select(DbConnection dbc, String user, String schema, String table, String[] columns, String key, int id, SqlType type, boolean deleted, String order) {
		String sql = "SELECT " + nameList(names(columns)) + " FROM " + table(schema, table) + " WHERE " + quote(key) + " = ?";
		if (!Checks.isEmpty(order)) {
			sql += " ORDER BY " + quote(order);
		}
		try {
			final PreparedStatement stmt = dbc.createStatement(user, sql);
			if (stmt == null) {
				return null;
			}
			stmt.setObject(1, id, type.code);
			stmt.closeOnCompletion();
			return stmt.executeQuery();
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage() + ' ' + sql);
			return null;
		}
	}

	/**
	 * All rows of the table, ordered by {@code order} (none when empty). The database keeps one set of rows for all users,
	 * so every row is given whether the user's alone are asked for or not. The caller closes the result.
	 */
	public static ResultSet queryAll(DbConnection dbc, String user, String schema, String table, String[] columns, boolean ignoreUser, String order) {
		String sql = "SELECT " + nameList(names(columns)) + " FROM " + table(schema, table);
		if (!Checks.isEmpty(order)) {
			sql += " ORDER BY " + quote(order);
		}
		try {
			final PreparedStatement stmt = dbc.createStatement(user, sql);
			if (stmt == null) {
				return null;
			}
			stmt.closeOnCompletion();
			return stmt.executeQuery();
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage() + ' ' + sql);
			return null;
		}
	}

	/** The current row as a record: each column's value under its name. */
	public static PropertyMap readRecord(ResultSet rs, String[] columns) {
		final PropertyMap record = new PropertyMap();
		try {
			for (String name : names(columns)) {
				record.put(name, rs.getObject(name));
			}
		} catch (SQLException e) {
			AppLog.logger.error(e.getMessage());
			return null;
		}
		return record;
	}

	/**
	 * Inserts the rows of the workbook's first sheet: its first row names the columns, each row after it is a record
	 * (cells under names that are not columns of the table are left out). True when every row was inserted.
	 */
	public static boolean importWorkbook(DbConnection dbc, String user, String schema, String table, String[] columns, XSSFWorkbook workbook) {
		if (workbook == null || workbook.getNumberOfSheets() == 0) {
			return false;
		}
		final Sheet sheet = workbook.getSheetAt(0);
		final Row header = sheet.getRow(sheet.getFirstRowNum());
		if (header == null) {
			return false;
		}
		final DataFormatter formatter = new DataFormatter();
		final List<Integer> cells = new ArrayList<>();
		final List<String> names = new ArrayList<>();
		for (Cell cell : header) {
			final String name = formatter.formatCellValue(cell).trim();
			if (typeOf(columns, name) != null) {
				cells.add(cell.getColumnIndex());
				names.add(name);
			}
		}
		if (names.isEmpty()) {
			return false;
		}
		final String sql = "INSERT INTO " + table(schema, table) + " (" + nameList(names) + ") VALUES (" + marks(names.size()) + ')';
		boolean done = true;
		for (int r = header.getRowNum() + 1; r <= sheet.getLastRowNum(); r++) {
			final Row row = sheet.getRow(r);
			if (row == null) {
				continue;
			}
			final List<Object> values = new ArrayList<>();
			for (int c : cells) {
				final Cell cell = row.getCell(c);
				final String text = cell == null ? "" : formatter.formatCellValue(cell);
				values.add(text.isEmpty() ? null : text);
			}
			done &= update(dbc, user, sql, values) == 1;
		}
		return done;
	}
}
