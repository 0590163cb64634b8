package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.AppAccessTime;

import org.springframework.stereotype.Service;

@Service
public interface AppAccessTimeService {
    /**
     * Declares access-time records keyed by a person id and app id pair: find one, save a new one,
     * or update one, with the time passed as a String.
     */
    public AppAccessTime findByPersonIDandAppId(String personId, String appId);

    public void save(String personId, String appId, String accessTime);

    public void update(String personID, String appId, String accessTime);

}
