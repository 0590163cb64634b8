/*
 * Implements the work order service: saving drafts, sending orders to a receiver, paged searches
 * of done, processed and untreated orders, and counting untreated versus processed orders. Writes
 * go through three stores that must stay in step: the work order, its current node, and a node
 * history record that shares the node's id. The write methods read the current user from
 * ThreadLocalHolder, so they need that holder filled for the calling thread. On any failure they
 * mark the surrounding transaction rollback-only and still return a map with "success" and "msg".
 * The list and count queries use the work order repository or plain SQL through a JdbcTemplate.
 */
package net.garvolor.tenant.service.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.sql.DataSource;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.WorkOrder;
import net.garvolor.tenant.entity.WorkOrderNode;
import net.garvolor.tenant.entity.WorkOrderNodeHistory;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.WorkOrderNodeRepository;
import net.garvolor.tenant.repository.WorkOrderRepository;
import net.garvolor.tenant.service.WorkOrderNodeHistoryService;
import net.garvolor.tenant.service.WorkOrderNodeService;
import net.garvolor.tenant.service.WorkOrderService;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Applied at class level, so every public method called through the Spring proxy runs in a
 * read-write transaction; the rollback-only calls below rely on this transaction existing.
 */
@Transactional(readOnly = false)
@Service("workOrderService")
public class WorkOrderServiceImpl implements WorkOrderService {
	/**
	 * 工单
	 */
    @Autowired
    private WorkOrderRepository workOrderRepository;
    /**
	 * 工单节点
	 */
    @Autowired
    private WorkOrderNodeRepository workOrderNodeRepository;
    /**
     * Stores node history rows; each history row uses the same id as the node it mirrors, and the
     * update paths depend on that to look history up by node id.
     */
    @Autowired
	private WorkOrderNodeHistoryService workOrderNodeHistoryService;
	/**
	 * The service is injected into itself, so calls made through this field go through the Spring
	 * proxy and its transaction handling rather than straight to this instance.
	 */
	@Autowired
	private WorkOrderService workOrderService;
	@Autowired
	private WorkOrderNodeService workOrderNodeService;
	/**
	 * Named data source used only to build the JdbcTemplate for the raw count queries.
	 */
	@Resource(name = "defaultDataSource")
	private DataSource defaultDataSource;
	/**
	 * Assigned in afterIoc after injection; it is null until then, so getWorkOrderCount must not
	 * run before the bean is initialized.
	 */
	private JdbcTemplate jdbcTemplate;

	@PostConstruct
	private void afterIoc() {
		// Built here rather than in a constructor because the data source is only injected after
		// construction.
		jdbcTemplate = new JdbcTemplate(defaultDataSource);
	}

	/**
	 * 保存工单
	 */
	@Override
	public void save(WorkOrder workOrder) {
		// Delegates directly to the repository; the other write paths call this through the
		// self-injected proxy.
		workOrderRepository.save(workOrder);
	}

	/**
	 * 通过workOrderId查询工单是否存在
	 */
	@Override
	public List<WorkOrder> findIsWorkOrderByWorkOrderId(String workOrderId) {
		return workOrderRepository.findIsWorkOrderByWorkOrderId(workOrderId);
	}

