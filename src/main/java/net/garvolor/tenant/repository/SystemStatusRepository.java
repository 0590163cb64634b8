package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.SystemServer;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**  
 * @Title: SystemStatusRepository.java
 * 
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemStatusRepository
		extends JpaRepository<SystemServer, String>, JpaSpecificationExecutor<SystemServer> {
}
