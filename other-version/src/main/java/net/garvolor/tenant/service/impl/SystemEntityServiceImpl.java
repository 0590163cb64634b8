/*
 * Manages system records and keeps each one in step with a role and a resource of the same id,
 * reached through GarvolorUtil, and with the apps handled by AppService. Saving creates or updates
 * the role and the resource, and pushes any change of the enabled flag to the apps before the row
 * is written. Deleting removes the resource and the role before the row. Lookups return single
 * entities, pages with a one-based page number sorted by tabindex, or a JSON tree under one root.
 * Uploaded SQL or WAR files are written locally, stored through DFSUtils, and their directory is
 * recorded on the entity.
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

import javax.annotation.Resource;

import net.garvolor.common.fastdfs.DFSUtils;
import net.garvolor.model.Person;
import net.garvolor.model.Role;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.TenantPerson;
import net.garvolor.tenant.pojo.Y9ThreadLocalHolder;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.repository.spec.SystemEntitySpecification;
import net.garvolor.tenant.service.AppService;
import net.garvolor.tenant.service.SystemEntityService;
import net.garvolor.tenant.service.TenantPersonService;
import net.garvolor.util.GarvolorUtil;
import net.garvolor.y9.Y9Context;
import net.garvolor.y9.util.FileUtil;
import net.garvolor.y9.util.GuidUtil;
import net.garvolor.y9.util.UploadUtils;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

/**
 * 系统列表
 */
@Service("systemEntityService")
public class SystemEntityServiceImpl implements SystemEntityService {

    @Autowired
    private SystemEntityRepository systemEntityRepository;

    @Autowired
    private TenantPersonService tenantPersonService;

    @Resource(name = "appService")
    private AppService appService;

    /**
     * 根据系统编号(id)获取系统信息
     *
     * @param id 系统编号
     * @return 系统实体信息(SystemEntity)
     */
    @Override
    public SystemEntity getSystemEntityById(String id) {
        // A blank or null id skips the repository and yields null, so callers such as
        // getsystemEntityName must handle null.
        if (StringUtils.isNotBlank(id)) {
            return systemEntityRepository.findOne(id);
        }
        return null;
    }

    /**
     * Fills a missing id with a new GUID and a missing tabindex with the next free position. It
     * then makes sure a role and a resource exist under that id before the entity is saved.
     */
    @Override
    public SystemEntity saveSystemEntity(SystemEntity systemEntity, String systemListId) {
        if (systemEntity.getId() == null) {
            systemEntity.setId(GuidUtil.genGuid());
        }

        if (systemEntity.getTabindex() == null) {
            // With a current maximum of 7 the new system gets tabindex 8, which places it last in
            // every listing sorted by tabindex.
            Integer max = systemEntityRepository.findMaxByTabIndex();
            systemEntity.setTabindex(max + 1);
        }
        // A role counts as existing only when one is returned with a non-blank ID; otherwise a new
        // role is created from the id, cname and name.
        Role roleNode = GarvolorUtil.getRoleManager().getRole(systemEntity.getId());
        if (roleNode != null && StringUtils.isNotBlank(roleNode.getID())) {
            GarvolorUtil.getRoleManager().updateRoleBySystemName(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName(), systemEntity.getCname());
        } else {
            GarvolorUtil.getRoleManager().createRoleBySystemName(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName(), systemEntity.getCname());
        }
        // The resource follows the same rule; a new resource is placed under systemListId with 0
        // as its fourth argument, while an update does not use systemListId.
        net.garvolor.model.Resource acResource = GarvolorUtil.getResourceManager().getResource(systemEntity.getId());
        if (acResource != null && StringUtils.isNotBlank(acResource.getID())) {
            GarvolorUtil.getResourceManager().updateResource2(systemEntity.getId(), systemEntity.getCname(), systemEntity.getName());
        } else {
            GarvolorUtil.getResourceManager().createResource(systemEntity.getId(), systemEntity.getCname(), systemListId, 0, systemEntity.getName());
        }

        // The stored row is read before saving so its old enabled value can still be compared; for
        // a new id se is null and no app is touched. Example: stored 1 and incoming 0 call
        // disableAppBySystemId, and any incoming value other than 1 counts as disabling.
        SystemEntity se = systemEntityRepository.findOne(systemEntity.getId());
        if (se != null && se.getEnabled() != systemEntity.getEnabled()) {
            if (systemEntity.getEnabled() == 1) {
                appService.enableAppBySystemId(systemEntity.getId());
            } else {
                appService.disableAppBySystemId(systemEntity.getId());
            }
        }
        return systemEntityRepository.save(systemEntity);
    }

