/*
 * Routes every JDBC connection request to a per-tenant DataSource chosen by the tenant id that
 * ThreadLocalHolder holds for the current thread, falling back to a default DataSource. On Spring
 * initialization it checks its required properties. When multiTenant is "true" it then loads the
 * tenant map from the public database: the system id by name, that system's tenant rows, then each
 * tenant's datasource row, which becomes a JNDI lookup or a new Druid pool. The map can later be
 * replaced wholesale through setDataSources, which the sync listener does. getConnection, unwrap
 * and isWrapperFor all resolve the target anew on each call.
 */
package net.garvolor.tenant.pojo;

import com.alibaba.druid.pool.DruidDataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import net.garvolor.common.util.Encryptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.AbstractDataSource;
import org.springframework.jdbc.datasource.lookup.DataSourceLookupFailureException;
import org.springframework.jdbc.datasource.lookup.JndiDataSourceLookup;
import org.springframework.util.StringUtils;

public class RouterDataSource extends AbstractDataSource implements InitializingBean {

    protected Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Used when no tenant id is set, when a tenant has no entry, and always when multi-tenancy is
     * off.
     */
    private DataSource defaultDataSource;

    /**
     * Holds the RS_COMMON_* tables and is read only through publicJdbcTemplate.
     */
    private DataSource publicDataSource;

    /**
     * Created in afterPropertiesSet, so it is null until Spring has initialized the bean.
     */
    private JdbcTemplate publicJdbcTemplate;

    private String systemName;

    /**
     * Kept as a string and parsed with Boolean.valueOf on each use, so only a case-insensitive
     * "true" enables routing.
     */
    private String multiTenant = "true";

    /**
     * Volatile so that a map swapped in by setDataSources is seen by threads routing connections,
     * which read it without locking.
     */
    private volatile Map<String, DataSource> dataSources = new ConcurrentHashMap<String, DataSource>();

    private JndiDataSourceLookup jndiDataSourceLookup = new JndiDataSourceLookup();

