/*
 * Manages system records and keeps the platform role and resource with the same id in step with
 * them. Saving creates or updates the role and the resource before the row is written, and
 * deleting removes both before the row goes. A change of the enabled flag, whether it comes from a
 * save or from the enable and disable methods, is passed to the apps of that system through the
 * app service. The other methods page, list and look up systems, build a single-root JSON tree,
 * and store uploaded SQL or WAR files locally and on a network share before recording the
 * directory on the system.
 */
package net.garvolor.tenant.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.annotation.Resource;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.common.fastdfs.DFSUtils;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.FileUtil;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.common.util.UploadUtils;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.TenantPerson;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.repository.spec.SystemEntitySpecification;
import net.garvolor.tenant.service.AppService;
import net.garvolor.tenant.service.DFSService;
import net.garvolor.tenant.service.SystemEntityService;
import net.garvolor.tenant.service.TenantPersonService;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service(value = "systemEntityService")
public class SystemEntityServiceImpl implements SystemEntityService {
    @Autowired
    private SystemEntityRepository systemEntityRepository;

    @Autowired
    private TenantPersonService tenantPersonService;

    /**
     * Receives enable and disable calls keyed by system id whenever a system's enabled flag
     * changes.
     */
    @Resource(name = "appService")
    private AppService appService;

    @Override
    public SystemEntity getSystemEntityById(String id) {
        SystemEntity systemEntity = null;
        // A null or blank id returns null without querying the repository.
        if (StringUtils.isNotBlank(id)) {
            systemEntity = systemEntityRepository.findOne(id);
        }
        return systemEntity;
    }

    @Override
    public SystemEntity saveSystemEntity(SystemEntity systemEntity, String systemListId) {
        // The id is assigned first because the role and the resource below are keyed by it; a
        // system without one gets a fresh GUID.
        if (systemEntity.getId() == null) {
            systemEntity.setId(GuidUtil.genGuid());
        }
        // A system with no order gets 100, and the sorted lists place it by that value.
        if (systemEntity.getTabindex() == null) {
            systemEntity.setTabindex(100);
        }

        RoleManager roleManager = GarvolorUtil.getRoleManager();
        Role role = roleManager.getRole(systemEntity.getId());
        // A role counts as missing when none comes back or its ID is blank; then one is created,
        // otherwise its names are updated.
        if (role == null || StringUtils.isBlank(role.getID())) {
            roleManager.createRoleBySystemName(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName(),
                    systemEntity.getCname());
        } else {
            roleManager.updateRoleBySystemName(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName(),
                    systemEntity.getCname());
        }

        ResourceManager rm = GarvolorUtil.getResourceManager();
        net.garvolor.model.Resource res = rm.getResource(systemEntity.getId());
        // The resource follows the same rule, but only creation places it under systemListId; an
        // update changes only the names, so systemListId has no effect on an existing resource.
        if (res == null || StringUtils.isBlank(res.getID())) {
            rm.createResource(systemEntity.getId(), systemEntity.getCname(), systemListId, 0, systemEntity.getName());
        } else {
            rm.updateResource2(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName());
        }

        // The stored row is read before the save so that it still holds the earlier enabled value.
        // A system with no stored row triggers no app change. For example, stored 1 and incoming 0
        // disables the system's apps.
        SystemEntity se = systemEntityRepository.findOne(systemEntity.getId());
        if (se != null && se.getEnabled() != systemEntity.getEnabled()) {
            // Any incoming value other than 1 counts as disabled here.
            if (systemEntity.getEnabled() == 1) {
                appService.enableAppBySystemId(systemEntity.getId());
            } else {
                appService.disableAppBySystemId(systemEntity.getId());
            }
        }
        return systemEntityRepository.save(systemEntity);
    }

    @Override
    public void deleteSystemEntity(String id) {
        // The resource and the role are removed only when each exists with a non-blank ID, and
        // then the row is deleted by id.
        ResourceManager rm = GarvolorUtil.getResourceManager();
        net.garvolor.model.Resource res = rm.getResource(id);
        if (res != null && StringUtils.isNotBlank(res.getID())) {
            rm.deleteResource(id);
        }

        RoleManager roleManager = GarvolorUtil.getRoleManager();
        Role role = roleManager.getRole(id);
        if (role != null && StringUtils.isNotBlank(role.getID())) {
            roleManager.deleteRole(id);
        }
        systemEntityRepository.delete(id);
    }

