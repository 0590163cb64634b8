/*
 * Keeps one access-time record for each person and app pair. save creates the record the first
 * time and leaves an existing one untouched; update refreshes the time on it.
 */
package net.garvolor.tenant.service.impl;

import java.util.Date;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AppAccessTime;
import net.garvolor.tenant.repository.AppAccessTimeRepository;
import net.garvolor.tenant.service.AppAccessTimeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AppAccessTimeServiceImpl implements AppAccessTimeService {
	@Autowired
	private AppAccessTimeRepository appAccessTimeRepository;

	@Override
	public AppAccessTime findByPersonIDandAppId(String personID, String appId) {
		return appAccessTimeRepository.findByPersonIDAndAppId(personID, appId);
	}

	@Override
	public void save(String personID, String appId, String accessTime) {
		AppAccessTime appAccessTime = appAccessTimeRepository.findByPersonIDAndAppId(personID, appId);
		if (appAccessTime == null) {
			appAccessTime = new AppAccessTime();
			appAccessTime.setId(GuidUtil.genGuid());
			appAccessTime.setAppId(appId);
			appAccessTime.setAccessTime(new Date());
			appAccessTime.setPersonID(personID);
			appAccessTimeRepository.save(appAccessTime);
		}
	}

	@Override
	public void update(String personID, String appId, String accessTime) {
		AppAccessTime appAccessTime = appAccessTimeRepository.findByPersonIDAndAppId(personID, appId);
		appAccessTime.setAccessTime(new Date());
		appAccessTimeRepository.save(appAccessTime);
	}

}