    /**
     * 根据系统编号(id)，删除系统数据
     *
     * @param id
     */
    @Override
    public void deleteSystemEntity(String id) {
        // The resource and the role are each removed only when they exist with a non-blank ID, and
        // both go before the row itself.
        net.garvolor.model.Resource res = GarvolorUtil.getResourceManager().getResource(id);
        if (res != null && StringUtils.isNotBlank(res.getID())) {
            GarvolorUtil.getResourceManager().deleteResource(id);
        }
        Role role = GarvolorUtil.getRoleManager().getRole(id);
        if (role != null && StringUtils.isNotBlank(role.getID())) {
            GarvolorUtil.getRoleManager().deleteRole(id);
        }
        systemEntityRepository.delete(id);
    }

    @Override
    public Page<SystemEntity> getSystemEntityPageList(int page, int rows, String type,
                                                      String name) {

        // The page argument is one-based: page 1 with rows 20 becomes PageRequest(0, 20), the
        // first twenty systems by ascending tabindex.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabindex"));
        // Filters by type and name; the third argument, which getSystemEntityTreeByIsvId fills
        // with an isvId, is null here, so no such restriction applies.
        Specification<SystemEntity> spec = new SystemEntitySpecification<>(type, name, null);
        return systemEntityRepository.findAll(spec, pageable);
    }

    /**
     * 获取当前系统对应的名字
     *
     * @param id
     * @return
     */
    @Override
    public String getsystemEntityName(String id) {
        SystemEntity systemEntity = getSystemEntityById(id);
        if (systemEntity != null) {
            return systemEntity.getName();
        }
        // An unknown or blank id gives an empty string rather than null.
        return "";

    }

    /**
     * 获取系统列表，构建树结构Json数据
     *
     * @return
     */
    @Override
    public String getSystemEntityTree(String name) {

        // Builds one root node whose children are the systems matching the name, each reduced to
        // its id and text. The list holding that root is then serialized.
        ObjectMapper mapper = new ObjectMapper();

        // Returned unchanged if serialization fails, so callers get an empty JSON array instead of
        // null.
        String json = "[]";
        Specification<SystemEntity> spec = new SystemEntitySpecification<>(null, name, null);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

        List<SystemEntity> systemEntities = systemEntityRepository.findAll(spec, new Sort(Sort.Direction.ASC, "tabindex"));

        for (SystemEntity systemEntity : systemEntities) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", systemEntity.getId());
            map.put("text", systemEntity.getName());
            list.add(map);
        }

        // The root has no id, only a label, an icon class and the children; for example, two
        // matching systems give one root with two children.
        HashMap<String, Object> pNode = new HashMap<String, Object>();
        pNode.put("text", "系统列表");
        pNode.put("iconCls", "icon-folder");
        pNode.put("children", list);
        List<Map<String, Object>> tree = new ArrayList<Map<String, Object>>();

