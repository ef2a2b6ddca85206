/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.sensor;

/** The host's own interface status sensor; the plug-in only registers it. */
public class InterfacesSensor {
}
