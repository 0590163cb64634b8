package net.garvolor.tenant.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;

import net.garvolor.tenant.entity.AccessLog;

import org.apache.logging.log4j.ThreadContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class RiseLogMDCTest {

	@Test
	public void putLogEntityThenClear() throws Exception {
		AccessLog log = new AccessLog();
		log.setId("log-1");
		log.setLogTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05"));
		log.setOperateName("查看工单");
		log.setMethodName("index");
		log.setUserId("person-zhangsan");
		log.setUserHostIP("10.0.0.1");
		log.setRequestURL("/workOrder/index");
		log.setLogMessage("出错");
		try {
			RiseLogMDC.putLogEntity(log);
			assertEquals("log-1", ThreadContext.get("id"));
			assertEquals("2020-01-02 03:04:05", ThreadContext.get("createDateTime"));
			assertEquals("查看工单", ThreadContext.get("operateName"));
			assertEquals("index", ThreadContext.get("method"));
			assertEquals("person-zhangsan", ThreadContext.get(RiseLogConstants.MDC_USER_GUID));
			assertEquals("10.0.0.1", ThreadContext.get(RiseLogConstants.MDC_REMOTE_HOST));
			assertEquals("/workOrder/index", ThreadContext.get(RiseLogConstants.MDC_REQUEST_URL));
			assertEquals("出错", ThreadContext.get("errorMessage"));
			assertEquals("", ThreadContext.get("tenantName"));
		} finally {
			RiseLogMDC.clear();
		}
		assertTrue(ThreadContext.isEmpty());
	}
}
