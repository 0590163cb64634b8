// Stand-in for the platform's access control service (net.garvolor ac library, not available): role permissions from org-standin.json.
package net.garvolor.api.ac;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.PostConstruct;

import net.garvolor.api.org.PersonManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.exception.AccessManagerException;
import net.garvolor.model.Resource;
import net.garvolor.model.Role;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AccessControlService {

	@Autowired
	private PersonManager personManager;

	@Autowired
	private RoleManager roleManager;

	@Autowired
	private ResourceManager resourceManager;

	/** 权限：{roleID, resource（资源 ID 或 URL）, operation} */
	private final List<JsonNode> permissions = new ArrayList<>();

	@PostConstruct
	public void load() throws IOException {
		for (JsonNode p : PersonManager.readDataFile().path("permissions")) {
			permissions.add(p);
		}
	}

	public boolean checkPermission(String tenantId, String personId, String systemName, String resource,
			String operation) throws AccessManagerException {
		if (personManager.getPerson(tenantId, personId) == null) {
			throw new AccessManagerException("人员 " + personId + " 不在租户 " + tenantId + " 中");
		}
		return isPermitted(personId, systemName, resource, operation);
	}

	/** resourceId 的下级资源中人员有 operation 权限的 */
	public List<Resource> getSubResources(String tenantId, String personId, String operation, String resourceId) {
		List<Resource> list = new ArrayList<>();
		if (personManager.getPerson(tenantId, personId) != null) {
			for (Resource res : resourceManager.getSubResources(resourceId)) {
				if (isPermitted(personId, null, res.getID(), operation)) {
					list.add(res);
				}
			}
		}
		return list;
	}

	/** 人员（通过所属角色）在资源或其任一上级资源上有 operation 权限；systemName 为 null 时不限系统 */
	private boolean isPermitted(String personId, String systemName, String resource, String operation) {
		Set<String> seen = new HashSet<>();
		for (String id = resource; id != null && seen.add(id);) {
			for (JsonNode p : permissions) {
				Role role = roleManager.getRole(p.path("roleID").textValue());
				if (role != null && id.equals(p.path("resource").textValue())
						&& operation.equalsIgnoreCase(p.path("operation").textValue())
						&& (systemName == null || systemName.equals(role.getSystemName()))
						&& roleManager.isMember(role.getID(), personId)) {
					return true;
				}
			}
			Resource res = resourceManager.getResource(id);
			id = res == null ? null : res.getParentID();
		}
		return false;
	}
}