    @Override
    public void afterPropertiesSet() throws Exception {
        // Any missing required property fails bean creation before any database access.
        if (defaultDataSource == null) {
            throw new IllegalArgumentException("Property 'defaultDataSource' is required");
        }
        if (systemName == null) {
            throw new IllegalArgumentException("Property 'systemName' is required");
        }
        if (multiTenant == null) {
            throw new IllegalArgumentException("Property 'multiTenant' is required");
        }
        if (publicDataSource == null) {
            throw new IllegalArgumentException("Property 'publicDataSource' is required");
        }

        this.publicJdbcTemplate = new JdbcTemplate(publicDataSource);

        // If the system row or the tenant rows are missing, the map stays empty and only the error
        // below is logged.
        if (Boolean.valueOf(multiTenant)) {
            String sqlSystem = "select id from RS_COMMON_SYSTEM t where t.SystemName=?";
            List<Map<String, Object>> systemList = this.publicJdbcTemplate.queryForList(sqlSystem, systemName);
            if (systemList.size() != 0) {
                Map<String, Object> mapSystem = systemList.get(0);
                String systemId = (String)mapSystem.get("id");
                String sqlTenant =
                    "select tenantId, tenantDataSource from RS_COMMON_TENANT_SYSTEM t where t.systemId = ?";

                List<Map<String, Object>> tenantList =
                    this.publicJdbcTemplate.queryForList(sqlTenant, new Object[] {systemId});
                if (tenantList.size() != 0) {
                    for (Map<String, Object> mapTenat : tenantList) {
                        String tenantId = (String)mapTenat.get("tenantId");
                        String tenantDataSource = (String)mapTenat.get("tenantDataSource");

                        String sqlGetDataSource = "select * from RS_COMMON_DATASOURCE t where t.id = ?";

                        List<Map<String, Object>> dsList =
                            this.publicJdbcTemplate.queryForList(sqlGetDataSource, tenantDataSource);
                        if (dsList.size() > 0) {
                            Map<String, Object> dsMap = dsList.get(0);
                            // A type of 1 means a JNDI lookup; any other value builds a Druid
                            // pool.
                            Integer type = Integer.valueOf(dsMap.get("type").toString());
                            String jndiName = (String)dsMap.get("jndiName");
                            if (type == 1) {
                                try {
                                    DataSource dataSource = jndiDataSourceLookup.getDataSource(jndiName);
                                    dataSources.put(tenantId, dataSource);
                                } catch (DataSourceLookupFailureException e) {
                                    logger.error(e.getMessage());
                                }
                            } else {
                                String url = (String)dsMap.get("url");
                                String username = (String)dsMap.get("username");
                                String password = (String)dsMap.get("password");
                                // Unlike in the listener, a decoding failure here propagates and
                                // fails initialization.
                                password = Encryptor.decode(password);
                                // A null or non-numeric pool size throws here and aborts
                                // initialization.
                                Integer initialSize = Integer.valueOf(dsMap.get("initialSize").toString());
                                Integer maxActive = Integer.valueOf(dsMap.get("maxActive").toString());
                                Integer minIdle = Integer.valueOf(dsMap.get("minIdle").toString());

                                DruidDataSource ds = new DruidDataSource();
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
                                dataSources.put(tenantId, ds);
                            }
                        }
                    }
                }
            }
            // Only logs; startup continues and every tenant resolves to the default source.
            if (dataSources.size() == 0) {
                logger.error("未定义租户的数据源。");
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns this router when it matches the requested type; otherwise the request goes to
        // the DataSource chosen for the current thread's tenant, so the result can differ by
        // thread.
        if (iface.isInstance(this)) {
            return (T)this;
        }
        return determineTargetDataSource().unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return (iface.isInstance(this) || determineTargetDataSource().isWrapperFor(iface));
    }

    /**
     * Example: with multiTenant "true" and tenant id "t1" on the thread, this returns
     * dataSources.get("t1"). If that is absent, it logs and returns defaultDataSource, throwing
     * only if the default is also null. A blank tenant id logs and returns defaultDataSource as
     * is. With multi-tenancy off, it returns the default or throws if the default is null.
     */
    protected DataSource determineTargetDataSource() {
        if (Boolean.valueOf(multiTenant)) {
            String lookupKey = determineCurrentLookupKey();
            // hasText rejects null, empty and whitespace-only ids, so an id of "  " takes the else
            // branch.
            if (StringUtils.hasText(lookupKey)) {
                DataSource dataSource = this.dataSources.get(lookupKey);
                if (dataSource == null) {
                    dataSource = this.defaultDataSource;
                    if (lookupKey != null && lookupKey.trim().length() > 0) {
                        logger.error("未找到租户【" + lookupKey + "】的数据源。");
                    }
                }
                if (dataSource == null) {
                    throw new IllegalStateException(
                        "Cannot determine target DataSource for lookup key [" + lookupKey + "]");
                }
                return dataSource;
            } else {
                logger.error("当前线程中租户ID为空或者null");
                return this.defaultDataSource;
            }
        } else {
            if (this.defaultDataSource == null) {
                throw new IllegalStateException("Cannot determine defaultDataSource");
            }
            return this.defaultDataSource;
        }
    }

    @Override
    public Connection getConnection() throws SQLException {
        return determineTargetDataSource().getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return determineTargetDataSource().getConnection(username, password);
    }

    /**
     * Protected hook that reads the tenant id from ThreadLocalHolder, so the id must be set on the
     * thread before a connection is requested.
     */
    protected String determineCurrentLookupKey() {
        return ThreadLocalHolder.getTenantId();
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public void setMultiTenant(String multiTenant) {
        this.multiTenant = multiTenant;
    }

    public void setDefaultDataSource(DataSource defaultDataSource) {
        this.defaultDataSource = defaultDataSource;
    }

    public void setPublicDataSource(DataSource publicDataSource) {
        this.publicDataSource = publicDataSource;
    }

    public void setDataSources(Map<String, DataSource> dataSources) {
        // Locks on the map being replaced, then swaps the reference. The new map is stored as
        // given, not copied, so later changes to it by its owner affect routing directly.
        synchronized (this.dataSources) {
            this.dataSources = dataSources;
        }
    }

    public JdbcTemplate getPublicJdbcTemplate() {
        return publicJdbcTemplate;
    }

    public String getMultiTenant() {
        return multiTenant;
    }

    public DataSource getDefaultDataSource() {
        return defaultDataSource;
    }

    public DataSource getPublicDataSource() {
        return publicDataSource;
    }

    /**
     * Returns the live map, not a copy; the listener copies it before comparing.
     */
    public Map<String, DataSource> getDataSources() {
        return dataSources;
    }

}
