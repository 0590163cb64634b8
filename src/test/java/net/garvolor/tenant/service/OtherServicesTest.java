/*
 * Checks a set of small tenant services against the live application context. Each test creates
 * its own rows, then reads, pages and deletes them through the service, and sometimes verifies
 * through the repository directly. The IP-department test relies on the thread-local person for
 * the operator field. It clears that person in a finally block so later tests on the same thread
 * start without one.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.CommonCode;
import net.garvolor.tenant.entity.IPDeptMapping;
import net.garvolor.tenant.entity.PersonNodeMapping;
import net.garvolor.tenant.entity.PortletConfig;
import net.garvolor.tenant.entity.SendSmsDetail;
import net.garvolor.tenant.entity.StatisticalGraph;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.PortletConfigRepository;
import net.garvolor.tenant.repository.SendSmsDetailRepository;
import net.garvolor.tenant.repository.StatisticalGraphRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 代码、IP部门映射、统计图和小配置、短信明细、人员节点关系的服务
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class OtherServicesTest {

	@Autowired
	private CommonCodeService commonCodeService;

	@Autowired
	private IPDeptMappingService ipDeptMappingService;

	@Autowired
	private StatisticalGraphService statisticalGraphService;

	@Autowired
	private StatisticalGraphRepository statisticalGraphRepository;

	@Autowired
	private PortletConfigService portletConfigService;

	@Autowired
	private PortletConfigRepository portletConfigRepository;

	@Autowired
	private SendSmsDetailService sendSmsDetailService;

	@Autowired
	private SendSmsDetailRepository sendSmsDetailRepository;

	@Autowired
	private PersonNodeMappingService personNodeMappingService;

	@Test
	public void commonCodeSavesPagesAndDeletes() {
		// An empty code gets an id on save, and the service is expected to fill in tab index 9999.
		CommonCode code = new CommonCode();
		commonCodeService.save(code);
		assertEquals(Integer.valueOf(9999), commonCodeService.findOne(code.getId()).getTabIndex());
		CommonCode other = commonCodeService.saveandreturn(new CommonCode());
		assertNotNull(commonCodeService.findOne(other.getId()));
		// A page size of 1 still reports the total across all pages, so two saved codes give at
		// least 2.
		assertTrue(commonCodeService.getCommonCodePageList(1, 1).getTotalElements() >= 2);
		commonCodeService.delete(code.getId());
		assertNull(commonCodeService.findOne(code.getId()));
	}

	@Test
	public void ipDeptMappingSavesOrdersAndRemoves() {
		Person p = new Person();
		p.setName("张三");
		// saveOrUpdate takes the operator name from this thread-local person, as the 张三 assertion
		// below shows.
		ThreadLocalHolder.setPerson(p);
		try {
			IPDeptMapping m = new IPDeptMapping();
			m.setClientIp4ABC("10.1.2");
			ipDeptMappingService.saveOrUpdate(m);
			IPDeptMapping n = new IPDeptMapping();
			n.setClientIp4ABC("10.1.3");
			ipDeptMappingService.saveOrUpdate(n);
			// A new mapping is numbered one past the previous one, so if m got 5, n gets 6.
			assertEquals(m.getTabIndex() + 1, n.getTabIndex().intValue());
			// An edit carrying only id, department and IP updates the stored row of m rather than
			// adding one.
			IPDeptMapping edit = new IPDeptMapping();
			edit.setId(m.getId());
			edit.setDeptName("办公室");
			edit.setClientIp4ABC("10.1.4");
			ipDeptMappingService.saveOrUpdate(edit);
			// Each entry has the form id:order, here setting m's order to -7; a negative number is
			// accepted.
			ipDeptMappingService.update4Order(new String[] { m.getId() + ":-7" });
			IPDeptMapping saved = ipDeptMappingService.findOne(m.getId());
			assertEquals("办公室", saved.getDeptName());
			assertEquals("张三", saved.getOperator());
			assertEquals(-7, saved.getTabIndex().intValue());
			assertTrue(ipDeptMappingService.findAll().size() >= 2);
			// PageRequest pages are zero-based, so (0, 1) is the first page, holding one row.
			assertEquals(1, ipDeptMappingService.findAll(new PageRequest(0, 1)).getNumberOfElements());
			ipDeptMappingService.removeOrganWords(new String[] { m.getId(), n.getId() });
			assertNull(ipDeptMappingService.findOne(n.getId()));
		} finally {
			ThreadLocalHolder.clear();
		}
	}

	@Test
	public void statisticalGraphAndPortletConfigPages() {
		StatisticalGraph g = new StatisticalGraph();
		g.setId(GuidUtil.genGuid());
		g.setClassifyId(GuidUtil.genGuid());
		g.setUpdateTime(new Date());
		// Saved straight through the repository. The search uses a fresh classify id, so only g
		// can match.
		statisticalGraphRepository.save(g);
		assertEquals(g.getId(), statisticalGraphService.getSreachList(1, 10,
				(r, q, cb) -> cb.equal(r.get("classifyId"), g.getClassifyId())).getContent().get(0).getId());
		assertTrue(statisticalGraphService.getPageList(0, 1).getTotalElements() >= 1);
		for (int i = 0; i < 2; i++) {
			PortletConfig c = new PortletConfig();
			c.setId(GuidUtil.genGuid());
			c.setStatisticalGraphId(g.getId());
			// Start times of 0 and 1000 ms give the two configs distinct values.
			c.setStartTime(new Date(i * 1000L));
			portletConfigRepository.save(c);
		}
		assertEquals(2, portletConfigService.getPageList(g.getId(), 1, 10).getTotalElements());
		// A null graph id is expected to return at least the two configs saved here.
		assertTrue(portletConfigService.getPageList(null, 1, 10).getTotalElements() >= 2);
	}

	@Test
	public void sendSmsDetailSaves() {
		SendSmsDetail d = new SendSmsDetail();
		d.setId(GuidUtil.genGuid());
		sendSmsDetailService.save(d);
		// Read back through the repository rather than through the service.
		assertNotNull(sendSmsDetailRepository.findOne(d.getId()));
	}

	@Test
	public void personNodeMappingSavesFindsAndDeletes() {
		String tenant = GuidUtil.genGuid(), node = GuidUtil.genGuid();
		personNodeMappingService.savePersonNodeMapping("p1", node, tenant, "manager");
		// Saving the same person, node, tenant and type again must not add a row; with p2 added,
		// the node holds exactly 2 mappings.
		personNodeMappingService.savePersonNodeMapping("p1", node, tenant, "manager");
		PersonNodeMapping other = new PersonNodeMapping();
		other.setId(GuidUtil.genGuid());
		other.setPersonId("p2");
		other.setNodeId(node);
		other.setTenantID(tenant);
		other.setType("manager");
		personNodeMappingService.save(other);
		assertEquals(2, personNodeMappingService.findByNodeIdAndTenantIDAndType(node, tenant, "manager").size());
		// Page size 1 still reports the total of 2.
		assertEquals(2, personNodeMappingService.findByNodeIdAndTenantIDAndType(node, tenant, "manager", 0, 1).getTotalElements());
		PersonNodeMapping p1 = personNodeMappingService.findByPersonIdAndNodeIdAndTenantIDAndType("p1", node, tenant, "manager");
		assertEquals(1, personNodeMappingService.findByPersonIdAndTenantIDAndType("p1", tenant, "manager").size());
		assertEquals(1, personNodeMappingService.findByPersonIdAndTenantID("p2", tenant).size());
		assertEquals(node, personNodeMappingService.getNodeIdListByPersonIdAndTenantIDAndType("p1", tenant, "manager").get(0));
		// Both mappings share one node, so the node ids for the tenant give 1 while the person ids
		// give 2.
		assertEquals(1, personNodeMappingService.findNodeIdByTenantId(tenant, "manager").size());
		assertEquals(2, personNodeMappingService.findPersonIdByTenantId(tenant, "manager").size());
		// Deletes once by id and once by entity, leaving the node with no mappings.
		personNodeMappingService.delete(p1.getId());
		personNodeMappingService.delete(other);
		assertEquals(0, personNodeMappingService.findByNodeIdAndTenantIDAndType(node, tenant, "manager").size());
	}

}
