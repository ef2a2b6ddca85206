/*
 * Probes the power supply monitor with three communities: public, where every supply is active and
 * a result of at least 1 is expected; psfault, where supply 2 is not operational; and empty, where
 * the agent gives no supply rows.
 */
package fenberen.bss.enetworkmanagementsystem.modules.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxUnexpectedValueException;

import fenberen.bss.enetworkmanagementsystem.modules.TestHost;

public class PowerSupplyMonitorTest {
	private final TestHost host = new TestHost();
	private final PowerSupplyMonitor monitor = host.module(PowerSupplyMonitor.getName());
	private final SensorDTO sensor = host.sensor(3, monitor);

	@Test
	public void everySupplyActiveGivesTheTime() throws Exception {
		assertTrue(host.probe(monitor, sensor, "public") >= 1);
	}

	@Test
	public void inactiveSupplyIsListed() throws Exception {
		try {
			host.probe(monitor, sensor, "psfault");
			fail();
		} catch (VxUnexpectedValueException e) {
			// The message must describe the failing supply by name, index, type and both statuses,
			// and must leave out supply 1, which stays active. Passing the message as the first
			// argument shows it when the check fails.
			assertTrue(e.getMessage(), e.getMessage().contains("power supply: 'Power Supply 2' [index: 2, type: acPS (2)], "
					+ "admin status:active (2), oper status: notActive (3)"));
			assertFalse(e.getMessage().contains("Power Supply 1"));
		}
	}

	@Test
	public void emptyTableIsAnError() throws Exception {
		try {
			host.probe(monitor, sensor, "empty");
			fail();
		} catch (VxGeneralException e) {
			assertEquals("Power Supply Monitor read empty data.", e.getMessage());
		}
	}
}
