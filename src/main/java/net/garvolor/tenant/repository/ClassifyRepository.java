package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.Classify;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用分类Repository接口
 * 
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface ClassifyRepository extends JpaRepository<Classify, String>, JpaSpecificationExecutor<Classify> {

    /**
     * 查询顶级分类
     * 
     * @return
     * 
     */
    @Query("from Classify where parentId is null")
    List<Classify> findByParentIdisNull();

    /**
     * 根据上级分类Id查询应用分类
     * 
     * @param parentId
     * @return
     * 
     */
    @Query("from Classify where parentId = ?1")
    List<Classify> findByParentId(String parentId);
}
