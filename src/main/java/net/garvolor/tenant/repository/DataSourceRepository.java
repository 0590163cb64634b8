/*
 * Repository for DataSourceDefine entities that adds nothing to the inherited CRUD, paging and
 * Specification methods.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.DataSourceDefine;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * Transactions for this interface run read-only on rsPublicTransactionManager.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface DataSourceRepository extends JpaRepository<DataSourceDefine, String>, JpaSpecificationExecutor<DataSourceDefine> {

}
