package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.StatisticalGraph;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public interface StatisticalGraphService {

    /**
     * Declares two paged queries over StatisticalGraph: an unfiltered list with int paging, and
     * getSreachList, which takes boxed Integer paging and a JPA Specification.
     */
    Page<StatisticalGraph> getPageList(int page, int rows);

    Page<StatisticalGraph> getSreachList(Integer page, Integer rows, Specification<StatisticalGraph> spc);

}
