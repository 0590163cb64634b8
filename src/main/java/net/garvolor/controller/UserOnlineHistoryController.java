/*
 * Takes a snapshot of who is online by reading every Spring Session stored in MongoDB, keeping
 * logged-in sessions whose tenant's login name matches the configured constant, and recording one
 * history entry per user with a list of access details. All entries from one call share a
 * generated batch id. That same id then keys a summary record holding the collection time and the
 * user count, which is saved after the loop finishes.
 */
package net.garvolor.controller;

import cz.mallat.uasparser.UserAgentInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import net.garvolor.common.util.GuidUtil;
import net.garvolor.filter.SessionDetails;
import net.garvolor.model.Person;
import net.garvolor.tenant.entity.AccessSystemInfo;
import net.garvolor.tenant.entity.SystemEntity;
import net.garvolor.tenant.entity.Tenant;
import net.garvolor.tenant.entity.UserOnlineCountHistory;
import net.garvolor.tenant.entity.UserOnlineHistory;
import net.garvolor.tenant.service.AccessSystemInfoService;
import net.garvolor.tenant.service.SystemEntityService;
import net.garvolor.tenant.service.TenantService;
import net.garvolor.tenant.service.UserOnlineCountHistoryService;
import net.garvolor.tenant.service.UserOnlineHistoryService;
import net.garvolor.tenant.util.GetBrowserName;
import net.garvolor.tenant.util.UserAgentUtil;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.core.util.datetime.FastDateFormat;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.converter.Converter;
import org.springframework.core.serializer.support.DeserializingConverter;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.session.data.mongo.SessionEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/userOnlineHistory")
public class UserOnlineHistoryController {

	private static final Converter<byte[], Object> deserializer = new DeserializingConverter();
	@Resource(name = "tenantService")
	private TenantService tenantService;

	@Autowired
	private MongoTemplate mongoTemplate;
	@Resource(name = "userOnlineHistoryService")
	private UserOnlineHistoryService userOnlineHistoryService;
	@Resource(name = "userOnlineCountHistoryService")
	private UserOnlineCountHistoryService userOnlineCountHistoryService;
	@Resource(name = "systemEntityService")
	private SystemEntityService systemEntityService;
	@Resource(name = "accessSystemInfoService")
	private AccessSystemInfoService accessSystemInfoService;

	/* 需要收集的租户登录名 */
	private static String TENANTLOGINNAME = "luohu";

	@RequestMapping(value = "/collectUserOnlineInfo")
	public void collectUserOnlineInfo() {
		try {

			// Loads every stored session into memory at once; sessions with a blank principal are
			// skipped below.
			List<SessionEntity> list = mongoTemplate.findAll(SessionEntity.class, "springSessions");
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			FastDateFormat fdf = FastDateFormat.getInstance("yyyy-MM-dd HH:mm:ss");
			// A fresh id on each call, so lookups by this id only find records saved earlier in
			// this same loop.
			String userOnlineCountId = GuidUtil.genGuid();// 收集的批次ID
			int count = 0;// 用户在线人数
			for (SessionEntity s : list) {
				String principal = s.getPrincipal();
				if (StringUtils.isNotBlank(principal)) {
					Person person = (Person) s.getAttr().get("loginPerson");// 转换器已反序列化

					SessionDetails sessionDetails = (SessionDetails) s.getAttr().get("SESSION_DETAILS");
					// The access type carries the raw user-agent string that is parsed here and
					// again for the browser name.
					String userAgent = sessionDetails.getAccessType();
					UserAgentInfo uai = UserAgentUtil.getUserAgentInfo(userAgent);
					Tenant tenant = tenantService.findOne(person.getTenantID());
					/* 过滤只收集指定租户 */
					if (tenant != null && !StringUtils.isBlank(tenant.getLoginName())
							&& TENANTLOGINNAME.equals(tenant.getLoginName())) {
						UserOnlineHistory uoh = userOnlineHistoryService
								.findByLoginNameAndUserOnlineCountId(person.getLoginName(), userOnlineCountId);
						SystemEntity se = systemEntityService.findByName(s.getSystemName());

						if (uoh == null) {
							uoh = new UserOnlineHistory();
							uoh.setId(GuidUtil.genGuid());
							uoh.setLoginName(person.getLoginName());
							uoh.setUserOnlineCountId(userOnlineCountId);
							uoh.setTenantName(tenant == null ? "" : tenant.getName());
							uoh.setUserId(person.getID());
							uoh.setUserName(person.getName());
							uoh.setTenantId(person.getTenantID());
							// Counts each newly created record, whether or not the check below
							// leads to it being saved.
							count++;
						}
						AccessSystemInfo asi = new AccessSystemInfo();
						Object serverIp = s.getAttr().get("SERVER_IP");// 服务器IP
						Object userClientIp = s.getAttr().get("USER_CLIENT_IP");// 用户主机IP
						// The record is only saved when both IPs are present and the client is not
						// the IPv6 loopback address.
						if (serverIp != null && userClientIp != null
								&& !((String) userClientIp).equals("0:0:0:0:0:0:0:1")) {
							asi.setId(GuidUtil.genGuid());
							asi.setAccessTime(fdf.format(s.getAccessed()));
							asi.setBrowserName(GetBrowserName.getBrowserName(userAgent));
							asi.setBrowserVersion(uai.getBrowserVersionInfo());
							asi.setOsName(uai.getOsName());
							asi.setServerIp((String) serverIp);
							// Unknown system names fall back to a fixed placeholder for both
							// names.
							asi.setSystemCNName(se == null ? "未知" : se.getCname());
							asi.setSystemName(se == null ? "未知" : se.getName());
							asi.setUserHostIP((String) userClientIp);
							uoh.addAccessSystemInfo(asi);
							userOnlineHistoryService.save(uoh);
						}

					}

				}
			}
			UserOnlineCountHistory uoch = new UserOnlineCountHistory();
			uoch.setId(userOnlineCountId);
			// Formatting with seconds and parsing with the minute pattern ignores the trailing
			// seconds, so 10:42:37 is stored as 10:42.
			uoch.setCollerTime(sdf2.parse(sdf.format(new Date())));
			uoch.setUserOnlineCount(count);
			userOnlineCountHistoryService.save(uoch);
		} catch (

		Exception e) {
			// Any exception, including a missing session attribute, ends the whole run, so the
			// count record is not saved.
			e.printStackTrace();
		}
	}

}
