/*
 * Reads app folders, either as a page of folders ordered by creation time or as one folder by its
 * ID.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.AppFolder;
import net.garvolor.tenant.repository.AppFolderRepository;
import net.garvolor.tenant.service.AppFolderService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("appFolderSerivce")
public class AppFolderServiceImpl implements AppFolderService{
    
    @Autowired
    private AppFolderRepository appFolderRepository;

    @Override
    public Page<AppFolder> findAllAppFolder(int page, int rows) {
        // Callers use 1-based page numbers; 0 or a negative page falls back to the first page.
        if(page<1){
            page=1;
        }
        // PageRequest counts from 0, hence page - 1; page 2 with rows 10 asks for the 11th to 20th
        // folders in ascending createDateTime order.
        Pageable pageable = new PageRequest(page - 1, rows,new Sort(Sort.Direction.ASC, "createDateTime"));
        return appFolderRepository.findAll(pageable);
    }

    @Override
    public AppFolder findByAppFolderId(String appFolderId) {
        return appFolderRepository.findOne(appFolderId);
    }
}
