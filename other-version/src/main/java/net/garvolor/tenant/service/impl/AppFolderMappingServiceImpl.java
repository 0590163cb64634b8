/*
 * Maintains links between apps and folders; each link carries a creation time and a tab index that
 * orders apps within a folder. saveOrUpdate adds missing links and then drops the app's
 * AppIconOrder row, so a foldered app leaves the top-level icon ordering. deleteByAppId removes an
 * app's links from all folders it is in, and the two finders read the links or app IDs of one
 * folder.
 */
package net.garvolor.tenant.service.impl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.entity.AppFolderMapping;
import net.garvolor.tenant.entity.AppIconOrder;
import net.garvolor.tenant.repository.AppFolderMappingRepository;
import net.garvolor.tenant.repository.AppIconOrderRepository;
import net.garvolor.tenant.service.AppFolderMappingService;
import net.garvolor.tenant.service.AppIconOrderService;
import net.garvolor.tenant.service.AppService;
import net.garvolor.y9.util.GuidUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("appFolderMappingService")
public class AppFolderMappingServiceImpl implements AppFolderMappingService{

    @Autowired
    private AppService appService;
    
    @Autowired
    private AppFolderMappingRepository appFolderMappingRepository;
    
    @Autowired
    private AppIconOrderService appIconOrderService;
    
    @Autowired
    private AppIconOrderRepository appIconOrderRepository;
    
    @Override
    public void saveOrUpdate(String[] appIDs, String folderId) {
        // Built once per call and reused for each new link; SimpleDateFormat is not thread-safe,
        // so it is not shared between calls.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < appIDs.length; i++) {
            App app = appService.getAppById(appIDs[i]);
            // A link is keyed by the folder plus the ID of the loaded app, not the raw input
            // string.
            AppFolderMapping afm = appFolderMappingRepository.findByAppFolderIdAndAppId(folderId, app.getId());
            // An existing folder-app pair is left untouched, so repeated or already-linked IDs
            // create no duplicates.
            if (afm == null) {
                AppFolderMapping appFolderMapping = new AppFolderMapping();
                appFolderMapping.setId(GuidUtil.genGuid32());
                appFolderMapping.setAppFolderId(folderId);
                appFolderMapping.setAppId(app.getId());
                appFolderMapping.setCreateDateTime(simpleDateFormat.format(new Date()));
                Integer maxTabIndex = appFolderMappingRepository.getMaxTabIndexByAppFolderId(folderId);
                // The new app goes last: an empty folder gives null and index 0, while a folder
                // whose highest index is 3 gives 4.
                appFolderMapping.setTabIndex(maxTabIndex != null ? maxTabIndex + 1 : 0);
                appFolderMappingRepository.save(appFolderMapping);
                //应用进入文件夹后删除其在AppIconOrder表中的记录
                AppIconOrder appIconOrder = appIconOrderService.findByAppId(app.getId());
                // The app may have no icon order row, in which case nothing is deleted.
                if(appIconOrder!=null){
                    appIconOrderRepository.delete(appIconOrder.getId());
                }
            }
        }
    }
    
    @Override
    public List<AppFolderMapping> findByfolderIdList(String folderId) {
        return appFolderMappingRepository.findByAppFolderId(folderId);
    }

    @Override
    public List<String> getAppIdByAppFolderId(String appFolderId) {
        return appFolderMappingRepository.getAppIdByAppFolderId(appFolderId);
    }

    @Override
    public void deleteByAppId(String appId){
        List<AppFolderMapping> folderList = appFolderMappingRepository.findByAppId(appId);
        // Removes every mapping found for the app in one batch call.
        if(folderList!=null){
            appFolderMappingRepository.delete(folderList);
        }
    }
}
