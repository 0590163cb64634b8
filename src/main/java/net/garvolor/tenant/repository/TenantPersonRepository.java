/*
 * Spring Data repository for tenant-person records, read-only by default on
 * rsPublicTransactionManager. deleteByPersonID overrides that with a writable transaction.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.TenantPerson;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 租户下人员
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantPersonRepository extends JpaRepository<TenantPerson, String>, JpaSpecificationExecutor<TenantPerson> {

    TenantPerson findById(String id);

    /**
     * Single-result finder on personID alone: a person with records in more than one tenant makes
     * it throw. findByPersonIDAndTenantID narrows the match to one tenant.
     */
    TenantPerson findByPersonID(String personID);

    TenantPerson findByPersonIDAndTenantID(String personID, String tenantID);

    TenantPerson findByLoginNameAndTenantID(String loginName, String tenantID);

    /**
     * Paged listing for one tenant. The Page total comes from a separate count query.
     */
    Page<TenantPerson> findByTenantID(String tenantID, Pageable pageable);

    /**
     * 删除人员在各租户下的记录
     *
     * @param personID
     * @return 删除的条数
     */
    @Transactional(readOnly = false)
    @Modifying
    int deleteByPersonID(String personID);
}
