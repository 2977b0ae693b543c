package unnamed;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The program's record database: an embedded H2 database kept in a file, opened on first use. All users' statements run
 * on the one database.
 */
public class DbConnection implements AutoCloseable {

	private final Path file;
	private Connection connection;

	/** The database in that file (H2 adds its own suffix); the folder is made when missing. */
	public DbConnection(Path file) {
		this.file = file.toAbsolutePath();
	}

	/** The open connection, opened when needed. */
	public synchronized Connection getConnection() throws SQLException {
		if (connection == null || connection.isClosed()) {
			file.getParent().toFile().mkdirs();
			connection = DriverManager.getConnection("jdbc:h2:" + file);
		}
		return connection;
	}

	/** A statement prepared for that SQL, run for that user; null (logged) when the database cannot take it. */
	public PreparedStatement createStatement(String user, String sql) {
		try {
			return getConnection().prepareStatement(sql);
		} catch (SQLException e) {
			AppLog.logger.error(AppLog.stackTrace(e));
			return null;
		}
	}

	@Override
	public synchronized void close() throws SQLException {
		if (connection != null) {
			connection.close();
			connection = null;
		}
	}
}
