/*
 * Passes virtual-server operations straight through to VirtualServerRepository. It lists all
 * servers ordered by server number and pages them either ordered by server IP or filtered by name.
 * It also saves, fetches and deletes single records by string id. No @Transactional is declared in
 * this class.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.tenant.entity.VirtualServer;
import net.garvolor.tenant.repository.VirtualServerRepository;
import net.garvolor.tenant.service.VirtualServerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("virtualServerService")
public class VirtualServerServiceImpl implements VirtualServerService {

	@Autowired
	private VirtualServerRepository virtualServerRepository;

	@Override
	public List<VirtualServer> getAllvirtualserver() {
		// The ordering comes from the repository method, and this method applies no paging.
		return virtualServerRepository.findAllOrderByServerNum();
	}

	@Override
	public void saveVirtualServer(VirtualServer vs) {
		virtualServerRepository.save(vs);
	}

	@Override
	public VirtualServer getServer(String id) {
		// findOne returns null when no server has this id.
		return virtualServerRepository.findOne(id);
	}

	@Override
	public void deleteVirtualServer(String id) {
		virtualServerRepository.delete(id);
	}

	@Override
	public Page<VirtualServer> getVirtualServerList(int page, int rows) {
		// The one-based page becomes a zero-based index, and the server-IP ordering comes from the
		// repository method.
		Pageable pageable = new PageRequest(page - 1, rows);
		return virtualServerRepository.getvsPageOrderByServerIP(pageable);

	}

	@Override
	public Page<VirtualServer> getVirtualServerListbyName(int page, int rows,
			String name) {
		Pageable pageable = new PageRequest(page - 1, rows);
		// The name is passed unchanged, and this method adds no wildcards.
		return virtualServerRepository.getVirtualServerListbyName(name,
				pageable);
	}

}
