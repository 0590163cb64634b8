/*
 * Maintains the links between system entities and virtual servers and answers lookups in both
 * directions: servers for a system and systems for a server. Paged methods turn the 1-based page
 * number into Spring's 0-based index. The monitoring queries filter by system name and sort by the
 * linked system's name.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.SystemServer;
import net.garvolor.tenant.entity.VirtualServer;
import net.garvolor.tenant.repository.SystemServerRepository;
import net.garvolor.tenant.repository.spec.SystemServerSpecification;
import net.garvolor.tenant.service.SystemServerService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service(value = "systemServerService")
public class SystemServerServiceImpl implements SystemServerService {

    @Autowired
    private SystemServerRepository systemServerRepository;

    @Override
    public Page<SystemServer> getSystemServerInfoPageList(int page, int rows, String systemId) {
        // No sort is given, so rows come in whatever order the repository query returns; page 1
        // with rows 15 reads items 0 to 14.
        Pageable pageable = new PageRequest(page - 1, rows);
        return systemServerRepository.queryServerBySystemId(systemId, pageable);
    }

    @Override
    public Page<SystemServer> getSystemServerPageList(int page, int rows, String systemEntityId) {
        Pageable pageable = new PageRequest(page - 1, rows);
        // Runs the same repository query as getSystemServerInfoPageList, so both return the same
        // page for the same arguments.
        return systemServerRepository.queryServerBySystemId(systemEntityId, pageable);
    }

    @Override
    public Page<SystemServer> getSystemEntityListByServerId(int page, int rows, String serverId) {
        Pageable pageable = new PageRequest(page - 1, rows);
        // Same unsorted paging, keyed this time by server id to list the systems placed on that
        // server.
        return systemServerRepository.querySystemEntityListByServerId(serverId, pageable);
    }

    @Override
    public Page<SystemServer> getMonitorPageList(int page, int rows, String systemEntityName) {
        // 构建查询条件
        Specification<SystemServer> spec = new SystemServerSpecification<SystemServer>(null, systemEntityName);
        // Sorting on systemEntity.name follows the link to the system entity, ordering by system
        // name ascending. The first filter argument is null, leaving only the name filter.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.ASC, "systemEntity.name"));
        return systemServerRepository.findAll(spec, pageable);
    }

    @Override
    public List<SystemServer> getMonitorPageList(String systemEntityName) {
        // 构建查询条件
        Specification<SystemServer> spec = new SystemServerSpecification<SystemServer>(null, systemEntityName);
        // Unpaged form of the monitor query, with the same filter and order.
        return systemServerRepository.findAll(spec, new Sort(Direction.ASC, "systemEntity.name"));
    }

    @Override
    public SystemServer saveSystemServer(SystemServer systemServer) {
        // A null or blank id gets a new GUID before saving; any other id is kept.
        if (StringUtils.isBlank(systemServer.getId())) {
            systemServer.setId(GuidUtil.genGuid());
        }
        return systemServerRepository.save(systemServer);
    }

    @Override
    public SystemServer getSystemServerById(String id) {
        return systemServerRepository.findOne(id);
    }

    @Override
    public void deleteSystemServer(String id) {
        systemServerRepository.delete(id);
    }

    @Override
    public Integer getServerCountBySystemEntityId(String systemEntityId) {
        return systemServerRepository.queryServerCountBySystemId(systemEntityId);
    }

    @Override
    public SystemServer getSystemServerByEntityVirtual(SystemEntity systemEntity, VirtualServer virtualServer) {
        // Finds the link for one pair of system and virtual server, passing the entities
        // themselves rather than their ids.
        return systemServerRepository.queryServerByEntityVirtual(systemEntity, virtualServer);
    }

    @Override
    public Page<SystemServer> getSystemServerPage(int page, int rows) {
        // Returns unfiltered pages of every link, ordered by system name.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.ASC, "systemEntity.name"));
        return systemServerRepository.findAll(pageable);
    }

    @Override
    public List<SystemServer> getSystemServerBySystemEntityId(String systemEntityId) {
        return systemServerRepository.queryServerBySystemEntityId(systemEntityId);
    }

    @Override
    public List<SystemServer> getSystemServerList() {
        return systemServerRepository.getList();
    }

    @Override
    public List<SystemServer> getSystemServerListByVirtualServerId(String virtualServerId) {
        // Uses the list-returning form of the query behind getSystemEntityListByServerId, so the
        // virtual server id plays the same role as serverId there.
        return systemServerRepository.querySystemEntityListByServerId(virtualServerId);
    }
}
