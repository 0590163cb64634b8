package net.garvolor;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * 启动整个程序的上下文（MariaDB、Mongo和Hazelcast替身），登录后打开每个工单页面
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TenantApplicationTests {

	@Autowired
	private MockMvc mvc;

	@Test
	public void everyWorkOrderScreenAnswers() throws Exception {
		String[] pages = { "index", "newWorkOrder", "selectUser", "todoWorkOrder", "doingWorkOrder", "doneWorkOrder",
				"workOrderTotal", "processedTotalList", "untreatedTotalList", "workOrderHistory" };
		for (String page : pages) {
			// The closing-tag check shows the view rendered completely, not just that the request
			// returned status 200.
			mvc.perform(get("/workOrder/" + page).param("loginName", "zhangsan")).andExpect(status().isOk())
					.andExpect(content().string(org.hamcrest.Matchers.containsString("</html>")));
		}
		// Empty workOrderId and nodeId with item=add ask for a brand-new order, so the rendered
		// form must contain a newly generated GD- number.
		mvc.perform(get("/workOrder/addWorkOrderForm").param("loginName", "zhangsan").param("item", "add")
				.param("workOrderId", "").param("nodeId", "")).andExpect(status().isOk())
				.andExpect(view().name("/tenant/workorder/addWorkOrderForm"))
				.andExpect(content().string(org.hamcrest.Matchers.containsString("GD-")));
		mvc.perform(get("/workOrder/queryMenu").param("loginName", "zhangsan")).andExpect(status().isOk())
				.andExpect(jsonPath("$[1].item").value("todo"));
	}

}
