/*
 * Builds a JPA criteria predicate that filters access-log rows by tenant, user, operation type,
 * log level, outcome and a log-time range. The seven filter values come from the constructor or
 * the setters and are read only when Spring Data calls toPredicate. A change made through a setter
 * therefore shows up in the next query built from this object. Each supplied value adds one
 * condition and all conditions are ANDed. Null values add nothing, and neither does the value "9"
 * for the operation, level and outcome filters.
 */
package net.garvolor.tenant.repository.spec;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

/**
 * T is the entity type, and the predicate reads tenantName, userName, operateType, logLevel,
 * success and logTime from its root. It therefore fits entities that have whichever of those
 * attributes are being filtered on.
 */
public class AccessLogSpecification<T> implements Specification<T> {

    /**
     * Exact log level to keep, or "9" or null for any level.
     */
    private String logLevel;

    /**
     * Substring matched against userName; null or empty skips it.
     */
    private String userName;

    /**
     * Operation label matched against operateType; "9" or null skips it.
     */
    private String operateName;

    /**
     * Inclusive lower bound on logTime, compared as text.
     */
    private String startTime;

    /**
     * Inclusive upper bound on logTime, compared as text.
     */
    private String endTime;

    /**
     * Substring matched against tenantName; null or empty skips it.
     */
    private String tenantName;

    /**
     * Outcome label; only the two labels handled in toPredicate add a condition.
     */
    private String success;

