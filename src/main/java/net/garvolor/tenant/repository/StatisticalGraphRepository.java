package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.StatisticalGraph;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.transaction.annotation.Transactional;

/**
 * 统计图Repository
 * 
 * 
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface StatisticalGraphRepository extends JpaRepository<StatisticalGraph, String>, JpaSpecificationExecutor<StatisticalGraph> {
    /**
     * 根据应用分类ID查询统计图
     * 
     * @param classifyId
     *            应用分类ID
     * @return
     * 
     */
    public List<StatisticalGraph> findByClassifyId(String classifyId);

}
