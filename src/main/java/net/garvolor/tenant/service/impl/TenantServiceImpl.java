/*
 * Spring service for tenants that keeps each tenant mirrored as a resource in the ResourceManager
 * from GarvolorUtil. save stores the row, then renames the matching resource or creates one keyed
 * by the tenant id. delete removes the row and then the resource. saveandreturn stores and flushes
 * the row but leaves resources untouched. getTenantTree builds JSON for a single folder node
 * listing the tenants of one type, and the remaining methods pass queries straight to
 * TenantRepository.
 */
package net.garvolor.tenant.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.garvolor.api.ac.ResourceManager;
import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Resource;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.repository.TenantRepository;
import net.garvolor.tenant.repository.spec.TenantSpecification;
import net.garvolor.tenant.service.TenantService;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;

@Service("tenantService")
public class TenantServiceImpl implements TenantService {

    @Autowired
    private TenantRepository tenantRepository;

    @Override
    public Page<Tenant> getTenantPageList(int page, int rows, String name, Integer enabled) {
        Specification<Tenant> spec = new TenantSpecification<>(name, enabled);
        // Paging is 1-based, and tenants are sorted by tabIndex ascending after filtering on name
        // and enabled.
        Pageable pageable = new PageRequest(page - 1, rows, new Sort(Sort.Direction.ASC, "tabIndex"));
        return tenantRepository.findAll(spec, pageable);
    }

    @Override
    public String getTenantTree(String name, Integer tenantType) {
        ObjectMapper mapper = new ObjectMapper();
        // json starts as "[]", and that value is returned if serialization fails. The folder label
        // stays empty for any tenantType other than 0 to 3.
        String json = "[]", tenantName = "";
        // Only the name filter is set here. The type is filtered in memory below.
        Specification<Tenant> spec = new TenantSpecification<>(name, null);
        List<Map<String, Object>> list = new ArrayList<>();
        List<Tenant> tenants = tenantRepository.findAll(spec, new Sort(Sort.Direction.ASC, "tabIndex"));
        // Comparing the Integer with an int literal unboxes it, so a null tenantType throws
        // NullPointerException. Types 0 to 3 map to the folder labels super-user, operations,
        // developer and tenant management.
        if (tenantType == 0) {
            tenantName = "超级用户管理";
        } else if (tenantType == 1) {
            tenantName = "运维管理";
        } else if (tenantType == 2) {
            tenantName = "开发商管理";
        } else if (tenantType == 3) {
            tenantName = "租户管理";
        }
        // Tenants keep their tabIndex order. Each match becomes a child map with only id and text
        // keys.
        for (Tenant tenant : tenants) {
            HashMap<String, Object> map = new HashMap<>();
            if (tenant.getTenantType() == tenantType) {
                map.put("id", tenant.getId());
                map.put("text", tenant.getName());
                list.add(map);
            }
        }

        // The output is an array with one root, for example
        // [{"text":"租户管理","iconCls":"icon-folder","children":[{"id":"…","text":"…"}]}] for type 3.
        // HashMap does not fix the key order.
        HashMap<String, Object> pNode = new HashMap<>();
        pNode.put("text", tenantName);
        pNode.put("iconCls", "icon-folder");
        pNode.put("children", list);
        List<Map<String, Object>> tree = new ArrayList<>();
        tree.add(pNode);
        try {
            json = mapper.writeValueAsString(tree);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public Tenant findOne(String id) {
        // A null or blank id returns null without querying.
        if (StringUtils.isNotBlank(id)) {
            return tenantRepository.findOne(id);
        }
        return null;
    }

    @Override
    public void save(Tenant entity) {
        if (entity != null) {
            // A new tenant gets a GUID and tabIndex 9999, which places it after lower-indexed
            // tenants in tabIndex listings. Updates keep the existing tabIndex.
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
                entity.setTabIndex(9999);
            }
            // The row is saved before the resource step, and the resource is keyed by the same id.
            tenantRepository.save(entity);
            ResourceManager rm = GarvolorUtil.getResourceManager();
            Resource res = rm.getResource(entity.getId());
            // If a resource with a non-blank ID exists, only its name is updated. Otherwise a
            // resource is created under the parent id read from the commonProps property
            // tenantListId, with the fixed extra arguments shown.
            if (res != null && StringUtils.isNotBlank(res.getID())) {
                rm.updateResource(entity.getId(), entity.getName());
            } else {
                Properties commprop = (Properties) ContextUtil.getBean("commonProps");
                String tenantListId = commprop.getProperty("tenantListId");
                rm.createResource(entity.getId(), entity.getName(), tenantListId, 0, "risers7");
            }
        }
    }

    @Override
    public Tenant saveandreturn(Tenant entity) {
        Tenant t = entity;
        if (entity != null) {
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
                entity.setTabIndex(9999);
            }
            // saveAndFlush writes to the database immediately and returns the saved instance,
            // which is what this method returns. A null entity is returned as null. Unlike save,
            // this method does not sync resources.
            t = tenantRepository.saveAndFlush(entity);

        }
        return t;
    }

    @Override
    public void delete(String id) {
        if (StringUtils.isNotBlank(id)) {
            // The row is deleted first, and then the resource is removed only if one exists with a
            // non-blank ID.
            tenantRepository.delete(id);
            ResourceManager rm = GarvolorUtil.getResourceManager();
            Resource res = rm.getResource(id);
            if (res != null && StringUtils.isNotBlank(res.getID())) {
                rm.deleteResource(res.getID());
            }
        }
    }

    @Override
    public List<Tenant> getTenantByEmail(String email) {
        return tenantRepository.getTenantByEmail(email);
    }

    @Override
    public List<Tenant> getTenantByLoginName(String loginName) {
        return tenantRepository.getTenantByLoginName(loginName);
    }

    @Override
    public Integer getTenantCountByEmail(String email) {
        return tenantRepository.getTenantCountByEmail(email);
    }

    @Override
    public Integer getTenantCountByEmail(String email, String id) {
        return tenantRepository.getTenantCountByEmail(email, id);
    }

    @Override
    public Integer getTenantCountByLoginName(String loginName) {
        return tenantRepository.getTenantCountByLoginName(loginName);
    }

    @Override
    public Integer getTenantCountByLoginName(String loginName, String tenantid) {
        return tenantRepository.getTenantCountByLoginName(loginName, tenantid);
    }

    @Override
    public List<Tenant> getTenantIdByTenantType(Integer tenantType) {
        return tenantRepository.findByTenantType(tenantType);
    }

}
