package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.AppLog;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface AppLogService {

    /**
     * Declares one paged query returning the AppLog entries for a single app id.
     */
    public Page<AppLog> findAllByAppId(int page, int rows, String appId);

}
