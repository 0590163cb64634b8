/*
 * Checks how RiseLogMDC fills the logging context. putLogEntity copies AccessLog fields into
 * ThreadContext keys, put makes a value visible through the slf4j MDC and in log4j2 events, and
 * clear empties the context. The second test attaches a capturing appender to the log4j2 logger
 * and logs through slf4j, showing that the value reaches the event.
 */
package net.garvolor.tenant.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.tenant.entity.AccessLog;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.ThreadContext;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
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
		// The expected createDateTime below is this same text, so the time must be formatted back
		// with this pattern.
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
			// tenantName was never set on the entity, yet the key holds an empty string rather
			// than being absent.
			assertEquals("", ThreadContext.get("tenantName"));
		} finally {
			// Clearing in finally keeps these values away from later tests on this thread even
			// when an assertion fails.
			RiseLogMDC.clear();
		}
		// isEmpty shows that clear removes every key putLogEntity added, not only the ones
		// asserted above.
		assertTrue(ThreadContext.isEmpty());
	}

	/** 程序经log4j2记日志：RiseLogMDC的值在slf4j的MDC里，也在日志事件里 */
	@Test
	public void valuesReachTheLog() {
		List<String> seen = new ArrayList<String>();
		// Records the userId context value of each event the logger hands to it.
		AbstractAppender appender = new AbstractAppender("probe", null, null) {
			@Override
			public void append(LogEvent event) {
				seen.add(event.getContextMap().get("userId"));
			}
		};
		// Started before it is attached, as log4j2 expects of appenders that receive events.
		appender.start();
		// The cast to the core Logger gives access to addAppender, which the API logger interface
		// lacks.
		Logger logger = (Logger) LogManager.getLogger(RiseLogMDCTest.class);
		logger.addAppender(appender);
		try {
			RiseLogMDC.put("userId", "u1");
			assertEquals("u1", MDC.get("userId"));
			// Logs through the slf4j API; seen.get(0) only succeeds if this call reached the
			// log4j2 logger holding the appender.
			LoggerFactory.getLogger(RiseLogMDCTest.class).info("mdc");
			assertEquals("u1", seen.get(0));
		} finally {
			RiseLogMDC.clear();
			logger.removeAppender(appender);
		}
		// After clear, the slf4j view of the context no longer has the key.
		assertEquals(null, MDC.get("userId"));
	}
}
