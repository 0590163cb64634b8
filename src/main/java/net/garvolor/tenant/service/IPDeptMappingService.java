package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.IPDeptMapping;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Declares IPDeptMapping persistence: fetch by id, list all with or without a Pageable,
 * save-or-update returning the entity, bulk removal by an id array, and a bulk order update from a
 * String array.
 */
public interface IPDeptMappingService {
    IPDeptMapping findOne(String id);

    Page<IPDeptMapping> findAll(Pageable pageable);

    List<IPDeptMapping> findAll();

    IPDeptMapping saveOrUpdate(IPDeptMapping entity);

    void removeOrganWords(String[] ids);

    /**
     * Each array element is a String; how it is split into id and order is up to the
     * implementation.
     */
    void update4Order(String[] idAndTabIndexs);
}
