/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import java.util.Collection;

import com.veraxsystems.eNetworkManagementSystem.enums.CredentialType;

public class DeviceDTO {
	private Long deviceId;
	private String name;
	private String address;
	private Collection<CredentialDTO> credentials;

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Collection<CredentialDTO> getCredentials() {
		return credentials;
	}

	public void setCredentials(Collection<CredentialDTO> credentials) {
		this.credentials = credentials;
	}

	/** The device's first credential of the given type, or null when it has none. */
	public CredentialDTO getDefaultCredentialByType(CredentialType type) {
		if (credentials != null) {
			for (CredentialDTO credential : credentials) {
				if (credential.getType() == type) {
					return credential;
				}
			}
		}
		return null;
	}
}
