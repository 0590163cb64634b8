package net.garvolor.tenant.service;

import java.io.InputStream;
import java.util.List;

import net.garvolor.tenant.entity.App;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface AppService {
    Page<App> getAppPageList(int page, int rows, String search);

    List<App> getAppListBySystemId(String systemId);

    Page<App> findBySystemId(int page, int rows, String systemName);

    Page<App> getAppPageList(int page, int rows);

    App getAppById(String id);

    App findByCustomID(String customID);

    App findByUrlLike(String url);

    App saveApp(App app, String id, InputStream stream, String contentType, String userID);

    App saveIsvApp(App app, String id, InputStream stream, String contentType, String userID);

    void deleteApp(String id);

    void disableApp(String id);

    void enableApp(String id);

    int updateApp(Integer id, String appType, String url);

    boolean checkAppName(String name, String id);

    boolean checkAppUrl(String url, String id);

    List<App> findAll();

    App findByName(String appName);

    List<App> findByAppName(String appName, List<String> ids);

    List<App> findAllByAppName(String appName);

    Integer getCountBySystemId(String systemId);

    void disableAppBySystemId(String id);

    void enableAppBySystemId(String id);

    List<App> getAppListByChecked(Integer checked);

}
