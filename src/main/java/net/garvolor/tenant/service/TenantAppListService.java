package net.garvolor.tenant.service;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.TenantAppList;

import org.springframework.data.domain.Page;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service
public interface TenantAppListService {

    Page<TenantAppList> getTenantAppPageList(String userName, String appId, int page, int rows);

    Page<TenantAppList> getSreachList(Integer page, Integer rows, Specification<TenantAppList> spc);

    Page<TenantAppList> getTenantAppList(int page, int rows, String search);

    Page<TenantAppList> getTenantAppPageByTenantId(int page, int rows, String systemId);

    List<TenantAppList> findByAppIdAndTenancy(String appId, String tenancy);

    List<String> getAppIdListByTenantId(String tenantId, String status);

    List<String> getAddedAppName(String tenantId, String status);

    List<String> getAppName(String tenantId);

    TenantAppList getTenantAppList(String id);

    List<String> getAppIdByTenantName(String tenantId);

    TenantAppList save(TenantAppList appList);

    TenantAppList getByTenantIdAndAppId(String tenantId, String appId, String status);

    String getAppIdById(String id);

    int updateTenantAppListStatus(String status, String id);

    int updateByAppIdAndTenantId(String appId, String tenantId, Date updateTime, String status, String name, String liker);

    int deleteByTenantIdAndAppId(String tenantId, String appId);

    int deleteTenantAppListByTenantIdAndAppName(String tenantId, String appName);
}
