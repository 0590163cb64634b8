/*
 * Sets up a new system, an app under it and a tenant app-list entry, and registers that entry as a
 * resource of the fixed tenant. It then checks that the fixed person sees exactly that app through
 * each of the service's lookups. The tenant id must be in the thread-local holder while querying.
 * The finally block clears it and removes the resource so repeated runs do not leave grants
 * behind.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.PersonManager;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.TenantAppList;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.SystemEntityRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 人员可访问的应用：租户应用资源上的浏览权限（张三经租户资源继承）
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class PersonAppListServiceTest {

	/**
	 * Fixed tenant and person ids that the test expects in the existing organisation data; the
	 * person is fetched by them below.
	 */
	private static final String TENANT = "tenant-luohu", ZHANGSAN = "person-zhangsan";

	@Autowired
	private PersonAppListService service;
	@Autowired
	private AppService appService;
	@Autowired
	private TenantAppListService tenantAppListService;
	@Autowired
	private SystemEntityRepository systemEntityRepository;
	@Autowired
	private ResourceManager resourceManager;
	@Autowired
	private AccessControlService accessControlService;
	@Autowired
	private PersonManager personManager;

	@Test
	public void permittedAppsOfPerson() {
		SystemEntity sys = new SystemEntity();
		sys.setId(GuidUtil.genGuid32());
		sys.setName("sys" + sys.getId());
		systemEntityRepository.save(sys);
		App app = new App();
		app.setName("app" + sys.getId());
		app.setUrl("http://app/" + sys.getId());
		String appId = appService.saveApp(app, sys.getId(), null, "icon/default.png", null).getId();
		TenantAppList t = new TenantAppList();
		t.setTenantId(TENANT);
		t.setAppId(appId);
		t.setTenancy("0");
		t.setCreateTime(new Date());
		t = tenantAppListService.save(t);
		// The resource id is the tenant app-list id, placed under the tenant, through which the
		// person gains BROWSE on the app.
		resourceManager.createResource(t.getId(), app.getName(), TENANT, 0, "tenantManager");
		try {
			ThreadLocalHolder.setTenantId(TENANT);
			List<String> expected = Arrays.asList(appId);
			// The system is new, so its only permitted app is the one saved above.
			assertEquals(expected, service.getAppIdList(service.getAccessApp(ZHANGSAN, sys.getId())));
			assertEquals(expected, service.getAppIdList(service.getAccessAppList(
					accessControlService.getSubResources(TENANT, ZHANGSAN, "BROWSE", TENANT), sys.getId())));
			// getApp returns pages of maps, which are flattened to look for the app's id.
			List<List<Map<String, Object>>> pages = service.getApp(TENANT, ZHANGSAN, personManager.getPerson(TENANT, ZHANGSAN));
			assertTrue(pages.stream().flatMap(List::stream).anyMatch(m -> appId.equals(m.get("id"))));
			// 李四没有应用权限：看不到任何应用
			assertTrue(service.getAccessApp("person-lisi", sys.getId()).isEmpty());
		} finally {
			ThreadLocalHolder.clear();
			resourceManager.deleteResource(t.getId());
		}
	}
}
