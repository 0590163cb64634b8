/*
 * Stores and pages common-code records and assigns generated IDs to new ones. A record with a
 * blank ID gets a GUID and tabIndex 9999; a record that already has an ID keeps its tabIndex. Null
 * entities and blank IDs are ignored rather than rejected.
 */
package net.garvolor.tenant.service.impl;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.CommonCode;
import net.garvolor.tenant.repository.CommonCodeRepository;
import net.garvolor.tenant.service.CommonCodeService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service("commonCodeService")
public class CommonCodeServiceImpl implements CommonCodeService {

    @Autowired
    private CommonCodeRepository commonCodeRepository;

    @Override
    public CommonCode findOne(String id) {
        // A blank ID returns null without a query.
        if (StringUtils.isNotBlank(id)) {
            return commonCodeRepository.findOne(id);
        }
        return null;
    }

    @Override
    public void save(CommonCode entity) {
        if (entity != null) {
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
                entity.setTabIndex(9999);
            }
            commonCodeRepository.save(entity);
        }
    }

    /**
     * Unlike save, this flushes at once and returns the entity that the repository hands back. A
     * null argument comes back as null.
     */
    @Override
    public CommonCode saveandreturn(CommonCode entity) {
        CommonCode t = entity;
        if (entity != null) {
            if (StringUtils.isBlank(entity.getId())) {
                entity.setId(GuidUtil.genGuid());
                entity.setTabIndex(9999);
            }
            t = commonCodeRepository.saveAndFlush(entity);
        }
        return t;
    }

    @Override
    public void delete(String id) {
        if (StringUtils.isNotBlank(id)) {
            commonCodeRepository.delete(id);
        }
    }

    @Override
    public Page<CommonCode> getCommonCodePageList(int page, int rows) {
        // Page is 1-based: page 1 is repository index 0.
        Pageable pageable = new PageRequest(page - 1, rows);
        return commonCodeRepository.findAll(pageable);
    }
}
