package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.TenantSystem;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface TenantSystemService {

    /**
     * Declares TenantSystem links between tenants and systems: paged listing per tenant, system
     * ids per tenant, find, save and delete by id, a count per tenant, and lookups keyed by tenant
     * id and system id.
     */
    Page<TenantSystem> getTenantAppPageList(int page, int rows, String tenantId);

    /**
     * Returns Strings rather than TenantSystem entities.
     */
    List<String> findByTenantId(String tenantId);

    TenantSystem findOne(String id);

    void save(TenantSystem tenantSystem);

    void delete(String id);

    int getCountByTenantId(String tenantId);

    /**
     * Returns an int for the tenant id and system id pair rather than a boolean.
     */
    int systemIsExist(String tenantId, String systemId);

    /**
     * Returns a single String for the tenant id and system id pair.
     */
    String queryDataSourceByTenantIdAndSystemId(String tenantId, String systemId);

    String queryIdByTenantIdAndSystemId(String tenantId, String systemId);

    TenantSystem getByTenantIdAndSystemId(String tenantId, String systemId);
}
