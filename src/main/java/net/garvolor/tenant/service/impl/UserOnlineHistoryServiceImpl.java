/*
 * Wraps UserOnlineHistoryRepository for per-user online records tied to a count snapshot id, with
 * paged lookups and a single save. The class default is a read-only transaction, and save
 * overrides it to allow writes. The paging methods take one-based page numbers, subtract one and
 * apply no sort, so the row order comes from the repository query.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.UserOnlineHistory;
import net.garvolor.tenant.repository.UserOnlineHistoryRepository;
import net.garvolor.tenant.service.UserOnlineHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service("userOnlineHistoryService")
public class UserOnlineHistoryServiceImpl implements
		UserOnlineHistoryService {
	
	@Autowired
	private UserOnlineHistoryRepository userOnlineHistoryRepository;
	
	
	/**
	 * readOnly=false overrides the class default, so this write does not run under the read-only
	 * setting.
	 */
	@Override
	@Transactional(readOnly = false)
	public void save(UserOnlineHistory userOnlineHistory) {
		userOnlineHistoryRepository.save(userOnlineHistory);
		
	}
	@Override
	public Page<UserOnlineHistory> findByUserOnlineCountId(
			String userOnlineCountId, int page, int rows) {
		
		// Page 1 maps to index 0, and no sort is given.
		Pageable pageable = new PageRequest(page - 1,rows);
		return userOnlineHistoryRepository.findByUserOnlineCountId(userOnlineCountId, pageable);
	}
	@Override
	public Page<UserOnlineHistory> findAll(int page, int rows,
			Specification<UserOnlineHistory> uohSpecification) {
		
		Pageable pageable = new PageRequest(page - 1,rows);
		// All filtering comes from the caller's Specification.
		return userOnlineHistoryRepository.findAll(uohSpecification, pageable);
	}
	@Override
	public UserOnlineHistory findByLoginNameAndUserOnlineCountId(
			String loginName, String userOnlineCountId) {
		
		// Looks up one user's record within one count snapshot, matching both the login name and
		// the snapshot id.
		return userOnlineHistoryRepository.findByLoginNameAndUserOnlineCountId(loginName, userOnlineCountId);
	}

}
