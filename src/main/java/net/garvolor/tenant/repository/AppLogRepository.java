package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.AppLog;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * 应用升级日志Repository接口
 * 
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface AppLogRepository extends JpaRepository<AppLog, String>, JpaSpecificationExecutor<AppLog> {
    /**
     * 根据应用id查询应用升级日志
     * 
     * @param appId
     * @param pageable
     * @return
     * 
     */
    @Query("from AppLog al where al.appId=?1")
    Page<AppLog> findByAppId(String appId, Pageable pageable);

    /**
     * 根据应用id查询应用升级日志个数
     * 
     * @param appId
     * @return
     * 
     */
    @Query("select count(al.appId) from AppLog al where al.appId=?1")
    Integer findCountByAppId(String appId);

    /**
     * 根据应用升级id查询应用升级日志
     * 
     * @param id
     * @return
     * 
     */
    AppLog findById(String id);

    /**
     * 根据应用id和版本号查询应用升级日志
     * 
     * @param appId
     * @param version
     * @return
     * 
     */
    AppLog findByAppIdAndVersion(String appId, Double version);

}
