/*
 * Supports system deployment management. It pages deployment records by deployTime, newest first,
 * and lists every server and package. It also saves, deletes and fetches single deployments. Each
 * method makes a single call to one of the three injected repositories, and they share no other
 * state.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.tenant.entity.SystemDeploy;
import net.garvolor.tenant.entity.SystemPackage;
import net.garvolor.tenant.entity.SystemServer;
import net.garvolor.tenant.repository.SystemDeployRepository;
import net.garvolor.tenant.repository.SystemPackageRepository;
import net.garvolor.tenant.repository.SystemServerRepository;
import net.garvolor.tenant.service.SystemDeployService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service("systemDeployService")
public class SystemDeployServiceImpl implements SystemDeployService {

	@Autowired
	private SystemDeployRepository systemDeployRepository;

	@Autowired
	private SystemPackageRepository systemPackageRepository;

	@Autowired
	private SystemServerRepository systemServerRepository;

	@Override
	public Page<SystemDeploy> getDeployList(int page, int rows) {
		Sort sort = new Sort(Direction.DESC, "deployTime");
		// Page is 1-based with no lower bound applied; page 1 maps to index 0 and rows is the page
		// size.
		Pageable pageable = new PageRequest(page - 1, rows, sort);
		return systemDeployRepository.findAll(pageable);
	}

	@Override
	public List<SystemServer> getSystemServer() {
		// Returns all servers, unpaged and unsorted, in whatever order the repository gives them.
		return systemServerRepository.findAll();
	}

	@Override
	public List<SystemPackage> getSystemPackage() {
		return systemPackageRepository.findAll();
	}

	@Override
	public void saveDeployService(SystemDeploy systemDeploy) {
		// Spring Data's save covers both insert and update, and which one happens depends on the
		// entity's id state.
		systemDeployRepository.save(systemDeploy);
	}

	@Override
	public void deleteDeploy(SystemDeploy systemDeploy) {
		systemDeployRepository.delete(systemDeploy);
	}

	@Override
	public SystemDeploy getSystemDeploy(String id) {
		// Uses the repository's own getSystemDeploy query rather than a generic lookup by id.
		return systemDeployRepository.getSystemDeploy(id);
	}

}
