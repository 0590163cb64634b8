package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.TenantConfig;
import net.garvolor.tenant.entity.TenantConfigValue;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface TenantConfigService {

    /**
     * Declares TenantConfig records and their TenantConfigValue entries. Values are paged per
     * config id, each kind is saved, fetched and deleted by id, and checkConfigValIsEmpty reports
     * a boolean for an id.
     */
    Page<TenantConfig> getConfigPageList(int page, int rows);

    Page<TenantConfigValue> getConfigValuePageList(int page, int rows, String configId);

    TenantConfig saveConfig(TenantConfig tc);

    void deleteConfig(String id);

    TenantConfigValue saveConfigValue(TenantConfigValue value);

    void deleteConfigValue(String id);

    /**
     * Returns a boolean for the given id.
     */
    boolean checkConfigValIsEmpty(String id);

    TenantConfig getConfigById(String id);

    TenantConfigValue getConfigValueById(String id);

}
