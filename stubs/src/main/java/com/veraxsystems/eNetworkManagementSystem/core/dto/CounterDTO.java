/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import java.util.List;

public class CounterDTO {
	private Long id;
	private Boolean active;
	private DeviceDTO device;
	private String graphType;
	private String description;
	private String name;
	private String performanceObjectType;
	private Float lowLowThreshold;
	private Float lowThreshold;
	private Integer criticalHighAlarmSeverity;
	private Integer warningHighAlarmSeverity;
	private Integer criticalLowAlarmSeverity;
	private Integer warningLowAlarmSeverity;
	private Integer probingInterval;
	private Integer probingTimeout;
	private Integer samplingWindow;
	private Boolean thresholdAlarmGenEnabled;
	private Boolean timeoutAlarmGenEnabled;
	private Integer timeoutAlarmSeverity;
	private ManagedObjectDTO parentMo;
	private List<CounterParameterDTO> counterParameters;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public DeviceDTO getDevice() {
		return device;
	}

	public void setDevice(DeviceDTO device) {
		this.device = device;
	}

	public String getGraphType() {
		return graphType;
	}

	public void setGraphType(String graphType) {
		this.graphType = graphType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerformanceObjectType() {
		return performanceObjectType;
	}

	public void setPerformanceObjectType(String performanceObjectType) {
		this.performanceObjectType = performanceObjectType;
	}

	public Float getLowLowThreshold() {
		return lowLowThreshold;
	}

	public void setLowLowThreshold(Float lowLowThreshold) {
		this.lowLowThreshold = lowLowThreshold;
	}

	public Float getLowThreshold() {
		return lowThreshold;
	}

	public void setLowThreshold(Float lowThreshold) {
		this.lowThreshold = lowThreshold;
	}

	public Integer getCriticalHighAlarmSeverity() {
		return criticalHighAlarmSeverity;
	}

	public void setCriticalHighAlarmSeverity(Integer criticalHighAlarmSeverity) {
		this.criticalHighAlarmSeverity = criticalHighAlarmSeverity;
	}

	public Integer getWarningHighAlarmSeverity() {
		return warningHighAlarmSeverity;
	}

	public void setWarningHighAlarmSeverity(Integer warningHighAlarmSeverity) {
		this.warningHighAlarmSeverity = warningHighAlarmSeverity;
	}

	public Integer getCriticalLowAlarmSeverity() {
		return criticalLowAlarmSeverity;
	}

	public void setCriticalLowAlarmSeverity(Integer criticalLowAlarmSeverity) {
		this.criticalLowAlarmSeverity = criticalLowAlarmSeverity;
	}

	public Integer getWarningLowAlarmSeverity() {
		return warningLowAlarmSeverity;
	}

	public void setWarningLowAlarmSeverity(Integer warningLowAlarmSeverity) {
		this.warningLowAlarmSeverity = warningLowAlarmSeverity;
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

	public Boolean getThresholdAlarmGenEnabled() {
		return thresholdAlarmGenEnabled;
	}

	public void setThresholdAlarmGenEnabled(Boolean thresholdAlarmGenEnabled) {
		this.thresholdAlarmGenEnabled = thresholdAlarmGenEnabled;
	}

	public Boolean getTimeoutAlarmGenEnabled() {
		return timeoutAlarmGenEnabled;
	}

	public void setTimeoutAlarmGenEnabled(Boolean timeoutAlarmGenEnabled) {
		this.timeoutAlarmGenEnabled = timeoutAlarmGenEnabled;
	}

	public Integer getTimeoutAlarmSeverity() {
		return timeoutAlarmSeverity;
	}

	public void setTimeoutAlarmSeverity(Integer timeoutAlarmSeverity) {
		this.timeoutAlarmSeverity = timeoutAlarmSeverity;
	}

	public ManagedObjectDTO getParentMo() {
		return parentMo;
	}

	public void setParentMo(ManagedObjectDTO parentMo) {
		this.parentMo = parentMo;
	}

	public List<CounterParameterDTO> getCounterParameters() {
		return counterParameters;
	}

	public void setCounterParameters(List<CounterParameterDTO> counterParameters) {
		this.counterParameters = counterParameters;
	}
}
