/*
 * Checks the plug-in object as a whole against the SNMP agent at the TestHost address and port:
 * the sensors and counters it registers, the device name it derives from sysObjectID, the property
 * rows it loads and the counter templates it offers. JUnit 4 builds a new instance for each test,
 * so every test gets its own TestHost and plug-in. The byName helper turns the flat rows of
 * loadDevicePropertiesData into value lists keyed by section and name, and the property assertions
 * index into those lists.
 */
package fenberen.bss.enetworkmanagementsystem.modules;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.veraxsystems.eNetworkManagementSystem.core.counter.SnmpCounter;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPClient;
import com.veraxsystems.eNetworkManagementSystem.core.discovery.engine.SNMPCredentialData;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.DeviceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.InterfacesSensor;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CounterTypeEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorCategoryEnum;
import com.veraxsystems.eNetworkManagementSystem.enums.SensorTypeEnum;

import example.ExampleHost;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.MRVFirmwareSensor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.MRVStatisticsSensor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.PowerSupplyMonitor;
import fenberen.bss.enetworkmanagementsystem.modules.sensor.SfpSensor;

public class MRVOptiSwitchTest {
	private final TestHost host = new TestHost();

	@Test
	public void registersModuleSpecificSensorsAndSnmpCounter() {
		// Names are compared as a list in key-set order, so the test also expects the
		// module-specific map to keep the four sensors in registration order.
		assertEquals(Arrays.asList(SfpSensor.getName(), MRVFirmwareSensor.getName(), PowerSupplyMonitor.getName(),
				MRVStatisticsSensor.getName()),
				new ArrayList<String>(host.plugin.getSensorManager().get(SensorCategoryEnum.MODULE_SPECIFIC_SENSORS.getToken()).keySet()));
		assertTrue(host.plugin.getSensorManager().get(SensorCategoryEnum.RESOURCE_SENSORS.getToken())
				.get(SensorTypeEnum.IF_STATUS.getToken()) instanceof InterfacesSensor);
		assertTrue(host.plugin.getCounterManager().get(CounterCategoryEnum.BASIC_COUNTERS.getToken())
				.get(CounterTypeEnum.SNMP.getToken()) instanceof SnmpCounter);
	}

	@Test
	public void recognisesTheDeviceBySysObjectId() {
		String[] sysObjectId = SNMPClient.getValues("udp:" + TestHost.ADDRESS + "/" + TestHost.SNMP_PORT,
				new SNMPCredentialData(host.device.getDefaultCredentialByType(CredentialType.SNMP)),
				new String[] { "1.3.6.1.2.1.1.2.0" }, null);
		// The agent's sysObjectID must map to the full model name through the plug-in's OID
		// mapping, while the second OID is expected to map only to the shorter family name.
		assertEquals("OptiSwitch 906", ExampleHost.deviceType(host.plugin.getOidMapping(), sysObjectId[0]));
		assertEquals("OptiSwitch", ExampleHost.deviceType(host.plugin.getOidMapping(), "1.3.6.1.4.1.629.22.99.1"));
		assertEquals("mrv-optiswitch-module.jar", host.plugin.discoverDevice(TestHost.ADDRESS).getJarFile());
	}

	/**
	 * Keys are the first and third cells joined by a slash, and values are the fourth cell; the
	 * second cell is ignored. A row {"general", x, "ps", values} lands in the list under
	 * "general/ps". Rows that share a key keep the collection's order, which is what gives indices
	 * such as get(3) on "general/ifc" their meaning.
	 */
	private static Map<String, List<Object>> byName(Collection<Object> rows) {
		Map<String, List<Object>> result = new HashMap<String, List<Object>>();
		for (Object row : rows) {
			Object[] cells = (Object[]) row;
			result.computeIfAbsent(cells[0] + "/" + cells[2], k -> new ArrayList<Object>()).add(cells[3]);
		}
		return result;
	}

