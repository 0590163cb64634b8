/*
 * Criteria filter over an entity with virtualServer and systemEntity associations. It applies an
 * exact match on the server's id and a substring match on the system's name. Each condition is
 * added only when its argument is non-blank, and the two are combined with AND. With both blank,
 * every row matches.
 */
package net.garvolor.tenant.repository.spec;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class SystemServerSpecification<T> implements Specification<T> {

    // 虚拟服务器id
    private String serverId;

    // 系统名称
    private String systemEntityName;

    public SystemServerSpecification(String serverId, String systemEntityName) {
        super();
        this.serverId = serverId;
        this.systemEntityName = systemEntityName;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // Each added condition joins the conjunction, which stays always true while this list is
        // empty.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        if (StringUtils.isNotBlank(serverId)) {
            // Path navigation through virtualServer joins that association, so rows with no server
            // never match once this filter applies.
            expressions.add(cb.equal(root.get("virtualServer").get("id").as(String.class), serverId));
        }
        if (StringUtils.isNotBlank(systemEntityName)) {
            // Joins systemEntity and matches its name as a substring. "mail" finds "Webmail
            // Portal", while rows without a system are excluded.
            expressions.add(cb.like(root.get("systemEntity").get("name").as(String.class),
                    "%" + systemEntityName + "%"));
        }
        return predicate;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getSystemEntityName() {
        return systemEntityName;
    }

    public void setSystemEntityName(String systemEntityName) {
        this.systemEntityName = systemEntityName;
    }

}
