/*
 * Runs before each advised method and stops it by throwing RisePermissionException when the
 * current person lacks access. If the method has both a request mapping and CheckPermissions, it
 * joins every class-level path with every method-level path and asks the access control service
 * for BROWSE permission on each; one granted path is enough. If HasRoles is present, the roles are
 * then checked through RoleManager with AND or OR semantics. Identity comes from ThreadLocalHolder
 * and the platform code from ContextUtil.
 */
package net.garvolor.tenant.aop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.RoleManager;
import net.garvolor.exception.AccessManagerException;
import net.garvolor.tenant.annotation.CheckPermissions;
import net.garvolor.tenant.annotation.HasRoles;
import net.garvolor.tenant.annotation.Logical;
import net.garvolor.tenant.exception.RisePermissionException;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.common.util.ContextUtil;

import org.springframework.aop.MethodBeforeAdvice;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 系统中的资源保护：权限和角色控制的拦截器
 */
public class RisePermissionAdvice implements MethodBeforeAdvice {

    /**
     * Prepended to every joined path, so "/app" with "/org/list" gives "/app/org/list".
     */
    private String urlPrefix = "";

    public void setUrlPrefix(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    @Override
    public void before(Method method, Object[] args, Object target) throws Throwable {
        // Spring's findAnnotation also searches interfaces and superclass methods, not only the
        // declared method.
        Annotation requestMappingAnnotation = AnnotationUtils.findAnnotation(method, RequestMapping.class);
        Annotation requiresRolesAnnotation = AnnotationUtils.findAnnotation(method, HasRoles.class);
        Annotation requiresPermissionsAnnotation = AnnotationUtils.findAnnotation(method, CheckPermissions.class);

        // 系统访问权限控制
        if (requestMappingAnnotation != null && requiresPermissionsAnnotation != null) {
            List<String> list = new ArrayList<String>();
            RequestMapping methodRequestMapping = (RequestMapping)requestMappingAnnotation;
            String[] methodPaths = methodRequestMapping.value();
            // Looked up on the target object's class.
            RequestMapping classRequestMapping =
                AnnotationUtils.findAnnotation(target.getClass(), RequestMapping.class);

            // Without a class mapping the method paths are used as they stand.
            if (classRequestMapping == null) {
                for (String methodPath : methodPaths) {
                    list.add(methodPath);
                }
            } else {
                // Builds the cross product, so two class paths and three method paths give six
                // entries; the slash handling leaves one separator, e.g. "/org" with "/list" and
                // "/org/" with "list" both give "/org/list".
                String[] classPaths = classRequestMapping.value();
                for (String methodPath : methodPaths) {
                    for (String classPath : classPaths) {
                        String s = classPath;
                        if (!s.endsWith("/")) {
                            s += "/";
                        }
                        if (methodPath.startsWith("/")) {
                            s += methodPath.substring(1);
                        } else {
                            s += methodPath;
                        }
                        list.add(s);
                    }
                }
            }
            boolean isPermission = false;
            // 只有一个路径时直接校验；多个时只要有一个有访问的权限就可以
            if (list.size() == 1) {
                try {
                    isPermission = checkPermission(list.get(0));
                } catch (Exception e) {
                    throw new RisePermissionException("没有访问权限。");
                }
                if (!isPermission) {
                    throw new RisePermissionException("没有访问权限。");
                }
            } else {
                // With several paths, or none, errors are printed and treated as denials; every
                // path is checked without stopping early, and an empty list is always denied.
                boolean hasAtLeastOne = false;
                for (String mapping : list) {
                    isPermission = false;
                    try {
                        isPermission = checkPermission(mapping);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isPermission = false;
                    }
                    // 有权限
                    if (isPermission) {
                        hasAtLeastOne = true;
                    }
                }
                if (!hasAtLeastOne) {
                    throw new RisePermissionException("没有访问权限。");
                }
            }
        }
        // Role checks run independently of the permission check and only after it passes.
        if (requiresRolesAnnotation != null) {
            HasRoles an = (HasRoles)requiresRolesAnnotation;
            String[] roles = an.value();
            // A single role is required whatever logical says.
            if (roles.length == 1) {
                checkRole(roles[0]);
                return;
            }
            if (Logical.AND.equals(an.logical())) {
                // AND: checkRoles throws at the first role the person lacks.
                checkRoles(roles);
                return;
            }
            if (Logical.OR.equals(an.logical())) {
                boolean hasAtLeastOneRole = false;
                for (String role : roles) {
                    if (hasRole(role)) {
                        hasAtLeastOneRole = true;
                    }
                }
                // OR with no role held: re-checking the first role throws its standard
                // missing-role message.
                if (!hasAtLeastOneRole) {
                    checkRole(roles[0]);
                }
            }
        }
    }

    private void checkRole(String role) {
        if (!hasRole(role)) {
            String msg = "User does not have role [" + role + "]";
            throw new RisePermissionException(msg);
        }
    }

    private void checkRoles(String[] roles) {
        if (roles != null && roles.length > 0) {
            for (String role : roles) {
                checkRole(role);
            }
        }
    }

    /**
     * Requires a person in ThreadLocalHolder, since its id is read without a null check; the third
     * argument to RoleManager.hasRole is always an empty string.
     */
    private boolean hasRole(String roleName) {
        String personId = ThreadLocalHolder.getPerson().getID();
        String tenantId = ThreadLocalHolder.getTenantId();
        String platCode = ContextUtil.getSystemName();
        RoleManager rm = GarvolorUtil.getRoleManager();
        return rm.hasRole(tenantId, platCode, "", roleName, personId);
    }

    /**
     * Asks for BROWSE on urlPrefix plus the given path for the current tenant, person and platform
     * code; before turns any exception from here into a denial.
     */
    public boolean checkPermission(String requestMapping) throws AccessManagerException {
        String tenantId = ThreadLocalHolder.getTenantId();
        String actorUID = ThreadLocalHolder.getPerson().getID();
        String platCode = ContextUtil.getSystemName();
        return GarvolorUtil.getAccessControlService().checkPermission(tenantId, actorUID, platCode,
            urlPrefix + requestMapping, "BROWSE");
    }
}
