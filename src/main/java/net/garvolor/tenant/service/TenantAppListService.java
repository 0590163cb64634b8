/*
 * Declares TenantAppList operations linking tenants to apps. They cover paged listings by verify
 * and tenancy values, by tenant id, or by a JPA Specification, and lookups of rows, app ids and
 * app names. Saving returns the entity. Status updates, a tenancy update and deletions all return
 * an int.
 */
package net.garvolor.tenant.service;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.TenantAppList;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public interface TenantAppListService {

    /**
     * Filters on both verify and tenancy; getTenantAppList below filters on verify alone.
     */
    Page<TenantAppList> getTenantAppPageList(String verify, String tenancy, int page, int rows);

    Page<TenantAppList> getSreachList(Integer page, Integer rows, Specification<TenantAppList> spc);

    Page<TenantAppList> getTenantAppList(int page, int rows, String verify);

    Page<TenantAppList> getTenantAppPageByTenantId(int page, int rows, String tenantId);

    List<TenantAppList> findByAppIdAndTenancy(String appId, String tenancy);

    /**
     * Returns app ids only, as Strings, for a tenant id and tenancy value.
     */
    List<String> getAppIdListByTenantId(String tenantId, String tenancy);

    List<String> getAddedAppName(String tenantId, String verify);

    List<String> getAppName(String tenantId);

    TenantAppList getTenantAppList(String id);

    List<String> getAppIdByTenantName(String tenantName);

    TenantAppList save(TenantAppList appList);

    /**
     * Single-row form keyed by tenant id, app id and tenancy.
     */
    TenantAppList getByTenantIdAndAppId(String tenantId, String appId, String tenancy);

    String getAppIdById(String id);

    int updateTenantAppListStatus(String verify, String id);

    /**
     * Writes tenancy, deletedName and deletedTime for the row matched by appId and tenantId, and
     * takes a separate notTenancy value in the same call.
     */
    int updateByAppIdAndTenantId(String tenancy, String deletedName, Date deletedTime, String appId, String tenantId, String notTenancy);

    int deleteByTenantIdAndAppId(String tenantId, String appId);

    /**
     * Deletes by app name rather than app id, unlike deleteByTenantIdAndAppId.
     */
    int deleteTenantAppListByTenantIdAndAppName(String tenantId, String appName);
}
