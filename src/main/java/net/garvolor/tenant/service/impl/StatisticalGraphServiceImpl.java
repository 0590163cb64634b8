/*
 * Pages statistical graphs by updateTime, newest first, either over all rows or over only the rows
 * matching a JPA Specification that the caller supplies.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.tenant.entity.StatisticalGraph;
import net.garvolor.tenant.repository.StatisticalGraphRepository;
import net.garvolor.tenant.service.StatisticalGraphService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service("statisticalGraphService")
public class StatisticalGraphServiceImpl implements StatisticalGraphService {
	@Autowired
	private StatisticalGraphRepository statisticalGraphRepository;

	@Override
	public Page<StatisticalGraph> getPageList(int page, int rows) {
		// Page is raised to at least 1 before it becomes the 0-based index, so page 1 with rows 15
		// reads records 0 to 14.
		if (page < 1) {
			page = 1;
		}
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "updateTime"));
		return statisticalGraphRepository.findAll(pageable);
	}

	@Override
	public Page<StatisticalGraph> getSreachList(Integer page, Integer rows, Specification<StatisticalGraph> spec) {
		// page and rows are unboxed here, so null for either throws NullPointerException; page is
		// used as given, with no lower bound.
		PageRequest pageable = new PageRequest((page - 1), rows, new Sort(Direction.DESC, "updateTime"));
		return statisticalGraphRepository.findAll(spec, pageable);

	}

}
