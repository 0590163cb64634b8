/*
 * Maintains the mapping of client IP entries to department names, with tabIndex as an ordering
 * column. The class defaults to read-only transactions, and the writing methods override that.
 * saveOrUpdate records the current user's name from ThreadLocalHolder, so a person must be bound
 * to the calling thread. update4Order resets tabIndex values in bulk, and findAll without
 * arguments returns rows by ascending tabIndex.
 */
package net.garvolor.tenant.service.impl;

import com.google.common.collect.Lists;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.IPDeptMapping;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.IPDeptMappingRepository;
import net.garvolor.tenant.service.IPDeptMappingService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = true)
@Service("ipDeptMappingService")
public class IPDeptMappingServiceImpl implements IPDeptMappingService {

    @Autowired
    private IPDeptMappingRepository ipDeptMappingRepository;

    @Override
    public IPDeptMapping findOne(String id) {
        return ipDeptMappingRepository.findOne(id);
    }

    @Override
    public Page<IPDeptMapping> findAll(Pageable pageable) {
        return ipDeptMappingRepository.findAll(pageable);
    }

    @Override
    @Transactional(readOnly = false)
    public IPDeptMapping saveOrUpdate(IPDeptMapping ipDeptMapping) {
        // Timestamps are kept as text in the form yyyy-MM-dd HH:mm:ss, in the server's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String id = ipDeptMapping.getId();
        IPDeptMapping ipdm = new IPDeptMapping();
        if (StringUtils.isNotBlank(id)) {
            ipdm = ipDeptMappingRepository.findOne(id);
            ipdm.setClientIp4ABC(ipDeptMapping.getClientIp4ABC());
            ipdm.setDeptName(ipDeptMapping.getDeptName());
            ipdm.setOperator(ThreadLocalHolder.getPerson().getName());
            ipdm.setUpdateTime(sdf.format(new Date()));
            ipDeptMappingRepository.save(ipdm);
            return ipdm;
        } else {
            ipDeptMapping.setId(GuidUtil.genGuid());
            ipDeptMapping.setOperator(ThreadLocalHolder.getPerson().getName());
            ipDeptMapping.setSaveTime(sdf.format(new Date()));
            ipDeptMapping.setUpdateTime(sdf.format(new Date()));
            // New rows go after the current maximum: with a maximum of 7, the new row gets 8. An
            // empty table returns null, so the first row gets 0.
            Integer tabIndex = ipDeptMappingRepository.getMaxTabIndex();
            if (tabIndex == null) {
                ipDeptMapping.setTabIndex(0);
            } else {
                ipDeptMapping.setTabIndex(tabIndex + 1);
            }
            ipDeptMappingRepository.save(ipDeptMapping);
            return ipDeptMapping;
        }

    }

    @Override
    @Transactional(readOnly = false)
    public void removeOrganWords(String[] ipDeptMappingIds) {
        // All deletes run in one transaction, so a runtime failure on any ID rolls back the ones
        // before it.
        for (String id : ipDeptMappingIds) {
            ipDeptMappingRepository.delete(id);
        }
    }

    @Override
    @Transactional(readOnly = false)
    public void update4Order(String[] idAndTabIndexs) {
        List<String> list = Lists.newArrayList(idAndTabIndexs);
        try {
            for (String s : list) {
                String[] arr = s.split(":");
                ipDeptMappingRepository.update4Order(Integer.parseInt(arr[1]), arr[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<IPDeptMapping> findAll() {
        return ipDeptMappingRepository.findAll(new Sort(Sort.Direction.ASC, "tabIndex"));
    }

}
