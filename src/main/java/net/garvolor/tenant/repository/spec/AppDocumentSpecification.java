/*
 * Builds a criteria predicate that selects application documents by system id, app id, category
 * and a name substring, with every supplied value ANDed. The string filters are skipped only when
 * null or empty.
 */
package net.garvolor.tenant.repository.spec;

import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.data.jpa.domain.Specification;

public class AppDocumentSpecification<T> implements Specification<T> {

    private String systemId;
    /**
     * Category 5 or null means no category filter.
     */
    private Integer category;
    private String appId;
    private String docName;

    /**
     * @param systemId
     * @param appId
     * @param category
     * @param docName
     */
    public AppDocumentSpecification(final String systemId, final String appId, final Integer category, final String docName) {
        super();
        // The constructor takes appId before category, unlike the field order, so callers must
        // pass them in that order.
        this.systemId = systemId;
        this.appId = appId;
        this.category = category;
        this.docName = docName;
    }

    // 自定义的动态查询
    @Override
    public Predicate toPredicate(final Root<T> root, final CriteriaQuery<?> query, final CriteriaBuilder cb) {
        // 把查询条件放到集合中
        Predicate predicate = cb.conjunction();
        // Conditions go into an always-true conjunction, so all are ANDed and an empty filter set
        // matches every document.
        List<Expression<Boolean>> expressions = predicate.getExpressions();
        // systemId and appId need exact equality, whereas docName below is a contains match.
        if ((systemId != null) && !"".equals(systemId)) {
            expressions.add(cb.equal(root.get("systemId").as(String.class), systemId));
        }
        if ((appId != null) && !"".equals(appId)) {
            expressions.add(cb.equal(root.get("appId").as(String.class), appId));
        }
        // The null check comes first, so category != 5 never unboxes null. For example, 3 keeps
        // only category 3 documents and 5 keeps all categories.
        if ((category != null) && !"".equals(category) && (category != 5)) {
            expressions.add(cb.equal(root.get("category").as(Integer.class), category));
        }
        if ((docName != null) && !"".equals(docName)) {
            // For example, docName "guide" gives the pattern "%guide%".
            expressions.add(cb.like(root.get("docName").as(String.class), "%" + docName + "%"));
        }
        return predicate;
    }

    /**
     * @return the systemId
     */
    public String getSystemId() {
        return systemId;
    }

    /**
     * @param systemId
     *            the systemId to set
     */
    public void setSystemId(final String systemId) {
        this.systemId = systemId;
    }

    /**
     * @return the category
     */
    public Integer getCategory() {
        return category;
    }

    /**
     * @param category
     *            the category to set
     */
    public void setCategory(final Integer category) {
        // Set 5 or null to drop the category filter at the next toPredicate call.
        this.category = category;
    }

    /**
     * @return the appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param appId
     *            the appId to set
     */
    public void setAppId(final String appId) {
        this.appId = appId;
    }

    /**
     * @return the docName
     */
    public String getDocName() {
        return docName;
    }

    /**
     * @param docName
     *            the docName to set
     */
    public void setDocName(final String docName) {
        this.docName = docName;
    }

}
