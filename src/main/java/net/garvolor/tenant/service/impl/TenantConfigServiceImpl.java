/*
 * Spring service that manages config entries and their values through two repositories. Both are
 * listed a page at a time, sorted by tabindex ascending. Both save methods fill in a missing id
 * with a GUID and a missing tabindex with 100 before persisting. checkConfigValIsEmpty counts the
 * values stored under one config.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.TenantConfig;
import net.garvolor.tenant.entity.TenantConfigValue;
import net.garvolor.tenant.repository.TenantConfigRepository;
import net.garvolor.tenant.repository.TenantConfigValueRepository;
import net.garvolor.tenant.service.TenantConfigService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service("tenantConfigService")
public class TenantConfigServiceImpl implements TenantConfigService {

    @Autowired
    private TenantConfigRepository configRepository;

    @Autowired
    private TenantConfigValueRepository configValueRepository;

    @Override
    public Page<TenantConfig> getConfigPageList(int page, int rows) {
        // The page is 1-based: page 2 with 10 rows becomes index 1, which covers the 11th to 20th
        // configs by tabindex.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabindex"));
        return configRepository.findAll(pageable);
    }

    @Override
    public Page<TenantConfigValue> getConfigValuePageList(int page, int rows, String configId) {
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabindex"));
        return configValueRepository.queryValueByConfig(configId, pageable);
    }

    @Override
    public TenantConfig saveConfig(TenantConfig entity) {
        // Only a null id triggers a new GUID. An empty string is kept as the id, unlike the blank
        // checks in the other services.
        if (entity.getId() == null) {
            entity.setId(GuidUtil.genGuid());
        }
        if (entity.getTabindex() == null) {
            // A missing position defaults to 100, so the entry sorts after any entry with a
            // smaller tabindex.
            entity.setTabindex(100);
        }
        return configRepository.save(entity);
    }

    @Override
    public void deleteConfig(String id) {
        configRepository.delete(id);
    }

    @Override
    public TenantConfigValue saveConfigValue(TenantConfigValue entity) {
        if (entity.getId() == null) {
            entity.setId(GuidUtil.genGuid());
        }
        if (entity.getTabindex() == null) {
            entity.setTabindex(100);
        }
        return configValueRepository.save(entity);
    }

    @Override
    public void deleteConfigValue(String id) {
        configValueRepository.delete(id);
    }

    @Override
    public boolean checkConfigValIsEmpty(String configId) {
        // Returns true only when the count is exactly zero: a count of 0 gives true, and a count
        // of 3 gives false.
        return configValueRepository.queryCountByConfig(configId) == 0 ? true : false;
    }

    @Override
    public TenantConfig getConfigById(String id) {
        return configRepository.findOne(id);
    }

    @Override
    public TenantConfigValue getConfigValueById(String id) {
        return configValueRepository.findOne(id);
    }

}
