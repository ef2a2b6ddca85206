/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.probing.sensor;

import java.io.Serializable;
import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

public interface SensorProbingModule extends Serializable {
	Map<String, Object> getParams(Long managedObjectId, Map<String, Object> queryContext);

	String validateParam(String paramName, Object paramValue);

	CredentialType getCredentialType();

	/** Returns the probe's time in ms; a failed probe throws. */
	Float probe(DeviceDTO device, Long managedObjectId, Map<String, Object> params, Integer timeout,
			boolean discoveryLaunch, boolean acquireSingleSample) throws Exception;
}
