package net.garvolor.tenant.service;

import java.util.List;
import java.util.Map;

import net.garvolor.tenant.entity.WorkOrder;

import org.springframework.stereotype.Service;

@Service
public interface WorkOrderService {

	void save(WorkOrder workOrder);

	Map<String, Object> saveWorkOrder(String orderId, String title, String content, String userId,
			String userName, String deptId, String deptName, String type, String priority, String startTime, String endTime);

	Map<String, Object> saveWorkOrderInfo(String orderId, String content, String userId,
			String userName, String deptId, String deptName);
	public List<WorkOrder> findIsWorkOrderByWorkOrderId(String workOrderID);

	Map<String, Object> getdoneWorkOrderList(String userId, String userName, String deptId,
			String deptName, String startTime, String endTime,int page, int size);

	Map<String, Object> getProcessedTotalWorkOrderList(String startTime, String endTime,
			String userId, String userName, String deptId, String deptName,int page, int size);

	Map<String, Object> getUntreatedTotalWorkOrderList(String startTime, String endTime,
			String userId, String userName, String deptId, String deptName,int page, int size);

	long getdoneCount(String userId);

	Map<String, Object> getWorkOrderCount(String userId);
}
