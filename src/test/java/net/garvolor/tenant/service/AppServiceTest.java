/*
 * Checks AppService against the database, file storage and the resource and role managers. Helpers
 * create a system row and an unsaved app with a unique name and URL. upload saves an app together
 * with an icon stream, so the service stores the file and records its path. The tests cover saving
 * with and without an upload, the finders and the name and URL checks, ISV apps with their review
 * entries, deletion of an app with its resource, role, icon file and review entries, and enabling
 * or disabling single apps or all apps of a system.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.common.fastdfs.RsFastdfsTools;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.entity.IsvAppList;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.repository.IsvAppListRepository;
import net.garvolor.tenant.repository.SystemEntityRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 应用：保存（图标上传）、各种查询、ISV应用和审核、删除、启用停用
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AppServiceTest {

	@Autowired
	private AppService appService;
	@Autowired
	private IsvAppListService isvAppListService;
	@Autowired
	private IsvAppListRepository isvAppListRepository;
	@Autowired
	private SystemEntityRepository systemEntityRepository;
	@Autowired
	private ResourceManager resourceManager;
	@Autowired
	private RoleManager roleManager;

	/**
	 * Each system gets a fresh id and a name built from it, so tests never share a system.
	 */
	private SystemEntity newSystem() {
		SystemEntity sys = new SystemEntity();
		sys.setId(GuidUtil.genGuid32());
		sys.setName("sys" + sys.getId());
		return systemEntityRepository.save(sys);
	}

	/**
	 * Not saved here; the URL embeds the unique name, so like-searches on it reach only this app
	 * and apps whose URL extends it.
	 */
	private App newApp(int enabled) {
		App app = new App();
		app.setName("app" + GuidUtil.genGuid32());
		app.setUrl("http://" + app.getName() + "/index");
		app.setEnabled(enabled);
		return app;
	}

	private App upload(App app, SystemEntity sys) {
		// Passes an icon stream, a target path and an extension; the tests expect the saved icon
		// to be a storage path starting with group1/.
		return appService.saveApp(app, sys.getId(), new ByteArrayInputStream("png".getBytes()), "/portal/appIcon", ".png");
	}

	@Test
	public void saveWithIconThenListAndCheck() {
		SystemEntity sys = newSystem();
		App app = upload(newApp(1), sys);
		String name = app.getName();
		// The stored icon path must resolve to an existing file through the storage tool.
		assertTrue(app.getIcon().startsWith("group1/") && new RsFastdfsTools().getFile(app.getIcon()).isFile());
		// Saving registers a resource for the app whose parent is rootApp.
		assertEquals("rootApp", resourceManager.getResource(app.getId()).getParentID());
		assertEquals(1, appService.getAppPageList(1, 10, sys.getId()).getTotalElements());
		assertEquals(name, appService.findBySystemId(1, 10, sys.getId()).getContent().get(0).getName());
		assertTrue(appService.getAppPageList(1, 10).getTotalElements() > 0);
		assertEquals(1, appService.getAppListBySystemId(sys.getId()).size());
		assertEquals(Integer.valueOf(1), appService.getCountBySystemId(sys.getId()));
		assertEquals(app.getId(), appService.findByName(name).getId());
		assertEquals(1, appService.findAllByAppName(name).size());
		// Only one of the listed names belongs to a saved app, so one app comes back.
		assertEquals(1, appService.findByAppName(name, Arrays.asList(name, "x")).size());
		assertEquals(app.getId(), appService.findByUrlLike(name + "/index").getId());
		// twin's URL extends app's URL, so both contain name/index; the next check only needs a
		// URL containing that text, not a particular app.
		App twin = newApp(1);
		twin.setUrl(app.getUrl() + "2");
		appService.saveApp(twin, newSystem().getId(), null, "icon/default.png", null);
		assertTrue(appService.findByUrlLike(name + "/index").getUrl().contains(name + "/index"));
		// checkAppName returns false when the name is taken in that system and true when it is
		// free.
		assertFalse(appService.checkAppName(sys.getId(), name));
		assertTrue(appService.checkAppName(sys.getId(), name + "x"));
		assertFalse(appService.checkAppUrl(sys.getId(), app.getUrl()));
		// The same URL passes in another system, so the URL check is per system.
		assertTrue(appService.checkAppUrl(newSystem().getId(), app.getUrl()));
		// 修改：上传新图标；不上传时用所选图标
		String oldIcon = app.getIcon();
		upload(app, sys);
		String newIcon = appService.getAppById(app.getId()).getIcon();
		// A second upload stores a new file and replaces the icon path.
		assertTrue(newIcon.startsWith("group1/") && !newIcon.equals(oldIcon));
		app.setName(name + "2");
		appService.saveApp(app, sys.getId(), null, "icon/default.png", ".png");
		App saved = appService.getAppById(app.getId());
		assertEquals(name + "2", saved.getName());
		assertEquals("icon/default.png", saved.getIcon());
	}

	@Test
	public void isvAppsAndDeleteFollowVerifyRules() {
		SystemEntity sys = newSystem();
		App app = upload(newApp(1), sys);
		// Creates a role under the app id so the deletion below can be checked to remove it.
		roleManager.createRoleBySystemName(app.getId(), "r", "tenantManager", "");
		// Kept so the test can check after deletion that the icon file is gone.
		File icon = new RsFastdfsTools().getFile(app.getIcon());
		App unverified = appService.saveIsvApp(newApp(1), sys.getId(), null, "icon/default.png", null);
		App verified = appService.saveIsvApp(newApp(1), sys.getId(), null, "icon/default.png", null);
		// Unlike saveApp, whose resource parent is rootApp, saveIsvApp puts the resource under the
		// system.
		assertEquals(sys.getId(), resourceManager.getResource(verified.getId()).getParentID());
		// Saving the same ISV app again must still leave a single review entry with verify 0.
		appService.saveIsvApp(verified, sys.getId(), null, "icon/default.png", null);
		List<IsvAppList> entries = isvAppListRepository.findByAppIdAndVerify(verified.getId(), "0");
		assertEquals(1, entries.size());
		IsvAppList entry = entries.get(0);
		assertTrue(isvAppListService.getAppListPage(1, 10).getContent().stream().anyMatch(i -> i.getId().equals(entry.getId())));
		// Updates the review entry with the value 1, a reviewer and a time; exactly one row
		// changes.
		assertEquals(1, isvAppListService.updateAppList("1", "张三", new Date(), entry.getId()));
		assertEquals(1, appService.updateApp(1, "张三", verified.getId()));
		// getAppListByChecked(1) now includes the app passed to updateApp.
		assertTrue(appService.getAppListByChecked(1).stream().anyMatch(a -> a.getId().equals(verified.getId())));

		// Deletes the plain app and both ISV apps. The unverified app's entry with verify 0
		// disappears, while the reviewed entry stays with deleted set to 1.
		appService.deleteApp(app.getId());
		appService.deleteApp(unverified.getId());
		appService.deleteApp(verified.getId());
		assertFalse(icon.exists());
		assertNull(resourceManager.getResource(app.getId()));
		assertNull(roleManager.getRole(app.getId()));
		assertTrue(isvAppListRepository.findByAppIdAndVerify(unverified.getId(), "0").isEmpty());
		assertEquals("1", isvAppListRepository.findOne(entry.getId()).getDeleted());
		// After the three deletions the system has no apps left.
		assertEquals(Integer.valueOf(0), appService.getCountBySystemId(sys.getId()));
	}

	@Test
	public void enableAndDisableAlsoBySystem() {
		SystemEntity sys = newSystem();
		App on = appService.saveApp(newApp(1), sys.getId(), null, "icon/default.png", null);
		App off = appService.saveApp(newApp(0), sys.getId(), null, "icon/default.png", null);
		// Disabling by system sets the enabled app to 3 and leaves the app already at 0 unchanged.
		appService.disableAppBySystemId(sys.getId());
		assertEquals(Integer.valueOf(3), appService.getAppById(on.getId()).getEnabled());
		assertEquals(Integer.valueOf(0), appService.getAppById(off.getId()).getEnabled());
		// Enabling by system turns 3 back to 1 but leaves 0, so only apps disabled by the system
		// call come back.
		appService.enableAppBySystemId(sys.getId());
		assertEquals(Integer.valueOf(1), appService.getAppById(on.getId()).getEnabled());
		assertEquals(Integer.valueOf(0), appService.getAppById(off.getId()).getEnabled());
		// The single-app calls set 0 and 1 directly, whatever the previous value.
		appService.disableApp(on.getId());
		appService.enableApp(off.getId());
		assertEquals(Integer.valueOf(0), appService.getAppById(on.getId()).getEnabled());
		assertEquals(Integer.valueOf(1), appService.getAppById(off.getId()).getEnabled());
	}
}
