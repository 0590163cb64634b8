/*
 * Serves the work-order pages under /workOrder. Plain view routes return template paths, and the
 * @ResponseBody routes return a JSON menu, paged lists, chart data or save and status results.
 * Most handlers hand their parameters straight to the work-order, node or node-history services.
 * The controller itself builds the left menu, fills the detail form and performs the creator's
 * closing step. The current person and tenant are read from ThreadLocalHolder, so those handlers
 * depend on it being filled for the request. Closing an order writes a final history record,
 * stamps the order's end time and deletes the live node.
 */
package net.garvolor.controller;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.entity.WorkOrder;
import net.garvolor.tenant.entity.WorkOrderNode;
import net.garvolor.tenant.entity.WorkOrderNodeHistory;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.TenantRepository;
import net.garvolor.tenant.repository.WorkOrderNodeHistoryRepository;
import net.garvolor.tenant.repository.WorkOrderNodeRepository;
import net.garvolor.tenant.repository.WorkOrderRepository;
import net.garvolor.tenant.service.TenantService;
import net.garvolor.tenant.service.WorkOrderNodeHistoryService;
import net.garvolor.tenant.service.WorkOrderNodeService;
import net.garvolor.tenant.service.WorkOrderService;
import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 工单信息控制类
 */
@Controller
@RequestMapping(value = "/workOrder")
public class WorkOrderController {

	@Autowired
	private TenantService tenantService;

	/**
	 * Used only by selectUser, which loads every tenant for the person-selection page.
	 */
	@Autowired
	private TenantRepository tenantRepository;

	@Autowired
	private WorkOrderService workOrderService;
	
	@Autowired
	private WorkOrderNodeService workOrderNodeService;
	
	@Autowired
	private WorkOrderNodeHistoryService workOrderNodeHistoryService;
	
	@Autowired
	private WorkOrderNodeHistoryRepository workOrderNodeHistoryRepository;
	
	@Autowired
	private WorkOrderRepository workOrderRepository;
	
	@Autowired
	private WorkOrderNodeRepository workOrderNodeRepository;
	
	/**
	 * 跳转到工单界面
	 */
	@RequestMapping("/index")
	public String index() {
		return "/tenant/workorder/index";
	}

	/**
	 * 获取左侧菜单列表
	 */
	@RequestMapping(value = "/queryMenu")
	@ResponseBody
	public String queryMenu(Model model) {
		// The three counters below all take this person's ID, so each count in the menu belongs to
		// the current person.
		Person p = ThreadLocalHolder.getPerson();
		JSONArray jsonArray = new JSONArray();
				
		JSONObject jsonObject1 = new JSONObject();
		jsonObject1.accumulate("id", "1");
		jsonObject1.accumulate("text", "新增工单"); 
		jsonObject1.accumulate("item", "add"); 
		jsonObject1.accumulate("url", "/workOrder/newWorkOrder");
		jsonArray.add(jsonObject1);
				
		// The to-do count comes from the node service, the in-progress count from the history
		// service and the done count from the order service. For example, a to-do count of 3
		// renders as 待办工单(3).
		long todoCount = workOrderNodeService.gettodoCount(p.getID());
		JSONObject jsonObject2 = new JSONObject();
		jsonObject2.accumulate("id", "2");
		jsonObject2.accumulate("text", "待办工单(" + todoCount + ")"); 
		jsonObject2.accumulate("item", "todo"); 
		jsonObject2.accumulate("url", "/workOrder/todoWorkOrder");
		jsonArray.add(jsonObject2);
		
		long doingCount = workOrderNodeHistoryService.getdoingCount(p.getID());
		JSONObject jsonObject3 = new JSONObject();
		jsonObject3.accumulate("id", "3");
		jsonObject3.accumulate("text", "在办工单(" + doingCount + ")"); 
		jsonObject3.accumulate("item", "doing"); 
		jsonObject3.accumulate("url", "/workOrder/doingWorkOrder");
		jsonArray.add(jsonObject3);
		
		long doneCount = workOrderService.getdoneCount(p.getID());
		JSONObject jsonObject4 = new JSONObject();
		jsonObject4.accumulate("id", "4");
		jsonObject4.accumulate("text", "办结工单(" + doneCount + ")"); 
		jsonObject4.accumulate("item", "done"); 
		jsonObject4.accumulate("url", "/workOrder/doneWorkOrder");
		jsonArray.add(jsonObject4);
		
		JSONObject jsonObject5 = new JSONObject();
		jsonObject5.accumulate("id", "5");
		jsonObject5.accumulate("text", "工单统计"); 
		jsonObject5.accumulate("item", "total"); 
		jsonObject5.accumulate("url", "/workOrder/workOrderTotal");
		jsonArray.add(jsonObject5);
        return jsonArray.toString();
    }

