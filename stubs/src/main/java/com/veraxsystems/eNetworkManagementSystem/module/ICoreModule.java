/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;

/** The host's core, handed to the plug-in by the host. */
public interface ICoreModule {
	void saveSensor(SensorDTO sensor);
}
