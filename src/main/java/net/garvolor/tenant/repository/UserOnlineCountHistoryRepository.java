/*
 * Reads UserOnlineCountHistory samples ordered by collerTime. This repository declares no
 * transaction manager.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;

import net.garvolor.tenant.entity.UserOnlineCountHistory;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * The bounds in findByDay are exclusive, so a sample taken exactly at lowerDate or upperDate is
 * left out.
 */
public interface UserOnlineCountHistoryRepository extends JpaRepository<UserOnlineCountHistory, String>, JpaSpecificationExecutor<UserOnlineCountHistory> {
    // 查询时间段内的记录，按采集时间升序
    @Query("from UserOnlineCountHistory t where t.collerTime >?1 and t.collerTime <?2 order by t.collerTime asc")
    List<UserOnlineCountHistory> findByDay(Date lowerDate, Date upperDate);

    // 全部记录，按采集时间降序
    @Query("from UserOnlineCountHistory t order by t.collerTime desc")
	List<UserOnlineCountHistory> findOrderByCollerTimeDesc();

    /**
     * Spring Data derives this query from its name as equality on collerTime, so only samples with
     * exactly that timestamp match, not a whole day.
     */
    List<UserOnlineCountHistory> findByCollerTime(Date theDate);
}
