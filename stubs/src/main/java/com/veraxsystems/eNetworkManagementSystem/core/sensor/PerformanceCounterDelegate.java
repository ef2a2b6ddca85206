/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.sensor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.service.CounterService;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;

/** Feeds the stored performance counters from what a module collected, and keeps their samples. */
public class PerformanceCounterDelegate {
	private static final Logger logger = Logger.getLogger(PerformanceCounterDelegate.class);
	private static final PerformanceCounterDelegate instance = new PerformanceCounterDelegate();

	private final List<CounterDataDTO> samples = new ArrayList<CounterDataDTO>();

	public static PerformanceCounterDelegate getInstance() {
		return instance;
	}

	/** The device's stored counters whose performance object type the module handles. */
	public List<CounterDTO> getPOBBasedPerformanceCounters(DeviceDTO device, PerformanceProbingModule module) {
		List<CounterDTO> result = new ArrayList<CounterDTO>();
		for (CounterDTO counter : CounterService.getCounters()) {
			if (counter.getDevice().getDeviceId().equals(device.getDeviceId())
					&& module.getHandledPerformanceObjectTypes().contains(counter.getPerformanceObjectType())) {
				result.add(counter);
			}
		}
		return result;
	}

	/** Samples each of those counters whose parent is among the managed objects. */
	public void handlePerformanceCounters(DeviceDTO device, Collection<ManagedObjectDTO> managedObjects,
			Map<String, Object> collectedData, SNMPCredentialData cd, PerformanceProbingModule module) {
		for (CounterDTO counter : getPOBBasedPerformanceCounters(device, module)) {
			for (ManagedObjectDTO managedObject : managedObjects) {
				if (managedObject.getId() == counter.getParentMo().getId()) {
					try {
						CounterDataDTO sample = module.getPobCounter().collectCounterData(counter, device, managedObject,
								collectedData, cd, module, new ArrayList<CounterDTO>());
						if (sample != null && sample.getValue() != null) {
							samples.add(sample);
						}
					} catch (Exception e) {
						logger.warn("Counter " + counter.getName() + " not sampled: " + e.getMessage());
					}
				}
			}
		}
	}

	/** Every sample kept. */
	public List<CounterDataDTO> getSamples() {
		return samples;
	}
}
