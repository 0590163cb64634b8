package net.garvolor.tenant.service;

import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNodeHistory;

import org.springframework.stereotype.Service;

@Service
public interface WorkOrderNodeHistoryService {

    public void saveWorkOrderNodeHistory(WorkOrderNodeHistory nodeHistory);

    public WorkOrderNodeHistory getWorkOrderHistoryById(String id);

    public Map<String, Object> getDoingWorkOrderList(String name, String title, String starttime, String endtime, String status, String sendname, int rows, int page);

    public List<WorkOrderNodeHistory> getAllNodeHistoryInfoById(String id);

    public WorkOrderNodeHistory getWorkOrderNodeInfoByWorkOrderId(String workOrderId);

    public long getdoingCount(String owner);

    public List<WorkOrderNodeHistory> updateHistoryEndTimeById(String id);

    Map<String, Object> getWorkOrderHistoryList(String owner);
}
