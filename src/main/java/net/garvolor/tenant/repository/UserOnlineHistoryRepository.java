/*
 * Spring Data repository for UserOnlineHistory rows keyed by String ids, offering paged lookups
 * limited to one userOnlineCountId and a single-row lookup by login name within that count id. The
 * derived methods get their queries from their names, while the default method builds a criteria
 * query and runs it through JpaSpecificationExecutor.
 */
package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.UserOnlineHistory;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.domain.Specifications;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
 * 用户在线历史
 */
public interface UserOnlineHistoryRepository
        extends JpaRepository<UserOnlineHistory, String>, JpaSpecificationExecutor<UserOnlineHistory> {
    /**
     * 分页查询
     * 
     * @param userOnlineCountId
     * @param pageable
     * @return
     */
    Page<UserOnlineHistory> findByUserOnlineCountId(String userOnlineCountId, Pageable pageable);

    /**
     * 动态查询，分页
     * 
     * @param userOnlineCountId
     * @param pageable
     * @param spec
     * @return
     */
    default Page<UserOnlineHistory> findByUserOnlineCountId(String userOnlineCountId, Pageable pageable,
            Specification<UserOnlineHistory> spec) {
        // The caller's spec is ANDed with an equality on userOnlineCountId, so any extra filters
        // can only narrow rows inside that one count id before the page is cut.
        return findAll(Specifications.where(spec).and(
            (root, query, cb) -> cb.equal(root.get("userOnlineCountId"), userOnlineCountId)), pageable);
    }

    /**
     * 根据登录名称、对应的统计查询
     * 
     * @param loginName
     * @param userOnlineCountId
     * @return
     */
    UserOnlineHistory findByLoginNameAndUserOnlineCountId(String loginName, String userOnlineCountId);

}
