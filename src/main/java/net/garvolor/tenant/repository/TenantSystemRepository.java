/*
 * Looks up TenantSystem rows that record which systems a tenant has opened, with a
 * tenantDataSource value for each pair. Existence checks count rows for a tenant, a system or a
 * pair. Single-value queries project tenantDataSource or id for one tenant and system pair,
 * returning null when the pair is absent. All queries run read-only on rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.TenantSystem;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : TenantSystem级别
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantSystemRepository
		extends JpaRepository<TenantSystem, String>, JpaSpecificationExecutor<TenantSystem> {
	
	/**
	 * 从租户 - 开通系统信息查询
	 * 
	 * @param tenantId
	 * @param pageable
	 * @return
	 */
	@Query(" from TenantSystem t where t.tenantId=?1")
	Page<TenantSystem> getPageByTenantId(String tenantId, Pageable pageable);
	
	/**
	 * 从租户 - 添加时，判断租户是否已添加系统
	 * 
	 * @param tenantId
	 * @param systemId
	 * @return
	 */
	@Query("select count(*) from TenantSystem t where t.tenantId=?1 and t.systemId=?2")
	int systemIsExist(String tenantId, String systemId);

	// 根据系统标识查找租户相关系统的数目
	@Query("select count(*) from TenantSystem t where t.systemId=?1")
	int findCountBySystemId(String systemId);

    // 根据租户标识查找租户的数目
    @Query("select count(*) from TenantSystem t where t.tenantId=?1")
    int getCountByTenantId(String tenantId);
	
	/**
	 * 查询当前登录租户是否有配置相应的系统，如果有，则进行相关的数据库操作
	 * 
	 * @param tenantId
	 * @param systemId
	 * @return
	 */	
	@Query("select tenantDataSource from TenantSystem t where t.tenantId=?1 and t.systemId=?2")
	String queryDataSourceByTenantIdAndSystemId(String tenantId, String systemId);
	
	/**
	 * 查询系统ID
	 * 
	 * @param tenantId
	 * @param systemId
	 * @return
	 */
	@Query("select id from TenantSystem t where t.tenantId=?1 and t.systemId=?2")
	String queryIdByTenantIdAndSystemId(String tenantId, String systemId);
	
	/**
	 * Returns null when the tenant has not opened the system, and Spring Data raises an exception
	 * if the pair occurs more than once; systemIsExist counts the same pair and can be checked
	 * before inserting.
	 */
	@Query("from TenantSystem t where t.tenantId=?1 and t.systemId=?2")
	TenantSystem getByTenantIdAndSystemId(String tenantId, String systemId);
	
    /**
     * Returns system id strings, not entities, and an empty list when the tenant has none.
     */
    @Query("select t.systemId from TenantSystem t where t.tenantId=?1")
    public List<String> findByTenantId(String tenantId);
    
}
