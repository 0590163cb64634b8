// Stand-in for the platform's person manager (net.garvolor org library, not available): persons and tenants from org-standin.json.
package net.garvolor.api.org;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import net.garvolor.model.Person;

import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Component;

@Component
public class PersonManager {

	/** 组织机构数据文件（租户、人员、角色及其成员、权限） */
	public static final String DATA_FILE = "org-standin.json";

	private final Map<String, Person> persons = new LinkedHashMap<>();

	public static JsonNode readDataFile() throws IOException {
		try (InputStream in = new ClassPathResource(DATA_FILE).getInputStream()) {
			return new ObjectMapper().readTree(in);
		}
	}

	@PostConstruct
	public void load() throws IOException {
		JsonNode root = readDataFile();
		Map<String, String> tenantNames = new HashMap<>();
		for (JsonNode t : root.path("tenants")) {
			tenantNames.put(t.path("id").textValue(), t.path("name").textValue());
		}
		for (JsonNode p : root.path("persons")) {
			Person person = new Person();
			person.setID(p.path("ID").textValue());
			person.setName(p.path("name").textValue());
			person.setLoginName(p.path("loginName").textValue());
			person.setMobile(p.path("mobile").textValue());
			person.setTenantID(p.path("tenantID").textValue());
			person.setTenantName(tenantNames.get(person.getTenantID()));
			persons.put(person.getID(), person);
		}
	}

	/** 租户下的人员，不在该租户时返回 null */
	public Person getPerson(String tenantId, String personId) {
		Person person = personId == null ? null : persons.get(personId);
		return person != null && person.getTenantID().equals(tenantId) ? person : null;
	}

	public Person getPersonByLoginName(String loginName) {
		for (Person person : persons.values()) {
			if (person.getLoginName().equals(loginName)) {
				return person;
			}
		}
		return null;
	}
}
