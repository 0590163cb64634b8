/*
 * Aggregates UserLoginInfo records by success flag, user, host IP, server IP and login time.
 * Several queries come in pairs. A paged one builds UserLoginInfo objects from a constructor
 * expression carrying a per-user count, and an unpaged one returns distinct userName and userId
 * pairs as Object arrays. LIKE queries match only the wildcards the caller puts in the argument.
 * Date windows include both bounds.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserLoginInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface UserLoginInfoRepository
		extends JpaRepository<UserLoginInfo, String>, JpaSpecificationExecutor<UserLoginInfo> {
	// 根据Success获取userHostIP
	@Query(" select distinct(u.userHostIP) from UserLoginInfo u where u.success=?1 order by u.userHostIP")
	List<String> findUserHostIPBySuccess(String success);
	
	/**
	 * Narrows the distinct host IPs to one user, sorted by IP.
	 */
	@Query(" select distinct(u.userHostIP) from UserLoginInfo u where u.success=?1 and u.userId = ?2 order by u.userHostIP")
	List<String> findUserHostIPByUserId(String success, String userId);


	/**
	 * Needs a UserLoginInfo constructor taking userName, userId, userHostIP and a count. Grouping
	 * yields one object per user at that IP, so three successful logins by one user give one
	 * object with count 3. The Pageable only limits the List, and no total is counted.
	 */
	@Query("select new UserLoginInfo(u.userName ,u.userId,u.userHostIP,COUNT(*))"
			+ " from UserLoginInfo u where u.userName in (select DISTINCT(u.userName) from UserLoginInfo u where u.success= ?1"
			+ " and u.userHostIP= ?2)and u.userHostIP = ?2 and u.success = ?1 group by u.userName,u.userId,u.userHostIP")
	List<UserLoginInfo> findByUserHostIPAndSuccess(String success, String userHostIP, Pageable pageable);

	/**
	 * Each element is a [userName, userId] array, and DISTINCT applies to the pair.
	 */
	@Query("select distinct(u.userName),u.userId from UserLoginInfo u where u.success=?1"
			+ " and u.userHostIP=?2")
	List<Object[]> findByUserHostIPAndSuccess(String success, String userHostIP);

	// 根据Success、userHostIP和userId获取登录次数
	@Query("select count(*) from UserLoginInfo u where u.success=?1 and u.userHostIP=?2 and u.userId=?3")

	int findCountByUserNameAndUserHostIP(String success, String userHostIP, String userId);

	/**
	 * Same grouping as the paged findByUserHostIPAndSuccess, plus userName LIKE ?3, so the caller
	 * must add any % wildcards.
	 */
	@Query("select new UserLoginInfo(u.userName ,u.userId,u.userHostIP,COUNT(*)) from UserLoginInfo u where u.userName in (select DISTINCT(u.userName) from UserLoginInfo"
			+ " u where u.success= ?1" + " and u.userHostIP= ?2" + " and u.userName like ?3) and u.userHostIP = ?2"
			+ " and u.success = ?1" + " group by u.userName ,u.userId,u.userHostIP")
	List<UserLoginInfo> findByLikeUserName(String success, String userHostIP, String userName, Pageable pageable);

	/**
	 * Unpaged [userName, userId] pairs under the same LIKE filter.
	 */
	@Query("select distinct(u.userName),u.userId from UserLoginInfo u where u.success=?1" + " and u.userHostIP=?2"
			+ " and u.userName like ?3")
	List<Object[]> findByLikeUserName(String success, String userHostIP, String userName);

	/**
	 * Pages the raw login records of one user from one host IP.
	 */
	@Query("from UserLoginInfo u where u.success=?1 and u.userHostIP=?2 and u.userId=?3")
	Page<UserLoginInfo> findBySuccessAndServerIpAndUserName(String success, String userHostIP, String userId,
			Pageable pageable);

	/**
	 * Returns one count per host IP of the user, without the IP itself. Five logins from one IP
	 * and two from another give the elements 5 and 2, in the order the database groups them.
	 */
	@Query("select COUNT(*) from UserLoginInfo u where u.userId = ?1 group by u.userHostIP")
	List<Long> findByUserHostIp(String userId);

	/**
	 * Filters on serverIp, not userHostIP.
	 */
	@Query("select count(*) from UserLoginInfo u where u.success=?1 and u.serverIp=?2")
	int findCountBySuccessAndServerIp(String success, String serverIp);
	
	/**
	 * Matches personId against the userId column.
	 */
	@Query("select count(*) from UserLoginInfo u where u.success=?1 and u.userId=?2")
	int findCountBySuccessAndPersonId(String success, String personId);
	
	/**
	 * Bounds are bound as Strings and compared with loginTime, both inclusive; results come newest
	 * first.
	 */
	@Query("from UserLoginInfo u where u.tenantName=?1 and u.success=?2 and u.serverIp=?3 and u.userName=?4 and u.loginTime >= ?5 and u.loginTime <= ?6 Order By loginTime Desc")
	public List<UserLoginInfo> getUserNameListByTenantNameAndSuccessTypeAndServerIpAndUserNameWithStartTimeAndEndTime(
			String tenantName, String sucType, String serverIp, String userName, String lowerDate, String upperDate);

	/**
	 * Pages every login record of one user, with any outcome.
	 */
	@Query(" From UserLoginInfo u where u.userId=?1 ")
	Page<UserLoginInfo> getUserLoginInfoByUserId(String userId,Pageable pageable);
	
	/**
	 * Each element is a [userHostIP, count] array for the user's logins inside the inclusive
	 * window.
	 */
	@Query("select DISTINCT(u.userHostIP),count(*) from UserLoginInfo u where u.userId=?1 and u.loginTime>=?2 and u.loginTime<=?3 group by u.userHostIP")
	List<Object[]> getCountListByUserIdAndLoginTime(String userId, Date lowerDate, Date upperDate);

	/**
	 * The caller supplies the LIKE wildcards; grouping returns each matching IP once.
	 */
	@Query("SELECT DISTINCT(u.userHostIP) FROM UserLoginInfo u WHERE u.userHostIP LIKE ?1 GROUP BY userhostip")
	List<String> findUserHostIPByUserHostIPLike(String userHostIP);

	/**
	 * Returns every distinct host IP with no filter.
	 */
	@Query("SELECT DISTINCT(u.userHostIP) FROM UserLoginInfo u GROUP BY userhostip")
	List<String> findUserHostIP();

	// 找到设定时间段内的登录总数
	@Query("SELECT COUNT(*) FROM UserLoginInfo u WHERE u.loginTime >= ?1 AND u.loginTime <= ?2 AND u.success = ?3")
	Integer findCountByLoginTime(Date lowerDate, Date upperDate, String success);

	/**
	 * Uses the same filter as findByuserHostIpLike, so its result matches that Page's total.
	 */
	@Query("SELECT COUNT(*) FROM UserLoginInfo u WHERE u.userHostIP LIKE ?1 AND u.loginTime >= ?2 AND u.loginTime <= ?3 AND u.success = ?4")
	Integer findCountByuserHostIpLike(String userHostIP, Date lowerDate, Date upperDate, String success);

	/**
	 * Pages the records matched by findCountByuserHostIpLike's filter.
	 */
	@Query("FROM UserLoginInfo u WHERE u.userHostIP LIKE ?1 AND u.loginTime >= ?2 AND u.loginTime <= ?3 AND u.success = ?4")
	Page<UserLoginInfo> findByuserHostIpLike(String userHostIp, Date startTime, Date endTime, String success, Pageable pageable);

	/**
	 * Pages logins with the given success value inside the inclusive time window.
	 */
	@Query("FROM UserLoginInfo u WHERE u.loginTime >= ?1 AND u.loginTime <= ?2 AND u.success = ?3")
	Page<UserLoginInfo> findByLoginTime(Date startTime, Date endTime, String success, Pageable pageable);
}