	@Test
	public void loadsDevicePropertiesWithConvertedValues() {
		Map<String, List<Object>> rows = byName(host.plugin.loadDevicePropertiesData(host.device));
		String[] device = (String[]) rows.get("general/device").get(0);
		assertEquals("v4.1.7", device[8]);
		// Enumerated values come back as a name plus its number in parentheses. The flag entry
		// lists each set flag that way, each followed by a space, so the string ends in a space.
		assertArrayEquals(new String[] { "switch (3)", "enabled", "saveConfig (1)",
				"redundantPowerSupply (1) extendedTempRange (128) ", "normal (2)", "off (3)" },
				(String[]) rows.get("general/config").get(0));
		assertArrayEquals(new String[] { "Ambient Temperature", "100", "38" }, (String[]) rows.get("general/temp").get(0));
		assertEquals(2, rows.get("general/ps").size());
		for (Object ps : rows.get("general/ps")) {
			assertEquals("active (2)", ((String[]) ps)[4]);
			assertEquals("acPS (2)", ((String[]) ps)[1]);
		}
		assertEquals("cx33cpu4MBflash64MBdram (4)", ((String[]) rows.get("general/cpu").get(0))[1]);
		assertEquals("active (2)", ((String[]) rows.get("general/fan").get(0))[3]);
		assertEquals(4, rows.get("general/ifc").size());
		assertArrayEquals(new String[] { "4", "port 4", "ethernetCsmacd (6)", "00:0f:bd:01:02:04", "down (2)", "down (2)" },
				(String[]) rows.get("general/ifc").get(3));
		// SFP rows are searched because their order is not asserted, and the flag proves that port
		// 1 was present. Its last two values, -5.23 and -8.12, are the TX and RX readings that
		// SfpSensorTest expects for port 1.
		boolean port1 = false;
		for (Object sfp : rows.get("general/sfp")) {
			if (((String[]) sfp)[0].equals("1")) {
				assertArrayEquals(new String[] { "1", "FINISAR CORP.", "FNS0004712", "A", "-5.23", "-8.12" }, (String[]) sfp);
				port1 = true;
			}
		}
		assertTrue(port1);
	}

	@Test
	public void deviceWithoutSnmpCredentialGivesAnErrorRow() {
		DeviceDTO device = ExampleHost.device(TestHost.ADDRESS, TestHost.SNMP_PORT, "public");
		device.setCredentials(new ArrayList<>());
		Collection<Object> rows = host.plugin.loadDevicePropertiesData(device);
		assertEquals(1, rows.size());
		String[] row = (String[]) rows.iterator().next();
		assertEquals("error", row[0]);
		assertEquals("connection", row[2]);
		assertEquals("The device has no SNMP credential.", row[3]);
	}

	@Test
	public void offersTheTwelveSnmpCounterTemplates() {
		// Templates are picked by position in the collection's iteration order, so reordering the
		// plug-in's templates changes what indices 7 and 11 find.
		Collection<CounterTemplateDTO> templates = host.plugin.getDeviceCounterTemplatesV2();
		assertEquals(12, templates.size());
		CounterTemplateDTO rx = new ArrayList<CounterTemplateDTO>(templates).get(7);
		assertEquals("RX Power @ Port ", rx.getName());
		assertEquals(".1.3.6.1.4.1.6926.1.18.1.1.3.1.7.1.?/100", rx.getExpression());
		assertEquals("dBm", rx.getUnits());
		CounterTemplateDTO memory = new ArrayList<CounterTemplateDTO>(templates).get(11);
		assertEquals("Memory Usage", memory.getName());
		// With ordinary precedence this is 100 minus the first value over the second, times 100:
		// 256 over 1024 gives 100 - 25 = 75 percent in use.
		assertEquals("used, not free, memory", "100-.1.3.6.1.4.1.2021.4.11.0/.1.3.6.1.4.1.2021.4.5.0*100",
				memory.getExpression());
		assertNull(host.plugin.getCommonCounterTemplatesV2());
		assertNull(host.plugin.getMoSpecificData());
	}
}
