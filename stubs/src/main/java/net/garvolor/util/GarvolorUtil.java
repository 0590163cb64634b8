// Stand-in for the platform's service locator (net.garvolor platform library, not available): the org/ac stand-in beans.
package net.garvolor.util;

import net.garvolor.api.ac.AccessControlService;
import net.garvolor.api.ac.ResourceManager;
import net.garvolor.api.org.PersonManager;
import net.garvolor.api.org.RoleManager;
import net.garvolor.common.util.ContextUtil;

public class GarvolorUtil {

	public static PersonManager getPersonManager() {
		return ContextUtil.getBean(PersonManager.class);
	}

	public static RoleManager getRoleManager() {
		return ContextUtil.getBean(RoleManager.class);
	}

	public static ResourceManager getResourceManager() {
		return ContextUtil.getBean(ResourceManager.class);
	}

	public static AccessControlService getAccessControlService() {
		return ContextUtil.getBean(AccessControlService.class);
	}
}
