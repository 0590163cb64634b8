/*
 * Read-only repository for SystemEntity records on rsPublicTransactionManager. It offers a paged
 * fragment search on id and name, and lookups by enabled flag, default data source, name, id,
 * context path and systemCname. It can also return only the name for an id. Methods that return a
 * single SystemEntity give null on no match and throw if the query matches more than one row.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.SystemEntity;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * Every query here runs read-only on the named transaction manager.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemEntityRepository extends JpaRepository<SystemEntity, String>, JpaSpecificationExecutor<SystemEntity> {
    /**
     * Both arguments are wrapped in % on each side, so they match anywhere in id and name. Because
     * the result is a List and not a Page, the Pageable applies offset and size but no total count
     * is run.
     */
    @Query("From SystemEntity where id like %?1% and name like %?2%")
    List<SystemEntity> findall(String id, String name, Pageable pageable);

    /**
     * Derived query with an exact, case-sensitive match on name; returns null when absent.
     */
    SystemEntity findByName(String name);

    // 根据是否可用状态查询
    @Query("From SystemEntity where enabled=?1")
    List<SystemEntity> findall(int enabled);

    //根据数据源Id查询
    @Query("From SystemEntity where defaultDataSource=?1")
    List<SystemEntity> getByDsId(String dsId);

    /**
     * Returns null when no system has the id.
     */
    @Query("From SystemEntity where id=?1")
    SystemEntity getBySystemId(String id);

    //查询检验ContextPath重复性
    @Query("From SystemEntity where ContextPath like ?1")
    SystemEntity findByContextPath(String ContextPath);

    //查询中文名称是否重复
    @Query("From SystemEntity where systemCname=?1")
    SystemEntity findBySystemCname(String systemCname);

    //根据ID查询name
    @Query("select name From SystemEntity where id=?1")
    String findNameById(String id);
}
