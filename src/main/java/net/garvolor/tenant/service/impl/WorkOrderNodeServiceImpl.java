/*
 * Spring service for work-order nodes, where each node carries a sender, a receiver, content and
 * start and end times, using node, work-order and node-history repositories. It pages the current
 * person's pending nodes with text and date filters and a deadline state. It saves a reply as a
 * new node. It re-addresses such a node to the work order's creator or to another node's sender,
 * deletes the other node and copies the re-addressed node into history. The person and tenant come
 * from ThreadLocalHolder, so that context must be set before any method that reads it is called.
 */
package net.garvolor.tenant.service.impl;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.WorkOrder;
import net.garvolor.tenant.entity.WorkOrderNode;
import net.garvolor.tenant.entity.WorkOrderNodeHistory;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.WorkOrderNodeHistoryRepository;
import net.garvolor.tenant.repository.WorkOrderNodeRepository;
import net.garvolor.tenant.repository.WorkOrderRepository;
import net.garvolor.tenant.service.WorkOrderNodeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies to every public method, so each runs in a read-write transaction.
 */
@Transactional(readOnly = false)
@Service("workOrderNodeService")
public class WorkOrderNodeServiceImpl implements WorkOrderNodeService {
	
	@Autowired
	private WorkOrderNodeRepository workOrderNodeRepository;
	@Autowired
	private WorkOrderRepository workOrderRepository;
	@Autowired
	private WorkOrderNodeHistoryRepository workOrderNodeHistoryRepository;

	/** 删除节点*/
	@Override
	public void deleteWorkOrderNode(String nodeId) {
		workOrderNodeRepository.delete(nodeId);
	}

	/** 保存节点*/
	@Override
	public void save(WorkOrderNode node) {
		workOrderNodeRepository.save(node);
	}

	/** 根据workOrderId查询节点*/
	@Override
	public WorkOrderNode getWorkOrderNodeByWorkOrderId(String workOrderId) {
		return workOrderNodeRepository.getWorkOrderNodeByWorkOrderId(workOrderId);
	}

	/** 查询代办件数量*/
	@Override
	public long gettodoCount(String receiverId) {
		return workOrderNodeRepository.gettodoCount(receiverId);
	}

	/** 获取代办件依条件*/
	@Override
	public Map<String, Object> getTodoWorkOrderLists(String workOrderNo,
			String workOrderName, String level, String content,
			String startTime, String endTime, int page, int rows){
		Map<String, Object> ret_map = new HashMap<String, Object>();
		Person p = ThreadLocalHolder.getPerson();
		try{
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        // The page argument is 1-based while PageRequest is 0-based, so page 1 becomes index
	        // 0; a page below 1 gives a negative index, which PageRequest rejects with an
	        // exception that the ParseException catch below does not handle.
	        Pageable pageable = new PageRequest(page-1,rows);
	        List<Map<String,Object>> list_map = new ArrayList<Map<String,Object>>();
	        Date sDate = new Date();
	        // When no endTime is given, eDate keeps this current moment as the upper date bound.
	        Date eDate = new Date();
			// Each text filter is wrapped for a LIKE match, so "abc" becomes "%abc%", and null
			// becomes "%%", which matches any value.
			if(workOrderName!=null){
				workOrderName = "%"+workOrderName+"%";
			}else{
				workOrderName="%%";
			}
			if(workOrderNo!=null){
				workOrderNo = "%"+workOrderNo+"%";
			}else{
				workOrderNo="%%";
			}
			if(level!=null){
				level = "%"+level+"%";
			}else{
				level="%%";
			}
			if(content!=null){
				content = "%"+content+"%";
			}else{
				content="%%";
			}
			
			// Dates arrive as "yyyy-MM-dd" and are widened to whole days, so "2020-05-01" runs
			// from 00:00:00 to 23:59:59; a missing or empty start falls back to year 1, so there
			// is no lower bound in practice.
			if(startTime!=null&&!startTime.isEmpty()){
				startTime = startTime+" 00:00:00";
			}else{
				startTime="0001-01-01 00:00:00";
			}
			if(endTime!=null&&!endTime.isEmpty()){
				endTime = endTime+" 23:59:59";
				eDate = sdf.parse(endTime);
			}
			// Any date that does not fit the pattern throws ParseException, which ends in the
			// catch with success false and no rows.
			sDate = sdf.parse(startTime);
			Page<Map<String,Object>> pagelist = workOrderNodeRepository.getTodoWorkOrder(
					p.getID(), workOrderNo, workOrderName, level, content, sDate, eDate, pageable);
			for(Map<String, Object> map:pagelist.getContent()){
			  // Each row is a map from the query; startTime is turned into a formatted string and
			  // dueDate must be present, because a null dueDate throws on getTime.
			  Date sTime = (Date)map.get("startTime");
			  map.put("startTime", sdf.format(sTime));
			  Date currTime = new Date();
			  Date dueDate = (Date)map.get("dueDate");
			  // The state is chosen from the due date: 1 means not yet due, 2 means overdue by
			  // less than 24 hours, and 3 means overdue by more. For example, a node due 3 hours
			  // ago gets 2, and one due 2 days ago gets 3.
			  int state=0;
			  if(dueDate.getTime()>currTime.getTime()){
				  state=1;
			  }else if(dueDate.getTime()>currTime.getTime()-24*60*60*1000){
				  state=2;
			  }else if(dueDate.getTime()<currTime.getTime()){
				  state=3;
			  }
			  map.put("state", state);
			  list_map.add(map);
			} 
			
			// Echoes the caller's 1-based page, not the 0-based index sent to the repository.
			ret_map.put("currpage", page);
			ret_map.put("totalpages", pagelist.getTotalPages());
			ret_map.put("total", pagelist.getTotalElements());
			ret_map.put("rows", list_map);
			
			ret_map.put("success", true);
			return ret_map;
		} catch (ParseException e) {
			e.printStackTrace();
			ret_map.put("success", false);
		}
		return ret_map;
	}
	
