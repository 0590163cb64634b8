package net.garvolor.tenant.service;

import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNode;

import org.springframework.stereotype.Service;

@Service
public interface WorkOrderNodeService {
    public void deleteWorkOrderNode(String id);

    public void save(WorkOrderNode node);

    public Map<String, Object> saveWorkOrderReplyInfo(String prevown, String nextown, String id);

    public WorkOrderNode getWorkOrderNodeByWorkOrderId(String hrJobApplyId);

    public Map<String, Object> getTodoWorkOrderLists(String id, String starttime, String endtime, String status, String lb, String sp, int rows, int page);

    public long gettodoCount(String owner);

    public Map<String, Object> handleWorkOrderByCreator(String nodeId, String type, String id);

    public Map<String, Object> handleWorkOrderBySender(String nodeId, String id);

}
