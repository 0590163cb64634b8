/*
 * Listens on a Hazelcast topic for RiseCommonEvent messages and handles two event types. For
 * TENANT_DATASOURCE_SYNC it rereads this system's tenant-to-datasource mapping from the public
 * database through the RouterDataSource bean. It then builds a JNDI or Druid source per tenant,
 * swaps the resulting map into the router, and closes Druid pools that were replaced. For
 * RefreshRemoteApplicationEvent it asks the Spring Cloud ContextRefresher to refresh the context.
 * Both beans are fetched lazily through ContextUtil on the first message that needs them and are
 * then cached in fields.
 */
package net.garvolor.tenant.listener;

import com.alibaba.druid.pool.DruidDataSource;
import com.hazelcast.core.Message;
import com.hazelcast.core.MessageListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import net.garvolor.api.pubsub.event.RiseCommonEvent;
import net.garvolor.tenant.pojo.RouterDataSource;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.Encryptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cloud.context.refresh.ContextRefresher;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.lookup.DataSourceLookupFailureException;
import org.springframework.jdbc.datasource.lookup.JndiDataSourceLookup;

public class RiseCommonEventListener implements MessageListener<RiseCommonEvent> {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * These four values are copied from the router on every sync message rather than at
     * construction, so they always reflect the router's current settings.
     */
    private String systemName;
    private String multiTenant;
    private RouterDataSource routerDataSource;
    private JdbcTemplate publicJdbcTemplate;
    private JndiDataSourceLookup jndiDataSourceLookup = new JndiDataSourceLookup();
    /**
     * Tenant id to DataSource map that is built up across every sync and handed to the router as
     * its live map. It is never cleared, so a tenant missing from a later sync keeps its earlier
     * entry and that pool is not closed.
     */
    private Map<String, DataSource> dataSources = new ConcurrentHashMap<String, DataSource>();
    /**
     * Resolved lazily on the first refresh event, like the router.
     */
    private ContextRefresher contextRefresher;

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message<RiseCommonEvent> message) {
        RiseCommonEvent riseCommonEvent = message.getMessageObject();
        String eventType = riseCommonEvent.getEventType();
        if ("TENANT_DATASOURCE_SYNC".equals(eventType)) {
            // Looked up only while still null; a failed lookup is printed and is retried on the
            // next message.
            if (this.routerDataSource == null) {
                try {
                    this.routerDataSource = ContextUtil.getBean(RouterDataSource.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.routerDataSource == null) {
                logger.warn("routerDataSource==null，同步租户数据源信息失败，退出。");
                return;
            }
            this.systemName = routerDataSource.getSystemName();
            this.multiTenant = routerDataSource.getMultiTenant();
            this.publicJdbcTemplate = routerDataSource.getPublicJdbcTemplate();
            // Boolean.valueOf is true only for a case-insensitive "true", so any other multiTenant
            // value, or a null template, skips the sync entirely.
            if (Boolean.valueOf(multiTenant) && publicJdbcTemplate != null) {
                logger.info(systemName + ", 正在同步租户数据源信息。。。。。。。。。。。。。");
                // Snapshot of the router's map taken before anything changes. Because it is a
                // copy, the puts below don't alter it, and it is compared against the rebuilt map
                // afterwards to find the pools to close.
                Map<String, DataSource> oldDataSources = new HashMap<String, DataSource>(this.routerDataSource.getDataSources());
                String sqlSystem = "select id from RS_COMMON_SYSTEM t where t.SystemName=?";
                List<Map<String, Object>> systemList = this.publicJdbcTemplate.queryForList(sqlSystem, systemName);
                // If the system name has no row, no tenants are queried, but the current map is
                // still pushed to the router and compared against the snapshot.
                if (systemList.size() > 0) {
                    Map<String, Object> mapSystem = systemList.get(0);
                    String systemId = (String)mapSystem.get("id");
                    String sqlTenant =
                        "select tenantId, tenantDataSource from RS_COMMON_TENANT_SYSTEM t where t.systemId = ?";

                    List<Map<String, Object>> tenantList =
                        this.publicJdbcTemplate.queryForList(sqlTenant, new Object[] {systemId});
                    if (tenantList.size() > 0) {
                        for (Map<String, Object> mapTenat : tenantList) {
                            String tenantId = (String)mapTenat.get("tenantId");
                            String tenantDataSource = (String)mapTenat.get("tenantDataSource");
                            String sqlGetDataSource = "select * from RS_COMMON_DATASOURCE t where t.id = ?";
                            List<Map<String, Object>> dsList =
                                this.publicJdbcTemplate.queryForList(sqlGetDataSource, new Object[] {tenantDataSource});
                            // A tenant whose datasource id has no row is skipped and keeps
                            // whatever entry it already had.
                            if (dsList.isEmpty()) {
                                continue;
                            }
                            Map<String, Object> dsMap = dsList.get(0);
                            // A type of 1 means a JNDI lookup by jndiName; every other value
                            // builds a Druid pool from the row's url, credentials and pool sizes.
                            Integer type = Integer.valueOf(dsMap.get("type").toString());
                            String jndiName = (String)dsMap.get("jndiName");
                            if (type == 1) {
                                try {
                                    DataSource dataSource = this.jndiDataSourceLookup.getDataSource(jndiName);
                                    this.dataSources.put(tenantId, dataSource);
                                } catch (DataSourceLookupFailureException e) {
                                    logger.error(e.getMessage());
                                }
                            } else {
                                String url = (String)dsMap.get("url");
                                String username = (String)dsMap.get("username");
                                String password = (String)dsMap.get("password");
                                try {
                                    // If decoding throws, the stack trace is printed and the
                                    // stored value is used unchanged as the password.
                                    password = Encryptor.decode(password);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // These columns must be non-null and numeric; otherwise toString
                                // or Integer.valueOf throws out of onMessage, and the rest of the
                                // sync, including the swap below, does not happen.
                                Integer initialSize = Integer.valueOf(dsMap.get("initialSize").toString());
                                Integer maxActive = Integer.valueOf(dsMap.get("maxActive").toString());
                                Integer minIdle = Integer.valueOf(dsMap.get("minIdle").toString());
                                DruidDataSource ds = new DruidDataSource();
                                // Connections are validated with SELECT 1 FROM DUAL on borrow, on
                                // return and while idle.
                                ds.setTestOnBorrow(true);
                                ds.setTestOnReturn(true);
                                ds.setTestWhileIdle(true);
                                ds.setInitialSize(initialSize);
                                ds.setMaxActive(maxActive);
                                ds.setMinIdle(minIdle);
                                ds.setValidationQuery("SELECT 1 FROM DUAL");
                                ds.setUrl(url);
                                ds.setUsername(username);
                                ds.setPassword(password);
                                this.dataSources.put(tenantId, ds);
                            }
                        }
                    }
                }
                // After the first sync the router holds this same map instance, so on later syncs
                // the puts above already change the router's live map during the loop.
                this.routerDataSource.setDataSources(this.dataSources);
                // 关闭已被替换的连接池
                for (Map.Entry<String, DataSource> old : oldDataSources.entrySet()) {
                    // Uses an identity comparison: a pool is closed only when its key now maps to
                    // a different object. For example, tenant A's old Druid pool P1 is closed once
                    // this sync has put a new pool P2 under A. JNDI sources and keys with no new
                    // entry are left open.
                    if (old.getValue() != this.dataSources.get(old.getKey()) && old.getValue() instanceof DruidDataSource) {
                        ((DruidDataSource)old.getValue()).close();
                    }
                }
                logger.info(systemName + ", 同步租户数据源信息, 成功！");
            }
        } else if ("RefreshRemoteApplicationEvent".equals(eventType)) {
            // If ContextRefresher can't be obtained, the trace is printed and the event is
            // otherwise ignored.
            if (contextRefresher == null) {
                try {
                    contextRefresher = ContextUtil.getBean(ContextRefresher.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (contextRefresher != null) {
                // refresh returns the names of the properties whose values changed, and these are
                // logged.
                Set<String> keys = contextRefresher.refresh();
                logger.info("Received remote refresh request. Keys refreshed " + keys);
            }
        }
    }
}