	/** 处理工单退回创建人*/
	@Override
	public Map<String, Object> handleWorkOrderByCreator(String workOrderId,String noId, String nodeId) {
		Map<String, Object> map= new HashMap<String, Object>();
		Person p = ThreadLocalHolder.getPerson();
	    Date eTime = new Date();
	    WorkOrder work = workOrderRepository.findOne(workOrderId);
	  
	    try{
			// If the current person's ID ends with the creator's ID, nothing is changed and only
			// isCreator and msg are returned, with no success key.
			if(p.getID().endsWith(work.getCreatorId())){
				map.put("isCreator", true);
				map.put("msg", "您已经是创建人啦！");
			}else{
				// The node noId is re-addressed to the creator and stamped with the current time
				// as both start and end, then the separate node nodeId is deleted.
				WorkOrderNode node = workOrderNodeRepository.findOne(noId);
				node.setReceiverId(work.getCreatorId());
			    node.setReceiverName(work.getCreatorName());
			    node.setReceiverPhone(work.getCreatorPhone());
			    node.setStartTime(eTime);
			    node.setEndTime(eTime);
			    workOrderNodeRepository.save(node);
			    workOrderNodeRepository.delete(nodeId);
			    // The history record reuses the re-addressed node's id and copies its fields after
			    // the new receiver has been set.
			    WorkOrderNodeHistory history = new WorkOrderNodeHistory();
			    history.setId(node.getId());
			    history.setIsNew(node.getIsNew());
			    history.setContent(node.getContent());
			    history.setReceiverId(node.getReceiverId());
			    history.setReceiverName(node.getReceiverName());
			    history.setReceiverPhone(node.getReceiverPhone());
			    history.setSenderId(node.getSenderId());
			    history.setSenderName(node.getSenderName());
			    history.setSenderPhone(node.getSenderPhone());
			    history.setTenantId(node.getTenantId());
			    history.setStartTime(node.getStartTime());
			    history.setEndTime(node.getEndTime());
			    history.setWorkOrderId(node.getWorkOrderId());
			    workOrderNodeHistoryRepository.save(history);
				map.put("success", true);
				map.put("msg", "返回至创建人成功！");
			}
		}catch(Exception e){
			map.put("success", false);
			map.put("msg", "返回失败！");
			e.printStackTrace();
		}
		return map;
	}
	
