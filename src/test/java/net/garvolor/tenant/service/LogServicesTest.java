/*
 * Covers AccessLogService and UserLoginInfoService queries. The first test saves two access logs
 * for one fresh user and reads them through the id, operate-type and paging lookups. It then runs
 * AccessLogSpecification searches, where 9 for level, success or operate type leaves that field
 * unfiltered. The second test saves four login records that share one fresh IP at a random time
 * far ahead. It checks grouped counts, like-searches, specification queries and time-range queries
 * against them.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AccessLog;
import net.garvolor.tenant.entity.UserLoginInfo;
import net.garvolor.tenant.repository.UserLoginInfoRepository;
import net.garvolor.tenant.repository.spec.AccessLogSpecification;
import net.garvolor.tenant.repository.spec.UserLoginInfoSpecification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 访问日志和登录信息：保存、分页、按条件查询
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class LogServicesTest {

	@Autowired
	private AccessLogService accessLogService;

	@Autowired
	private UserLoginInfoService userLoginInfoService;

	@Autowired
	private UserLoginInfoRepository userLoginInfoRepository;

	/**
	 * Saves a log for tenant name luohu, which the searches match with luo; the entity is returned
	 * so the caller can read its id.
	 */
	private AccessLog log(String userId, String type, String level, String success, String time) {
		AccessLog l = new AccessLog();
		l.setUserId(userId);
		l.setUserName("u" + userId);
		l.setTenantName("luohu");
		l.setOperateType(type);
		l.setLogLevel(level);
		l.setSuccess(success);
		l.setLogTime(Timestamp.valueOf(time));
		accessLogService.saveLogEntity(l);
		return l;
	}

	/**
	 * Returns how many rows the first page of 10 holds, with the tenant filter fixed to luo; a
	 * null start or end leaves that bound open.
	 */
	private int search(String level, String success, String user, String operate, String start, String end) {
		return accessLogService.getSreachList(1, 10, new AccessLogSpecification<AccessLog>(level, success, user,
				"luo", operate, start, end)).getNumberOfElements();
	}

	@Test
	public void accessLogSavesPagesAndFilters() {
		String uid = GuidUtil.genGuid(), type = GuidUtil.genGuid();
		AccessLog login = log(uid, "1", "INFO", "1", "2030-01-01 10:00:00");
		// The operate type is a fresh id, so searching by it finds this log alone.
		AccessLog view = log(uid, type, "ERROR", "出错", "2030-01-02 10:00:00");
		assertEquals(login.getId(), accessLogService.getByLogByUserIdAndOperateType(uid, "1", 1, 10, null)
				.getContent().get(0).getId());
		assertEquals(view.getId(), accessLogService.getLogDocumentListByOperatetype(1, 10, type).getContent().get(0).getId());
		// A page size of 1 puts exactly one element on the first page.
		assertEquals(1, accessLogService.getLogEntityPageList(1, 1, "userName").getNumberOfElements());
		String u = "u" + uid;
		// With only the user filter, both logs match.
		assertEquals(2, search("9", "9", u, "9", null, null));
		assertEquals(1, search("9", "9", u, "登录", null, null));
		assertEquals(1, search("9", "9", u, type, null, null));
		// Level ERROR with success 出错 matches only the second log; INFO with 出错 matches neither.
		assertEquals(1, search("ERROR", "出错", u, "9", null, null));
		assertEquals(0, search("INFO", "出错", u, "9", null, null));
		// A start of 2030-01-02 drops the log from 10:00 on 2030-01-01, and an end of 2030-01-01
		// 23:59:59 drops the one from the 2nd.
		assertEquals(1, search("9", "9", u, "9", "2030-01-02", null));
		assertEquals(1, search("9", "9", u, "9", null, "2030-01-01 23:59:59"));
		accessLogService.deleteLogEntity(login.getId());
		// After the first log is deleted, only the second remains for this user.
		assertEquals(1, search("9", "9", u, "9", null, null));
	}

	/**
	 * Saves through the repository with a fresh id; the user name is n followed by the user id.
	 */
	private void login(String userId, String ip, String success, long time) {
		UserLoginInfo i = new UserLoginInfo();
		i.setId(GuidUtil.genGuid());
		i.setUserId(userId);
		i.setUserName("n" + userId);
		i.setUserHostIP(ip);
		i.setSuccess(success);
		i.setLoginTime(new Date(time));
		userLoginInfoRepository.save(i);
	}

	@Test
	public void userLoginInfoListsByUserIpAndTime() {
		String a = GuidUtil.genGuid(), b = GuidUtil.genGuid(), ip = GuidUtil.genGuid32();
		// A fixed base plus a random offset of whole minutes, so repeated runs use different login
		// times.
		long t = 3000000000000L + new Random().nextInt(1000000) * 60000L;
		login(a, ip, "true", t);
		login(a, ip, "true", t + 1000);
		login(a, ip, "false", t + 2000);
		login(b, ip, "true", t + 3000);
		Date start = new Date(t), end = new Date(t + 2000);

		// Three of the four logins succeeded, two for a and one for b; the rows come back one per
		// user, each with a login count.
		PageList<UserLoginInfo> byIp = userLoginInfoService.findByUserHostIPAndSuccess("true", ip, 1, 10);
		assertEquals(2, byIp.getTotal());
		Map<String, Long> counts = new HashMap<String, Long>();
		for (UserLoginInfo i : byIp.getRows()) {
			counts.put(i.getUserId(), i.getLoginCount());
		}
		assertEquals(Long.valueOf(2), counts.get(a));
		assertEquals(Long.valueOf(1), counts.get(b));
		// The pattern n + a + % matches only user a's name.
		PageList<UserLoginInfo> byName = userLoginInfoService.findByLikeUserName("true", ip, "n" + a + "%", 1, 10);
		assertEquals(1, byName.getTotal());
		assertEquals("n" + a, byName.getRows().get(0).getUserName());

		// User a has two successful logins from this IP.
		assertEquals(2, userLoginInfoService.findBySuccessAndServerIpAndUserName("true", ip, a, 1, 10).getNumberOfElements());
		// All three of a's logins count, whether they succeeded or not.
		assertEquals(3, userLoginInfoService.getUserLoginInfoByUserId(a, 1, 10, "loginTime").getTotalElements());
		// The range t to t+2000 includes all three of a's logins at t, t+1000 and t+2000, so both
		// queries below return 3.
		UserLoginInfoSpecification<UserLoginInfo> spec = new UserLoginInfoSpecification<UserLoginInfo>(a, start, end);
		assertEquals(3, userLoginInfoService.getFinalList(spec, 1, 10).getTotalElements());
		assertEquals(3, userLoginInfoService.findByUserIdAndLoginTime(spec, 1, 10, null).getTotalElements());
		// Grouped by IP: between t and t+1000 user a has two logins, both from this IP.
		List<Object[]> perIp = userLoginInfoService.getCountByUserIdAndLoginTime(a, start, new Date(t + 1000));
		assertEquals(ip, perIp.get(0)[0]);
		assertEquals(2L, ((Number) perIp.get(0)[1]).longValue());
		// With this IP, t to t+3000 and success true, three rows match: a's two and b's one.
		assertEquals(3, userLoginInfoService.getSearch(ip, start, new Date(t + 3000), "true", 1, 10).getTotalElements());
		// Without an IP filter, only a's failed login at t+2000 falls within t to t+2000 with
		// success false.
		assertEquals(1, userLoginInfoService.getSearch(start, end, "false", 1, 10).getTotalElements());
		// Called with user a's id; the first value is 3, the number of a's login rows.
		assertEquals(3L, (long) userLoginInfoRepository.findByUserHostIp(a).get(0));
	}

}
