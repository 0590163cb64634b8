/*
 * Builds a criteria predicate that filters access records by one UserOnlineHistory and by
 * substrings of the system name, server IP, user host IP, OS and browser fields. Filter values
 * come from the full constructor or the setters and are read when toPredicate runs. Every non-null
 * history and non-blank string adds one ANDed condition.
 */
package net.garvolor.tenant.repository.spec;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import net.garvolor.tenant.entity.UserOnlineHistory;

import org.apache.commons.lang3.StringUtils;
import org.springframework.data.jpa.domain.Specification;

public class AccessSystemInfoSpecification<T> implements Specification<T> {
    /**
     * Compared by equality against the userOnlineHistory association; null skips it.
     */
    private UserOnlineHistory userOnlineHistory;
    /**
     * The text filters use StringUtils.isNotBlank, so null, empty and whitespace-only values add
     * no condition.
     */
    private String systemCNName;
    private String serverIp;
    private String userHostIP;
    private String osName;
    private String browserName;
    private String browserVersion;

    @Override
    public Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // The conjunction starts always-true, and adding to its expression list ANDs each
        // condition, so with no filters every row matches.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        // Only this filter is an exact match; the text filters below are contains matches.
        if (userOnlineHistory != null) {
            expressions
                    .add(cb.equal(root.get("userOnlineHistory").as(UserOnlineHistory.class), userOnlineHistory));
        }
        if (StringUtils.isNotBlank(systemCNName)) {
            // For example, systemCNName "abc" gives the pattern "%abc%"; a "%" or "_" inside the
            // value keeps its LIKE meaning.
            expressions.add(cb.like(root.get("systemCNName").as(String.class), "%" + systemCNName + "%"));
        }

        if (StringUtils.isNotBlank(serverIp)) {
            expressions.add(cb.like(root.get("serverIp").as(String.class), "%" + serverIp + "%"));
        }

        if (StringUtils.isNotBlank(userHostIP)) {
            expressions.add(cb.like(root.get("userHostIP").as(String.class), "%" + userHostIP + "%"));
        }

        if (StringUtils.isNotBlank(osName)) {
            expressions.add(cb.like(root.get("osName").as(String.class), "%" + osName + "%"));
        }

        if (StringUtils.isNotBlank(browserName)) {
            expressions.add(cb.like(root.get("browserName").as(String.class), "%" + browserName + "%"));
        }
        if (StringUtils.isNotBlank(browserVersion)) {
            expressions
                    .add(cb.like(root.get("browserVersion").as(String.class), "%" + browserVersion + "%"));
        }

        return predicate;
    }

    /**
     * All filters stay null here, so the predicate matches every row until setters fill them.
     */
    public AccessSystemInfoSpecification() {
        super();
    }

    /**
     * Parameters follow the field order: history, system name, server IP, host IP, OS, browser
     * name, browser version.
     */
    public AccessSystemInfoSpecification(UserOnlineHistory userOnlineHistory, String systemCNName, String serverIp,
            String userHostIP, String osName, String browserName, String browserVersion) {
        super();
        this.userOnlineHistory = userOnlineHistory;
        this.systemCNName = systemCNName;
        this.serverIp = serverIp;
        this.userHostIP = userHostIP;
        this.osName = osName;
        this.browserName = browserName;
        this.browserVersion = browserVersion;
    }

    public UserOnlineHistory getUserOnlineHistory() {
        return userOnlineHistory;
    }

    /**
     * Setters take effect on the next toPredicate call.
     */
    public void setUserOnlineHistory(UserOnlineHistory userOnlineHistory) {
        this.userOnlineHistory = userOnlineHistory;
    }

    public String getSystemCNName() {
        return systemCNName;
    }

    public void setSystemCNName(String systemCNName) {
        this.systemCNName = systemCNName;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public String getUserHostIP() {
        return userHostIP;
    }

    public void setUserHostIP(String userHostIP) {
        this.userHostIP = userHostIP;
    }

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getBrowserName() {
        return browserName;
    }

    public void setBrowserName(String browserName) {
        this.browserName = browserName;
    }

    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

}
