/* Stand-in for the host's API: the SNMP port and community of a device. */
package com.veraxsystems.eNetworkManagementSystem.core.discovery.engine;

import java.util.Map;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CredentialDTO;
import com.veraxsystems.eNetworkManagementSystem.core.exception.VxGeneralException;

public class SNMPCredentialData {
	public int snmpPort;
	public String snmpCommunity;

	public SNMPCredentialData(CredentialDTO credential) {
		if (credential == null) {
			throw new VxGeneralException("The device has no SNMP credential.");
		}
		snmpPort = credential.getSnmpPort();
		snmpCommunity = credential.getSnmpCommunity();
	}

	/** From the sensor params the host passes: snmpPort and snmpCommunity. */
	public SNMPCredentialData(Map<String, Object> params) {
		snmpPort = Integer.parseInt(String.valueOf(params.get("snmpPort")));
		snmpCommunity = (String) params.get("snmpCommunity");
	}
}