    @Override
    public Page<SystemEntity> getSystemEntityPageList(int page, int rows, String type, String name) {
        // page is 1-based while PageRequest is 0-based: page 1 with rows 20 asks for index 0,
        // which holds items 0 to 19 in ascending tabindex order.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.ASC, "tabindex"));
        // The third filter argument is null here, so only type and name narrow the result.
        Specification<SystemEntity> spec = new SystemEntitySpecification<SystemEntity>(type, name, null);
        return systemEntityRepository.findAll(spec, pageable);
    }

    @Override
    public String getsystemEntityName(String id) {
        // Returns an empty string rather than null when the id is blank or no system has it.
        String name = "";
        SystemEntity systemEntity = getSystemEntityById(id);
        if (systemEntity != null) {
            name = systemEntity.getName();
        }
        return name;
    }

    @Override
    public String getSystemEntityTree(String name) {
        ObjectMapper mapper = new ObjectMapper();
        String json = "[]";
        // 构建查询条件
        Specification<SystemEntity> spec = new SystemEntitySpecification<SystemEntity>(null, name, null);

        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // Each system becomes a leaf holding its id and its name as text, in tabindex order.
        List<SystemEntity> systemEntities = systemEntityRepository.findAll(spec, new Sort(Direction.ASC, "tabindex"));
        for (SystemEntity systemEntity : systemEntities) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", systemEntity.getId());
            map.put("text", systemEntity.getName());
            list.add(map);
        }
        // All leaves hang under one root node that has no id; with no matches the root still
        // appears, with empty children.
        HashMap<String, Object> pNode = new HashMap<>();
        pNode.put("text", "系统列表");
        pNode.put("iconCls", "icon-folder");
        pNode.put("children", list);

        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();
        tree.add(pNode);

