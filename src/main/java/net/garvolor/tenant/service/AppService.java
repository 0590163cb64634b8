/*
 * Declares the App catalogue: paged and unpaged listings scoped by system id, lookups by id,
 * custom id, URL or name, saving with an uploaded file, and enabling, disabling and deleting.
 * saveApp and saveIsvApp share one signature: the App, its owning system entity id, and a file
 * InputStream with its target directory and type. Both return an App. checkAppName and checkAppUrl
 * answer as booleans within one system id.
 */
package net.garvolor.tenant.service;

import java.io.InputStream;
import java.util.List;

import net.garvolor.tenant.entity.App;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface AppService {
    Page<App> getAppPageList(int page, int rows, String systemId);

    List<App> getAppListBySystemId(String systemId);

    Page<App> findBySystemId(int page, int rows, String systemId);

    /**
     * Unscoped overload; the three-argument getAppPageList narrows the page to one system id.
     */
    Page<App> getAppPageList(int page, int rows);

    App getAppById(String id);

    App findByCustomID(String customID);

    App findByUrlLike(String url);

    App saveApp(App app, String systemEntityId, InputStream is, String fileDir, String fileType);

    App saveIsvApp(App app, String systemEntityId, InputStream is, String fileDir, String fileType);

    void deleteApp(String id);

    void disableApp(String id);

    void enableApp(String id);

    /**
     * Takes the checked flag as a boxed Integer, then the verifying user name and the app id, and
     * returns an int.
     */
    int updateApp(Integer ischecked, String verifyUserName, String id);

    boolean checkAppName(String systemId, String appName);

    boolean checkAppUrl(String systemId, String url);

    List<App> findAll();

    App findByName(String appName);

    /**
     * Takes a keyword and a list of app names as two separate arguments.
     */
    List<App> findByAppName(String keyword, List<String> appNames);

    List<App> findAllByAppName(String appName);

    /**
     * Returns a boxed Integer, so an implementation may return null as well as a number.
     */
    Integer getCountBySystemId(String systemId);

    void disableAppBySystemId(String id);

    void enableAppBySystemId(String id);

    /**
     * Filters by the same boxed Integer checked flag that updateApp writes.
     */
    List<App> getAppListByChecked(Integer checked);

}
