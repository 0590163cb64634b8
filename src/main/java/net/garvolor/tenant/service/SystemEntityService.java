/*
 * Declares SystemEntity operations: lookup by id, name, display name or context path, and
 * resolving ids to names. It also covers saving under a system list id, enabling, disabling and
 * deleting, paged listing with optional type and name filters, tree output as a String, and file
 * upload from an InputStream.
 */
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

    /**
     * Takes a list of ids and returns a list of Strings, not entities.
     */
    List<String> findByIds(List<String> ids);

    /**
     * Needs a systemListId beside the entity and returns a SystemEntity.
     */
    SystemEntity saveSystemEntity(SystemEntity systemEntity, String systemListId);

    void deleteSystemEntity(String id);

    void disableSystemEntity(String id);

    void enableSystemEntity(String id);

    Page<SystemEntity> getSystemEntityPageList(int page, int rows);

    Page<SystemEntity> getSystemEntityPageList(int page, int rows, String type, String name);

    String getSystemEntityTree(String name);

    /**
     * Takes the file type as an int, while AppService takes its file type as a String.
     */
    SystemEntity uploadFile(String systemEntityId, InputStream is, String fileDir, int type);

    List<SystemEntity> getSystemEntityByDsId(String dsId);

    /**
     * Receives systemIds as a single String rather than a list; its format is up to the
     * implementation.
     */
    List<SystemEntity> getSystemEntityTreeByIsvId(String isvId, String name, String systemIds);

    SystemEntity findByName(String systemName);

    SystemEntity findBySystemCname(String systemCname);

    SystemEntity findByContextPath(String contextPath);

    List<SystemEntity> getSystemEntity();

}
