package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.App;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface AppRepository extends JpaRepository<App, String>, JpaSpecificationExecutor<App> {

    /***
     * 根据系统Id查询app对象
     * 
     * @param systemId
     * @param pageable
     * @return
     * 
     */
    @Query("from App t where t.systemEntity.id=?1")
    Page<App> getBySystemId(String systemId, Pageable pageable);

    /***
     * 根据系统Id查询app列表
     * 
     * @param systemId
     * @return
     * 
     */
    @Query("from App t where t.systemEntity.id=?1")
    List<App> findBySystemId(String systemId);

    /**
     * 根据id获取app应用对象
     * 
     * @param id
     * @return
     * 
     */
    @Query("From App t where t.id=?1")
    App getById(String id);

    /***
     * 更新app的使用次数
     * 
     * @param usecount
     * @param id
     * @return
     * 
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update App r set r.usecount=?1 where r.id=?2")
    int updateAppUseCount(Integer usecount, String id);

    /**
     * 更新app应用的评分及评分人数
     * 
     * @param starnum
     * @param evaluateNum
     * @param id
     * @return
     * 
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update App r set r.starnum=?1,r.evaluatenum=?2 where r.id=?3")
    int updateAppStarnum(Double starnum, Integer evaluateNum,
            String id);

    /**
     * 根据id删除app
     * 
     * @param id
     * @return
     * 
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("delete App r where r.id=?1")
    int delAppbyId(String id);

    /**
     * 更新app是否审核通过
     * 
     * @param ischecked
     * @param verifyUserName
     * @param id
     * @return
     * 
     */

    @Transactional(readOnly = false)
    @Modifying
    @Query("update App r set r.ischecked=?1,r.verifyUserName=?2 where r.id=?3")
    int updateAppIschecked(Integer ischecked, String verifyUserName,
            String id);

    /**
     * 根据第三方id获取app对象
     * 
     * @param customID
     * @return
     * 
     */
    App findByCustomID(String customID);

    /**
     * 根据url地址获取app应用对象
     * 
     * @param url
     * @return
     * 
     */
    @Query("from App t where t.url like %?1%")
    List<App> findByUrlLike(String url);

    /**
     * 查询相关联应用列表
     * 
     * @param systemId
     * @return
     * 
     */
    @Query("from App t where t.systemEntity.id=?1")
    List<App> getAppListBySystemId(String systemId);

    /**
     * 根据应用名称获取应用对象
     * 
     * @param name
     * @return
     * 
     */
    App findByName(String name);

    /**
     * 根据应用名称获取应用列表
     * 
     * @param name
     * @param AppName
     * @return
     * 
     */
    @Query("from App a where a.name like ?1 and a.name in ?2")
    List<App> findByAppName(String name, List<String> appNames);

    /**
     * 根据应用名称获取应用列表
     * 
     * @param name
     * @return
     * 
     */
    @Query("from App a where a.name=?1")
    List<App> findAllByAppName(String name);

    /**
     * 根据系统id查询个数
     * 
     * @param systemId
     * @return
     * 
     */
    @Query("select count(id) from App app where app.systemEntity.id=?1")
    Integer getCountBySystemId(String systemId);

    /**
     * 根据应用id获取应用详情
     * 
     * @param appId
     * @return
     * 
     */
    @Query("from App a where a.id=?1")
    App getInfoByAppId(String appId);

    /**
     * 根据上传应用的审核状态取应用列表
     * 
     * @param ischecked
     * @return
     */
    @Query("from App a where a.ischecked=?1 order by createDateTime DESC")
    List<App> getAppListByChecked(Integer ischecked);

    /**
     * 模糊查询应用名称
     * 
     * @param name
     * @return
     * 
     */
    @Query("from App a where a.name like %?1%")
    List<App> findByAppName(String name);
}
