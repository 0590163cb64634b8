/*
 * End-to-end tests of the /workOrder routes through MockMvc against the real application and
 * database. Each POST carries a loginName, which lets a test act as different people. Sending an
 * order creates a node addressed to the receiver. A reply gets a new node id, and forwarding makes
 * that reply the current node while the node it replaced is deleted. The creator's evaluation ends
 * the order and removes its node. Assertions read both the returned JSON or model and the order,
 * node and node-history repositories directly. List queries filter on workOrderNo, which send sets
 * equal to the order id, so each test sees only its own orders.
 */
package net.garvolor.controller;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasSize;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.entity.WorkOrder;
import net.garvolor.tenant.entity.WorkOrderNode;
import net.garvolor.tenant.entity.WorkOrderNodeHistory;
import net.garvolor.tenant.repository.TenantRepository;
import net.garvolor.tenant.repository.WorkOrderNodeHistoryRepository;
import net.garvolor.tenant.repository.WorkOrderNodeRepository;
import net.garvolor.tenant.repository.WorkOrderRepository;
import net.garvolor.tenant.service.WorkOrderNodeHistoryService;

import org.apache.commons.lang3.ArrayUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 工单的每个路由：以替身登录的人员，经 MockMvc 走完整的程序和 MariaDB
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class WorkOrderControllerTests {

	@Autowired
	private MockMvc mvc;

	@Autowired
	private WorkOrderRepository workOrderRepository;

	@Autowired
	private WorkOrderNodeRepository workOrderNodeRepository;

	@Autowired
	private WorkOrderNodeHistoryRepository workOrderNodeHistoryRepository;

	@Autowired
	private TenantRepository tenantRepository;

	@Autowired
	private WorkOrderNodeHistoryService workOrderNodeHistoryService;

	/** loginName 登录后请求 /workOrder/url，参数成对给出 */
	private ResultActions as(String loginName, String url, String... params) throws Exception {
		// Posts with loginName, then reads the varargs as name/value pairs: params[0] is a name,
		// params[1] is its value, and so on, so params must have an even length. Every call
		// asserts HTTP 200, so rejected actions show up only in the JSON success flag or message.
		MockHttpServletRequestBuilder rb = post("/workOrder/" + url).param("loginName", loginName);
		for (int i = 0; i < params.length; i += 2) {
			rb.param(params[i], params[i + 1]);
		}
		return mvc.perform(rb).andExpect(status().isOk());
	}

	/**
	 * Parses the response body as a JSON object into an untyped map, for endpoints whose values
	 * the test reads directly.
	 */
	private Map<?, ?> json(ResultActions r) throws Exception {
		return new ObjectMapper().readValue(r.andReturn().getResponse().getContentAsString(), Map.class);
	}

	/** 列表按工单编号（即工单ID）查询 */
	private ResultActions list(String loginName, String url, String workOrderId, String page, String... params)
			throws Exception {
		// Puts the workOrderNo filter and paging at ten rows per page in front of any extra filter
		// pairs. For example, list(x, url, id, "2") asks for page 2 of the orders matching id.
		return as(loginName, url, ArrayUtils.addAll(new String[] { "workOrderNo", workOrderId, "page", page, "rows", "10" },
				params));
	}

	/** 张三新建工单并直接发送，工单编号用工单ID */
	private String send(String personId, String tenantId) throws Exception {
		// The 32-character GUID is reused as the workOrderNo, so list filters match only this
		// order.
		String id = GuidUtil.genGuid32();
		as("zhangsan", "saveWorkOrder", "workOrderId", id, "personId", personId, "tenantId", tenantId, "workOrderNo", id,
				"level", "紧急", "workOrderName", "打印机", "dueDate", "2099-01-01", "content", "卡纸", "item", "add")
				.andExpect(jsonPath("$.success").value(true));
		return id;
	}

	/** 工单统计中的个数 */
	private long count(Map<?, ?> chart, String key) {
		// JSON numbers may come back as Integer or Long, so the value is widened through Number.
		return ((Number) chart.get(key)).longValue();
	}

	private String nodeId(String workOrderId) {
		// Returns the order's current node. Tests call this again after forwarding or returning
		// because the current node changes.
		return workOrderNodeRepository.getWorkOrderNodeByWorkOrderId(workOrderId).getId();
	}

	private String reply(String loginName, String nodeId, String workOrderId) throws Exception {
		// Posts a reply on the given node and returns the response's noId, which later calls use
		// as the new node id.
		return (String) json(as(loginName, "saveWorkOrderReplyInfo", "nodeId", nodeId, "workOrderId", workOrderId,
				"content", "回复" + loginName)).get("noId");
	}

	/** 菜单中的待办、在办、办结个数 */
	private long[] counts(String loginName) throws Exception {
		Matcher m = Pattern.compile("\\((\\d+)\\)")
				.matcher(as(loginName, "queryMenu").andReturn().getResponse().getContentAsString());
		long[] c = new long[3];
		for (int i = 0; i < 3 && m.find(); i++) {
			c[i] = Long.parseLong(m.group(1));
		}
		return c;
	}

	@Test
	public void menuCountsTheSignedInPersonsOrders() throws Exception {
		as("zhangsan", "index").andExpect(view().name("/tenant/workorder/index"));
		// Baselines for both people keep the checks valid whatever orders other tests have left
		// behind.
		long[] z = counts("zhangsan"), l = counts("lisi");
		String id = send("person-lisi", "tenant-luohu");
		assertEquals(l[0] + 1, counts("lisi")[0]);
		assertEquals(z[1] + 1, counts("zhangsan")[1]);
		as("zhangsan", "evaluateWorkOrder", "nodeId", nodeId(id), "workOrderId", id, "content", "好了");
		long[] z2 = counts("zhangsan");
		assertEquals(z[1], z2[1]);
		assertEquals(z[2] + 1, z2[2]);
		assertEquals(l[0], counts("lisi")[0]);
	}

	@Test
	public void newWorkOrderDraftSavedThenSent() throws Exception {
		// Opening a blank add form allocates a new order id and number and puts the creator's name
		// in the model.
		Map<String, Object> m = as("zhangsan", "addWorkOrderForm", "item", "add", "workOrderId", "", "nodeId", "")
				.andExpect(model().attribute("creatorName", "张三")).andReturn().getModelAndView().getModel();
		String id = (String) m.get("workOrderId"), no = (String) m.get("workOrderNo");
		// The number must be GD- followed by exactly ten digits; the actual value is the failure
		// message.
		assertTrue(no, no.matches("GD-\\d{10}"));
		as("zhangsan", "newWorkOrder", "item", "add").andExpect(view().name("/tenant/workorder/newWorkOrder"));
		// Without a personId, saveWorkOrderInfo keeps a draft, and its node is addressed to the
		// creator, as checked next.
		as("zhangsan", "saveWorkOrderInfo", "workOrderId", id, "workOrderNo", no, "level", "一般", "workOrderName", "草稿",
				"dueDate", "2099-01-01", "content", "初稿").andExpect(jsonPath("$.success").value(true));
		String n = nodeId(id);
		assertEquals("person-zhangsan", workOrderNodeRepository.findOne(n).getReceiverId());
		// Saving again with only the id and content updates the same order and the same node's
		// history row; no new node is created.
		as("zhangsan", "saveWorkOrderInfo", "workOrderId", id, "content", "二稿").andExpect(jsonPath("$.success").value(true));
		assertEquals("二稿", workOrderRepository.findOne(id).getContent());
		assertEquals("二稿", workOrderNodeHistoryRepository.findOne(n).getContent());
		// A tenant saved just now must appear on the selectUser page, so the page reads tenants on
		// each request.
		Tenant t = new Tenant();
		t.setId(GuidUtil.genGuid32());
		t.setName("租户" + t.getId());
		tenantRepository.save(t);
		as("zhangsan", "selectUser", "workOrderId", id, "item", "add").andExpect(content().string(containsString(t.getName())));
		// 草稿发送给王五
		as("zhangsan", "saveWorkOrder", "workOrderId", id, "personId", "person-wangwu", "tenantId", "tenant-futian",
				"workOrderNo", no, "level", "一般", "workOrderName", "草稿", "dueDate", "2099-01-01", "item", "add");
		// Sending a draft reuses its node: the id stays the same, the receiver changes, and that
		// node's history row gets an end time.
		assertEquals(n, nodeId(id));
		assertEquals("person-wangwu", workOrderNodeRepository.findOne(n).getReceiverId());
		assertNotNull(workOrderNodeHistoryRepository.findOne(n).getEndTime());
		// 直接新建并发送
		String id2 = send("person-lisi", "tenant-luohu");
		// A direct send records the signed-in person as creator. It writes the receiver to both
		// the node and the history row, which share the node's id.
		assertEquals("person-zhangsan", workOrderRepository.findOne(id2).getCreatorId());
		WorkOrderNode node = workOrderNodeRepository.findOne(nodeId(id2));
		assertEquals("person-lisi", node.getReceiverId());
		assertEquals("person-lisi", workOrderNodeHistoryRepository.findOne(node.getId()).getReceiverId());
		// 接收人不存在：发送失败，工单不留下
		String id3 = GuidUtil.genGuid32();
		// An unknown personId makes the send fail, and no order may remain under that id
		// afterwards.
		as("zhangsan", "saveWorkOrder", "workOrderId", id3, "personId", "nobody", "tenantId", "tenant-luohu", "workOrderNo",
				id3, "level", "一般", "workOrderName", "无人", "dueDate", "2099-01-01", "content", "无", "item", "add")
				.andExpect(jsonPath("$.success").value(false));
		assertNull(workOrderRepository.findOne(id3));
	}

	@Test
	public void todoRepliedForwardedAndReturned() throws Exception {
		String id = send("person-lisi", "tenant-luohu"), n1 = nodeId(id);
		// Today's date is used as both ends of the startTime filter, so the order just sent falls
		// inside the range.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		as("lisi", "todoWorkOrder", "item", "todo").andExpect(view().name("/tenant/workorder/workorderlist/todoWorkOrder"));
		// Each text filter is part of the stored value ("打印" of the name, "卡" of the content), and
		// all of them together must still give total 1.
		list("lisi", "getTodoWorkOrderList", id, "1", "workOrderName", "打印", "level", "紧急", "content", "卡",
				"startTime", today, "endTime", today).andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].nodeId").value(n1)).andExpect(jsonPath("$.rows[0].senderName").value("张三"))
				.andExpect(jsonPath("$.rows[0].startTime").value(containsString(":")));
		// A content fragment the order does not contain drops the total to 0.
		list("lisi", "getTodoWorkOrderList", id, "1", "content", "无此内容").andExpect(jsonPath("$.total").value(0));
		// With ten rows per page and one match, page 2 is empty.
		list("lisi", "getTodoWorkOrderList", id, "2").andExpect(jsonPath("$.rows", hasSize(0)));
		as("lisi", "addWorkOrderForm", "item", "todo", "isShow", "show", "workOrderId", id, "nodeId", n1)
				.andExpect(model().attribute("isShow", "show")).andExpect(content().string(containsString("打印机")));
		assertEquals(2, workOrderNodeRepository.findOne(n1).getIsNew().intValue());
		// 李四回复、修改回复，转发给王五
		String n2 = reply("lisi", n1, id);
		as("lisi", "modifyReplyInfo", "nodeId", n2, "content", "转王五").andExpect(jsonPath("$.success").value(true));
		// Only the author of a reply may edit it; an edit by another person returns success false.
		as("wangwu", "modifyReplyInfo", "nodeId", n2, "content", "王五改").andExpect(jsonPath("$.success").value(false));
		as("lisi", "saveWorkOrder", "workOrderId", id, "nodeId", n2, "lastId", n1, "item", "todo", "tenantId",
				"tenant-futian", "personId", "person-wangwu").andExpect(jsonPath("$.success").value(true));
		assertNull(workOrderNodeRepository.findOne(n1));
		assertEquals("转王五", workOrderNodeRepository.findOne(n2).getContent());
		list("wangwu", "getTodoWorkOrderList", id, "1").andExpect(jsonPath("$.rows[0].nodeId").value(n2));
		// 王五回复并返回发送人，李四回复并返回创建人
		String n3 = reply("wangwu", n2, id);
		as("wangwu", "returnSender", "noId", n3, "nodeId", n2).andExpect(jsonPath("$.success").value(true));
		list("lisi", "getTodoWorkOrderList", id, "1").andExpect(jsonPath("$.rows[0].nodeId").value(n3));
		String n4 = reply("lisi", n3, id);
		as("lisi", "returnCreator", "workOrderId", id, "noId", n4, "nodeId", n3).andExpect(jsonPath("$.success").value(true));
		assertEquals(n4, nodeId(id));
		list("zhangsan", "getTodoWorkOrderList", id, "1").andExpect(jsonPath("$.rows[0].senderName").value("李四"));
		// When the creator calls returnCreator on its own current node, the response reports
		// isCreator true.
		as("zhangsan", "returnCreator", "workOrderId", id, "noId", n4, "nodeId", n4)
				.andExpect(jsonPath("$.isCreator").value(true));
	}

	@Test
	public void doingListsWhatTheSenderSent() throws Exception {
		String id = send("person-lisi", "tenant-luohu"), n = nodeId(id);
		as("zhangsan", "doingWorkOrder", "item", "doing").andExpect(view().name("/tenant/workorder/workorderlist/doingWorkOrder"));
		// The doing list belongs to the sender: it shows the order with the receiver's name, and
		// the receiver's own doing list is empty.
		list("zhangsan", "getDoingWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].nodeId").value(n)).andExpect(jsonPath("$.rows[0].receiverName").value("李四"))
				.andExpect(jsonPath("$.rows[0].startTime").value(containsString(":")));
		list("lisi", "getDoingWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(0));
		// Opened from the doing list, the form returns isShow as none even though show was
		// requested.
		as("zhangsan", "addWorkOrderForm", "item", "doing", "isShow", "show", "workOrderId", id, "nodeId", n)
				.andExpect(model().attribute("receiverName", "李四")).andExpect(model().attribute("isShow", "none"));
	}

	@Test
	public void doneByTheCreator() throws Exception {
		String id = send("person-lisi", "tenant-luohu"), n = nodeId(id);
		// doneBtn returns a message naming the creator to anyone else, and returns no msg field to
		// the creator.
		as("lisi", "doneBtn", "workOrderId", id).andExpect(jsonPath("$.msg").value(containsString("创建人")));
		as("zhangsan", "doneBtn", "workOrderId", id).andExpect(jsonPath("$.msg").doesNotExist());
		// A non-creator's evaluation fails and changes nothing: the order has no end time and the
		// node is still there.
		as("lisi", "evaluateWorkOrder", "nodeId", n, "workOrderId", id, "content", "李四办结")
				.andExpect(jsonPath("$.success").value(false));
		assertNull(workOrderRepository.findOne(id).getEndTime());
		assertNotNull(workOrderNodeRepository.findOne(n));
		// The creator's evaluation sets the order's end time and deletes its node.
		as("zhangsan", "evaluateWorkOrder", "nodeId", n, "workOrderId", id, "content", "已修好")
				.andExpect(jsonPath("$.success").value(true));
		assertNotNull(workOrderRepository.findOne(id).getEndTime());
		assertNull(workOrderNodeRepository.findOne(n));
		as("zhangsan", "doneWorkOrder", "item", "done").andExpect(view().name("/tenant/workorder/workorderlist/doneWorkOrder"));
		// Both the creator and the receiver see the finished order in their done lists.
		for (String who : new String[] { "zhangsan", "lisi" }) {
			list(who, "getdoneWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(1))
					.andExpect(jsonPath("$.rows[0].endTime").value(containsString(":")));
		}
		// A finished order has no current node, so the form is opened with an empty nodeId and
		// still shows the evaluation text.
		as("zhangsan", "addWorkOrderForm", "item", "done", "isShow", "show", "workOrderId", id, "nodeId", "")
				.andExpect(content().string(containsString("已修好")));
	}

	@Test
	public void totalsCountUntreatedAndProcessed() throws Exception {
		as("zhangsan", "workOrderTotal").andExpect(view().name("/tenant/workorder/workorderlist/workOrderTotal"));
		as("zhangsan", "processedTotalList").andExpect(content().string(containsString("</html>")));
		as("zhangsan", "untreatedTotalList").andExpect(content().string(containsString("</html>")));
		// Chart counts are compared with a baseline taken in the same test, because other tests
		// also add orders.
		Map<?, ?> before = json(as("zhangsan", "workOrderChart"));
		String id = send("person-lisi", "tenant-luohu");
		Map<?, ?> open = json(as("zhangsan", "workOrderChart"));
		assertEquals(count(before, "untreatedCount") + 1, count(open, "untreatedCount"));
		// An open order appears only in the untreated list, with the creator's display name.
		list("zhangsan", "getUntreatedTotalWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].creatorName").value("张三"));
		list("zhangsan", "getProcessedTotalWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(0));
		as("zhangsan", "evaluateWorkOrder", "nodeId", nodeId(id), "workOrderId", id, "content", "好了");
		Map<?, ?> done = json(as("zhangsan", "workOrderChart"));
		// Evaluation moves the order out of the untreated count and into the processed count.
		assertEquals(count(before, "untreatedCount"), count(done, "untreatedCount"));
		assertEquals(count(before, "processedCount") + 1, count(done, "processedCount"));
		list("zhangsan", "getProcessedTotalWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(1))
				.andExpect(jsonPath("$.rows[0].endTime").value(containsString(":")));
		list("zhangsan", "getUntreatedTotalWorkOrderList", id, "1").andExpect(jsonPath("$.total").value(0));
	}

	@Test
	public void historyListsEverySend() throws Exception {
		String id = send("person-lisi", "tenant-luohu"), n1 = nodeId(id), n2 = reply("lisi", n1, id);
		// Forwarding the reply to a third person makes the history hold two sends.
		as("lisi", "saveWorkOrder", "workOrderId", id, "nodeId", n2, "lastId", n1, "tenantId", "tenant-futian", "personId",
				"person-wangwu");
		as("lisi", "workOrderHistory", "workOrderId", id).andExpect(model().attribute("workOrderId", id));
		// There is one history row per send. The JSONPath filter selects the reply node's row and
		// expects its receiver name.
		as("lisi", "getWorkOrderHistoryList", "workOrderId", id).andExpect(jsonPath("$.rows", hasSize(2)))
				.andExpect(jsonPath("$.rows[?(@.nodeId=='" + n2 + "')].receiverName").value(contains("王五")));
		// The first node is gone from the node table, but its history row keeps the original
		// receiver.
		WorkOrderNodeHistory h = workOrderNodeHistoryRepository.findOne(n1);
		assertEquals("person-lisi", h.getReceiverId());
		assertEquals(id, workOrderNodeHistoryService.getWorkOrderNodeInfoByWorkOrderId(id).getWorkOrderId());
	}

	/** 两个工单（编号 id 和 id-2）、每页一行：各列表共两页 */
	private void twoPages(String loginName, String url, String workOrderId) throws Exception {
		// Expects two matches split into two one-row pages. A filter on id also matches the second
		// order, numbered id-2.
		as(loginName, url, "workOrderNo", workOrderId, "page", "1", "rows", "1").andExpect(jsonPath("$.total").value(2))
				.andExpect(jsonPath("$.totalpages").value(2));
	}

	@Test
	public void listsCountPagesAndMarkOverdue() throws Exception {
		String id = send("person-lisi", "tenant-luohu"), id2 = send("person-lisi", "tenant-luohu");
		WorkOrder w2 = workOrderRepository.findOne(id2);
		// Renumbering the second order to id-2 lets one workOrderNo filter find both orders.
		w2.setWorkOrderNo(id + "-2");
		// Sets the due date three days before now: 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms.
		w2.setDueDate(new Date(System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L));
		workOrderRepository.save(w2);
		// state must be 1 for the order due in the future and 3 for the overdue one.
		list("lisi", "getTodoWorkOrderList", id, "1").andExpect(jsonPath("$.rows[?(@.workOrderNo=='" + id + "')].state").value(contains(1)))
				.andExpect(jsonPath("$.rows[?(@.workOrderNo=='" + id + "-2')].state").value(contains(3)));
		twoPages("lisi", "getTodoWorkOrderList", id);
		twoPages("zhangsan", "getUntreatedTotalWorkOrderList", id);
		// Finishing both orders moves them into the done and processed lists, which must page the
		// same way.
		for (String w : new String[] { id, id2 }) {
			as("zhangsan", "evaluateWorkOrder", "nodeId", nodeId(w), "workOrderId", w, "content", "好了");
		}
		twoPages("zhangsan", "getdoneWorkOrderList", id);
		twoPages("zhangsan", "getProcessedTotalWorkOrderList", id);
	}

	@Test
	public void chartCountsThisYearAndThisMonth() throws Exception {
		// The name parameter selects this-year or this-month counting, and both baselines are
		// taken before sending.
		Map<?, ?> year = json(as("zhangsan", "workOrderChart", "name", "本年"));
		Map<?, ?> month = json(as("zhangsan", "workOrderChart", "name", "本月"));
		// Two orders are sent: one keeps the current start time and the other is back-dated below.
		send("person-lisi", "tenant-luohu");
		WorkOrder old = workOrderRepository.findOne(send("person-lisi", "tenant-luohu"));
		Calendar c = Calendar.getInstance();
		// Setting day 1 and then subtracting a day gives the last day of the previous month.
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.DAY_OF_MONTH, -1);
		old.setStartTime(c.getTime());
		workOrderRepository.save(old);
		// The month count rises by only one because the back-dated order falls outside this month.
		assertEquals(count(month, "untreatedCount") + 1, count(json(as("zhangsan", "workOrderChart", "name", "本月")), "untreatedCount"));
		// Going back another year places the order outside this year as well, so the year count
		// also rises by only one.
		c.add(Calendar.YEAR, -1);
		old.setStartTime(c.getTime());
		workOrderRepository.save(old);
		assertEquals(count(year, "untreatedCount") + 1, count(json(as("zhangsan", "workOrderChart", "name", "本年")), "untreatedCount"));
	}

	@Test
	public void pageZeroIsTakenAsPageOne() throws Exception {
		String id = send("person-lisi", "tenant-luohu");
		// Page 0 is answered as page 1: currpage comes back as 1 with the single matching row.
		list("lisi", "getTodoWorkOrderList", id, "0").andExpect(jsonPath("$.currpage").value(1))
				.andExpect(jsonPath("$.rows", hasSize(1)));
	}

}
