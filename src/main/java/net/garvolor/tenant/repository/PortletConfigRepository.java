package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.PortletConfig;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * 小配置Repository
 * 
 * 
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface PortletConfigRepository extends JpaRepository<PortletConfig, String>, JpaSpecificationExecutor<PortletConfig> {
    /**
     * 根据统计图Id查询小配置
     * 
     * @param statisticalGraphId
     *            统计图Id
     * @return
     * 
     */
    List<PortletConfig> findByStatisticalGraphId(String statisticalGraphId);

    /**
     * 根据统计图Id查询小配置
     * 
     * @param statisticalGraphId
     *            统计图Id
     * @param pageable
     * @return
     * 
     */
    Page<PortletConfig> findByStatisticalGraphId(String statisticalGraphId, Pageable pageable);
}
