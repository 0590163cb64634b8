/*
 * Serves the tenant application list by passing each call to the injected repository. The service
 * itself adds only paging, sort order and id assignment. Page numbers arrive one-based and become
 * zero-based Spring Data requests, so page 1 reads the first slice. The paged listings built with
 * two sort keys order rows by verify ascending, then newest createTime first. The verify-filtered
 * listing sorts by createTime alone. A record saved without an id gets a generated GUID before it
 * is persisted.
 */
package net.garvolor.tenant.service.impl;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.TenantAppList;
import net.garvolor.tenant.repository.TenantAppListRepository;
import net.garvolor.tenant.service.TenantAppListService;
import net.garvolor.y9.util.GuidUtil;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service("tenantAppListService")
public class TenantAppListServiceImpl implements TenantAppListService {
    /**
     * 租户应用列表
     */
    @Autowired
    private TenantAppListRepository tenantAppListRepository;

    @Override
    public TenantAppList getTenantAppList(String id) {
        return tenantAppListRepository.getTenantAppListById(id);
    }

    @Override
    public Page<TenantAppList> getTenantAppList(int page, int rows, String verify) {
        // page is one-based: page 1 with rows 20 becomes index 0 and size 20, newest createTime
        // first. A page below 1 gives a negative index, which PageRequest rejects with an
        // exception.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.DESC, "createTime"));
        return tenantAppListRepository.getTenantAppList(verify, pageable);
    }

    @Override
    public int updateTenantAppListStatus(String verify, String id) {
        return tenantAppListRepository.updateTenantAppListStatus(verify, id);
    }

    @Override
    public List<String> getAppIdByTenantName(String tenantName) {
        return tenantAppListRepository.getAppIdByTenantName(tenantName);
    }

    @Override
    public TenantAppList save(TenantAppList t) {
        if (t != null) {
            // A blank id (null, empty or only whitespace) is replaced with a new GUID, so the
            // entity always reaches the repository with an id. A non-blank id is kept, and the row
            // with that id is written.
            if (StringUtils.isBlank(t.getId())) {
                t.setId(GuidUtil.genGuid());
            }
            return tenantAppListRepository.save(t);
        }
        return tenantAppListRepository.save(t);

    }

    @Override
    public int deleteTenantAppListByTenantIdAndAppName(String tenantId, String appName) {
        return tenantAppListRepository.deleteTenantAppListByTenantIdAndAppName(tenantId, appName);
    }

    @Override
    public List<String> getAddedAppName(String tenantId, String verify) {
        return tenantAppListRepository.getAddedAppName(tenantId, verify);
    }

    @Override
    public List<String> getAppName(String tenantId) {
        return tenantAppListRepository.getAppName(tenantId);
    }

    @Override
    public Page<TenantAppList> getSreachList(Integer page, Integer rows, Specification<TenantAppList> spec) {
        // The first sort key is verify ascending, which groups rows by their verify value. Within
        // each group the latest createTime comes first. The spec passed in decides which rows
        // appear at all.
        Sort sort = new Sort(Sort.Direction.ASC, "verify").and(new Sort(Sort.Direction.DESC, "createTime"));
        Pageable pageRequest = new PageRequest(page - 1, rows, sort);
        return tenantAppListRepository.findAll(spec, pageRequest);
    }

    @Override
    public String getAppIdById(String id) {
        return tenantAppListRepository.getAppIdById(id);
    }

    @Override
    public List<TenantAppList> findByAppIdAndTenancy(String appId, String tenancy) {
        return tenantAppListRepository.findByAppIdAndTenancy(appId, tenancy);
    }

    @Override
    public List<String> getAppIdListByTenantId(String tenantId, String tenancy) {
        return tenantAppListRepository.getAppIdListByTenantId(tenantId, tenancy);
    }

    @Override
    public TenantAppList getByTenantIdAndAppId(String tenantId, String appId, String tenancy) {
        return tenantAppListRepository.getByTenantIdAndAppId(tenantId, appId, tenancy);
    }

    @Override
    public int deleteByTenantIdAndAppId(String tenantId, String appId) {
        return tenantAppListRepository.deleteByTenantIdAndAppId(tenantId, appId);
    }

    @Override
    public Page<TenantAppList> getTenantAppPageByTenantId(int page, int rows, String tenantId) {
        // Pages below 1 are clamped to 1, so page 0 or -3 both read index 0 instead of building a
        // negative page index. The other paged methods here do no such check.
        if (page < 1) {
            page = 1;
        }
        Sort sort = new Sort(Sort.Direction.ASC, "verify").and(new Sort(Sort.Direction.DESC, "createTime"));
        Pageable pageRequest = new PageRequest(page - 1, rows, sort);
        return tenantAppListRepository.getMyAppListInfoPage(tenantId, pageRequest);
    }

    @Override
    public int updateByAppIdAndTenantId(String tenancy, String deletedName, Date deletedTime, String appId,
            String tenantId, String notTenancy) {
        return tenantAppListRepository.updateByAppIdAndTenantId(tenancy, deletedName, deletedTime, appId, tenantId,
                notTenancy);
    }

    @Override
    public Page<TenantAppList> getTenantAppPageList(String verify, String tenancy, int page, int rows) {
        Sort sort = new Sort(Sort.Direction.ASC, "verify").and(new Sort(Sort.Direction.DESC, "createTime"));
        Pageable pageRequest = new PageRequest(page - 1, rows, sort);
        // verify and tenancy both filter the rows. Ordering is the same verify-then-newest sort
        // used by the search and per-tenant listings.
        return tenantAppListRepository.findAllByTenancy(verify, tenancy, pageRequest);
    }

    @Override
    public List<TenantAppList> findByTenantIdAndTenancy(String tenantId, String verify, String tenancy) {
        return tenantAppListRepository.findByTenantIdAndTenancy(tenantId, verify, tenancy);
    }

    /**
     * This three-argument overload reads from the repository's findByTenantId query. It filters by
     * verify as well as tenancy, unlike the two-argument overload above.
     */
    @Override
    public List<String> getAppIdListByTenantId(String tenantId, String verify, String tenancy) {
        return tenantAppListRepository.findByTenantId(tenantId, verify, tenancy);
    }

    @Override
    public TenantAppList findByTenantIdAndAppId(String tenantId, String appId, String verify, String tenancy) {
        return tenantAppListRepository.findByTenantIdAndAppId(tenantId, appId, verify, tenancy);
    }
}
