/* Stand-in for the host's API: IF-MIB values in the "name (n)" form. */
package com.veraxsystems.eNetworkManagementSystem.core.utils;

public class SNMPInterfaceMapper {
	private static final String[] ADMIN_STATUS = { "up", "down", "testing" };
	private static final String[] OPER_STATUS = { "up", "down", "testing", "unknown", "dormant", "notPresent",
			"lowerLayerDown" };

	private static String name(String[] names, String value) {
		try {
			return names[Integer.parseInt(value) - 1] + " (" + value + ")";
		} catch (RuntimeException e) {
			return "unknown (" + value + ")";
		}
	}

	/** ifType: the values the device serves. */
	public String getInterfaceType(String value) {
		if ("6".equals(value)) {
			return "ethernetCsmacd (6)";
		} else if ("24".equals(value)) {
			return "softwareLoopback (24)";
		}
		// Any ifType other than 6 or 24 comes out as "other (n)", though IF-MIB names many more
		// types.
		return "other (" + value + ")";
	}

	public String getAdminStatus(String value) {
		return name(ADMIN_STATUS, value);
	}

	public String getOperStatus(String value) {
		return name(OPER_STATUS, value);
	}
}
