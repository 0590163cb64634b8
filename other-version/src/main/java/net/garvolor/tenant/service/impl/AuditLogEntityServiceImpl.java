/*
 * Looks up audit log entries through AuditLogEntityRepository: all entries for a person, one page
 * of them, or those matching a person and an entity class.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.tenant.entity.AuditLogEntity;
import net.garvolor.tenant.repository.AuditLogEntityRepository;
import net.garvolor.tenant.service.AuditLogEntityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

/**
 * 变更日志数据库操作类，该接口只提供查询方法。
 * 
 */
@Service("ChangeLogService")
public class AuditLogEntityServiceImpl implements AuditLogEntityService {

	@Autowired
	private AuditLogEntityRepository auditLogEntityRepository;

	@Override
	public List<AuditLogEntity> findByPersonID(String personID) {
		return this.auditLogEntityRepository.findByPersonID(personID);
	}

	@Override
	public Page<AuditLogEntity> findByPersonID(String personID, int page, int rows) {
		// Callers pass 1-based page numbers: page 2 with rows 20 becomes PageRequest(1, 20),
		// entries 21 to 40. No Sort is given, so the order is whatever the repository query
		// yields.
		Pageable pageable = new PageRequest(page - 1, rows);
		return this.auditLogEntityRepository.findByPersonID(personID, pageable);
	}

	@Override
	public List<AuditLogEntity> findByClassAndId(String personID, String entityClass) {
		return this.auditLogEntityRepository.findByClassAndId(personID, entityClass);
	}

}
