/*
 * Counts and pages TenantConfigValue rows that belong to one configId, in read-only transactions
 * on rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.TenantConfigValue;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : TenantConfigValue级别
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantConfigValueRepository
		extends JpaRepository<TenantConfigValue, String>, JpaSpecificationExecutor<TenantConfigValue> {
	
	/**
	 * Uses the same filter as queryValueByConfig, so it agrees with that Page's total; it returns
	 * 0 for a config with no values.
	 */
	@Query("select count(*) from TenantConfigValue t where t.configId=?1")
	Integer queryCountByConfig(String configId);
	
	/**
	 * Pages the values of one config; ordering comes only from the Pageable's sort.
	 */
	@Query("from TenantConfigValue t where t.configId=?1")
	Page<TenantConfigValue> queryValueByConfig(String configId, Pageable page);
	
}
