/*
 * Records and reads work-order node history, where each row carries a sender, a receiver, content
 * and start/end times. getDoingWorkOrderList turns the optional text and date filters into LIKE
 * patterns and Date bounds, then queries a page for the Person from ThreadLocalHolder.getPerson().
 * It packs that page and its totals into a map. getWorkOrderHistoryList turns one order's rows
 * into display maps with formatted times and a day/hour/minute/second duration. The other methods
 * pass straight through to WorkOrderNodeHistoryRepository, all inside writable transactions.
 */
package net.garvolor.tenant.service.impl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.model.Person;
import net.garvolor.tenant.entity.WorkOrderNodeHistory;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.WorkOrderNodeHistoryRepository;
import net.garvolor.tenant.repository.WorkOrderRepository;
import net.garvolor.tenant.service.WorkOrderNodeHistoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional(readOnly = false)
@Service("workOrderNodeHistoryService")
public class WorkOrderNodeHistoryServiceImpl implements
		WorkOrderNodeHistoryService {

	@Autowired
	private WorkOrderNodeHistoryRepository workOrderNodeHistoryRepository;
	
	@Autowired
	private WorkOrderRepository workOrderRepository;
	
	@Override
	public void saveWorkOrderNodeHistory(WorkOrderNodeHistory history) {
		workOrderNodeHistoryRepository.save(history);
	}

	@Override
	public WorkOrderNodeHistory getWorkOrderHistoryById(String id) {
		return workOrderNodeHistoryRepository.findOne(id);
	}

	@Override
	public Map<String, Object> getDoingWorkOrderList(String workOrderNo, String workOrderName,
			String level, String content, String startTime, String endTime, int page, int rows) {
		Map<String, Object> ret_map = new HashMap<String, Object>();
		List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
		Page<Map<String, Object>> pagelist;
		// This is read before the try, and p.getID() is only called inside it, so a missing Person
		// ends in the catch with success=false.
		Person p = ThreadLocalHolder.getPerson();
		try {
			// The same pattern parses the date bounds and formats each row's startTime.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Pageable pageable = new PageRequest(page - 1, rows);
			// sDate is always overwritten below. eDate keeps the current time when no end date is
			// given, so the upper bound becomes "now".
			Date sDate = new Date();
			Date eDate = new Date();
			// 处理查询参数
			if (workOrderName != null) {
				// Each text filter becomes a LIKE pattern, so "abc" becomes "%abc%" and null
				// becomes "%%", the match-anything pattern.
				workOrderName = "%" + workOrderName + "%";
			}else{
				workOrderName = "%" + "%";
			}
			if (workOrderNo != null){
				workOrderNo = "%" + workOrderNo + "%";
			}else{
				workOrderNo = "%" + "%";
			}
			if (level != null){
				level = "%" + level + "%";
			}else{
				level = "%" + "%";
			}
			if (content != null){
				content = "%" + content + "%";
			}else{
				content = "%" + "%";
			}
			// An empty start string is treated like null.
			if (startTime != null && !startTime.isEmpty()) {
				startTime = startTime + " 00:00:00";
			} else {
				// A missing start date falls back to year 1, so the lower bound excludes nothing.
				startTime = "0001-01-01 00:00:00";
			}
			if (endTime != null && !endTime.isEmpty()) {
				//得到结束日期的23:59:59的时间，否则当天的数据不能查询出来
				endTime = endTime + " 23:59:59";
				eDate = sdf.parse(endTime);
			}
			// A parse failure for either bound goes to the catch, which gives success=false and no
			// rows.
			sDate = sdf.parse(startTime);

			pagelist = workOrderNodeHistoryRepository.getDoingWorkOrderInfo(p.getID(), workOrderNo, workOrderName, level,
					content, sDate, eDate, pageable);
			// Each content map is reused, with startTime replaced in place by its formatted
			// string.
			for (Map<String, Object> map : pagelist.getContent()) {
				Date sTime = (Date) map.get("startTime");
				map.put("startTime", sdf.format(sTime));
				list_map.add(map);

			}
			// currpage echoes the caller's one-based page, while totalpages and total come from
			// the Page.
			ret_map.put("success", true);
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pagelist.getTotalPages());
			ret_map.put("total", pagelist.getTotalElements());
			ret_map.put("rows", list_map);

			return ret_map;
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure the map holds only success=false, with no paging keys and no rows.
			ret_map.put("success", false);
		}
		return ret_map;
	}

	@Override
	public List<WorkOrderNodeHistory> getAllNodeHistoryInfoById(String workOrderId) {
		return workOrderNodeHistoryRepository.getAllNodeHistoryInfoById(workOrderId);
	}
	@Override
	public WorkOrderNodeHistory getWorkOrderNodeInfoByWorkOrderId(String workOrderId) {
		
		List<WorkOrderNodeHistory> historyList = workOrderNodeHistoryRepository.getWorkOrderNodeInfoByWorkOrderId(workOrderId);
		// Takes the first row or null when the list is empty, so which row wins depends on the
		// query's ordering.
		return historyList.isEmpty() ? null : historyList.get(0);
	}
	
	@Override
	public long getdoingCount(String senderId) {
		
		return workOrderNodeHistoryRepository.getdoingCount(senderId);
	}

	@Override
	public List<WorkOrderNodeHistory> updateHistoryEndTimeById(String workOrderId) {
		
		return workOrderNodeHistoryRepository.updateHistoryEndTimeById(workOrderId);
	}

	@Override
	public Map<String, Object> getWorkOrderHistoryList(String workOrderId) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Map<String, Object> res_map = new HashMap<String, Object>();
		List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
		List<WorkOrderNodeHistory> list = workOrderNodeHistoryRepository.getAllNodeHistoryInfoById(workOrderId);
		// Each history row becomes its own map, in the repository's order.
		for (WorkOrderNodeHistory history : list) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nodeId", history.getId());
			map.put("workOrderId", history.getWorkOrderId());
			map.put("content", history.getContent());
			map.put("receiverName", history.getReceiverName());
			map.put("receiverPhone", history.getReceiverPhone());
			map.put("senderName", history.getSenderName());
			map.put("senderPhone", history.getSenderPhone());
			// Missing times become empty strings rather than null.
			map.put("startTime", history.getStartTime() != null ? sdf.format(history.getStartTime()) : "");
			map.put("endTime", history.getEndTime() != null ? sdf.format(history.getEndTime()) : "");
			// The duration is only computed when endTime is set, otherwise "time" is an empty
			// string.
			if (history.getEndTime() == null) {
				map.put("time", "");
			} else {
				Date eTime = history.getEndTime();
				Date sTime = history.getStartTime();
				// For example, 93,784,000 ms becomes 93,784 s, which splits into 1 day, 2 hours, 3
				// minutes and 4 seconds, giving "1 天  2 小时 3 分 4 秒 ".
				long time = eTime.getTime() - sTime.getTime();
				time = time / 1000;
				int second = (int) (time % 60);
				int minute = (int) ((time / 60) % 60);
				int hour = (int) ((time / 3600) % 24);
				// Days are not capped, while hours wrap at 24 and minutes and seconds wrap at 60.
				int day = (int) (time / 3600 / 24);
				String duration = day + " 天 " + " " + hour + " 小时 " + minute + " 分 " + second + " 秒 ";
				map.put("time", duration);
			}
			list_map.add(map);
		}
		// Unlike getDoingWorkOrderList, the result holds only rows, with no success flag or paging
		// totals.
		res_map.put("rows", list_map);
		return res_map;
	}

}