	/**
	 * 新增/待办/在办/办结工单 信息表单
	 */
	@RequestMapping(value = "/addWorkOrderForm")
	public String addWorkOrderForm(String item, String nodeId, String workOrderId, @RequestParam(required = false) String isShow, Model model) {
		// All three lookups run before any branch is chosen, whatever item is. The history record
		// is fetched with nodeId, the same key used for the live node. The add branch ignores the
		// results, and the other branches call getters on them directly.
		WorkOrder order = workOrderRepository.findOne(workOrderId);  
		WorkOrderNode node = workOrderNodeRepository.findOne(nodeId);
		WorkOrderNodeHistory history = workOrderNodeHistoryRepository.findOne(nodeId);
		Person p = ThreadLocalHolder.getPerson();
		String tenantId = ThreadLocalHolder.getTenantId();
		String flag = isShow;
		
		// A branch runs only when item matches and, except for add, isShow is also "show". Any
		// other combination skips every branch, and the form then gets only the history list and
		// item.
		if("add".equals(item)){
			// 生成 "GD-" 加10位随机数字的工单编号
			String number = "GD-";
			int a[] = new int[10];  
			// Each pass truncates Math.random()*10 to a digit from 0 to 9 and appends it as text.
			// A draw of 0,4,8,1,... gives GD-0481..., always 13 characters, and leading zeros are
			// kept.
			for(int i = 0;i < a.length; i++){ 
				a[i] =  (int) (Math.random()*10); 
				number += a[i]; 
			}
			
			model.addAttribute("workOrderNo", number);
			// The new order id is only generated and handed to the form here. This method saves
			// nothing for the add case.
			model.addAttribute("workOrderId", GuidUtil.genGuid32());
			model.addAttribute("creatorName", p.getName());
			model.addAttribute("creatorPhone", p.getMobile());
		}else if("todo".equals(item) && "show".equals(isShow)){
			// The view flag becomes none only when the current person is both sender and receiver
			// of the node, as with an order sent to oneself. Otherwise it becomes show.
			if(node.getReceiverId().equals(p.getID()) && node.getSenderId().equals(p.getID())){
				flag = "none";
			}else{
				flag = "show";
			}
			// The node's isNew value is set to 2 and saved before the form renders, so opening a
			// to-do item changes its stored state.
			node.setIsNew(2);
			workOrderNodeService.save(node);
			
			// Only this branch formats the start time as text. The doing and done branches put raw
			// Date values into the model.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String startTime = sdf.format(node.getStartTime());
			model.addAttribute("workOrderNo", order.getWorkOrderNo());
			model.addAttribute("startTime", startTime);
			model.addAttribute("senderId", node.getSenderId());
			model.addAttribute("senderName", node.getSenderName());
			model.addAttribute("senderPhone", node.getSenderPhone());
			model.addAttribute("receiverName", node.getReceiverName());
			model.addAttribute("item", item);
			model.addAttribute("isShow", flag);
			model.addAttribute("workOrderId", node.getWorkOrderId());
			model.addAttribute("nodeId", node.getId());
			model.addAttribute("content", order.getContent());
			model.addAttribute("workOrderName", order.getWorkOrderName());
			model.addAttribute("creatorName", order.getCreatorName());
			model.addAttribute("creatorPhone", order.getCreatorPhone());
			model.addAttribute("level", order.getLevel());
			model.addAttribute("dueDate", order.getDueDate());
			model.addAttribute("tenantId", tenantId);
			
		}else if("doing".equals(item) && "show".equals(isShow)){
			// In-progress orders are always shown with isShow none. Their sender fields come from
			// the history record rather than from the live node.
			flag = "none";
			model.addAttribute("workOrderNo", order.getWorkOrderNo());
			model.addAttribute("startTime", history.getStartTime());
			model.addAttribute("senderId", history.getSenderId());
			model.addAttribute("senderName", history.getSenderName());
			model.addAttribute("senderPhone", history.getSenderPhone());
			model.addAttribute("receiverName", history.getReceiverName());
			model.addAttribute("item", item);
			model.addAttribute("isShow", flag);
			model.addAttribute("nodeId", history.getId());
			model.addAttribute("workOrderId", history.getWorkOrderId());
			model.addAttribute("content", order.getContent());
			model.addAttribute("workOrderName", order.getWorkOrderName());
			model.addAttribute("creatorName", order.getCreatorName());
			model.addAttribute("creatorPhone", order.getCreatorPhone());
			model.addAttribute("level", order.getLevel());
			model.addAttribute("dueDate", order.getDueDate());
			model.addAttribute("tenantId", tenantId);
		}else if("done".equals(item) && "show".equals(isShow)){
			// Finished orders also get isShow none. Their times come from the order itself, and it
			// is the only branch that supplies endTime.
			flag = "none";
			model.addAttribute("workOrderNo", order.getWorkOrderNo());
			model.addAttribute("startTime", order.getStartTime());
			model.addAttribute("endTime", order.getEndTime());
			model.addAttribute("item", item);
			model.addAttribute("isShow", flag);
			model.addAttribute("workOrderId", order.getId());
			model.addAttribute("content", order.getContent());
			model.addAttribute("workOrderName", order.getWorkOrderName());
			model.addAttribute("creatorName", order.getCreatorName());	
			model.addAttribute("creatorPhone", order.getCreatorPhone());	
			model.addAttribute("level", order.getLevel());				
			model.addAttribute("dueDate", order.getDueDate());
			model.addAttribute("tenantId", tenantId);
		}	
		// The step history is loaded by the request's workOrderId for every item. For add, that is
		// the caller's value, not the id generated above.
		List<WorkOrderNodeHistory> historylist = workOrderNodeHistoryService.getAllNodeHistoryInfoById(workOrderId);
		model.addAttribute("historylist", historylist);	
		// item is put again after the branches so that it reaches the model for add too, since
		// that branch never sets it.
		model.addAttribute("item", item);
		
		return "/tenant/workorder/addWorkOrderForm";
	}
	
