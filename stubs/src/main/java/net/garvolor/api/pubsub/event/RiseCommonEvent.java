// Stand-in for the platform's publish/subscribe event (net.garvolor pubsub library, not available): sent over the Hazelcast topic.
package net.garvolor.api.pubsub.event;

import java.io.Serializable;

public class RiseCommonEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String eventType;

	private Object eventObject;

	private String eventTarget;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setEventObject(Object eventObject) {
		this.eventObject = eventObject;
	}

	public void setEventTarget(String eventTarget) {
		this.eventTarget = eventTarget;
	}
}
