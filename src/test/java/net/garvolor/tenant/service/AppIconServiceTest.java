/*
 * Uploads an icon file to the /appIcon folder and checks that a file name climbing out of that
 * folder is refused. It then saves an AppIcon record and finds it by exact name, by a like-pattern
 * and in the full lists. Finally it deletes the record and checks that get returns null.
 */
package net.garvolor.tenant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;

import net.garvolor.common.util.ContextUtil;
import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AppIcon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 应用图标：上传到存储目录（文件名不得越出目录）、保存、查询、删除
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class AppIconServiceTest {

	@Autowired
	private AppIconService appIconService;

	@Test
	public void uploadSaveFindDelete() {
		String id = GuidUtil.genGuid32();
		// Returns true once the stream is written to the folder under the id plus the given
		// extension.
		assertTrue(appIconService.uploadIcon("png", id, new ByteArrayInputStream("png".getBytes()), "/appIcon"));
		assertTrue(new File(ContextUtil.getRealPath("/appIcon"), id + ".png").isFile());
		// A name starting with ../../ would land outside the folder, so the upload must return
		// false.
		assertFalse(appIconService.uploadIcon("png", "../../" + id, new ByteArrayInputStream("x".getBytes()), "/appIcon"));
		// From /appIcon, ../../ plus the id and .png resolves one level above the real-path root,
		// so nothing may exist there.
		assertFalse(new File(ContextUtil.getRealPath(""), "../" + id + ".png").exists());

		AppIcon icon = new AppIcon();
		icon.setId(id);
		icon.setName(id + ".png");
		icon.setCreateDateTime(new Date());
		appIconService.save(icon);
		assertEquals(id, appIconService.getAppIconByName(id + ".png").getId());
		// Page numbers start at 1 here; the % on both sides matches any name containing the id.
		assertEquals(1, appIconService.getAppIconByName(1, 10, "%" + id + "%").getTotalElements());
		// Other icons may exist, so the lists are searched for this id rather than counted.
		assertTrue(appIconService.getAppIconList(1, 10).getContent().stream().anyMatch(i -> i.getId().equals(id)));
		assertTrue(appIconService.getAllIcon().stream().anyMatch(i -> i.getId().equals(id)));
		appIconService.delete(id);
		assertNull(appIconService.get(id));
	}
}
