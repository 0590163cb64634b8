/*
 * Sends requests through MockMvc to probe endpoints under /adviceProbe, so the permission, role
 * and audit-log aspects run on real controller calls. Two helpers pass a loginName parameter. One
 * expects the body "ok"; the other expects the request to fail with a RisePermissionException as
 * the cause. The audit test then reads RS_COMMON_AUDIT_LOG through a separate JdbcTemplate to
 * check the row the aspect wrote.
 */
package net.garvolor.tenant.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.util.Map;

import javax.annotation.Resource;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.exception.RisePermissionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 权限和审计切面：经由测试控制器 AdviceProbeController（net.garvolor.controller）
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AdviceTest {

	@Autowired
	private MockMvc mvc;

	/**
	 * Picked by bean name rather than by type; it reads the table the audit aspect writes to.
	 */
	@Resource(name = "auditLogJdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	private void allowed(String path, String loginName) throws Exception {
		// Compares the whole response body with "ok", so any other body, or an exception from
		// perform, fails the test.
		mvc.perform(get("/adviceProbe/" + path).param("loginName", loginName)).andExpect(content().string("ok"));
	}

	private void refused(String path, String loginName) throws Exception {
		try {
			mvc.perform(get("/adviceProbe/" + path).param("loginName", loginName));
			// fail throws AssertionError, which is not an Exception, so the catch below does not
			// swallow a request that got through.
			fail(path + " allowed for " + loginName);
		} catch (Exception e) {
			// The exception from perform must carry the RisePermissionException as its cause; the
			// message shows the actual cause when it is something else.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof RisePermissionException);
		}
	}

	@Test
	public void checkPermissionsChecksClassThenMethodPath() throws Exception {
		allowed("index", "zhangsan");
		refused("index", "lisi");
		refused("index", "wangwu");
		// 权限通过后仍校验角色
		refused("index?audit=1", "zhangsan");
	}

	@Test
	public void hasRolesWithOneRoleAndOrOr() throws Exception {
		allowed("admin", "zhangsan");
		refused("admin", "lisi");
		allowed("both", "zhangsan");
		refused("both", "lisi");
		allowed("any", "lisi");
		refused("anyAudit", "lisi");
	}

	@Test
	public void riseAuditLogWritesOneRowUnlessDisabled() throws Exception {
		String id = GuidUtil.genGuid32();
		allowed("audit?id=" + id + "&operateName=probe", "zhangsan");
		// queryForMap throws unless exactly one row matches, so this also checks that the aspect
		// wrote a single audit row for this entity id.
		Map<String, Object> row = jdbcTemplate.queryForMap("select * from RS_COMMON_AUDIT_LOG where entityId=?", id);
		assertEquals("person-zhangsan", row.get("userId"));
		assertEquals("张三", row.get("userName"));
		assertEquals("tenant-luohu", row.get("tenantId"));
		assertEquals("罗湖区", row.get("tenantName"));
		assertEquals("127.0.0.1", row.get("userHostIP"));
		assertEquals("net.garvolor.tenant.entity.AccessLog", row.get("entityClass"));
		assertTrue((String) row.get("entityJson"), ((String) row.get("entityJson")).contains("\"operateName\":\"probe\""));

		String off = GuidUtil.genGuid32();
		allowed("noAudit?id=" + off, "zhangsan");
		// A count of zero for this fresh id shows that no audit row was written for the noAudit
		// endpoint.
		assertEquals(Integer.valueOf(0), jdbcTemplate.queryForObject(
				"select count(*) from RS_COMMON_AUDIT_LOG where entityId=?", Integer.class, off));
	}
}
