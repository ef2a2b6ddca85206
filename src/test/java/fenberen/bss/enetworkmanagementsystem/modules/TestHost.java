/*
 * Assembles one plug-in under test with the few host services it needs: a sensor service that also
 * serves as the core module, a remote service manager over a new counter service and that same
 * sensor service, an event buffer, and a device on the local SNMP agent with the public community.
 * Tests fetch a registered sensor with module, save a SensorDTO for it with sensor, then probe it.
 * Each probe call picks the community the agent answers to.
 */
package fenberen.bss.enetworkmanagementsystem.modules;

import java.util.Collections;
import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.service.CounterService;
import com.veraxsystems.eNetworkManagementSystem.core.service.SensorService;
import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;
import com.veraxsystems.eNetworkManagementSystem.core.utils.RemoteServiceManager;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.module.CoreReferenceRequired;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import example.ExampleHost;

/** The host's part in the tests: the plug-in loaded, its sensors taken and probed as the example host does. */
public class TestHost {
	public static final String ADDRESS = "127.0.0.1";
	public static final int SNMP_PORT = 1161;

	public final SensorService sensorService = new SensorService();
	/**
	 * The core is just the sensor service's saveSensor method, so what the plug-in hands its core
	 * is stored in sensorService, where tests read it back.
	 */
	public final ICoreModule core = sensorService::saveSensor;
	public final RemoteServiceManager services = new RemoteServiceManager(new CounterService(), sensorService);
	public final EventBufferWrapper events = new EventBufferWrapper();
	public final MRVOptiSwitch plugin = new MRVOptiSwitch(core, null, null);
	public final DeviceDTO device = ExampleHost.device(ADDRESS, SNMP_PORT, "public");

	/** A module-specific sensor as registered by the plug-in, with the core reference set. */
	@SuppressWarnings("unchecked")
	public <T> T module(String name) {
		Object module = plugin.getSensorManager().get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken()).get(name);
		// The core reference is set again on every lookup, before any probe. If the map yields
		// null for a name, null fails the instanceof test and is returned unchanged.
		if (module instanceof CoreReferenceRequired) {
			((CoreReferenceRequired) module).setCoreReference(core);
		}
		return (T) module;
	}

	public SensorDTO sensor(long sensorId, Object module, Map<String, String> values) {
		SensorDTO sensor = ExampleHost.sensor(sensorId, device, (SelfDescribing) module, values);
		// Saving the sensor lets later lookups by id find it, such as the statistics test's read
		// of lastParsedFileTimestamp.
		sensorService.saveSensor(sensor);
		return sensor;
	}

	public SensorDTO sensor(long sensorId, Object module) {
		return sensor(sensorId, module, Collections.<String, String>emptyMap());
	}

	public Map<String, Object> params(SensorDTO sensor, String community) {
		return ExampleHost.params(sensor, services, events, SNMP_PORT, community);
	}

	public Float probe(Object module, Map<String, Object> params) throws Exception {
		return ((SensorProbingModule) module).probe(device, ExampleHost.DEVICE_MO_ID, params, ExampleHost.PROBING_TIMEOUT,
				false, false);
	}

	public Float probe(Object module, SensorDTO sensor, String community) throws Exception {
		return probe(module, params(sensor, community));
	}
}
