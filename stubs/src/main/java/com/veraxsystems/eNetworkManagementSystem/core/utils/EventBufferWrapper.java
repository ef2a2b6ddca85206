/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.utils;

import java.util.ArrayList;
import java.util.List;

import com.veraxsystems.eNetworkManagementSystem.core.dto.SensorDTO;

/** Holds the events sensors raise until the host takes them. */
public class EventBufferWrapper {

	public static class Event {
		public final SensorDTO sensor;
		public final int severity;
		public final int type;
		public final String name;
		public final String previousName;

		public Event(SensorDTO sensor, int severity, int type, String name, String previousName) {
			this.sensor = sensor;
			this.severity = severity;
			this.type = type;
			this.name = name;
			this.previousName = previousName;
		}

		@Override
		public String toString() {
			return String.format("sensor %d, severity %d, type %d: %s%s", sensor.getSensorId(), severity, type, name,
					previousName == null ? "" : " (was " + previousName + ")");
		}
	}

	private final List<Event> events = new ArrayList<Event>();

	public void add(Event event) {
		events.add(event);
	}

	public List<Event> getEvents() {
		return events;
	}
}
