/*
 * Lists one app's log entries a page at a time, sorted on operatorTime, newest first.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.AppLog;
import net.garvolor.tenant.repository.AppLogRepository;
import net.garvolor.tenant.service.AppLogService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service(value = "appLogService")
public class AppLogServiceImpl implements AppLogService{
	@Autowired
	private AppLogRepository appLogRepository;

	@Override
	public Page<AppLog> findAllByAppId(int page, int rows, String appId) {
		// Page is 1-based: page 2 with rows 10 maps to index 1, entries 10 to 19. Page 0 makes
		// PageRequest throw.
		Pageable pageable=new PageRequest(page - 1, rows, new Sort(Direction.DESC, "operatorTime"));
		return appLogRepository.findByAppId(appId,pageable);
	}
}
