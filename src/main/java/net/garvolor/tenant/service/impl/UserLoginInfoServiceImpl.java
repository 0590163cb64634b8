/*
 * Builds Spring Data page requests for login-record queries and hands them to
 * UserLoginInfoRepository, running every method in a read-only transaction on the
 * rsPublicTransactionManager. Callers pass one-based page numbers, and each paging method turns a
 * negative page into 1 before subtracting one to get Spring's zero-based index. Most queries sort
 * by loginTime descending, so the newest logins come first. Two methods instead build a PageList
 * from an unpaged query, used only for its count, plus a paged query for the rows.
 */
package net.garvolor.tenant.service.impl;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserLoginInfo;
import net.garvolor.tenant.repository.UserLoginInfoRepository;
import net.garvolor.tenant.repository.spec.UserLoginInfoSpecification;
import net.garvolor.tenant.service.PageList;
import net.garvolor.tenant.service.UserLoginInfoService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * No method in this class overrides the class-level read-only setting.
 */
@Service("userLoginInfoService")
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public class UserLoginInfoServiceImpl implements UserLoginInfoService {
	
	@Autowired
	private UserLoginInfoRepository userLoginInfoRepository;

	@Override	
	public Page<UserLoginInfo> getFinalList(Specification<UserLoginInfo> spec, int page, int rows) {
		// Only negative pages are reset, so page=-3 becomes 1 and then PageRequest index 0.
		if(page <0)
		page =1;		
		// The Specification decides the filtering, and the ordering is fixed here to the newest
		// login first.
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "loginTime"));
		return userLoginInfoRepository.findAll(spec,pageable);
	}

	@Override
	public Page<UserLoginInfo> getUserLoginInfoByUserId(String userId, int page, int rows,String sort) {
		if(page <0)
		page =1;		
		// The caller's sort string names the property and the direction is always descending, so
		// sort="loginTime" gives the newest first.
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, sort));
		return userLoginInfoRepository.getUserLoginInfoByUserId(userId,pageable);
	}

	@Override
	public PageList<UserLoginInfo> findByUserHostIPAndSuccess(
			String success,String userHostIp, int page, int rows) {
		if(page <0)
			page =1;
		Pageable pageable = new PageRequest(page - 1, rows);
		// The unpaged query runs only so that its size can become the PageList total, while the
		// paged query fills the current page. Both calls must get the same filters, or the total
		// and the rows disagree.
		List<Object[]> list = userLoginInfoRepository.findByUserHostIPAndSuccess(success, userHostIp);
		List<UserLoginInfo> userloginInfoList = userLoginInfoRepository.findByUserHostIPAndSuccess(success, userHostIp,pageable);
		// PageList gets the one-based page number after the negative reset, not the zero-based
		// index.
		return new PageList<UserLoginInfo>(page,userloginInfoList,rows,list.size());
	}

	@Override
	public PageList<UserLoginInfo> findByLikeUserName(
			String success,String userHostIP,String userName,int page,int rows) {
		if(page<0)
		{
			page = 1;
		}
		Pageable pageable = new PageRequest(page - 1, rows);
		// Same count-then-page pattern as findByUserHostIPAndSuccess, with the user name added to
		// both queries.
		List<Object[]> list = userLoginInfoRepository.findByLikeUserName(success,userHostIP,userName);
		List<UserLoginInfo> userloginInfoList = userLoginInfoRepository.findByLikeUserName(success, userHostIP, userName,pageable);
		return new PageList<UserLoginInfo>(page,userloginInfoList,rows,list.size());
	}

	@Override
	public Page<UserLoginInfo> findBySuccessAndServerIpAndUserName(
			String success, String serverIp, String userId ,int page,int rows) {
		if(page<0){
			page =1;
		}
		Pageable pageable = new PageRequest(page-1, rows,new Sort(Sort.Direction.DESC, "loginTime"));
		// The userId argument is passed in the position of the repository's user-name parameter.
		return userLoginInfoRepository.findBySuccessAndServerIpAndUserName(success, serverIp,userId,pageable);
	}

	@Override
	public Page<UserLoginInfo> findByUserIdAndLoginTime(final UserLoginInfoSpecification<UserLoginInfo> spec,int page, int rows,Sort sort) {
	
		if(page < 0)
			page=1;
		// A null sort falls back to loginTime descending, and a non-null sort is used unchanged,
		// direction included.
		if(sort==null)
			sort = new Sort(Sort.Direction.DESC,"loginTime");
		Pageable pageable = new PageRequest(page - 1, rows,sort);
		return userLoginInfoRepository.findAll(spec, pageable);
	}

	@Override
	public List<Object[]> getCountByUserIdAndLoginTime(String userId,
			Date startTime, Date endTime) {
		// No paging or sorting: the raw Object[] rows from the repository's count query are
		// returned as they are.
		return userLoginInfoRepository.getCountListByUserIdAndLoginTime(userId, startTime, endTime);
	}

	@Override
	public Page<UserLoginInfo> getSearch(String userHostIp,
			Date startTime, Date endTime, String success, int page, int rows) {
		if(page <0)
			page =1;		
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "loginTime"));
		// userHostIp is passed as given, and this method adds no wildcards to it.
		return userLoginInfoRepository.findByuserHostIpLike(userHostIp, startTime, endTime, success, pageable);
	}

	@Override
	public Page<UserLoginInfo> getSearch( Date startTime,
			Date endTime, String success, int page, int rows) {
		if(page <0)
			page =1;		
		Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "loginTime"));
		// Same as the overload above, but without the host IP filter.
		return userLoginInfoRepository.findByLoginTime(startTime, endTime, success, pageable);
	}

}
