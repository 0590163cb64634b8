/*
 * Reads and changes TenantAppList rows that record a tenant's applications, keyed by tenant, app
 * and system ids and carrying verify and tenancy status values. Paged lookups filter by verify and
 * optionally tenancy, and projection queries return only app ids or app names. Four write methods
 * override the interface's read-only transaction and use @Modifying, so each returns the count of
 * rows affected. Removal is either a bulk delete by tenant plus app name or app id, or an update
 * of tenancy with deletedName and deletedTime through updateByAppIdAndTenantId.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.TenantAppList;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 租户应用列表
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantAppListRepository
        extends JpaRepository<TenantAppList, String>, JpaSpecificationExecutor<TenantAppList> {

    /**
     * Returns null when no row has the id.
     */
    @Query(" From TenantAppList t where t.id=?1 ")
    public TenantAppList getTenantAppListById(String id);

    /**
     * Pages every row whose verify equals the given value, across all tenants.
     */
    @Query(" From TenantAppList t where t.verify=?1 ")
    public Page<TenantAppList> getTenantAppList(String verify, Pageable pageable);

    // 根据系统标识和租户标识查找相关应用数目
    @Query("select count(*) from TenantAppList t where t.tenantId=?1 and t.systemId=?2")
    public int findCountByTenantIdAndSystemId(String tenantId, String systemId);

    // 根据系统标识和租户标识查找应用列表
    public List<TenantAppList> findByTenantIdAndSystemId(String tenantId, String systemId);

    /**
     * Adds a tenancy filter to the verify filter of getTenantAppList.
     */
    @Query(" From TenantAppList t where t.verify=?1 and t.tenancy=?2 ")
    public Page<TenantAppList> findAllByTenancy(String verify, String tenancy, Pageable pageable);

    /**
     * Sets verify on one row by id and returns 1 when the row exists, 0 otherwise; the argument
     * order is new value first, then id.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update TenantAppList t set t.verify=?1 where t.id=?2")
    public int updateTenantAppListStatus(String verify, String id);

    /**
     * Only rows whose tenancy still equals oldTenancy are changed, so repeating the call after it
     * succeeds returns 0. For example, oldTenancy 0 and tenancy 1 move the tenant's rows for that
     * app from 0 to 1 and stamp deletedName and deletedTime in the same statement.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("UPDATE TenantAppList t SET t.tenancy = ?1,t.deletedName = ?2,t.deletedTime= ?3 WHERE t.appId = ?4 and t.tenantId = ?5 and t.tenancy = ?6")
    public int updateByAppIdAndTenantId(String tenancy, String deletedName, Date deletedTime, String appId, String tenantId, String oldTenancy);

    /**
     * Has no DISTINCT, so an app id appears once per matching row.
     */
    @Query("select t.appId from TenantAppList t where t.tenantName=?1")
    public List<String> getAppIdByTenantName(String tenantName);

    /**
     * Returns null when no row has the id.
     */
    @Query("select t.appId from TenantAppList t where t.id=?1")
    public String getAppIdById(String id);

    /**
     * Bulk-deletes every row of the tenant with that app name and returns the count; JPQL bulk
     * deletes skip JPA cascades and entity lifecycle callbacks.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("delete from TenantAppList t where t.tenantId=?1 and t.appName=?2")
    public int deleteTenantAppListByTenantIdAndAppName(String tenantId, String appName);

    /**
     * Same bulk delete, keyed by appId instead of appName.
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("delete from TenantAppList t where t.tenantId=?1 and t.appId=?2")
    public int deleteByTenantIdAndAppId(String tenantId, String appId);

    /**
     * 根据租户Id和审核状态获取已添加应用名称
     *
     * @param tenantId 租户标识
     * @param verify 审核状态
     * @return
     */
    @Query("select t.appName from TenantAppList t where t.tenantId=?1 and t.verify=?2")
    List<String> getAddedAppName(String tenantId, String verify);

    /**
     * 根据租户Id获取应用名称
     *
     * @param tenantId 租户标识
     * @return
     */
    @Query("select t.appName from TenantAppList t where t.tenantId=?1")
    List<String> getAppName(String tenantId);

    // 根据应用Id查询相关应用列表
    @Query("from TenantAppList t where t.appId = ?1 and t.tenancy = ?2")
    public List<TenantAppList> findByAppIdAndTenancy(String appId, String tenancy);

    /**
     * The caller chooses tenancy here, while getAppIdByTenantId fixes it at 0.
     */
    @Query("select t.appId from TenantAppList t where t.tenantId=?1 and t.tenancy=?2")
    public List<String> getAppIdListByTenantId(String tenantId, String tenancy);

    /**
     * Returns null when nothing matches and raises an exception if several rows match.
     */
    @Query("from TenantAppList t where t.tenantId=?1 and t.appId=?2 and t.tenancy=?3")
    public TenantAppList getByTenantIdAndAppId(String tenantId, String appId, String tenancy);

    /**
     * 根据租户Id查找租户应用列表
     *
     * @param tenantId 租户Id
     * @param pageable 分页信息
     * @return TenantAppList
     */
    @Query("from TenantAppList t where t.tenantId=?1 and t.tenancy=0 order by verify ")
    Page<TenantAppList> getMyAppListInfoPage(String tenantId, Pageable pageable);

    /**
     * Fixes tenancy 0 and verify 2 as literals in the query.
     */
    @Query("select t.appId from TenantAppList t where t.tenantId=?1 and t.tenancy=0 and t.verify=2")
    List<String> getAppIdByTenantId(String tenantId);
}
