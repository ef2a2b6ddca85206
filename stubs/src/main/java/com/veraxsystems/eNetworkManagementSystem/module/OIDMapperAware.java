/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

public interface OIDMapperAware {
	/** Rows of {priority, device type name, sysObjectID or pattern ending in *, device class}. */
	String[][] getOidMapping();
}
