/*
 * Declares SystemServer operations: paged listings, unscoped or scoped by server id, system entity
 * id, system id or system entity name. It also covers lists by virtual server id or system entity
 * id, save, lookup and delete by id, a count per system entity id, and a lookup from a
 * SystemEntity with a VirtualServer.
 */
package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.SystemServer;
import net.garvolor.tenant.entity.VirtualServer;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface SystemServerService {

    Page<SystemServer> getSystemServerPage(int page, int rows);

    Page<SystemServer> getSystemEntityListByServerId(int page, int rows, String serverId);

    List<SystemServer> getSystemServerListByVirtualServerId(String id);

    Page<SystemServer> getSystemServerPageList(int page, int rows, String systemEntityId);

    Page<SystemServer> getSystemServerInfoPageList(int page, int rows, String systemId);

    /**
     * Paged form; the overload below takes the same name without paging and returns a List.
     */
    Page<SystemServer> getMonitorPageList(int page, int rows, String systemEntityName);

    List<SystemServer> getMonitorPageList(String systemEntityName);

    SystemServer saveSystemServer(SystemServer server);

    SystemServer getSystemServerById(String id);

    void deleteSystemServer(String id);

    /**
     * Returns a boxed Integer count for the given system entity id.
     */
    Integer getServerCountBySystemEntityId(String id);

    /**
     * Takes whole SystemEntity and VirtualServer objects rather than their ids.
     */
    SystemServer getSystemServerByEntityVirtual(SystemEntity systemEntity, VirtualServer server);

    List<SystemServer> getSystemServerBySystemEntityId(String systemEntityId);

    List<SystemServer> getSystemServerList();

}
