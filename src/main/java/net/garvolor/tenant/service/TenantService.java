/*
 * Declares Tenant operations: paged listing by name and enabled flag, find, save, saveandreturn,
 * delete, lookups and counts by email or login name, a tree as a String, and a list by tenant
 * type.
 */
package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.Tenant;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface TenantService {
	/**
	 * Takes enabled as a boxed Integer, so callers can pass null.
	 */
	Page<Tenant> getTenantPageList(int page, int rows, String name, Integer enabled);

	Tenant findOne(String id);

	void save(Tenant tenant);

	Tenant saveandreturn(Tenant tenant);

	void delete(String id);

	List<Tenant> getTenantByEmail(String email);

	List<Tenant> getTenantByLoginName(String loginName);

	Integer getTenantCountByEmail(String email);

	/**
	 * Takes an extra id beside the email; the same pairing appears in getTenantCountByLoginName.
	 */
	Integer getTenantCountByEmail(String email, String id);

	Integer getTenantCountByLoginName(String loginName);

	Integer getTenantCountByLoginName(String loginName, String id);

	/**
	 * Returns the tree as one String, filtered by name and a boxed Integer tenant type.
	 */
	String getTenantTree(String name,Integer tenantType);

	List<Tenant> getTenantIdByTenantType(Integer tenantType);
}