	/**
	 * 查询当前用户已办的工单
	 */
	@Override
	public Map<String, Object> getdoneWorkOrderList(String workOrderNo, String workOrderName, String level,
			String content, String startTime, String endTime, int page, int rows) {
		// Result map shape: currpage, totalpages, total, rows and success; on a date parse error
		// only success=false is set.
		Map<String, Object> ret_map = new HashMap<String, Object>();
		// Current user; its id limits results to orders this user has done.
		Person p = ThreadLocalHolder.getPerson();
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The caller's page is 1-based while PageRequest is 0-based, so page 1 maps to index
			// 0.
			Pageable pageable = new PageRequest(page - 1, rows);
			List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
			Date sDate = new Date();
			// If endTime is empty this stays the current moment, so the search runs up to now.
			Date eDate = new Date();
			// Each text filter becomes a contains-pattern, for example "A12" becomes "%A12%"; null
			// becomes "%%", which matches any non-null value.
			if (workOrderName != null) {
				workOrderName = "%" + workOrderName + "%";
			} else {
				workOrderName = "%%";
			}
			if (workOrderNo != null) {
				workOrderNo = "%" + workOrderNo + "%";
			} else {
				workOrderNo = "%%";
			}
			if (level != null) {
				level = "%" + level + "%";
			} else {
				level = "%%";
			}
			if (content != null) {
				content = "%" + content + "%";
			} else {
				content = "%%";
			}
			// A day such as "2024-05-01" widens to "2024-05-01 00:00:00"; an empty start falls
			// back to year 0001 so no lower bound applies in practice.
			if (StringUtils.isEmpty(startTime)) {
				startTime = "0001-01-01 00:00:00";
			} else {
				startTime = startTime + " 00:00:00";
			}
			if (StringUtils.isNotEmpty(endTime)) {
				// The end day is made inclusive, for example "2024-05-31" becomes "2024-05-31
				// 23:59:59".
				endTime = endTime + " 23:59:59";
				eDate = sdf.parse(endTime);
			}
			sDate = sdf.parse(startTime);
			Page<Map<String, Object>> pagelist = workOrderRepository.getdoneWorkOrderList(workOrderNo,workOrderName,level,content,sDate,eDate,p.getID(),pageable);
			// Each row's Date values are replaced in place with "yyyy-MM-dd HH:mm:ss" strings
			// before they are returned.
			for (Map<String, Object> map : pagelist.getContent()) {
				Date sTime = (Date) map.get("startTime");
				Date eTime = (Date) map.get("endTime");
				map.put("startTime", sdf.format(sTime));
				map.put("endTime", sdf.format(eTime));
				list_map.add(map);
			}
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pagelist.getTotalPages());
			ret_map.put("total", pagelist.getTotalElements());
			ret_map.put("rows", list_map);
			ret_map.put("success", true);
		} catch (ParseException e) {
			e.printStackTrace();
			ret_map.put("success", false);
		}
		return ret_map;
	}

	/**
	 * 查询已办的工单总数
	 */
	@Override
	public long getdoneCount(String receiverId) {
		// Counts done orders for the given receiver id, with no date or text filters.
		return workOrderRepository.getdoneCount(receiverId);
	}

	/**
	 * 保存并发送工单
	 */
	@Override
	public Map<String, Object> saveWorkOrder(String workOrderId, String personId, String tenantId, String workOrderNo,
			String level, String workOrderName, String dueDate, String content, String item, String nodeId,
			String lastId) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The receiver is looked up by tenant and person id, while the sender or creator is always
		// the current user from the thread.
		Person person = GarvolorUtil.getPersonManager().getPerson(tenantId, personId);
		Person current = ThreadLocalHolder.getPerson();
		// One timestamp is shared by the order, node and history writes in this call, so they all
		// carry the same start or end time.
		Date time = new Date();
		try {
			//指定了节点时，更新该节点
			if (StringUtils.isNotEmpty(nodeId)) {
				// Given-node path: finishes that node by assigning the receiver and an end time,
				// then records the same state in a new history row.
				WorkOrderNode node = workOrderNodeRepository.findOne(nodeId);

				//更新该节点的接收人信息并结束该节点
				node.setIsNew(1);
				node.setReceiverId(person.getID());
				node.setReceiverName(person.getName());
				node.setReceiverPhone(person.getMobile());
				node.setEndTime(time);
				workOrderNodeService.save(node);

				// The history is copied from the node after the receiver fields are set, so it
				// captures the finished state under the node's own id.
				WorkOrderNodeHistory history = new WorkOrderNodeHistory();
				history.setContent(node.getContent());
				history.setEndTime(time);
				history.setId(node.getId());
				history.setIsNew(1);
				history.setReceiverId(node.getReceiverId());
				history.setReceiverName(node.getReceiverName());
				history.setReceiverPhone(node.getReceiverPhone());
				history.setSenderId(node.getSenderId());
				history.setSenderName(node.getSenderName());
				history.setSenderPhone(node.getSenderPhone());
				history.setStartTime(node.getStartTime());
				history.setTenantId(node.getTenantId());
				history.setWorkOrderId(node.getWorkOrderId());
				workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);

				// Success is recorded before lastId is deleted; if the delete throws, the catch
				// overwrites it with failure and rolls back.
				map.put("success", true);
				map.put("msg", "发送成功！");

				//删除lastId对应的工单节点
				workOrderNodeService.deleteWorkOrderNode(lastId);
			}
			else {
				//判断工单是否已存在
				List<WorkOrder> worklist = this.findIsWorkOrderByWorkOrderId(workOrderId);
				//工单已存在，更新工单及工单节点信息
				if (worklist.size() != 0 && worklist != null) {
					// 更新当前工单中的工单信息
					WorkOrder work = workOrderRepository.findOne(workOrderId);
					// The due date is a day-only string such as "2024-06-30"; a blank value leaves
					// the existing due date unchanged.
					if (StringUtils.isNotBlank(dueDate)) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date workDate = sdf.parse(dueDate);
						work.setDueDate(workDate);
					}
					// Only level, start time, name and due date are updated here; the order number
					// and content keep their saved values.
					work.setLevel(level);
					work.setStartTime(time);
					work.setWorkOrderName(workOrderName);
					workOrderService.save(work);

					//更新当前工单中的节点信息
					WorkOrderNode node = workOrderNodeService.getWorkOrderNodeByWorkOrderId(workOrderId);
					node.setIsNew(1);
					node.setReceiverId(person.getID());
					node.setReceiverName(person.getName());
					node.setReceiverPhone(person.getMobile());
					node.setEndTime(time);
					workOrderNodeService.save(node);
					
					//更新工单历史信息
					WorkOrderNodeHistory history = workOrderNodeHistoryService.getWorkOrderHistoryById(node.getId());
					history.setReceiverId(person.getID());
					history.setReceiverName(person.getName());
					history.setReceiverPhone(person.getMobile());
					history.setEndTime(time);
					workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);
				}
				//工单不存在，新建工单及工单节点信息
				else {
					// New order: the creator is the current user, and the order id comes from the
					// caller rather than being generated.
					WorkOrder work = new WorkOrder();
					work.setId(workOrderId);
					work.setCreatorId(current.getID());
					work.setCreatorName(current.getName());
					work.setCreatorPhone(current.getMobile());
					if (StringUtils.isNotBlank(dueDate)) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						Date workDate = sdf.parse(dueDate);
						work.setDueDate(workDate);
					}
					work.setLevel(level);
					work.setStartTime(time);
					work.setWorkOrderNo(workOrderNo);
					work.setWorkOrderName(workOrderName);
					work.setContent(content);
					work.setTenantId(tenantId);
					workOrderService.save(work);
					
					//工单节点信息
					WorkOrderNode workNode = new WorkOrderNode();
					// The generated node id is reused as the history id below, which the update
					// paths need to find the history again.
					String workOrdernodeId = GuidUtil.genGuid32();
					workNode.setId(workOrdernodeId);
					workNode.setContent(content);
					workNode.setReceiverId(person.getID());
					workNode.setReceiverName(person.getName());
					workNode.setReceiverPhone(person.getMobile());
					workNode.setSenderId(current.getID());
					workNode.setSenderName(current.getName());
					workNode.setSenderPhone(current.getMobile());
					workNode.setStartTime(time);
					// Start and end are both set to the send time, so the node is created already
					// finished.
					workNode.setEndTime(time);
					workNode.setTenantId(tenantId);
					workNode.setWorkOrderId(workOrderId);
					workOrderNodeService.save(workNode);
					
					//工单节点历史信息
					WorkOrderNodeHistory history = new WorkOrderNodeHistory();
					history.setId(workOrdernodeId);
					history.setContent(content);
					history.setReceiverId(person.getID());
					history.setReceiverName(person.getName());
					history.setReceiverPhone(person.getMobile());
					history.setSenderId(current.getID());
					history.setSenderName(current.getName());
					history.setSenderPhone(current.getMobile());
					history.setStartTime(time);
					history.setEndTime(time);
					history.setTenantId(tenantId);
					history.setWorkOrderId(workOrderId);
					workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);
				}
				map.put("success", true);
				map.put("msg", "发送成功！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Marks the transaction for rollback so that any saves made before the failure are not
			// committed, even though the method returns normally.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			map.put("success", false);
			map.put("msg", "发送失败！");
		}
		return map;
	}

	/**
	 * 查询已处理的工单
	 */
	@Override
	public Map<String, Object> getProcessedTotalWorkOrderList(String workOrderNo, String workOrderName, String level,
			String content, String startTime, String endTime, int page, int rows) {
		Map<String, Object> ret_map = new HashMap<String, Object>();
		List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The page number is 1-based here too; page 1 is index 0.
		Pageable pageable = new PageRequest(page - 1, rows);
		Date sDate = new Date();
		// Stays the current moment when no end date is given.
		Date eDate = new Date();
		try {
			// Same pattern building as the done list: null becomes "%%", otherwise the value is
			// wrapped in wildcards.
			if (workOrderName != null) {
				workOrderName = "%" + workOrderName + "%";
			} else {
				workOrderName = "%%";
			}
			if (workOrderNo != null) {
				workOrderNo = "%" + workOrderNo + "%";
			} else {
				workOrderNo = "%%";
			}
			if (level != null) {
				level = "%" + level + "%";
			} else {
				level = "%%";
			}
			if (content != null) {
				content = "%" + content + "%";
			} else {
				content = "%%";
			}
			if (StringUtils.isEmpty(startTime)) {
				startTime = "0001-01-01 00:00:00";
			} else {
				startTime = startTime + " 00:00:00";
			}
			if (StringUtils.isNotEmpty(endTime)) {
				endTime = endTime + " 23:59:59";
				eDate = sdf.parse(endTime);
			}
			sDate = sdf.parse(startTime);
			// Unlike the done list, this query takes no user id, so it covers every user's
			// processed orders.
			Page<Map<String, Object>> pagelist = workOrderRepository.getProcessedTotalWorkOrder(workOrderNo, workOrderName, level, content, sDate, eDate, pageable);
			// Both start and end times are formatted, since processed rows are read with an end
			// time here.
			for (Map<String, Object> map : pagelist.getContent()) {
				Date sTime = (Date) map.get("startTime");
				Date eTime  = (Date) map.get("endTime");
				map.put("startTime", sdf.format(sTime));
				map.put("endTime", sdf.format(eTime));
				list_map.add(map);
			}
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pagelist.getTotalPages());
			ret_map.put("total", pagelist.getTotalElements());
			ret_map.put("rows", list_map);
			ret_map.put("success", true);
		} catch (ParseException e) {
			e.printStackTrace();
			ret_map.put("success", false);
		}
		return ret_map;
	}

	/**
	 * 查询未处理的工单
	 */
	@Override
	public Map<String, Object> getUntreatedTotalWorkOrderList(String workOrderNo, String workOrderName, String level,
			String content, String startTime, String endTime, int page, int rows) {
		Map<String, Object> ret_map = new HashMap<>();
		List<Map<String, Object>> list_map = new ArrayList<Map<String, Object>>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 1-based page converted to a 0-based index.
		Pageable pageable = new PageRequest(page - 1, rows);
		Date sDate = new Date();
		Date eDate = new Date();
		try {
		    // Same wildcard rules as the other list queries.
		    if(workOrderName != null) {
		        workOrderName = "%" + workOrderName + "%";
		    }else {
		        workOrderName = "%%";
		    }
			if(workOrderNo != null) {
				workOrderNo = "%" + workOrderNo + "%";
			}else {
				workOrderNo = "%%";
			}
			if(level != null) {
				level = "%" + level + "%";
			}else {
				level = "%%";
			}
			if(content != null) {
				content = "%" + content + "%";
			}else {
				content = "%%";
			}
			if (StringUtils.isEmpty(startTime)) {
				startTime = "0001-01-01 00:00:00";
			} else {
				startTime = startTime + " 00:00:00";
			}
			if (StringUtils.isNotEmpty(endTime)) {
				endTime = endTime + " 23:59:59";
				eDate = sdf.parse(endTime);
			}
			sDate = sdf.parse(startTime);
			// No user filter is passed, so this lists untreated orders across all users.
			Page<Map<String, Object>> pagelist = workOrderRepository.getUntreatedTotalWorkOrder(workOrderNo, workOrderName, level, content, sDate, eDate, pageable);
			// The Page is iterated directly, and only startTime is formatted; endTime is left in
			// the row as the repository returned it.
			for (Map<String, Object> map : pagelist) {
				Date sTime = (Date) map.get("startTime");
				map.put("startTime", sdf.format(sTime));
				list_map.add(map);
			}
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pagelist.getTotalPages());
			ret_map.put("total", pagelist.getTotalElements());
			ret_map.put("rows", list_map);
			ret_map.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			ret_map.put("success", false);
		}
		return ret_map;
	}
	
	/**
	 * 统计未处理与已处理的工单数量
	 */
	@Override
	public Map<String, Object> getWorkOrderCount(String name) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Both counts default to zero, but on an exception neither key is put in the map, so
		// callers receive an empty map.
		long processedCount = 0;
		long untreatedCount = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date sdate = new Date();
		Date edate = new Date();
		String sTime = null;
		String eTime = null;
		Calendar now = Calendar.getInstance();
		// Untreated means an order row with no end time; processed means the end time is set.
		String usql = "select count(t.id) as untreatedCount from rs_common_workorder t where t.endTime is null";
		String psql = "select count(t.id) as processedCount from rs_common_workorder t where t.endTime is not null";
		try {
			// "本年" limits both counts to orders started in [Jan 1 of this year, Jan 1 of next
			// year); in 2024 that is 2024-01-01 to 2025-01-01.
			if ("本年".equals(name)) {
				sTime = now.get(Calendar.YEAR) + "-01-01 00:00:00";
				eTime = (now.get(Calendar.YEAR) + 1) + "-01-01 00:00:00";
				sdate = sdf.parse(sTime);
				edate = sdf.parse(eTime);
				// The two date bounds are bound as JDBC parameters, not concatenated into the SQL
				// text.
				usql = usql + " and Date(t.startTime) >=?" + " and Date(t.startTime) <?";
				psql = psql + " and Date(t.startTime) >=?" + " and Date(t.startTime) <?";
				untreatedCount = jdbcTemplate.queryForObject(usql, Long.class, sdate, edate);
				processedCount = jdbcTemplate.queryForObject(psql, Long.class, sdate, edate);
			} else if ("本月".equals(name)) {
				// "本月" limits the counts to the current month; in March 2024 the bounds are
				// "2024-3-01" and "2024-4-01".
				sTime = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-01 00:00:00";
				// In December the month becomes 13; SimpleDateFormat is lenient by default, so
				// "2024-13-01" parses as 2025-01-01.
				eTime = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 2) + "-01 00:00:00";
				sdate = sdf.parse(sTime);
				edate = sdf.parse(eTime);
				usql = usql + " and Date(t.startTime) >=?" + " and Date(t.startTime) <?";
				psql = psql + " and Date(t.startTime) >=?" + " and Date(t.startTime) <?";
				untreatedCount = jdbcTemplate.queryForObject(usql, Long.class, sdate, edate);
				processedCount = jdbcTemplate.queryForObject(psql, Long.class, sdate, edate);
			}else {
				// Any other name, including null, counts over all orders with no date range.
				untreatedCount = jdbcTemplate.queryForObject(usql, Long.class);
				processedCount = jdbcTemplate.queryForObject(psql, Long.class);
			}
			map.put("untreatedCount", untreatedCount);
			map.put("processedCount", processedCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 保存草稿工单信息
	 */
	@Override
	public Map<String, Object> saveWorkOrderInfo(String workOrderId,String workOrderNo,String level,String workOrderName,String dueDate,String content) {
	    // 声明一个用于封装返回数据的map
		Map<String,Object> map = new HashMap<String,Object>();
		//获取当前用户信息
		Person p = ThreadLocalHolder.getPerson();
		// One timestamp is used as the start time for the order, node and history written by this
		// draft save.
		Date startTime = new Date();
        try {
         // 根据工单Id，查询对应的工单信息
            List<WorkOrder> worklist = workOrderService.findIsWorkOrderByWorkOrderId(workOrderId);
            //工单已存在，更新工单与对应节点的信息
            if(worklist.size() != 0 && worklist != null) {
                // Existing draft: the order, its node and the node's history are loaded first, and
                // history is found by the node id.
                WorkOrder work = workOrderRepository.findOne(workOrderId);
                WorkOrderNode node = workOrderNodeService.getWorkOrderNodeByWorkOrderId(workOrderId);
                WorkOrderNodeHistory history = workOrderNodeHistoryService.getWorkOrderHistoryById(node.getId());
                
                // Only non-blank fields overwrite the saved values, and any such change also
                // refreshes the order's start time; if all fields are blank, the start time stays
                // as it was.
                if (StringUtils.isNotBlank(dueDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date workDate = sdf.parse(dueDate);
                    work.setDueDate(workDate);
                    //工单业务时间更新
                    work.setStartTime(startTime);
                }
                if(StringUtils.isNotBlank(level)) {
                    work.setLevel(level);
                  //工单业务时间更新
                    work.setStartTime(startTime);
                }
                if(StringUtils.isNotBlank(workOrderName)) {
                    work.setWorkOrderName(workOrderName);
                  //工单业务时间更新
                    work.setStartTime(startTime);
                }
                // Content is the only field copied to the node and history, which both get the new
                // start time and isNew=1.
                if(StringUtils.isNotBlank(content)) {
                    work.setContent(content);
                  //工单业务时间更新
                    work.setStartTime(startTime);
                    
                    //内容不为空时更新工单节点信息
                    node.setContent(content);
                    node.setStartTime(startTime);
                    node.setIsNew(1);
                    
                    //更新工单节点历史信息
                    history.setContent(content);
                    history.setStartTime(startTime);
                    history.setIsNew(1);
                }
                // All three records are saved even when no field changed, in which case the
                // entities are written back as they were loaded.
                workOrderService.save(work);
                workOrderNodeService.save(node);
                workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);
            }
            //工单不存在，需要向工单与节点全部插入数据
            else {
                // New draft: the tenant comes from the current user, not from a parameter as in
                // saveWorkOrder.
                WorkOrder work = new WorkOrder();
                work.setId(workOrderId);
                work.setWorkOrderNo(workOrderNo);
                work.setWorkOrderName(workOrderName);
                work.setLevel(level);
                work.setContent(content);
                work.setCreatorId(p.getID());
                work.setCreatorName(p.getName());
                work.setCreatorPhone(p.getMobile());
                if (StringUtils.isNotBlank(dueDate)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    Date workDate = sdf.parse(dueDate);
                    work.setDueDate(workDate);
                }
                work.setStartTime(startTime);
                work.setTenantId(p.getTenantID());
                //保存工单信息
                workOrderService.save(work);
                
                // 生成一个节点的id
                String nodeId = GuidUtil.genGuid32();
                WorkOrderNode node = new WorkOrderNode();
                node.setId(nodeId);
                node.setContent(content);
                node.setSenderId(p.getID());
                node.setSenderName(p.getName());
                node.setSenderPhone(p.getMobile());
                //设置节点接收信息
                node.setReceiverId(p.getID());
                node.setReceiverName(p.getName());
                node.setReceiverPhone(p.getMobile());
                node.setStartTime(startTime);
                node.setTenantId(p.getTenantID());
                node.setWorkOrderId(workOrderId);
              //保存工单对应的节点信息
                workOrderNodeService.save(node);
              //填写工单历史记录
                WorkOrderNodeHistory history = new WorkOrderNodeHistory();
                history.setId(nodeId);
                history.setContent(content);
                history.setSenderId(p.getID());
                history.setSenderName(p.getName());
                history.setSenderPhone(p.getMobile());
                //设置节点历史接收信息
                history.setReceiverId(p.getID());
                history.setReceiverName(p.getName());
                history.setReceiverPhone(p.getMobile());
                //节点历史业务时间
                history.setStartTime(startTime);
                history.setTenantId(p.getTenantID());
                history.setWorkOrderId(workOrderId);
              //保存工单节点历史信息
                workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);
            }
            map.put("success", true);
            map.put("msg", "保存成功！");
        } catch (Exception e) {
            // 保存失败，封装错误信息
            e.printStackTrace();    
            // Rollback-only undoes any partial writes from this draft save while still returning
            // the failure message.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            map.put("success", false);
            map.put("msg", "保存失败！");
        }
        return map;
	}

}
