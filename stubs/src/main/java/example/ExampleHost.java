/*
 * The example host: does the host's part and no more. It loads the plug-in, recognises the device,
 * prints its properties and counter templates, builds each module-specific sensor's SensorDTO and
 * params from its definition, probes each one in two rounds and prints what came of it.
 *
 * Usage: ExampleHost <address> <snmpPort> <community> [<ftpAddress> <ftpUsername> <ftpPassword>]
 */
package example;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectParameterDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorSpecificDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.service.CounterService;
import com.veraxsystems.eNetworkManagementSystem.core.service.SensorService;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.PerformanceCounterDelegate;
import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;
import com.veraxsystems.eNetworkManagementSystem.core.utils.RemoteServiceManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBManager;
import com.veraxsystems.eNetworkManagementSystem.db.utils.DBTaskImpl;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.module.CoreReferenceRequired;
import com.veraxsystems.eNetworkManagementSystem.module.ICoreModule;
import com.veraxsystems.eNetworkManagementSystem.module.IPluginDevice;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;
import com.veraxsystems.eNetworkManagementSystem.probing.SelfDescribing;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

import fenberen.bss.enetworkmanagementsystem.modules.MRVOptiSwitch;

public class ExampleHost {
	/** The stand-in device as the host's database holds it (core-db.sql). */
	public static final long DEVICE_ID = 1;
	public static final long DEVICE_MO_ID = 100;
	public static final int PROBING_TIMEOUT = 5000;

	public static DeviceDTO device(String address, int snmpPort, String community) {
		CredentialDTO credential = new CredentialDTO();
		credential.setType(CredentialType.SNMP);
		credential.setSnmpPort(snmpPort);
		credential.setSnmpCommunity(community);
		DeviceDTO device = new DeviceDTO();
		device.setDeviceId(DEVICE_ID);
		device.setName("OptiSwitch");
		device.setAddress(address);
		device.setCredentials(Collections.singletonList(credential));
		return device;
	}

	/** The device type of the sysObjectID: an exact match before a pattern ending in "*". */
	public static String deviceType(String[][] oidMapping, String sysObjectId) {
		for (String[] row : oidMapping) {
			if (row[2].equals(sysObjectId)) {
				return row[1];
			}
		}
		for (String[] row : oidMapping) {
			if (row[2].endsWith("*") && sysObjectId.startsWith(row[2].substring(0, row[2].length() - 1))) {
				return row[1];
			}
		}
		return null;
	}

	/** The sensor as the host stores it: its parameters from its definition, valued or defaulted. */
	public static SensorDTO sensor(long sensorId, DeviceDTO device, SelfDescribing module, Map<String, String> values) {
		SensorDTO sensor = new SensorDTO();
		sensor.setSensorId(sensorId);
		sensor.setSensorDevice(device);
		sensor.setProbingInterval(300000);
		sensor.setProbingTimeout(PROBING_TIMEOUT);
		sensor.setSamplingWindow(15);
		sensor.setAlarmGenerationEnabled(true);
		sensor.setTimeoutAlarmSeverity(4);
		List<SensorSpecificDataDTO> data = new ArrayList<SensorSpecificDataDTO>();
		Collection<ProbingObjectParameterDefinitionDTO> definitions = module
				.getDefinition("en", null, device.getAddress(), true).getParameters();
		for (ProbingObjectParameterDefinitionDTO definition : definitions == null
				? Collections.<ProbingObjectParameterDefinitionDTO>emptyList() : definitions) {
			SensorSpecificDataDTO value = new SensorSpecificDataDTO();
			value.setName(definition.getName());
			value.setValue(values.getOrDefault(definition.getName(), definition.getDefaultValue()));
			data.add(value);
		}
		sensor.setSensorSpecificData(data);
		return sensor;
	}

