package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.SystemPackage;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface SystemPackageService {

    /**
     * Declares SystemPackage management: paged listing, optionally by system id and user id, save
     * returning the package, lookup by id or by system id, deletion by entity, and a count per
     * system id.
     */
    Page<SystemPackage> getspPageBySystemId(int page, int rows, String systemId, String userId);

    Page<SystemPackage> getSystemPackageList(int page, int rows);

    SystemPackage saveSystemPackage(SystemPackage systemPackage);

    SystemPackage getSystemPackage(String id);

    void deleteSystemPackage(SystemPackage systemPackage);

    SystemPackage getSystemPackageBySystemId(String id);

    /**
     * Returns a boxed Integer count for the given id.
     */
    Integer getSystemPackageCountBySystemId(String id);

}