        // If serialization fails, the stack trace is printed and the preset "[]" is returned.
        try {
            json = mapper.writeValueAsString(tree);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Value("${fastDFS.onoff}")
    private String Fastdfsonoff;

    @Autowired
    private DFSService dfsService;
    
    @Override
    public SystemEntity uploadFile(String systemEntityId, InputStream is, String fileDir, int type) {
        File file;
        // The system is loaded first and saved at the end even when no stream is given, so a null
        // stream only re-saves the stored row.
        SystemEntity systemEntity = systemEntityRepository.findOne(systemEntityId);
        if (is != null) {
            // fileDir is checked before it is used for either the local real path or the share
            // path.
            if (hasParentSegment(fileDir)) {
                throw new IllegalArgumentException("Invalid file directory: " + fileDir);
            }
            String uploadDir = ContextUtil.getRealPath(fileDir);
            Properties props = (Properties) ContextUtil.getBean("commonProps");
            
            // sql文件
            if (type == 1) {
                file = FileUtil.writeFile2(is, systemEntity.getId() + ".sql", uploadDir);
                // The copy target is built from the nas_ip and nas_name properties with fileDir
                // appended unchanged, then passed through UploadUtils.getUniqueFile before the
                // store.
                String naspath = "\\\\" + props.getProperty("nas_ip") + "\\" + props.getProperty("nas_name");
                String newpath = naspath + fileDir;
                try {
                    File dest = new File(newpath);
                    dest = UploadUtils.getUniqueFile(dest);
                    DFSUtils.store(file, dest);
                    // The directory is recorded only after the store succeeds; on an IOException
                    // the trace is printed and the entity is still saved without the new path.
                    systemEntity.setCloneSQLFile(fileDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // war文件
                file = FileUtil.writeFile2(is, systemEntity.getId() + ".war", uploadDir);
                // Any type other than 1 is handled as a WAR upload, written as the id plus .war
                // and recorded in warDir.
                String naspath = "\\\\" + props.getProperty("nas_ip") + "\\" + props.getProperty("nas_name");
                String newpath = naspath + fileDir;
                try {
                    File dest = new File(newpath);
                    dest = UploadUtils.getUniqueFile(dest);
                    DFSUtils.store(file, dest);
                    systemEntity.setWarDir(fileDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return systemEntityRepository.save(systemEntity);
    }

    /**
     * A null dir yields false. Splitting on both / and \ catches mixed separators, and each part
     * is trimmed first, so "a/../b" and "a\ .. \b" return true while "a/..b" returns false.
     */
    private static boolean hasParentSegment(String dir) {
        if (dir == null) {
            return false;
        }
        for (String part : dir.split("[/\\\\]")) {
            if ("..".equals(part.trim())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<SystemEntity> getSystemEntityByDsId(String dsId) {
        return systemEntityRepository.getByDsId(dsId);
    }

    @Override
    public List<SystemEntity> getSystemEntityTreeByIsvId(String isvId, String name, String systemIds) {
        // Expects the thread-local holder to carry the current person, whose login name and tenant
        // ID select the tenant-person record.
        Person person = ThreadLocalHolder.getPerson();
        TenantPerson tenantPerson = tenantPersonService.findByLoginNameAndTenantID(person.getLoginName(),
                person.getTenantID());
        // Only a person without a tenant-person record who passes systemIds gets an explicit list:
        // the ids are split on commas and looked up one by one in that order, so "a,b" gives two
        // lookups. Everyone else gets systems filtered by name and isvId, sorted by tabindex.
        if (tenantPerson == null && StringUtils.isNotBlank(systemIds)) {
            List<SystemEntity> list = new ArrayList<SystemEntity>();
            String[] split = systemIds.split(",");
            for (String systemId : split) {
                SystemEntity entity = systemEntityRepository.findOne(systemId);
                list.add(entity);
            }
            return list;
        } else {
            Specification<SystemEntity> spec = new SystemEntitySpecification<SystemEntity>(null, name, isvId);
            return systemEntityRepository.findAll(spec, new Sort(Direction.ASC, "tabindex"));
        }
    }

    @Override
    public SystemEntity findByName(String systemName) {
        return systemEntityRepository.findByName(systemName);
    }

    @Override
    public SystemEntity findBySystemCname(String systemCname) {
        return systemEntityRepository.findBySystemCname(systemCname);
    }

    @Override
    public SystemEntity findByContextPath(String contextPath) {
        return systemEntityRepository.findByContextPath(contextPath);
    }

    @Override
    public List<SystemEntity> getSystemEntity() {
        return systemEntityRepository.findAll();
    }

    @Override
    public Page<SystemEntity> getSystemEntityPageList(int page, int rows) {
        // Same 1-based page conversion as the filtered overload, with no filters applied.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Direction.ASC, "tabindex"));
        return systemEntityRepository.findAll(pageable);
    }

    @Override
    public void disableSystemEntity(String id) {
        SystemEntity systemEntity = systemEntityRepository.findOne(id);
        // Acts only on a change from 1 to 0, so repeated calls do nothing; the row is saved before
        // the system's apps are disabled.
        if (systemEntity != null && systemEntity.getEnabled() == 1) {
            systemEntity.setEnabled(0);
            systemEntityRepository.save(systemEntity);
            appService.disableAppBySystemId(id);
        }
    }

    @Override
    public void enableSystemEntity(String id) {
        SystemEntity systemEntity = systemEntityRepository.findOne(id);
        // Mirror of disable: only 0 becomes 1, and the apps are enabled after the save.
        if (systemEntity != null && systemEntity.getEnabled() == 0) {
            systemEntity.setEnabled(1);
            systemEntityRepository.save(systemEntity);
            appService.enableAppBySystemId(id);
        }
    }

    @Override
    public List<String> findByIds(List<String> ids) {
        List<String> systemNameList = new ArrayList<String>();
        if (ids.size() > 0) {
            for (String id : ids) {
                String systemName = systemEntityRepository.findNameById(id);
                // Names are kept in input order, skipping ids with no name and the name
                // riseplatform; an empty input returns an empty list.
                if (systemName != null && !systemName.equals("riseplatform")) {
                    systemNameList.add(systemName);
                }
            }
            return systemNameList;
        } else {
            return systemNameList;
        }
    }
}
