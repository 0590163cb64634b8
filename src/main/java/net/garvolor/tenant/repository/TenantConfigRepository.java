package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.TenantConfig;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : TenantConfig级别
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantConfigRepository
		extends JpaRepository<TenantConfig, String>, JpaSpecificationExecutor<TenantConfig> {

}
