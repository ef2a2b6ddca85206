/*
 * Probes the firmware sensor against the SNMP agent and checks the software entry it stores and
 * the events it raises. The community chooses the answer: public gives the current version,
 * upgraded a newer one and empty none. Each test gets a fresh host with sensor 2 saved for the
 * module.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

import com.veraxsystems.eNetworkManagementSystem.core.dto.InstalledSoftwareEntryDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;

import fenberen.bss.enetworkmanagementsystem.modules.TestHost;

public class MRVFirmwareSensorTest {
	private final TestHost host = new TestHost();
	private final MRVFirmwareSensor firmware = host.module(MRVFirmwareSensor.getName());
	private final SensorDTO sensor = host.sensor(2, firmware);

	/**
	 * Asserts that exactly one entry is stored before returning it, so a probe that added a second
	 * entry instead of updating the first fails here.
	 */
	private InstalledSoftwareEntryDTO stored() {
		assertEquals(1, firmware.getSoftwareEntriesFromDB(sensor.getSensorId()).size());
		return firmware.getSoftwareEntriesFromDB(sensor.getSensorId()).iterator().next();
	}

	@Test
	public void storesFirmwareAndRaisesAnEventOnlyWhenItChanges() throws Exception {
		host.probe(firmware, sensor, "public");
		InstalledSoftwareEntryDTO first = stored();
		assertEquals("v4.1.7", first.getSoftwareName());
		assertEquals(1, host.events.getEvents().size());
		EventBufferWrapper.Event event = host.events.getEvents().get(0);
		assertEquals("v4.1.7", event.name);
		assertNull(event.previousName);

		host.probe(firmware, sensor, "public");
		assertEquals(first, stored());
		assertEquals(1, host.events.getEvents().size());

		// The upgrade must update the entry in place, keeping its id, and raise a second event
		// that carries the old version as previousName.
		host.probe(firmware, sensor, "upgraded");
		assertEquals(first.getEntryId(), stored().getEntryId());
		assertEquals("v4.2.0", stored().getSoftwareName());
		assertEquals(2, host.events.getEvents().size());
		assertEquals("v4.2.0", host.events.getEvents().get(1).name);
		assertEquals("v4.1.7", host.events.getEvents().get(1).previousName);
	}

	@Test
	public void missingSensorParamOrFirmwareIsAnError() throws Exception {
		Map<String, Object> params = host.params(sensor, "public");
		// Dropping only the sensor key is expected to give the general retrieval error, which
		// differs from the SNMP error that the empty community gives below.
		params.remove("sensor");
		try {
			host.probe(firmware, params);
			fail();
		} catch (VxGeneralException e) {
			assertEquals("Device firmware could not be retrieved.", e.getMessage());
		}
		try {
			host.probe(firmware, sensor, "empty");
			fail();
		} catch (VxGeneralException e) {
			assertEquals("Could not retrieve information about device firmware via SNMP.", e.getMessage());
		}
	}
}
