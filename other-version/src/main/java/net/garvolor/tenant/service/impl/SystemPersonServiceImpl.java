/*
 * Returns one page of the person records of a given system through SystemPersonRepository, sorted
 * by id in descending order.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.SystemPerson;
import net.garvolor.tenant.repository.SystemPersonRepository;
import net.garvolor.tenant.service.SystemPersonService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("systemPersonService")
public class SystemPersonServiceImpl implements SystemPersonService {

    @Autowired
    private SystemPersonRepository systemPersonRepository;

    @Override
    public Page<SystemPerson> findBySystemId(int page, int rows, String systemId) {
        // The page number is one-based: page 2 with 10 rows requests zero-based page 1, the 11th
        // to 20th records.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "id"));
        return systemPersonRepository.findBySystemId(systemId, pageable);
    }

}