    /**
     * @param logLevel
     * @param success
     * @param userName
     * @param tenantName
     * @param operateName
     * @param startTime
     * @param endTime
     */
    public AccessLogSpecification(String logLevel, String success, String userName, String tenantName, String operateName,
            String startTime, String endTime) {
        super();
        // Parameters arrive as logLevel, success, userName, tenantName, operateName, startTime,
        // endTime, an order unlike the field declarations, so callers must match it.
        this.logLevel = logLevel;
        this.success = success;
        this.userName = userName;
        this.tenantName = tenantName;
        this.operateName = operateName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 自定义的动态查询
     *
     * @param root
     * @param query
     * @param cb
     * @return
     */
    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // Conditions are appended to the expression list of a conjunction that starts always-true.
        // Every added condition is ANDed, and with no filters all rows match.
        Predicate predicate = cb.conjunction();
        List<Expression<Boolean>> expressions = predicate.getExpressions();

        // Contains match, so "ab" becomes the pattern "%ab%".
        if ((tenantName != null) && !"".equals(tenantName)) {
            expressions.add(cb.like(root.get("tenantName").as(String.class), "%" + tenantName + "%"));
        }
        if ((userName != null) && !"".equals(userName)) {
            expressions.add(cb.like(root.get("userName").as(String.class), "%" + userName + "%"));
        }
        // Each of the nine listed labels matches rows whose operateType holds either the label
        // itself or its code, "0" to "8". For example, 登录 matches operateType 登录 or "1".
        if ((operateName != null) && !"9".equals(operateName)) {
            if ("使用".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "0")));
            } else if ("登录".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                                cb.equal(root.get("operateType").as(String.class), "1")));
            } else if ("退出".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "2")));
            } else if ("查看".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "3")));
            } else if ("增加".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "4")));
            } else if ("修改".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "5")));
            } else if ("删除".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "6")));
            } else if ("发送".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "7")));
            } else if ("活动".equals(operateName)) {
                expressions.add(cb.or(cb.equal(root.get("operateType").as(String.class), operateName),
                        cb.equal(root.get("operateType").as(String.class), "8")));
            } else {
                // Unlisted values, including the empty string, become an exact match on
                // operateType.
                expressions.add(cb.equal(root.get("operateType").as(String.class), operateName));
            }
        }
        // Every branch here requires logLevel to equal the given value, so "WARN" keeps only WARN
        // rows; only "9" and null skip the filter.
        if ((logLevel != null) && !"9".equals(logLevel)) {
            if ("TRACE".equals(logLevel)) {
                expressions.add(cb.or(cb.equal(root.get("logLevel").as(String.class), logLevel),
                        cb.equal(root.get("logLevel").as(String.class), "TRACE")));
            } else if ("DEBUG".equals(logLevel)) {
                expressions.add(cb.or(cb.equal(root.get("logLevel").as(String.class), logLevel),
                        cb.equal(root.get("logLevel").as(String.class), "DEBUG")));
            } else if ("INFO".equals(logLevel)) {
                expressions.add(cb.or(cb.equal(root.get("logLevel").as(String.class), logLevel),
                        cb.equal(root.get("logLevel").as(String.class), "INFO")));
            } else if ("WARN".equals(logLevel)) {
                expressions.add(cb.or(cb.equal(root.get("logLevel").as(String.class), logLevel),
                        cb.equal(root.get("logLevel").as(String.class), "WARN")));
            } else if ("ERROR".equals(logLevel)) {
                expressions.add(cb.or(cb.equal(root.get("logLevel").as(String.class), logLevel),
                        cb.equal(root.get("logLevel").as(String.class), "ERROR")));
            } else {
                expressions.add(cb.equal(root.get("logLevel").as(String.class), logLevel));
            }
        }
        // 成功 also matches "1" and 出错 also matches "0"; any other value, including the empty
        // string, adds no condition.
        if ((success != null) && !"9".equals(success)) {
            if ("成功".equals(success)) {
                expressions.add(cb.or(cb.equal(root.get("success").as(String.class), success),
                        cb.equal(root.get("success").as(String.class), "1")));
            } else if ("出错".equals(success)) {
                expressions.add(cb.or(cb.equal(root.get("success").as(String.class), success),
                        cb.equal(root.get("success").as(String.class), "0")));
            }
        }
        // Bounds are inclusive and compared as strings, so they must share the stored logTime
        // layout for text order to follow time order. An empty bound is skipped just like a null
        // one.
        if ((startTime != null) || (endTime != null)) {
            if (!isNullOrEmpty(startTime)) {
                expressions.add(cb.greaterThanOrEqualTo(root.get("logTime").as(String.class), startTime));
            }
            if (!isNullOrEmpty(endTime)) {
                expressions.add(cb.lessThanOrEqualTo(root.get("logTime").as(String.class), endTime));
            }
        }
        return predicate;
    }

    /**
     * 判断字段是不是为空
     *
     * @param obj
     * @return
     */
    private boolean isNullOrEmpty(final Object obj) {
        // True for null or the empty string; a whitespace-only string counts as a value.
        if (obj instanceof String) {
            if ((obj == null) || "".equals(obj)) {
                return true;
            }
            return false;
        } else {
            if (obj == null) {
                return true;
            }
            return false;
        }
    }

    /**
     * @return the startTime
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime
     *            the startTime to set
     */
    public void setStartTime(final String startTime) {
        // Changes here take effect the next time toPredicate runs.
        this.startTime = startTime;
    }

    /**
     * @return the tenantName
     */
    public String getTenantName() {
        return tenantName;
    }

    /**
     * @param tenantName
     *            the tenantName to set
     */
    public void setTenantName(final String tenantName) {
        this.tenantName = tenantName;
    }

    /**
     * @return the endTime
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * @param endTime
     *            the endTime to set
     */
    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    /**
     * @return the operateName
     */
    public String getOperateName() {
        return operateName;
    }

    /**
     * @param operateName
     *            the operateName to set
     */
    public void setOperateName(final String operateName) {
        // Pass "9" to drop the operation filter without clearing the field to null.
        this.operateName = operateName;
    }

    /**
     * @return the logLevel
     */
    public String getLogLevel() {
        return logLevel;
    }

    /**
     * @param logLevel
     *            the logLevel to set
     */
    public void setLogLevel(final String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * @return the success
     */
    public String getSuccess() {
        return success;
    }

    /**
     * @param success
     *            the success to set
     */
    public void setSuccess(final String success) {
        // toPredicate acts only on 成功, 出错 and "9"; other values filter nothing.
        this.success = success;
    }

}
