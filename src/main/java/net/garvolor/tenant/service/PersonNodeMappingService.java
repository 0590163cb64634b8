package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.PersonNodeMapping;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface PersonNodeMappingService {

    /**
     * Declares queries and updates on PersonNodeMapping rows. Every query is scoped by tenant id,
     * and most also by a type string, with a node id or person id. Results come back as entities,
     * as a paged list, or as plain String lists of node ids or person ids. Rows are added either
     * from a built entity through save or from the four key values through savePersonNodeMapping.
     * They are removed by entity or by id.
     */
    List<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantId, String type);

    /**
     * Paged overload of the list query above, with the same three filters.
     */
    Page<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantId, String type, int page, int rows);

    /**
     * Single-result form keyed by all four values.
     */
    PersonNodeMapping findByPersonIdAndNodeIdAndTenantIDAndType(String personId, String nodeId, String tenantId, String type);

    List<PersonNodeMapping> findByPersonIdAndTenantIDAndType(String personId, String tenantId, String type);

    /**
     * Same as the query above but without the type filter.
     */
    List<PersonNodeMapping> findByPersonIdAndTenantID(String personId, String tenantId);

    List<String> getNodeIdListByPersonIdAndTenantIDAndType(String personId, String tenantId, String type);

    /**
     * Returns only ids as Strings, not entities, for a tenant and type.
     */
    List<String> findNodeIdByTenantId(String tenantId, String type);

    List<String> findPersonIdByTenantId(String tenantId, String type);

    void save(PersonNodeMapping personNodeMapping);

    void delete(PersonNodeMapping personNodeMapping);

    void delete(String personNodeMappingID);

    /**
     * Builds the row from its four parts, whereas save takes a ready PersonNodeMapping.
     */
    void savePersonNodeMapping(String personId, String nodeId, String tenantId, String type);

}
