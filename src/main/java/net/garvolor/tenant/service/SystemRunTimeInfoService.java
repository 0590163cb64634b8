package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.SystemRunTimeInfo;

import org.springframework.stereotype.Service;

@Service
public interface SystemRunTimeInfoService {

    /**
     * Declares runtime status records: a check taking a server IP, system name and runtime state
     * that returns an Integer, save-or-update, full listing, and lookup by id or by system name
     * with server IP.
     */
    Integer checkIsSendSms(String serverIP, String systemName, Integer runtimeState);

    void saveOrUpdate(SystemRunTimeInfo srti);

    List<SystemRunTimeInfo> getList();

    SystemRunTimeInfo getSystemRunTimeInfoById(String id);

    /**
     * Keyed by the same system name and server IP pair that checkIsSendSms takes.
     */
    SystemRunTimeInfo getSystemRunTimeInfoByName(String systemName, String serverIP);
}
