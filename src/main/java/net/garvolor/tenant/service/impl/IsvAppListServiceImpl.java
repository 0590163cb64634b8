/*
 * Lists IsvAppList records a page at a time, newest createTime first, and passes review updates
 * (verify value, reviewer name and time) for one id straight to the repository.
 */
package net.garvolor.tenant.service.impl;

import java.util.Date;

import net.garvolor.tenant.entity.IsvAppList;
import net.garvolor.tenant.repository.AppRepository;
import net.garvolor.tenant.repository.IsvAppListRepository;
import net.garvolor.tenant.service.IsvAppListService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.stereotype.Service;

@Service("isvAppListService")
public class IsvAppListServiceImpl implements IsvAppListService {
	@Autowired
	private AppRepository appRepository;
	@Autowired
	private IsvAppListRepository isvAppListRepository;

	@Override
	public Page<IsvAppList> getAppListPage(int page, int rows) {
		// The page argument is 1-based and becomes Spring Data's 0-based index, so page 1 with
		// rows 20 reads records 0 to 19.
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.DESC, "createTime"));
		return this.isvAppListRepository.findAll(pageable);
	}

	@Override
	public int updateAppList(String verify, String verifyUserName, Date verifyTime, String id) {
		// Returns the int that the repository's update query yields for the given id.
		return this.isvAppListRepository.updateAppList(verify, verifyUserName, verifyTime, id);
	}
}
