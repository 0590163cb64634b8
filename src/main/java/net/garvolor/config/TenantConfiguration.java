/*
 * Builds the beans that tie the tenant service to its storage, messaging and cross-cutting advice.
 * Two separate Druid pools are opened with the same spring.datasource URL and credentials; the
 * public one first has schema-public.sql run on it. Both pools are then wrapped by
 * RouterDataSource, the primary DataSource. JPA transactions run through one manager over the
 * EntityManagerFactory, while the audit JdbcTemplate writes straight to the public pool. A
 * loopback-only Hazelcast member carries the topic that RiseCommonEventListener subscribes to, and
 * two AspectJ advisors apply permission and audit advice over the same controller and service
 * packages.
 */
package net.garvolor.config;

import com.alibaba.druid.pool.DruidDataSource;
import com.hazelcast.config.Config;
import com.hazelcast.config.JoinConfig;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.ITopic;

import java.util.Arrays;
import java.util.Properties;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import net.garvolor.api.pubsub.event.RiseCommonEvent;
import net.garvolor.api.pubsub.pub.RisePublishService;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.mongo.converter.SessionEntityReadConverter;
import net.garvolor.tenant.aop.AuditLogAdvice;
import net.garvolor.tenant.aop.RisePermissionAdvice;
import net.garvolor.tenant.listener.RiseCommonEventListener;
import net.garvolor.tenant.pojo.RouterDataSource;

import org.springframework.aop.aspectj.AspectJExpressionPointcutAdvisor;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.mongodb.core.convert.CustomConversions;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.DatabasePopulatorUtils;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.orm.jpa.JpaTransactionManager;

/**
 * 租户管理的配置：数据源、事务、Mongo转换器、Hazelcast主题监听、权限和审计切面
 */
@Configuration
public class TenantConfiguration {

	/** 控制器和服务：权限和审计切面的作用范围 */
	private static final String ADVISED = "within(net.garvolor.controller..*) || within(net.garvolor.tenant.service..*)";

	/**
	 * Read once at startup; these three values feed every pool built by druidDataSource(), so both
	 * Druid beans connect to one database as one user.
	 */
	@Value("${spring.datasource.url}")
	private String url;

	@Value("${spring.datasource.username}")
	private String username;

	@Value("${spring.datasource.password}")
	private String password;

	/**
	 * Declared static so Spring can create this bean without first instantiating this
	 * configuration class and its injected fields.
	 */
	@Bean
	public static ContextUtil contextUtil() {
		return new ContextUtil();
	}

	/**
	 * Spring calls init after the method returns to start the pool, and close at context shutdown
	 * to release its connections.
	 */
	@Bean(initMethod = "init", destroyMethod = "close")
	public DruidDataSource defaultDataSource() {
		return druidDataSource();
	}

	/** 公共库：先建好原生SQL读取的表，RouterDataSource启动时要读 */
	@Bean(name = { "publicDataSource", "y9PublicDS" }, initMethod = "init", destroyMethod = "close")
	public DruidDataSource publicDataSource() {
		DruidDataSource ds = druidDataSource();
		// Runs the script through a connection from this pool before the bean is handed out; with
		// the populator's defaults a failing statement throws, which aborts bean creation and so
		// the whole startup.
		DatabasePopulatorUtils.execute(new ResourceDatabasePopulator(new ClassPathResource("schema-public.sql")), ds);
		return ds;
	}

	/**
	 * Returns an unstarted pool and is not a bean itself, so each call builds a new pool; the
	 * default and public beans never share connections.
	 */
	private DruidDataSource druidDataSource() {
		DruidDataSource ds = new DruidDataSource();
		ds.setUrl(url);
		ds.setUsername(username);
		ds.setPassword(password);
		// Druid runs this statement to check that a pooled connection still works; it needs a DUAL
		// table in the target database.
		ds.setValidationQuery("SELECT 1 FROM DUAL");
		return ds;
	}

	/**
	 * Primary, so any injection point asking for a plain DataSource gets this router; the
	 * qualifiers pick the two Druid pools by bean name because three DataSource beans exist.
	 */
	@Bean
	@Primary
	public RouterDataSource routerDataSource(@Qualifier("defaultDataSource") DataSource defaultDataSource,
			@Qualifier("publicDataSource") DataSource publicDataSource, @Value("${systemName}") String systemName,
			@Value("${multiTenant}") String multiTenant) {
		// systemName and multiTenant reach the router as raw property strings; an unresolved
		// placeholder fails startup before this method runs.
		RouterDataSource ds = new RouterDataSource();
		ds.setDefaultDataSource(defaultDataSource);
		ds.setPublicDataSource(publicDataSource);
		ds.setSystemName(systemName);
		ds.setMultiTenant(multiTenant);
		return ds;
	}

