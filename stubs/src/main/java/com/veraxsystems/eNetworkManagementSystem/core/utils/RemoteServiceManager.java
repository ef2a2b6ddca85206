/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.utils;

import java.util.HashMap;
import java.util.Map;

/** Hands out the host's services by their class. */
public class RemoteServiceManager {
	private final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public RemoteServiceManager(Object... services) {
		for (Object service : services) {
			this.services.put(service.getClass(), service);
		}
	}

	public Object get(Class<?> serviceClass) {
		return services.get(serviceClass);
	}
}
