/*
 * Walks one tenant app-list row through its life. It is applied for with verify and tenancy set to
 * 0, read back by id, tenant name and tenant id, given status 2, marked withdrawn, then deleted by
 * app id and by app name. A fresh tenant id per run keeps the expected counts exact.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.TenantAppList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 租户应用列表：申请、查询、审核、退租、删除
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TenantAppListServiceTest {

	@Autowired
	private TenantAppListService service;

	/**
	 * Each call makes a new app id, so two applications for one tenant are separate rows. Names
	 * are t or a plus the id.
	 */
	private TenantAppList apply(String tenantId) {
		TenantAppList t = new TenantAppList();
		t.setTenantId(tenantId);
		t.setTenantName("t" + tenantId);
		t.setAppId(GuidUtil.genGuid32());
		t.setAppName("a" + t.getAppId());
		t.setVerify("0");
		t.setTenancy("0");
		t.setCreateTime(new Date());
		return service.save(t);
	}

	@Test
	public void applyFindVerifyWithdrawDelete() {
		String tenantId = GuidUtil.genGuid32();
		TenantAppList t = apply(tenantId);
		String appId = t.getAppId();
		assertEquals(appId, service.getTenantAppList(t.getId()).getAppId());
		assertEquals(appId, service.getAppIdById(t.getId()));
		assertEquals(Arrays.asList(appId), service.getAppIdByTenantName("t" + tenantId));
		assertEquals(Arrays.asList(appId), service.getAppIdListByTenantId(tenantId, "0"));
		assertEquals(t.getId(), service.getByTenantIdAndAppId(tenantId, appId, "0").getId());
		assertEquals(1, service.findByAppIdAndTenancy(appId, "0").size());
		assertEquals(1, service.getTenantAppPageByTenantId(0, 10, tenantId).getTotalElements());
		// The lambda is a JPA criteria specification matching the tenant id.
		assertEquals(1, service.getSreachList(1, 10, (r, q, cb) -> cb.equal(r.get("tenantId"), tenantId)).getTotalElements());

		// Update methods return the number of rows changed, 1 here.
		assertEquals(1, service.updateTenantAppListStatus("2", t.getId()));
		assertEquals(Arrays.asList(t.getAppName()), service.getAddedAppName(tenantId, "2"));
		assertTrue(service.getTenantAppList(1, 10, "2").getTotalElements() > 0);
		assertTrue(service.getTenantAppPageList("2", "0", 1, 10).getTotalElements() > 0);
		// After this update, a lookup with tenancy 0 finds nothing, while the row keeps 张三 as the
		// deleted-by name.
		assertEquals(1, service.updateByAppIdAndTenantId("1", "张三", new Date(), appId, tenantId, "0"));
		assertNull(service.getByTenantIdAndAppId(tenantId, appId, "0"));
		assertEquals("张三", service.getTenantAppList(t.getId()).getDeletedName());

		TenantAppList other = apply(tenantId);
		// Both the withdrawn row and the new one are counted.
		assertEquals(2, service.getAppName(tenantId).size());
		assertEquals(1, service.deleteByTenantIdAndAppId(tenantId, appId));
		assertEquals(1, service.deleteTenantAppListByTenantIdAndAppName(tenantId, other.getAppName()));
		// Nothing is left for the tenant after both deletes.
		assertEquals(Collections.emptyList(), service.getAppName(tenantId));
	}
}
