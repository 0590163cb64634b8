/*
 * Checks that tenant data-source definitions reach RouterDataSource, both through the sync event
 * on the publish topic and at startup, and that a refresh event triggers a context refresh. The
 * first test creates a second schema holding a marker table and stores one pooled (type 0) and one
 * JNDI (type 1) definition. It binds tenants to them and waits for the router to pick up the
 * pooled one, then replays the sync event directly on the listener. It sets the tenant id in
 * ThreadLocalHolder to see which database answers each query. The finally block deletes every
 * binding and definition the test created.
 */
package net.garvolor.tenant.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.druid.pool.DruidDataSource;
import com.hazelcast.core.Message;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.sql.DataSource;

import net.garvolor.api.pubsub.event.RiseCommonEvent;
import net.garvolor.api.pubsub.pub.RisePublishService;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.DataSourceDefine;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.TenantSystem;
import net.garvolor.tenant.pojo.RouterDataSource;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.service.DataSourceService;
import net.garvolor.tenant.service.SystemEntityService;
import net.garvolor.tenant.service.TenantSystemService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.cloud.context.environment.EnvironmentChangeEvent;
import org.springframework.cloud.context.refresh.ContextRefresher;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 数据源变更经Hazelcast主题（RisePublishService -> RiseCommonEventListener）到达RouterDataSource
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TenantDataSourceSyncTest {

	@Autowired
	private DataSourceService dataSourceService;

	@Autowired
	private TenantSystemService tenantSystemService;

	@Autowired
	private SystemEntityService systemEntityService;

	@Autowired
	private RouterDataSource routerDataSource;

	@Autowired
	private RiseCommonEventListener listener;

	@Autowired
	private RisePublishService risePublishService;

	@Autowired
	@Qualifier("defaultDataSource")
	private DataSource defaultDataSource;

	@Autowired
	private ConfigurableApplicationContext context;

	@Value("${spring.datasource.url}")
	private String url;

	@Value("${spring.datasource.username}")
	private String username;

	@Value("${spring.datasource.password}")
	private String password;

	@Value("${systemName}")
	private String systemName;

	/**
	 * The tenant id lives in a thread-local, so clearing it after each test keeps it from leaking
	 * into later tests that run on the same thread.
	 */
	@After
	public void clear() {
		ThreadLocalHolder.clear();
	}

	/** 第二个库的数据源（type 0）绑定租户T：T的查询落到第二个库；JNDI数据源（type 1）查不到只记日志，其租户和别的租户用默认库；启动时同样 */
	@Test
	public void dataSourceChangeReachesRouterDataSource() throws Exception {
		// Takes the database name after the last slash of the JDBC URL and strips any query
		// string. For example, .../rise?useSSL=false gives rise, and the second schema becomes
		// rise_t2.
		String db = url.substring(url.lastIndexOf('/') + 1).replaceAll("\\?.*", ""), db2 = db + "_t2";
		JdbcTemplate jdbc = new JdbcTemplate(defaultDataSource);
		// The second schema gets WHICH_DB with exactly one row, 't2'; deleting before the insert
		// keeps it at one row across repeated runs.
		jdbc.execute("CREATE DATABASE IF NOT EXISTS " + db2);
		jdbc.execute("CREATE TABLE IF NOT EXISTS " + db2 + ".WHICH_DB (name varchar(20))");
		jdbc.update("DELETE FROM " + db2 + ".WHICH_DB");
		jdbc.update("INSERT INTO " + db2 + ".WHICH_DB VALUES ('t2')");

		// Reuses the system row for the configured systemName and creates it only when absent, so
		// the bindings below point at the system the router is configured with.
		SystemEntity system = systemEntityService.findByName(systemName);
		if (system == null) {
			system = new SystemEntity();
			system.setName(systemName);
			system.setCname("租户管理");
			system.setEnabled(1);
			system = systemEntityService.saveSystemEntity(system, "systemList");
		}
		DataSourceDefine ds = new DataSourceDefine();
		ds.setType(0);
		// Same server and credentials as the default data source; only the database part of the
		// URL is replaced.
		ds.setUrl(url.substring(0, url.lastIndexOf('/') + 1) + db2);
		ds.setUsername(username);
		ds.setPassword(password);
		ds.setInitialSize(1);
		ds.setMaxActive(2);
		ds.setMinIdle(0);
		ds = dataSourceService.saveDataSource(ds);
		// saveDataSource is expected to store the password in a changed form, not as entered.
		assertNotEquals(password, ds.getPassword());
		DataSourceDefine jndi = new DataSourceDefine();
		jndi.setType(1);
		jndi.setJndiName("java:comp/env/jdbc/none");
		jndi = dataSourceService.saveDataSource(jndi);

		String t = GuidUtil.genGuid(), t2 = GuidUtil.genGuid();
		// ts3 stays null until its bind runs, so the finally block deletes it only if it was
		// created.
		TenantSystem ts = bind(t, system.getId(), ds.getId()), ts2 = bind(t2, system.getId(), jndi.getId()), ts3 = null;
		try {
			// Polls up to 100 times at 100 ms, about 10 seconds, for the published change to add
			// tenant t to the router's map. If it never arrives, get returns null and the init
			// call below fails.
			for (int i = 0; i < 100 && !routerDataSource.getDataSources().containsKey(t); i++) {
				Thread.sleep(100);
			}
			DruidDataSource first = (DruidDataSource) routerDataSource.getDataSources().get(t);
			first.init();
			// Binds a fresh tenant to a data-source id that has no definition, so the replayed
			// event meets a dangling reference.
			ts3 = bind(GuidUtil.genGuid(), system.getId(), GuidUtil.genGuid());
			// 直接再处理一次同步事件：JNDI查找失败、绑定的数据源不存在都不抛出；被替换的连接池关闭
			listener.onMessage(new Message<>(RisePublishService.TOPIC, event("TENANT_DATASOURCE_SYNC"), 0, null));
			// The replay builds a new pool for t and closes the one it replaces, so the pool
			// fetched earlier is closed while the map's current entry is open.
			assertTrue(first.isClosed());
			assertFalse(((DruidDataSource) routerDataSource.getDataSources().get(t)).isClosed());
			JdbcTemplate router = new JdbcTemplate(routerDataSource);
			ThreadLocalHolder.setTenantId(t);
			// With tenant t set, the router sends the query to the second schema, which is the one
			// holding the marker row.
			assertEquals("t2", router.queryForObject("select name from WHICH_DB", String.class));
			// The JNDI-bound tenant and tenant-luohu both land on the default database, whose name
			// is db.
			for (String other : new String[] { t2, "tenant-luohu" }) {
				ThreadLocalHolder.setTenantId(other);
				assertEquals(db, router.queryForObject("select database()", String.class));
			}
			// 启动时（afterPropertiesSet）从公共库建同样的表
			RouterDataSource started = new RouterDataSource();
			// A router wired by hand with the same default and public data sources and system
			// name; it loads bindings in afterPropertiesSet rather than from an event.
			started.setDefaultDataSource(defaultDataSource);
			started.setPublicDataSource(routerDataSource.getPublicDataSource());
			started.setSystemName(systemName);
			started.afterPropertiesSet();
			// The JNDI definition gets no map entry here either, so its tenant falls back to the
			// default.
			assertFalse(started.getDataSources().containsKey(t2));
			ThreadLocalHolder.setTenantId(t);
			assertEquals("t2", new JdbcTemplate(started).queryForObject("select name from WHICH_DB", String.class));
			((DruidDataSource) started.getDataSources().get(t)).close();
		} finally {
			// Runs even when an assertion fails, so neither the thread-local value nor the created
			// rows outlive the test.
			ThreadLocalHolder.clear();
			tenantSystemService.delete(ts.getId());
			tenantSystemService.delete(ts2.getId());
			if (ts3 != null) {
				tenantSystemService.delete(ts3.getId());
			}
			dataSourceService.deleteDataSource(ds.getId());
			dataSourceService.deleteDataSource(jndi.getId());
		}
	}

	/** RefreshRemoteApplicationEvent：监听器调用 spring-cloud-context 的 ContextRefresher.refresh */
	@Test
	public void refreshEventRefreshesContext() throws Exception {
		// getBean throws when no such bean exists, so the test stops here if no ContextRefresher
		// is configured.
		context.getBean(ContextRefresher.class);
		CountDownLatch refreshed = new CountDownLatch(1);
		// ContextRefresher.refresh publishes an EnvironmentChangeEvent; seeing one counts the
		// latch down.
		context.addApplicationListener((ApplicationListener<ApplicationEvent>) e -> {
			if (e instanceof EnvironmentChangeEvent) {
				refreshed.countDown();
			}
		});
		risePublishService.publish(event("RefreshRemoteApplicationEvent"));
		// Delivery through the topic may happen on another thread, so the test waits up to 10
		// seconds rather than checking at once.
		assertTrue(refreshed.await(10, TimeUnit.SECONDS));
	}

	/**
	 * Saves a tenant-to-system binding naming a data-source id; the id is stored whether or not a
	 * matching definition exists.
	 */
	private TenantSystem bind(String tenantId, String systemId, String dataSourceId) {
		TenantSystem ts = new TenantSystem();
		ts.setTenantId(tenantId);
		ts.setSystemId(systemId);
		ts.setTenantDataSource(dataSourceId);
		tenantSystemService.save(ts);
		return ts;
	}

	/**
	 * Builds an event carrying only its type string; the two tests use different types to trigger
	 * different listener actions.
	 */
	private static RiseCommonEvent event(String type) {
		RiseCommonEvent event = new RiseCommonEvent();
		event.setEventType(type);
		return event;
	}

}
