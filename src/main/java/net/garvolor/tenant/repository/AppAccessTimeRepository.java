package net.garvolor.tenant.repository;

import net.garvolor.tenant.entity.AppAccessTime;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * app挂到首页统计dao接口
 * 
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface AppAccessTimeRepository extends JpaRepository<AppAccessTime, String>, JpaSpecificationExecutor<AppAccessTime> {

    /**
     * 根据人员id获取对应APP的访问次数
     * 
     * @param personId
     * @param AppId
     * @return
     * 
     */
    @Query("from AppAccessTime t where t.personID=?1 AND t.appId=?2")
    AppAccessTime findByPersonIDAndAppId(String personId, String AppId);

}
