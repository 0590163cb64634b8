/*
 * Read-only repository for SystemDeploy records on rsPublicTransactionManager. It finds one
 * deployment by id and lists a server's deployments with deployStatus 1, newest deployTime first.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.SystemDeploy;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * All declared lookups run in read-only transactions on the named manager.
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface SystemDeployRepository extends JpaRepository<SystemDeploy, String>, JpaSpecificationExecutor<SystemDeploy> {

    /**
     * Returns null when no deployment has the id.
     */
    @Query("from SystemDeploy s where s.id=?1")
    SystemDeploy getSystemDeploy(String id);

    // 查询该服务器上已部署的记录，按部署时间倒序
    @Query("from SystemDeploy s where s.systemServer.id=?1 and s.deployStatus=1 order by s.deployTime desc")
    List<SystemDeploy> getSystemDeployBysystemServerId(String systemServerId);

}
