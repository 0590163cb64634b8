// Stand-in for the platform's application-context holder (net.garvolor common library, not available; also serves the callers of y9.Y9Context).
package net.garvolor.common.util;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class ContextUtil implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}

	public static <T> T getBean(Class<T> type) {
		return context.getBean(type);
	}

	/** 文件存储目录（fileStorage.folder，代替 FastDFS 和 NAS）下 dir 的绝对路径 */
	public static String getRealPath(String dir) {
		String folder = new File(context.getEnvironment().getProperty("fileStorage.folder")).getAbsolutePath();
		return StringUtils.stripEnd(folder, "/\\") + "/" + StringUtils.stripStart(StringUtils.defaultString(dir), "/\\");
	}

	/** 客户端 IP（经代理时取 X-Forwarded-For 的第一个） */
	public static String getIpAddr(HttpServletRequest request) {
		String ip = request.getHeader("X-Forwarded-For");
		if (StringUtils.isNotBlank(ip) && !"unknown".equalsIgnoreCase(ip)) {
			return ip.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}

	public static String getSystemName() {
		return context.getEnvironment().getProperty("systemName");
	}
}
