/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.enums;

public enum SensorTypeEnum {
	IF_STATUS;

	public String getToken() {
		return name();
	}
}
