// Stand-in for the platform's role manager (net.garvolor org library, not available): roles and members from org-standin.json, created roles kept in memory.
package net.garvolor.api.org;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import net.garvolor.model.Role;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class RoleManager {

	private final Map<String, Role> roles = new ConcurrentHashMap<>();

	/** 角色 ID -> 成员人员 ID */
	private final Map<String, Set<String>> members = new ConcurrentHashMap<>();

	@Autowired
	private PersonManager personManager;

	@PostConstruct
	public void load() throws IOException {
		for (JsonNode r : PersonManager.readDataFile().path("roles")) {
			Role role = new Role();
			role.setID(r.path("ID").textValue());
			role.setName(r.path("name").textValue());
			role.setSystemName(r.path("systemName").textValue());
			roles.put(role.getID(), role);
			Set<String> personIds = ConcurrentHashMap.newKeySet();
			for (JsonNode personId : r.path("personIDs")) {
				personIds.add(personId.textValue());
			}
			members.put(role.getID(), personIds);
		}
	}

	public Role getRole(String id) {
		return id == null ? null : roles.get(id);
	}

	public Role createRoleBySystemName(String id, String name, String systemName, String systemCnName) {
		Role role = new Role();
		role.setID(id);
		role.setName(name);
		role.setSystemName(systemName);
		role.setSystemCnName(systemCnName);
		roles.put(id, role);
		return role;
	}

	public Role updateRoleBySystemName(String id, String name, String systemName, String systemCnName) {
		Role role = getRole(id);
		if (role != null) {
			role.setName(name);
			role.setSystemName(systemName);
			role.setSystemCnName(systemCnName);
		}
		return role;
	}

	public void deleteRole(String id) {
		roles.remove(id);
		members.remove(id);
	}

	/** 租户下的人员是否有系统 systemName 中名为 roleName 的角色（properties 不参与判断） */
	public boolean hasRole(String tenantId, String systemName, String properties, String roleName, String personId) {
		if (personManager.getPerson(tenantId, personId) == null) {
			return false;
		}
		for (Role role : roles.values()) {
			if (roleName.equals(role.getName()) && systemName.equals(role.getSystemName())
					&& isMember(role.getID(), personId)) {
				return true;
			}
		}
		return false;
	}

	public boolean isMember(String roleId, String personId) {
		return members.getOrDefault(roleId, Collections.<String>emptySet()).contains(personId);
	}
}
