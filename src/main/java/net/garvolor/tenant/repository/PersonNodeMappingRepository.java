/*
 * Spring Data repository for person-to-node mappings scoped by tenant and a type string. Derived
 * finders return whole mapping rows, while the JPQL queries return only id columns, two of them
 * deduplicated. Transactions default to read-only on rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.PersonNodeMapping;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 人员节点关系
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface PersonNodeMappingRepository
        extends JpaRepository<PersonNodeMapping, String>, JpaSpecificationExecutor<PersonNodeMapping> {

    /**
     * Spring Data derives the query from the name: nodeId, tenantID and type must all match
     * exactly.
     */
    List<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantID, String type);

    /**
     * Same filter with paging. The returned Page also reports the total, which costs an extra
     * count query.
     */
    Page<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantID, String type,
            Pageable pageable);

    /**
     * Single-result finder: it returns null when nothing matches and throws when more than one row
     * matches.
     */
    PersonNodeMapping findByPersonIdAndNodeIdAndTenantIDAndType(String personId, String nodeId, String tenantID,
            String type);

    /**
     * Returns whole rows. getNodeIdListByPersonIdAndTenantIDAndType applies the same filter but
     * yields only node ids.
     */
    List<PersonNodeMapping> findByPersonIdAndTenantIDAndType(String personId, String tenantID, String type);

    /**
     * Without the type condition, this returns the person's mappings of every type within the
     * tenant.
     */
    List<PersonNodeMapping> findByPersonIdAndTenantID(String personId, String tenantID);

    /**
     * 人员在租户下某类节点的id列表
     *
     * @param personId
     * @param tenantID
     * @param type
     * @return
     */
    @Query("select p.nodeId from PersonNodeMapping p where p.personId=?1 and p.tenantID=?2 and p.type=?3")
    List<String> getNodeIdListByPersonIdAndTenantIDAndType(String personId, String tenantID, String type);

    /**
     * 租户下某类关系的节点id（去重）
     *
     * @param tenantID
     * @param type
     * @return
     */
    @Query("select distinct p.nodeId from PersonNodeMapping p where p.tenantID=?1 and p.type=?2")
    List<String> findNodeId(String tenantID, String type);

    /**
     * 租户下某类关系的人员id（去重）
     *
     * @param tenantID
     * @param type
     * @return
     */
    @Query("select distinct p.personId from PersonNodeMapping p where p.tenantID=?1 and p.type=?2")
    List<String> findPersonId(String tenantID, String type);
}
