package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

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

	/**
	 * A statement prepared for that SQL, run for that user; an SQL text handed to one of its execute methods runs as it is
	 * given (a prepared statement of H2 takes none). Null (logged) when the database cannot take it.
	 */
	public PreparedStatement createStatement(String user, String sql) {
		try {
			final PreparedStatement prepared = getConnection().prepareStatement(sql);
			final Statement[] plain = new Statement[1];
			return (PreparedStatement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { PreparedStatement.class }, (proxy, method, args) -> {
				final boolean text = args != null && args.length > 0 && args[0] instanceof String && method.getName().startsWith("execute");
				try {
					if (method.getName().equals("close") && plain[0] != null) {
						plain[0].close();
					}
					if (text && plain[0] == null) {
						plain[0] = getConnection().createStatement();
					}
					return method.invoke(text ? plain[0] : prepared, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			});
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
