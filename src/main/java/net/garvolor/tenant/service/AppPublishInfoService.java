package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.AppPublishInfo;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public interface AppPublishInfoService {

    /**
     * Declares one paged listing of AppPublishInfo whose order comes from a Spring Data Sort
     * object rather than a sort string.
     */
    Page<AppPublishInfo> getAppPublishInfoList(int page, int rows, Sort sort);

}
