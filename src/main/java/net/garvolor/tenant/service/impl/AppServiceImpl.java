/*
 * Manages portal application records: paged and filtered lookups, create-or-update with icon
 * handling, enable and disable switches, and deletion. Saving and deleting also keep an external
 * resource registry in step. The registry resource uses the app ID as its own ID, and deleting an
 * app also drops the role with that ID. Apps saved through saveIsvApp also get an entry in the ISV
 * app list, which deleteApp clears or updates. Paging methods take a 1-based page number and
 * convert it to Spring Data's 0-based index.
 */
package net.garvolor.tenant.service.impl;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.common.fastdfs.RsFastdfsTools;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.FileUtil;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.common.util.RiseStringUtil;
import net.garvolor.common.util.UploadUtils;
import net.garvolor.model.Resource;
import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.entity.IsvAppList;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.repository.AppRepository;
import net.garvolor.tenant.repository.IsvAppListRepository;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.service.AppService;
import net.garvolor.tenant.service.DFSService;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("appService")
public class AppServiceImpl implements AppService {

    @Autowired
    private AppRepository appRepository;

    @Autowired
    private SystemEntityRepository systemEntityRepository;
    @Autowired
    private DFSService dfsService;
    @Autowired
    private IsvAppListRepository isvAppListRepository;
    
    @Value("${fastDFS.onoff}")
    private String Fastdfsonoff;

    /**
     * Pages a system's apps newest first. Page 1 with 10 rows becomes index 0, which is records 1
     * to 10. A page below 1 gives a negative index, which PageRequest rejects.
     */
    @Override
    public Page<App> getAppPageList(int page, int rows, String systemId) {
        Sort sort = new Sort(Sort.Direction.DESC, "createDateTime");
        Pageable pageable = new PageRequest(page - 1, rows, sort);
        return appRepository.getBySystemId(systemId, pageable);
    }

    @Override
    public Page<App> getAppPageList(int page, int rows) {
        // Sorts newest first; apps with equal creation times are then ordered by ischecked
        // ascending.
        Sort sort = new Sort(Sort.Direction.DESC, "createDateTime").and(new Sort(Sort.Direction.ASC, "ischecked"));
        Pageable pageable = new PageRequest(page - 1, rows, sort);
        return appRepository.findAll(pageable);
    }

    @Override
    public List<App> getAppListBySystemId(String systemId) {
        return appRepository.getAppListBySystemId(systemId);
    }

