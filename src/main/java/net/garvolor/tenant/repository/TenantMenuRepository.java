/*
 * Reads the TenantMenu tree, where a null parentId marks a top-level menu and a child holds its
 * parent's id. The list queries order siblings by tabIndex ascending. The paged queries have no
 * ORDER BY and leave order to the Pageable.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.TenantMenu;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : 租户菜单
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface TenantMenuRepository
		extends JpaRepository<TenantMenu, String>, JpaSpecificationExecutor<TenantMenu> {
	
	/**
	 * Returns the direct children of one menu only, not deeper levels.
	 */
	@Query("from TenantMenu t where t.parentId=?1 order by tabIndex asc ")
	public List<TenantMenu> getChildrenByParentId(String parentId);
	
	/**
	 * Returns all top-level menus in tabIndex order.
	 */
	@Query("from TenantMenu t where t.parentId IS NULL order by tabIndex asc")
	List<TenantMenu> getParents();
	
	/**
	 * Returns the top-level menus except the one with the given id.
	 */
	@Query("from TenantMenu t where t.parentId IS NULL and t.id != ?1 order by tabIndex asc")
	List<TenantMenu> getParents(String id);
	
	/**
	 * Returns null when no menu has the id.
	 */
	@Query("from TenantMenu t where t.id=?1")
	TenantMenu getMenu(String id);

	/**
	 * Binds the list into the IN clause and pages the matches.
	 */
	@Query("from TenantMenu t where t.id in (?1)")
	Page<TenantMenu> findAllByIDs(List<String> ids,Pageable pageable);

    /**
     * Paged top-level menus; order depends on the Pageable's sort.
     */
    @Query("from TenantMenu t where t.parentId is null")
    Page<TenantMenu> findPMeunList(Pageable pageable);

    /**
     * Paged direct children of one parent; order depends on the Pageable's sort.
     */
    @Query("from TenantMenu t where t.parentId = ?1")
    Page<TenantMenu> findMenuByParentIdList(String id, Pageable pageable);
}
