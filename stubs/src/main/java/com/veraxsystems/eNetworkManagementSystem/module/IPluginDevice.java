/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import java.util.Collection;

public interface IPluginDevice {
	String getDeviceClass();

	String getDeviceType();

	String getJarFile();

	IPluginDevice discoverDevice(String ipAddress);

	/** Rows of {type, subtype, name, value or String[] of values}. */
	Collection<Object> loadDevicePropertiesData(Object device);
}
