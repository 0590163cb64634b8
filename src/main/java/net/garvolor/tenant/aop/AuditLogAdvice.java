/*
 * Wraps an intercepted call and, after it returns or throws, writes one audit row when the invoked
 * method carries an enabled RiseAuditLog. The row combines the server address resolved at
 * construction, the client address from the current servlet request, the person from
 * ThreadLocalHolder, and the JSON and id of the argument whose parameter type matches the
 * annotation's entity class. Every failure while building or inserting the row is printed and
 * swallowed, so auditing never changes the call's result or exception.
 */
package net.garvolor.tenant.aop;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import net.garvolor.model.AuditLog;
import net.garvolor.model.Person;
import net.garvolor.tenant.annotation.RiseAuditLog;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.y9.json.JacksonUtil;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AuditLogAdvice implements MethodInterceptor {

    private String serverIp = "";

    /**
     * Injected by the bean name auditLogJdbcTemplate rather than by type.
     */
    @Resource(name = "auditLogJdbcTemplate")
    private JdbcTemplate jdbcTemplate;

    /**
     * Resolves the host address once per advice instance and every audit row reuses it; on failure
     * serverIp stays empty.
     */
    public AuditLogAdvice() {
        InetAddress addr = null;
        try {
            addr = InetAddress.getLocalHost();
            serverIp = addr.getHostAddress();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object ret = null;
        try {
            // 必须让被拦截的方法真正执行 才能得到结果ret
            ret = invocation.proceed();
        } catch (Exception e) {
            // Rethrown unchanged; the finally block still runs, so failed calls are audited as
            // well.
            throw e;
        } finally {
            String hostIp = "";
            try {
                // Outside a servlet request the attributes are null, and the resulting exception
                // is caught, leaving hostIp empty.
                ServletRequestAttributes sra = (ServletRequestAttributes)RequestContextHolder.getRequestAttributes();
                HttpServletRequest request = sra.getRequest();
                hostIp = ContextUtil.getIpAddr(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Method method = invocation.getMethod();
            // Only the annotation on the invoked Method is read, not one on its class.
            RiseAuditLog audit = method.getAnnotation(RiseAuditLog.class);
            if (audit != null && audit.enable().equals("true")) {
                AuditLog log = new AuditLog();
                // A random UUID with its four dashes removed, giving 32 hex characters.
                log.setId(UUID.randomUUID().toString().replaceAll("-", ""));
                try {
                    log.setSaveTime(new Date());
                    log.setServerIp(serverIp);
                    log.setUserHostIP(hostIp);
                    Person person = ThreadLocalHolder.getPerson();
                    // Without a person the user and tenant columns stay unset.
                    if (person != null) {
                        log.setUserId(person.getID());
                        log.setUserName(person.getName());
                        log.setTenantId(person.getTenantID());
                        log.setTenantName(person.getTenantName());
                    }
                    Class entityClass = audit.entityClass();
                    String entityClassName = entityClass.getName();
                    log.setEntityClass(entityClassName);// 实体类名
                    if (entityClass != null) {
                        int entityArg = -1;
                        Class<?>[] paramTypes = method.getParameterTypes();
                        // Matches declared parameter type names exactly, so a parameter typed as a
                        // supertype or subtype is not matched; the first match wins.
                        for (int index = 0; index < paramTypes.length; index++) {
                            if (paramTypes[index].getName().equals(entityClassName)) {
                                entityArg = index;
                                break;
                            }
                        }
                        if (entityArg > -1) {
                            try {
                                Object[] args = invocation.getArguments();
                                Object entity = args[entityArg];
                                String entityJson = JacksonUtil.writeValueAsString(entity);
                                log.setEntityJson(entityJson);
                                // Finds the id by text search rather than parsing: with entityId
                                // "ID" the tag is "id": and it is matched case-insensitively at
                                // its first occurrence anywhere in the JSON, nested objects
                                // included.
                                String entityId = audit.entityId().toLowerCase();
                                String json = entityJson.toLowerCase();
                                String tag = "\"" + entityId + "\":";
                                if (json.contains(tag)) {
                                    int tagIndex = json.indexOf(tag);
                                    entityJson = entityJson.substring(tagIndex + tag.length());
                                    // Quoted value: for {"name":"a","id":"42x"} the text after the
                                    // tag is "42x"}, and after dropping the opening quote it is
                                    // cut at the next quote, giving 42x.
                                    if (entityJson.startsWith("\"")) {
                                        entityJson = entityJson.substring(1);
                                        tagIndex = entityJson.indexOf("\"");
                                    } else {
                                        // Unquoted value: for {"id":42,"n":1} the text after the
                                        // tag is 42,"n":1}, which is cut at the first comma or
                                        // closing brace, giving 42.
                                        tagIndex = StringUtils.indexOfAny(entityJson, ",}");
                                    }
                                    entityJson = entityJson.substring(0, tagIndex);
                                    log.setEntityId(entityJson);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The column list and the eleven bound values are in the same order.
                    jdbcTemplate.update(
                        "insert into RS_COMMON_AUDIT_LOG(id,saveTime,userId,userName,userHostIP,tenantId,tenantName,serverIp,entityClass,entityId,entityJson) values(?,?,?,?,?,?,?,?,?,?,?)",
                        log.getId(), log.getSaveTime(), log.getUserId(), log.getUserName(), log.getUserHostIP(),
                        log.getTenantId(), log.getTenantName(), log.getServerIp(), log.getEntityClass(),
                        log.getEntityId(), log.getEntityJson());
                } catch (Exception e) {
                    // Any failure, the insert included, is only printed.
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the call succeeded.
        return ret;
    }
}
