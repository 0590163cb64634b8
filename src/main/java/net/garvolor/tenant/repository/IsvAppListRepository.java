package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.IsvAppList;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description : ISV应用库
 *
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface IsvAppListRepository extends JpaRepository<IsvAppList, String>, JpaSpecificationExecutor<IsvAppList> {

    /**
     * 根据应用id和审核状态查询
     *
     * @param appId
     * @param verify
     * @return
     */
    List<IsvAppList> findByAppIdAndVerify(String appId, String verify);

    /**
     * 审核应用：更新审核状态、审核人和审核时间
     *
     * @param verify
     * @param verifyUserName
     * @param verifyTime
     * @param id
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update IsvAppList t set t.verify=?1,t.verifyUserName=?2,t.verifyTime=?3 where t.id=?4")
    int updateAppList(String verify, String verifyUserName, Date verifyTime, String id);

    /**
     * 更新删除标记（应用已删除）
     *
     * @param deleted
     * @param id
     * @return
     */
    @Transactional(readOnly = false)
    @Modifying
    @Query("update IsvAppList t set t.deleted=?1 where t.id=?2")
    int updateById(String deleted, String id);
}
