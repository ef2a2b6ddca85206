/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import java.util.Collection;
import java.util.Properties;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ManagedObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.PerformanceObjectDTO;
import com.veraxsystems.eNetworkManagementSystem.core.dto.ProbingObjectDefinitionDTO;
import com.veraxsystems.eNetworkManagementSystem.core.sensor.pobcounters.PobCounter;
import com.veraxsystems.eNetworkManagementSystem.probing.sensor.SensorProbingModule;

public interface PerformanceProbingModule extends SensorProbingModule {
	void processReadyDynamicCounter(CounterDTO inputCounter, ManagedObjectDTO parentManagedObject);

	Collection<String> getHandledPerformanceObjectTypes();

	Collection<PerformanceObjectDTO> getHandledPerformanceObjects();

	ProbingObjectDefinitionDTO getDefinitionForValidation();

	Class<?> getSupportedManagedObjectDTOClass();

	String getSupportedManagedObjectDTOGroupingCategory();

	boolean checkPerformanceObjectCriteria(ManagedObjectDTO performanceObject, Properties creationCriteria);

	/** The counter that turns the module's collected data into samples. */
	PobCounter getPobCounter();
}
