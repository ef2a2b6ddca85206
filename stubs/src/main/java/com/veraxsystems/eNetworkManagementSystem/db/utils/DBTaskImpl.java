/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.db.utils;

public class DBTaskImpl implements DBTask {
	private final String query;
	private final Object[] params;
	private final String[] paramTypes;

	public DBTaskImpl(String query, Object[] params, String[] paramTypes) {
		this.query = query;
		this.params = params;
		this.paramTypes = paramTypes;
	}

	@Override
	public String getQuery() {
		return query;
	}

	@Override
	public Object[] getParams() {
		return params;
	}

	@Override
	public String[] getParamTypes() {
		return paramTypes;
	}
}