    /**
     * Creates or updates an app under the given system, all in one transaction. A null ID marks a
     * new app, which gets a GUID from genGuid32 and a creation time. Otherwise the stored row
     * supplies the creation time and the current icon. The icon is then set from the stream or
     * from fileDir, the registry entry is created or renamed, and the app is saved.
     */
    @Override
    @Transactional
    public App saveApp(App app, String systemEntityId, InputStream is, String fileDir, String fileType) {
        SystemEntity systemEntity = systemEntityRepository.findOne(systemEntityId);
        // If no system has systemEntityId, findOne returns null and this call throws before
        // anything is written.
        systemEntity.setId(systemEntityId);
        app.setSystemEntity(systemEntity);
        String id = app.getId();
        if (id == null) {
            app.setId(GuidUtil.genGuid32());
            app.setCreateDateTime(new Date());
        } else {
            // For an update the stored row must exist; copying its creation time stops the
            // incoming object from resetting it.
            App a = appRepository.findOne(id);
            app.setCreateDateTime(a.getCreateDateTime());
            app.setUpdateDateTime(new Date());
            Properties props = (Properties)ContextUtil.getBean("commonProps");
            // Builds the UNC root \\nas_ip\nas_name from commonProps. For example, nas1 and share
            // give \\nas1\share, and the icon file becomes
            // \\nas1\share/portal/appIcon/<id><fileType>.
            String naspath = "\\\\" + props.getProperty("nas_ip") + "\\" + props.getProperty("nas_name");
            File iconfile = new File(naspath + "/portal/appIcon/" + app.getId() + fileType);
            // The existing icon file is removed only when the incoming icon value does not contain
            // "default".
            if (iconfile.exists() && app.getIcon().indexOf("default") == -1) {
                iconfile.delete();
            }
            // If the upload below fails, this stored icon is the one that gets saved.
            app.setIcon(a.getIcon());
        }
        // Apps sent without an order get tabindex 100.
        if (app.getTabindex() == null) {
            app.setTabindex(100);
        }
        if (is != null) {
            String uploadDir = ContextUtil.getRealPath(fileDir);
            // The local file name is the app ID, an underscore, the value of getRandomNum(3), and
            // then fileType.
            File file = FileUtil.writeFile2(is, app.getId() + "_" + RiseStringUtil.getRandomNum(3) + fileType, uploadDir);
            Properties props = (Properties)ContextUtil.getBean("commonProps");
            String naspath = "\\\\" + props.getProperty("nas_ip") + "\\" + props.getProperty("nas_name");
            String newpath = naspath + "/portal/appIcon/" + file.getName();
            // Any upload failure is printed and swallowed, so the save goes on with the icon set
            // above.
            try {
                File dest = new File(newpath);
                dest = UploadUtils.getUniqueFile(dest);
                String path = file.getAbsolutePath();
                // The local copy is sent through the DFS service, and the URL it returns becomes
                // the icon.
                String url = dfsService.uploadFile(path, "risenet-rs-portal", "-1");
                app.setIcon(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without a stream, the fileDir argument itself is stored as the icon value.
            app.setIcon(fileDir);
        }
        ResourceManager rm = GarvolorUtil.getResourceManager();
        // A resource whose ID is not blank gets renamed. Otherwise a new resource is created under
        // rootAppId from commonProps and carries the system name.
        Resource res = rm.getResource(app.getId());
        if (res != null && StringUtils.isNotBlank(res.getID())) {
            rm.updateResource(app.getId(), app.getName());
        } else {
            Properties commprop = (Properties)ContextUtil.getBean("commonProps");
            String rootAppid = commprop.getProperty("rootAppId");
            rm.createResource(app.getId(), app.getName(), rootAppid, 0,
                    systemEntity.getName());
        }
        return appRepository.save(app);
    }

    /**
     * Follows the same create-or-update flow as saveApp, with these differences. The icon is
     * always fileDir, ischecked is reset to 0, and a non-blank stored customID is kept. A new
     * resource is created under the system entity ID rather than rootAppId. After the app is
     * saved, one ISV list entry with verify "0" is written.
     */
    @Override
    @Transactional
    public App saveIsvApp(App app, String systemEntityId, InputStream is, String fileDir, String fileType) {
        SystemEntity systemEntity = systemEntityRepository.findOne(systemEntityId);
        systemEntity.setId(systemEntityId);
        app.setSystemEntity(systemEntity);
        String id = app.getId();
        if (id == null) {
            app.setId(GuidUtil.genGuid32());
            app.setCreateDateTime(new Date());
        } else {
            App a = appRepository.findOne(id);
            app.setCreateDateTime(a.getCreateDateTime());
            app.setUpdateDateTime(new Date());
            // If the stored customID is blank, the incoming value stands.
            if (StringUtils.isNotBlank(a.getCustomID())) {
                app.setCustomID(a.getCustomID());
            }
        }
        if (app.getTabindex() == null) {
            app.setTabindex(100);
        }
        app.setIcon(fileDir);
        // Every save sets ischecked back to 0, whatever value updateApp set before.
        app.setIschecked(0);
        ResourceManager rm = GarvolorUtil.getResourceManager();
        Resource res = rm.getResource(app.getId());
        if (res != null && StringUtils.isNotBlank(res.getID())) {
            rm.updateResource(app.getId(), app.getName());
        } else {
            rm.createResource(app.getId(), app.getName(), systemEntityId, 0, systemEntity.getName());
        }
        App aentry = appRepository.save(app);
        // 根据应用id验证状态
        IsvAppList isvAppList = null;
        // Looks for this app's entries with verify "0". If any exist, the entry is rebuilt with
        // the last one's ID, so the save overwrites that row with the current name, description
        // and time. If none exist, a new entry gets a fresh GUID. With two such entries, only the
        // second is rewritten.
        List<IsvAppList> list = isvAppListRepository.findByAppIdAndVerify(app.getId(), "0");
        if (list.size() > 0) {
            for (IsvAppList isvApp : list) {
                isvAppList = new IsvAppList(isvApp.getId(), app.getId(), app.getName(), app.getDescription(), new Date(),
                        "0", "0");
            }
        } else {
            isvAppList =
                    new IsvAppList(GuidUtil.genGuid32(), app.getId(), app.getName(), app.getDescription(), new Date(),
                            "0", "0");
        }
        isvAppListRepository.save(isvAppList);

        return aentry;
    }

    @Override
    public App getAppById(String id) {
        return appRepository.findOne(id);
    }

    @Override
    public App findByCustomID(String customID) {
        return appRepository.findByCustomID(customID);
    }

    /**
     * Returns the first of possibly several matches, or null when none match.
     */
    @Override
    public App findByUrlLike(String url) {
        List<App> apps = appRepository.findByUrlLike(url);
        return apps.isEmpty() ? null : apps.get(0);
    }

    /**
     * Removes an app and what is linked to it, in this order. A DFS icon, recognised by "group1"
     * in its value, is deleted first. Next go the resource and role that share the app ID, then
     * ISV entries with verify "0". Each verify "1" entry is passed to updateById with "1", and the
     * app row is deleted last. An unknown ID makes getAppById return null, so the icon read throws
     * before anything is removed.
     */
    @Override
    public void deleteApp(String id) {
        App ae = getAppById(id);
        String icon = ae.getIcon();
        if (icon.contains("group1")) {
            RsFastdfsTools rs = new RsFastdfsTools();
            rs.deletefile(icon);
        }

        ResourceManager rm = GarvolorUtil.getResourceManager();
        rm.deleteResource(id);
        RoleManager rl = GarvolorUtil.getRoleManager();
        rl.deleteRole(id);
        List<IsvAppList> unverifiedList = this.isvAppListRepository.findByAppIdAndVerify(id, "0");
        List<IsvAppList> verifiedList = this.isvAppListRepository.findByAppIdAndVerify(id, "1");
        if (unverifiedList.size() > 0) {
            isvAppListRepository.delete(unverifiedList);
        }
        if (verifiedList.size() > 0) {
            for (IsvAppList isvAppList : verifiedList) {
                this.isvAppListRepository.updateById("1", isvAppList.getId());
            }
        }
        appRepository.delete(id);
    }

    /**
     * Sets enabled to 0; an unknown ID is ignored.
     */
    @Override
    public void disableApp(String id) {
        App app = getAppById(id);
        if (app != null) {
            app.setEnabled(0);
            appRepository.save(app);
        }
    }

    /**
     * Sets enabled to 1; an unknown ID is ignored. This also turns an app that
     * disableAppBySystemId set to 3 back to 1.
     */
    @Override
    public void enableApp(String id) {
        App app = getAppById(id);
        if (app != null) {
            app.setEnabled(1);
            appRepository.save(app);
        }
    }

    @Override
    public int updateApp(Integer ischecked, String verifyUserName, String id) {
        return appRepository.updateAppIschecked(ischecked, verifyUserName, id);
    }

    /**
     * Returns true when no app in the system has exactly this name, meaning the name is free
     * there. Both conditions are equality tests, joined with AND.
     */
    @Override
    @Transactional(readOnly = false)
    public boolean checkAppName(final String systemId, final String appName) {
        List<App> appList = appRepository.findAll(new Specification<App>() {

            @Override
            public Predicate toPredicate(Root<App> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<Predicate>();
                // Follows the systemEntity association to compare its id.
                Path<String> systemId_Exp = root.get("systemEntity").get("id");
                Path<String> name_Exp = root.get("name");
                predicateList.add(cb.equal(systemId_Exp, systemId));
                predicateList.add(cb.equal(name_Exp, appName));
                Predicate[] predicates = new Predicate[predicateList.size()];
                predicateList.toArray(predicates);
                return cb.and(predicates);
            }
        });
        if (appList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same check as checkAppName, but on the url field: true means no app in the system has this
     * exact URL.
     */
    @Override
    @Transactional(readOnly = false)
    public boolean checkAppUrl(final String systemId, final String url) {
        List<App> appList = appRepository.findAll(new Specification<App>() {

            @Override
            public Predicate toPredicate(Root<App> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<Predicate>();
                Path<String> systemId_Exp = root.get("systemEntity").get("id");
                Path<String> url_Exp = root.get("url");
                predicateList.add(cb.equal(systemId_Exp, systemId));
                predicateList.add(cb.equal(url_Exp, url));
                Predicate[] predicates = new Predicate[predicateList.size()];
                predicateList.toArray(predicates);
                return cb.and(predicates);
            }
        });
        if (appList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public List<App> findAll() {
        Sort sort = new Sort(Sort.Direction.DESC, "createDateTime");
        return appRepository.findAll(sort);
    }

    @Override
    public App findByName(String appName) {
        return appRepository.findByName(appName);
    }

    /**
     * A null or empty keyword returns null, not an empty list, so callers must check for null.
     */
    @Override
    public List<App> findByAppName(String keyword, List<String> appNames) {
        if (keyword != null && keyword.length() > 0) {
            return appRepository.findByAppName(keyword, appNames);
        } else {
            return null;
        }
    }

    @Override
    public List<App> findAllByAppName(String appName) {
        // A null or empty name returns null without querying.
        if (appName != null && appName.length() > 0) {
            return appRepository.findAllByAppName(appName);
        } else {
            return null;
        }
    }

    @Override
    public Integer getCountBySystemId(String systemId) {
        return appRepository.getCountBySystemId(systemId);
    }

    /**
     * Marks a system's enabled apps by moving enabled from 1 to 3 (1 + 2). Apps at 0 stay 0, so
     * enableAppBySystemId, which only turns 3 back into 1, restores just the apps this call
     * switched off. For example, app A at 1 and app B at 0 become A=3, B=0, and later A=1, B=0. A
     * null enabled value throws on unboxing.
     */
    @Override
    public void disableAppBySystemId(String systemId) {

        List<App> list = appRepository.findBySystemId(systemId);
        for (App app : list) {
            Integer appEnabled = app.getEnabled();
            if (appEnabled == 1) {
                app.setEnabled(appEnabled + 2);
                appRepository.save(app);
            }
        }
    }

    @Override
    public void enableAppBySystemId(String systemId) {
        List<App> list = appRepository.findBySystemId(systemId);
        for (App app : list) {
            Integer appEnabled = app.getEnabled();
            if (appEnabled == 3) {
                app.setEnabled(1);
                appRepository.save(app);
            }
        }
    }

    /**
     * Same 1-based paging as getAppPageList, but with no sort, so rows come in whatever order the
     * repository query gives.
     */
    @Override
    public Page<App> findBySystemId(int page, int rows, String systemId) {
        Pageable pageable = new PageRequest(page - 1, rows);
        return appRepository.getBySystemId(systemId,pageable);
    }

    @Override
    public List<App> getAppListByChecked(Integer ischecked) {
        return appRepository.getAppListByChecked(ischecked);
    }

}
