/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

public class CounterTemplateDTO {
	private String name;
	private int[] alarmSeverities;
	private float[] thresholds;
	private Integer timeoutAlarmSeverity;
	private Integer dataType;
	private String samplingWindow;
	private String units;
	private Integer probingInterval;
	private String expression;
	private String expressionType;
	private Boolean active;
	private Boolean aggregated;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int[] getAlarmSeverities() {
		return alarmSeverities;
	}

	public void setAlarmSeverities(int[] alarmSeverities) {
		this.alarmSeverities = alarmSeverities;
	}

	public float[] getThresholds() {
		return thresholds;
	}

	public void setThresholds(float[] thresholds) {
		this.thresholds = thresholds;
	}

	public Integer getTimeoutAlarmSeverity() {
		return timeoutAlarmSeverity;
	}

	public void setTimeoutAlarmSeverity(Integer timeoutAlarmSeverity) {
		this.timeoutAlarmSeverity = timeoutAlarmSeverity;
	}

	public Integer getDataType() {
		return dataType;
	}

	public void setDataType(Integer dataType) {
		this.dataType = dataType;
	}

	public String getSamplingWindow() {
		return samplingWindow;
	}

	public void setSamplingWindow(String samplingWindow) {
		this.samplingWindow = samplingWindow;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public Integer getProbingInterval() {
		return probingInterval;
	}

	public void setProbingInterval(Integer probingInterval) {
		this.probingInterval = probingInterval;
	}

	public String getExpression() {
		return expression;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpressionType() {
		return expressionType;
	}

	public void setExpressionType(String expressionType) {
		this.expressionType = expressionType;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}

	public Boolean getAggregated() {
		return aggregated;
	}

	public void setAggregated(Boolean aggregated) {
		this.aggregated = aggregated;
	}
}
