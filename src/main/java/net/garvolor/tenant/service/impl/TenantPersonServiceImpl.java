/*
 * Thin service for tenant person records that passes each lookup, save and delete straight to the
 * repository. The only added logic is paging: findByTenantId takes a one-based page and orders
 * that tenant's people by loginName descending. Deletion comes in two forms. delTenantPerson
 * removes by row id, while remove deletes by person id and returns the repository's int result.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.TenantPerson;
import net.garvolor.tenant.repository.TenantPersonRepository;
import net.garvolor.tenant.service.TenantPersonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 租户下人员实现类
 */
@Service("tenantPersonService")
public class TenantPersonServiceImpl implements TenantPersonService {

    @Autowired
    private TenantPersonRepository tenantPersonRepository;

    @Override
    public TenantPerson findById(String id) {
        return tenantPersonRepository.findById(id);
    }

    @Override
    public TenantPerson findByPersonID(String personID) {
        return tenantPersonRepository.findByPersonID(personID);
    }

    @Override
    public TenantPerson findByPersonIDAndTenantID(String personID, String tenantID) {
        return tenantPersonRepository.findByPersonIDAndTenantID(personID, tenantID);
    }

    @Override
    public TenantPerson findByLoginNameAndTenantID(String loginName, String tenantID) {
        return tenantPersonRepository.findByLoginNameAndTenantID(loginName, tenantID);
    }

    @Override
    public Page<TenantPerson> findByTenantId(int page, int rows, String tenantID) {
        // Page 1 with rows 10 reads index 0, which is the first ten people of the tenant by
        // loginName descending. A page below 1 gives a negative index, which PageRequest rejects.
        Pageable pageRequest = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "loginName"));
        return tenantPersonRepository.findByTenantID(tenantID, pageRequest);
    }

    @Override
    public TenantPerson save(TenantPerson tenantPerson) {
        return tenantPersonRepository.save(tenantPerson);
    }

    @Override
    public void delTenantPerson(String id) {
        // Deletes by the record's own id, not by person id; see remove below for that.
        tenantPersonRepository.delete(id);
    }

    @Override
    public int remove(String personId) {
        return tenantPersonRepository.deleteByPersonID(personId);
    }
}
