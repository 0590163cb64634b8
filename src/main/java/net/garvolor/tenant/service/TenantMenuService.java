package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.TenantMenu;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface TenantMenuService {

    /**
     * Declares TenantMenu operations: children by parent id, top-level parents, a parent id looked
     * up by parent name, save, fetch and delete, and three paged listings.
     */
    List<TenantMenu> getChildrenByParentId(String parentId);

    List<TenantMenu> getParents();

    /**
     * Returns only the id, as a String, for a parent name.
     */
    String getParentMenuId(String parentName);

    void saveMenu(TenantMenu tenantMenu);

    TenantMenu getMenu(String id);

    void deleteMenu(TenantMenu tenantMenu);

    Page<TenantMenu> getMeunList(int page, int rows);

    Page<TenantMenu> getPMeunList(int page, int rows);

    /**
     * Paged form of getChildrenByParentId, with the id first and the paging arguments after it.
     */
    Page<TenantMenu> getMenuByParentIdList(String id, int page, int rows);

}
