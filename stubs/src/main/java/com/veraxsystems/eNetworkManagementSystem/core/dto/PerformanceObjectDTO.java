/* Stand-in for the host's API: a data type holding what is set on it. */
package com.veraxsystems.eNetworkManagementSystem.core.dto;

import java.util.List;

public class PerformanceObjectDTO {
	private final String objectName;
	private final List<String> parameterNames;
	private final String description;
	private final String groupingCategory;

	public PerformanceObjectDTO(String objectName, List<String> parameterNames, String description,
			String groupingCategory) {
		this.objectName = objectName;
		this.parameterNames = parameterNames;
		this.description = description;
		this.groupingCategory = groupingCategory;
	}

	public String getObjectName() {
		return objectName;
	}

	public List<String> getParameterNames() {
		return parameterNames;
	}

	public String getDescription() {
		return description;
	}

	public String getGroupingCategory() {
		return groupingCategory;
	}
}
