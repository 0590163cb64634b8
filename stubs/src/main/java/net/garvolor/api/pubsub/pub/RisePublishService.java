// Stand-in for the platform's event publisher (net.garvolor pubsub library, not available): publishes to a Hazelcast topic.
package net.garvolor.api.pubsub.pub;

import com.hazelcast.core.HazelcastInstance;

import net.garvolor.api.pubsub.event.RiseCommonEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RisePublishService {

	public static final String TOPIC = "riseCommonEventTopic";

	@Autowired
	private HazelcastInstance hazelcastInstance;

	public void publish(RiseCommonEvent event) {
		hazelcastInstance.getTopic(TOPIC).publish(event);
	}
}
