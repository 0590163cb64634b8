/*
 * Declares the work-order operations as a Spring service contract: saving an entity or a record
 * built from separate string fields, looking work orders up by id, three paged list queries that
 * share one filter set (number, name, level, content, start and end time) plus page and rows, and
 * two count queries.
 */
package net.garvolor.tenant.service;

import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrder;

import org.springframework.stereotype.Service;

@Service
public interface WorkOrderService {

	void save(WorkOrder workOrder);

	/**
	 * All values, including the due date and the node ids, arrive as strings, so parsing and
	 * checking them is left to the implementation; the result comes back as a loose key/value map
	 * rather than a typed object.
	 */
	Map<String, Object> saveWorkOrder(String workOrderId, String personId, String tenantId, String workOrderNo,
			String level, String workOrderName, String dueDate, String content, String item, String nodeId, String lastId);

	/**
	 * Takes only the descriptive fields, without person, tenant, item or node ids, so it suits
	 * edits to an existing order identified by workOrderId.
	 */
	Map<String, Object> saveWorkOrderInfo(String workOrderId, String workOrderNo, String level,
			String workOrderName, String dueDate, String content);
	public List<WorkOrder> findIsWorkOrderByWorkOrderId(String workOrderID);

	/**
	 * The time window is passed as two strings, and page with rows selects one slice of the
	 * matches.
	 */
	Map<String, Object> getdoneWorkOrderList(String workOrderNo, String workOrderName, String level,
			String content, String startTime, String endTime,int page, int rows);

	Map<String, Object> getProcessedTotalWorkOrderList(String workOrderNo, String workOrderName,
			String level, String content, String startTime, String endTime,int page, int rows);

	Map<String, Object> getUntreatedTotalWorkOrderList(String workOrderNo, String workOrderName,
			String level, String content, String startTime, String endTime,int page, int rows);

	long getdoneCount(String receiverId);

	/**
	 * Unlike getdoneCount, which returns a bare number for one receiver, this returns its counts
	 * keyed in a map.
	 */
	Map<String, Object> getWorkOrderCount(String name);
}
