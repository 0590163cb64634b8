package net.garvolor.tenant.service;

import java.util.List;

import net.garvolor.tenant.entity.SystemDeploy;
import net.garvolor.tenant.entity.SystemPackage;
import net.garvolor.tenant.entity.SystemServer;

import org.springframework.data.domain.Page;
import org.springframework.stereotype.Service;

@Service
public interface SystemDeployService {

    /**
     * Declares deployment handling: paged listing of SystemDeploy records, lookup by id, save and
     * delete by entity, and full lists of SystemPackage and SystemServer records.
     */
    void deleteDeploy(SystemDeploy deploy);

    void saveDeployService(SystemDeploy deploy);

    /**
     * No arguments narrow these lists; each returns every package or server the implementation
     * yields.
     */
    List<SystemPackage> getSystemPackage();

    List<SystemServer> getSystemServer();

    Page<SystemDeploy> getDeployList(int page, int rows);

    SystemDeploy getSystemDeploy(String id);

}
