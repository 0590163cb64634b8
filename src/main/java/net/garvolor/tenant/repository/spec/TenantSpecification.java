/*
 * Criteria filter that narrows rows by a substring of name and an exact enabled value. Each
 * condition is applied only when its argument is given. The two are ANDed, and with neither given,
 * all rows match.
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

public class TenantSpecification<T> implements Specification<T> {

    private String name;

    private Integer enabled;

    public TenantSpecification(String name, Integer enabled) {
        super();
        this.name = name;
        this.enabled = enabled;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // Conditions added here join the conjunction returned below.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        // Blank or whitespace-only name adds nothing. Otherwise "%name%" matches the text anywhere
        // in the stored name.
        if (StringUtils.isNotBlank(name)) {
            expressions.add(cb.like(root.get("name").as(String.class), "%" + name + "%"));
        }
        // Only null is skipped, so 0 is a real filter value: enabled 0 keeps only rows whose
        // enabled column is 0.
        if (enabled != null) {
            // The attribute is read as Integer for an exact comparison with the given value.
            expressions.add(cb.equal(root.get("enabled").as(Integer.class), enabled));
        }
        return predicate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getEnabled() {
        return enabled;
    }

    public void setEnabled(Integer enabled) {
        this.enabled = enabled;
    }

}
