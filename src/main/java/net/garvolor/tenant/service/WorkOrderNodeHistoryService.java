package net.garvolor.tenant.service;

import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrderNodeHistory;

import org.springframework.stereotype.Service;

/**
 * Declares work order node history operations: save, fetch by id or by work order id, full history
 * for an id, and a count per sender id. Listings and history come back as String-keyed maps rather
 * than entities.
 */
@Service
public interface WorkOrderNodeHistoryService {

    public void saveWorkOrderNodeHistory(WorkOrderNodeHistory nodeHistory);

    public WorkOrderNodeHistory getWorkOrderHistoryById(String id);

    /**
     * Takes all filters, including the times, as Strings before the paging arguments and returns a
     * map rather than a Page.
     */
    public Map<String, Object> getDoingWorkOrderList(String workOrderNo, String workOrderName, String level, String content, String startTime, String endTime, int page, int rows);

    public List<WorkOrderNodeHistory> getAllNodeHistoryInfoById(String id);

    public WorkOrderNodeHistory getWorkOrderNodeInfoByWorkOrderId(String workOrderId);

    /**
     * Returns a primitive long count for one sender id.
     */
    public long getdoingCount(String senderId);

    /**
     * Named as an update, yet it returns a list of history rows.
     */
    public List<WorkOrderNodeHistory> updateHistoryEndTimeById(String id);

    Map<String, Object> getWorkOrderHistoryList(String workOrderId);
}
