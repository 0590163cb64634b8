/*
 * Reads UploadFjxx attachment records tied to another record by glbh, in read-only transactions on
 * rsPublicTransactionManager.
 */
package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.UploadFjxx;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.transaction.annotation.Transactional;

/**
 * @Description 上传附件信息
 */
@Transactional(value = "rsPublicTransactionManager", readOnly = true)
public interface UploadFjxxRepository
        extends JpaRepository<UploadFjxx, String>, JpaSpecificationExecutor<UploadFjxx> {

    /**
     * Filters on glbh rather than the record id and lists the newest createTime first; an empty
     * list means nothing is attached.
     */
    @Query(" From UploadFjxx t where t.glbh=?1  order by createTime desc")
    public List<UploadFjxx> getUploadFjxxInfoListById(String glbh);

    // 根据附件id获取附件信息
    @Query(" From UploadFjxx t where t.id=?1")
    public UploadFjxx getUploadFjxxById(String id);

    // 根据关联编号和租户获取相关附件的数量
    @Query("select count(*) from UploadFjxx t where t.glbh=?1 and t.tenantId=?2")
    public int getAttachmentsCount(String glbh, String tenantId);
}