	/**
	 * 新增工单操作界面
	 */
	@RequestMapping(value = "/newWorkOrder")	
	public String newWorkOrder( @RequestParam(required = false) String item, @RequestParam(required = false) String isShow,
				@RequestParam(required = false) String workOrderId, @RequestParam(required = false) String nodeId, Model model) {
		model.addAttribute("item", item);
		model.addAttribute("nodeId", nodeId);
		model.addAttribute("workOrderId", workOrderId);
		model.addAttribute("isShow", isShow);
		// The tenant id goes in under the key TenantId with a capital T, unlike the tenantId key
		// used by addWorkOrderForm. Templates must read the matching name.
		model.addAttribute("TenantId", ThreadLocalHolder.getTenantId());
		
		return "/tenant/workorder/newWorkOrder";
	}
	
	/**
	 * 待办工单列表
	 */
	@RequestMapping("/todoWorkOrder")
	public String todoWorkOrder(String item, Model model) {
		model.addAttribute("item", item);
		return "/tenant/workorder/workorderlist/todoWorkOrder";
	}
	
	/**
	 * 加载待办工单列表所需数据
	 */
	@RequestMapping(value = "/getTodoWorkOrderList")
	@ResponseBody
    public Map<String,Object> getTodoWorkOrderList(@RequestParam(required = false) String workOrderNo,@RequestParam(required = false) String workOrderName,
    		@RequestParam(required = false) String level, @RequestParam(required = false) String content, @RequestParam(required = false) String startTime, 
									@RequestParam(required = false) String endTime, @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int rows) { 
		// Page numbers below 1 are raised to 1, so page=0 or page=-3 queries the first page. rows
		// is passed on unchanged and defaults to 10.
		if (page < 1) {
			page = 1;
		}
		// All filters are optional strings forwarded unparsed. Any date handling for startTime and
		// endTime happens in the service.
		return workOrderNodeService.getTodoWorkOrderLists(workOrderNo, workOrderName, level, content, startTime, endTime, page, rows);
		
	}
	
