// Stand-in for the platform's JSON utility (net.garvolor y9 library, not available): Jackson.
package net.garvolor.y9.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static String writeValueAsString(Object value) throws JsonProcessingException {
		return MAPPER.writeValueAsString(value);
	}
}
