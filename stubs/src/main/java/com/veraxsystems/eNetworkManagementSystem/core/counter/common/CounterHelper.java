/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.counter.common;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterTemplateDTO;

public class CounterHelper {

	/**
	 * Builds an SNMP counter template holding every argument. Severities are given as critical low,
	 * warning low, warning high and critical high, thresholds as low-low, low, high and high-high.
	 */
	public static CounterTemplateDTO makeSNMPCounterTemplate(String name, int criticalLowSeverity,
			int warningLowSeverity, int warningHighSeverity, int criticalHighSeverity, float lowLowThreshold,
			float lowThreshold, float highThreshold, float highHighThreshold, int timeoutAlarmSeverity,
			int dataType, String samplingWindow, String units, int probingInterval, String expression,
			String expressionType, boolean active, boolean aggregated) {
		CounterTemplateDTO template = new CounterTemplateDTO();
		template.setName(name);
		template.setAlarmSeverities(new int[] { criticalLowSeverity, warningLowSeverity, warningHighSeverity,
				criticalHighSeverity });
		template.setThresholds(new float[] { lowLowThreshold, lowThreshold, highThreshold, highHighThreshold });
		template.setTimeoutAlarmSeverity(timeoutAlarmSeverity);
		template.setDataType(dataType);
		template.setSamplingWindow(samplingWindow);
		template.setUnits(units);
		template.setProbingInterval(probingInterval);
		template.setExpression(expression);
		template.setExpressionType(expressionType);
		template.setActive(active);
		template.setAggregated(aggregated);
		return template;
	}
}
