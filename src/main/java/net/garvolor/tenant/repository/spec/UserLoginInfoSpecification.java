/*
 * Criteria filter over login records. It selects one user by exact userId and bounds loginTime on
 * either side, both bounds inclusive. Each condition is added only when its argument is present,
 * and all are ANDed. Leaving one bound null gives an open-ended range, and leaving all null
 * matches every row.
 */
package net.garvolor.tenant.repository.spec;

import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class UserLoginInfoSpecification<T> implements Specification<T> {

    private String userId;

    // 登录时间范围
    private Date startTime;

    private Date endTime;

    public UserLoginInfoSpecification(String userId, Date startTime, Date endTime) {
        super();
        this.userId = userId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // Conditions collected here become parts of the returned conjunction.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        if (StringUtils.isNotBlank(userId)) {
            // Exact match, applied only when userId is not blank or whitespace.
            expressions.add(cb.equal(root.get("userId").as(String.class), userId));
        }
        if (startTime != null) {
            // Inclusive lower bound: with startTime 08:00, a login at exactly 08:00 is kept.
            expressions.add(cb.greaterThanOrEqualTo(root.get("loginTime").as(Date.class), startTime));
        }
        if (endTime != null) {
            // Inclusive upper bound. If endTime is midnight of a day, logins later that day are
            // excluded. If startTime is after endTime, no row can satisfy both bounds.
            expressions.add(cb.lessThanOrEqualTo(root.get("loginTime").as(Date.class), endTime));
        }
        return predicate;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
