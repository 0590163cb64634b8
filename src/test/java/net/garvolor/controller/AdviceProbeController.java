/*
 * A test-only controller whose handlers all return "ok". Tests use it to see the permission, role
 * and audit annotations act before a handler body runs. Each mapping carries one setup: a
 * permission check alone, a permission check plus a role, two roles with the default combination
 * or with Logical.OR, and audit logging on or off.
 */
package net.garvolor.controller;

import net.garvolor.tenant.annotation.CheckPermissions;
import net.garvolor.tenant.annotation.HasRoles;
import net.garvolor.tenant.annotation.Logical;
import net.garvolor.tenant.annotation.RiseAuditLog;
import net.garvolor.tenant.entity.AccessLog;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 测试用的控制器：调用者写法的权限、角色和审计注解（org-standin.json 中 /adviceProbe/index 只给系统管理员）
 */
@Controller
@RequestMapping("/adviceProbe")
public class AdviceProbeController {

	@CheckPermissions
	@RequestMapping("/index")
	@ResponseBody
	public String index() {
		return "ok";
	}

	/**
	 * This shares the /index path; Spring routes a request here only when it carries an audit
	 * parameter.
	 */
	@CheckPermissions
	@HasRoles("审计员")
	@RequestMapping(value = "/index", params = "audit")
	@ResponseBody
	public String indexAudit() {
		return "ok";
	}

	@HasRoles("系统管理员")
	@RequestMapping("/admin")
	@ResponseBody
	public String admin() {
		return "ok";
	}

	/**
	 * No logical attribute is given, so the annotation's default combination applies, unlike /any
	 * below.
	 */
	@HasRoles({ "系统管理员", "普通用户" })
	@RequestMapping("/both")
	@ResponseBody
	public String both() {
		return "ok";
	}

	@HasRoles(value = { "系统管理员", "普通用户" }, logical = Logical.OR)
	@RequestMapping("/any")
	@ResponseBody
	public String any() {
		return "ok";
	}

	@HasRoles(value = { "系统管理员", "审计员" }, logical = Logical.OR)
	@RequestMapping("/anyAudit")
	@ResponseBody
	public String anyAudit() {
		return "ok";
	}

	/**
	 * accessLog is filled from request parameters by Spring MVC's default binding for an
	 * unannotated object argument.
	 */
	@RiseAuditLog(entityClass = AccessLog.class)
	@RequestMapping("/audit")
	@ResponseBody
	public String audit(AccessLog accessLog) {
		return "ok";
	}

	/**
	 * enable is a String attribute, so it is switched off with the text "false".
	 */
	@RiseAuditLog(entityClass = AccessLog.class, enable = "false")
	@RequestMapping("/noAudit")
	@ResponseBody
	public String noAudit(AccessLog accessLog) {
		return "ok";
	}
}
