/*
 * Exercises custom query and update methods of five repositories against the database. Rows are
 * keyed by freshly generated ids, so rows from earlier runs do not change the counts. A member is
 * saved and then changed by several single-column update queries, each expected to touch exactly
 * one row. System-person, app-user and attachment rows are saved and read back through their
 * finders, and the status repository is only counted.
 */
package net.garvolor.tenant.repository;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.tenant.entity.AppUser;
import net.garvolor.tenant.entity.Member;
import net.garvolor.tenant.entity.SystemPerson;
import net.garvolor.tenant.entity.UploadFjxx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.domain.PageRequest;
import org.springframework.test.context.junit4.SpringRunner;

/**
 * 没有服务使用的Repository：运行它们的查询和更新
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class UnusedRepositoriesTest {

	@Autowired
	private MemberRepository memberRepository;

	@Autowired
	private AppUserRepository appUserRepository;

	@Autowired
	private SystemPersonRepository systemPersonRepository;

	@Autowired
	private SystemStatusRepository systemStatusRepository;

	@Autowired
	private UploadFjxxRepository uploadFjxxRepository;

	@Test
	public void queriesOfReposWithoutService() {
		String id = GuidUtil.genGuid();
		Member m = new Member();
		m.setTbid(id);
		// The username is the first 30 characters of the generated id; the same prefix serves as
		// the attachments' glbh below.
		m.setUsername(id.substring(0, 30));
		m.setWallpaper_id("w0");
		memberRepository.save(m);
		assertEquals(id, memberRepository.getMemberbyUserName(m.getUsername()).getTbid());
		// Each update returns the number of rows changed, so 1 shows it matched the single member
		// with this id.
		assertEquals(1, memberRepository.updateMemberWPId(2, "image", "w1", id));
		assertEquals(1, memberRepository.updateMemberWP(3, "color", id));
		assertEquals(1, memberRepository.updateMemberWPWebsite(4, "web", "http://x", id));
		assertEquals(1, memberRepository.updateMemberDockPos("top", id));
		assertEquals(1, memberRepository.updateMemberAppXY("1,2", id));
		assertEquals(1, memberRepository.updateMemberSkin("blue", id));
		// Reloads the member to read the values the update queries wrote.
		m = memberRepository.getMemberbyId(id);
		// Joined into one string so one assertion covers every field. Wallpaper state is 4 because
		// updateMemberWPWebsite ran after the calls that set 2 and 3.
		assertEquals("w1|4|web|http://x|top|1,2|blue", m.getWallpaper_id() + "|" + m.getWallpaperstate() + "|"
				+ m.getWallpapertype() + "|" + m.getWallpaperwebsite() + "|" + m.getDockpos() + "|" + m.getAppxy() + "|"
				+ m.getSkin());

		AppUser u = new AppUser();
		u.setId(id);
		u.setAppId(id);
		u.setUsername("zhangsan");
		appUserRepository.save(u);
		assertEquals("zhangsan", appUserRepository.findUserNameByAppId(id).get(0));

		// Fresh system and person ids make every count below depend only on the row saved here.
		String system = GuidUtil.genGuid(), person = GuidUtil.genGuid();
		SystemPerson sp = new SystemPerson();
		sp.setId(id);
		sp.setSystemId(system);
		sp.setPersonId(person);
		sp.setTenantId("t1");
		sp.setLevel("1");
		systemPersonRepository.save(sp);
		// Changes the level from 1 to 2, so the level lookup below must ask for 2.
		assertEquals(1, systemPersonRepository.updateByIdAndLevel(id, "2"));
		assertEquals("2", systemPersonRepository.findById(id).getLevel());
		// PageRequest(0, 5) asks for the first page of five; getTotalElements counts the matches
		// across all pages.
		assertEquals(1, systemPersonRepository.findBySystemId(system, new PageRequest(0, 5)).getTotalElements());
		assertEquals(id, systemPersonRepository.findBySystemIdAndPersonId(system, person).getId());
		assertEquals(system, systemPersonRepository.findByPersonId(person).get(0));
		assertEquals(system, systemPersonRepository.findByPersonIdAndLevel(person, "2").get(0));
		assertEquals(1, systemPersonRepository.findBySystemId(system).size());
		assertEquals(1, systemPersonRepository.findByPersonIdByTenantId(person, "t1").size());
		assertEquals(1, systemPersonRepository.findBySystemIdByTenantId(system, "t1").size());
		assertEquals(1, systemPersonRepository.findBySystemIdByTenantId(system, "t1", new PageRequest(0, 5)).getTotalElements());
		assertEquals(1, systemPersonRepository.findByPersonIdList(person).size());
		assertEquals(1, systemPersonRepository.findByPersonIdList(person, new PageRequest(0, 5)).getTotalElements());

		// Only runs the count query; the result is not checked.
		systemStatusRepository.count();

		// Two attachments share glbh and tenant but differ in createTime: 0 and 1000 ms after the
		// epoch.
		for (int i = 0; i < 2; i++) {
			UploadFjxx f = new UploadFjxx();
			f.setId(GuidUtil.genGuid());
			f.setGlbh(id.substring(0, 30));
			f.setTenantId("t1");
			f.setCreateTime(new Date(i * 1000L));
			uploadFjxxRepository.save(f);
		}
		// The first listed attachment must be the one with createTime 1000, so the list is
		// expected newest first.
		String first = uploadFjxxRepository.getUploadFjxxInfoListById(id.substring(0, 30)).get(0).getId();
		assertEquals(new Date(1000L), uploadFjxxRepository.getUploadFjxxById(first).getCreateTime());
		// Counts both attachments for this glbh and tenant t1.
		assertEquals(2, uploadFjxxRepository.getAttachmentsCount(id.substring(0, 30), "t1"));
	}

}
