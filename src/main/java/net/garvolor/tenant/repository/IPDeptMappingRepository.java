/*
 * Repository for IPDeptMapping rows ordered by a numeric tabIndex. getMaxTabIndex returns the
 * current highest index, and update4Order rewrites one row's index by id. Other methods list every
 * clientIp4ABC value and find rows by status. In JPQL, max over an empty table yields null, so
 * callers of getMaxTabIndex must handle null before adding to it.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.IPDeptMapping;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * There is no interface-level transaction annotation; only update4Order declares one, read-write
 * and on the default transaction manager.
 */
public interface IPDeptMappingRepository
        extends JpaRepository<IPDeptMapping, String>, JpaSpecificationExecutor<IPDeptMapping> {

    /**
     * 查询最大排序值
     * 
     * @return 最大排序值
     */
    @Query("select max(tabIndex) from IPDeptMapping")
    public Integer getMaxTabIndex();

    /**
     * 更新排序值
     * 
     * @param tabIndex
     * @param id
     */
    @Modifying
    @Transactional(readOnly = false)
    @Query("update IPDeptMapping t set t.tabIndex=?1 where t.id=?2")
    public void update4Order(Integer tabIndex, String id);

    /**
     * 拿到所有A、B、C
     * 
     * @return
     */
    @Query("select idm.clientIp4ABC  from IPDeptMapping idm ")
    public List<String> findClientIp4ABCAll();

    /**
     * A Spring Data query derived from the method name: it returns the rows whose status equals
     * the argument.
     */
    public List<IPDeptMapping> findByStatus(Integer status);

}
