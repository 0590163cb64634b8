/*
 * Spring service for TenantSystem rows that link a tenant to a system. After each row is stored,
 * save publishes a TENANT_DATASOURCE_SYNC event with target "all" through RisePublishService.
 * saveApps and saveTenantSystem create rows through save, so every new link also sends that event.
 * Both first call systemIsExist and skip pairs that are already linked.
 */
package net.garvolor.tenant.service.impl;

import java.util.List;

import net.garvolor.api.pubsub.event.RiseCommonEvent;
import net.garvolor.api.pubsub.pub.RisePublishService;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.TenantSystem;
import net.garvolor.tenant.repository.TenantSystemRepository;
import net.garvolor.tenant.service.TenantSystemService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("tenantSystemService")
public class TenantSystemServiceImpl implements TenantSystemService {

    @Autowired
    private TenantSystemRepository tenantSystemRepository;

    @Autowired
    private RisePublishService risePublishService;

    @Override
    public TenantSystem findOne(String id) {
        if (StringUtils.isNotBlank(id)) {
            return tenantSystemRepository.findOne(id);
        }
        return null;
    }

    @Override
    public void save(TenantSystem entity) {
        if (entity != null) {
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
            }
            // The event goes out after the repository save, for inserts and updates alike. A null
            // entity sends no event.
            tenantSystemRepository.save(entity);
            // 发布数据源同步事件
            RiseCommonEvent event = new RiseCommonEvent();
            event.setEventObject("TENANT_DATASOURCE_SYNC");
            event.setEventTarget("all");
            event.setEventType("TENANT_DATASOURCE_SYNC");
            risePublishService.publish(event);
        }

    }

    @Override
    public void delete(String id) {
        if (StringUtils.isNotBlank(id)) {
            // Deleting a link publishes no sync event, and a blank id does nothing.
            tenantSystemRepository.delete(id);
        }
    }

    @Override
    public Page<TenantSystem> getTenantAppPageList(int page, int rows, String tenantId) {
        // 1-based page with no sort order, so row order is left to the repository query.
        Pageable pageable = new PageRequest(page - 1, rows);
        return tenantSystemRepository.getPageByTenantId(tenantId, pageable);
    }

    public void saveApps(String tenantId, String systemId) {
        if(StringUtils.isNotBlank(systemId)){
            // The ids are comma-separated and not trimmed. For "a,b", each id is checked and
            // inserted if missing; " b" with a leading space counts as a different id from "b".
            String systemIds[] = systemId.split(",");
            for (int i = 0; i < systemIds.length; i++) {
                int count = tenantSystemRepository.systemIsExist(tenantId, systemIds[i]);
                if(count == 0){
                    TenantSystem entity =new TenantSystem();
                    entity.setId(GuidUtil.genGuid());
                    entity.setTenantId(tenantId);
                    entity.setSystemId(systemIds[i]);
                    // Every insert goes through save, so adding three new ids publishes three sync
                    // events.
                    this.save(entity);
                }
            }
        }
    }

    public void saveTenantSystem(String tenantId, String systemId) {
        if (StringUtils.isNotBlank(systemId)) {
            int count = 0;
            // This single-id version checks systemId as a whole, without splitting it on commas.
            count = tenantSystemRepository.systemIsExist(tenantId, systemId);
            if (count == 0) {
                TenantSystem entity = new TenantSystem();
                entity.setId(GuidUtil.genGuid());
                entity.setTenantId(tenantId);
                entity.setSystemId(systemId);
                this.save(entity);
            }
        }
    }

    @Override
    public int systemIsExist(String tenantId, String systemId) {
        return tenantSystemRepository.systemIsExist(tenantId, systemId);
    }

    @Override
    public String queryDataSourceByTenantIdAndSystemId(String tenantId, String systemId) {
        return tenantSystemRepository.queryDataSourceByTenantIdAndSystemId(tenantId, systemId);
    }

    @Override
    public String queryIdByTenantIdAndSystemId(String tenantId, String systemId) {
        return tenantSystemRepository.queryIdByTenantIdAndSystemId(tenantId, systemId);
    }

    @Override
    public TenantSystem getByTenantIdAndSystemId(String tenantId, String systemId) {
        return tenantSystemRepository.getByTenantIdAndSystemId(tenantId, systemId);
    }

    @Override
    public int getCountByTenantId(String tenantId) {
        return tenantSystemRepository.getCountByTenantId(tenantId);
    }

    @Override
    public List<String> findByTenantId(String tenantId) {
        return tenantSystemRepository.findByTenantId(tenantId);
    }

}
