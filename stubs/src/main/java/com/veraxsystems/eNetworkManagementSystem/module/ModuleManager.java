/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.module;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the sensors or counters a plug-in registers, by category and in order, for the host to list. */
public class ModuleManager implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Map<String, Map<String, Object>> modules = new LinkedHashMap<String, Map<String, Object>>();
	private final List<String> defaultCategories = new ArrayList<String>();

	public void add(String category, Object module, String name) {
		get(category).put(name, module);
	}

	/** The host's own sensors of the category are to be offered too. */
	public void addDefaultSensors(String category) {
		defaultCategories.add(category);
	}

	/** The modules registered in the category, by name. */
	public Map<String, Object> get(String category) {
		return modules.computeIfAbsent(category, c -> new LinkedHashMap<String, Object>());
	}

	public List<String> getDefaultCategories() {
		return defaultCategories;
	}
}
