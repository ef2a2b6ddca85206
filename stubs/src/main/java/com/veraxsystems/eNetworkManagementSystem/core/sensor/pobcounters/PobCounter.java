/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.sensor.pobcounters;

import java.util.ArrayList;
import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;

/** A counter fed from the data its performance probing module collected. */
public abstract class PobCounter {
	public abstract CounterDataDTO collectCounterData(CounterDTO counter, DeviceDTO device,
			ManagedObjectDTO discoveredObject, Map<String, Object> collectedData, SNMPCredentialData cd,
			PerformanceProbingModule parentSensor, ArrayList<CounterDTO> countersToUpdate) throws Exception;

	/** The host's "sample now". */
	public abstract CounterDataDTO acquireSingleSample(CounterDTO counter, DeviceDTO device,
			ManagedObjectDTO discoveredObject, Map<String, Object> param, PerformanceProbingModule parentSensor)
			throws Exception;

	public abstract CredentialType getCredentialType();
}
