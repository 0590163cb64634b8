/*
 * Exercises the online-user services against a running Spring Boot context with its real
 * repositories. One test stores a count snapshot and reads it back by exact time, by day and as
 * the latest. The other links access-system records to an online-history row from both sides, then
 * queries them by owner, by page and by specification. Fresh GUIDs keep each run's rows apart from
 * data left by earlier runs, so counts can be asserted exactly.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Timestamp;
import java.util.List;
import java.util.Random;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AccessSystemInfo;
import net.garvolor.tenant.entity.UserOnlineCountHistory;
import net.garvolor.tenant.entity.UserOnlineHistory;
import net.garvolor.tenant.repository.spec.AccessSystemInfoSpecification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 在线用户：采集批次、用户在线历史和访问的系统，经各自的服务保存和查询
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class OnlineHistoryServicesTest {

	@Autowired
	private UserOnlineCountHistoryService userOnlineCountHistoryService;

	@Autowired
	private UserOnlineHistoryService userOnlineHistoryService;

	@Autowired
	private AccessSystemInfoService accessSystemInfoService;

	/**
	 * Builds an unsaved record with a new id. Its Chinese name is the system name plus 系统, which
	 * is what the first specification query below matches on for both records.
	 */
	private AccessSystemInfo asi(String system, String ip, String os) {
		AccessSystemInfo a = new AccessSystemInfo();
		a.setId(GuidUtil.genGuid());
		a.setSystemName(system);
		a.setSystemCNName(system + "系统");
		a.setUserHostIP(ip);
		a.setOsName(os);
		a.setBrowserName("Chrome");
		return a;
	}

	@Test
	public void countHistorySavesAndFindsByDayTimeAndLatest() {
		UserOnlineCountHistory c = new UserOnlineCountHistory();
		c.setId(GuidUtil.genGuid());
		Timestamp time = Timestamp.valueOf("2031-03-05 10:00:00");
		// Adds 0 to 3599 whole seconds, so 125 gives 10:02:05. The time stays on 2031-03-05 for
		// findByDay, while the exact-time lookup is unlikely to hit rows saved by earlier runs.
		time.setTime(time.getTime() + new Random().nextInt(3600) * 1000L);
		c.setCollerTime(time);
		c.setUserOnlineCount(2);
		userOnlineCountHistoryService.save(c);
		// The latest snapshot must be at or after this one, since other rows may be later.
		assertFalse(userOnlineCountHistoryService.findLatest().getCollerTime().before(time));
		assertEquals(Integer.valueOf(2), userOnlineCountHistoryService.findByCollerTime(time).get(0).getUserOnlineCount());
		boolean found = false;
		for (UserOnlineCountHistory h : userOnlineCountHistoryService.findByDay("2031-03-05")) {
			// ORs over every row of the day, so a single id match makes found true.
			found |= h.getId().equals(c.getId());
		}
		assertEquals(true, found);
	}

	@Test
	public void onlineHistoryWithAccessSystemInfos() {
		String countId = GuidUtil.genGuid(), ip = GuidUtil.genGuid32();
		UserOnlineHistory uoh = new UserOnlineHistory();
		uoh.setId(GuidUtil.genGuid());
		uoh.setUserOnlineCountId(countId);
		uoh.setLoginName("zhangsan");
		// The first access record is attached through the history before that is saved. The second
		// is saved on its own with the back reference set, and the lookup below must see both.
		uoh.addAccessSystemInfo(asi("b", ip, "Windows 10"));
		userOnlineHistoryService.save(uoh);
		AccessSystemInfo more = asi("a", ip, "Linux");
		more.setUserOnlineHistory(uoh);
		accessSystemInfoService.save(more);

		UserOnlineHistory found = userOnlineHistoryService.findByLoginNameAndUserOnlineCountId("zhangsan", countId);
		assertEquals(2, found.getAccessSystemInfos().size());
		assertEquals(uoh.getId(), userOnlineHistoryService.findByUserOnlineCountId(countId, 1, 10).getContent().get(0).getId());
		assertEquals(1, userOnlineHistoryService.findAll(1, 10, (r, q, cb) -> cb.equal(r.get("userOnlineCountId"), countId))
				.getTotalElements());
		List<AccessSystemInfo> infos = accessSystemInfoService.findByUserOnlineHistoryId(uoh.getId());
		// 'a' comes first although 'b' was stored first, so the list is not in save order.
		assertEquals("a", infos.get(0).getSystemName());
		assertEquals("b", infos.get(1).getSystemName());
		assertEquals(2, accessSystemInfoService.findAll(new AccessSystemInfoSpecification<AccessSystemInfo>(found,
				"系统", null, ip, null, "Chrome", null)).size());
		// Only the 'b' record's OS, Windows 10, contains Windows, so this checks a partial match
		// among records sharing the IP.
		assertEquals("b", accessSystemInfoService.findAll(new AccessSystemInfoSpecification<AccessSystemInfo>(null,
				null, null, ip, "Windows", null, null)).get(0).getSystemName());
	}

}
