/*
 * An integration test for online-user collection. It writes raw session documents into the
 * springSessions Mongo collection in the layout the session read converter expects, calls the
 * collect endpoint, then reads back the relational rows that run produced. Each run creates one
 * count record, and that record's id links the per-person history rows. Each history row in turn
 * links one access record per session. The tests expect only the luohu tenant to be collected,
 * sessions without a principal to be ignored, and loopback sessions to be counted without a
 * history row.
 */
package net.garvolor.controller;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.mongodb.BasicDBObject;

import java.util.List;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.filter.SessionDetails;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.AccessSystemInfo;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.entity.UserOnlineHistory;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.repository.TenantRepository;
import net.garvolor.tenant.repository.UserOnlineCountHistoryRepository;
import net.garvolor.tenant.repository.UserOnlineHistoryRepository;
import net.garvolor.tenant.service.AccessSystemInfoService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.serializer.support.SerializingConverter;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 从Mongo会话库收集在线用户：只收集租户luohu，按批次存在线历史、访问信息和人数
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class UserOnlineHistoryControllerTest {

	/**
	 * These User-Agent strings are fixed, and the browser name, version and OS assertions below
	 * depend on how the bundled parser reads exactly these strings.
	 */
	static final String CHROME = "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.1 (KHTML, like Gecko) Chrome/21.0.1180.89 Safari/537.1";
	static final String FIREFOX = "Mozilla/5.0 (X11; Linux x86_64; rv:10.0) Gecko/20100101 Firefox/10.0";

	@Autowired
	private MockMvc mvc;
	@Autowired
	private MongoTemplate mongoTemplate;
	@Autowired
	private TenantRepository tenantRepository;
	@Autowired
	private SystemEntityRepository systemEntityRepository;
	@Autowired
	private UserOnlineHistoryRepository userOnlineHistoryRepository;
	@Autowired
	private UserOnlineCountHistoryRepository userOnlineCountHistoryRepository;
	@Autowired
	private AccessSystemInfoService accessSystemInfoService;

	@Before
	public void setUp() {
		// Emptying the collection before each test keeps earlier sessions out of the batch, so the
		// counts below reflect only this test's inserts.
		mongoTemplate.getCollection("springSessions").remove(new BasicDBObject());
		tenant("tenant-luohu", "luohu");
		tenant("tenant-futian", "futian");
	}

	/**
	 * Inserts the tenant only when its id is missing, so running setUp before every test stores
	 * each tenant at most once. The name and login name are both set to the given login name.
	 */
	private void tenant(String id, String loginName) {
		if (tenantRepository.findOne(id) == null) {
			Tenant t = new Tenant();
			t.setId(id);
			t.setName(loginName);
			t.setLoginName(loginName);
			tenantRepository.saveAndFlush(t);
		}
	}

	/** 会话文档：按SessionEntityReadConverter读的格式 */
	private String session(String loginName, boolean principal, String tenantId, String agent, String clientIp,
			String system) {
		// The id and display name are derived from the login name: login x gives id "idx" and name
		// "Nx", and the first test checks the "Nx" form.
		Person p = new Person();
		p.setID("id" + loginName);
		p.setLoginName(loginName);
		p.setName("N" + loginName);
		p.setTenantID(tenantId);
		SerializingConverter ser = new SerializingConverter();
		// attributeNames and attributeTypes are parallel comma-separated lists, and each name
		// pairs with the type at the same position. The two Object attributes are therefore stored
		// as Java-serialized bytes and the two String attributes as plain text.
		BasicDBObject attr = new BasicDBObject("attributeNames", "loginPerson,SESSION_DETAILS,SERVER_IP,USER_CLIENT_IP")
				.append("attributeTypes", "Object,Object,String,String").append("loginPerson", ser.convert(p))
				.append("SESSION_DETAILS", ser.convert(new SessionDetails(agent))).append("SERVER_IP", "10.0.0.1")
				.append("USER_CLIENT_IP", clientIp);
		// principal is written as null when the flag is false, which is how the skip test builds
		// an anonymous session. systemName is what the collector matches against SystemEntity
		// names.
		mongoTemplate.getCollection("springSessions")
				.insert(new BasicDBObject("_id", GuidUtil.genGuid()).append("created", 1500000000000L)
						.append("accessed", 1500000000000L).append("interval", 1800)
						.append("principal", principal ? loginName : null).append("systemName", system)
						.append("attr", attr));
		// Returns the login name so a caller can insert the session and keep the name in one
		// expression.
		return loginName;
	}

	/** 收集一次，返回该人员的在线历史 */
	private UserOnlineHistory collect(String loginName) throws Exception {
		// Triggers one collection run over all sessions now in the collection; the endpoint
		// answers with a rendered HTML page.
		mvc.perform(get("/userOnlineHistory/collectUserOnlineInfo")).andExpect(status().isOk())
				.andExpect(content().string(containsString("</html>")));
		// Login names are fresh GUIDs in every test, so the first matching row belongs to this
		// run. get() fails the test if the run stored none.
		return userOnlineHistoryRepository.findAll().stream().filter(u -> loginName.equals(u.getLoginName()))
				.findFirst().get();
	}

	private AccessSystemInfo asi(UserOnlineHistory uoh, String browser) {
		// Selects the access record for one session by its browser label, and fails through get()
		// if none matches.
		return accessSystemInfoService.findByUserOnlineHistoryId(uoh.getId()).stream()
				.filter(a -> browser.equals(a.getBrowserName())).findFirst().get();
	}

	@Test
	public void collectsOneBatchOfTenantLuohu() throws Exception {
		// A system entity with a unique name lets one session resolve to its cname, while the
		// other sessions use a name that no entity has.
		SystemEntity se = new SystemEntity();
		se.setId(GuidUtil.genGuid());
		se.setName("sys" + se.getId());
		se.setCname("系统甲");
		systemEntityRepository.saveAndFlush(se);
		// a gets two luohu sessions, b gets one luohu session, and c gets one futian session.
		String a = GuidUtil.genGuid(), b = GuidUtil.genGuid(), c = GuidUtil.genGuid();
		session(a, true, "tenant-luohu", CHROME, "10.0.0.2", se.getName());
		session(a, true, "tenant-luohu", FIREFOX, "10.0.0.3", "noSuchSystem");// 同一人第二个会话
		session(b, true, "tenant-luohu", FIREFOX, "10.0.0.4", "noSuchSystem");
		session(c, true, "tenant-futian", CHROME, "10.0.0.5", se.getName());
		UserOnlineHistory uoh = collect(a);
		// a's history row carries the batch id that is used to look up the count record and the
		// other rows of the same run.
		String batch = uoh.getUserOnlineCountId();
		// The count is two people, not four sessions: a's two sessions count once, and c's futian
		// session is not collected.
		assertEquals(2, userOnlineCountHistoryRepository.findOne(batch).getUserOnlineCount().intValue());
		List<UserOnlineHistory> rows = userOnlineHistoryRepository.findByUserOnlineCountId(batch, new PageRequest(0, 9))
				.getContent();
		assertEquals(2, rows.size());
		// The specification overload narrows the batch to b's row, and exactly one match is
		// expected.
		assertEquals(1, userOnlineHistoryRepository.findByUserOnlineCountId(batch, new PageRequest(0, 9),
				(r, q, cb) -> cb.equal(r.get("loginName"), b)).getTotalElements());
		assertTrue(rows.stream().anyMatch(u -> u.getLoginName().equals(b)));
		assertEquals("tenant-luohu", uoh.getTenantId());
		assertEquals("N" + a, uoh.getUserName());
		// a has one history row but one access record per session, so the Chrome and Firefox
		// sessions give two.
		assertEquals(2, accessSystemInfoService.findByUserOnlineHistoryId(uoh.getId()).size());
		AccessSystemInfo chrome = asi(uoh, "Chrome");
		// The version and OS come from the bundled parser reading the Chrome constant.
		assertEquals("21.0.1180.89", chrome.getBrowserVersion());
		assertEquals("Windows 7", chrome.getOsName());
		assertEquals("系统甲", chrome.getSystemCNName());
		assertEquals("10.0.0.2", chrome.getUserHostIP());
		AccessSystemInfo firefox = asi(userOnlineHistoryRepository.findByLoginNameAndUserOnlineCountId(b, batch),
				"Firefox");
		assertEquals("10.0", firefox.getBrowserVersion());
		assertEquals("Linux", firefox.getOsName());
		// noSuchSystem matches no SystemEntity, so the system name falls back to 未知.
		assertEquals("未知", firefox.getSystemCNName());
	}

	@Test
	public void skipsSessionsWithoutPrincipalOrFromLocalHost() throws Exception {
		// This sets up three sessions: one without a principal, one from the IPv6 loopback
		// address, and one ordinary session.
		String none = session(GuidUtil.genGuid(), false, "tenant-luohu", CHROME, "10.0.0.6", "s");
		String local = session(GuidUtil.genGuid(), true, "tenant-luohu", CHROME, "0:0:0:0:0:0:0:1", "s");
		String a = session(GuidUtil.genGuid(), true, "tenant-luohu", CHROME, "10.0.0.7", "s");
		UserOnlineHistory uoh = collect(a);
		// Only the ordinary session produces an access record.
		assertEquals(1, accessSystemInfoService.findByUserOnlineHistoryId(uoh.getId()).size());
		// Neither the principal-less session nor the loopback session gets a history row in this
		// batch.
		assertNull(userOnlineHistoryRepository.findByLoginNameAndUserOnlineCountId(none, uoh.getUserOnlineCountId()));
		assertNull(userOnlineHistoryRepository.findByLoginNameAndUserOnlineCountId(local, uoh.getUserOnlineCountId()));
		// 本机访问的人计入在线人数，只是不存访问信息
		assertEquals(2, userOnlineCountHistoryRepository.findOne(uoh.getUserOnlineCountId()).getUserOnlineCount()
				.intValue());
	}

}
