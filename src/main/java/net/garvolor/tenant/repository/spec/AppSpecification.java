/*
 * Builds a JPA criteria filter for entities limited to a comma-separated list of permitted ids
 * and, optionally, to one system. Each condition present is ANDed into an initially empty
 * conjunction. With both left unset, every row matches.
 */
package net.garvolor.tenant.repository.spec;

import java.util.Arrays;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class AppSpecification<T> implements Specification<T> {

    // 有权限的应用id，逗号分隔
    private String appIds;

    private String systemId;

    public AppSpecification(String appIds, String systemId) {
        super();
        this.appIds = appIds;
        this.systemId = systemId;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        Predicate predicate = cb.conjunction();
        // Adding to the conjunction's expression list ANDs each condition. Left empty, the
        // predicate is always true.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        // 有权限的应用id为空时，没有可访问的应用
        if (appIds != null) {
            // A null appIds skips this filter entirely. Split with limit -1 keeps empty pieces, so
            // "" becomes [""] and the IN matches no rows. "a1,a2," becomes [a1, a2, ""].
            expressions.add(root.get("id").as(String.class).in(Arrays.asList(appIds.split(",", -1))));
        }
        // Blank or null systemId leaves the system unrestricted. Whitespace-only counts as blank.
        if (StringUtils.isNotBlank(systemId)) {
            // Navigating through systemEntity makes an inner join, so rows with no system are
            // dropped whenever this filter applies.
            expressions.add(cb.equal(root.get("systemEntity").get("id").as(String.class), systemId));
        }
        return predicate;
    }

    public String getAppIds() {
        return appIds;
    }

    public void setAppIds(String appIds) {
        this.appIds = appIds;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

}
