/*
 * Criteria filter over an entity with type, name and isvId attributes. Each non-blank argument
 * adds one ANDed condition, and blank or null ones add nothing. type and isvId must match exactly,
 * while name matches anywhere inside the stored value. With all three blank, the predicate accepts
 * every row.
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

public class SystemEntitySpecification<T> implements Specification<T> {

    private String type;

    private String name;

    private String isvId;

    public SystemEntitySpecification(String type, String name, String isvId) {
        super();
        this.type = type;
        this.name = name;
        this.isvId = isvId;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // Conditions added to this list become parts of the conjunction, which stays always true
        // when none are added.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        // isNotBlank also rejects whitespace-only input, so "  " applies no type condition.
        if (StringUtils.isNotBlank(type)) {
            expressions.add(cb.equal(root.get("type").as(String.class), type));
        }
        if (StringUtils.isNotBlank(name)) {
            // Wrapped in % on both sides, so "ab" matches "xaby". Any % or _ inside name is passed
            // through and acts as a wildcard too.
            expressions.add(cb.like(root.get("name").as(String.class), "%" + name + "%"));
        }
        if (StringUtils.isNotBlank(isvId)) {
            // Exact equality, so isvId must match the stored value character for character, with
            // no trimming.
            expressions.add(cb.equal(root.get("isvId").as(String.class), isvId));
        }
        return predicate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsvId() {
        return isvId;
    }

    public void setIsvId(String isvId) {
        this.isvId = isvId;
    }

}
