/*
 * Stores data source definitions and announces each save. Saving gives a blank ID a GUID, encodes
 * the password with Encryptor, writes the row, then publishes a TENANT_DATASOURCE_SYNC event aimed
 * at "all". Lookups and deletes go straight to the repository, and deleting publishes no event.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.api.pubsub.event.RiseCommonEvent;
import net.garvolor.api.pubsub.pub.RisePublishService;
import net.garvolor.common.util.Encryptor;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.DataSourceDefine;
import net.garvolor.tenant.repository.DataSourceRepository;
import net.garvolor.tenant.service.DataSourceService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("dataSourceService")
public class DataSourceServiceImpl implements DataSourceService {

    @Autowired
    private DataSourceRepository datasourceRepository;
    
    @Autowired
    private RisePublishService risePublishService;

    @Override
    public Page<DataSourceDefine> getDataSourcePageList(int page, int rows) {
        Pageable pageable = new PageRequest(page - 1, rows);
        return datasourceRepository.findAll(pageable);
    }

    @Override
    public DataSourceDefine saveDataSource(DataSourceDefine entity) {
        // A null entity returns null and publishes nothing.
        DataSourceDefine df=null;
        if (entity != null) {
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
            }
            // The password is encoded each time this method receives it, so callers must pass the
            // plain value; an already encoded value would be encoded twice.
            if (entity.getPassword() != null) {
                entity.setPassword(Encryptor.encode(entity.getPassword()));
            }
           df= datasourceRepository.save(entity);
            // The event is sent only after the save returns; if the save throws, no event goes
            // out.
            RiseCommonEvent event = new RiseCommonEvent();
            event.setEventObject("TENANT_DATASOURCE_SYNC");
            event.setEventTarget("all");
            event.setEventType("TENANT_DATASOURCE_SYNC");
            risePublishService.publish(event);
           
        }
        return df;
    }

    @Override
    public DataSourceDefine getDataSourceById(String id) {
        return datasourceRepository.findOne(id);
    }

    @Override
    public void deleteDataSource(String id) {
        datasourceRepository.delete(id);
    }
}
