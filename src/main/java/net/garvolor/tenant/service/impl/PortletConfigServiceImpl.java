/*
 * Lists portlet configurations a page at a time, newest startTime first, and can narrow the list
 * to the configurations of one statistical graph id.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.PortletConfig;
import net.garvolor.tenant.repository.PortletConfigRepository;
import net.garvolor.tenant.service.PortletConfigService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service("configPageService")
public class PortletConfigServiceImpl implements PortletConfigService {
	@Autowired
	private PortletConfigRepository portletConfigRepository;

	@Override
	public Page<PortletConfig> getPageList(String stlGraphId, int page, int rows) {
		// Pages are 1-based and anything below 1 becomes 1; page 3 with rows 10 then covers
		// records 20 to 29.
		if (page < 1) {
			page = 1;
		}
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "startTime"));
		// A null, empty or whitespace-only graph id means no filter, so all configurations are
		// paged.
		if (StringUtils.isNotBlank(stlGraphId)) {
			return portletConfigRepository.findByStatisticalGraphId(stlGraphId, pageable);
		} else {
			return portletConfigRepository.findAll(pageable);
		}
	}
}
