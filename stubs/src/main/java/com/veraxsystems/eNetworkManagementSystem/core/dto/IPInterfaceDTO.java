/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import java.util.Set;

public class IPInterfaceDTO extends ManagedObjectDTO {
	private long index;
	private Boolean monitoring;
	private Integer alarmSeverity;
	private String interfaceDesc;
	private String type;
	private String assetInfo;
	private String inSpeed;
	private String outSpeed;
	private String physicalAddress;
	private Boolean pointed;
	private String pointReason;
	private Set<IPInterfaceAddressDTO> ipAddresses;

	public long getIndex() {
		return index;
	}

	public void setIndex(long index) {
		this.index = index;
	}

	public Boolean getMonitoring() {
		return monitoring;
	}

	public void setMonitoring(Boolean monitoring) {
		this.monitoring = monitoring;
	}

	public Integer getAlarmSeverity() {
		return alarmSeverity;
	}

	public void setAlarmSeverity(Integer alarmSeverity) {
		this.alarmSeverity = alarmSeverity;
	}

	public String getInterfaceDesc() {
		return interfaceDesc;
	}

	public void setInterfaceDesc(String interfaceDesc) {
		this.interfaceDesc = interfaceDesc;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAssetInfo() {
		return assetInfo;
	}

	public void setAssetInfo(String assetInfo) {
		this.assetInfo = assetInfo;
	}

	public String getInSpeed() {
		return inSpeed;
	}

	public void setInSpeed(String inSpeed) {
		this.inSpeed = inSpeed;
	}

	public String getOutSpeed() {
		return outSpeed;
	}

	public void setOutSpeed(String outSpeed) {
		this.outSpeed = outSpeed;
	}

	public String getPhysicalAddress() {
		return physicalAddress;
	}

	public void setPhysicalAddress(String physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	public Boolean getPointed() {
		return pointed;
	}

	public void setPointed(Boolean pointed) {
		this.pointed = pointed;
	}

	public String getPointReason() {
		return pointReason;
	}

	public void setPointReason(String pointReason) {
		this.pointReason = pointReason;
	}

	public Set<IPInterfaceAddressDTO> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(Set<IPInterfaceAddressDTO> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}
}
