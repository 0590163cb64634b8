/*
 * Service contract over tenant-person records: single-record lookups by id, person, tenant or
 * login name, paged listing per tenant, saving, and removal by record id or by person id with a
 * count returned.
 */
package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.TenantPerson;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface TenantPersonService {

    TenantPerson findById(String id);

    TenantPerson findByPersonID(String personID);

    TenantPerson findByPersonIDAndTenantID(String personID, String tenantID);

    TenantPerson findByLoginNameAndTenantID(String loginName, String tenantID);

    Page<TenantPerson> findByTenantId(int page, int rows, String tenantID);

    TenantPerson save(TenantPerson tenantPerson);

    void delTenantPerson(String id);

    int remove(String personId);

}
