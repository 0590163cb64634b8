package net.garvolor.tenant.service;

import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNode;

import org.springframework.stereotype.Service;

/**
 * Declares work order node handling: save and delete nodes, fetch a node by work order id, and
 * record a reply. It also covers the to-do list and count for a receiver and handling a work order
 * as creator or sender. Reply and handling results come back as String-keyed maps.
 */
@Service
public interface WorkOrderNodeService {
    public void deleteWorkOrderNode(String id);

    public void save(WorkOrderNode node);

    public Map<String, Object> saveWorkOrderReplyInfo(String nodeId, String workOrderId, String content);

    public WorkOrderNode getWorkOrderNodeByWorkOrderId(String workOrderId);

    /**
     * Takes the same String filters and int paging as getDoingWorkOrderList in
     * WorkOrderNodeHistoryService.
     */
    public Map<String, Object> getTodoWorkOrderLists(String workOrderNo, String workOrderName, String level, String content, String startTime, String endTime, int page, int rows);

    public long gettodoCount(String receiverId);

    /**
     * Takes a work order id that the sender form below does not take.
     */
    public Map<String, Object> handleWorkOrderByCreator(String workOrderId, String noId, String nodeId);

    public Map<String, Object> handleWorkOrderBySender(String noId, String nodeId);

}
