/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.exception;

public class ConnectionException extends Exception {
	private static final long serialVersionUID = 1L;
}
