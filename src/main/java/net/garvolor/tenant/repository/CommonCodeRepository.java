/*
 * Repository for CommonCode that exposes only the inherited CRUD, paging and Specification
 * methods, with no queries of its own.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.CommonCode;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions for this interface run read-only on rsPublicTransactionManager.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface CommonCodeRepository extends JpaRepository<CommonCode, String>, JpaSpecificationExecutor<CommonCode> {

}