	/**
	 * 在办工单列表
	 */
	@RequestMapping(value = "/doingWorkOrder")
	public String doingWorkOrder(String item, Model model) {
		model.addAttribute("item", item);
		return "/tenant/workorder/workorderlist/doingWorkOrder";
	}

	/**
	 * 工单统计列表
	 */
	@RequestMapping(value = "/workOrderTotal")
	public String workOrderTotal(Model model) {
		return "/tenant/workorder/workorderlist/workOrderTotal";
	}
	
	@RequestMapping(value = "/workOrderChart")
	@ResponseBody
	public Map<String, Object> workOrderChart(@RequestParam(required = false) String name) {
		// Returns the service's counts for the statistics chart. A missing name is passed on as
		// null.
		return workOrderService.getWorkOrderCount(name);
	}
	
	/**
	 * 已处理的工单列表
	 */
	@RequestMapping(value = "/processedTotalList")
	public String toProcessedTotalList(Model model) {
		return "/tenant/workorder/workorderlist/processedTotalList";
	}
		
	/**
	 * 未处理的工单列表
	 */
	@RequestMapping(value = "/untreatedTotalList")
	public String toUntreatedTotalList(Model model) {
		return "/tenant/workorder/workorderlist/untreatedTotalList";
	}
	
	@RequestMapping(value = "/getDoingWorkOrderList")
	@ResponseBody
    public Map<String,Object> getDoingWorkOrderList(@RequestParam(required = false) String workOrderNo,@RequestParam(required = false) String workOrderName,
    		@RequestParam(required = false) String level, @RequestParam(required = false) String content, @RequestParam(required = false) String startTime, 
									@RequestParam(required = false) String endTime, @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int rows) {
		 
		// Same page clamp as the to-do list. The in-progress list is served from node history
		// rather than live nodes.
		if (page < 1) {
			page = 1;
		}
		
		return workOrderNodeHistoryService.getDoingWorkOrderList(workOrderNo, workOrderName, level, content, startTime, endTime, page, rows);
	
	}
	
	/**
	 * 办结工单列表
	 */
	@RequestMapping(value = "/doneWorkOrder")
	public String doneWorkOrder(String item, Model model) {
		model.addAttribute("item", item);
		return "/tenant/workorder/workorderlist/doneWorkOrder";
	}
	
