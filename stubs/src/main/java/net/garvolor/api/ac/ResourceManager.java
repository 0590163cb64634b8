// Stand-in for the platform's resource manager (net.garvolor ac library, not available): resources kept in memory.
package net.garvolor.api.ac;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.garvolor.model.Resource;

import org.springframework.stereotype.Component;

@Component
public class ResourceManager {

	private final Map<String, Resource> resources = new ConcurrentHashMap<>();

	public Resource getResource(String id) {
		return id == null ? null : resources.get(id);
	}

	public Resource createResource(String id, String name, String parentId, Integer resourceType, String systemName) {
		Resource res = new Resource();
		res.setID(id);
		res.setName(name);
		res.setParentID(parentId);
		res.setResourceType(resourceType);
		res.setSystemName(systemName);
		resources.put(id, res);
		return res;
	}

	public Resource updateResource(String id, String name) {
		Resource res = getResource(id);
		if (res != null) {
			res.setName(name);
		}
		return res;
	}

	public Resource updateResource2(String id, String name, String systemName) {
		Resource res = updateResource(id, name);
		if (res != null) {
			res.setSystemName(systemName);
		}
		return res;
	}

	public void deleteResource(String id) {
		resources.remove(id);
	}

	/** 上级为 parentId 的资源 */
	public List<Resource> getSubResources(String parentId) {
		List<Resource> list = new ArrayList<>();
		for (Resource res : resources.values()) {
			if (parentId != null && parentId.equals(res.getParentID())) {
				list.add(res);
			}
		}
		return list;
	}
}
