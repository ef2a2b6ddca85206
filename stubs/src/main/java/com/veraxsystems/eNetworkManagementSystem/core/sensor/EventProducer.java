/* Stand-in for the host's API: only what the plug-in calls, extends or overrides. */
package com.veraxsystems.eNetworkManagementSystem.core.sensor;

import java.io.Serializable;

import com.veraxsystems.eNetworkManagementSystem.core.utils.EventBufferWrapper;

public class EventProducer implements Serializable {
	private static final long serialVersionUID = 1L;

	private transient EventBufferWrapper eventBuffer;

	public boolean isEventBufferSet() {
		return eventBuffer != null;
	}

	public void setEventBuffer(EventBufferWrapper eventBuffer) {
		this.eventBuffer = eventBuffer;
	}

	protected EventBufferWrapper getEventBuffer() {
		return eventBuffer;
	}
}
