package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.Tenant;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 租户
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantRepository extends JpaRepository<Tenant, String>, JpaSpecificationExecutor<Tenant> {
	
	/**
	 * 从管理系统 - 租户管理使用，根据邮箱查询租户
	 * 
	 * @param email
	 * @return
	 */
	@Query(" from Tenant t where t.email=?1 ")
	List<Tenant> getTenantByEmail(String email);

	/**
	 * 从管理系统 - 租户管理使用，根据登录名查询租户
	 * @param loginName
	 * @return
	 */
	@Query(" from Tenant t where t.loginName=?1 ")
	List<Tenant> getTenantByLoginName(String loginName);
	
	/**
	 * 从管理系统 - 租户管理使用，邮箱是否存在
	 *
	 * @param email
	 * @return
	 */
	@Query("select count(*) from Tenant t where t.email=?1 ")
	int getTenantCountByEmail(String email);

	/**
	 * 从管理系统 - 租户管理使用，邮箱是否存在
	 *
	 * @param email
	 * @param id
	 * @return
	 */
	@Query("select count(*) from Tenant t where t.email=?1 and id !=?2")
	int getTenantCountByEmail(String email, String id);

	/**
	 * 从管理系统 - 租户管理使用，登录名是否存在
	 *
	 * @param loginName
	 * @return
	 */
	@Query("select count(*) from Tenant t where t.loginName=?1 ")
	int getTenantCountByLoginName(String loginName);

	/**
	 * 从管理系统 - 租户管理使用，登录名是否存在
	 *
	 * @param loginName
	 * @param id
	 * @return
	 */
	@Query("select count(*) from Tenant t where t.loginName=?1 and id!=?2")
	int getTenantCountByLoginName(String loginName, String id);

	/**
	 * A null argument matches no rows, because "= null" is never true in JPQL or SQL. The result
	 * order is unspecified.
	 */
	@Query("from Tenant t where t.tenantType = ?1")
	public List<Tenant> findByTenantType(Integer tenantType);

	/**
	 * Matches either type. Passing the same value twice behaves like the single-type overload. A
	 * null in one slot leaves only the other condition effective.
	 */
	@Query("from Tenant t where t.tenantType = ?1 or t.tenantType = ?2")
	public List<Tenant> findByTenantType(Integer type1, Integer type2);

}
