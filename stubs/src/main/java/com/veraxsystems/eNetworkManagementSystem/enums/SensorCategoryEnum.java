/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.enums;

public enum SensorCategoryEnum {
	BASIC_SENSORS, SNMP_SENSORS, RESOURCE_SENSORS, MODULE_SPECIFIC_SENSORS, ADVANCED_SENSORS;

	public String getToken() {
		return name();
	}
}
