/*
 * Lists app publish records a page at a time, using whatever sort order the caller supplies.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.AppPublishInfo;
import net.garvolor.tenant.repository.AppPublishInfoRepository;
import net.garvolor.tenant.service.AppPublishInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service(value = "appPublishInfoService")
public class AppPublishInfoServiceImpl implements AppPublishInfoService {

	@Autowired
	private AppPublishInfoRepository appPublishInfoRepository;

	@Override
	public Page<AppPublishInfo> getAppPublishInfoList(int page,int rows,Sort sort) {
		// Unlike the other services, a page below 1 is clamped to 1 here, so page 0 or -5 returns
		// the first page instead of failing.
		if(page<1)
			page=1;
		Pageable pageable=new PageRequest(page-1, rows,sort);
	   return appPublishInfoRepository.findAll(pageable);
	}

}
