/*
 * Stores system packages by id and lists them, ordering every paged query newest first by
 * createTime.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.SystemPackage;
import net.garvolor.tenant.repository.SystemPackageRepository;
import net.garvolor.tenant.service.SystemPackageService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service(value = "systemPackageService")
public class SystemPackageServiceImpl implements SystemPackageService {

    @Autowired
    private SystemPackageRepository systemPackageRepository;

    @Override
    public Page<SystemPackage> getSystemPackageList(int page, int rows) {
        // page is 1-based: page 2 with rows 10 asks for index 1, which holds items 10 to 19.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "createTime"));
        return systemPackageRepository.findAll(pageable);
    }

    @Override
    public SystemPackage getSystemPackage(String id) {
        return systemPackageRepository.getSystemPackage(id);
    }

    @Override
    public void deleteSystemPackage(SystemPackage sp) {
        systemPackageRepository.delete(sp);
    }

    @Override
    public SystemPackage saveSystemPackage(SystemPackage systemPackage) {
        // A null or whitespace-only id is replaced by a new GUID before saving; any other id is
        // kept as given.
        if (StringUtils.isBlank(systemPackage.getId())) {
            systemPackage.setId(GuidUtil.genGuid());
        }
        return systemPackageRepository.save(systemPackage);
    }

    @Override
    public SystemPackage getSystemPackageBySystemId(String systemId) {
        return systemPackageRepository.getSystemPackageBySystemId(systemId);
    }

    @Override
    public Integer getSystemPackageCountBySystemId(String systemId) {
        return systemPackageRepository.getSystemPackageCountBySystemId(systemId);

    }

    @Override
    public Page<SystemPackage> getspPageBySystemId(int page, int rows, String systemId, String userId) {
        // Uses the same page conversion and newest-first order, with the results narrowed by both
        // system id and user id inside the repository query.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "createTime"));
        return systemPackageRepository.getspPageBySystemId(systemId, userId, pageable);
    }
}
