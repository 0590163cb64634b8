package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.VirtualServer;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

/**
 * Declares VirtualServer management: an unpaged list of all servers, save, fetch and delete by id,
 * and paged listing with or without a name filter.
 */
@Service
public interface VirtualServerService {
    /**
     * 查询所有虚拟机
     *
     * @return List
     */
    public List<VirtualServer> getAllvirtualserver();

    public void saveVirtualServer(VirtualServer virtualServer);

    public VirtualServer getServer(String id);

    public void deleteVirtualServer(String id);

    public Page<VirtualServer> getVirtualServerList(int page, int rows);

    /**
     * Takes the filter value as inputvalue after the paging arguments.
     */
    public Page<VirtualServer> getVirtualServerListbyName(int page, int rows, String inputvalue);
}
