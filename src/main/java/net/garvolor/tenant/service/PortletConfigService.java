package net.garvolor.tenant.service;

import net.garvolor.tenant.entity.PortletConfig;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface PortletConfigService {

    /**
     * Declares one paged listing of PortletConfig records scoped by the stlGraphId argument.
     */
    Page<PortletConfig> getPageList(String stlGraphId, int page, int rows);
}