        tree.add(pNode);
        try {
            json = mapper.writeValueAsString(tree);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public SystemEntity uploadFile(String systemEntityId, InputStream is, String fileDir, int type) {
        // The entity is loaded first and saved at the end even when is is null, so a null stream
        // just saves the row again unchanged.
        SystemEntity systemEntity = systemEntityRepository.findOne(systemEntityId);
        if (is != null) {
            String uploadDir = Y9Context.getRealPath(fileDir);

            // Type 1 writes a SQL file named after the id with .sql and records cloneSQLFile. Any
            // other type writes a .war file and records warDir.
            if (type == 1) {
                File file = FileUtil.writeFile2(is, systemEntity.getId() + ".sql", uploadDir);

                // The destination is a UNC path built from the nas_ip and nas_name properties with
                // fileDir appended, e.g. host and share give \\host\share followed by fileDir.
                String naspath = "\\\\" + Y9Context.getProperty("nas_ip") + "\\" + Y9Context.getProperty("nas_name");
                String newpath = naspath + fileDir;
                try {
                    File dest = new File(newpath);
                    dest = UploadUtils.getUniqueFile(dest);
                    DFSUtils.store(file, dest);
                    // The entity keeps fileDir, not the NAS path, and only when storing did not
                    // throw; on IOException the field stays as it was, yet the entity is still
                    // saved.
                    systemEntity.setCloneSQLFile(fileDir);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                File file = FileUtil.writeFile2(is, systemEntity.getId() + ".war", uploadDir);
                String naspath = "\\\\" + Y9Context.getProperty("nas_ip") + "\\" + Y9Context.getProperty("nas_name");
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

    @Override
    public List<SystemEntity> getSystemEntityTreeByIsvId(String isvId, String name, String systemIds) {
        // The current person comes from Y9ThreadLocalHolder, and the tenant person lookup uses its
        // login name and tenant ID.
        Person person = Y9ThreadLocalHolder.getPerson();
        TenantPerson tenantPerson = tenantPersonService.findByLoginNameAndTenantID(person.getLoginName(), person.getTenantID());
        // With no matching tenant person and a non-blank systemIds, the comma-separated ids are
        // looked up in order and the name and isvId filters are ignored. Example: "a,b" gives a
        // two-element list for a and b. Otherwise systems are filtered by name and isvId and
        // sorted by tabindex.
        if (tenantPerson == null && StringUtils.isNotBlank(systemIds)) {
        	List<SystemEntity> list = new ArrayList<>();
        	String[] split = systemIds.split(",");
        	for (String systemId : split) {
				SystemEntity entity = systemEntityRepository.findOne(systemId);
				list.add(entity);
			}
        	return list;
        }
        Specification<SystemEntity> spec = new SystemEntitySpecification<>(null, name, isvId);
        return systemEntityRepository.findAll(spec, new Sort(Sort.Direction.ASC, "tabindex"));
    }

    @Override
    public List<SystemEntity> getTreeByIds(String systemIds) {
        List<SystemEntity> list = new ArrayList<>();
        // Splits on commas without trimming, so "a, b" looks up " b"; the result keeps input order
        // and has one element per id, duplicates included.
        String[] strArr = systemIds.split(",");
        for (String s : strArr) {
            SystemEntity system = systemEntityRepository.findOne(s);
            list.add(system);
        }
        return list;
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
        // Uses the same one-based paging and tabindex order as the filtered variant, but without
        // any filter.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabindex"));
        return systemEntityRepository.findAll(pageable);
    }

    @Override
    public void disableSystemEntity(String id) {
        SystemEntity systemEntity = systemEntityRepository.findOne(id);
        if (systemEntity != null) {
            // Only a system whose enabled value is 1 is changed; the row is saved before its apps
            // are disabled, and any other value or unknown id does nothing.
            if (systemEntity.getEnabled() == 1) {
                systemEntity.setEnabled(0);
                systemEntityRepository.save(systemEntity);
                appService.disableAppBySystemId(id);
            }
        }
    }

    @Override
    public void enableSystemEntity(String id) {
        SystemEntity systemEntity = systemEntityRepository.findOne(id);
        if (systemEntity != null) {
            // Mirrors disableSystemEntity: only a value of 0 is switched to 1, the row is saved
            // first, and then the apps of this system are enabled.
            if (systemEntity.getEnabled() == 0) {
                systemEntity.setEnabled(1);
                systemEntityRepository.save(systemEntity);
                appService.enableAppBySystemId(id);
            }
        }
    }

    @Override
    public List<String> findByIds(List<String> ids) {
        List<String> systemNameList = new ArrayList<>();
        // Names are looked up one id at a time; null names and the name riseplatform are left out,
        // so the result can be shorter than ids. Example: [x, y] where y is riseplatform gives
        // only the name of x.
        if (ids.size() > 0) {
            for (String id : ids) {
                String systemName = systemEntityRepository.findNameById(id);
                if (systemName != null && !systemName.equals("riseplatform")) {
                    systemNameList.add(systemName);
                }
            }
            return systemNameList;
        }
        return systemNameList;
    }

    @Override
    public Page<SystemEntity> getSeachList(int page, int rows, String systemCname) {
        // A blank or null search text becomes the empty string before it is passed to the
        // repository query.
        if (StringUtils.isBlank(systemCname)) {
            systemCname = "";
        }
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabindex"));
        return systemEntityRepository.getSystemEntityListByCname(systemCname, pageable);
    }

}
