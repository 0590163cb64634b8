/*
 * Tests the tenant, tenant-config and tenant-menu services on the running context. Each test
 * creates its rows under a fresh key, checks the service's lookups, counts and defaults, then
 * deletes the rows and confirms they are gone. Tenant saves are tied to access-control resources,
 * so the tenant test also checks that the resource appears and disappears with the tenant.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.entity.TenantConfig;
import net.garvolor.tenant.entity.TenantConfigValue;
import net.garvolor.tenant.entity.TenantMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 租户、租户配置项和租户菜单的服务
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TenantServicesTest {

	@Autowired
	private TenantService tenantService;

	@Autowired
	private TenantConfigService tenantConfigService;

	@Autowired
	private TenantMenuService tenantMenuService;

	@Autowired
	private ResourceManager resourceManager;

	/**
	 * Parent id under which saved tenants are registered as resources.
	 */
	@Value("${tenantListId}")
	private String tenantListId;

	/** 保存时登记为 tenantListId 下的资源（再存改名），按名称和启用分页，租户树，按邮箱和登录名计数，删除时去掉资源 */
	@Test
	public void tenantService() {
		String key = GuidUtil.genGuid();
		Tenant t = new Tenant();
		t.setName("租户" + key);
		t.setLoginName("login" + key);
		t.setEmail(key + "@t.cn");
		t.setTenantType(3);
		t.setEnabled(1);
		tenantService.save(t);
		assertEquals(tenantListId, resourceManager.getResource(t.getId()).getParentID());
		t.setName("改名" + key);
		// The second save updates the same tenant, which keeps its id.
		tenantService.save(t);

		// The key is only part of the new name, so the search matches partially; with enabled 0,
		// the same search finds nothing.
		assertEquals(t.getId(), tenantService.getTenantPageList(1, 10, key, 1).getContent().get(0).getId());
		assertEquals(0, tenantService.getTenantPageList(1, 10, key, 0).getTotalElements());
		// The tree is JSON text, so the test looks for a 租户管理 node and the tenant id. Type 2
		// leaves out this type-3 tenant.
		String tree = tenantService.getTenantTree(key, 3);
		assertTrue(tree.contains("\"text\":\"租户管理\"") && tree.contains("\"id\":\"" + t.getId() + "\""));
		assertFalse(tenantService.getTenantTree(key, 2).contains(t.getId()));
		assertEquals(1, (int) tenantService.getTenantCountByEmail(t.getEmail()));
		// Passing the tenant's own id excludes it, so an unchanged email or login name counts 0
		// when editing.
		assertEquals(0, (int) tenantService.getTenantCountByEmail(t.getEmail(), t.getId()));
		assertEquals(1, (int) tenantService.getTenantCountByLoginName(t.getLoginName()));
		assertEquals(0, (int) tenantService.getTenantCountByLoginName(t.getLoginName(), t.getId()));
		assertEquals(t.getId(), tenantService.getTenantByEmail(t.getEmail()).get(0).getId());

		tenantService.delete(t.getId());
		assertNull(tenantService.findOne(t.getId()));
		assertNull(resourceManager.getResource(t.getId()));
	}

	/** 配置项和它的值：默认排序号，按配置项分页取值，有值时不为空，删除 */
	@Test
	public void tenantConfigService() {
		// An empty config is given tab index 100 on save.
		TenantConfig config = tenantConfigService.saveConfig(new TenantConfig());
		assertEquals(100, (int) config.getTabindex());
		// Stays empty until a value with this config id is saved.
		assertTrue(tenantConfigService.checkConfigValIsEmpty(config.getId()));
		TenantConfigValue value = new TenantConfigValue();
		value.setConfigId(config.getId());
		value = tenantConfigService.saveConfigValue(value);
		assertFalse(tenantConfigService.checkConfigValIsEmpty(config.getId()));
		assertEquals(value.getId(),
				tenantConfigService.getConfigValuePageList(1, 10, config.getId()).getContent().get(0).getId());
		assertTrue(tenantConfigService.getConfigPageList(1, 10).getTotalElements() > 0);

		// The value is deleted before its config.
		tenantConfigService.deleteConfigValue(value.getId());
		tenantConfigService.deleteConfig(config.getId());
		assertNull(tenantConfigService.getConfigValueById(value.getId()));
		assertNull(tenantConfigService.getConfigById(config.getId()));
	}

	/** 顶级菜单和子菜单：按名称取顶级菜单id，取子菜单（列表和分页），删除 */
	@Test
	public void tenantMenuService() {
		String key = GuidUtil.genGuid();
		TenantMenu parent = menu(key, null);
		TenantMenu child = menu("子" + key, parent.getId());
		assertEquals(parent.getId(), tenantMenuService.getParentMenuId(key));
		assertEquals(child.getId(), tenantMenuService.getChildrenByParentId(parent.getId()).get(0).getId());
		assertEquals(1, tenantMenuService.getMenuByParentIdList(parent.getId(), 1, 10).getTotalElements());
		assertTrue(tenantMenuService.getPMeunList(1, 10).getTotalElements() > 0);
		// The total counts at least the parent and child just saved.
		assertTrue(tenantMenuService.getMeunList(0, 10).getTotalElements() > 1);

		tenantMenuService.deleteMenu(child);
		// The parent is fetched again before deleting rather than reusing the saved instance.
		tenantMenuService.deleteMenu(tenantMenuService.getMenu(parent.getId()));
		assertNull(tenantMenuService.getMenu(child.getId()));
		assertNull(tenantMenuService.getMenu(parent.getId()));
	}

	/**
	 * The id is set before saving, so the returned instance is the one stored with order 1.
	 */
	private TenantMenu menu(String name, String parentId) {
		TenantMenu menu = new TenantMenu();
		menu.setId(GuidUtil.genGuid());
		menu.setMenuName(name);
		menu.setParentId(parentId);
		menu.setTabIndex(1);
		tenantMenuService.saveMenu(menu);
		return menu;
	}

}
