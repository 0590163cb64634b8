/*
 * Wraps PersonNodeMappingRepository to look up, page, save and delete mappings that link a person
 * to a node within a tenant and a type. Read methods delegate directly. The four writes run in
 * read-write transactions and hand off to static do* helpers, which take the service instance and
 * reach its repository field. savePersonNodeMapping inserts a mapping only when a lookup on the
 * same person, node, tenant and type finds none.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.PersonNodeMapping;
import net.garvolor.tenant.repository.PersonNodeMappingRepository;
import net.garvolor.tenant.service.PersonNodeMappingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("personNodeMappingService")
public class PersonNodeMappingServiceImpl implements PersonNodeMappingService {
	@Autowired
	private PersonNodeMappingRepository personNodeMappingRepository;

	@Override
	public List<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantId, String type) {
		return personNodeMappingRepository.findByNodeIdAndTenantIDAndType(nodeId, tenantId, type);
	}

	@Override
	public Page<PersonNodeMapping> findByNodeIdAndTenantIDAndType(String nodeId, String tenantId, String type, int page, int rows) {
		// Page numbers below 1 are raised to 1, so page 0 or -5 both fetch index 0; rows is passed
		// through unchanged.
		if (page < 1) {
			page = 1;
		}
		Pageable pageable = new PageRequest(page - 1, rows);
		return personNodeMappingRepository.findByNodeIdAndTenantIDAndType(nodeId, tenantId, type, pageable);
	}

	@Override
	public PersonNodeMapping findByPersonIdAndNodeIdAndTenantIDAndType(String personId, String nodeId,
			String tenantId, String type) {
		// savePersonNodeMapping depends on this single-result lookup on all four keys to decide
		// whether a row already exists.
		return personNodeMappingRepository.findByPersonIdAndNodeIdAndTenantIDAndType(personId, nodeId, tenantId, type);
	}

	@Override
	public List<PersonNodeMapping> findByPersonIdAndTenantIDAndType(String personId, String tenantId, String type) {
		return personNodeMappingRepository.findByPersonIdAndTenantIDAndType(personId, tenantId, type);
	}

	@Override
	public List<PersonNodeMapping> findByPersonIdAndTenantID(String personId, String tenantId) {
		return personNodeMappingRepository.findByPersonIdAndTenantID(personId, tenantId);
	}

	@Override
	public List<String> getNodeIdListByPersonIdAndTenantIDAndType(String personId, String tenantId, String type) {
		return personNodeMappingRepository.getNodeIdListByPersonIdAndTenantIDAndType(personId, tenantId, type);
	}

	@Override
	public List<String> findNodeIdByTenantId(String tenantId, String type) {
		// Delegates to the repository's findNodeId query, keyed by tenant and type.
		return personNodeMappingRepository.findNodeId(tenantId, type);
	}

	@Override
	public List<String> findPersonIdByTenantId(String tenantId, String type) {
		// Delegates to the repository's findPersonId query, keyed by tenant and type.
		return personNodeMappingRepository.findPersonId(tenantId, type);
	}

	@Override
	@Transactional(readOnly = false)
	public void save(PersonNodeMapping personNodeMapping) {
		doSave(this, personNodeMapping);
	}

	@Override
	@Transactional(readOnly = false)
	public void delete(PersonNodeMapping personNodeMapping) {
		doDelete(this, personNodeMapping);
	}

	@Override
	@Transactional(readOnly = false)
	public void delete(String personNodeMappingID) {
		doDeleteById(this, personNodeMappingID);
	}

	@Override
	@Transactional(readOnly = false)
	public void savePersonNodeMapping(String personId, String nodeId, String tenantId, String type) {
		doSavePersonNodeMapping(this, personId, nodeId, tenantId, type);
	}

	// Method bodies are static so the around closures can invoke them as well.
	static final void doSave(PersonNodeMappingServiceImpl service, PersonNodeMapping personNodeMapping) {
		service.personNodeMappingRepository.save(personNodeMapping);
	}

	static final void doDelete(PersonNodeMappingServiceImpl service, PersonNodeMapping personNodeMapping) {
		service.personNodeMappingRepository.delete(personNodeMapping);
	}

	static final void doDeleteById(PersonNodeMappingServiceImpl service, String personNodeMappingID) {
		// The entity is looked up first, so an unknown id is silently ignored rather than raising
		// an error.
		PersonNodeMapping personNodeMapping = service.personNodeMappingRepository.findOne(personNodeMappingID);
		if (personNodeMapping != null) {
			service.personNodeMappingRepository.delete(personNodeMapping);
		}
	}

	static final void doSavePersonNodeMapping(PersonNodeMappingServiceImpl service, String personId, String nodeId,
			String tenantId, String type) {
		// Looks up before inserting, so a second call with the same four values finds the existing
		// row and does nothing.
		PersonNodeMapping pnm = service.personNodeMappingRepository.findByPersonIdAndNodeIdAndTenantIDAndType(personId,
				nodeId,
				tenantId, type);
		if (pnm == null) {
			pnm = new PersonNodeMapping();
			// The id is generated here before save, so the new entity reaches the repository with
			// its id already set.
			pnm.setId(GuidUtil.genGuid32());
			pnm.setNodeId(nodeId);
			pnm.setPersonId(personId);
			pnm.setTenantID(tenantId);
			pnm.setType(type);
			service.personNodeMappingRepository.save(pnm);
		}
	}
}
