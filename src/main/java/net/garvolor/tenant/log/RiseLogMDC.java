/*
 * Wraps Log4j 2's ThreadContext so callers can set, read and clear per-thread diagnostic values,
 * or copy an AccessLog's fields into it in one call. Entries stay on the current thread until
 * clear is called, so on a pooled thread they would carry over into later work unless cleared.
 */
package net.garvolor.tenant.log;

import java.text.SimpleDateFormat;

import net.garvolor.tenant.entity.AccessLog;

import org.apache.logging.log4j.ThreadContext;

public class RiseLogMDC {

    /**
     * Clear MDC
     */
    public static void clear() {
        // Removes every entry on this thread, including keys set outside this class.
        ThreadContext.clearAll();
    }

    public static void put(String key, String val) {
        ThreadContext.put(key, val);
    }

    public static String get(String key) {
        return ThreadContext.get(key);
    }

    /**
     * 日志Entity放入mdc
     */
    public static void putLogEntity(AccessLog entity) {
        // Created per call because SimpleDateFormat is not thread-safe. The pattern gives a
        // 24-hour time to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null field is stored as "" so that every key below is present after the call. A value
        // left by an earlier entity is overwritten, not kept. Keys outside this list are left
        // untouched.
        ThreadContext.put("id", entity.getId() == null ? "" : entity.getId());
        ThreadContext.put("createDateTime", entity.getLogTime() == null ? "" : sdf.format(entity.getLogTime()));
        ThreadContext.put("operateType", entity.getOperateType() == null ? "" : entity.getOperateType());
        ThreadContext.put("operateName", entity.getOperateName() == null ? "" : entity.getOperateName());
        ThreadContext.put("modularName", entity.getModularName() == null ? "" : entity.getModularName());
        ThreadContext.put("method", entity.getMethodName() == null ? "" : entity.getMethodName());
        ThreadContext.put("elapsedTime", entity.getElapsedTime() == null ? "" : entity.getElapsedTime());
        ThreadContext.put(RiseLogConstants.MDC_USER_GUID,
                entity.getUserId() == null ? "" : entity.getUserId());
        ThreadContext.put(RiseLogConstants.MDC_USER_NAME,
                entity.getUserName() == null ? "" : entity.getUserName());
        ThreadContext.put("tenantId", entity.getTenantId() == null ? "" : entity.getTenantId());
        ThreadContext.put("tenantName", entity.getTenantName() == null ? "" : entity.getTenantName());
        ThreadContext.put("serverIp", entity.getServerIp() == null ? "" : entity.getServerIp());
        ThreadContext.put("success", entity.getSuccess() == null ? "" : entity.getSuccess());
        ThreadContext.put("errorMessage", entity.getLogMessage() == null ? "" : entity.getLogMessage());
        ThreadContext.put("throwable", entity.getThrowable() == null ? "" : entity.getThrowable());
        ThreadContext.put("dn", entity.getDn() == null ? "" : entity.getDn());
        // These keys come from RiseLogConstants, so they match values set separately through put
        // with the same constants.
        ThreadContext.put(RiseLogConstants.MDC_REMOTE_HOST, entity.getUserHostIP() == null ? "" : entity.getUserHostIP());
        ThreadContext.put(RiseLogConstants.MDC_REQUEST_URL,
                entity.getRequestURL() == null ? "" : entity.getRequestURL());
    }
}
