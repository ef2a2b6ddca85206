/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

public class ManagedObjectSpecificDataDTO {
}