	/**
	 * 获取已办结的工单列表
	 * @param workOrderNo
	 * @param workOrderName
	 * @param level
	 * @param content
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/getdoneWorkOrderList")
	@ResponseBody
	public Map<String,Object> getdoneWorkOrderList(@RequestParam(required = false) String workOrderNo,@RequestParam(required = false) String workOrderName,
			@RequestParam(required = false) String level, @RequestParam(required = false) String content, @RequestParam(required = false) String startTime, 
			@RequestParam(required = false) String endTime, @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int rows) {
			
		// Same page clamp. Finished orders are listed by the order service.
		if (page < 1) {
			page = 1;
		}
		
		return workOrderService.getdoneWorkOrderList(workOrderNo, workOrderName, level, content, startTime, endTime, page, rows);
	}
	
	
	/**
	 * 获取本人已处理的工单列表
	 * @param workOrderNo
	 * @param workOrderName
	 * @param level
	 * @param content
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/getProcessedTotalWorkOrderList")
	@ResponseBody
	public Map<String,Object> getProcessedTotalWorkOrderList(@RequestParam(required = false) String workOrderNo,@RequestParam(required = false) String workOrderName,
			@RequestParam(required = false) String level, @RequestParam(required = false) String content, @RequestParam(required = false) String startTime, 
			@RequestParam(required = false) String endTime, @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int rows) {
			
		// Same page clamp. The service builds the list of orders this person has processed.
		if (page < 1) {
			page = 1;
		}
		
		return workOrderService.getProcessedTotalWorkOrderList(workOrderNo, workOrderName, level, content, startTime, endTime, page, rows);
	}
	
	/**
	 * 获取本人未处理的工单列表
	 * @param workOrderNo
	 * @param workOrderName
	 * @param level
	 * @param content
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param rows
	 * @return
	 */
	@RequestMapping(value = "/getUntreatedTotalWorkOrderList")
	@ResponseBody
	public Map<String,Object> getUntreatedTotalWorkOrderList(@RequestParam(required = false) String workOrderNo,@RequestParam(required = false) String workOrderName,
			@RequestParam(required = false) String level, @RequestParam(required = false) String content, @RequestParam(required = false) String startTime, 
			@RequestParam(required = false) String endTime, @RequestParam(defaultValue = "1") int page, @RequestParam(defaultValue = "10") int rows) {
			
		// Same page clamp. The service builds the list of orders this person has not yet
		// processed.
		if (page < 1) {
			page = 1;
		}
		return workOrderService.getUntreatedTotalWorkOrderList(workOrderNo, workOrderName, level, content, startTime, endTime, page, rows);
	}
	
	
	/**
	 * 返回创建人进行处理
	 * @param workOrderId
	 * @param noId
	 * @param nodeId
	 * @return
	 */
	@RequestMapping(value = "/returnCreator")
	@ResponseBody
	public Map<String, Object> returnCreator(String workOrderId, String noId, String nodeId) {
		
		// Forwards the order id, noId and nodeId unchanged. The service builds the whole result
		// map.
		return workOrderNodeService.handleWorkOrderByCreator(workOrderId, noId, nodeId);
	}
	
	/**
	 * 返回上一次发送人
	 * @param noId
	 * @param nodeId
	 * @return
	 */
	@RequestMapping(value = "/returnSender")
	@ResponseBody
	public Map<String, Object> returnSender(String noId, String nodeId) {
		
		// Forwards noId and nodeId unchanged. The service builds the result map.
		return workOrderNodeService.handleWorkOrderBySender(noId, nodeId);
	}
	
	@RequestMapping(value = "/selectUser")
	public String selectUser(String workOrderId, @RequestParam(required = false) String nodeId, String item, Model model){
		// Every tenant is loaded, with no filter on the current tenant. The order and node ids are
		// carried through so the selection page can pass them back.
		List<Tenant> tenantlist = tenantRepository.findAll();
		model.addAttribute("tenantlist", tenantlist);
		model.addAttribute("workOrderId", workOrderId);
		model.addAttribute("nodeId", nodeId);
		model.addAttribute("item", item);
		
		return "/tenant/workorder/isvPersonList";
	}
	
