package net.garvolor.standin;

import com.mongodb.MongoClientOptions;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the MongoDB server that holds the platform's sessions (no server can be had here):
 * mongo-java-server, in-process, in memory, on the loopback port of the setting mongo.standin.port.
 * Its client options bean makes the Mongo client wait for it.
 */
@Configuration
public class MongoStandInServer {

	/**
	 * Data lives in memory and is lost at shutdown, unlike MongoDB.
	 */
	private final MongoServer server = new MongoServer(new MemoryBackend());

	@Bean
	public MongoClientOptions mongoClientOptions(@Value("${mongo.standin.port}") int port) {
		server.bind("127.0.0.1", port);
		return MongoClientOptions.builder().build();
	}

	@PreDestroy
	public void stop() {
		server.shutdown();
	}

}
