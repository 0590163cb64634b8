package net.garvolor.tenant.repository;

import java.util.List;

import net.garvolor.tenant.entity.AccessSystemInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * 用户访问系统信息
 * 
 */
public interface AccessSystemInfoRepository extends JpaRepository<AccessSystemInfo, String>, JpaSpecificationExecutor<AccessSystemInfo> {
    /**
     * 在线历史id查询 用户访问系统信息
     * 
     * @param userOnlineHistoryId
     * @return
     * 
     */
    @Query("from AccessSystemInfo t where t.userOnlineHistory.id=?1 order by t.systemName")
    public List<AccessSystemInfo> findByUserOnlineHistoryId(String userOnlineHistoryId);

}
