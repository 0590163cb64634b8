/*
 * Calls the services for four record kinds: per-person app access times, app upgrade logs, publish
 * info and a classification tree. Where a service only reads, rows are created straight through
 * its repository. Each test keys its data by fresh ids so other rows do not disturb its checks.
 * The classify test deletes its rows in a finally block.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AppAccessTime;
import net.garvolor.tenant.entity.AppLog;
import net.garvolor.tenant.entity.AppPublishInfo;
import net.garvolor.tenant.entity.Classify;
import net.garvolor.tenant.repository.AppLogRepository;
import net.garvolor.tenant.repository.AppPublishInfoRepository;
import net.garvolor.tenant.repository.ClassifyRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.Sort;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 应用访问时间、升级日志、发布信息、应用分类
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AppRecordServicesTest {

	@Autowired
	private AppAccessTimeService appAccessTimeService;
	@Autowired
	private AppLogService appLogService;
	@Autowired
	private AppLogRepository appLogRepository;
	@Autowired
	private AppPublishInfoService appPublishInfoService;
	@Autowired
	private AppPublishInfoRepository appPublishInfoRepository;
	@Autowired
	private ClassifyService classifyService;
	@Autowired
	private ClassifyRepository classifyRepository;

	@Test
	public void accessTimeSavedOnceThenUpdated() throws Exception {
		String personId = GuidUtil.genGuid32(), appId = GuidUtil.genGuid32();
		// The row found after a second save and an update keeps its first id, so the record for
		// this person and app is reused rather than replaced.
		appAccessTimeService.save(personId, appId, null);
		AppAccessTime first = appAccessTimeService.findByPersonIDandAppId(personId, appId);
		// Sleeps over one second so the new access time is strictly later, even if stored times
		// keep only whole seconds.
		Thread.sleep(1100);
		appAccessTimeService.save(personId, appId, null);
		appAccessTimeService.update(personId, appId, null);
		AppAccessTime now = appAccessTimeService.findByPersonIDandAppId(personId, appId);
		assertEquals(first.getId(), now.getId());
		assertTrue(now.getAccessTime().after(first.getAccessTime()));
	}

	@Test
	public void appLogsNewestFirst() {
		String appId = GuidUtil.genGuid32();
		for (int i = 1; i <= 2; i++) {
			AppLog log = new AppLog();
			log.setId(GuidUtil.genGuid32());
			log.setAppId(appId);
			log.setVersion((double) i);
			// Version i gets a time i seconds ahead of now, so version 2 is the newest.
			log.setOperatorTime(new Date(System.currentTimeMillis() + i * 1000));
			appLogRepository.save(log);
		}
		// The first entry on page 1 is version 2, the one with the later operator time.
		assertEquals(Double.valueOf(2), appLogService.findAllByAppId(1, 10, appId).getContent().get(0).getVersion());
		assertEquals(2, appLogService.findAllByAppId(1, 10, appId).getTotalElements());
	}

	@Test
	public void publishInfoPage() {
		// Compares counts before and after, since other publish rows may exist; this call takes
		// page index 0.
		long before = appPublishInfoService.getAppPublishInfoList(0, 10, new Sort("id")).getTotalElements();
		AppPublishInfo info = new AppPublishInfo();
		info.setId(GuidUtil.genGuid32());
		appPublishInfoRepository.save(info);
		assertEquals(before + 1, appPublishInfoService.getAppPublishInfoList(0, 10, new Sort("id")).getTotalElements());
	}

	@Test
	public void classifyTree() {
		// Three levels linked by parentId: root, child and grandchild.
		Classify root = classify("根", null), child = classify("子", root.getId()), leaf = classify("孙", child.getId());
		// 第二个根：两个根都在同一个数组里
		Classify root2 = classify("根2", null), child2 = classify("子2", root2.getId());
		try {
			// A lower bound only, as the table may already hold other rows.
			assertTrue(classifyService.getPageList(0, 10).getTotalElements() >= 3);
			// getTree returns JSON text; each created id must appear in it, which covers nested
			// levels and both roots.
			String tree = classifyService.getTree();
			for (Classify c : new Classify[] { root, child, leaf, root2, child2 }) {
				assertTrue(tree, tree.contains("\"id\":\"" + c.getId() + "\""));
			}
		} finally {
			// Children are listed before their parents.
			classifyRepository.delete(Arrays.asList(leaf, child, root, child2, root2));
		}
	}

	/**
	 * Saves a node with a fresh id; a null parentId makes it a root.
	 */
	private Classify classify(String name, String parentId) {
		Classify c = new Classify();
		c.setId(GuidUtil.genGuid32());
		c.setName(name);
		c.setParentId(parentId);
		return classifyRepository.save(c);
	}
}
