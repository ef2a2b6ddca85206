/*
 * Stand-in for the host's core database access: JDBC on H2 in Oracle mode. The URL comes from the
 * system property core.db.url (in memory by default). At first use it creates the host's tables
 * (core-db.sql) and the plug-in's own (oss-mrv-statistics.sql, shipped with the plug-in).
 */
package com.veraxsystems.eNetworkManagementSystem.db.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

public class DBManager {
	private static Connection connection;

	private static synchronized Connection connection() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(
					System.getProperty("core.db.url", "jdbc:h2:mem:core;MODE=Oracle;DB_CLOSE_DELAY=-1"));
			try (Statement statement = connection.createStatement()) {
				statement.execute("RUNSCRIPT FROM 'classpath:/core-db.sql'");
				statement.execute("RUNSCRIPT FROM 'classpath:/oss-mrv-statistics.sql'");
			}
		}
		return connection;
	}

	private static PreparedStatement prepare(DBTask task) throws SQLException {
		PreparedStatement statement = connection().prepareStatement(task.getQuery(), Statement.RETURN_GENERATED_KEYS);
		Object[] params = task.getParams();
		for (int i = 0; params != null && i < params.length; i++) {
			statement.setObject(i + 1, params[i]);
		}
		return statement;
	}

	/** Runs the task and hands the parser its result set, or the generated keys of an update. */
	public static synchronized Object executeOnCore(DBTask task, int timeout, ResultSetParser parser)
			throws SQLException {
		try (PreparedStatement statement = prepare(task)) {
			statement.setQueryTimeout(timeout);
			boolean query = statement.execute();
			try (ResultSet rs = query ? statement.getResultSet() : statement.getGeneratedKeys()) {
				return parser.parse(rs);
			}
		}
	}

	/** Runs the tasks in one transaction. */
	public static synchronized void executeCoreTaskListInBatchMode(List<DBTask> tasks) throws SQLException {
		Connection c = connection();
		c.setAutoCommit(false);
		try {
			for (DBTask task : tasks) {
				try (PreparedStatement statement = prepare(task)) {
					statement.executeUpdate();
				}
			}
			c.commit();
		} catch (SQLException e) {
			c.rollback();
			throw e;
		} finally {
			c.setAutoCommit(true);
		}
	}

	public static String getCoreDatabaseType() throws SQLException {
		return connection().getMetaData().getDatabaseProductName();
	}
}
