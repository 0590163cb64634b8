/*
 * Manages application records and keeps the resource, role, service-registry, ISV-list, icon-order
 * and folder-mapping records tied to each application in step with them. Reads go through the
 * repository, and paging callers pass 1-based page numbers. Single-app reads are cached under
 * y9cache_orgApp by id, and every write evicts that key or clears the whole cache. Saving creates
 * or updates the access-control resource first, then the registry service, the app row, its
 * icon-order entries and one unverified ISV list row, in that order. Deleting removes the linked
 * records first and the app row last.
 */
package net.garvolor.tenant.service.impl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import jodd.util.Base64;

import net.garvolor.common.fastdfs.RsFastdfsTools;
import net.garvolor.model.Resource;
import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.entity.AppIcon;
import net.garvolor.tenant.entity.IsvAppList;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.pojo.Y9ThreadLocalHolder;
import net.garvolor.tenant.repository.AppIconRepository;
import net.garvolor.tenant.repository.AppRepository;
import net.garvolor.tenant.repository.IsvAppListRepository;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.repository.spec.AppSpecification;
import net.garvolor.tenant.service.AppFolderMappingService;
import net.garvolor.tenant.service.AppIconOrderService;
import net.garvolor.tenant.service.AppService;
import net.garvolor.tenant.service.DFSService;
import net.garvolor.tenant.service.TenantAppListService;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.util.GuidUtil;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("appService")
public class AppServiceImpl implements AppService {

    @Autowired
    private AppRepository appRepository;

    @Autowired
    private AppIconRepository appIconRepository;

    @Autowired
    private SystemEntityRepository systemEntityRepository;

    @Autowired
    private DFSService dfsService;

    @Autowired
    private IsvAppListRepository isvAppListRepository;

    /**
     * Holds per-app icon ordering entries keyed by app id: saveIsvApp pushes the new app name into
     * them and deleteApp removes them.
     */
    @Autowired
    private AppIconOrderService appIconOrderSerivce;

    @Autowired
    private AppFolderMappingService appFolderMappingService;
    
    @Autowired
    private TenantAppListService tenantAppListService;

    /**
     * Only non-null ids are cached and a null result is not stored, so an unknown id is looked up
     * again on every call.
     */
    @Override
    @Cacheable(value = "y9cache_orgApp", key = "#id",
        condition = "#id != null", unless = "#result == null")
    public App getAppById(String id) {
        return this.appRepository.findOne(id);
    }

    @Override
    public Page<App> getAppPageList(int page, int rows, String systemId) {
        // Callers count pages from 1 while PageRequest counts from 0, so page=1 becomes index 0
        // and page=3 with rows=10 skips the first 20 rows.
        Pageable pageable = new PageRequest(page - 1, rows,
            new Sort(Sort.Direction.DESC, "createDateTime"));
        return this.appRepository.getBySystemId(systemId, pageable);
    }
    
    @Override
    public Page<App> getAppPageBySystemIdAndName(int page, int rows, String systemId, String appName){
    	Pageable pageable = new PageRequest(page - 1, rows,
		        new Sort(Sort.Direction.DESC, "createDateTime"));
	    return this.appRepository.getBySystemIdAndName(systemId, appName, pageable);
    }

    @Override
    public List<App> getAppListBySystemId(String systemId) {
        return this.appRepository.getAppListBySystemId(systemId);
    }

    @Override
    public Page<App> findBySystemId(int page, int rows, String systemId) {
        // No sort is given here, so row order within a page is whatever the repository query
        // returns.
        Pageable pageable = new PageRequest(page - 1, rows);
        return this.appRepository.getBySystemId(systemId, pageable);
    }

    @Override
    public Page<App> getAppPageList(int page, int rows) {
        // Newest first, and apps with the same creation time are ordered by ascending ischecked.
        Sort sort = new Sort(Sort.Direction.DESC, "createDateTime").and(
            new Sort(Sort.Direction.ASC, "ischecked"));
        Pageable pageable = new PageRequest(page - 1, rows, sort);
        return this.appRepository.findAll(pageable);
    }

    @Override
    public App findByCustomID(String customID) {
        return this.appRepository.findByCustomID(customID);
    }

