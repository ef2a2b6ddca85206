/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.veraxsystems.eNetworkManagementSystem.core.dto.CounterDTO;

/** Stores counters in memory, in place of the host's database. */
public class CounterService {
	private static final List<CounterDTO> counters = new ArrayList<CounterDTO>();
	private static long nextId = 1;

	/** Gives each new counter an id, stores it and returns the counters. */
	public synchronized Collection<CounterDTO> saveCounterList(Collection<CounterDTO> list, boolean update,
			boolean notifyClients) {
		for (CounterDTO counter : list) {
			if (counter.getId() == null) {
				counter.setId(nextId++);
				counters.add(counter);
			}
		}
		return list;
	}

	/** Every counter stored. */
	public static List<CounterDTO> getCounters() {
		return counters;
	}
}
