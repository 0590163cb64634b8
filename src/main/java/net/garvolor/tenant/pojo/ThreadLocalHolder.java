/*
 * Keeps the current person and tenant id in two separate thread-local slots, so code on the same
 * thread can read them without passing them along. Each slot is set and read on its own. clear
 * empties both, and is needed when a pooled thread finishes, or the next task on that thread sees
 * stale values.
 */
package net.garvolor.tenant.pojo;

import net.garvolor.model.Person;

/**
 * 当前线程（请求）的登录人员和租户id
 */
public class ThreadLocalHolder {

    private static final ThreadLocal<Person> personHolder = new ThreadLocal<Person>();

    private static final ThreadLocal<String> tenantIdHolder = new ThreadLocal<String>();

    public static void setPerson(Person person) {
        personHolder.set(person);
    }

    public static Person getPerson() {
        return personHolder.get();
    }

    public static void setTenantId(String tenantId) {
        tenantIdHolder.set(tenantId);
    }

    public static String getTenantId() {
        return tenantIdHolder.get();
    }

    public static void clear() {
        personHolder.remove();
        tenantIdHolder.remove();
    }
}
