/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

public class ManagedObjectDTO {
	private long id;
	private String description;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
