package net.garvolor.tenant.service;

import java.io.InputStream;
import java.util.List;

import net.garvolor.tenant.entity.SystemEntity;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service("systemEntityService")
public interface SystemEntityService {
    SystemEntity getSystemEntityById(String id);

    String getsystemEntityName(String id);

    List<String> findByIds(List<String> ids);

    SystemEntity saveSystemEntity(SystemEntity systemEntity, String dataSource);

    void deleteSystemEntity(String id);

    void disableSystemEntity(String id);

    void enableSystemEntity(String id);

    Page<SystemEntity> getSystemEntityPageList(int page, int rows);

    Page<SystemEntity> getSystemEntityPageList(int page, int rows, String search, String dataSource);

    String getSystemEntityTree(String dataSourceId);

    SystemEntity uploadFile(String name, InputStream stream, String contentType, int businessId);

    List<SystemEntity> getSystemEntityByDsId(String dsId);

    List<SystemEntity> getSystemEntityTreeByIsvId(String userId, String ision, String dataSourceId);

    SystemEntity findByName(String systemName);

    SystemEntity findBySystemCname(String simpleSystemName);

    SystemEntity findByContextPath(String contextPath);

    List<SystemEntity> getSystemEntity();

}
