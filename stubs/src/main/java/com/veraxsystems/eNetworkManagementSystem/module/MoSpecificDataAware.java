/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import java.util.Collection;

import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectSpecificDataDTO;

public interface MoSpecificDataAware {
	Collection<ManagedObjectSpecificDataDTO> getMoSpecificData();
}
