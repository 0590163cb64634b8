/*
 * Spring service for a two-level menu of parent and child entries, read and written through
 * TenantMenuRepository. getParentMenuId resolves a parent's name to its id by scanning every
 * parent entry. The three paged listings clamp page values below 1 to 1 and sort by tabIndex
 * ascending.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.tenant.entity.TenantMenu;
import net.garvolor.tenant.repository.TenantMenuRepository;
import net.garvolor.tenant.service.TenantMenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("tenantMenuService")
public class TenantMenuServiceImpl implements TenantMenuService {

    @Autowired
    private TenantMenuRepository tenantMenuRepository;

    @Override
    public List<TenantMenu> getChildrenByParentId(String parentId) {

        return tenantMenuRepository.getChildrenByParentId(parentId);
    }

    @Override
    public List<TenantMenu> getParents() {

        return tenantMenuRepository.getParents();
    }

    @Override
    public String getParentMenuId(String parentName) {
        // Linear scan over all parent menus. The loop does not break, so if several parents share
        // the name, the last one's id is returned. If none matches, the result is null.
        List<TenantMenu> list = tenantMenuRepository.getParents();
        String parentId = null;
        for (TenantMenu tm : list) {
            // A parent whose menuName is null makes equals throw NullPointerException.
            if (tm.getMenuName().equals(parentName)) {
                parentId = tm.getId();
            }
        }
        return parentId;
    }

    @Override
    public void saveMenu(TenantMenu tm) {
        // No id is generated here; the entity is saved with whatever id it already carries.
        tenantMenuRepository.save(tm);

    }

    @Override
    public TenantMenu getMenu(String id) {
        return tenantMenuRepository.getMenu(id);
    }

    @Override
    public void deleteMenu(TenantMenu tm) {
        tenantMenuRepository.delete(tm);
    }

    @Override
    public Page<TenantMenu> getMeunList(int page, int rows) {
        // Clamping means page 0 or a negative page returns the first page rather than failing in
        // PageRequest.
        if (page < 1) {
            page = 1;
        }
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabIndex"));
        return tenantMenuRepository.findAll(pageable);
    }

    @Override
    public Page<TenantMenu> getPMeunList(int page, int rows) {
        if (page < 1) {
            page = 1;
        }
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabIndex"));
        return tenantMenuRepository.findPMeunList(pageable);
    }

    @Override
    public Page<TenantMenu> getMenuByParentIdList(String parentMenuId, int page, int rows) {
        if (page < 1) {
            page = 1;
        }
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabIndex"));
        return tenantMenuRepository.findMenuByParentIdList(parentMenuId, pageable);
    }

}
