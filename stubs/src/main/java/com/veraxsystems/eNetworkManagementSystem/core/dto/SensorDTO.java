/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import java.util.Collection;

public class SensorDTO {
	private Long sensorId;
	private DeviceDTO sensorDevice;
	private Integer probingInterval;
	private Integer probingTimeout;
	private Integer samplingWindow;
	private Boolean alarmGenerationEnabled;
	private Integer timeoutAlarmSeverity;
	private Collection<SensorSpecificDataDTO> sensorSpecificData;

	public Long getSensorId() {
		return sensorId;
	}

	public void setSensorId(Long sensorId) {
		this.sensorId = sensorId;
	}

	public DeviceDTO getSensorDevice() {
		return sensorDevice;
	}

	public void setSensorDevice(DeviceDTO sensorDevice) {
		this.sensorDevice = sensorDevice;
	}

	public Integer getProbingInterval() {
		return probingInterval;
	}

	public void setProbingInterval(Integer probingInterval) {
		this.probingInterval = probingInterval;
	}

	public Integer getProbingTimeout() {
		return probingTimeout;
	}

	public void setProbingTimeout(Integer probingTimeout) {
		this.probingTimeout = probingTimeout;
	}

	public Integer getSamplingWindow() {
		return samplingWindow;
	}

	public void setSamplingWindow(Integer samplingWindow) {
		this.samplingWindow = samplingWindow;
	}

	public Boolean getAlarmGenerationEnabled() {
		return alarmGenerationEnabled;
	}

	public void setAlarmGenerationEnabled(Boolean alarmGenerationEnabled) {
		this.alarmGenerationEnabled = alarmGenerationEnabled;
	}

	public Integer getTimeoutAlarmSeverity() {
		return timeoutAlarmSeverity;
	}

	public void setTimeoutAlarmSeverity(Integer timeoutAlarmSeverity) {
		this.timeoutAlarmSeverity = timeoutAlarmSeverity;
	}

	public Collection<SensorSpecificDataDTO> getSensorSpecificData() {
		return sensorSpecificData;
	}

	public void setSensorSpecificData(Collection<SensorSpecificDataDTO> sensorSpecificData) {
		this.sensorSpecificData = sensorSpecificData;
	}
}
