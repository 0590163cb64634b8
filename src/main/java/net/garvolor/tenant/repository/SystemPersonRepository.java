/*
 * Defines Spring Data JPA queries over SystemPerson rows, each tying a personId to a systemId with
 * a level and a tenantId. Lookups filter by system, by person, by both, or by either combined with
 * a tenant, and return whole entities or only system ids. Several come as a list and a paged
 * method sharing one filter. The interface makes every query a read-only transaction on
 * rsPublicTransactionManager, so the single write method must override that setting.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.SystemPerson;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 系统管理员
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemPersonRepository extends JpaRepository<SystemPerson, String>, JpaSpecificationExecutor<SystemPerson> {

    /**
     * 根据标识查询系统管理员
     *
     * @param id
     * @return
     */
    @Query("from SystemPerson sp where sp.id=?1")
    public SystemPerson findById(String id);

    /**
     * 从管理系统 - 系统管理员管理使用，查询系统下的管理员信息
     *
     * @param systemId
     * @param pageable
     * @return
     */
    @Query("from SystemPerson sp where sp.systemId = ?1")
    public Page<SystemPerson> findBySystemId(String systemId, Pageable pageable);

    /**
     * 从管理系统 - 系统管理员管理使用，查询系统下指定的管理员信息，防止重复添加
     *
     * @param systemId
     * @param personId
     * @return
     */
    @Query("from SystemPerson sp where sp.systemId = ?1 and sp.personId = ?2")
    public SystemPerson findBySystemIdAndPersonId(String systemId, String personId);

    /**
     * 从管理系统 - 系统管理员管理使用，查询管理员的系统管理权限信息
     *
     * @param personId
     * @return
     */
    @Query("select sp.systemId from SystemPerson sp where sp.personId = ?1")
    public List<String> findByPersonId(String personId);

    /**
     * 从管理系统 - 系统管理员管理使用，查询管理员的系统管理权限信息
     *
     * @param personId
     * @param level
     * @return
     */
    @Query("select sp.systemId from SystemPerson sp where sp.personId = ?1 and sp.level = ?2")
    public List<String> findByPersonIdAndLevel(String personId, String level);

    /**
     * 从管理系统 - 指定系统包含的管理员信息
     *
     * @param systemId
     * @return
     */
    @Query("from SystemPerson sp where sp.systemId = ?1")
    public List<SystemPerson> findBySystemId(String systemId);

    @Transactional(readOnly = false)
    @Modifying
    @Query("update SystemPerson sp set sp.level =?2 where sp.id = ?1")
    public int updateByIdAndLevel(String id, String level);

    /**
     * Returns every assignment of the person inside one tenant, or an empty list when none match.
     */
    @Query("from SystemPerson sp where sp.personId = ?1 and sp.tenantId = ?2")
    public List<SystemPerson> findByPersonIdByTenantId(String personId, String tenantId);

    /**
     * Narrows findBySystemId to one tenant and returns all matches unpaged.
     */
    @Query("from SystemPerson sp where sp.systemId = ?1 and sp.tenantId = ?2")
    List<SystemPerson> findBySystemIdByTenantId(String systemId, String tenantId);

    /**
     * Same filter as the list version; because it returns a Page, Spring Data also runs a count
     * query for the total.
     */
    @Query("from SystemPerson sp where sp.systemId = ?1 and sp.tenantId = ?2")
    Page<SystemPerson> findBySystemIdByTenantId(String systemId, String tenantId, Pageable pageable);

    /**
     * Returns whole entities, where findByPersonId projects only system ids.
     */
    @Query("from SystemPerson sp where sp.personId = ?1")
    List<SystemPerson> findByPersonIdList(String personId);

    /**
     * Paged form of findByPersonIdList with the same filter.
     */
    @Query("from SystemPerson sp where sp.personId = ?1")
    Page<SystemPerson> findByPersonIdList(String personId, Pageable pageable);

}