	/**
	 * 保存和发送工单
	 * @param workOrderId
	 * @param personId
	 * @param tenantId
	 * @param workOrderNo
	 * @param level
	 * @param workOrderName
	 * @param dueDate
	 * @param content
	 * @return
	 */
	@RequestMapping(value = "/saveWorkOrder")
	@ResponseBody
	public Map<String, Object> saveWorkOrder(@RequestParam(required = false) String workOrderId, 
			@RequestParam(required = false) String personId, String tenantId, String workOrderNo, @RequestParam(required = false) String level,
			String workOrderName, @RequestParam(required = false) String dueDate, @RequestParam(required = false) String content,
			@RequestParam(required = false) String item, @RequestParam(required = false) String nodeId, @RequestParam(required = false) String lastId){	
		// Every form field is passed through as received, including item, nodeId and lastId. The
		// service chooses how to save and send based on them.
		return workOrderService.saveWorkOrder(workOrderId, personId, tenantId, 
				workOrderNo, level, workOrderName, dueDate, content, item, nodeId, lastId);
	}
	
	/**
	 * 新增或待办工单  保存
	 * @param workOrderId
	 * @param workOrderNo
	 * @param level
	 * @param workOrderName
	 * @param dueDate
	 * @param content
	 * @return
	 */
	@RequestMapping(value = "/saveWorkOrderInfo")
	@ResponseBody
	public Map<String, Object> saveWorkOrderInfo(@RequestParam(required = false) String workOrderId,@RequestParam(required = false) String workOrderNo,
			@RequestParam(required = false) String level, @RequestParam(required = false) String workOrderName, @RequestParam(required = false) String dueDate,
			@RequestParam(required = false) String content) {
		
		// Unlike saveWorkOrder, this passes no recipient or node data, only the order's own
		// fields.
		return workOrderService.saveWorkOrderInfo(workOrderId, workOrderNo, level, workOrderName, dueDate, content);
	}
	
	@RequestMapping(value = "/workOrderHistory")
	public String workOrderHistory(String workOrderId, Model model){
		model.addAttribute("workOrderId", workOrderId);
		return "/tenant/workorder/workorderlist/workOrderHistory";
	}
	
	@RequestMapping(value = "/getWorkOrderHistoryList")
	@ResponseBody
	public Map<String, Object> getWorkOrderHistoryList(String workOrderId){
		// Returns the service's history data for the order id that the workOrderHistory page was
		// opened with.
		return workOrderNodeHistoryService.getWorkOrderHistoryList(workOrderId);
	}
	
	/**
	 * 保存回复信息
	 * @param nodeId
	 * @param workOrderId
	 * @param content
	 * @return
	 */
	@RequestMapping(value = "/saveWorkOrderReplyInfo")
	@ResponseBody
    public Map<String,Object> saveWorkOrderReplyInfo(String nodeId, String workOrderId, @RequestParam(required = false) String content) {
		
		// The reply content is optional and may arrive null. The service uses nodeId and
		// workOrderId to place the reply.
		return workOrderNodeService.saveWorkOrderReplyInfo(nodeId, workOrderId, content);
	}
	
	@RequestMapping(value = "/doneBtn")
	@ResponseBody
	public Map<String, Object> setDoneWorkOrder(String workOrderId){
		// Only the creator check runs here. A non-creator gets success true with a message to
		// return the order to its creator, and the creator gets an empty map. If no order is
		// found, getCreatorId throws and the catch reports success false.
		Map<String, Object> map = new HashMap<String, Object>();
		Person p = ThreadLocalHolder.getPerson();
		try {
			WorkOrder work = workOrderRepository.findOne(workOrderId);
			if(!work.getCreatorId().equals(p.getID())){
				map.put("success", true);
				map.put("msg", "您不是工单创建人，请返回至创建人处理！");
			}
		} catch (Exception e) {
			map.put("success", false);
			map.put("msg", "办结异常！");
			e.printStackTrace();
		}
		return map;
	}
	
