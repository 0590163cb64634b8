package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.VirtualServer;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 虚拟服务器管理
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface VirtualServerRepository
        extends JpaRepository<VirtualServer, String>, JpaSpecificationExecutor<VirtualServer> {

    /**
     * 虚拟服务器管理列表， 按服务器编号排序
     * 
     * @param pageable
     * @return
     */
    @Query("from VirtualServer vs order by vs.serverNumber")
    Page<VirtualServer> getvsPageOrderByServerIP(Pageable pageable);

    /**
     * 获取所有的虚拟服务器列表按服务器编号排序
     * 
     * @return
     */
    @Query("from VirtualServer vs order by vs.serverNumber")
    List<VirtualServer> findAllOrderByServerNum();

    /**
     * 按虚拟服务器名称分页查询，按服务器编号排序
     * 
     * @param serverName
     * @param pageable
     * @return
     */
    @Query("from VirtualServer vs where vs.serverName like ?1 order by vs.serverNumber")
    Page<VirtualServer> getVirtualServerListbyName(String serverName, Pageable pageable);
}
