/*
 * Reads, writes and deletes access-log records through one Spring Data repository, turning the
 * caller's 1-based page number into a zero-based page request. Each list is sorted newest first:
 * on logTime by default, or, where a sort argument is accepted, on the property it names. Saving
 * fills in a generated id when none is set.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AccessLog;
import net.garvolor.tenant.repository.AccessLogRepository;
import net.garvolor.tenant.service.AccessLogService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public class AccessLogServiceImpl implements AccessLogService {

	@Autowired
	private AccessLogRepository accessLogRepository;

	@Override
	public Page<AccessLog> getLogEntityPageList(int page, int rows, String sort) {
		Pageable pageable = null;
		// A null or empty sort falls back to logTime; either way the direction is always
		// descending.
		if (sort != null && !"".equals(sort)) {
			// Pages are 1-based for callers: page 1 with rows 20 asks for records 0 to 19. Page 0
			// gives index -1 and rows below 1 are rejected, both of which PageRequest refuses with
			// an IllegalArgumentException.
			pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, sort));
			return accessLogRepository.findAll(pageable);
		} else {
			pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "logTime"));
			return accessLogRepository.findAll(pageable);
		}
	}

	@Override
	public Page<AccessLog> getLogDocumentListByOperatetype(int page, int rows, String operateType) {
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "logTime"));
		return accessLogRepository.getLogByOperatetype(operateType, pageable);
	}

	@Override
	public Page<AccessLog> getLogDocumentList(int page, int rows) {
		Sort sort = new Sort(Direction.DESC, "logTime");
		Pageable pageable = new PageRequest(page - 1, rows, sort);
		return accessLogRepository.findAll(pageable);
	}

	@Override
	public void saveLogEntity(AccessLog entity) {
		if (entity != null) {
			if (StringUtils.isBlank(entity.getId())) {
				entity.setId(GuidUtil.genGuid());
			}
			accessLogRepository.save(entity);
		}
	}

	@Override
	public void deleteLogEntity(String id) {
		accessLogRepository.delete(id);
	}

	@Override
	public Page<AccessLog> getSreachList(Integer page, Integer rows, Specification<AccessLog> spec) {
		Sort sort = new Sort(Direction.DESC, "logTime");
		PageRequest pageable = new PageRequest(page - 1, rows, sort);
		return accessLogRepository.findAll(spec, pageable);
	}

	@Override
	public void saveLogDocument(AccessLog entity) {
		if (entity != null) {
			if (StringUtils.isBlank(entity.getId())) {
				entity.setId(GuidUtil.genGuid());
			}
			accessLogRepository.save(entity);
		}
	}

	@Override
	public Page<AccessLog> getByLogByUserIdAndOperateType(String userId, String operateType, int page, int rows,
			String sort) {
		Pageable pageable = null;
		// The sort field applies only when non-empty; the filter by user and operation type is the
		// same in both branches.
		if (sort != null && !"".equals(sort)) {
			pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, sort));
			return accessLogRepository.getByLogByUserIdAndOperateType(userId, operateType, pageable);
		} else {
			pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "logTime"));
			return accessLogRepository.getByLogByUserIdAndOperateType(userId, operateType, pageable);
		}
	}

}
