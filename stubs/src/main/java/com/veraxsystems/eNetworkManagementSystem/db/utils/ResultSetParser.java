/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.db.utils;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetParser {
	Object parse(ResultSet rs) throws SQLException;
}
