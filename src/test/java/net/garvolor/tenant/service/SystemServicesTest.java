/*
 * Drives the system-management services end to end: system records with their role and resource,
 * file uploads into the storage folder, virtual servers, links between systems and servers,
 * upgrade packages, deployments and runtime state. Each test takes a fresh GUID as its key and
 * uses it as a name, ISV id, server id or login name, so queries by that key match only the rows
 * the test made. The helpers at the end save through the services and return entities that already
 * carry ids. The thread-local person set in one test is cleared after every test.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.SystemDeploy;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.SystemPackage;
import net.garvolor.tenant.entity.SystemRunTimeInfo;
import net.garvolor.tenant.entity.SystemServer;
import net.garvolor.tenant.entity.TenantPerson;
import net.garvolor.tenant.entity.VirtualServer;
import net.garvolor.tenant.pojo.ThreadLocalHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 系统、服务器、升级包、部署和运行状态的服务
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class SystemServicesTest {

	@Autowired
	private SystemEntityService systemEntityService;

	@Autowired
	private TenantPersonService tenantPersonService;

	@Autowired
	private SystemServerService systemServerService;

	@Autowired
	private VirtualServerService virtualServerService;

	@Autowired
	private SystemPackageService systemPackageService;

	@Autowired
	private SystemDeployService systemDeployService;

	@Autowired
	private SystemRunTimeInfoService systemRunTimeInfoService;

	@Autowired
	private RoleManager roleManager;

	@Autowired
	private ResourceManager resourceManager;

	/**
	 * Root of file storage; uploads land in its system subfolder.
	 */
	@Value("${fileStorage.folder}")
	private String storageFolder;

	/**
	 * Runs after each test so the person set by systemEntityService cannot carry over into the
	 * next test on the same thread.
	 */
	@After
	public void clear() {
		ThreadLocalHolder.clear();
	}

	/** 新建和修改时建或改系统的角色和资源；按类型和名称分页；sql和war上传到文件存储目录；按登录人员是否为租户人员取系统 */
	@Test
	public void systemEntityService() throws Exception {
		String key = GuidUtil.genGuid();
		SystemEntity s = system(key);
		// Saving creates a role whose system name is the system's name, and a resource under the
		// given parent id.
		assertEquals(key, roleManager.getRole(s.getId()).getSystemName());
		assertEquals("systemList", resourceManager.getResource(s.getId()).getParentID());
		s.setCname("改" + key);
		s.setEnabled(0);
		// Saving again with a new Chinese name renames the role, and the disabled system is still
		// found by the type and name search.
		systemEntityService.saveSystemEntity(s, "systemList");
		assertEquals(s.getCname(), roleManager.getRole(s.getId()).getName());
		assertEquals(s.getId(), systemEntityService.getSystemEntityPageList(1, 10, "test", key).getContent().get(0).getId());

		// Type 1 stores an SQL script and type 2 a war, both under <storage>/system and named by
		// the system id. Each upload records the directory in its own field.
		systemEntityService.uploadFile(s.getId(), new ByteArrayInputStream("select 1;".getBytes()), "/system", 1);
		s = systemEntityService.uploadFile(s.getId(), new ByteArrayInputStream("war".getBytes()), "/system", 2);
		assertEquals("/system", s.getCloneSQLFile());
		assertEquals("/system", s.getWarDir());
		File dir = new File(storageFolder, "system");
		assertEquals("select 1;", new String(Files.readAllBytes(new File(dir, s.getId() + ".sql").toPath()),
				StandardCharsets.UTF_8));
		assertTrue(new File(dir, s.getId() + ".war").isFile());

		Person person = new Person();
		person.setLoginName(key);
		person.setTenantID(key);
		// The logged-in person has no tenant-person record yet. The second lookup is made after
		// one is saved with the same id.
		ThreadLocalHolder.setPerson(person);
		assertEquals(s.getId(), systemEntityService.getSystemEntityTreeByIsvId(key, "none", s.getId()).get(0).getId());
		TenantPerson tp = new TenantPerson();
		tp.setId(key);
		tp.setLoginName(key);
		tp.setTenantID(key);
		tenantPersonService.save(tp);
		assertEquals(s.getId(), systemEntityService.getSystemEntityTreeByIsvId(key, key, "none").get(0).getId());
	}

	/** 虚拟服务器按名称分页；系统放到服务器上，按系统名称（SystemServerSpecification）和服务器查；删除 */
	@Test
	public void serverServices() {
		String key = GuidUtil.genGuid();
		SystemEntity s = system(key);
		VirtualServer vs = virtualServer(key);
		// The caller supplies the LIKE wildcards around the key.
		assertEquals(1, virtualServerService.getVirtualServerListbyName(1, 10, "%" + key + "%").getTotalElements());
		assertTrue(virtualServerService.getVirtualServerList(1, 1).getTotalElements() > 0);
		assertTrue(virtualServerService.getAllvirtualserver().size() > 0);
		SystemServer ss = systemServer(s, vs);
		// The system's name equals the key, so the monitor search by key finds this link.
		assertEquals(ss.getId(), systemServerService.getMonitorPageList(1, 10, key).getContent().get(0).getId());
		assertEquals(ss.getId(), systemServerService.getMonitorPageList(key).get(0).getId());
		assertEquals(ss.getId(), systemServerService.getSystemServerByEntityVirtual(s, vs).getId());
		assertEquals(1, (int) systemServerService.getServerCountBySystemEntityId(s.getId()));
		// The virtual server's id is the key, so lookups by server id also use it.
		assertEquals(1, systemServerService.getSystemServerListByVirtualServerId(key).size());
		assertEquals(1, systemServerService.getSystemEntityListByServerId(1, 10, key).getTotalElements());
		assertEquals(1, systemServerService.getSystemServerInfoPageList(1, 10, s.getId()).getTotalElements());
		assertTrue(systemServerService.getSystemServerPage(1, 1).getTotalElements() > 0);

		// The link is removed before the virtual server it refers to.
		systemServerService.deleteSystemServer(ss.getId());
		virtualServerService.deleteVirtualServer(key);
		assertNull(systemServerService.getSystemServerById(ss.getId()));
		assertNull(virtualServerService.getServer(key));
	}

	/** 升级包按系统和上传人查；系统部署到服务器，按部署时间倒序列出，删除 */
	@Test
	public void packageAndDeployServices() {
		String key = GuidUtil.genGuid();
		SystemEntity s = system(key);
		SystemPackage sp = new SystemPackage();
		sp.setSystemEntity(s);
		sp.setDescription("最新版本");
		sp.setUserId(key);
		sp.setCreateTime(new Date());
		sp = systemPackageService.saveSystemPackage(sp);
		assertEquals(sp.getId(), systemPackageService.getSystemPackageBySystemId(s.getId()).getId());
		assertEquals(1, (int) systemPackageService.getSystemPackageCountBySystemId(s.getId()));
		// Filters by system and by the uploader id stored in userId.
		assertEquals(1, systemPackageService.getspPageBySystemId(1, 10, s.getId(), key).getTotalElements());
		assertEquals(key, systemPackageService.getSystemPackage(sp.getId()).getUserId());
		assertTrue(systemPackageService.getSystemPackageList(1, 1).getTotalElements() > 0);

		SystemDeploy deploy = new SystemDeploy();
		deploy.setId(key);
		deploy.setSystemServer(systemServer(s, virtualServer(key)));
		deploy.setDeployStatus(1);
		// Dated one minute ahead so that, in the newest-first list, it comes before deploys
		// stamped with the current time by earlier runs, and the single-row page asked for below
		// holds it.
		deploy.setDeployTime(new Date(System.currentTimeMillis() + 60000));
		systemDeployService.saveDeployService(deploy);
		assertEquals(s.getId(), systemDeployService.getSystemDeploy(key).getSystemServer().getSystemEntity().getId());
		assertEquals(key, systemDeployService.getDeployList(1, 1).getContent().get(0).getId());
		// Both lists are non-empty because a server link and a package were saved above.
		assertTrue(systemDeployService.getSystemServer().size() > 0 && systemDeployService.getSystemPackage().size() > 0);
		systemDeployService.deleteDeploy(deploy);
		assertNull(systemDeployService.getSystemDeploy(key));
	}

	/** 新的运行状态：存一条未发短信的记录，按系统名和IP查，再更新 */
	@Test
	public void systemRunTimeInfoService() {
		String key = GuidUtil.genGuid();
		SystemRunTimeInfo info = new SystemRunTimeInfo();
		info.setSystemName(key);
		info.setServerIP("127.0.0.1");
		info.setRuntimeState(2);
		// Saved without an id, so the row is read back by system name and IP to get it.
		systemRunTimeInfoService.saveOrUpdate(info);
		info = systemRunTimeInfoService.getSystemRunTimeInfoByName(key, "127.0.0.1");
		// A new record has not sent an SMS, so the check for state 2 returns 0. After the flag is
		// set to 1 and saved, it returns 1.
		assertEquals(0, (int) systemRunTimeInfoService.checkIsSendSms("127.0.0.1", key, 2));
		assertEquals(info.getId(), systemRunTimeInfoService.getSystemRunTimeInfoById(info.getId()).getId());
		assertTrue(systemRunTimeInfoService.getList().stream().anyMatch(i -> key.equals(i.getSystemName())));
		info.setIsSendSms(1);
		systemRunTimeInfoService.saveOrUpdate(info);
		assertEquals(1, (int) systemRunTimeInfoService.checkIsSendSms("127.0.0.1", key, 2));
	}

	/**
	 * Saves under parent systemList and returns the saved entity, which the role and resource
	 * checks look up by id.
	 */
	private SystemEntity system(String key) {
		SystemEntity s = new SystemEntity();
		s.setName(key);
		s.setCname("系统" + key);
		s.setType("test");
		s.setIsvId(key);
		s.setEnabled(1);
		return systemEntityService.saveSystemEntity(s, "systemList");
	}

	/**
	 * The id is set before saving, and the same instance is returned.
	 */
	private VirtualServer virtualServer(String key) {
		VirtualServer vs = new VirtualServer();
		vs.setId(key);
		vs.setServerName("服务器" + key);
		vs.setServerNumber(key);
		virtualServerService.saveVirtualServer(vs);
		return vs;
	}

	/**
	 * Returns the saved link from the service, which carries its id.
	 */
	private SystemServer systemServer(SystemEntity s, VirtualServer vs) {
		SystemServer ss = new SystemServer();
		ss.setSystemEntity(s);
		ss.setVirtualServer(vs);
		return systemServerService.saveSystemServer(ss);
	}

}
