/*
 * Spring Boot test that drives the tenant's JSP tags and FreeMarker directives directly, with no
 * sign-in step, against the full application context. Each role tag must return SKIP_BODY, and
 * each role directive must write nothing between the text around it. The file tag is checked
 * through printDffs, first with an id from DFSService.uploadFile and then with a path that was
 * never uploaded.
 */
package net.garvolor.tenant.tags;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.jsp.tagext.Tag;

import freemarker.template.Configuration;
import freemarker.template.Template;
import net.garvolor.tenant.service.DFSService;
import net.garvolor.tenant.tags.jsp.HasDffsTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * JSP 标签和 FreeMarker 指令
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class TagsTest {

	@Autowired
	private DFSService dFSService;

	@Test
	public void jspRoleTagsNeverRenderBody() throws Exception {
		// Fully qualified because the jsp and freemarker packages both define HasRoleTag and
		// HasAnyRolesTag.
		net.garvolor.tenant.tags.jsp.HasRoleTag hasRole = new net.garvolor.tenant.tags.jsp.HasRoleTag();
		hasRole.setPageContext(new MockPageContext());
		hasRole.setName("系统管理员");
		assertEquals(Tag.SKIP_BODY, hasRole.doStartTag());
		net.garvolor.tenant.tags.jsp.HasAnyRolesTag hasAny = new net.garvolor.tenant.tags.jsp.HasAnyRolesTag();
		hasAny.setPageContext(new MockPageContext());
		hasAny.setName("系统管理员,普通用户");
		assertEquals(Tag.SKIP_BODY, hasAny.doStartTag());
	}

	@Test
	public void hasDffsTagPrintsFileUrlOrPath() throws Exception {
		File local = File.createTempFile("dffs", ".txt");
		local.deleteOnExit();
		Files.write(local.toPath(), "x".getBytes());
		// The returned id should print as "/dfs/" plus the id, while a path that was never
		// uploaded prints unchanged.
		String fileId = dFSService.uploadFile(local.getPath(), "tenantManager", null);
		assertEquals("/dfs/" + fileId, printDffs(fileId));
		assertEquals("group1/M00/no/such.txt", printDffs("group1/M00/no/such.txt"));
	}

	/**
	 * A fresh page context for each call keeps output from an earlier call out of the returned
	 * string.
	 */
	private String printDffs(String path) throws Exception {
		MockPageContext pageContext = new MockPageContext();
		HasDffsTag tag = new HasDffsTag();
		tag.setPageContext(pageContext);
		tag.setPath(path);
		assertEquals(Tag.SKIP_BODY, tag.doStartTag());
		// Flushing the page's writer pushes its output into the mock response before the content
		// is read.
		pageContext.getOut().flush();
		return ((MockHttpServletResponse) pageContext.getResponse()).getContentAsString();
	}

	@Test
	public void freemarkerRoleDirectivesRenderNoBody() throws Exception {
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("hasRole", new net.garvolor.tenant.tags.freemarker.HasRoleTag());
		model.put("hasAnyRoles", new net.garvolor.tenant.tags.freemarker.HasAnyRolesTag());
		// The model objects are called as user-defined directives; the expected "abc" means
		// neither "secret" body was written.
		Template template = new Template("roles", "a<@hasRole name=\"系统管理员\">secret</@hasRole>"
				+ "b<@hasAnyRoles name=\"系统管理员,普通用户\">secret</@hasAnyRoles>c",
				new Configuration(Configuration.VERSION_2_3_23));
		StringWriter out = new StringWriter();
		template.process(model, out);
		assertEquals("abc", out.toString());
	}
}
