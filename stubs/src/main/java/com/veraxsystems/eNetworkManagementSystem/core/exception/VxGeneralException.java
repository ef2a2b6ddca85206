/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.exception;

public class VxGeneralException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VxGeneralException(String message) {
		super(message);
	}

	public VxGeneralException(String message, Throwable cause) {
		super(message, cause);
	}
}
