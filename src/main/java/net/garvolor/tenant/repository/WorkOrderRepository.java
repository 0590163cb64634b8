/*
 * Read queries on WorkOrder for finished and unfinished orders, where an order counts as finished
 * once endTime is set. The done list and the done count tie orders to a receiver through
 * WorkOrderNodeHistory. The two total queries cover every order with no per-user condition. Each
 * paged query returns maps keyed by the aliases in its select clause.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrder;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * getdoneWorkOrderList takes receiverId as its seventh parameter, after the filters. It applies
 * the content filter to the history row's content, not the order's. DISTINCT collapses the
 * repeated rows that appear when one receiver has several history rows on the same order.
 * getdoneCount counts distinct orders using only the receiver and finished conditions.
 * getProcessedTotalWorkOrder and getUntreatedTotalWorkOrder have no ORDER BY, and only the first
 * puts endTime in its map. All LIKE arguments are used as given, with no added wildcards, and date
 * bounds on Date(startTime) are inclusive.
 */
public interface WorkOrderRepository extends JpaRepository<WorkOrder, String>, JpaSpecificationExecutor<WorkOrder> {

    /**
     * 根据工单id查询工单
     *
     * @param workOrderId
     * @return
     */
    @Query(" From WorkOrder t where t.id=?1")
    List<WorkOrder> findIsWorkOrderByWorkOrderId(String workOrderId);

    /**
     * 已办工单列表
     *
     * @param workOrderNo
     * @param workOrderName
     * @param level
     * @param content
     * @param startTime
     * @param endTime
     * @param receiverId
     * @param pageable
     * @return
     */
    @Query(value = "SELECT DISTINCT new map(w.id as workOrderId,w.level as level,"
            + "w.workOrderName as workOrderName,w.workOrderNo as workOrderNo,w.startTime as startTime,"
            + " w.endTime as endTime,w.content as content) from WorkOrder w,"
            + " WorkOrderNodeHistory n where n.workOrderId =w.id and w.endTime is not null and "
            + "w.workOrderNo like ?1 and w.workOrderName like ?2 and w.level like ?3 and n.content like ?4 and"
            + " Date(w.startTime) >=?5 and Date(w.startTime) <=?6 and n.receiverId=?7 order by w.startTime desc")
    Page<Map<String, Object>> getdoneWorkOrderList(String workOrderNo, String workOrderName, String level,
            String content, Date startTime, Date endTime, String receiverId, Pageable pageable);

    /**
     * 获取已办个数
     *
     * @param receiverId
     * @return
     */
    @Query("SELECT COUNT(DISTINCT r.id) FROM WorkOrder r,WorkOrderNodeHistory t"
            + " WHERE r.id=t.workOrderId AND r.endTime IS NOT NULL and t.receiverId=?1")
    long getdoneCount(String receiverId);

    /**
     * 已办结的结果
     *
     * @param workOrderNo
     * @param workOrderName
     * @param level
     * @param content
     * @param startTime
     * @param endTime
     * @param pageable
     * @return
     */
    @Query(value = "select new map(t.id as workOrderId,t.level as level,t.workOrderNo as workOrderNo,"
            + "t.workOrderName as workOrderName,t.content as content, t.creatorName as creatorName,"
            + "t.creatorPhone as creatorPhone,t.startTime as startTime,t.endTime "
            + "as endTime) from WorkOrder t   where t.workOrderNo like ?1 "
            + "and t.workOrderName like ?2 and t.level like ?3 and t.content like ?4 "
            + "and Date(t.startTime) >=?5  and Date(t.startTime) <=?6 and t.endTime is not"
            + " null")
    Page<Map<String, Object>> getProcessedTotalWorkOrder(String workOrderNo, String workOrderName, String level,
            String content, Date startTime, Date endTime, Pageable pageable);

    /**
     * 未办结的查询
     *
     * @param workOrderNo
     * @param workOrderName
     * @param level
     * @param content
     * @param startTime
     * @param endTime
     * @param pageable
     * @return
     */
    @Query(value = "select new map(t.id as workOrderId,t.level as level,t.workOrderNo as "
            + "workOrderNo,t.workOrderName as workOrderName,t.content as content, "
            + "t.creatorName as creatorName,t.creatorPhone as creatorPhone,t.startTime as startTime) "
            + "from WorkOrder t where t.workOrderNo like ?1 and t.workOrderName like ?2 and t.level"
            + " like ?3 and t.content like ?4 and Date(t.startTime) >=?5 and Date(t.startTime) <=?6 "
            + "and t.endTime is null")
    Page<Map<String, Object>> getUntreatedTotalWorkOrder(String workOrderNo, String workOrderName, String level,
            String content, Date startTime, Date endTime, Pageable pageable);
}