    @Override
    public App findByUrlLike(String url) {
        // Only the first match is returned and an empty result gives null; the pattern is passed
        // to the repository unchanged.
        List<App> apps = this.appRepository.findByUrlLike(url);
        return apps.isEmpty() ? null : apps.get(0);
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#app.id")
    @Transactional(readOnly = false)
    public App saveIsvApp(App app, String systemEntityId, String entryIconDir, String fileType) {
        // systemEntityId must name an existing system, because its entity is dereferenced straight
        // away and its name is later copied into the new resource.
        SystemEntity systemEntity = this.systemEntityRepository
            .findOne(systemEntityId);
        systemEntity.setId(systemEntityId);
        app.setSystemEntity(systemEntity);
        String id = app.getId();
        String serviceUID = "";
        // A blank id means a new app: it gets a 32-character GUID and a creation time, and
        // serviceUID stays empty so a new registry service is created.
        if (StringUtils.isBlank(id)) {
            app.setId(GuidUtil.genGuid32());
            app.setCreateDateTime(new Date());
        } else {
            App oldApp = this.appRepository.findOne(id);
            // On edit the stored creation time is carried over, because the incoming app would
            // otherwise overwrite it.
            app.setCreateDateTime(oldApp.getCreateDateTime());
            app.setUpdateDateTime(new Date());
            // CustomID是对接用的 编辑应用时应保持不会对接信息不变
            if (StringUtils.isNotBlank(oldApp.getCustomID())) {
                app.setCustomID(oldApp.getCustomID());
            }
            // 得到soa服务的guid
            serviceUID = GarvolorUtil.getServiceRegistryManager()
                .getServiceGuidByWebUrl(oldApp.getUrl());
        }

        // Apps with no tab index get 100, which places them by that value in the ascending
        // tabindex sort of the access queries.
        if (app.getTabindex() == null){
        	app.setTabindex(100);
        }
        
        // With no icon given, the default icon path comes from the defaultAppIcon property; it and
        // its stored data are only applied when an AppIcon row exists at that path, otherwise the
        // icon stays as passed in.
        if (null == entryIconDir || entryIconDir.isEmpty()) {
            String defaultAppIcon = Y9Context.getProperty("defaultAppIcon");
            AppIcon appIcon = this.appIconRepository.findByPath(defaultAppIcon);
            if (appIcon != null) {
                app.setIcon(defaultAppIcon);
                app.setIconData(appIcon.getIconData());
            }
        } else {
            app.setIcon(entryIconDir);
        }
        // 默认为0 未验证
        app.setIschecked(0);

        // The resource is looked up by the app id, so for a new app this runs after the GUID has
        // been assigned above.
        Resource acResource = GarvolorUtil.getResourceManager()
            .getResource(app.getId());
        Resource res = null;
        if (acResource == null || StringUtils.isBlank(acResource.getID())) {
            // 添加资源到资源表中
            res = GarvolorUtil.getResourceManager()
                .createResource(app.getId(), app.getName(), systemEntityId, 0,
                    systemEntity.getName());
        } else {
            res = GarvolorUtil.getResourceManager()
                .updateResource(app.getId(), app.getName());
        }

        // If the resource manager gives no resource, the method returns null before the registry,
        // app table or ISV list are touched.
        if (res == null) {
            return null;
        }
        this.saveOrUpdateSoaService(serviceUID, app.getName(), app.getUrl());
        App app2 = this.appRepository.save(app);
        // Uses the saved entity's id and name so icon-order entries show the name just stored.
        this.appIconOrderSerivce.updateByAppID(app2.getId(), app2.getName());

        // 在ISV应用库中创建成功后根据副应用ID生成一条数据插入到ISV应用库
        IsvAppList isvAppList = null;
        List<IsvAppList> list = this.isvAppListRepository
            .findByAppIdAndVerify(app.getId(), "0");
        // When several unverified ISV rows exist, each loop pass replaces the object, so only the
        // last row's id is reused; exactly one row is saved per call, either that reused id or a
        // fresh GUID.
        if (list.size() > 0) {
            for (IsvAppList isvApp : list) {
                isvAppList = new IsvAppList(isvApp.getId(), app.getId(), app.getName(),
                    app.getDescription(), new Date(), "0", "0");
            }
        } else {
            isvAppList = new IsvAppList(GuidUtil.genGuid32(), app.getId(),
                app.getName(), app.getDescription(), new Date(), "0", "0");

        }
        this.isvAppListRepository.save(isvAppList);
        return app2;
    }

    @Async
    public void saveOrUpdateSoaService(String serviceUID, String serviceName, String webUrl) {
        try {
            // 如果存在，则更新soa服务，
            // 应用状态检测
            String categoryGuid = GarvolorUtil.getServiceRegistryManager()
                .getCategoryGuidByParentGuidAndCategoryName(
                    "{00000000-0000-0000-0000-000000000000}", "应用状态检测");
            // A non-blank serviceUID overwrites that existing service; otherwise a new service is
            // added under a fresh genGuid id, in the category looked up by name just above.
            if (StringUtils.isNotBlank(serviceUID)) {
                GarvolorUtil.getServiceRegistryManager()
                    .saveService(serviceUID, categoryGuid, serviceName, "REST",
                        "appStatusServlet", webUrl, "GET", true, false, "");
            } else {
                // 添加soa服务
                GarvolorUtil.getServiceRegistryManager()
                    .saveService(GuidUtil.genGuid(), categoryGuid, serviceName, "REST",
                        "appStatusServlet", webUrl, "GET", true, false, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public void deleteApp(String id) {
        // The app must exist: its icon and URL are read here and used again at the end to remove
        // the registry service.
        App ae = this.getAppById(id);
        String icon = ae.getIcon();
        // 删除dfs中的图片
        if (icon != null && icon.contains("group1")) {
            RsFastdfsTools fastdfsTools = new RsFastdfsTools();
            fastdfsTools.deletefile(icon);
        }
        // 删除资源表中记录，在同时删除角色
        try {
            GarvolorUtil.getResourceManager().deleteResource(id);
            GarvolorUtil.getRoleManager().deleteRole(id);

            // 删除用户区域应用关系表
            this.appIconOrderSerivce.deleteByAppId(id);
            
            //删除应用对应的文件夹
            this.appFolderMappingService.deleteByAppId(id);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 在ISV应用库中根据ID删除数据
        List<IsvAppList> verify0List = this.isvAppListRepository
            .findByAppIdAndVerify(id, "0");
        List<IsvAppList> verify1List = this.isvAppListRepository
            .findByAppIdAndVerify(id, "1");
        // Unverified ISV rows are deleted outright, while verified rows are kept and only updated
        // with the value 1 through updateById.
        if (verify0List.size() > 0) {
            this.isvAppListRepository.delete(verify0List);
        }
        if (verify1List.size() > 0) {
            for (IsvAppList isvAppList : verify1List) {
                this.isvAppListRepository.updateById("1", isvAppList.getId());
            }
        }
        this.deleteSoaService(ae.getUrl());
        // The app row is removed last, after every linked record that is keyed by its id or URL.
        this.appRepository.delete(id);
    }

    @Async
    public void deleteSoaService(String weburl) {
        try {
            String serviceUID = GarvolorUtil.getServiceRegistryManager()
                .getServiceGuidByWebUrl(weburl);
            if (StringUtils.isNotBlank(serviceUID)) {
                GarvolorUtil.getServiceRegistryManager().deleteService(serviceUID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public void disableApp(String id) {
        App app = this.getAppById(id);
        // An unknown id is ignored; otherwise the stored flag becomes 0 and the registry service
        // for the app URL is switched off.
        if (app != null) {
            app.setEnabled(0);
            this.appRepository.save(app);
            this.disableSoaService(app.getUrl(), false);
        }
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public void enableApp(String id) {
        // Sets the flag back to 1 and switches the registry service on through the same helper
        // with true.
        App app = this.getAppById(id);
        if (app != null) {
            app.setEnabled(1);
            this.appRepository.save(app);
            this.disableSoaService(app.getUrl(), true);
        }
    }

    @Async
    public void disableSoaService(String weburl, boolean abled) {
        try {
            String serviceUID = GarvolorUtil.getServiceRegistryManager()
                .getServiceGuidByWebUrl(weburl);
            if (StringUtils.isNotBlank(serviceUID)) {
                GarvolorUtil.getServiceRegistryManager().enableService(serviceUID, abled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public int updateApp(Integer ischecked, String verifyUserName, String id) {
        // Returns the repository's count of updated rows, so 0 means no app had this id.
        return this.appRepository.updateAppIschecked(ischecked, verifyUserName, id);
    }

    @Override
    public boolean checkAppName(final String systemId, final String appName) {
        // Matches apps whose system id and name both equal the arguments exactly; true means no
        // such app exists yet, so the name is free in that system.
        List<App> appList = this.appRepository.findAll(new Specification<App>() {

            @Override
            public Predicate toPredicate(Root<App> root, CriteriaQuery<?> query,
                CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>();
                Path<String> systemId_Exp = root.get("systemEntity")
                    .get("id");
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
        }
        return false;
    }

    @Override
    public boolean checkAppUrl(final String systemId, final String url) {
        // Same check as checkAppName but on the url column: true means no app in the system has
        // exactly this URL.
        List<App> appList = this.appRepository.findAll(new Specification<App>() {

            @Override
            public Predicate toPredicate(Root<App> root, CriteriaQuery<?> query,
                CriteriaBuilder cb) {
                List<Predicate> predicateList = new ArrayList<>();
                Path<String> systemId_Exp = root.get("systemEntity")
                    .get("id");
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
        }
        return false;
    }

    @Override
    public List<App> findAll() {
        Sort sort = new Sort(Sort.Direction.DESC, "createDateTime");
        return this.appRepository.findAll(sort);
    }

    @Override
    public App findByName(String appName) {
        return this.appRepository.findByName(appName);
    }

    @Override
    public List<App> findByAppName(String keyword, List<String> appNames) {
        // A null or empty keyword returns null rather than an empty list, so callers must check
        // for null.
        if (keyword != null && keyword.length() > 0) {
            return this.appRepository.findByAppName(keyword, appNames);
        }
        return null;
    }

    @Override
    public List<App> findAllByAppName(String appName) {
        // As with findByAppName, a null or empty name gives null instead of querying.
        if (appName != null && appName.length() > 0) {
            return this.appRepository.findAllByAppName(appName);
        }
        return null;
    }

    @Override
    public Integer getCountBySystemId(String systemId) {
        return this.appRepository.getCountBySystemId(systemId);
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", allEntries = true)
    @Transactional(readOnly = false)
    public void disableAppBySystemId(String systemId) {
        // Only apps at state 1 are raised to 3 (1 + 2); apps already at 0 are left untouched,
        // which lets enableAppBySystemId tell them apart.
        List<App> list = this.appRepository.findBySystemId(systemId);
        for (App app : list) {
            Integer appEnabled = app.getEnabled();
            if (appEnabled == 1) {
                app.setEnabled(appEnabled + 2);
                this.appRepository.save(app);
            }
        }
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", allEntries = true)
    @Transactional(readOnly = false)
    public void enableAppBySystemId(String systemId) {
        // Only apps at state 3 go back to 1, so an app disabled on its own at 0 before its system
        // was disabled stays at 0 after the system is enabled again.
        List<App> list = this.appRepository.findBySystemId(systemId);
        for (App app : list) {
            Integer appEnabled = app.getEnabled();
            if (appEnabled == 3) {
                app.setEnabled(1);
                this.appRepository.save(app);
            }
        }
    }

    @Override
    public List<App> getAppListByChecked(Integer ischecked) {
        return this.appRepository.getAppListByChecked(ischecked);
    }

    @Override
    @CacheEvict(value = "y9cache_orgApp", allEntries = true)
    @Transactional(readOnly = false)
    public void refreshAppIconData() {
        List<App> apps = this.appRepository.findAll();
        for (App app : apps) {
            // Apps whose icon resolves to a blank path are skipped and keep their old icon data.
            String pictureUrl = this.dfsService.getFilePath(app.getIcon());
            if (StringUtils.isNotBlank(pictureUrl)) {
                InputStream is = null;
                try {
                    // fdfs_onoff decides the source: true (in any letter case) reads the icon over
                    // a URL connection, and anything else, including a missing property, reads it
                    // as a local file path.
                    String fdfs_onoff = Y9Context.getProperty("fdfs_onoff");
                    if (Boolean.parseBoolean(fdfs_onoff)) {
                        URL url = new URL(pictureUrl);
                        URLConnection connection = url.openConnection();
                        is = connection.getInputStream();
                    } else {
                        is = new FileInputStream(pictureUrl);
                    }
                    byte[] bytes = IOUtils.toByteArray(is);
                    // The whole image is stored as a Base64 string in iconData, so each refresh
                    // replaces the stored data with the current file content.
                    String iconData = Base64.encodeToString(bytes);
                    app.setIconData(iconData);
                    this.appRepository.save(app);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 得到某人基于应用权限下的用户区域应用
     */
    @Override
    public List<App> getAccessApp(String tenantId, String personId, String systemId) {
        String rc7permissionAppTbid = "";
        List<Resource> resourceList = new ArrayList<>();
        // Gets the resources the person may access with the BROWSE operation, for the current
        // thread's tenant.
        resourceList = GarvolorUtil.getAccessControlService().getSubResources(
                tenantId, personId, "browse".toUpperCase(),
                Y9ThreadLocalHolder.getTenantId());
        String entryId = "";
        // Each resource id is mapped to an app id; an unmapped resource adds an empty entry, so
        // ids a, none, b build "a,,b," before the trailing comma is cut to "a,,b".
        for (Resource r : resourceList) {
        	entryId = this.tenantAppListService.getAppIdById(r.getID());
        	rc7permissionAppTbid += ((entryId == null) ? "" : entryId) + ",";
        }
        // With no resources the string stays empty, and that empty string is what goes to
        // AppSpecification.
        rc7permissionAppTbid = rc7permissionAppTbid.trim();
        if (rc7permissionAppTbid.endsWith(",")) {
            rc7permissionAppTbid = rc7permissionAppTbid.substring(0,
                    rc7permissionAppTbid.length() - 1);
        }
        AppSpecification appSpec = new AppSpecification(rc7permissionAppTbid,
                systemId);
        // Results are ordered by ascending tabindex, where apps saved without one sit at 100.
        Sort sort = new Sort(Sort.Direction.ASC, "tabindex");
        return this.appRepository.findAll(appSpec, sort);
    }
    
    @Override
    public List<String> getAppIdList(List<App> appList){
    	List<String> appIds = new ArrayList<String>();
    	// A null list gives null; otherwise ids come back in the same order as the apps.
    	if (appList == null)
    		return null;
    	for (App app: appList){
    		appIds.add(app.getId());
    	}
    	return appIds;
    }
    
    @Override
    public List<App> getAccessAppList(List<Resource> resourceList, String systemId){
    	String rc7permissionAppTbid = "";
        String entryId = "";
        // Works like getAccessApp but on a resource list the caller already has; a null list
        // returns null without querying.
        if (resourceList == null)
        	return null;
        for (Resource r : resourceList) {
        	entryId = this.tenantAppListService.getAppIdById(r.getID());
        	rc7permissionAppTbid += ((entryId == null) ? "" : entryId) + ",";
        }
        rc7permissionAppTbid = rc7permissionAppTbid.trim();
        if (rc7permissionAppTbid.endsWith(",")) {
            rc7permissionAppTbid = rc7permissionAppTbid.substring(0,
                    rc7permissionAppTbid.length() - 1);
        }
        AppSpecification appSpec = new AppSpecification(rc7permissionAppTbid,
                systemId);
        Sort sort = new Sort(Sort.Direction.ASC, "tabindex");
        return this.appRepository.findAll(appSpec, sort);
    }
    
    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public void updateAppStarnum(Double starnum, Integer evaluatenum, String id){
    	// The rating and count replace the stored values rather than adding to them; an unknown id
    	// changes nothing.
    	App app = this.appRepository.getById(id);
    	if (app != null){
    		app.setEvaluatenum(evaluatenum);
    		app.setStarnum(starnum);
    		this.appRepository.save(app);
    	}
    }
    
    @Override
    @CacheEvict(value = "y9cache_orgApp", key = "#id")
    @Transactional(readOnly = false)
    public void updateAppUseCount(Integer usecount, String id){
    	// The use count is overwritten with the given total, not incremented; an unknown id is
    	// ignored.
    	App app = this.appRepository.getById(id);
    	if (app != null){
    		app.setUsecount(usecount);
    		this.appRepository.save(app);
    	}
    }

}
