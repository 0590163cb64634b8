/*
 * Read queries over WorkOrderNodeHistory, mostly joined with WorkOrder and WorkOrderNode, for
 * orders that a user has already passed on while the order is still open. The paged query returns
 * one map per row holding order fields plus the current node's fields. getdoingCount counts
 * distinct orders under the same join conditions but without the text and date filters. The plain
 * list queries return all history rows of one order, sorted in different ways.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNodeHistory;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * In getDoingWorkOrderInfo an order counts as in progress for senderId when it has no end time and
 * that sender has a finished history row on it. The returned map holds the order's id, number,
 * name and level together with the WorkOrderNode's fields. LIKE parameters get no wildcards added,
 * so callers pass patterns such as '%' to match any non-null value, and a null argument matches no
 * row. Both date bounds on Date(w.startTime) are inclusive. updateHistoryEndTimeById only reads,
 * returning the newest end time first.
 */
public interface WorkOrderNodeHistoryRepository
        extends JpaRepository<WorkOrderNodeHistory, String>, JpaSpecificationExecutor<WorkOrderNodeHistory> {

    /**
     * 获取正在办的工单
     *
     * @param senderId
     * @param workOrderNo
     * @param workOrderName
     * @param level
     * @param content
     * @param startTime
     * @param endTime
     * @param pageable
     * @return
     */
    @Query(
            value = "SELECT DISTINCT new map(t.id AS workOrderId,w.id as nodeId,t.level AS level,"
                    + "t.workOrderNo AS workOrderNo,t.workOrderName AS workOrderName,"
                    + "w.content AS content, w.isNew AS isNew,"
                    + "w.senderId AS senderId,w.senderName AS senderName,w.senderPhone AS senderPhone,"
                    + "w.receiverId AS receiverId, w.receiverName AS receiverName,"
                    + "w.receiverPhone AS receiverPhone,w.startTime AS startTime) "
                    + "FROM WorkOrder t,WorkOrderNodeHistory n,WorkOrderNode w "
                    + "WHERE t.id=n.workOrderId and t.id=w.workOrderId " + "AND t.endTime IS NULL "
                    + "AND n.endTime IS NOT NULL "
                    + "AND n.senderId=?1 and t.workOrderNo like ?2 and t.workOrderName like ?3"
                    + " and t.level like ?4 and w.content like ?5 and Date(w.startTime) >=?6"
                    + " and Date(w.startTime) <=?7 order by w.startTime desc")
    Page<Map<String, Object>> getDoingWorkOrderInfo(String senderId, String workOrderNo, String workOrderName,
            String level, String content, Date startTime, Date endTime, Pageable pageable);

    /**
     * 查询所有的节点
     *
     * @param workOrderId
     * @return
     */
    @Query(" From WorkOrderNodeHistory w where w.workOrderId=?1 order by w.startTime asc")
    List<WorkOrderNodeHistory> getAllNodeHistoryInfoById(String workOrderId);

    /**
     * 根据工单的id查询节点历史，按结束时间倒序
     *
     * @param workOrderId
     * @return
     */
    @Query(" From WorkOrderNodeHistory w where w.workOrderId=?1 order by w.endTime desc")
    List<WorkOrderNodeHistory> updateHistoryEndTimeById(String workOrderId);

    /**
     * 根据工单的id获取工单节点历史信息
     *
     * @param workOrderId
     * @return
     */
    @Query(" From WorkOrderNodeHistory w where w.workOrderId=?1 order by w.startTime desc")
    List<WorkOrderNodeHistory> getWorkOrderNodeInfoByWorkOrderId(String workOrderId);

    /**
     * 获取正在办的个数
     *
     * @param senderId
     * @return
     */
    @Query("SELECT COUNT(DISTINCT t.id) "
            + "FROM WorkOrder t,WorkOrderNodeHistory n,WorkOrderNode w WHERE t.id = n.workOrderId "
            + "AND t.id = w.workOrderId  AND t.endTime IS NULL AND n.endTime IS NOT NULL "
            + "AND n.senderId =?1")
    long getdoingCount(String senderId);

}
