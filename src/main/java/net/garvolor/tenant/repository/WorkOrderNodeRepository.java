/*
 * Queries WorkOrderNode joined with WorkOrder to list and count the open orders whose node carries
 * a given receiverId, and to fetch the node of one order.
 */
package net.garvolor.tenant.repository;

import java.util.Date;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNode;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

/**
 * getTodoWorkOrder filters the date range on the order's start time but sorts by the node's start
 * time, newest first. Its LIKE arguments are used as given, so '%' matches any non-null value.
 * gettodoCount applies only the receiver and open-order conditions, so it can exceed the filtered
 * page's total. getWorkOrderNodeByWorkOrderId returns null when no node matches, and Spring Data
 * throws when more than one does.
 */
public interface WorkOrderNodeRepository
        extends JpaRepository<WorkOrderNode, String>, JpaSpecificationExecutor<WorkOrderNode> {

    /**
     * 获取待办工单
     *
     * @param receiverId
     * @param workOrderNo
     * @param workOrderName
     * @param level
     * @param content
     * @param startTime
     * @param endTime
     * @param pageable
     * @return
     */
    @Query(value = "SELECT DISTINCT new map(t.id AS workOrderId,n.id as nodeId,t.level AS level,"
            + "t.workOrderNo AS workOrderNo,t.workOrderName AS workOrderName,t.dueDate AS dueDate,"
            + "n.content AS content, n.isNew as isNew," + "n.senderId AS senderId,n.senderName AS senderName,"
            + "n.senderPhone AS senderPhone," + "n.receiverId AS receiverId, n.receiverName AS receiverName,"
            + "n.receiverPhone AS receiverPhone,n.startTime AS startTime) " + "FROM WorkOrderNode n,WorkOrder t  "
            + "WHERE n.receiverId =?1 " + "AND t.id = n.workOrderId " + "AND t.endTime IS NULL "
            + "and t.workOrderNo like ?2 and t.workOrderName like ?3  "
            + "and t.level like ?4 and n.content like ?5 and Date(t.startTime) >=?6"
            + " and Date(t.startTime) <=?7 order by n.startTime desc")
    Page<Map<String, Object>> getTodoWorkOrder(String receiverId, String workOrderNo, String workOrderName,
            String level, String content, Date startTime, Date endTime, Pageable pageable);

    /**
     * 根据工单的id 获取工单节点的信息
     *
     * @param workOrderId
     * @return
     */
    @Query(" From WorkOrderNode t where t.workOrderId=?1")
    WorkOrderNode getWorkOrderNodeByWorkOrderId(String workOrderId);

    /**
     * 获取待办个数
     *
     * @param receiverId
     * @return
     */
    @Query("SELECT COUNT(DISTINCT t.id) FROM WorkOrderNode w,WorkOrder t" + " WHERE t.endTime IS NULL "
            + "AND w.workOrderId=t.id " + "AND w.receiverId=?1")
    long gettodoCount(String receiverId);
}
