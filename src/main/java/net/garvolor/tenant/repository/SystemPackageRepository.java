/*
 * Read-only repository for SystemPackage upgrade packages on rsPublicTransactionManager. It finds
 * a package by id, finds a system's package marked as latest through its description text, counts
 * a system's packages, and pages a system's packages for one userId.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.SystemPackage;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * All declared queries run read-only on the named transaction manager.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemPackageRepository extends JpaRepository<SystemPackage, String>, JpaSpecificationExecutor<SystemPackage> {

    /**
     * Returns null when no package has the id.
     */
    @Query("from SystemPackage sp where sp.id=?1")
    SystemPackage getSystemPackage(String id);

    /**
     * Picks the package of the given system whose description equals the fixed literal in the
     * query. No match gives null, and more than one package of that system carrying the literal
     * makes the single-result query throw.
     */
    @Query("from SystemPackage sp where sp.systemEntity.id=?1 and sp.description='最新版本'")
    public SystemPackage getSystemPackageBySystemId(String id);

    /**
     * Counts all packages of the system, with no filter on description or user; the result is 0
     * when the system has none.
     */
    @Query("select count(id) from SystemPackage sp where sp.systemEntity.id=?1")
    public Integer getSystemPackageCountBySystemId(String id);

    /**
     * 根据系统Id查询系统升级包列表
     * 
     * @param id
     * @param userId
     * @param pageable
     * @return
     */
    @Query("from SystemPackage sp where sp.systemEntity.id=?1 and sp.userId=?2")
    public Page<SystemPackage> getspPageBySystemId(String id, String userId, Pageable pageable);
}
