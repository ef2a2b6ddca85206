/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.db.utils;

/** One SQL statement with its parameters, bound in order. */
public interface DBTask {
	String getQuery();

	Object[] getParams();

	String[] getParamTypes();
}
