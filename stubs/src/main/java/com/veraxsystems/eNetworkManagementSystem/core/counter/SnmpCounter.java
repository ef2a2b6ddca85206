/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.counter;

/** The host's own SNMP counter; the plug-in only registers it. */
public class SnmpCounter {
}
