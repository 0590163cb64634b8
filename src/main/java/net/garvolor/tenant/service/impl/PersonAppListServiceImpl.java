/*
 * Works out which apps a person may open. It asks the access-control service for the person's
 * BROWSE resources under the tenant, maps each resource id to an app id through
 * TenantAppListService, and then queries apps by those ids. getAccessApp and getAccessAppList join
 * the ids into a comma-separated string for an AppSpecification sorted by tabindex. getApp instead
 * runs a parameterised SQL query through the JdbcTemplate built in post() over the y9PublicDS data
 * source, then splits the rows into groups of ten.
 */
package net.garvolor.tenant.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.sql.DataSource;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.App;
import net.garvolor.tenant.pojo.ThreadLocalHolder;
import net.garvolor.tenant.repository.AppRepository;
import net.garvolor.tenant.repository.MemberRepository;
import net.garvolor.tenant.repository.SystemEntityRepository;
import net.garvolor.tenant.repository.spec.AppSpecification;
import net.garvolor.tenant.service.PersonAppListService;
import net.garvolor.tenant.service.TenantAppListService;
import net.garvolor.util.GarvolorUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class PersonAppListServiceImpl implements PersonAppListService {
	@Autowired
	private MemberRepository memberRepository;
	@Autowired
	private SystemEntityRepository systemEntityRepository;
	@Autowired
	private AppRepository appRepository;
	@Autowired
	private TenantAppListService tenantAppListService;

	@Resource(name = "y9PublicDS")
	private DataSource dataSource;

	private JdbcTemplate jdbcTemplate;

	/**
	 * Runs after injection, so dataSource is already set when the JdbcTemplate wraps it; getApp
	 * needs this to have run.
	 */
	@PostConstruct
	public void post() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Override
	public List<App> getAccessApp(String personId, String systemId) {
		String rc7permissionAppTbid = "";
		AccessControlService ac = GarvolorUtil.getAccessControlService();
		List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
		// The tenant comes from ThreadLocalHolder, so this only works on a thread where that
		// tenant id has been set.
		resourceList = ac.getSubResources(ThreadLocalHolder.getTenantId(), personId, "browse".toUpperCase(),
				ThreadLocalHolder.getTenantId());
		String entryId = "";
		for (net.garvolor.model.Resource r : resourceList) {
			entryId = tenantAppListService.getAppIdById(r.getID());
			// A resource with no matching app still adds an empty slot: ids "a" then null build
			// "a,,", which the trim below cuts to "a,".
			rc7permissionAppTbid += (entryId == null ? "" : entryId) + ",";
		}
		rc7permissionAppTbid = rc7permissionAppTbid.trim();
		if (rc7permissionAppTbid.endsWith(",")) {
			// Only one trailing comma is removed; with no resources the string stays empty and
			// that empty string goes to the specification.
			rc7permissionAppTbid = rc7permissionAppTbid.substring(0, rc7permissionAppTbid.length() - 1);
		}
		AppSpecification<App> appSpec = new AppSpecification<App>(rc7permissionAppTbid, systemId);
		Sort sort = new Sort(Direction.ASC, "tabindex");
		return appRepository.findAll(appSpec, sort);
	}

	@Override
	public List<String> getAppIdList(List<App> appList) {
		List<String> appIds = new ArrayList<String>();
		// A null input gives null rather than an empty list; an empty input gives an empty list.
		if (appList == null) {
			return null;
		}
		for (App app : appList) {
			appIds.add(app.getId());
		}
		return appIds;
	}

	@Override
	public List<List<Map<String, Object>>> getApp(String tenantId, String personId, Person person) {

		// A null person gives null. The id used for access control is person.getID(), and the
		// personId argument is not read.
		if (person != null) {
			List<String> permissionAppIds = new ArrayList<String>();
			AccessControlService ac = GarvolorUtil.getAccessControlService();
			List<net.garvolor.model.Resource> resourceList = new ArrayList<net.garvolor.model.Resource>();
			resourceList = ac.getSubResources(tenantId, person.getID(), "browse".toUpperCase(), tenantId);
			String entryId = "";
			for (net.garvolor.model.Resource r : resourceList) {
				entryId = tenantAppListService.getAppIdById(r.getID());
				permissionAppIds.add(entryId == null ? "" : entryId);
			}
			// Binding one empty-string id when nothing was found keeps the IN clause from ever
			// being "in()", which would not be valid SQL.
			if (permissionAppIds.isEmpty()) {
				permissionAppIds.add("");
			}
			StringBuilder placeholders = new StringBuilder();
			// Adds one placeholder per id, so three ids give "?,?,?" and the ids are bound as
			// parameters rather than pasted into the SQL text.
			for (int i = 0; i < permissionAppIds.size(); i++) {
				placeholders.append(i == 0 ? "?" : ",?");
			}
			String sql = "select * from RS_COMMON_APP_STORE where id in(" + placeholders + ") ";
			List<Map<String, Object>> applist = new ArrayList<Map<String, Object>>();
			try {
				applist = jdbcTemplate.queryForList(sql, permissionAppIds.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}

			StringBuffer resultSb = new StringBuffer();
			for (Map<String, Object> map : applist) {
				resultSb.append("<li id='' class='appbtn' type='app' realid='" + map.get("id")
						+ "'><div id='' style='position: relative;'>" + "<img alt='" + map.get("name") + "' title='"
						+ map.get("name") + "'" + "src='" + "/" + map.get("icon") + "'"
						+ " onclick=\"window.location.href='" + map.get("url") + "'\">" + "</div> <span alt='"
						+ map.get("name") + "' title='" + map.get("name") + "'>" + map.get("name") + "</span></li>");
			}
			int count = 0;
			// Takes the ceiling of size/10: 23 rows give 2 + 1 = 3 groups, and 20 rows give
			// exactly 2.
			if (applist.size() % 10 > 0) {
				count = applist.size() / 10 + 1;
			} else {
				count = applist.size() / 10;
			}
			List<List<Map<String, Object>>> mylist = new ArrayList<List<Map<String, Object>>>();
			int num = 0;

			// split into pages of 10 entries each
			for (int i = 0; i < count; i++) {
				List<Map<String, Object>> listi = new ArrayList<Map<String, Object>>();
				// Each group starts at num and stops after an index ending in 9, so with 23 rows
				// group 0 takes 0 to 9, group 1 takes 10 to 19, and group 2 takes 20 to 22 because
				// the loop runs out first.
				for (int j = num; j < applist.size(); j++) {
					listi.add(applist.get(j));
					if (j % 10 == 9) {
						System.out.println(j % 10 == 9);
						break;
					}
				}
				num += 10;
				mylist.add(listi);
			}
			return mylist;
		}
		return null;

	}

	@Override
	public List<App> getAccessAppList(List<net.garvolor.model.Resource> resourceList, String systemId) {
		String rc7permissionAppTbid = "";
		String entryId = "";
		// Uses the same id joining as getAccessApp but takes resources the caller has already
		// fetched, and a null list gives null.
		if (resourceList == null) {
			return null;
		}
		for (net.garvolor.model.Resource r : resourceList) {
			entryId = tenantAppListService.getAppIdById(r.getID());
			rc7permissionAppTbid += (entryId == null ? "" : entryId) + ",";
		}
		rc7permissionAppTbid = rc7permissionAppTbid.trim();
		if (rc7permissionAppTbid.endsWith(",")) {
			rc7permissionAppTbid = rc7permissionAppTbid.substring(0, rc7permissionAppTbid.length() - 1);
		}
		AppSpecification<App> appSpec = new AppSpecification<App>(rc7permissionAppTbid, systemId);
		Sort sort = new Sort(Direction.ASC, "tabindex");
		return appRepository.findAll(appSpec, sort);
	}
}
