/*
 * Checks the SFP sensor and its PobCounter against the SNMP agent. Counters and samples sit in
 * CounterService and PerformanceCounterDelegate state, reached through class-level calls and
 * shared by every test. The setup therefore clears both, saves sensor 1 and probes once with
 * public, and that probe creates the RX and TX counters the tests look up by type and parent MO
 * id. Other communities select other answers: degraded gives a low RX reading on port 2, and
 * unknown gives no interfaces table.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDataDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.IPInterfaceDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxProbingException;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.PerformanceCounterDelegate;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.pobcounters.PobCounter;
import com.veraxsystems.eNetworkManagementSystem.core.service.CounterService;
import com.veraxsystems.eNetworkManagementSystem.module.PerformanceProbingModule;

import example.ExampleHost;
import fenberen.bss.enetworkmanagementsystem.modules.TestHost;

public class SfpSensorTest {
	private final TestHost host = new TestHost();
	private final SfpSensor sfp = host.module(SfpSensor.getName());
	private final PobCounter pob = sfp.getPobCounter();
	private SensorDTO sensor;

	@Before
	public void firstProbe() throws Exception {
		CounterService.getCounters().clear();
		PerformanceCounterDelegate.getInstance().getSamples().clear();
		sensor = host.sensor(1, sfp);
		assertTrue(host.probe(sfp, sensor, "public") >= 1);
	}

	/**
	 * Returns the first counter with the given performance object type and parent MO id, or null.
	 * MO 101 is port 1, and MO 103 is the interface with index 3.
	 */
	private CounterDTO counter(String type, long moId) {
		for (CounterDTO counter : CounterService.getCounters()) {
			if (counter.getPerformanceObjectType().equals(type) && counter.getParentMo().getId() == moId) {
				return counter;
			}
		}
		return null;
	}

	@Test
	public void createsRxAndTxCountersForEachUpInterfaceWithReadings() throws Exception {
		// The six counters are RX and TX for ports 1 to 3, since port 4 is down. Each low-low
		// threshold is expected to be 1 below the low one, as with -10.12 and -11.12 for RX on
		// port 1.
		assertEquals(6, CounterService.getCounters().size());
		CounterDTO rx = counter("RX Input Power", 101);
		assertEquals("RX Input Power @ port 1", rx.getName());
		assertEquals(-10.12f, rx.getLowThreshold(), 0.001f);
		assertEquals(-11.12f, rx.getLowLowThreshold(), 0.001f);
		CounterDTO tx = counter("TX Output Power", 103);
		assertEquals(-8.11f, tx.getLowThreshold(), 0.001f);
		assertEquals(-9.11f, tx.getLowLowThreshold(), 0.001f);
		assertEquals(3, ((IPInterfaceDTO) tx.getParentMo()).getIndex());
		assertNull("port 4 is down", counter("RX Input Power", 104));

		// Clearing the samples first leaves only this probe's samples. The counter set must not
		// grow, and port 1's RX must get exactly one sample, -8.12.
		PerformanceCounterDelegate.getInstance().getSamples().clear();
		host.probe(sfp, sensor, "public");
		assertEquals(6, CounterService.getCounters().size());
		List<Float> rxValues = new ArrayList<Float>();
		for (CounterDataDTO sample : PerformanceCounterDelegate.getInstance().getSamples()) {
			if (sample.getCounter().equals(rx.getId())) {
				rxValues.add(sample.getValue());
			}
		}
		assertEquals(List.of(-8.12f), rxValues);
	}

	private void assertBreachOnPort2() throws Exception {
		try {
			host.probe(sfp, sensor, "degraded");
			fail();
		} catch (VxProbingException e) {
			assertEquals("RX Input power threshold exceeded for SFP Index = 2 (value = -13.98; threshold = -13.34; "
					+ "vendor = FNS0004713).", e.getMessage());
		}
	}

	@Test
	public void readingBelowLowLowThresholdIsReported() throws Exception {
		assertBreachOnPort2();
		// port 1 left with only its TX counter: its RX reading is not checked, the others still are
		CounterService.getCounters().remove(counter("RX Input Power", 101));
		assertBreachOnPort2();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void deviceThatDoesNotAnswerIsAnErrorAndKeepsTheLastReadings() throws Exception {
		try {
			// Called directly to pass a timeout of 200 instead of ExampleHost.PROBING_TIMEOUT.
			// After the failure the collected data must still hold the setup probe's readings,
			// such as RX -8.12 on interface 1.
			sfp.probe(host.device, ExampleHost.DEVICE_MO_ID, host.params(sensor, "unknown"), 200, false, false);
			fail();
		} catch (VxProbingException e) {
			assertEquals("Could not retrieve interfaces table.", e.getMessage());
		}
		Map<String, Float> rx = (Map<String, Float>) sfp.getCollectedData(ExampleHost.DEVICE_ID).get("RX Input Power");
		assertEquals(-8.12f, rx.get("1"), 0.001f);
	}

	@Test
	public void counterTakesTheInterfaceValueFromCollectedData() throws Exception {
		CounterDTO rx = counter("RX Input Power", 102);
		// Collected data maps each performance object type to a map from interface index to
		// reading. The counter takes the entry for its parent MO's interface, -10.34 for RX on
		// port 2, tagged with the counter's own id.
		CounterDataDTO data = pob.collectCounterData(rx, host.device, rx.getParentMo(),
				sfp.getCollectedData(ExampleHost.DEVICE_ID), null, sfp, new ArrayList<CounterDTO>());
		assertEquals(-10.34f, data.getValue(), 0.001f);
		assertEquals(rx.getId(), data.getCounter());

		Map<String, Object> params = host.params(sensor, "public");
		// acquireSingleSample also needs parentMoId in the params; for TX on port 1 it reads
		// -5.23.
		params.put("parentMoId", ExampleHost.DEVICE_MO_ID);
		CounterDTO tx = counter("TX Output Power", 101);
		assertEquals(-5.23f, pob.acquireSingleSample(tx, host.device, tx.getParentMo(), params, sfp).getValue(), 0.001f);
	}

	@Test
	public void counterErrorsOnMissingData() throws Exception {
		CounterDTO rx = counter("RX Input Power", 101);
		// The map is copied first, so removing RX leaves the sensor's own map intact.
		Map<String, Object> txOnly = new HashMap<String, Object>(sfp.getCollectedData(ExampleHost.DEVICE_ID));
		txOnly.remove("RX Input Power");
		try {
			pob.collectCounterData(rx, host.device, rx.getParentMo(), txOnly, null, sfp, new ArrayList<CounterDTO>());
			fail();
		} catch (VxGeneralException e) {
			assertEquals("Expected parameter 'RX Input Power' lacking in collectedData", e.getMessage());
		}
		// A bare interface with index 4 has no reading because port 4 is down, and the error names
		// it by its description.
		IPInterfaceDTO port4 = new IPInterfaceDTO();
		port4.setIndex(4);
		port4.setDescription("port 4");
		try {
			pob.collectCounterData(rx, host.device, port4, sfp.getCollectedData(ExampleHost.DEVICE_ID), null, sfp,
					new ArrayList<CounterDTO>());
			fail();
		} catch (VxGeneralException e) {
			assertEquals("No data for counter: port 4", e.getMessage());
		}
	}

	@Test
	public void counterIgnoresOtherParentSensors() throws Exception {
		// A proxy whose every method returns null stands for another parent sensor. The counter
		// must then give a data object with a null value, and no single sample at all.
		PerformanceProbingModule other = (PerformanceProbingModule) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { PerformanceProbingModule.class }, (proxy, method, args) -> null);
		CounterDTO rx = counter("RX Input Power", 101);
		assertNull(pob.collectCounterData(rx, host.device, rx.getParentMo(), sfp.getCollectedData(ExampleHost.DEVICE_ID),
				null, other, new ArrayList<CounterDTO>()).getValue());
		assertNull(pob.acquireSingleSample(rx, host.device, rx.getParentMo(), host.params(sensor, "public"), other));
	}

	@Test
	public void describesItsPerformanceObjects() {
		assertEquals(List.of("RX Input Power", "TX Output Power"), sfp.getHandledPerformanceObjectTypes());
		assertEquals(SfpSensor.getName(), sfp.getDefinition("en", null, TestHost.ADDRESS, true).getName());
		assertEquals("", sfp.validateParam("any", "value"));
	}
}