	/**
	 * Both names resolve to one instance, so code asking for either manager uses the same JPA
	 * transactions.
	 */
	@Bean(name = { "transactionManager", "rsPublicTransactionManager" })
	public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
		return new JpaTransactionManager(entityManagerFactory);
	}

	/**
	 * Bound directly to the public pool rather than the primary router, so statements run through
	 * this template bypass the router.
	 */
	@Bean
	public JdbcTemplate auditLogJdbcTemplate(@Qualifier("publicDataSource") DataSource publicDataSource) {
		return new JdbcTemplate(publicDataSource);
	}

	/**
	 * Gathers four placeholders into one Properties bean; each must resolve at startup or context
	 * creation fails.
	 */
	@Bean
	public Properties commonProps(@Value("${nas_ip}") String nasIp, @Value("${nas_name}") String nasName,
			@Value("${tenantListId}") String tenantListId, @Value("${rootAppId}") String rootAppId) {
		Properties props = new Properties();
		props.setProperty("nas_ip", nasIp);
		props.setProperty("nas_name", nasName);
		props.setProperty("tenantListId", tenantListId);
		props.setProperty("rootAppId", rootAppId);
		return props;
	}

	/**
	 * The session read converter is the only custom Mongo conversion registered here.
	 */
	@Bean
	public CustomConversions customConversions(SessionEntityReadConverter sessionEntityReadConverter) {
		return new CustomConversions(Arrays.asList(sessionEntityReadConverter));
	}

	/** 一个嵌入的Hazelcast成员，只在本机，不用组播 */
	@Bean
	public Config hazelcastConfig() {
		Config config = new Config();
		// Turns off Hazelcast's startup usage report.
		config.setProperty("hazelcast.phone.home.enabled", "false");
		// Limits the member to the loopback interface, so it binds only on 127.0.0.1.
		config.getNetworkConfig().getInterfaces().setEnabled(true).addInterface("127.0.0.1");
		JoinConfig join = config.getNetworkConfig().getJoin();
		// With both multicast and TCP/IP join disabled the member searches for no peers and forms
		// a cluster of one, so topic messages stay inside this JVM.
		join.getMulticastConfig().setEnabled(false);
		join.getTcpIpConfig().setEnabled(false);
		return config;
	}

	@Bean
	public RiseCommonEventListener riseCommonEventListener(HazelcastInstance hazelcastInstance) {
		RiseCommonEventListener listener = new RiseCommonEventListener();
		// The topic name comes from RisePublishService, so publishers using that constant reach
		// this listener.
		ITopic<RiseCommonEvent> topic = hazelcastInstance.getTopic(RisePublishService.TOPIC);
		// The subscription starts when this bean is created; messages published earlier are not
		// delivered to the listener.
		topic.addMessageListener(listener);
		return listener;
	}

	/**
	 * The permission advice is created with new, so it is not a Spring bean and receives no
	 * injection from the container.
	 */
	@Bean
	public AspectJExpressionPointcutAdvisor risePermissionAdvisor() {
		AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
		advisor.setExpression(ADVISED);
		advisor.setAdvice(new RisePermissionAdvice());
		return advisor;
	}

	/**
	 * Registered as its own bean, unlike the permission advice, so it passes through the container
	 * lifecycle before auditLogAdvisor wraps it.
	 */
	@Bean
	public AuditLogAdvice auditLogAdvice() {
		return new AuditLogAdvice();
	}

	/**
	 * Uses the same ADVISED pointcut as the permission advisor, so each matched controller or
	 * service method gets both pieces of advice.
	 */
	@Bean
	public AspectJExpressionPointcutAdvisor auditLogAdvisor(AuditLogAdvice auditLogAdvice) {
		AspectJExpressionPointcutAdvisor advisor = new AspectJExpressionPointcutAdvisor();
		advisor.setExpression(ADVISED);
		advisor.setAdvice(auditLogAdvice);
		return advisor;
	}

}
