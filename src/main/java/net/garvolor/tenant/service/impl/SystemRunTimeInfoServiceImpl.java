/*
 * Records the runtime state of systems on servers, together with SMS notification data, and reads
 * those records back. Every method runs in a read-only transaction by default, and saveOrUpdate
 * alone opts into a writable one.
 */
package net.garvolor.tenant.service.impl;

import java.util.Date;
import java.util.List;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.SystemRunTimeInfo;
import net.garvolor.tenant.repository.SystemRunTimeInfoRepository;
import net.garvolor.tenant.service.SystemRunTimeInfoService;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "systemRunTimeInfoService")
@Transactional(readOnly = true)
public class SystemRunTimeInfoServiceImpl implements SystemRunTimeInfoService {

    @Autowired
    private SystemRunTimeInfoRepository systemRunTimeInfoRepository;

    @Override
    public Integer checkIsSendSms(String serverIP, String systemName, Integer runtimeState) {
        return systemRunTimeInfoRepository.checkIsSendSms(serverIP, systemName, runtimeState);
    }

    @Override
    @Transactional(readOnly = false)
    public void saveOrUpdate(SystemRunTimeInfo srti) {
        String id = srti.getId();
        // For a blank id a new record is built instead of saving the argument. It gets a new GUID,
        // the current time as creation time, and 0 in both isSendSms and times4SendSms. Only
        // mobile, personName, sendDateTime, runtimeState, serverIP and systemName are copied
        // across. The argument itself is left unchanged, so its id stays blank.
        if (StringUtils.isBlank(id)) {
            SystemRunTimeInfo s = new SystemRunTimeInfo();
            s.setId(GuidUtil.genGuid());
            s.setCreateDateTime(new Date());
            s.setIsSendSms(0);
            s.setMobile(srti.getMobile());
            s.setPersonName(srti.getPersonName());
            s.setSendDateTime(srti.getSendDateTime());
            s.setRuntimeState(srti.getRuntimeState());
            s.setServerIP(srti.getServerIP());
            s.setSystemName(srti.getSystemName());
            s.setTimes4SendSms(0);
            systemRunTimeInfoRepository.save(s);
            return;
        }
        // A record that already has an id is saved exactly as passed.
        systemRunTimeInfoRepository.save(srti);
    }

    @Override
    public List<SystemRunTimeInfo> getList() {
        return systemRunTimeInfoRepository.getList();
    }

    @Override
    public SystemRunTimeInfo getSystemRunTimeInfoById(String id) {
        return systemRunTimeInfoRepository.findOne(id);
    }

    @Override
    public SystemRunTimeInfo getSystemRunTimeInfoByName(String systemName, String serverIP) {
        // The lookup needs both values, system name first and server IP second.
        return systemRunTimeInfoRepository.getSystemRunTimeInfoByName(systemName, serverIP);
    }
}