	@RequestMapping(value = "/evaluateWorkOrder")
	@ResponseBody
	public Map<String, Object> saveEvaluateWorkOrder(String nodeId, String workOrderId, @RequestParam(required = false) String content){
		Map<String, Object> result = new HashMap<>();
		String tenantId = ThreadLocalHolder.getTenantId();
		Date endTime = new Date();
		Person p = ThreadLocalHolder.getPerson();
		
		try {
			WorkOrder work = workOrderRepository.findOne(workOrderId);
			// Only the order's creator may close it. Anyone else gets success false and nothing is
			// written.
			if(!work.getCreatorId().equals(p.getID())){
				result.put("success", false);
				result.put("msg", "您不是工单创建人，请返回至创建人处理！");
				return result;
			}
			
			// The live node is read before the history record is built, because the record's
			// receiver fields copy this node's sender.
			WorkOrderNode node = workOrderNodeRepository.findOne(nodeId);
			String newNodeId = GuidUtil.genGuid32();
			
			// The closing step is recorded as sent by the creator back to whoever sent the current
			// node, with isNew set to 1 and the evaluation text as content.
			WorkOrderNodeHistory history = new WorkOrderNodeHistory();
			history.setId(newNodeId);
			history.setWorkOrderId(work.getId());
			history.setSenderId(work.getCreatorId());
			history.setSenderName(work.getCreatorName());
			history.setSenderPhone(work.getCreatorPhone());
			history.setReceiverId(node.getSenderId());
			history.setReceiverName(node.getSenderName());
			history.setReceiverPhone(node.getSenderPhone());
			// Start and end time are the same instant, so the closing step shows no duration. The
			// order's end time gets that value as well.
			history.setStartTime(endTime);
			history.setEndTime(endTime);
			history.setIsNew(1);
			history.setContent(content);
			history.setTenantId(tenantId);
			
			// The writes run in order: the order is stamped and saved, the history record is
			// saved, and the live node is deleted last, after its data has been copied.
			work.setEndTime(endTime);
			workOrderService.save(work);
			workOrderNodeHistoryService.saveWorkOrderNodeHistory(history);
			workOrderNodeRepository.delete(nodeId);
			
			// lastId is the deleted node's id and noId is the new history record's id. The sender
			// fields and time let the caller show the closing step.
			result.put("lastId", nodeId);
			result.put("noId", newNodeId);
			result.put("content", content);
			result.put("senderId", work.getCreatorId());
			result.put("senderName", work.getCreatorName());
			result.put("senderPhone", work.getCreatorPhone());
			result.put("startTime", endTime);
			result.put("success", true);
			result.put("msg", "办结成功！");
			
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "办结失败！");
		}
		
		return result;
	}
	
	//简单修改回复内容
	@RequestMapping(value = "/modifyReplyInfo")
	@ResponseBody
	public Map<String, Object> modifyWorkOrder(String nodeId, String content){
		Map<String, Object> result = new HashMap<>();
		try {
			// Only the node's sender may change its content. The ID check reads the current person
			// from ThreadLocalHolder on every call.
			WorkOrderNode node = workOrderNodeRepository.findOne(nodeId);
			if(!node.getSenderId().equals(ThreadLocalHolder.getPerson().getID())){
				result.put("success", false);
				result.put("msg", "您不是回复人，不能修改！");
				return result;
			}
			// The node's start time is overwritten with the edit time, and that same Date is
			// returned so the caller can show when the reply changed.
			Date startTime = new Date();
			node.setStartTime(startTime);
			node.setContent(content);
			
			workOrderNodeService.save(node);
			result.put("nodeId", nodeId);
			result.put("content", node.getContent());
			result.put("senderName", node.getSenderName());
			result.put("senderPhone", node.getSenderPhone());
			result.put("startTime", startTime);
			result.put("success", true);
			result.put("msg", "修改成功！");
			
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", "修改失败！");
		}
		
		return result;
	}
}
