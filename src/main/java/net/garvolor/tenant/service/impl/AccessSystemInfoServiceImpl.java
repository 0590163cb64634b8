/*
 * Serves access-system records from one repository: lookups by online-history id or by a
 * Specification, and a save.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.tenant.entity.AccessSystemInfo;
import net.garvolor.tenant.repository.AccessSystemInfoRepository;
import net.garvolor.tenant.service.AccessSystemInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every method runs in a read-only transaction unless it overrides this setting, as save does.
 */
@Transactional(readOnly = true)
@Service(value = "accessSystemInfoService")
public class AccessSystemInfoServiceImpl implements AccessSystemInfoService {

	@Autowired
	private AccessSystemInfoRepository accessSystemInfoRepository;

	@Override
	public List<AccessSystemInfo> findByUserOnlineHistoryId(String userOnlineHistoryId) {
		return accessSystemInfoRepository.findByUserOnlineHistoryId(userOnlineHistoryId);
	}

	@Override
	@Transactional(readOnly = false)
	public void save(AccessSystemInfo asi) {
		accessSystemInfoRepository.save(asi);

	}

	@Override
	public List<AccessSystemInfo> findAll(Specification<AccessSystemInfo> spec) {
		return accessSystemInfoRepository.findAll(spec);
	}

}
