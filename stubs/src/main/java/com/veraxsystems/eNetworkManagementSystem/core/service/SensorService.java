/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.service;

import java.util.HashMap;
import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;

/** The sensors the host registered, in memory. */
public class SensorService {
	private final Map<Long, SensorDTO> sensors = new HashMap<Long, SensorDTO>();

	public SensorDTO getSensorById(Long sensorId, boolean withSpecificData) {
		return sensors.get(sensorId);
	}

	public void saveSensor(SensorDTO sensor) {
		sensors.put(sensor.getSensorId(), sensor);
	}
}