	/** The params the host passes to a probe. */
	public static Map<String, Object> params(SensorDTO sensor, RemoteServiceManager services, EventBufferWrapper events,
			int snmpPort, String community) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("sensor", sensor);
		params.put("remoteServiceManager", services);
		params.put("eventBufferWrapper", events);
		params.put("snmpPort", snmpPort);
		params.put("snmpCommunity", community);
		for (SensorSpecificDataDTO data : sensor.getSensorSpecificData()) {
			params.put(data.getName(), data.getValue());
		}
		return params;
	}

	private static String text(Object value) {
		return value instanceof String[] ? Arrays.toString((String[]) value) : String.valueOf(value);
	}

	public static void main(String[] args) throws Exception {
		String address = args[0];
		int snmpPort = Integer.parseInt(args[1]);
		String community = args[2];
		Map<String, String> values = new HashMap<String, String>();
		if (args.length >= 6) {
			values.put("ftpAddress", args[3]);
			values.put("ftpUsername", args[4]);
			values.put("ftpPassword", args[5]);
		}
		SensorService sensorService = new SensorService();
		ICoreModule core = sensorService::saveSensor;

		MRVOptiSwitch.pluginInitialize();
		MRVOptiSwitch plugin = new MRVOptiSwitch(core, null, null);
		DeviceDTO device = device(address, snmpPort, community);

		String[] sysObjectId = SNMPClient.getValues("udp:" + address + "/" + snmpPort,
				new SNMPCredentialData(device.getDefaultCredentialByType(CredentialType.SNMP)),
				new String[] { "1.3.6.1.2.1.1.2.0" }, null);
		String type = sysObjectId == null ? null : deviceType(plugin.getOidMapping(), sysObjectId[0]);
		System.out.println("== Device " + address + ": sysObjectID " + text(sysObjectId) + ", type " + type);
		IPluginDevice discovered = plugin.discoverDevice(address);
		System.out.println("class " + discovered.getDeviceClass() + ", type " + discovered.getDeviceType() + ", jar "
				+ discovered.getJarFile());

		System.out.println("== Properties");
		for (Object row : plugin.loadDevicePropertiesData(device)) {
			Object[] cells = (Object[]) row;
			System.out.println(cells[0] + "/" + cells[2] + ": " + text(cells[3]));
		}
		System.out.println("== Counter templates");
		for (CounterTemplateDTO template : plugin.getDeviceCounterTemplatesV2()) {
			System.out.println(template.getName() + " [" + template.getUnits() + "] " + template.getExpression()
					+ " every " + template.getProbingInterval() + " ms, thresholds "
					+ Arrays.toString(template.getThresholds()));
		}

		RemoteServiceManager services = new RemoteServiceManager(new CounterService(), sensorService);
		EventBufferWrapper events = new EventBufferWrapper();
		Map<String, SensorDTO> sensors = new LinkedHashMap<String, SensorDTO>();
		Map<String, Object> modules = plugin.getSensorManager().get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken());
		long sensorId = 1;
		for (Map.Entry<String, Object> module : modules.entrySet()) {
			if (module.getValue() instanceof CoreReferenceRequired) {
				((CoreReferenceRequired) module.getValue()).setCoreReference(core);
			}
			SensorDTO sensor = sensor(sensorId++, device, (SelfDescribing) module.getValue(), values);
			sensorService.saveSensor(sensor);
			sensors.put(module.getKey(), sensor);
		}
		for (int round = 1; round <= 2; round++) {
			System.out.println("== Probing, round " + round);
			for (Map.Entry<String, SensorDTO> sensor : sensors.entrySet()) {
				SensorProbingModule module = (SensorProbingModule) modules.get(sensor.getKey());
				try {
					Float ms = module.probe(device, DEVICE_MO_ID,
							params(sensor.getValue(), services, events, snmpPort, community), PROBING_TIMEOUT, false, false);
					System.out.println(sensor.getKey() + ": " + ms + " ms");
				} catch (Exception e) {
					System.out.println(sensor.getKey() + ": " + e.getClass().getSimpleName() + ": " + e.getMessage());
				}
			}
		}

		System.out.println("== Counters");
		for (CounterDTO counter : CounterService.getCounters()) {
			System.out.println(counter.getId() + " " + counter.getName() + " (" + counter.getPerformanceObjectType()
					+ "), low " + counter.getLowThreshold() + ", low-low " + counter.getLowLowThreshold()
					+ ", interface MO " + counter.getParentMo().getId());
		}
		System.out.println("== Samples");
		for (CounterDataDTO sample : PerformanceCounterDelegate.getInstance().getSamples()) {
			System.out.println("counter " + sample.getCounter() + ": " + sample.getValue() + " at " + sample.getTime());
		}
		for (Map.Entry<String, SensorDTO> sensor : sensors.entrySet()) {
			Object module = modules.get(sensor.getKey());
			if (module instanceof PerformanceProbingModule && !CounterService.getCounters().isEmpty()) {
				PerformanceProbingModule performance = (PerformanceProbingModule) module;
				CounterDTO counter = CounterService.getCounters().get(0);
				Map<String, Object> params = params(sensor.getValue(), services, events, snmpPort, community);
				params.put("parentMoId", DEVICE_MO_ID);
				CounterDataDTO sample = performance.getPobCounter().acquireSingleSample(counter, device,
						counter.getParentMo(), params, performance);
				System.out.println("== Single sample of " + counter.getName() + ": " + sample.getValue());
			}
		}
		System.out.println("== Events");
		for (EventBufferWrapper.Event event : events.getEvents()) {
			System.out.println(event);
		}
		System.out.println("== Statistics");
		Object rows = DBManager.executeOnCore(new DBTaskImpl("SELECT COUNT(*) FROM OSS_MRV_STATISTICS", null, null), 10,
				rs -> rs.next() ? rs.getLong(1) : null);
		System.out.println("OSS_MRV_STATISTICS rows: " + rows);
		for (SensorDTO sensor : sensors.values()) {
			for (SensorSpecificDataDTO data : sensorService.getSensorById(sensor.getSensorId(), true).getSensorSpecificData()) {
				if (data.getName().equals("lastParsedFileTimestamp")) {
					System.out.println("lastParsedFileTimestamp: " + data.getValue());
				}
			}
		}
		MRVOptiSwitch.pluginFinalize();
	}
}