	/** 处理工单返回发送人*/
	@Override
	public Map<String, Object> handleWorkOrderBySender(String noId, String nodeId) {
		Map<String, Object> map= new HashMap<String, Object>();
		Date eTime = new Date();
	    try{
	    	// The node newNode is re-addressed to whoever sent the node nodeId, so the sender
	    	// fields must be read before that node is deleted below.
	    	WorkOrderNode newNode = workOrderNodeRepository.findOne(noId);
			WorkOrderNode node = workOrderNodeRepository.findOne(nodeId);
			String senderId = node.getSenderId();
			String senderName = node.getSenderName();
			String senderPhone = node.getSenderPhone();
			newNode.setReceiverId(senderId);
			newNode.setReceiverName(senderName);
			newNode.setReceiverPhone(senderPhone);
			// Unlike the return to the creator, only the end time is set here and the node keeps
			// its original start time.
			newNode.setEndTime(eTime);
			workOrderNodeRepository.save(newNode);
		    workOrderNodeRepository.delete(nodeId);
		    WorkOrderNodeHistory history = new WorkOrderNodeHistory();
		    history.setId(newNode.getId());
		    history.setIsNew(newNode.getIsNew());
		    history.setContent(newNode.getContent());
		    history.setReceiverId(newNode.getReceiverId());
		    history.setReceiverName(newNode.getReceiverName());
		    history.setReceiverPhone(newNode.getReceiverPhone());
		    history.setSenderId(newNode.getSenderId());
		    history.setSenderName(newNode.getSenderName());
		    history.setSenderPhone(newNode.getSenderPhone());
		    history.setTenantId(newNode.getTenantId());
		    history.setStartTime(newNode.getStartTime());
		    history.setEndTime(newNode.getEndTime());
		    history.setWorkOrderId(newNode.getWorkOrderId());
		    workOrderNodeHistoryRepository.save(history);
			map.put("success", true);
			map.put("msg", "返回至发送人成功！");
		}catch(Exception e){
			map.put("success", false);
			map.put("msg", "返回至发送人失败！");
			e.printStackTrace();
		}
		return map;
	}

	/** 保存工单回复*/
	@Override
	public Map<String, Object> saveWorkOrderReplyInfo(String nodeId,String workOrderId, String content) {
		Map<String, Object> result = new HashMap<String, Object>();
		String tenantId = ThreadLocalHolder.getTenantId();
		Person person = ThreadLocalHolder.getPerson();
		try{
		    // The new node has no receiver yet; the two handle methods above set the receiver when
		    // they re-address a node by its noId.
		    WorkOrderNode node = new WorkOrderNode();
		    String newNodeId = GuidUtil.genGuid32();
	        node.setId(newNodeId);
	 	    node.setWorkOrderId(workOrderId);
	 	    node.setSenderId(person.getID());
	 	    node.setSenderName(person.getName());
	 	    node.setSenderPhone(person.getMobile());
	 	    Date sTime = new Date();
	 	    // Uses the same pattern as the pending list, so the returned startTime string matches
	 	    // the list rows.
	 	    SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
	 	    String startTime = sdf.format(sTime);
	 	    node.setStartTime(sTime);
	 	    node.setIsNew(1);
	 	    node.setContent(content);
	 	    node.setTenantId(tenantId);
	 	    workOrderNodeRepository.save(node);
	 	    // lastId echoes the given nodeId unchanged and noId is the new 32-character id, which
	 	    // matches the noId and nodeId pair that the handle methods take.
	 	    result.put("lastId", nodeId);
	 	    result.put("noId", newNodeId);
	 	    result.put("content", content);
	 	    result.put("senderId", person.getID());
	 	    result.put("senderName", person.getName());
	 	    result.put("senderPhone", person.getMobile());
	 	    result.put("startTime", startTime);
	 	    result.put("success", true);
	 	    result.put("msg", "回复成功！");
		}catch(Exception e){
			e.printStackTrace();
			result.put("success", false);
		    result.put("msg", "回复失败！");
		}
		return result;
	}

}
