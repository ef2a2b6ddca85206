/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.exception;

public class VxUnexpectedValueException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public VxUnexpectedValueException(String message) {
		super(message);
	}

	public VxUnexpectedValueException(String message, Throwable cause) {
		super(message, cause);
	}
}
